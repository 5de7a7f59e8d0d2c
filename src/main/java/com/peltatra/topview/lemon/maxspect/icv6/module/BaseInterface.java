/*
 * Callback contract that a socket layer implements to be told of connection outcomes, disconnects,
 * response timeouts, and received TCP bytes or UDP text with its port.
 */
package com.peltatra.topview.lemon.maxspect.icv6.module;

/**
 * socket的各种情况
 *
 */
public interface BaseInterface {
	// 连接成功
	void onConnect();

	// 连接失败
	void onConnectFalied();

	// 网络异常断开连接
	void onConnectBreak();

	// 手动断开连接
	void onManualConnectBreak();

	// 超过最大响应时间
	void onResponseTimeout();

	// 查询接收到的消息的结果(报文)
	void onReceive(byte[] bytes, int length);


	void onReceiveUdp(String str, int port);	
}
