/*
 * Compound input field that inflates a layout holding an EditText and a clear button, and shows
 * the button only while the field has text. A TextWatcher on the EditText sets the button's
 * visibility after each edit, and clicking the button empties the field. Callers set the hint,
 * input type and text through wrapper methods, or reach the EditText directly.
 */
package com.tw.velnelin.sdk.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tw.velnelin.sdk.tool.Resource;

public class MyEditTextPwd extends LinearLayout {

	private EditText mEditText;
	private ImageView typeImg;
	private ImageView clearImg;

	public MyEditTextPwd(Context context) {
		this(context, null);
	}

	public MyEditTextPwd(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children, so the
		// findViewById calls below must come after it; the IDs are looked up by name at run time.
		layoutInflater.inflate(Resource.getLayout(context, "my_edittext_pwd"), this);
		clearImg = findViewById(Resource.getId(context, "imageView4"));
		mEditText = findViewById(Resource.getId(context, "editText2"));
		clearImg.setOnClickListener(clickListener);
		addTextChangedListener();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the text also fires afterTextChanged.
			mEditText.setText("");
			clearImg.setVisibility(View.GONE);
		}
	};

	private void addTextChangedListener() {
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, programmatic ones included: typing "a" shows the button,
				// and deleting it hides it again.
				if (s.length() > 0) {
					clearImg.setVisibility(View.VISIBLE);
				} else {
					clearImg.setVisibility(View.GONE);
				}
			}
		});
	}

	public void setHint(String hintStr) {
		mEditText.setHint(hintStr);
	}

	public void setInputType(int type) {
		mEditText.setInputType(type);
	}

	public void setTypeImg(int resId) {
	}

	public String getText() {
		return mEditText.getText().toString();
	}

	public void setText(String text) {
		mEditText.setText(text);
		// Puts the cursor after the last character; null text counts as length 0.
		mEditText.setSelection(text == null ? 0 : text.length());
		if (text != null && text.length() > 0) {
			clearImg.setVisibility(View.VISIBLE);
		}
	}

	public EditText getEditText() {
		return mEditText;
	}
}
