package com.tencent.msdk.db;

import java.util.ArrayList;

/**
 * A table of MSDK's local database.
 */
public interface ITbl {
	String getTableName();

	boolean create();

	BaseUserInfo find();

	ArrayList<BaseUserInfo> findAll();

	int update();

	boolean save();

	int deleteAll();

	int delete();

	boolean isExisted();
}
