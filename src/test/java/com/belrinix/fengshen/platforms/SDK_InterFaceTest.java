/*
 * Pins down SDK_InterFace's text helpers: parsing '#'-separated key,value pieces and joining a map
 * into key#value& text.
 */
package com.belrinix.fengshen.platforms;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SDK_InterFaceTest {
	@Test
	public void parsingSkipsPiecesWithoutOneCommaAndOverwritesRepeatedKeys() {
		SDK_InterFace sdk = new SDK_InterFace();
		// 'Name,' splits to one piece since split drops trailing empties, 'broken' has no comma
		// and 'a,b,c' three pieces, so only RoleId and Level are kept; the second call overwrites
		// RoleId with 8 without clearing the map.
		sdk.ParsingExtendDataResult("RoleId,7#Level,3#Name,#broken#a,b,c");
		sdk.ParsingExtendDataResult("RoleId,8");
		HashMap<String, String> expected = new HashMap<String, String>();
		expected.put("RoleId", "8");
		expected.put("Level", "3");
		assertEquals(expected, sdk.ExtendDataResult);
	}

	@Test
	public void mapToStringJoinsEntriesWithTrailingAmpersand() {
		SDK_InterFace sdk = new SDK_InterFace();
		HashMap<String, String> map = new HashMap<String, String>();
		assertEquals("", sdk.MapToString(map));
		map.put("serverid", "12");
		map.put("name", null);
		String text = sdk.MapToString(map);
		// HashMap order is not fixed, so pieces are checked one by one; a null value prints as
		// null.
		assertEquals(2, text.split("&").length);
		assertEquals(true, text.endsWith("&") && text.contains("serverid#12&") && text.contains("name#null&"));
	}
}
