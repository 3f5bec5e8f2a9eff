package net.protocol.listener;

/**
 * 协议请求的回调，在主线程调用
 */
public interface ProtocolListener {
	/** 请求成功，result 为 parseResult 的返回值 */
	void onSuccess(Object result);

	/** 请求失败 */
	void onFailure(String error);
}
