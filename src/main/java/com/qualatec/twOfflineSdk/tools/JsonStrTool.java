/*
 * Flattens one JSON object into a string map.
 */
package com.qualatec.twOfflineSdk.tools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * JSON 文本工具
 */
public class JsonStrTool {

	/**
	 * JSON 对象文本转 Map（HashMap），值都转为文本；无法解析时返回空 Map
	 */
	public static Map<String, String> toMap(String json) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// JSON null maps to null and other values to their text, e.g. 5 to "5" and a
				// nested object to its JSON; unparsable input gives an empty map.
				map.put(key, object.isNull(key) ? null : object.get(key).toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
