/*
 * Text field with a clear button, used for account entry when inflated from a layout.
 */
package com.tw.velnelin.sdk.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.tw.velnelin.sdk.tool.Resource;

/**
 * Plain text field with a clear button: a {@link MyEditTextPwd} that shows what is typed.
 */
public class MyEditText extends MyEditTextPwd {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only the layout constructor switches to plain text and sets the hint. The one-argument
		// constructor keeps the parent's settings.
		setInputType(InputType.TYPE_CLASS_TEXT);
		setHint(Resource.getString(context, "account"));
	}
}
