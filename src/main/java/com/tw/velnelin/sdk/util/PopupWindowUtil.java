/*
 * Shows a draggable floating button over the current window once the user is logged in, docks it
 * to the left or right edge on release, and fades it after three idle seconds. getPopupWindowUtil
 * hands out one shared instance and replaces it when its Activity context is destroyed.
 * showPopupWindow adds the view through the WindowManager, and hidePopupWindow removes it. A tap
 * with little movement toggles a user-centre label, and tapping a label opens WebActivity on a
 * signed user-centre URL.
 */
package com.tw.velnelin.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tw.velnelin.sdk.TwPaySetting;
import com.tw.velnelin.sdk.net.HttpUrl;
import com.tw.velnelin.sdk.tool.DigestUtil;
import com.tw.velnelin.sdk.tool.Resource;
import com.tw.velnelin.sdk.tool.Tools;
import com.tw.velnelin.sdk.ui.WebActivity;

/**
 * 
 * @description:弹出窗工具类
 */
public class PopupWindowUtil {
	private View mView = null;
	private WindowManager mWindowManager = null;
	private WindowManager.LayoutParams wmParams = null;
	private Context context = null;
	private static PopupWindowUtil popupWindowUtil;

	/**
	 * Prevents adding the same view to the WindowManager twice, which addView rejects.
	 */
	private Boolean isShown = false;
	/**
	 * Grab point inside the button at ACTION_DOWN; subtracting it from raw coordinates keeps the
	 * button under the finger at the same offset while dragging.
	 */
	private float mTouchX;
	private float mTouchY;
	/**
	 * Latest raw screen position of the finger; openPopupView also reads it to choose which label
	 * to show.
	 */
	private float x;
	private float y;
	/**
	 * Raw position at ACTION_DOWN, used on release to tell a tap from a drag.
	 */
	private float mStartX;
	private float mStartY;
	
