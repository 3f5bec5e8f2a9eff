/*
 * Sample host screen that drives the SDK in order: initialize, log in, then show the pay and
 * account-switch buttons. The init callback starts a login at once, and the login button can
 * repeat it. Only a login reply whose "code" is "01" reveals the pay and logout buttons. Every
 * login and pay reply is also shown raw in a dialog.
 */
package com.tw.velnelin.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.example.TWPaySdk.port.R;
import com.tw.velnelin.sdk.TwPay;
import com.tw.velnelin.sdk.callback.TwInitCallback;
import com.tw.velnelin.sdk.callback.TwLoginCallback;
import com.tw.velnelin.sdk.callback.TwPayCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	/**
	 * Field initializers run on the constructed instance, so this is simply the activity used as a
	 * Context.
	 */
	private Context context = MainActivity.this;
	private AlertDialog mDialog;//提示框对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fullscreen is set on the window before any content is added.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, 
				LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		initSDK();			//初始化sdk
		loginSdk();			//设置登陆按钮
	}
	
	/**
	 * 初始化sdk
	 */
	private void initSDK(){
		// The callback ignores its json argument and starts a login whatever result code
		// initialization reported.
		TwPay.initSdk(context, //上下文
			9999999,							//appId
			"YOUR_APP_KEY",						//appKey
			10001,								//channelId
			false,					//true为横屏，false为竖屏
			new TwInitCallback() {
				@Override
				public void responseData(String json) {
					login();	//登陆sdk
				}
			});
	}
	
	/**
	 * 设置登陆按钮，点击时登陆sdk
	 * 
	 */
	private void loginSdk() {
		Button loginBtn = findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();		//登陆sdk,调用的也是TwPay.loginSdk方法
			}
		});
	}
	
	/**
	 * 登陆sdk
	 */
	private void login() {
		TwPay.loginSdk(context, new TwLoginCallback() {
			@Override
			public void responseData(String json) {
				// A reply without a "code" field, or one that is not JSON, is printed and still
				// reaches the dialog, but no buttons are shown.
				try {
					//01为登陆/注册成功，其他情况默认为登陆/注册失败
					if ("01".equals(new JSONObject(json).getString("code"))) {
						// Further successful logins only set the same listeners again on the same
						// buttons; nothing is duplicated.
						paySDK();//调用支付页面
						logoutBtn();//显示切换账户按钮
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				dialog("loginResult:" + json);
			}
		});
	}
	
	/**
	 * 显示支付按钮，点击时调用sdk支付方法
	 */
	private void paySDK() {
		Button payButton = findViewById(R.id.payBtn);
		payButton.setVisibility(View.VISIBLE);
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwPay.sdkPay(
						context,					//上下文
						getPayIntent(),				//支付参数
						new TwPayCallBack() {		//回调函数
							@Override
							public void responseData(String json) {
								dialog("payResult" + json);
							}
						});
			}
		});
	}
	
	/**
	 * 返回支付页面需要的参数，需要接入方传入
	 * @return
	 */
	private Intent getPayIntent() {
		Bundle bundle = new Bundle();
		// Takes characters 2 to 8 of the random double's text, so 0.123456789 gives "1234567",
		// used as a throwaway order id.
		bundle.putString("orderId", (Math.random() + "").substring(2, 9));
		bundle.putString("amount", "0.1");// 商品价格
		bundle.putString("requestData", "weqewq");// 请求，支付完成回调会原样返回
		bundle.putString("goodName", "goodName");
		bundle.putString("Description", "hao");
		Intent intent = new Intent();
		intent.putExtras(bundle);

		return intent;
	}
	
	/**
	 * 显示切换账号按钮
	 * 调用TwPay.logout方法
	 */
	private void logoutBtn() {
		Button logoutBtn = findViewById(R.id.logoutBtn);
		logoutBtn.setVisibility(View.VISIBLE);
		logoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwPay.logout(context);	//切换账号操作，请参照TwPay.logout方法说明
			}
		});
	}
	
	/**
	 * Each call builds a new dialog and keeps only the newest one in mDialog; earlier dialogs stay
	 * open until dismissed or touched outside.
	 */
	protected void dialog(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(str);
		mDialog = builder.create();
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ending the process also discards the SDK's static state, such as TwPay.isInit, so the
		// next launch starts from a fresh initialization.
		System.exit(0);
	}
}
