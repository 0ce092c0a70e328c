/*
 * Checks under Robolectric how QKLoginModel stores a guest login and turns it back into an MSDK
 * LoginRet. Each test starts from Game.start() and builds filled models with the login helper. The
 * first test saves two logins and reads the stored one back. The second changes, deletes and
 * recreates rows. The third converts a model without touching storage.
 */
package com.tencent.msdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrinix.fengshen.Game;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QKLoginModelTest {
	@Before
	public void start() {
		Game.start();
	}

	/**
	 * Every string field is derived from the open id, so a read-back value shows which login it
	 * came from: login("b") gives access-b, pay-b and key-b.
	 */
	private static QKLoginModel login(String openId) {
		QKLoginModel model = new QKLoginModel(openId);
		model.access_token = "access-" + openId;
		// The two expirations differ (7200 and 3600), so a swap between the access and pay tokens
		// would fail the asserts.
		model.access_token_expire = 7200;
		model.pay_token = "pay-" + openId;
		model.pay_token_expire = 3600;
		model.pf = "guest-android";
		model.pf_key = "key-" + openId;
		return model;
	}

	@Test
	public void saveKeepsOnlyTheLastLoginAndReadsItBack() {
		// This expects no stored login when the test begins, so nothing may be left in the store
		// before it.
		assertNull(new QKLoginModel().getLastLoginUserInfo());
		// Taken before the saves, so the test expects create_at to be stamped at or after this
		// moment.
		long before = System.currentTimeMillis();
		assertTrue(login("a").save());
		// After the second save only "b" can be found: the test expects a save to replace the
		// earlier login, not add to it.
		assertTrue(login("b").save());
		QKLoginModel last = new QKLoginModel().getLastLoginUserInfo();
		assertEquals("b", last.open_id);
		assertEquals("access-b", last.access_token);
		assertEquals(7200, last.access_token_expire);
		assertEquals("pay-b", last.pay_token);
		assertEquals(3600, last.pay_token_expire);
		assertEquals("guest-android", last.pf);
		assertEquals("key-b", last.pf_key);
		assertTrue(last.create_at >= before);
		assertFalse(new QKLoginModel("a").isExisted());
		assertTrue(new QKLoginModel("b").isExisted());
	}

	@Test
	public void updateWithEmptyTokenKeepsStoredTokenAndDeletesRemoveRows() {
		login("b").save();
		QKLoginModel change = new QKLoginModel("b");
		change.pf = "wechat-android";
		// update returns the count of changed rows: 1 for the stored "b" and 0 for the unknown
		// "x". The access token stays access-b because fields left unset on the changed model are
		// not written over.
		assertEquals(1, change.update());
		assertEquals(0, new QKLoginModel("x").update());
		QKLoginModel last = new QKLoginModel().getLastLoginUserInfo();
		assertEquals("access-b", last.access_token);
		assertEquals("wechat-android", last.pf);

		assertEquals(0, new QKLoginModel("x").delete());
		assertEquals(1, new QKLoginModel("b").delete());
		assertNull(new QKLoginModel().getLastLoginUserInfo());
		login("c").create();
		login("c").create();
		// Two creates with the same open id leave one row, since deleteAll reports 1.
		assertEquals(1, new QKLoginModel().deleteAll());
	}

	@Test
	public void convertToLoginRetGivesQkPlatformAndBothTokens() {
		LoginRet ret = login("a").convertToLoginRet();
		assertEquals(WeGame.QKPLATID, ret.platform);
		assertEquals(0, ret.flag);
		assertEquals("a", ret.open_id);
		// The token order is fixed: index 0 is the access token (type 8) and index 1 the pay token
		// (type 9), which carries pay_token_expire as its expiration.
		assertEquals(8, ret.token.get(0).type);
		assertEquals("access-a", ret.token.get(0).value);
		assertEquals(9, ret.token.get(1).type);
		assertEquals("pay-a", ret.token.get(1).value);
		assertEquals(3600, ret.token.get(1).expiration);
	}
}
