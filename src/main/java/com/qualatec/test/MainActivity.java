/*
 * Demo screen that drives the offline SDK facade through five buttons: init, login, pay,
 * declaration message and exit. TwOfflineSDK.onCreate runs before any listener is wired. Init,
 * login, pay and exit each hand back a JSON string, which Tools.ToObject turns into a result bean
 * whose integer code picks the toast. Each of these callbacks prints the raw result first, so the
 * log still shows a response when the switch falls to a silent default branch.
 */
package com.qualatec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.popcap.pvz2cthdtw.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Button initBtn;
	private Button btnPay;
	private Button login;
	private Button declareBtn;
	private Button exitBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Forwarded right after the layout is set, so the SDK has the activity before any button
		// can start an SDK call.
		TwOfflineSDK.onCreate( MainActivity.this);
		initBtn = findViewById(R.id.init);
		btnPay = findViewById(R.id.pay);
		login = findViewById(R.id.login);
		declareBtn = findViewById(R.id.getDeclareMsg);
		exitBtn= findViewById(R.id.exit);
		initBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The channel string is passed as is. Code 4000 shows success, 4001 shows failure,
				// and any other code shows nothing.
				TwOfflineSDK.init(MainActivity.this, "109",new TwOfflineCallback() {
					@Override
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						InitResultBean initResultBean = (InitResultBean) Tools.ToObject(result,
								InitResultBean.class);
						switch (initResultBean.code) {
						case 4000:
							Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG)
									.show();
							break;
						case 4001:
							Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG)
									.show();
							break;

						default:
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
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						LoginResultBean loginResultBean = (LoginResultBean) Tools.ToObject(result,
								LoginResultBean.class);
						// Code 3000 is the only case that shows the userId. Code 3006 is also
						// treated as a success but without the id, and 3001 and 3002 are the
						// failure and cancel answers.
						switch (loginResultBean.code) {
						case 3006:
							Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
							break;
						case 3000:
							Toast.makeText(MainActivity.this,
									"login success--uid===" + loginResultBean.userId,
									Toast.LENGTH_SHORT).show();
							break;
						case 3001:
							Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
							break;

						default:
							break;
						}
					}

				});
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String payCode = "40010904";
				// A UUID string is 36 characters, so the first 17 keep two hyphens. For example,
				// 1b4e28ba-2fa1-11d2-883f-0016d3cca427 becomes 1b4e28ba-2fa1-11d. A new value is
				// made on each tap, so each payment attempt gets its own order number.
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is "+orderNumber);
				TwOfflineSDK.pay(payCode, orderNumber, MainActivity.this, new TwOfflineCallback() {
					
					@Override
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						PayResultBean payResultBean = (PayResultBean)Tools.ToObject(result, PayResultBean.class);
						// Unlike the other handlers, an unknown code here is shown as a failure
						// along with the bean's msg. Codes 9999 and 2000 show the order id that
						// comes back in the result.
						switch (payResultBean.code) {
						case 9999:
							System.err.println("支付成功了----------------");
							Toast.makeText(MainActivity.this, "successful orderNumber is "+payResultBean.orderId, Toast.LENGTH_LONG).show();
							break;
						case 1000:
							Toast.makeText(MainActivity.this, "failed error msg is "+payResultBean.msg, Toast.LENGTH_LONG).show();
							break;
						case 2000:
							Toast.makeText(MainActivity.this, "cancer orderNumber is "+payResultBean.orderId, Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, "failed error msg is "+payResultBean.msg, Toast.LENGTH_LONG).show();
							break;
						}
					}
				});

			}
		});
		declareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Called synchronously, unlike the other actions. The string is parsed as a JSON
				// array of objects that carry type and msg keys.
				String msgList = TwOfflineSDK.getDeclareMsg();
				System.out.println(msgList);
				try {
					JSONArray msgArray = new JSONArray(msgList);
					for (int i = 0; i < msgArray.length(); i++) {
						JSONObject msgJson = (JSONObject)msgArray.get(i);
						System.out.println(msgJson.toString());
						// Only entries of type 1 are toasted; the others are just printed. A
						// malformed array, or an entry without type or msg, throws JSONException,
						// which ends the loop at that point and is only logged.
						if(msgJson.getInt("type")==1){
							Toast.makeText(MainActivity.this, "declareMsg is "+msgJson.getString("msg"), Toast.LENGTH_SHORT).show();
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
				// Code 5000 confirms the exit and ends the process. Code 5001 means the user
				// stayed, so the activity keeps running.
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {
					
					@Override
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(result, ExitResultBean.class);
						switch (exitResultBean.code) {
						case 5000:
								Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG)
								.show();
								System.exit(0);
								MainActivity.this.finish();
								break;
							case 5001:
								Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG)
								.show();
								break;
							default:
								break;
							}
					}
				});
				
			}
		});
	}
}
