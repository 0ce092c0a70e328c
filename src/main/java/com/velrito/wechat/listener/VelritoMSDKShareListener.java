package com.velrito.wechat.listener;

public interface VelritoMSDKShareListener {
	/** code "0" with the success text, "-1" with the failure text */
	void onMSDKShare(String code, String msg);
}
