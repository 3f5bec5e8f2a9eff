/*
 * Keeps a single static progress dialog for requests in flight; showing a new one first closes the
 * old one.
 */
package com.tw.velnelin.sdk.tool;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time, for requests in flight.
 */
@SuppressWarnings("deprecation")
public class DialogTool {

	private static ProgressDialog dialog;

	/**
	 * Shows the message in a progress dialog, closing any earlier one.
	 */
	public static void dialogShow(Context context, String msg) {
		dialogDimiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		// Touching outside does not close it, so callers close it with dialogDimiss.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Closes the progress dialog if it is showing.
	 */
	public static void dialogDimiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared even when not showing, so the old dialog and its context are no longer held.
			dialog = null;
		}
	}
}
