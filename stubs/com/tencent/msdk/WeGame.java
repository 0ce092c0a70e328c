package com.tencent.msdk;

import android.app.Activity;

/**
 * Stand-in for Tencent MSDK's core: the platform ids and the activity MSDK was initialised with.
 */
public class WeGame {
	public static final int WXPLATID = 1;
	public static final int FBPLATID = 2;
	/** guest (quick) login */
	public static final int QKPLATID = 3;
	private static final WeGame instance = new WeGame();
	private Activity activity;

	public static WeGame getInstance() {
		return instance;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
}
