/*
 * Receives wallet purchase and point top-up outcomes: "0" when paid, otherwise "-1".
 */
package com.velrito.wechat.listener;

public interface VelritoMSDKPayListener {
	void onPayResult(String result, String errMsg);

	void onFillPointResult(String result, String errMsg);
}
