/*
 * Stores the QK platform's login record (open_id, access token, pay token, pf and pf_key) in a
 * SQLite table and reads it back. Every database method locks the shared DbManager, opens a
 * database, and closes the helper in finally, so calls on any instance run one at a time. save()
 * clears the whole table before it inserts or updates, so a successful save leaves only this
 * record. getLastLoginUserInfo reads back the row with the newest create_at, and convertToLoginRet
 * turns the fields into a LoginRet. Failures are logged and turned into false, 0 or null, except
 * in isExisted, which returns true.
 */
package com.tencent.msdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.tools.CommonUtil;
import com.tencent.msdk.tools.Logger;

import java.util.ArrayList;

public class QKLoginModel extends BaseUserInfo implements ITbl {

	public final static String TBL_NAME = "qk_login_info";
	private static String col_open_id = "open_id";
	private static String col_access_token_expire = "access_token_expire";
	private static String col_access_token = "access_token";
	private static String col_pay_token = "pay_token";
	private static String col_pay_token_expire = "pay_token_expire";
	private static String col_user = "user";
	private static String col_nickname = "nickname";
	private static String col_age = "age";
	private static String col_avatar = "avatar";
	private static String col_gender = "gender";
	private static String col_is_active = "is_active";
	private static String col_create_at = "create_at";
	private static String col_update_at = "update_at";
	private static String col_pf = "pf";
	private static String col_pf_key = "pf_key";
	/**
	 * Shared instance from DbManager.gDefault; its monitor is the lock that every query and write
	 * below holds.
	 */
	private DbManager helper;
	
	public String pay_token = "";
	public long pay_token_expire = 0;
	public String user = "";

	public QKLoginModel(String open_id) {
		super(open_id);
		helper = DbManager.gDefault.get();
	}

	public QKLoginModel() {
		helper = DbManager.gDefault.get();
	}

	/**
	 * open_id is UNIQUE NOT NULL, so inserting a second row with the same open_id fails in
	 * insertOrThrow.
	 */
	public static String getCreateTblSql() {
		String sql = "";
		sql += "CREATE TABLE IF NOT EXISTS [" + TBL_NAME + "] (";
		sql += "[" + col_open_id + "] NVARCHAR(128)  UNIQUE NOT NULL,";
		sql += "[" + col_access_token_expire + "] REAL  NULL,";
		sql += "[" + col_access_token + "] VARCHAR(256)  NULL,";
		sql += "[" + col_pay_token + "] VARCHAR(256)  NULL,";
		sql += "[" + col_pay_token_expire + "] REAL  NULL,";
		sql += "[" + col_user + "] REAL  NULL,";
		sql += "[" + col_nickname + "] NVARCHAR(64)  NULL,";
		sql += "[" + col_age + "] INTEGER  NULL,";
		sql += "[" + col_avatar + "] VARCHAR(256)  NULL,";
		sql += "["+col_gender+"] INTEGER DEFAULT '''-1''' NULL,";
		sql += "[" + col_is_active + "] BOOLEAN  NULL,";
		sql += "[" + col_create_at + "] TIMESTAMP  NULL,";
		sql += "[" + col_update_at + "] TIMESTAMP DEFAULT CURRENT_TIMESTAMP NULL,";
		sql += "[" + col_pf + "] NVARCHAR(64)  NULL,";
		sql += "[" + col_pf_key + "] NVARCHAR(128)  NULL";
		
		sql += ")";
		return sql;
	}

	public static String getDropTblSql() {
		return "DROP TABLE IF EXISTS " + TBL_NAME;
	}

	@Override
	public String getTableName() {
		return TBL_NAME;
	}

	@Override
	public boolean create() {
		synchronized (helper) {
			try {
				SQLiteDatabase wDb = helper.getWritableDatabase();
				// A constraint failure, such as a duplicate open_id, throws here and is reported
				// as false by the catch.
				wDb.insertOrThrow(TBL_NAME, null, getUsableContentValues());
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("Insert into qk_login_info error");
				return false;
			} finally {
				// The helper is closed on success and failure alike; true is returned only once
				// the try block has finished without an exception.
				helper.close();
			}
			return true;
		}
	}

	@Override
	public BaseUserInfo find() {
		return null;
	}

	/**
	 * Returns null if the table is empty or the query fails. Only open_id, both tokens with their
	 * expiries, pf, pf_key and create_at are filled in; other fields keep the defaults of a new
	 * QKLoginModel.
	 */
	public QKLoginModel getLastLoginUserInfo() {
		synchronized (helper) {
			QKLoginModel qkUser = new QKLoginModel();
			String[] cols = null;

			String whereClause = null;

			String[] selectionArgs = null;

			String groupBy = null;

			String having = null;

			// Newest first with limit 1. For example, with create_at values 1000 and 2000, only
			// the 2000 row is read.
			String orderBy = " `"+col_create_at+"` DESC ";
			String limit = " 1 ";

			Cursor c = null;
			try {
				SQLiteDatabase rDb = helper.getReadableDatabase();
				c = rDb.query(TBL_NAME, cols, whereClause, selectionArgs,
						groupBy, having, orderBy, limit);
				if (c.getCount() <= 0) {
					return null;
				}
				c.moveToFirst();
				qkUser.open_id = getStringByName(c, col_open_id);
				qkUser.access_token = getStringByName(c, col_access_token);
				qkUser.access_token_expire = getLongByName(c,
						col_access_token_expire);
				qkUser.pay_token = getStringByName(c, col_pay_token);
				qkUser.pay_token_expire = getLongByName(c, col_pay_token_expire);
				qkUser.pf = getStringByName(c, col_pf);
				qkUser.pf_key = getStringByName(c, col_pf_key);
				qkUser.create_at = getLongByName(c, col_create_at);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("QKLoginModel getLastLoginUserInfo Exception");
				return null;
			} finally {
				if (c != null) {
					c.close();
				}
				helper.close();
			}
			return qkUser;
		}
	}

