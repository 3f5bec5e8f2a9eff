/*
 * Bridges HttpDataNet to callers that need the answer on the main thread. Run it with
 * execute(type); for example, execute(1) posts to the login address.
 */
package com.tw.velnelin.sdk.net;

import android.os.AsyncTask;

import com.qualatec.sdk.vo.ReturnObject;
import com.tw.velnelin.sdk.callback.TwCallback;

import java.util.HashMap;

/**
 * Posts the parameters to the address of a request type (see {@link HttpUrl#urlOf(int)}) in the
 * background and hands the decoded ReturnObject, or null on any failure, to the callback on the
 * main thread.
 */
@SuppressWarnings("deprecation")
public class HttpAsyncTask extends AsyncTask<Integer, Void, ReturnObject> {

	private TwCallback callback;
	private HashMap<String, String> params;

	public HttpAsyncTask(TwCallback callback, HashMap<String, String> params) {
		this.callback = callback;
		this.params = params;
	}

	@Override
	protected ReturnObject doInBackground(Integer... types) {
		try {
			// Only the first type is used. An unknown type yields a null address, which
			// HttpDataNet rejects, so that request also ends with null.
			String body = new HttpDataNet().post(HttpUrl.urlOf(types[0]), params);
			return (ReturnObject) new ReturnObject().decode(body);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(ReturnObject result) {
		// A null callback just drops the result.
		if (callback != null) {
			callback.responseData(result);
		}
	}
}
