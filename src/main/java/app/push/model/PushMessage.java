/*
 * Holds one pushed JSON message; time stays 0 until set.
 */
package app.push.model;

import org.json.JSONObject;

/**
 * 一条推送消息
 */
public class PushMessage {
	public final JSONObject message;// 服务器下发的消息内容
	public long time;// 消息的时间

	public PushMessage(JSONObject message) {
		this.message = message;
	}
}
