/*
 * Shows a web page in a WebView under a title bar with close and back controls, and reports a
 * result string to the static twCallback when the page flow ends. Callers set the static webType
 * and twCallback, then pass "webTitle" and "webUrl" extras in the launching Intent. onCreate lays
 * out the screen, fills the title bar and configures the WebView, which then loads the URL. Back
 * navigation walks the WebView history until the current page ends in "index.jsp", then the
 * activity finishes. Reaching a card-payment success page answers "01" at once; onDestroy answers
 * any other exit.
 */
package com.tw.velnelin.sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.tw.velnelin.sdk.callback.TwCallback;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;

public class WebActivity extends Activity {
	/**
	 * Read only in the URL override: the card-payment success page produces a result only when
	 * this equals 2. It is static, so it must be set before the activity starts and it carries
	 * over to later instances.
	 */
	public static int webType;
	private Context context = this;
	/**
	 * All child views, including the WebView, are looked up inside this container, so setTitle
	 * must run before setWebView.
	 */
	private View mWebView;
	private WebView webView;
	/**
	 * Result code for twCallback; it stays null unless the success page is reached.
	 */
	private String code;
	/**
	 * Static receiver of the result. When it is null, nothing is reported, and the success page
	 * neither answers nor closes the activity.
	 */
	public static TwCallback twCallback;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Tools.setSDKScreen(this, Resource.getLayout(context, "dialog_web"), Resource.getLayout(context, "dialog_web"));
		init();
	}

	private void init() {
		setTitle();
		setWebView();
	}
	
	/**
	 * 设置标题
	 */
	private void setTitle() {
		mWebView = findViewById(Resource.getId(context, "mWebView"));
		String titleStr = getIntent().getStringExtra("webTitle");
		selectShowView(titleStr);
	}

	/**
	 * [ 获取加载url]<br/>
	 * @return
	 */
	private String getUrl(){
		return getIntent().getStringExtra("webUrl");
	}
	
	/**
	 * [选择控制view控件]<br/>
	 */
	private void selectShowView(String title){
		// Both controls share clickListener, which tells them apart by resource id.
		ImageView closeImg = mWebView.findViewById(Resource.getId(context, "close"));
		closeImg.setVisibility(View.VISIBLE);
		closeImg.setOnClickListener(clickListener);
		
		View backView = mWebView.findViewById(Resource.getId(context, "backView"));
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(clickListener);
		
		TextView titleTxt = mWebView.findViewById(Resource.getId(context, "titleTxt"));
		titleTxt.setText(title);
		
		setWebView();
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == Resource.getId(context, "close")) {
				finish();
			}else if (v.getId() == Resource.getId(context, "backView")) {
				// A page ending in "index.jsp" counts as the root, so back from it closes the
				// activity even when history exists. For example, with history A then index.jsp,
				// back finishes the activity instead of returning to A.
				if (webView.canGoBack() && !webView.getUrl().endsWith("index.jsp")) {
					webView.goBack();
				}else{
					finish();
				}
			}
		}
	};
	
	/*重写系统自带的返回按钮*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of the back key is handled. The second condition is the exact
		// complement of the first one's WebView test, so every back press is consumed here and the
		// default key handling never runs for it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && webView.canGoBack() && !webView.getUrl().endsWith("index.jsp")) {
			webView.goBack();
			return true;
		}else if((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (!webView.canGoBack() || webView.getUrl().endsWith("index.jsp"))){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A paid page has already answered "01" when it was reached.
		if (twCallback != null && !"01".equals(code)) {
			// Any exit without reaching the success page (close button, back, or the JS exit)
			// leaves code null, and that is reported as "05".
			if (code == null) {
				code = "05";
			}
			twCallback.responseData(code);
		}
	}

	/**
	 * [初始化加载数据]<br/>
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
		webView = mWebView.findViewById(Resource.getId(context, "webView"));
		WebSettings setting = webView.getSettings();
		// 启用JS
		setting.setJavaScriptEnabled(true);

		setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 设置webview推荐使用的窗口，使html界面自适应屏幕
		setting.setUseWideViewPort(false);
		// Registered before the first loadUrl so the object is already present on the initial
		// page.
		webView.addJavascriptInterface(new JsExitListener(context), "exitListner");
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				
				// Replaces the page's alert() with a native dialog. The JsResult must be resolved
				// on every path or the page's script stays waiting, so the button confirms it and
				// cancelling the dialog (back key, since it is cancelable) cancels it.
				AlertDialog.Builder b = new AlertDialog.Builder(WebActivity.this.context).setMessage(message).setPositiveButton("确认",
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
				// Returning true tells the WebView that this client is showing the alert itself.
				return true;
			}
		});
		
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 点卡支付成功页面
				if (url.indexOf("cardspaysuccess.jsp") != -1 && webType == 2) {
					// The match is a substring anywhere in the URL. When twCallback is null, code
					// is still set to "01", but the activity stays open and the page is not
					// loaded, because this branch never calls loadUrl.
					code = "01";
					if (twCallback != null) {
						twCallback.responseData(code);
						WebActivity.this.finish();
					}
				} else {
					// Every other URL loads inside this same WebView, and returning true below
					// marks each navigation as handled here.
					view.loadUrl(url);
				}
				return true;
			}
		});
		// The first load uses the "webUrl" extra.
		webView.loadUrl(getUrl());
	}
	
	/*在js中调用window.exitListner.click(...)，就会触发此方法，关闭当前页面*/
	public class JsExitListener{  
		private Context context;  
		public JsExitListener(Context context){  
		this.context=context;  
		}  

	
		@JavascriptInterface  
		public void click(String str){ 
			// The string argument is ignored; any call from the page closes the activity, which
			// then reports through onDestroy.
			WebActivity.this.finish();
		} 
	}
	
	@SuppressWarnings("deprecation")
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
		
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public void onPageStarted(WebView view,String url,Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
