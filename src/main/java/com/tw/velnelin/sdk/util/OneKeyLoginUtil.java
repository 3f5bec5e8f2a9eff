/*
 * Logs in a stored user by id, token and password over the network and hands a LoginResultBean to
 * the caller's callback. login keeps the callback and calls doLogin, which builds a Login request,
 * sends it through HttpAsyncTask and routes the reply to loginTwCallback. That handler branches on
 * the result code. On success it saves the user, marks the session logged in, records device info
 * and answers the caller. A "0086" reply opens an identify-code dialog and retries doLogin with
 * the entered code. Other outcomes set a code on loginResultBean and show a toast without calling
 * the caller back.
 */
package com.tw.velnelin.sdk.util;

import android.content.Context;

import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.Login;
import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.bean.LoginResultBean;
import com.tw.velnelin.sdk.bean.UserBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.net.HttpAsyncTask;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.IndentifyCodeTools;
import com.tw.velnelin.sdk.tool.RecordTerminal;
import com.tw.velnelin.sdk.tool.RecordTerminalByUserInfo;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;

import java.util.HashMap;

import org.json.JSONObject;

public class OneKeyLoginUtil {
	private Context context;
	private TwCallback callback;
	private LoginResultBean loginResultBean;
	/**
	 * Set by every doLogin call. The "0086" retry reuses them, and pwd is the value saved in the
	 * stored UserBean.
	 */
	private String user;
	private String pwd;

	public OneKeyLoginUtil(Context context) {
		this.context = context;
	}

	/**
	 * 一键登录
	 */

	public void login(UserBean userBean, TwCallback callback) {
		this.callback = callback;
		doLogin(userBean.userId, userBean.token, userBean.userPwd, null);
	}

	private TwCallback loginTwCallback = new TwCallback() {

		@Override
		public void responseData(Object object) {
			ReturnObject returnObject = (ReturnObject) object;
			// A fresh bean is made for each reply, so fields from an earlier attempt never carry
			// into this result.
			loginResultBean = new LoginResultBean();
			if (returnObject != null) {
				try {
					String resultCode = returnObject.getResultCode();
					// A null result code throws here and lands in the catch branch, which gives
					// code "04".
					if (resultCode.equals("0000")) {
						JSONObject jsonObject = new JSONObject(Des
								.decrypt(returnObject.getContent()));
						loginResultBean.code = "01";
						loginResultBean.userId = jsonObject.getString("userId");
						loginResultBean.nickName = jsonObject
								.getString("userNick");
						loginResultBean.token = jsonObject.getString("token");
						String phone = "";

						// The key is checked before reading because getString throws when "phone"
						// is absent; otherwise phone stays empty.
						if (Des.decrypt(returnObject.getContent()).indexOf(
								"phone") != -1) {
							phone = jsonObject.getString("phone");
						}

						// 设置当前登陆用户信息
						Tools.setLoginUserBean(
								context,
								new UserBean(loginResultBean.userId,
										loginResultBean.token, pwd,
										loginResultBean.nickName, phone));
						Tools.setLogined(context, true);

						// 收集用户登录设备信息
						recordTerminal(context);

						// The caller is answered only after the user is stored and marked logged
						// in, so it can read Tools.getLoginUserBean right away.
						callback.responseData(loginResultBean);
						
					} else if (resultCode.equals("0086")) {
						// 重复登陆验证
						IndentifyCodeTools indentifyCodeTools = new IndentifyCodeTools(
								context);
						indentifyCodeTools.showIndentifyCodeDialog(
								user, new TwCallback() {

									@Override
									public void responseData(
											Object indentifyCode) {
										// The retry sends no token and relies on the saved user
										// id, the password and the entered code.
										doLogin(user, null, pwd,
												(String) indentifyCode);
									}
								});
					} else if (resultCode.equals("999999")) {
						loginResultBean.code = "04";
						Tools.setLogined(context, false);
						Tools.showToast(context,
								Resource.getString(context, "interent_busy"));
					} else {
						Tools.setLogined(context, false);
						loginResultBean.code = "02";
						// Any other code shows the reply content, without decryption, as the toast
						// text.
						Tools.showToast(context, returnObject.getContent());
					}
				} catch (Exception e) {
					loginResultBean.code = "04";
					Tools.setLogined(context, false);
					Tools.showToast(context,
							Resource.getString(context, "system_busy"));
				}
			} else {
				loginResultBean.code = "04";
				Tools.setLogined(context, false);
				Tools.showToast(context,
						Resource.getString(context, "system_busy"));
			}
		}
	};

	/**
	 * 登录
	 */
	private void doLogin(String userId, String token, String password,
			String indentifyCode) {
		// With no network, no request is sent and the callback is never called; only a toast
		// appears.
		if (Tools.isNetworkAvailable(context)) {
			try {
				user = userId;
				pwd = password;
				Login login = new Login();
				login.setPhone(userId);
				login.setToken(token);
				login.setPassword(password);
				login.setIndentifyCode(indentifyCode);

				String loginJson = login.toJson();

				HashMap<String, String> param = new HashMap<String, String>();
				param.put("head", TwPaySetting.getHead().encode());
				// The request carries the login JSON encrypted with Des.encrypt, plus an MD5
				// digest of the plain JSON with appKey appended.
				param.put("login", Des.encrypt(loginJson));
				param.put("md5", DigestUtil.encodeByMD5(loginJson
						+ TwPaySetting.appKey));

				// 加载
				HttpAsyncTask httpAsyncTask = new HttpAsyncTask(
						loginTwCallback, param);
				httpAsyncTask.execute(1);
			} catch (Exception e) {
				// A failure while building the request is only printed; no toast or callback
				// follows.
				e.printStackTrace();
			}
		} else {
			Tools.showToast(context, Resource.getString(context, "no_interent"));
		}
	}
	
	/**
	 * 
	 * @description:记录用户登录设备信息
	 */
	private void recordTerminal(Context context) {
		RecordTerminal r = new RecordTerminal();
		// Reads back the user that was just stored. If userId is not numeric, parseLong throws,
		// and the reply handler's catch marks the session logged out again with code "04", even
		// though the user was already saved.
		r.setUserId(Long.parseLong(Tools.getLoginUserBean(context).userId));
		r.setContext(context);
		r.start();

		RecordTerminalByUserInfo recordTerminalByUserInfo = new RecordTerminalByUserInfo();
		recordTerminalByUserInfo.recordUserAttr(context);
	}
}
