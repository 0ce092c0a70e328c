package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK: what every MSDK notification carries.
 */
public class CallbackRet {
	public int flag = -1;
	public String desc = "";
	public int platform = 0;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{flag=" + flag + ", desc=" + desc + ", platform=" + platform + "}";
	}
}
