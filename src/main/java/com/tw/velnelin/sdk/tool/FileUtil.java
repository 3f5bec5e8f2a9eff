/*
 * Reads and writes small UTF-8 text files on external storage without ever throwing: a failed read
 * returns null, and a failed write is dropped.
 */
package com.tw.velnelin.sdk.tool;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files on external storage (UTF-8).
 */
public class FileUtil {

	/** The device id made by Tools.genarateUUID. */
	public static final String UUID_Path = new File(Environment.getExternalStorageDirectory(),
			".twpay/uuid.txt").getAbsolutePath();

	/**
	 * @return the file's text, or null if it is missing or can't be read
	 */
	public String readSDFile(String path) {
		File file = new File(path);
		// Also null when the path is a directory.
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			// The whole file is buffered in memory, 1024 bytes per read, then decoded as UTF-8.
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * Writes the text, making the folders. Null text and errors (e.g. no storage permission) are
	 * ignored.
	 */
	public void writeSDFile(String path, String text) {
		if (path == null || text == null) {
			return;
		}
		OutputStream out = null;
		try {
			// Any existing file is overwritten, not appended to.
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.isDirectory()) {
				// The result of mkdirs is not checked. If the folder can't be made, opening the
				// file throws and the error is printed.
				parent.mkdirs();
			}
			out = new FileOutputStream(file);
			out.write(text.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Null-tolerant close that ignores a failing close, so the finally blocks never throw.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
