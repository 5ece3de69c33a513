/*
 * Exercises the list parsing, formatting and matching of ItemInfoStorageHelper, which the test
 * class extends so its helpers and the ItemData and Range types are in reach. A config string is
 * parsed into ItemData entries, those are formatted into a compact string and parsed back, and
 * entries and ranges are matched against ids, metadata and stacks.
 */
package melrira.pcl.util.item;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;

import org.junit.Test;

import melrira.pcl.helper.ItemInfoStorageHelper;

public class ItemInfoStorageHelperTest extends ItemInfoStorageHelper {
	/**
	 * parseConfig appends to the list it is given, so a fresh list holds only this string's
	 * entries.
	 */
	private static ArrayList<ItemData> parsed(String cfg) {
		ArrayList<ItemData> items = new ArrayList<ItemData>();
		parseConfig(cfg, items);
		return items;
	}

	@Test
	public void parseConfigReadsEachFormAndSkipsBadEntries() {
		// Traced: 50 is any metadata; 51:2 is the range 2 to 2; the empty entries, bad, 53:1:2,
		// the reversed 54:7-3 and the negative 55:-1 are dropped; 52:x is kept as any metadata,
		// since x parses to Range(-1, -1).
		assertEquals(asList(new ItemData(50), new ItemData(51, 2, 2), new ItemData(51, 4, 6), new ItemData(52)),
				parsed("50, 51:2,,, 51:4-6, bad, 52:x, 53:1:2, 54:7-3, 55:-1"));
	}

	@Test
	public void duplicatesAreIgnoredAndAllMetadataReplacesTheFirst() {
		// The repeated 51:2 is dropped, the bare 51 takes the first entry's place, and 51:8 is
		// then dropped too; 51:4-6 stays.
		assertEquals(asList(new ItemData(51), new ItemData(51, 4, 6)), parsed("51:2, 51:4-6, 51:2, 51, 51:8"));
	}

	@Test
	public void formattedListsReadBackAsTheyWere() {
		ArrayList<ItemData> items = parsed("50, 51:2, 51:4-6");
		String formatted = getFormatted(items);
		// Entries are joined by a semicolon, and the ranges of one id by commas after its single
		// colon.
		assertEquals("50;51:2,4-6", formatted);
		// The list starts non-empty, yet equals items afterwards, so parseFormatted is expected to
		// replace what it held.
		ArrayList<ItemData> back = new ArrayList<ItemData>(asList(new ItemData(9)));
		parseFormatted(formatted, back);
		assertEquals(items, back);
		// An any-metadata entry of an id swallows that id's ranges when formatted.
		assertEquals("51", getFormatted(new ArrayList<ItemData>(asList(new ItemData(51, 2, 2), new ItemData(51)))));
		// 5 lies in 4 to 6, 3 lies in neither 2 nor 4 to 6, and id 50 takes any metadata.
		assertTrue(isItemValid(51, 5, items));
		assertFalse(isItemValid(51, 3, items));
		assertTrue(isItemValid(50, 7, items));
	}

	@Test
	public void rangesParseAndMatch() {
		// x gives -1 to -1 while y throws, so x is a mark of its own; a range with no end, 5-,
		// closes on its start.
		assertEquals(asList(new Range(-1, -1), new Range(5, 5), new Range(2, 4), new Range(5, 5)),
				asList(Range.parse("x"), Range.parse("5"), Range.parse("2-4"), Range.parse("5-")));
		// Each must throw IllegalArgumentException; reaching fail reports the string that parsed.
		for (String bad : new String[] { "-1", "1-2-3", "3-1", "y" })
			try {
				Range.parse(bad);
				fail(bad);
			} catch (IllegalArgumentException e) {
				// expected
			}
		// A -1 start matches any value, whatever the end.
		assertTrue(new Range(-1, 5).inRange(7));
		assertFalse(new Range(2, 4).inRange(5));
		// ItemStack takes id, stack size and damage, so the damage 3 is tested against 2 to 4.
		assertTrue(new ItemData(51, 2, 4).matches(new ItemStack(51, 1, 3)));
		assertFalse(new ItemData(51, 2, 4).matches(new ItemStack(52, 1, 3)));
	}
}
