package com.velrito.efunfunplatformbasesdk.listener;

/**
 * Stand-in for the Velrito platform: the version check's answer (300: below the lowest accepted
 * version, 400: the installed version can't be read).
 */
public interface VelritoCheckVersionListener {
	void onCheckVersionResult(int result, boolean is_success);
}
