/*
 * Sends blocking HTTP form posts. post builds the UTF-8 form body, writes it with a fixed length
 * and returns the reply as text. initNewPwd is the same post aimed at the password address.
 */
package com.tw.velnelin.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking form posts. Call off the main thread.
 */
public class HttpDataNet {

	/**
	 * Milliseconds, applied to the connect and to each read rather than to the whole call.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * Posts the parameters form-urlencoded (UTF-8); null values are left out.
	 * @return the reply body
	 * @throws IOException on a network failure or a reply other than 200
	 */
	public String post(String url, Map<String, String> params) throws IOException {
		if (url == null) {
			throw new IOException("no address: server addresses not set");
		}
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Entries with a null key or value are skipped, and the order follows the map's
				// iteration. For example, a = "1 2" and b = null become "a=1+2", since URLEncoder
				// writes a space as +.
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		byte[] body = form.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The body bytes must be ready first, because fixed-length mode sends exactly
			// body.length bytes as the Content-Length.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status other than 200, even another 2xx, throws without reading the body.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status + " from " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1) {
					buf.write(b, 0, n);
				}
				// The reply is decoded as UTF-8 whatever charset the server declares.
				return new String(buf.toByteArray(), StandardCharsets.UTF_8);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * Posts a new password request (head, initPassword, md5).
	 * @return the reply body
	 */
	public String initNewPwd(HashMap<String, String> params) throws IOException {
		// Throws the no-address IOException if HttpUrl.initSetUrl has not set this address.
		return post(HttpUrl.initPassword_url, params);
	}
}
