package com.tencent.msdk.api;

/**
 * Stand-in for Tencent MSDK's TokenRet. Types: 8 access token, 9 pay token.
 */
public class TokenRet {
	public int type;
	public String value;
	public long expiration;

	public TokenRet(int type, String value, long expiration) {
		this.type = type;
		this.value = value;
		this.expiration = expiration;
	}
}
