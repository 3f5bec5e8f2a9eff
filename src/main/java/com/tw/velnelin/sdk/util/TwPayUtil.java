/*
 * Runs an in-app payment dialog. doPayDialog stores the caller's intent and callback, builds the
 * dialog, shows the amount and asks the server for the app's pay channels; payTypeCallback fills a
 * grid with them. Tapping a channel sends an order through toSendOrder, and requestCallback opens
 * the matching web page, Alipay tool or HeePayActivity. Every path ends by dismissing the dialog,
 * whose dismiss listener restores the popup window and reports payResultBean as JSON. payIntent,
 * paywayInfo and payResultBean are shared across these asynchronous steps, so doPayDialog must run
 * before any callback fires.
 */
package com.tw.velnelin.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qualatec.sdk.orm.model.AppInfo;
import com.qualatec.sdk.orm.model.PayRequestInfo;
import com.qualatec.sdk.orm.model.PaywayInfo;
import com.qualatec.sdk.util.Des;
import com.qualatec.sdk.vo.AppPayWay;
import com.qualatec.sdk.vo.OrderRepsonseVo;
import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.adapter.PayTypeAdapter;
import com.tw.velnelin.sdk.alipay.AlipayTool;
import com.tw.velnelin.sdk.alisdkpay.AliSdkPayTool;
import com.tw.velnelin.sdk.bean.PayResultBean;
import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.callback.TwPayCallBack;
import com.tw.velnelin.sdk.net.HttpAsyncTask;
import com.tw.velnelin.sdk.tool.DialogTool;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.WebActivity;
import com.tw.velnelin.sdk.widget.MyGridView;
import com.tw.velnelin.sdk.wxpay.HeePayActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TwPayUtil {
	
	/**
	 * One shared instance, replaced only when its context is an Activity that has been destroyed.
	 */
	private static TwPayUtil twPayUtil = null;
	
	private Context context;
	
	private Dialog dialog;
	
	private View dialogView;
	
	private View payView;
	
	private Intent payIntent;
	
	private TwPayCallBack payCallBack;
	
	private PaywayInfo paywayInfo;
	
	private PayResultBean payResultBean;
	
	
	

	/**
	 * A live cached instance keeps its first context even when a different context is passed in; a
	 * new one is built only when none exists or the cached Activity is destroyed.
	 */
	public static TwPayUtil getTwPayUtil(Context context){
		if(twPayUtil == null || twPayUtil.context instanceof Activity && ((Activity) twPayUtil.context).isDestroyed()){
			twPayUtil = new  TwPayUtil(context);
		}
		return twPayUtil;
	}

	/**
	 * Built once per instance with the MyDialog style and reused on later doPayDialog calls on the
	 * same instance.
	 */
	private Dialog getDialog(Context context){
		if(dialog == null){
			dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		}
		return dialog;
	}
	public TwPayUtil(Context context){
		this.context = context;
	}
	
	/**
	 * The close image sets code "05" before dismissing, so the dismiss listener reports "05"
	 * instead of its "02" default.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.getId() == Resource.getId(context, "closeImg")){
				dialog.dismiss();
			    payResultBean.code = "05";
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * 显示支付对话框
	 * @param intent 支付数据
	 * @param twPayCallBack 支付结果
	 */
	public void doPayDialog(Intent intent, TwPayCallBack twPayCallBack){
		payIntent = intent;
		payCallBack = twPayCallBack;
	    // A fresh bean per call keeps an earlier result code from leaking into this payment;
	    // serialNumber starts as the caller's orderId and requestCallback later replaces it with
	    // the server's serial number.
	    payResultBean = new PayResultBean();
	    payResultBean.serialNumber = payIntent.getStringExtra("orderId");
		LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		dialogView = Tools.setSDKDialogScreen(inflater, Resource.getLayout(context, "dialog_port"), Resource.getLayout(context, "dialog"));
		payView = dialogView.findViewById(Resource.getId(context, "payView"));
		selectShowView();
		dialog.setContentView(dialogView);
		dialog.show();
		// Touches outside cannot close the dialog; only the back key below, the close image or a
		// payment result dismiss it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent event) {
				boolean flag = false;
				switch (code) {
				// Back dismisses without setting a code, so the dismiss listener reports "02".
				case KeyEvent.KEYCODE_BACK:
					dialog.dismiss();
					flag = true;
					break;
				}
				return flag;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				// Restores the popup window hidden near the end of doPayDialog, whatever path
				// closed the dialog.
				PopupWindowUtil.getPopupWindowUtil(context).showPopupWindow();
				if(payResultBean.code == null || payResultBean.code.length() == 0 ){
					payResultBean.code = "02";
				}
				payCallBack.responseData(Tools.ToJson(payResultBean));
			}
		});
		PopupWindowUtil.getPopupWindowUtil(context).hidePopupWindow();
		// Runs after the listeners are attached; getPayType only starts an asynchronous request,
		// and the grid fills when payTypeCallback runs.
		setPayAmount();
		getPayType();
	}
	
	/**
	 * 选择显示界面
	 */
	private void selectShowView(){
		payView.setVisibility(View.VISIBLE);
		dialogView.findViewById(Resource.getId(context, "closeImg")).setOnClickListener(clickListener);
		
		TextView titleTxt = payView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(Resource.getString(context, "payCenter"));
	}
	
	/**
	 * 获取sdk支持的支付方式
	 */
	private void getPayType() {
		// This request is signed with the MD5 of the app key alone, unlike the order request.
		String md5 = DigestUtil.encodeByMD5(TwPaySetting.appKey);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("head", TwPaySetting.getHead().encode());
		param.put("md5", md5);
		HttpAsyncTask httpAsyncTask = new HttpAsyncTask(payTypeCallback, param);
		httpAsyncTask.execute(5);
	}
	
	private TwCallback payTypeCallback = new TwCallback() {
		@Override
		public void responseData(Object object) {
			ReturnObject returnObject = (ReturnObject)object;
			// Only result "0000" with decryptable content fills the grid; otherwise the code
			// becomes "02" while the dialog stays open, so the user must close it to get that
			// result.
			if(returnObject != null && returnObject.getResultCode().equals("0000")){
				try {
					AppPayWay appPayWay = (AppPayWay)new AppPayWay().formJson(Des.decrypt(returnObject.getContent()));  
					AppInfo appInfo = appPayWay.getAppInfo();
					setAppName(appInfo.getAppName());
                    List<PaywayInfo> paywayInfoList = new ArrayList<PaywayInfo>();
					for(PaywayInfo info : appPayWay.getPaywayInfos()){
						paywayInfoList.add(info);
					}
					setGridView(paywayInfoList);
				} catch (Exception e) {
					e.printStackTrace();
					payResultBean.code = "02";
				}
			}else {
				payResultBean.code = "02";
			}
		}
	};
	
	/**
	 * 显示支付方式
	 * @param paywayInfoList 服务器请求获取的支付通道数据集合
	 */
	private void setGridView(final List<PaywayInfo> paywayInfoList){
		MyGridView mGridView = payView.findViewById(Resource.getId(context, "payGridView"));
		PayTypeAdapter payTypeAdapter = new PayTypeAdapter(context, paywayInfoList);
		mGridView.setAdapter(payTypeAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The chosen channel is kept in a field because requestCallback checks its style
				// and type again once the order returns. Unknown combinations show a toast and set
				// "02" without sending anything or closing the dialog.
				paywayInfo = paywayInfoList.get(position);
				if("1".equals(paywayInfo.getPayStyle())){//网页支付
					toSendOrder(paywayInfo);
				}else if("2".equals(paywayInfo.getPayStyle()) && "1".equals(paywayInfo.getPayType())){//客户端支付,支付宝
					toSendOrder(paywayInfo);
				}
				else if("2".equals(paywayInfo.getPayStyle()) && "2".equals(paywayInfo.getPayType())){//客户端支付
					toSendOrder(paywayInfo);
				}
				else if("2".equals(paywayInfo.getPayStyle()) && "3".equals(paywayInfo.getPayType())){//客户端支付,sdk支付宝
					toSendOrder(paywayInfo);
				}
				else if("2".equals(paywayInfo.getPayStyle()) && "4".equals(paywayInfo.getPayType())){//客户端支付,汇付宝
					toSendOrder(paywayInfo);
				}else{
					Tools.showToast(context, "支付方式不存在");
				    payResultBean.code = "02";
				}
			}
		});
	}
	
	/**
	 * 提交订单给服务器
	 */
	private void toSendOrder(PaywayInfo paywayInfo){
		DialogTool.dialogShow(context, "提交订单");
		final PayRequestInfo payinfo = new PayRequestInfo();
		payinfo.setAppId((int)TwPaySetting.appId);
		payinfo.setChannelId((int)TwPaySetting.channelId);
		payinfo.setPayWayId(paywayInfo.getPayWayId());
		// A missing or non-numeric amount extra throws here, before any request is sent.
		payinfo.setAmount(new BigDecimal(payIntent.getStringExtra("amount")));
		payinfo.setChannelOrderCode(payIntent.getStringExtra("orderId"));
		payinfo.setImei(Tools.getMoblieImei(context));
		payinfo.setSdkVersion(TwPaySetting.sdkVersion);
		payinfo.setRequestdata(payIntent.getStringExtra("requestData"));
		payinfo.setUserId(Tools.getLoginUserBean(context).userId);
		// For type "4" the memo is a small JSON object of ip, goodName and description, then
		// DES-encrypted. goodName is escaped by JSONObject.quote, while the description only has
		// its double quotes removed, so He said "hi" becomes He said hi. If encryption throws, the
		// memo stays unset and the order is still sent.
		if("4".equals(paywayInfo.getPayType())){
			String ip = DeviceUtil.getLocalIpAddress();
			String goodName = payIntent.getStringExtra("goodName");
			try {
				StringBuilder memo=new StringBuilder();
				memo.append("{");
				memo.append("\"ip\":");
				memo.append("\"");
				memo.append(ip);
				memo.append("\"");
				memo.append(",");
				memo.append("\"goodName\":");
				memo.append(JSONObject.quote(goodName));
				memo.append(",");
				memo.append("\"description\":");
				memo.append("\"");
				memo.append(payIntent.getStringExtra("Description").replaceAll("\"", ""));
				memo.append("\"");
				memo.append("}");
				payinfo.setMemo(Des.encrypt(memo.toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			payinfo.setMemo(payIntent.getStringExtra("Description"));
		}
		// Signature is the MD5 of the request's JSON followed directly by the app key.
		String md5 = DigestUtil.encodeByMD5(payinfo.toJson() + TwPaySetting.appKey);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("head", TwPaySetting.getHead().encode());
		param.put("payRequest", payinfo.encode());
		param.put("md5", md5);
		HttpAsyncTask httpAsyncTask = new HttpAsyncTask(requestCallback,param);
		httpAsyncTask.execute(6);  
	}
	
	/**
	 * 支付通道请求回调
	 */
	private TwCallback requestCallback = new TwCallback() {
		
		@Override
		public void responseData(Object object) {
			System.out.println(String.valueOf(object));
			// Closes the progress dialog opened by toSendOrder before any branch runs.
			DialogTool.dialogDimiss();
			ReturnObject returnObject = (ReturnObject)object;
			if(returnObject != null && returnObject.getResultCode().equals("0000")){
				try{
					OrderRepsonseVo orderInfo = (OrderRepsonseVo)new OrderRepsonseVo().decode(returnObject.getContent());
					payResultBean.serialNumber = orderInfo.getSerialNumber();
					// Web and both Alipay branches hand over callback, so their result dismisses
					// the dialog later; HeePayActivity reports back through setPayResultInfo
					// instead. Type "2" closes at once with "02".
					if("1".equals(paywayInfo.getPayStyle())){
						//网页支付
						Intent intent = new Intent(context, WebActivity.class);
						intent.putExtra("webTitle", paywayInfo.getPayWayName());
						intent.putExtra("webUrl", orderInfo.getPayUrl());
						// Static fields on WebActivity must be set before the activity starts,
						// since the result comes back through them.
						WebActivity.webType = 2;
						WebActivity.twCallback = callback;
						context.startActivity(intent);
					}else if("2".equals(paywayInfo.getPayStyle()) && "1".equals(paywayInfo.getPayType())){
						AlipayTool.getInstance(context).alipayPay(orderInfo.getPayRequestData(), callback);
					}else if("2".equals(paywayInfo.getPayStyle()) && "3".equals(paywayInfo.getPayType())){
						AliSdkPayTool.getInstance(context).alipayPay(orderInfo.getPayRequestData(), callback);
					}
					else if("2".equals(paywayInfo.getPayStyle()) && "4".equals(paywayInfo.getPayType())){
						// payRequestData must be JSON holding token_id and agent_id; a missing key
						// throws JSONException, which the catch below turns into "02" and a
						// dismiss.
						JSONObject jsonObject = new JSONObject(orderInfo.getPayRequestData());
						String tokenId = jsonObject.getString("token_id");
				        String agentId = jsonObject.getString("agent_id");
				        Intent intent = new Intent(context,HeePayActivity.class);
				        intent.putExtra("tokenId", tokenId);
				        intent.putExtra("agentId", agentId);
				        intent.putExtra("orderNumber", orderInfo.getSerialNumber());
				        context.startActivity(intent);
					}
					else if("2".equals(paywayInfo.getPayStyle()) && "2".equals(paywayInfo.getPayType())){
						payResultBean.code = "02";
						dialog.dismiss();
					}else{
                       Tools.showToast(context, "支付方式不存在");
                       payResultBean.code = "02";
					   dialog.dismiss();
					}
				}catch(Exception e){
					e.printStackTrace();
					payResultBean.code = "02";
					dialog.dismiss();
				}
			}else {
				payResultBean.code = "02";
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * 设置应用名称
	 */
	private void setAppName(String appName){
		TextView appNameTxt = payView.findViewById(Resource.getId(context, "payAppName"));
		appNameTxt.setText(appName);
		
		TextView userIdTxt = payView.findViewById(Resource.getId(context, "payUserId"));
		userIdTxt.setText(Tools.getLoginUserBean(context).userId);
	}
	
	/**
	 * 设置购买金额
	 */
	private void setPayAmount(){
		TextView orderAmountTxt = payView.findViewById(Resource.getId(context, "orderAmount"));
		orderAmountTxt.setText(Resource.getString(context, "yuan") + payIntent.getStringExtra("amount"));
	}
	/**
	 * 支付结果回调
	 */
	TwCallback callback = new TwCallback() {
		@Override
		public void responseData(Object object) {
			if(object == null){
				payResultBean.code = "02";
		    }
			payResultBean.code = (String)object;
			dialog.dismiss();
	     }
	 };
	 
	  /**
	   * Maps a HeePay activity result to a code. With resultCode 4128, respCode "01" gives "01",
	   * "00" gives "04" and "-1" gives "02"; any other respCode leaves the code as it was. Any
	   * other resultCode gives "02".
	   */
	  public void setPayResultInfo(Intent intent,int resultCode) { 
	    	
	    	if (resultCode == 4128) {
	            // For resultCode 4128 the intent must carry extras, or this line throws before any
	            // code is set.
	            String respCode = intent.getExtras().getString("respCode");
	            System.out.println("respCode is " + respCode );
	            if("01".equals(respCode)){
	            	payResultBean.code = "01";
	            	System.out.println("支付成功");
	            }
	            if("00".equals(respCode)){
	            	payResultBean.code = "04";
	            	System.out.println("处理中...");
	            }
	            if("-1".equals(respCode)){
	            	payResultBean.code = "02";
	            	System.out.println("支付失败");
	            }
	    	}else{
	    		payResultBean.code = "02";
	    		System.out.println("支付取消");
	    	}
	        	
	    	// Routes the code through callback so this path also dismisses the dialog and reports
	    	// the same way as the web and Alipay paths.
	    	callback.responseData(payResultBean.code);
	   
	    }

}
