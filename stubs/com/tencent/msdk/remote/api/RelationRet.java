package com.tencent.msdk.remote.api;

import com.tencent.msdk.api.CallbackRet;

/**
 * Stand-in for Tencent MSDK's RelationRet.
 */
public class RelationRet extends CallbackRet {
}
