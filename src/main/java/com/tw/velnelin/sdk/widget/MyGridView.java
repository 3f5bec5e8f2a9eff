/*
 * A GridView that measures every row instead of only a scrolling window, so a scrolling parent can
 * size it to its full content.
 */
package com.tw.velnelin.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Grid that takes the full height of its items, so it can sit in a scrolling panel.
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest size it
		// can hold. AT_MOST with that size lets the grid report the height of all its rows.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
