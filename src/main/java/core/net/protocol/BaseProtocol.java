package core.net.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.protocol.listener.ProtocolListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 协议基类：把 action 和参数 POST 到推送服务器，解析返回的 JSON
 */
public abstract class BaseProtocol {
	private static final int TIMEOUT = 10 * 1000;

	protected String mActionName;// 协议名

	private final Context mContext;
	private final ProtocolListener mListener;

	public BaseProtocol(Context context, ProtocolListener l) {
		mContext = context;
		mListener = l;
	}

	/**
	 * 解析服务器返回的结果，在后台线程调用
	 */
	public abstract Object parseResult(JSONObject result);

	/**
	 * 填充请求参数
	 */
	@SuppressWarnings("rawtypes")
	public abstract void setupKeyValues(TreeMap kvDict);

	/**
	 * 在后台线程发送请求，结果在主线程交给监听器
	 */
	@SuppressWarnings("rawtypes")
	public void request() {
		final Handler handler = new Handler(Looper.getMainLooper());
		final TreeMap kvDict = new TreeMap();
		final String server;
		try {
			setupKeyValues(kvDict);
			server = readServer();
		} catch (Exception e) {
			postFailure(handler, e);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = parseResult(new JSONObject(post(server, kvDict)));
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (mListener != null)
								mListener.onSuccess(result);
						}
					});
				} catch (Exception e) {
					postFailure(handler, e);
				}
			}
		}).start();
	}

	private void postFailure(Handler handler, Exception e) {
		final String error = e.getMessage() != null ? e.getMessage() : e.toString();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onFailure(error);
			}
		});
	}

	/** 从 assets/push.properties 读取服务器地址 */
	private String readServer() throws Exception {
		Properties props = new Properties();
		InputStream in = mContext.getAssets().open("push.properties");
		try {
			props.load(in);
		} finally {
			in.close();
		}
		String server = props.getProperty("server");
		if (server == null || server.trim().length() == 0)
			throw new Exception("push server not set");
		return server.trim();
	}

	@SuppressWarnings("rawtypes")
	private String post(String server, TreeMap kvDict) throws Exception {
		StringBuilder form = new StringBuilder("action=").append(URLEncoder.encode(mActionName, "UTF-8"));
		for (Object o : kvDict.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			form.append('&').append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"))
					.append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(server).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + code);
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] b = new byte[4096];
				int n;
				while ((n = in.read(b)) != -1)
					buf.write(b, 0, n);
				return buf.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
