/*
 * Turns a JSON config into a message interval and a list of push messages, stamping each message
 * with a time just before construction.
 */
package app.push;

import app.push.model.PushMessage;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushConfig {
	public List<PushMessage> beanList;// 所有需要推送的消息列表
	public long intervalTime;// 消息的间隔时间

	public PushConfig(JSONObject json) {
		LogUtil.i(json.toString());

		// A missing or non-numeric key yields 0.
		intervalTime = json.optLong("intervalTime");

		beanList = new ArrayList<PushMessage>();

		JSONArray pushMsgList = json.optJSONArray("pushMsgList");
		// Without the array the list stays empty rather than null.
		if (pushMsgList == null)
			return;

		// 每条消息的时间依次递减 10 毫秒
		long time = System.currentTimeMillis();
		int length = pushMsgList.length();
		for (int i = 0; i < length; i++) {
			JSONObject msgJson = pushMsgList.optJSONObject(i);
			// The decrement comes before the null check, so skipped entries still use up 10 ms;
			// the third entry gets now minus 30 even if an earlier one was skipped.
			time -= 10;
			if (msgJson == null)
				continue;
			PushMessage bean = new PushMessage(msgJson);
			bean.time = time;

			beanList.add(bean);
		}
	}
}
