/*
 * Holds one stored MSDK login, its fields starting empty or zero; subclasses turn it into a
 * LoginRet.
 */
package com.tencent.msdk.db;

import android.database.Cursor;

import com.tencent.msdk.api.LoginRet;

/**
 * A login kept in MSDK's local database.
 */
public abstract class BaseUserInfo {
	public String open_id = "";
	public String access_token = "";
	public long access_token_expire = 0;
	public String pf = "";
	public String pf_key = "";
	public long create_at = 0;

	public BaseUserInfo() {
	}

	public BaseUserInfo(String open_id) {
		this.open_id = open_id;
	}

	public abstract LoginRet convertToLoginRet();

	/**
	 * Both helpers read the named column of the cursor's current row; a missing column throws
	 * IllegalArgumentException rather than giving a default.
	 */
	protected static String getStringByName(Cursor c, String col) {
		return c.getString(c.getColumnIndexOrThrow(col));
	}

	protected static long getLongByName(Cursor c, String col) {
		return c.getLong(c.getColumnIndexOrThrow(col));
	}
}