	/**
	 * A token and its expiry are written together, and only when the token is non-empty. For
	 * example, an empty access_token with pay_token "x" gives open_id, pay_token, pay_token_expire
	 * and create_at.
	 */
	private ContentValues getUsableContentValues() {
		ContentValues cv = new ContentValues();
		cv.put(col_open_id, open_id);
		if (!CommonUtil.ckIsEmpty(access_token)) {
			cv.put(col_access_token, access_token);
			cv.put(col_access_token_expire, access_token_expire);
		}
		if (!CommonUtil.ckIsEmpty(pay_token)) {
			cv.put(col_pay_token, pay_token);
			cv.put(col_pay_token_expire, pay_token_expire);
		}
		
		if (!CommonUtil.ckIsEmpty(pf)) {
			cv.put(col_pf, pf);
		}
		if (!CommonUtil.ckIsEmpty(pf_key)) {
			cv.put(col_pf_key, pf_key);
		}
		// Set on every call, including from update(), so any write makes this row the newest for
		// getLastLoginUserInfo.
		long curTime = System.currentTimeMillis();
		cv.put(col_create_at,	curTime);
		return cv;
	}

	@Override
	public ArrayList<BaseUserInfo> findAll() {
		return null;
	}

	/**
	 * Any exception is logged and reported as 0 rows, the same result as no row matching open_id.
	 */
	@Override
	public int update() {
		synchronized (helper) {
			int rows = 0;
			// Built outside the try, so an exception here is not caught and the method does not
			// return 0.
			ContentValues values = getUsableContentValues();
			try {
				String whereClause = " `" + col_open_id + "` = ? ";
				String[] whereArgs = new String[] { open_id };

				SQLiteDatabase wDb = helper.getWritableDatabase();
				rows = wDb.update(TBL_NAME, values, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("QKLoginModel update Exception");
			} finally {
				helper.close();
			}
			return rows;
		}
	}

	@Override
	public boolean save() {
		// Removes rows for every open_id, not just this one. If the delete succeeds, isExisted
		// normally finds nothing and create() runs.
		deleteAll();
		// If isExisted fails, it reports true, so the update path runs instead of an insert.
		return isExisted() ? update() > 0 : create();
	}
	
	@Override
	public int deleteAll() {
		synchronized (helper) {
			int rows = 0;

			try {
				SQLiteDatabase wDb = helper.getWritableDatabase();
				// A null where clause deletes every row; the count of removed rows is returned, or
				// 0 if an exception occurs.
				rows = wDb.delete(TBL_NAME, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				helper.close();
			}
			return rows;
		}
	}

	@Override
	public int delete() {
		synchronized (helper) {
			String whereClause = " `" + col_open_id + "` = ? ";
			String[] whereArgs = new String[] { open_id };
			int rows = 0;
			try {
				SQLiteDatabase wDb = helper.getWritableDatabase();
				// Deletes only rows whose open_id matches the bound value. It returns 0 both when
				// nothing matches and when an exception occurs.
				rows = wDb.delete(TBL_NAME, whereClause, whereArgs);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				helper.close();
			}
			return rows;
		}
	}

	@Override
	public boolean isExisted() {
		synchronized (helper) {

			String[] cols = null;

			// open_id is bound through the placeholder instead of being concatenated into the SQL.
			String whereClause = " " + col_open_id + " = ? ";

			String[] selectionArgs = new String[] { open_id };

			String groupBy = null;

			String having = null;

			String orderBy = null;

			String limit = null;

			try {
				SQLiteDatabase readonly = helper.getReadableDatabase();
				Cursor cursor = readonly.query(TBL_NAME, cols, whereClause,
						selectionArgs, groupBy, having, orderBy, limit);
				// The cursor is closed on both the found and not-found branches before returning.
				if (cursor.getCount() > 0) {
					cursor.close();
					return true;
				}
				cursor.close();
			} catch (Exception e) {
				// A failed query counts as existing, so callers such as save() go on to update().
				return true;
			} finally {
				helper.close();
			}

			return false;
		}
	}

	@Override
	public LoginRet convertToLoginRet() {
		LoginRet ret = new LoginRet();
		ret.open_id = open_id;
		ret.pf = pf;
		ret.pf_key = pf_key;
		ret.flag = 0;
		ret.platform = WeGame.QKPLATID;
		// token types: 8 = access token, 9 = pay token
		ret.token.add(new TokenRet(8, access_token, access_token_expire));
		// Both token entries are always added, even when a token is an empty string.
		ret.token.add(new TokenRet(9, pay_token, pay_token_expire));
		return ret;
	}

}
