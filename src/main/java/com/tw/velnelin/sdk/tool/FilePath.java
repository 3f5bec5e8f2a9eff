package com.tw.velnelin.sdk.tool;

import android.os.Environment;

import java.io.File;

/**
 * Files the SDK keeps on external storage.
 */
public class FilePath {

	/** The saved user (Des text of its JSON). */
	public static final String User_Path = new File(Environment.getExternalStorageDirectory(),
			".twpay/user.txt").getAbsolutePath();
}
