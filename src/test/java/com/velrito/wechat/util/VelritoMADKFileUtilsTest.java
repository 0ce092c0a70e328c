/*
 * Tests VelritoMADKFileUtils' two jobs: turning serializable objects into Base64 text and back,
 * and remembering an unfinished order per login id and server in SharedPreferences. The order
 * tests write the stored OrderId directly, so they depend on the file name and key the utility
 * uses.
 */
package com.velrito.wechat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrinix.fengshen.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VelritoMADKFileUtilsTest {
	@Test
	public void objectCodingRoundTripsAndRefusesNonSerializable() {
		// Values shaped like an order record: server id, login id and product.
		ArrayList<String> order = new ArrayList<String>(Arrays.asList("s_12", "100001", "p1"));
		ArrayList<String> back = VelritoMADKFileUtils.getObjectWithBase64Decoded(VelritoMADKFileUtils.setObjectWithBase64Encoded(order));
		assertEquals(order, back);
		// An Object is not Serializable, so encoding gives null instead of throwing.
		assertNull(VelritoMADKFileUtils.setObjectWithBase64Encoded(new Object()));
	}

	@Test
	public void pendingOrderIsAStoredOrderIdUntilDeleted() {
		Context context = Game.start().get();
		// The key is "WXBL" + server id + login id, while the arguments come login id first:
		// ("100001", "s_12") gives WXBLs_12100001.
		assertEquals("WXBLs_12100001", VelritoMADKFileUtils.getGameLocalOrderKey("100001", "s_12"));
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(context, "100001", "s_12"));
		// An empty OrderId still counts as no failed order; only a non-empty one counts.
		context.getSharedPreferences("WXBLs_12100001", Context.MODE_PRIVATE).edit().putString("OrderId", "").commit();
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(context, "100001", "s_12"));
		context.getSharedPreferences("WXBLs_12100001", Context.MODE_PRIVATE).edit().putString("OrderId", "o1").commit();
		assertTrue(VelritoMADKFileUtils.isHadFailOrderBefore(context, "100001", "s_12"));
		// Another login id reads a different preferences file, so the order of 100001 is not seen.
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(context, "100002", "s_12"));
		VelritoMADKFileUtils.deleteCompletedOrder(context, "100001", "s_12");
		assertFalse(VelritoMADKFileUtils.isHadFailOrderBefore(context, "100001", "s_12"));
	}
}
