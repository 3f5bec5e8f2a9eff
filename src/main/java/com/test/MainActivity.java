/*
 * Demo screen that wires eight buttons to TwOfflineSDK calls (init, login, pay, declaration
 * messages, exit, key-value save and load, and code redemption) and reports each outcome in a
 * Toast and on standard output. onCreate first hands the activity to TwOfflineSDK.onCreate, then
 * binds the views and registers one click listener per button. Init, login, pay and exit reply
 * with a JSON string that Tools.ToObject turns into a result bean, and the bean's numeric code
 * picks the message. Storage and redeem callbacks receive typed arguments instead. The two text
 * fields are read only at click time, so their current contents feed save and load.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.popcap.pvz2cthdtw.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.carrier.CarrierManager;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	/**
	 * Each button is bound in onCreate and gets exactly one click listener there, so none of them
	 * is usable before onCreate runs.
	 */
	private Button initBtn;
	private Button btnPay;
	private Button login;
	private Button declareBtn;
	private Button exitBtn;
	private Button getBtn;
	private Button setBtn;
	private Button redeem;

	/**
	 * Text fields whose current contents become the storage key and value. key is read by both
	 * save and load, and value only by save.
	 */
	private EditText key;
	private EditText value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_init);

		// Registered with the SDK before any listener exists, so no button can reach the SDK ahead
		// of this call.
		TwOfflineSDK.onCreate(this);

		// The layout IDs do not match the roles of the fields (for example, the init button is
		// R.id.textView1 and the key field is R.id.init), so renaming views in the layout must
		// keep this mapping in step.
		initBtn = findViewById(R.id.textView1);
		btnPay = findViewById(R.id.accountView);
		login = findViewById(R.id.startGameBtn);
		declareBtn = findViewById(R.id.popupImg);
		exitBtn = findViewById(R.id.userIdTxt);
		setBtn = findViewById(R.id.pay);
		getBtn = findViewById(R.id.getDeclareMsg);
		
		key = findViewById(R.id.init);
		value = findViewById(R.id.login);
		
		redeem = findViewById(R.id.exit);

		initBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwOfflineSDK.init(MainActivity.this, "109", // 渠道
						new TwOfflineCallback() {

							@Override
							public void onResponse(int eventCode, String result) {
								System.out.println("onResponse result is "
										+ result);

								// The callback's raw result string is converted into a bean, and
								// only its code field decides the outcome.
								InitResultBean initResultBean = (InitResultBean) Tools
										.ToObject(result, InitResultBean.class);
								// Only 4000 and 4001 produce a Toast. Any other code is printed
								// above but otherwise ignored.
								switch (initResultBean.code) {
								case 4000:
									// 初始化成功了
									Toast.makeText(MainActivity.this,
											"Init game successful",
											Toast.LENGTH_LONG).show();

									break;
								case 4001:
									// 初始化失败了
									Toast.makeText(MainActivity.this,
											"Init game failed ",
											Toast.LENGTH_LONG).show();
									break;
								}

							}
						});

			}

		});

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);

						LoginResultBean loginResultBean = (LoginResultBean) Tools
								.ToObject(result, LoginResultBean.class);
						// Both 3000 and 3006 count as success, but only 3000 shows the userId from
						// the bean. Codes outside the four listed cases show nothing.
						switch (loginResultBean.code) {
						case 3000:
							// 登陆成功了
							Toast.makeText(
									MainActivity.this,
									"login success--uid==="
											+ loginResultBean.userId,
									Toast.LENGTH_SHORT).show();

							break;
						case 3001:
							// 登陆失败
							Toast.makeText(MainActivity.this, "login failed",
									Toast.LENGTH_SHORT).show();
							break;
						case 3006:
							// 登陆成功
							Toast.makeText(MainActivity.this,
									"login success", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							// 用户取消登陆
							Toast.makeText(MainActivity.this, "login cancer",
									Toast.LENGTH_SHORT).show();
							break;
						}

					}
				});

			}
		});

		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				TwOfflineSDK.getCarrierPayType().equals(CarrierManager.CarrierType.CU);

				// Fixed billing point sent with every purchase from this screen.
				String payCode = "40010904"; // 具体计费code
				// A random UUID string has the 8-4-4-4-12 layout, so its first 17 characters are
				// the first group, a hyphen, the second group, a hyphen and three characters of
				// the third, for example "1b4e28ba-2fa1-11d".
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is " + orderNumber);

				TwOfflineSDK.pay(payCode, orderNumber, MainActivity.this,
						new TwOfflineCallback() {
							public void onResponse(int eventCode, String result) {
								System.out.println("onResponse result is "
										+ result);
								PayResultBean payResultBean = (PayResultBean) Tools
										.ToObject(result, PayResultBean.class);
								// The orderId shown on success or cancel comes from the callback's
								// bean, not from the locally generated orderNumber. The default
								// branch reports unknown codes the same way as 1000.
								switch (payResultBean.code) {

								case 9999:
									// 支付成功了
									System.err.println("支付成功了----------------");
									Toast.makeText(MainActivity.this,
											"successful orderNumber is "
													+ payResultBean.orderId,
											Toast.LENGTH_LONG).show();
									break;
								case 2000:
									// 用户取消支付
									Toast.makeText(MainActivity.this,
											"cancer orderNumber is "
													+ payResultBean.orderId,
											Toast.LENGTH_LONG).show();
									break;
								case 1000:
									// 支付失败了
									Toast.makeText(MainActivity.this,
											"failed error msg is "
													+ payResultBean.msg,
											Toast.LENGTH_LONG).show();
									break;
								default:
									Toast.makeText(MainActivity.this,
											"failed error msg is "
													+ payResultBean.msg,
											Toast.LENGTH_LONG).show();
									break;
								}
							}
						});

			}
		});

		declareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 返回一个jsonarray，只提示 type 为 1 的消息
				String msgList = TwOfflineSDK.getDeclareMsg();
				System.out.println(msgList);
				// The try block encloses the whole loop, so a JSONException on one entry (for
				// example, a missing "type" or "msg") stops processing of all later entries.
				try {
					JSONArray msgArray = new JSONArray(msgList);
					for (int i = 0; i < msgArray.length(); i++) {
						JSONObject msgJson = (JSONObject) msgArray.get(i);
						System.out.println(msgJson.toString());
						// Types 0, 2, 3 and any other value are deliberately silent. Only type 1
						// reaches the user.
						switch (msgJson.getInt("type")) {
						case 0:
							break;

						case 1:
							Toast.makeText(
									MainActivity.this,
									"declareMsg is " + msgJson.getString("msg"),
									Toast.LENGTH_SHORT).show();
							break;

						case 2:

							break;

						case 3:

							break;

						default:
							break;
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		exitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {

					@Override
					public void onResponse(int eventCode, String result) {
						System.out.println("onResponse result is " + result);

						ExitResultBean exitResultBean = (ExitResultBean) Tools
								.ToObject(result, ExitResultBean.class);
						// On 5000 the process is terminated right after the Toast is queued. On
						// 5001 the activity keeps running. Other codes are ignored.
						switch (exitResultBean.code) {
						case 5000:
							// 退出成功，结束程序
							Toast.makeText(MainActivity.this,
									"User exited games", Toast.LENGTH_LONG)
									.show();
							System.exit(0);
							MainActivity.this.finish();
							break;
						case 5001:
							// 取消退出
							Toast.makeText(MainActivity.this,
									"User canceled exit ", Toast.LENGTH_LONG)
									.show();
							break;
						}
					}
				});

			}
		});
		
		// 存档
		setBtn.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                // Both fields are read at click time, and an empty field is passed as an empty
                // string. Exactly one of the three callbacks reports the outcome, and onConflict
                // receives the local and remote values for the key.
                TwOfflineSDK.set(key.getText().toString(), value.getText().toString(), new TwStorageSetCallBack() {  
                      
                    @Override  
                    public String onSuccess(String key) {  
                        System.out.println("onSuccess");  
                        Toast.makeText(MainActivity.this, "onSuccess key is " + key, 2).show();  
                        return null;  
                    }  
                      
                    @Override  
                    public String onError(String key, int errorCode) {  
                        System.out.println("onError");  
                        Toast.makeText(MainActivity.this, "onError key is " + key + " errorCode is " + errorCode, 2).show();  
                        return null;  
                    }  
                      
                    @Override  
                    public String onConflict(String key, String localValue, String remoteValue) {  
                        System.out.println("onConflict");  
                        Toast.makeText(MainActivity.this, "onConflict key is " + key + " localValue is " + localValue + " remoteValue is " + remoteValue, 2).show();  
                        return null;  
                    }  
                });  
            }  
        });
		
		// 获取
		getBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 获取某个key值读档
				TwOfflineSDK.get(key.getText().toString(), new TwStorageGetCallBack() {
					
					@Override
					public String onSuccess(String key, String value) {
						Toast.makeText(MainActivity.this, "onSuccess key is " + key + " value is " + value, 2).show();	
						
						return null;
					}
					
					@Override
					public String onError(String key, int errorCode) {
						Toast.makeText(MainActivity.this, "onError key is " + key + " errorCode is " + errorCode, 2).show();
						return null;
					}
				});
				
			}
		});
		
		
		redeem.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Redeems a fixed code. On success the callback reports the code and the product
				// it unlocked.
				TwOfflineSDK.redeemCode("012000169489", new TwRedeemCallback(){

					@Override
					public String onSuccess(String code, String product) {
						Toast.makeText(MainActivity.this, "onSuccess code " + code + " product is " + product, 5).show();
						return null;
					}

					@Override
					public String onError(int errorCode, String errorMsg) {
						Toast.makeText(MainActivity.this, "onError key is " + key.getText() + " errorCode is " + errorCode + " errorMsg:" + errorMsg, 5).show();
						return null;
					}
				
				});
				
			}
			
		});
	}

}
