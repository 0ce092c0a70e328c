/*
 * Opens MSDK's SQLite file and creates the QKLoginModel table on first open; a change of
 * DB_VERSION drops and recreates that table, so stored logins are lost. Singleton.get returns one
 * shared helper and rebuilds it when WeGame's activity now yields a different application context.
 */
package com.tencent.msdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.msdk.WeGame;

/**
 * MSDK's local database. gDefault gives the one helper for the activity that MSDK was
 * initialised with.
 */
public class DbManager extends SQLiteOpenHelper {
	public static final String DB_NAME = "msdk.db";
	public static final int DB_VERSION = 1;
	public static final Singleton gDefault = new Singleton();
	private final Context context;

	private DbManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(QKLoginModel.getCreateTblSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(QKLoginModel.getDropTblSql());
		onCreate(db);
	}

	public static class Singleton {
		private DbManager instance;

		public synchronized DbManager get() {
			Context context = WeGame.getInstance().getActivity().getApplicationContext();
			// Contexts are compared by identity, so a new application context gives a fresh
			// helper.
			if (instance == null || instance.context != context) {
				instance = new DbManager(context);
			}
			return instance;
		}
	}
}
