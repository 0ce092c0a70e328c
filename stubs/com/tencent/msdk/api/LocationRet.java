package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK's LocationRet.
 */
public class LocationRet extends CallbackRet {
}
