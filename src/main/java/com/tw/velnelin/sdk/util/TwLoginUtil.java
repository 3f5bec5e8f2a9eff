/*
 * Runs the account login dialog, pre-filled with the last saved account, plus a one-key
 * registration path. A login builds an encrypted, MD5-signed request and sends it with
 * HttpAsyncTask; loginTwCallback then handles the result code. On success it saves the user,
 * records terminal data and reports code "01". On code 0086 it asks for an identify code and
 * retries. Other failures show a toast and leave the dialog open. One-key registration makes a
 * random six-digit password, registers it, then passes control to TwCheckPwdUtil before saving the
 * user. The close icon and the back key report code "05".
 */
package com.tw.velnelin.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.Login;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.LoginResultBean;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.net.HttpAsyncTask;
import com.tw.velnelin.sdk.net.HttpUrl;
import com.tw.velnelin.sdk.tool.DialogTool;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.IndentifyCodeTools;
import com.tw.velnelin.sdk.tool.RecordTerminal;
import com.tw.velnelin.sdk.tool.RecordTerminalByUserInfo;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.WebActivity;
import com.tw.velnelin.sdk.widget.MyEditText;
import com.tw.velnelin.sdk.widget.MyEditTextPwd;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

/**
 *  登录对话框
 */
public class TwLoginUtil {
	private Context context;
	private TwCallback callback;
	private Dialog dialog;
	private View dialogView;
	private View loginView;
	private MyEditText userTxt;
	private MyEditTextPwd pwdTxt;
	private String user;
	private String pwd; 	//密码
	private LoginResultBean loginResultBean;
	/**
	 * Placeholder shown in the password field, taken from the first six characters of a random
	 * double's text: 0.123456789 gives "0.1234". checkPwd recognises it and sends the saved hash
	 * instead.
	 */
	private  String showPwd=String.valueOf(Math.random()).substring(0, 6);

	/**
	 * 获取TwLoginUtil对象
	 * @param context
	 * @return
	 */
	public static TwLoginUtil getTwPayLoginUtil(Context context){
		return new TwLoginUtil(context);
	}

	public TwLoginUtil(Context context) {
		this.context=context;
	}

	/**
	 * 获取dialog
	 * @param context
	 * @return
	 */
	private Dialog getDialog(Context context) {
		if (dialog == null) {
			dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		}
		return dialog;
	}

