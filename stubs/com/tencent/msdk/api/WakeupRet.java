package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK's WakeupRet.
 */
public class WakeupRet extends CallbackRet {
}
