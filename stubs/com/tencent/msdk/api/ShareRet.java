package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK's ShareRet.
 */
public class ShareRet extends CallbackRet {
}
