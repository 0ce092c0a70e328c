package com.tencent.msdk.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for Tencent MSDK's CommonUtil.
 */
public class CommonUtil {
	public static boolean ckIsEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** The bitmap as PNG bytes; no bytes for no bitmap. */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return out.toByteArray();
	}
}