	/**
	 * True while a label is showing; it freezes dragging and blocks the fade.
	 */
	private boolean isOpen = false;
	private boolean isHide = false;
	private ImageView popupImg;
	private TextView userCenterTxt1;
	private TextView userCenterTxt2;
	/**
	 * Counts releases. Each release posts a delayed message whose what is the new count. For
	 * example, releases at 0 s and 2 s post messages 1 and 2; message 1 arrives at 3 s, finds
	 * msgNum 2 and is ignored, and message 2 fades the button at 5 s.
	 */
	private int msgNum = 0;
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Such a message is dropped, not deferred, so the button stays opaque until the next
			// release posts a new one.
			if (isHide || isOpen) {
				return;
			}
			// 只处理最近一次触摸后发出的消息
			if (msgNum == msg.what) {
				hidePopupViewAnim();
				isHide = true;
			}
		};
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == userCenterTxt1 || v == userCenterTxt2) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("webTitle", Resource.getString(context, "userCenter"));
				intent.putExtra("webUrl", getUserCenterUrl());
				context.startActivity(intent);
			}else if (v.getId() == Resource.getId(context, "popupImg")) {
				openPopupView();
			}
		}
	};

	public PopupWindowUtil(Context context) {
		this.context = context;
	}
	
	public static PopupWindowUtil getPopupWindowUtil(Context context){
		// && binds tighter than ||, so a new instance is made when none exists or when the held
		// context is a destroyed Activity; a non-Activity context is kept indefinitely.
		if (popupWindowUtil == null || popupWindowUtil.context instanceof Activity && ((Activity) popupWindowUtil.context).isDestroyed()) {
			popupWindowUtil = new PopupWindowUtil(context);
		}
		return popupWindowUtil;
	}

	public void showPopupWindow() {
		if (isShown){
			return;
		}
		
		//如果没有登录，直接返回
		if (!Tools.getLogined(context)) {
			return;
		}
		
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}

		if (wmParams == null) {
			wmParams = new WindowManager.LayoutParams();
			wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
			// NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input and touches outside the button reach
			// the activity underneath.
			wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_FULLSCREEN;
			wmParams.format = PixelFormat.TRANSLUCENT;
			wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// With this gravity, x is an offset from the left edge and y an offset from the
			// vertical centre, which updateViewPosition accounts for.
			wmParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}

		if (mView == null) {
			// The view is built once and reused across hide and show, and wmParams keeps its last
			// position.
			mView = setUpView();
		}

		mWindowManager.addView(mView, wmParams);
		isShown = true;
		// The first fade timer uses what 0, which matches msgNum only until the first release.
		handler.sendEmptyMessageDelayed(0, 3000);
	}

	public void hidePopupWindow() {
		if (isShown && mView != null) {
			mWindowManager.removeView(mView);
			isShown = false;
		}
	}
	
	/**
	 * 
	 * 初始化控件及其事件监听
	 * @return
	 */
	private View setUpView() {
		View view = LayoutInflater.from(context).inflate(
				Resource.getLayout(context, "popup_view"), null);
		
		//用户中心
		userCenterTxt1 = view.findViewById(Resource.getId(context, "userCenterTxt1"));
		userCenterTxt1.setOnClickListener(clickListener);
		userCenterTxt2 = view.findViewById(Resource.getId(context, "userCenterTxt2"));
		userCenterTxt2.setOnClickListener(clickListener);
		
		//弹框
		popupImg = view.findViewById(Resource.getId(context, "popupImg"));
		popupImg.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw coordinates are screen-based, unlike getX and getY, which are relative to
				// the button.
				x = event.getRawX();
				y = event.getRawY();

				switch (event.getAction()) {
				// 当按下进入本对话框时，记录当前鼠标位置相对于对话框的坐标
				case MotionEvent.ACTION_DOWN:
					if (isHide) {
						showPopupView();
						isHide = false;
					}
					mTouchX = event.getX();
					mTouchY = event.getY();
					mStartX = x;
					mStartY = y;
					break;

				// 当拖动的时候
				case MotionEvent.ACTION_MOVE:
					updateViewPosition();// 一直更新当前view的位置
					break;

				// 当抬起的时候
				case MotionEvent.ACTION_UP:
					// More than 5 px on either axis counts as a drag. A release 3 px right and 2
					// px down of the press point is a tap and goes to clickListener.
					if ((Math.abs(x - mStartX) > 5) || (Math.abs(y - mStartY) > 5)) {
						getActionUpX();
						// Repositions with the snapped x while y still follows the finger. On a
						// 1080 px wide screen, releasing at x 700 gives a window x of 1080 minus
						// the grab offset.
						updateViewPosition();
						mTouchY = mTouchX = 0.0f;
					}else{
						clickListener.onClick(v);
					}
					msgNum++;
					handler.sendEmptyMessageDelayed(msgNum, 3000);
					break;
				}
				// Consuming every event means the button never gets a normal click, so the tap
				// path calls clickListener directly.
				return true;
			}
		});
		return view;
	}
	
	/**
	 * [更新当前view的位置]<br/>
	 */
	@SuppressWarnings("deprecation")
	private void updateViewPosition() {
		if (isOpen) {
			return;
		}
		
		// 更新view显示的位置
		wmParams.x = (int) (x - mTouchX);
		// y is measured from the screen middle. For a 1920 px screen, a 100 px view and a finger
		// at 500 grabbed 20 px from its top: 500 - 20 - 960 + 50 = -430.
		wmParams.y = (int) (y - mTouchY
				- mWindowManager.getDefaultDisplay().getHeight() / 2 + mView
				.getHeight() / 2);
		mWindowManager.updateViewLayout(mView, wmParams); // 刷新显示
	}
	
	/**
	 * [ 判断抬起时候view需要停靠的位置]<br/>
	 * [<p>左边和右边<br/>]
	 */
	@SuppressWarnings("deprecation")
	private void getActionUpX() {
		// 获得屏幕宽度
		int width = mWindowManager.getDefaultDisplay().getWidth();
		// For a width of 1080, x up to 540 docks left (x = 0) and anything above docks right (x =
		// 1080).
		if (x > width / 2) {
			x = width;
		} else {
			x = 0;
		}
	}
	
	private void hidePopupViewAnim() {
		// Fades from full to 30% opacity over three seconds. The animation only affects drawing,
		// so the listener sets alpha 0.3 at the end to keep that look.
		AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f,0.3f);
        alphaAnimation.setDuration(3000);
        animationSet.addAnimation(alphaAnimation);
        
        popupImg.startAnimation(animationSet);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				popupImg.setAlpha(0.3f);
			}
		});
	}
	
	private void showPopupView(){
		// Undoes the alpha set when the fade ended.
		popupImg.setAlpha(1.0f);
	}
	
	/**
	 * [打开悬浮视图]<br/>
	 * [<p>根据屏幕大小和x值决定在左面还是右面打开<br/>]
	 */
	@SuppressWarnings("deprecation")
	private void openPopupView(){
		if(isOpen){
			// Closing hides both labels because either one may be showing.
			userCenterTxt1.setVisibility(View.GONE);
			userCenterTxt2.setVisibility(View.GONE);
			isOpen = false;
		}else{
			// 获得屏幕宽度
			int width = mWindowManager.getDefaultDisplay().getWidth();
			// x is the last raw touch, which on a tap is near the press point, so the label chosen
			// depends on which half of the screen the button sits in.
			if (x < width / 2) {
				userCenterTxt2.setVisibility(View.VISIBLE);
			} else {
				userCenterTxt1.setVisibility(View.VISIBLE);
			}
			
			isOpen = true;
		}
	}
	
	private String getUserCenterUrl() {
		StringBuffer openUserCenter = new StringBuffer(HttpUrl.web_url);
		// MD5 over appId, token and appKey joined together; the query repeats appId and token but
		// never appKey.
		String md5 = DigestUtil.encodeByMD5(TwPaySetting.appId
				+ Tools.getLoginUserBean(context).token + TwPaySetting.appKey);
		openUserCenter.append("/sdk-api/user/openUserCenter").append("?appId=")
				.append(TwPaySetting.appId).append("&token=")
				.append(Tools.getLoginUserBean(context).token)
				.append("&userId=").append(Tools.getLoginUserBean(context).userId)
				.append("&md5=").append(md5);
		return openUserCenter.toString();
	}
	
}
