/*
 * Tests the share helpers in VelritoMSDKUtils against the MSDK stub, recording every answer from
 * the share listener. WeChat shares depend on whether the WeChat package is installed. Facebook
 * photo shares depend on whether the bitmap yields any bytes.
 */
package com.velrito.wechat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.belrinix.fengshen.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VelritoMSDKUtilsTest {
	private final List<String> answers = new ArrayList<String>();
	/**
	 * A 4x4 bitmap, so its PNG bytes are not empty.
	 */
	private final Bitmap thumb = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

	@Before
	public void start() {
		Game.start();
		VelritoMSDKPlatform.getInstance().setmSDKShareListener((code, msg) -> answers.add(code + " " + msg));
	}

	@Test
	public void weChatUrlShareNeedsWeChatApp() {
		// Sent before installWeChat, so the stub finds no com.tencent.mm package and answers flag
		// 2000.
		VelritoMSDKUtils.callWGSendToWeixinWithUrlSession("title", "desc", thumb, "http://localhost/invite");
		Game.installWeChat();
		VelritoMSDKUtils.callWGSendToWeixinWithUrlSession("title", "desc", thumb, "http://localhost/invite");
		VelritoMSDKUtils.callWGSendToWeixinWithUrlTimeline("title", "desc", thumb, "http://localhost/invite");
		assertEquals(Arrays.asList("-1 分享失敗:未安裝微信", "0 分享成功", "0 分享成功"), answers);
		String timeline = Game.logs("MSDK").stream().filter(m -> m.contains("WechatScene_Timeline")).findFirst().get();
		// The stub's log line carries the scene, title, URL and thumbnail length; a length other
		// than 0 shows the thumbnail bytes were passed on.
		assertTrue(timeline, timeline.startsWith("WGSendToWeixinWithUrl WechatScene_Timeline title http://localhost/invite thumb ") && !timeline.endsWith(" 0"));
	}

	@Test
	public void facebookPhotoShareFailsWithoutPhoto() {
		VelritoMSDKUtils.callWGFBSharePhoto(thumb);
		// A null bitmap becomes zero PNG bytes, which the stub answers with flag 8005, the
		// Facebook share failure.
		VelritoMSDKUtils.callWGFBSharePhoto(null);
		assertEquals(Arrays.asList("0 分享成功", "-1 分享失敗:Facebook分享失敗"), answers);
	}
}
