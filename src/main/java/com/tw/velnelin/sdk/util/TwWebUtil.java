/*
 * Shows a URL in a WebView inside a dialog and reports an outcome code to a callback. getWebUtil
 * keeps one shared instance, doWebDialog fills the reused dialog, and setWebView sets up the page
 * with a JavaScript bridge and URL interception. The shared code field decides the result:
 * reaching the payment-success page sets "01" and reports it at once, and closing the dialog by
 * any route reports "02" unless "01" was already set.
 */
package com.tw.velnelin.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.tool.Resource;

public class TwWebUtil {
	
	private static TwWebUtil twWebUtil;
	private Context context;
	private String mUrl;
	private TwCallback callback;
	private Dialog dialog;
	private View dialogView;
	private View mWebView;
	private String code;
	public static int webType;
	private WebView webView;
	
	/**
	 * A new instance replaces the stored one when there is none or its context is an Activity that
	 * has been destroyed; && binds before ||, so an instance with a non-Activity context is always
	 * kept.
	 */
	public static TwWebUtil getWebUtil(Context context) {
		if (twWebUtil == null || twWebUtil.context instanceof Activity && ((Activity) twWebUtil.context).isDestroyed()) {
			twWebUtil = new TwWebUtil(context);
		}
		return twWebUtil;
	}
	
	/**
	 * The dialog is bound to the context of the first call and reused afterwards.
	 */
	private Dialog getDialog(Context context) {
		if (dialog == null) {
			dialog = new Dialog(context, Resource.getStyle(context, "MyDialog"));
		}
		return dialog;
	}
	
	public TwWebUtil(Context context) {
		this.context = context;
	}
	
	public void doWebDialog(String url, String title, TwCallback twCallback) {
		this.mUrl = url;
		this.callback = twCallback;
		// Reset on each call so a success from an earlier page cannot suppress this dialog's "02".
		this.code = null;
		final LayoutInflater inflater = LayoutInflater.from(context);
		dialog = getDialog(context);
		dialogView = inflater.inflate(Resource.getLayout(context, "dialog_web"), null);
		mWebView = dialogView.findViewById(Resource.getId(context, "mWebView"));
		selectShowView(title);
		dialog.setContentView(dialogView);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = true;
				// Only the key-up of Back acts: it steps back in the page history, unless there is
				// none or the current page ends with index.jsp, and then the dialog closes. Other
				// keys and the key-down return false.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
						&& webView.canGoBack() && !webView.getUrl().endsWith("index.jsp")) {
					webView.goBack();
				} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
						&& (!webView.canGoBack() || webView.getUrl().endsWith("index.jsp"))) {
					TwWebUtil.this.dialog.dismiss();
				} else {
					flag = false;
				}
				return flag;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// The popup is shown again on every dismissal, including after success.
				PopupWindowUtil.getPopupWindowUtil(context).showPopupWindow();
				if (callback != null && !"01".equals(code)) {
					code = "02";
					callback.responseData(code);
				}
			}
		});
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == Resource.getId(context, "closeImg")) {
				dialog.dismiss();
			}
		}
	};
	
	/**
	 * Exposed to page scripts as exitListner; click ignores its argument and closes the dialog,
	 * which runs the usual dismiss handling.
	 */
	public class JsExitListener {
		private Context context;

		public JsExitListener(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void click(final String str) {
			dialog.dismiss();
		}
	}
	
	private void selectShowView(String title) {
		dialogView.findViewById(Resource.getId(context, "closeImg")).setOnClickListener(clickListener);
		TextView titleTxt = mWebView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(title);
		setWebView();
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		webView = mWebView.findViewById(Resource.getId(context, "webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings().setUseWideViewPort(false);
		webView.addJavascriptInterface(new JsExitListener(context), "exitListner");
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result) {
				AlertDialog.Builder b = new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确认", 
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						});
				b.setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
				b.setTitle("提示:");
				b.setCancelable(true);
				b.create();
				b.show();
				return true;
			}
		});
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL containing cardspaysuccess.jsp is not loaded; code becomes "01" and goes
				// to the callback, which also stops onDismiss from sending "02". Every other URL
				// loads in this same WebView, and returning true keeps the navigation from being
				// handled anywhere else.
				if (url.indexOf("cardspaysuccess.jsp") != -1) {
					code = "01";
					callback.responseData(code);
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		// Loaded after the clients are set so the first navigation already goes through them.
		webView.loadUrl(mUrl);
	}
	
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