	/**
	 * 登录对话框
	 */
	public void doLoginDialog(final TwCallback callback) {
		this.callback=callback;
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		dialogView = Tools.setSDKDialogScreen(inflater, Resource.getLayout(context, "dialog_port"), Resource.getLayout(context, "dialog"));
		loginView = dialogView.findViewById(Resource.getId(context, "loginView"));
		setLoginedUserAndPwd();
		selectShowView();
		dialog.setContentView(dialogView);
		Button moblieRegBtn=dialogView.findViewById(Resource.getId(context, "moblieRegBtn"));
		moblieRegBtn.setOnClickListener(clickListener);
		// Back no longer closes the dialog by itself; the key listener below handles it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent event) {
				boolean flag=false;
				switch (code) {
				case KeyEvent.KEYCODE_BACK:
					// Back reports code "05" and returns true to consume the key; every other key
					// returns false and passes through.
					loginResultBean=new LoginResultBean();
					loginResultBean.code="05";
					callback.responseData(loginResultBean);
					dialog.dismiss();
					flag=true;
					break;

				default:
					break;
				}

				return flag;
			}
		});
		dialog.show();
	}

	/**
	 * 设置登录view
	 */
	private void selectShowView() {
		loginView.setVisibility(View.VISIBLE);
		dialogView.findViewById(Resource.getId(context, "closeImg")).setOnClickListener(clickListener);
		TextView titleTxt=dialogView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(Resource.getString(context, "login"));
		loginView.findViewById(Resource.getId(context, "oneKeyRegBtn")).setOnClickListener(clickListener);
		loginView.findViewById(Resource.getId(context, "loginBtn")).setOnClickListener(clickListener);
		loginView.findViewById(Resource.getId(context, "findPwdTxt")).setOnClickListener(clickListener);
	}

	/**
	 * 将账号密码设置为默认
	 */
	private void setLoginedUserAndPwd() {
			userTxt=loginView.findViewById(Resource.getId(context, "userNameTxt"));
			pwdTxt=loginView.findViewById(Resource.getId(context, "userPwdTxt"));
			if(Tools.getLoginUserBean(context)!=null){
				if(Tools.getLoginUserBean(context).phone!=null && Tools.getLoginUserBean(context).phone.length()!=0){
					// Drops the first three characters of the saved phone: "123456789" shows as
					// "456789".
					userTxt.setText(Tools.getLoginUserBean(context).phone.substring(3,Tools.getLoginUserBean(context).phone.length()));
				}else{
					userTxt.setText(Tools.getLoginUserBean(context).userId);
				}
				// The real password is never shown; the placeholder stands in for the saved hash.
				pwdTxt.setText(showPwd);
			}
	}

	/**
	 * 监听事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == Resource.getId(context, "moblieRegBtn")) {
				dialog.dismiss();
				// Closes this dialog and hands the same caller callback to the registration
				// dialog.
				new TwRegUtil(context).doRegDialog(callback);
			}else if(v.getId()==Resource.getId(context, "findPwdTxt")){
				Intent  intent = new Intent(context, WebActivity.class);
				intent.putExtra("webTitle", Resource.getString(context, "findPassword"));
				intent.putExtra("webUrl", genForgetPasswordUrl());
				// The static webType is set before the activity starts so that WebActivity can
				// read it.
				WebActivity.webType = 1;
		        context.startActivity(intent);
			} else if (v.getId() == Resource.getId(context, "closeImg")) {
				loginResultBean=new LoginResultBean();
				loginResultBean.code="05";
				callback.responseData(loginResultBean);
				dialog.dismiss();
			}else if(v.getId() == Resource.getId(context, "oneKeyRegBtn")){
				//一键注册
				doOneKeyRegister();
			}else if(v.getId()==Resource.getId(context, "loginBtn")){
				//登录
				login();
			}
		}
	};

	/**
	 * 登录前检查账号密码
	 */
	private void login(){
		String userName = userTxt.getText();
		String pwdText = pwdTxt.getText();

		if(userName.equals("") || pwdText.equals("")) {
			Tools.showToast(context, Resource.getString(context, "login_msg_null"));
			return;
		}

		//判断是否是改过的密码
		String password = checkPwd(pwdText);
		// The token comes from the saved user, or null if none is saved.
		doLogin(userName, getToken(), password, null);
	}

	private String checkPwd(String password) {
		// If the user did not change the placeholder, the saved hash is reused as is; any typed
		// password is MD5-hashed, so the server always gets a hash.
		if (Tools.getLoginUserBean(context) != null  && password.equals(showPwd) ) {
			return Tools.getLoginUserBean(context).userPwd;
		}else {
			return DigestUtil.encodeByMD5(password);
		}
	}

	private String getToken(){
		String token=null;
		if(Tools.getLoginUserBean(context)!=null){
			token=Tools.getLoginUserBean(context).token;
		}
		return token;
	}


	/**
	 * 登录
	 * @param indentifyCode
	 */
	private void doLogin(String userId,String token,String password,String indentifyCode){
		if(Tools.isNetworkAvailable(context)){
		  try {
			  // user and pwd keep the values sent so that the 0086 retry can resend them with an
			  // identify code.
			  user = userId;
			  pwd = password;
			  DialogTool.dialogShow(context, Resource.getString(context, "logining"));
			   Login login=new Login();
			   login.setPhone(userId);
			   login.setToken(token);
			   login.setPassword(password);
			   login.setIndentifyCode(indentifyCode);
			   String json=login.toJson();
			   HashMap<String, String> param=new HashMap<String, String>();
			   param.put("head", TwPaySetting.getHead().encode());
			   param.put("login",Des.encrypt(json));
			   param.put("md5",DigestUtil.encodeByMD5(json+ TwPaySetting.appKey));
			   HttpAsyncTask httpAsyncTask=new HttpAsyncTask(loginTwCallback, param);
			   // The argument picks the request in HttpAsyncTask; one-key registration passes 3.
			   httpAsyncTask.execute(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		}else{
			Tools.showToast(context, Resource.getString(context, "no_interent"));
		}
	}
	private TwCallback loginTwCallback=new TwCallback() {
		@Override
		public void responseData(Object object) {

			ReturnObject returnObject=(ReturnObject)object;
			loginResultBean=new LoginResultBean();
			if(returnObject!=null){
			try {
				String code=returnObject.getResultCode();
				 if(code.equals("0000")){
					 DialogTool.dialogDimiss();
					 JSONObject jsonObject=new JSONObject(Des
									   .decrypt(returnObject.getContent()));
					 loginResultBean.code="01";
					 loginResultBean.userId=jsonObject.getString("userId");
					 loginResultBean.nickName=jsonObject.getString("userNick");
					 loginResultBean.token=jsonObject.getString("token");
					 String phone = "";
					 // The phone is read only when the decrypted text contains "phone", because
					 // getString throws on a missing key.
					 if (Des.decrypt(returnObject.getContent()).indexOf("phone") != -1) {
						 phone = jsonObject.getString("phone");
					 }

					 // pwd is the hash that was sent, so a later login with the placeholder
					 // resends the same value.
					 Tools.setLoginUserBean(context, new UserBean(loginResultBean.userId, loginResultBean.token,pwd,loginResultBean.nickName, phone));
					 Tools.setLogined(context, true);
					 recordTerminal(context);
					 callback.responseData(loginResultBean);
					 dialog.dismiss();
				 }else if(code.equals("0086")){
					 DialogTool.dialogDimiss();
					IndentifyCodeTools indentifyCodeTools=new IndentifyCodeTools(context);
					indentifyCodeTools.showIndentifyCodeDialog(user,new TwCallback() {
						@Override
						public void responseData(Object object) {
							// The retry sends the entered identify code with a null token.
							doLogin(user,null,pwd, (String)object);
						}
					});
				}else if(code.equals("999999")){
					DialogTool.dialogDimiss();
					loginResultBean.code="04";
					 Tools.setLogined(context, false);
					Tools.showToast(context,Resource.getString(context, "interent_busy"));
				}else {
					DialogTool.dialogDimiss();
					 Tools.setLogined(context, false);
					 loginResultBean.code="02";
					 Tools.showToast(context, returnObject.getContent());
				}
			} catch (Exception e) {
				DialogTool.dialogDimiss();
				loginResultBean.code="04";
				Tools.setLogined(context, false);
				Tools.showToast(context,Resource.getString(context, "system_busy"));
			}
			}else{
				DialogTool.dialogDimiss();
				loginResultBean.code="04";
				Tools.setLogined(context, false);
				Tools.showToast(context,Resource.getString(context, "system_busy"));
			}
		}
	};

	/**
	 * 记录终端信息和用户属性信息
	 * @param context
	 */
	private void recordTerminal(Context context){
		RecordTerminal recordTerminal =new RecordTerminal();
		// Reads the user just saved on success, so userId must be numeric or parseLong throws.
		recordTerminal.setUserId(Long.parseLong(Tools.getLoginUserBean(context).userId));
		recordTerminal.setContext(context);
		recordTerminal.start();
	    RecordTerminalByUserInfo recordTerminalByUserInfo=new RecordTerminalByUserInfo();
	    recordTerminalByUserInfo.recordUserAttr(context);
	}

	/**
	 * 一键注册
	 */
	private void doOneKeyRegister(){
			try {
				DialogTool.dialogShow(context, Resource.getString(context, "registering"));
				RegisterInfo userInfo=new RegisterInfo();
				// 随机生成6位数字密码
				pwd=String.format("%06d", new SecureRandom().nextInt(1000000));
				userInfo.setPassword(DigestUtil.encodeByMD5(pwd));
				userInfo.setRegisterImei(Tools.getMoblieImei(context));
				userInfo.setRegisterIdfa(Tools.genarateUUID());
				String json=userInfo.toJson();
				 String md5=DigestUtil.encodeByMD5(json+ TwPaySetting.appKey);
				HashMap<String, String> param=new HashMap<String, String>();
				param.put("head", TwPaySetting.getHead().encode());
				param.put("registerInfo",Des.encrypt(json));
				param.put("md5",md5);
				HttpAsyncTask httpAsyncTask=new HttpAsyncTask(oneKeyTwCallback, param);
				httpAsyncTask.execute(3);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	private TwCallback oneKeyTwCallback=new TwCallback() {
		@Override
		public void responseData(Object object) {
			ReturnObject returnObject=(ReturnObject)object;
			DialogTool.dialogDimiss();
			loginResultBean=new LoginResultBean();
			// Unlike login, a null result or any code other than 0000 reports "02" to the caller
			// and closes the dialog.
			if(returnObject!=null && returnObject.getResultCode().equals("0000")){
				try {
					JSONObject jsonObject=new JSONObject(Des
									   .decrypt(returnObject.getContent()));
					loginResultBean.code="01";
					loginResultBean.userId=jsonObject.getString("userId");
					loginResultBean.nickName=jsonObject.getString("userNick");
					loginResultBean.token=jsonObject.getString("token");
					//弹出设置密码对话框
					new TwCheckPwdUtil(context,loginResultBean, pwd).doCheckPwdDialog(new TwCallback() {
						@Override
						public void responseData(Object object) {
							// The callback gives the plain password, either the generated one or
							// the user's new one; it is hashed before saving, matching what
							// checkPwd later resends. The phone is saved as empty.
							Tools.setLoginUserBean(context,new UserBean(loginResultBean.userId, loginResultBean.token, DigestUtil.encodeByMD5((String)object), loginResultBean.nickName, ""));
							Tools.setLogined(context, true);
							recordTerminal(context);
							callback.responseData(loginResultBean);
							// Closes only this login dialog; TwCheckPwdUtil has already dismissed
							// its own.
							dialog.dismiss();
						}
					});
				} catch (Exception e) {
					loginResultBean.code="04";
					 callback.responseData(loginResultBean);
					 dialog.dismiss();
					e.printStackTrace();
				}
			}else{
				loginResultBean.code="02";
				 callback.responseData(loginResultBean);
				 dialog.dismiss();
			}
		}
	};


	private String genForgetPasswordUrl(){
	        StringBuffer openUserCenter = new StringBuffer(HttpUrl.web_url);
	        // The query signature is MD5 of the appId's text followed by appKey.
	        String md5 = DigestUtil.encodeByMD5(String.valueOf(TwPaySetting.appId) + TwPaySetting.appKey);
	        openUserCenter.append("/sdk-api/user/forgetPassword")
	                      .append("?appId=").append(TwPaySetting.appId)
	                      .append("&md5=").append(md5);
	        return openUserCenter.toString();
	}
}
