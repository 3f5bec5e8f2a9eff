/*
 * Shows a dialog with one text field for the identify code the server sent for a user and passes
 * the typed code to a TwCallback.
 */
package com.tw.velnelin.sdk.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.tw.velnelin.sdk.callback.TwCallback;

/**
 * Asks for the identify code that the server sent for a user (login answer "0086").
 */
public class IndentifyCodeTools {

	private Context context;

	public IndentifyCodeTools(Context context) {
		this.context = context;
	}

	/**
	 * Shows the dialog. OK hands the typed code (trimmed) to the callback; Cancel just closes.
	 */
	public void showIndentifyCodeDialog(String user, final TwCallback callback) {
		// Inflated without a parent because the AlertDialog supplies the container.
		View view = LayoutInflater.from(context).inflate(
				Resource.getLayout(context, "identify_code"), null);
		final EditText codeEdt = view.findViewById(Resource.getId(context, "identifyCodeEdt"));
		// The title is the identify_code_title string followed directly by the user text. Only OK
		// answers; Cancel invokes no callback, so a caller waiting on it hears nothing.
		new AlertDialog.Builder(context)
				.setTitle(Resource.getString(context, "identify_code_title") + user)
				.setView(view)
				.setPositiveButton(Resource.getString(context, "ok"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.responseData(codeEdt.getText().toString().trim());
					}
				})
				.setNegativeButton(Resource.getString(context, "cancel"), null)
				.show();
	}
}
