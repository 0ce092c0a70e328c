package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK's WeChat share targets.
 */
public enum eWechatScene {
	WechatScene_Session,
	WechatScene_Timeline
}
