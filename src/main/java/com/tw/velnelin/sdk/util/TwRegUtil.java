/*
 * Shows a phone-number registration dialog, requests an SMS code with a countdown on its button,
 * and sends the registration to the server. doRegDialog builds the dialog and wires its clicks
 * through selectShowView. register reads the fields, and doRegister validates them before sending
 * an encrypted, signed request whose answer reaches twCallback. On success twCallback stores the
 * user, marks the login, records the terminal and hands a LoginResultBean to the caller's
 * callback. verifyCode, MyTimerTask and verifyCodeCallback share recLen and getCodeBtn, and the
 * shared Timer is cancelled when the dialog closes.
 */
package com.tw.velnelin.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.RegisterInfo;
import com.qualatec.sdk.vo.ReturnObject;
import com.qualatec.sdk.vo.VerifySMS;
import com.qualatec.sdk.vo.VerifySMSType;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.LoginResultBean;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.net.HttpAsyncTask;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.RecordTerminal;
import com.tw.velnelin.sdk.tool.RecordTerminalByUserInfo;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class TwRegUtil {
	
	private Context context;
	private EditText verifyCodeEdt;
	private TwCallback callback;
	private Dialog dialog;
	private View dialogView;
	private View regView;
	private Button getCodeBtn;
	/**
	 * Filled only in twCallback's success path, then passed to the caller's callback.
	 */
	private LoginResultBean loginResultBean;
	/**
	 * Plain password from the last register() call; twCallback digests it again for the stored
	 * UserBean, so it must be set before the request is sent.
	 */
	private String pwd;
	private String user;
	
	public TwRegUtil(Context context) {
		this.context = context;
	}
	
	/**
	 * Creates the dialog once per instance; later calls reuse it with whatever content doRegDialog
	 * sets.
	 */
	private Dialog getDialog(Context context) {
		if (dialog == null) {
			dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		}
		return dialog;
	}

	public void doRegDialog(TwCallback twCallback) {
		// Kept both for delivering the login result and for reopening the login dialog when the
		// user backs out.
		this.callback = twCallback;
		final LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		dialogView = Tools.setSDKDialogScreen(inflater, Resource.getLayout(context, "dialog_port"), Resource.getLayout(context, "dialog"));
		regView = dialogView.findViewById(Resource.getId(context, "regView"));
		selectShowView();
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				switch (keyCode) {
				// Back returns to the login dialog with the same callback and dismisses this one,
				// which also cancels the countdown timer.
				case KeyEvent.KEYCODE_BACK:
					TwLoginUtil.getTwPayLoginUtil(context).doLoginDialog(callback);
					TwRegUtil.this.dialog.dismiss();
					flag = true;
					break;
				default:
					break;
				}
				return flag;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The countdown and its timer thread end with the dialog.
				timer.cancel();
			}
		});
		dialog.show();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The back arrow and the close icon both hand control back to the login dialog instead
			// of only closing.
			if (v.getId() == Resource.getId(context, "backView") || v.getId() == Resource.getId(context, "closeImg")) {
				TwLoginUtil.getTwPayLoginUtil(context).doLoginDialog(callback);
				dialog.dismiss();
			} else if (v.getId() == Resource.getId(context, "regBtn")) {
				register();
			} else if (v.getId() == Resource.getId(context, "verifyCodeBtn")) {
				verifyCode();
			}
		}
	};
	
	/**
	 * Must run after dialogView and regView are set, because every view it wires is looked up
	 * inside them; getCodeBtn and verifyCodeEdt are kept for the countdown and for register().
	 */
	private void selectShowView() {
		regView.setVisibility(View.VISIBLE);
		View backView = regView.findViewById(Resource.getId(context, "backView"));
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(clickListener);
		dialogView.findViewById(Resource.getId(context, "closeImg")).setOnClickListener(clickListener);
		dialogView.findViewById(Resource.getId(context, "regBtn")).setOnClickListener(clickListener);
		getCodeBtn = dialogView.findViewById(Resource.getId(context, "verifyCodeBtn"));
		getCodeBtn.setOnClickListener(clickListener);
		TextView titleTxt = regView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(Resource.getString(context, "register"));
		verifyCodeEdt = regView.findViewById(Resource.getId(context, "verifyCodeEdt"));
		verifyCodeEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus toggles the soft keyboard so it opens for the code field.
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
	}
	
	private void register() {
		EditText userEdt = regView.findViewById(Resource.getId(context, "userEdt"));
		EditText pwdEdt = regView.findViewById(Resource.getId(context, "pwdEdt"));
		String user = userEdt.getText().toString().trim();
		String pwd = pwdEdt.getText().toString().trim();
		String verifyCode = verifyCodeEdt.getText().toString().trim();
		// Saved before sending, because twCallback later needs pwd to build the stored UserBean.
		this.user = user;
		this.pwd = pwd;
		doRegister(user, pwd, verifyCode);
	}
	
	private void doRegister(String user, String pwd, String verifyCode) {
		// Checks run in order and stop at the first failure with one toast: any empty field, then
		// the phone format, then a password shorter than six characters, then no network. For
		// example a password "abc12" has length 5 and ends at pwdToShort even when the phone is
		// valid.
		if (!user.equals("") && !pwd.equals("") && !verifyCode.equals("")) {
				if (Tools.checkPhone(user)) {
					if (pwd.length() >= 6) {
						if (Tools.isNetworkAvailable(context)) {
							try {
								RegisterInfo userInfo = new RegisterInfo();
								// The server receives a digest of the password, not the password
								// itself; the same digest is stored locally on success.
								userInfo.setPassword(DigestUtil.encodeByMD5(pwd));
								userInfo.setSmsVerifyCode(verifyCode);
								userInfo.setRegisterImei(Tools.getMoblieImei(context));
								userInfo.setPhone(user);
								String jsonStr = userInfo.toJson();
								HashMap<String,String> mParamMap = new HashMap<String,String>();
								
								mParamMap.put("head", TwPaySetting.getHead().encode());
								// The JSON goes out encrypted, while md5 signs the plain JSON
								// joined with the app key, so both must come from the same
								// jsonStr.
								mParamMap.put("registerInfo", Des.encrypt(jsonStr));
								mParamMap.put("md5", DigestUtil.encodeByMD5(jsonStr + TwPaySetting.appKey));
								HttpAsyncTask task = new HttpAsyncTask(twCallback, mParamMap);
								// request type 2: register
								task.execute(2);
							} catch (Exception e) {
								// Any failure while building the request is only printed, so the
								// user sees no message.
								e.printStackTrace();
							}
						} else {
							Tools.showToast(context, Resource.getString(context, "no_interent"));
						}
					} else {
						Tools.showToast(context, Resource.getString(context, "pwdToShort"));
					}
				} else {
					Tools.showToast(context, Resource.getString(context, "error_phone"));
				}
		} else {
			Tools.showToast(context, Resource.getString(context, "login_msg_null"));
		}
	}
	
	private TwCallback twCallback = new TwCallback() {
		
		@Override
		public void responseData(Object object) {
			ReturnObject returnObject = (ReturnObject) object;
			if (returnObject != null) {
				// Only resultCode "0000" takes the success path; any other code shows the server's
				// content as a toast, and a null result or any exception in this path shows
				// system_busy.
				if (returnObject.getResultCode().equals("0000")) {
					try {
						loginResultBean = new LoginResultBean();
						JSONObject jsonObject = new JSONObject(Des.decrypt(returnObject.getContent()));
						loginResultBean.code = "01";
						loginResultBean.userId = jsonObject.getString("userId");
						loginResultBean.nickName = jsonObject.getString("userNick");
						loginResultBean.token = jsonObject.getString("token");
						String phone="";
						// phone is read only when the decrypted text contains "phone", because
						// getString throws for a missing key and that would discard the whole
						// login.
						if(Des.decrypt(returnObject.getContent()).indexOf("phone")!=-1){
							phone=jsonObject.getString("phone");
						}
						UserBean userBean = new UserBean(loginResultBean.userId, loginResultBean.token, DigestUtil.encodeByMD5(pwd), loginResultBean.nickName,phone);
						// The user is saved and marked logged in before recordTerminal, which
						// reads the saved user back, and before the caller is told.
						Tools.setLoginUserBean(context, userBean);
						Tools.setLogined(context, true);
						recordTerminal(context);
						callback.responseData(loginResultBean);
						dialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
						Tools.showToast(context, Resource.getString(context, "system_busy"));
					}
				} else {
					Tools.showToast(context, returnObject.getContent());
				}
			} else {
				Tools.showToast(context, Resource.getString(context, "system_busy"));
			}
		}
	};
	
	/**
	 * Does nothing on success, leaving the countdown running; on a null or failed result it
	 * restores the button at once and sets recLen to 0, so the next tick drops below zero and
	 * cancels the timer task.
	 */
	private TwCallback verifyCodeCallback = new TwCallback() {
		
		@Override
		public void responseData(Object object) {
			ReturnObject returnObject = (ReturnObject) object;
			if (returnObject == null) {
				Tools.showToast(context, "验证码获取失败");
				getCodeBtn.setClickable(true);
				getCodeBtn.setBackgroundResource(Resource.getDrawable(context, "reg_btn_bg_hui"));
				getCodeBtn.setText(Resource.getString(context, "getVerifyCode"));
				recLen = 0;
			} else if (!returnObject.getResultCode().equals("0000")) {
				Tools.showToast(context, returnObject.content);
				getCodeBtn.setClickable(true);
				getCodeBtn.setBackgroundResource(Resource.getDrawable(context, "reg_btn_bg_hui"));
				getCodeBtn.setText(Resource.getString(context, "getVerifyCode"));
				recLen = 0;
			}
		}
	};
	
	private void recordTerminal(Context context) {
		RecordTerminal rec = new RecordTerminal();
		// The user id comes from the saved UserBean and must parse as a long; if parseLong throws,
		// the catch in twCallback shows system_busy and the caller's callback is not called.
		rec.setUserId(Long.parseLong(Tools.getLoginUserBean(context).userId));
		rec.setContext(context);
		rec.start();
		RecordTerminalByUserInfo recordTerminalByUserInfo = new RecordTerminalByUserInfo();
		recordTerminalByUserInfo.recordUserAttr(context);
	}
	
	/**
	 * Seconds left on the code button; written by the runnable the timer posts to the UI thread
	 * and by verifyCodeCallback.
	 */
	private int recLen;
	private TimerTask mTimerTask;
	/**
	 * One timer thread per instance, created with it and cancelled in the dialog's dismiss
	 * listener.
	 */
	private Timer timer = new Timer();
	
	/**
	 * Fires on the timer thread, so it posts its work to the UI thread; context must therefore be
	 * an Activity, or the cast fails.
	 */
	class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			((Activity)context).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The first tick runs at once, so starting from 61 the button shows 60 first;
					// the tick that reaches -1 about 61 seconds later cancels this task and
					// restores the button.
					recLen--;
					getCodeBtn.setText(recLen + Resource.getString(context, "waitVerifyCode"));
					if (recLen < 0) {
						// This calls MyTimerTask's cancel, since the Runnable has none; it stops
						// further ticks but leaves the Timer able to run new tasks.
						cancel();
						getCodeBtn.setClickable(true);
						getCodeBtn.setBackgroundResource(Resource.getDrawable(context, "reg_btn_bg_hui"));
						getCodeBtn.setText(Resource.getString(context, "getVerifyCode"));
					}
				}
			});
		}
		
	}
	
	/**
	 * Only a phone that passes Tools.checkPhone starts the request and the countdown. Any earlier
	 * task is cancelled before a new one is scheduled, so two countdowns never decrement recLen
	 * together; the button stays disabled until the count ends or verifyCodeCallback reports a
	 * failure.
	 */
	private void verifyCode() {
		EditText userEdt = regView.findViewById(Resource.getId(context, "userEdt"));
		String user = userEdt.getText().toString().trim();
		if (Tools.checkPhone(user)) {
			recLen = 61;
			getVerifyCode(user);
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			mTimerTask = new MyTimerTask();
			timer.schedule(mTimerTask, 0, 1000);
			getCodeBtn.setClickable(false);
			getCodeBtn.setBackgroundResource(Resource.getDrawable(context, "reg_btn_bg_hui"));
		} else {
			Tools.showToast(context, Resource.getString(context, "error_phone"));
		}
	}
	
	/**
	 * Builds a register-type SMS request, encrypted and signed the same way as doRegister; with no
	 * network it only shows a toast, and the countdown that verifyCode started still runs.
	 */
	private void getVerifyCode(String user) {
		try {
			if (Tools.isNetworkAvailable(context)) {
				VerifySMS verifySMS = new VerifySMS();
				verifySMS.setPhone(user);
				verifySMS.setSmsType(VerifySMSType.register);
				String jsonStr = verifySMS.toJson();
				String md5 = DigestUtil.encodeByMD5(jsonStr + TwPaySetting.appKey);
				String data = Des.encrypt(jsonStr);
				HashMap<String,String> mParamMap = new HashMap<String,String>();
				mParamMap.put("head", TwPaySetting.getHead().encode());
				mParamMap.put("verifySMS", data);
				mParamMap.put("md5", md5);
				HttpAsyncTask task = new HttpAsyncTask(verifyCodeCallback, mParamMap);
				// request type 4: SMS verification code
				task.execute(4);
			} else {
				Tools.showToast(context, Resource.getString(context, "no_interent"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
