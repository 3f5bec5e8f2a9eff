/*
 * Sends one named request to a server whose address is read from the app's assets, and delivers
 * the parsed answer to a listener. A subclass sets mActionName, fills the parameters in
 * setupKeyValues and turns the reply JSON into a result in parseResult. request gathers the
 * parameters and the address on the caller's thread, then starts a new thread that posts the form
 * and parses the reply. Success and every failure reach the listener on the main thread.
 */
package core.net.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.protocol.listener.ProtocolListener;

import com.tw.velnelin.sdk.net.HttpDataNet;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 协议基类：把 action 和参数 POST 到推送服务器，解析返回的 JSON
 */
public abstract class BaseProtocol {
	/**
	 * Sent as the "action" form field. post reads it on the background thread, so a subclass sets
	 * it before calling request.
	 */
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
		// Bound to the main looper, so listener calls run on the UI thread whichever thread posts
		// them.
		final Handler handler = new Handler(Looper.getMainLooper());
		final TreeMap kvDict = new TreeMap();
		final String server;
		// Errors from the parameters or from the address are reported through the same failure
		// path, and no thread is started.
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
					// A reply that is not JSON, or a parseResult that throws, lands in the catch
					// below as a failure.
					final Object result = parseResult(new JSONObject(post(server, kvDict)));
					handler.post(new Runnable() {
						@Override
						public void run() {
							// The listener may be null; the request still runs and its result is
							// dropped.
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
		// Falls back to toString when the exception has no message, so onFailure always gets
		// non-null text.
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
		// A missing or blank "server" entry fails the request; spaces around the address are
		// trimmed off.
		if (server == null || server.trim().length() == 0)
			throw new Exception("push server not set");
		return server.trim();
	}

	/** POST action 与各参数，返回应答正文 */
	@SuppressWarnings("rawtypes")
	private String post(String server, TreeMap kvDict) throws Exception {
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("action", mActionName);
		for (Object o : kvDict.entrySet()) {
			Map.Entry entry = (Map.Entry) o;
			// Keys and values go through String.valueOf, so a null value is sent as the text
			// "null". A key named "action" replaces the action field.
			form.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		return new HttpDataNet().post(server, form);
	}
}
