/*
 * Shows a dialog with a newly registered account id and its generated password, and lets the user
 * keep that password or set a new one of at least six characters. doCheckPwdDialog must run first,
 * because it stores the callback and builds the views that the click listener and handler use. An
 * empty field returns the original password at once. A longer entry goes through setNewPwd, which
 * runs initPassowrd on a worker thread to send an encrypted, signed request. The decoded reply is
 * posted to handler, which returns the new password through the callback or shows a toast.
 */
package com.tw.velnelin.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.util.DigestUtil;
import com.qualatec.sdk.vo.InitPassword;
import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.LoginResultBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.net.HttpDataNet;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;

import java.util.HashMap;

/**
 *  验证密码对话框
 */
public class TwCheckPwdUtil {
	private Context context;
	private LoginResultBean loginResultBean;
	private TwCallback callback;
	private Dialog dialog;
	private View dialogView;
	private View checkPwdView;
	private EditText newPwdEdt;

	private String pwd;

	public TwCheckPwdUtil(Context context,LoginResultBean loginResultBean,String pwd) {
		this.context=context;
		this.loginResultBean=loginResultBean;
		this.pwd = pwd;
	}

	/**
	 * 获取dialog
	 * @param context
	 * @return
	 */
	private Dialog getDialog(Context context) {
		if (dialog == null) {
			// The dialog is created once with the MyDialog style and then reused on later calls.
			dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		}
		return dialog;
	}

	/**
	 * 验证密码对话框
	 * @param callback
	 */
	public void doCheckPwdDialog(TwCallback callback) {
		this.callback = callback;
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		dialogView = Tools.setSDKDialogScreen(inflater, Resource.getLayout(context, "dialog_port"), Resource.getLayout(context, "dialog"));
		checkPwdView = dialogView.findViewById(Resource.getId(context, "checkPwdView"));
		selectShowView();
		dialog.setContentView(dialogView);
		dialog.show();
		// Not cancelable, so the back key cannot close the dialog; the user must press the start
		// button to get a password back.
		dialog.setCancelable(false);
	}

	/**
	 * 设置验证密码view
	 */
	private void selectShowView() {
		checkPwdView.setVisibility(View.VISIBLE);
		// The close icon is hidden, which leaves the start button as the only way out of this
		// view.
		dialogView.findViewById(Resource.getId(context, "closeImg")).setVisibility(View.GONE);
		newPwdEdt = checkPwdView.findViewById(Resource.getId(context, "newPwdEdt"));
		dialogView.findViewById(Resource.getId(context, "changePwdTxt")).setOnClickListener(clickListener);
		checkPwdView.findViewById(Resource.getId(context, "startGameBtn")).setOnClickListener(clickListener);
		TextView titleTxt=checkPwdView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(Resource.getString(context, "one_key_register"));
		TextView accountNameTxt=checkPwdView.findViewById(Resource.getId(context, "accountNameTxt"));
		accountNameTxt.setText(loginResultBean.userId);
		TextView accountPwdTxt=checkPwdView.findViewById(Resource.getId(context, "accountPwdTxt"));
		// Shows the plain generated password passed to the constructor, so the user can see it.
		accountPwdTxt.setText(pwd);
	}


	/**
	 * 监听事件
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == Resource.getId(context, "changePwdTxt")) {
				checkPwdView.findViewById(Resource.getId(context, "newPwdEdt")).setVisibility(View.VISIBLE);
			}else if (v.getId() == Resource.getId(context, "startGameBtn")) {
				String newPwd = newPwdEdt.getText().toString().trim();
				// An empty or whitespace-only field keeps the shown password, and no request is
				// made.
				if(newPwd.length() == 0){
					//没有新密码,使用原密码
					callback.responseData(pwd);
					dialog.dismiss();
				}else{
					// Needs at least six characters: "abc12" (5) shows the pwdToShort toast, while
					// "abc123" (6) is sent to the server.
					if(newPwd.length() > 5 ){
					setNewPwd(newPwd);
					}else{
						Tools.showToast(context, Resource.getString(context, "pwdToShort"));
					}
				}
			}
		}
	};

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs this object, so
	 * replies from the worker thread are handled there and may touch the views.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.obj!=null){
				ReturnObject returnObject=(ReturnObject)msg.obj;
				if(returnObject.resultCode.equals("0000")){
					// Rereads the field at reply time instead of using the value that was sent,
					// and returns the plain text; the caller does the hashing.
					callback.responseData(newPwdEdt.getText().toString().trim());
					dialog.dismiss();
				}else{
					Tools.showToast(context, returnObject.content);
				}
			}else{
				Tools.showToast(context,Resource.getString(context, "modifyPwdFail"));
			}
		};
	};

	public void setNewPwd(final String newPwd){
		new Thread(){
			@Override
			public void run() {
				initPassowrd(newPwd);
			}
		}.start();

	}

	/**
	 * 初始化密码
	 * @param newPwd
	 */
	private void initPassowrd(String newPwd) {
		InitPassword initPassword=new InitPassword();
		// A userId that is not numeric throws here on the worker thread, before any request, and
		// no message is posted.
		initPassword.setUserId(Long.parseLong(loginResultBean.userId));
		initPassword.setPassword(DigestUtil.encodeByMD5(newPwd));
		initPassword.setToken(loginResultBean.token);
		String json=initPassword.toJson();

		// The signature covers the plain JSON plus appKey, while the body itself is sent
		// DES-encrypted.
		String md5=DigestUtil.encodeByMD5(json+ TwPaySetting.appKey);
		String initPasswordstr=null;
		try {
			// If encryption fails, the value stays null and the request is still sent with it.
			initPasswordstr=Des.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> param=new HashMap<String, String>();
		param.put("head", TwPaySetting.getHead().encode());
		param.put("initPassword", initPasswordstr);
		param.put("md5", md5);
		HttpDataNet dataNet=new HttpDataNet();
		ReturnObject object=null;
		try {
			String res=dataNet.initNewPwd(param);
			// Any network or decode failure leaves object null, so the handler shows
			// modifyPwdFail.
			object=(ReturnObject)new ReturnObject().decode(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(handler.obtainMessage(0, object));
	};

}
