package com.tencent.msdk.api;

import java.util.ArrayList;

/**
 * Stand-in for Tencent MSDK's LoginRet: the signed-in account and its tokens.
 */
public class LoginRet extends CallbackRet {
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public ArrayList<TokenRet> token = new ArrayList<TokenRet>();
}
