/*
 * Login entry screen that shows the saved account, if there is one, and a start button. The button
 * first tries a one-key login with the stored session and otherwise opens the login dialog.
 * Results come back through callback: code "05" shows the start button again for another try, and
 * anything else is kept and closes the screen. onDestroy reports the kept result, defaulting to
 * "02", to the static loginCallback, and for "01" also to popupCallback, so both must be set
 * before launch.
 */
package com.tw.velnelin.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.tw.velnelin.sdk.bean.LoginResultBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.callback.TwLoginCallback;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.util.OneKeyLoginUtil;
import com.tw.velnelin.sdk.util.TwLoginUtil;

public class TwSdkLoginActivity extends Activity {
	private Context context;
	private LoginResultBean bean;
	private View accountView;
	/**
	 * Allows the stored-session attempt only once per screen; after that the start button always
	 * opens the dialog.
	 */
	private boolean isFirstOneKeyLogin = true;
	
	public static TwLoginCallback loginCallback;
	public static TwCallback popupCallback;
	
	private TwCallback callback = new TwCallback() {
		@Override
		public void responseData(Object object) {
			// A null result takes the else branch and leaves bean null, which onDestroy reports as
			// "02".
			if (object != null && ((LoginResultBean) object).code.equals("05")) {
				findViewById(Resource.getId(context, "startGameBtn")).setVisibility(
						View.VISIBLE); 
			} else {
				bean = (LoginResultBean) object;
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = TwSdkLoginActivity.this;
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The same layout is passed for both orientations, so only the requested orientation
		// differs.
		Tools.setSDKScreen(TwSdkLoginActivity.this, 
				Resource.getLayout(context, "activity_login"), 
				Resource.getLayout(context, "activity_login"));
		// Must run before the listener below is attached, because it is what assigns accountView.
		setLoginMsg();
		findViewById(Resource.getId(context, "startGameBtn")).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Needs a saved session with non-blank id, token and password; each
						// getLoginUserBean call decrypts the stored copy again.
						if(isFirstOneKeyLogin && Tools.getLoginUserBean(context)!=null){
							OneKeyLoginUtil oneKeyLoginUtil = new OneKeyLoginUtil(context);	 
							oneKeyLoginUtil.login(Tools.getLoginUserBean(context), callback);
							isFirstOneKeyLogin = false;
						}
						else{
							TwLoginUtil.getTwPayLoginUtil(context).doLoginDialog(callback);
							// Hidden while the dialog is in use; a "05" reply makes it visible
							// again.
							findViewById(Resource.getId(context, "startGameBtn")).setVisibility(
									View.GONE);
						}
					}
		});

		accountView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TwLoginUtil.getTwPayLoginUtil(context).doLoginDialog(callback);
				findViewById(Resource.getId(context, "startGameBtn")).setVisibility(
						View.GONE);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving by Back before any reply arrives ends up here with no bean, and it is reported
		// as failure "02".
		if (bean == null) {
			bean = new LoginResultBean();
			bean.code = "02";
		}
		if (bean.code.equals("01")) {	//是否需要弹出登陆成功页面
			popupCallback.responseData("01");
		}
		loginCallback.responseData(Tools.ToJson(bean));
	}
	
	/**
	 * 设置用户信息显示
	 */
	private void setLoginMsg() {
		accountView = findViewById(Resource.getId(context, "accountView"));
		// Without a complete saved session the account row is hidden, leaving only the start
		// button to use.
		if (Tools.getLoginUserBean(context) != null) {
			TextView userIdTxt = findViewById(Resource.getId(context, "userIdTxt"));
			userIdTxt.setText(Tools.getLoginUserBean(context).userNick);
		} else {
			accountView.setVisibility(View.GONE);
		}
	}
}
