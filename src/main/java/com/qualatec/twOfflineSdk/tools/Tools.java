/*
 * Thin Gson wrapper; the caller casts the returned Object to cls.
 */
package com.qualatec.twOfflineSdk.tools;

import com.google.gson.Gson;

/**
 * 单机SDK工具
 */
public class Tools {

	/**
	 * JSON 文本转对象（Gson）
	 * @param json JSON 文本
	 * @param cls 目标类
	 * @return cls 的对象，json 为空时 null
	 */
	public static Object ToObject(String json, Class<?> cls) {
		return new Gson().fromJson(json, cls);
	}
}
