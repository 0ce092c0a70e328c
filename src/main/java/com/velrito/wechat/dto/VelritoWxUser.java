package com.velrito.wechat.dto;

/**
 * The player signed in through MSDK: the Velrito login id and MSDK's pf.
 */
public class VelritoWxUser {
	private String loginId;
	private String wxPf;

	public VelritoWxUser(String loginId, String wxPf) {
		this.loginId = loginId;
		this.wxPf = wxPf;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getWxPf() {
		return wxPf;
	}
}
