/*
 * Checks the map from hidden channel copies to their main channel, and the code that runs a sync
 * on hidden channels that are not main.
 */
package lornelor.parallelism;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class HiddenFromGUIInfoTest {

	@Test
	void mapsHiddenCopiesToTheirMainChannel() {
		HiddenFromGUIInfo hid = new HiddenFromGUIInfo();
		// put with a vector maps each copy to c, while put with a string maps the single name c2
		// to d.
		hid.put("c", HiddenFromGUIInfo.toVector(new String[] {"c0", "c1"}));
		hid.put("c2", "d");
		assertEquals("c", hid.get("c1"));
		assertEquals("d", hid.get("c2"));
		// reverseGet lists the main channel first, then its copies. An unknown name gives a list
		// of only itself.
		assertEquals(List.of("c", "c0", "c1"), hid.reverseGet("c"));
		assertEquals(List.of("e"), hid.reverseGet("e"));
		// hiddenGet is true for c, which was put with a vector, and false for d, which was put
		// with a single name.
		assertTrue(hid.hiddenGet("c"));
		assertFalse(hid.hiddenGet("d"));
		// Main channels come in the order they were put: c, then d.
		assertEquals(List.of("c", "d"), hid.getMainChannels());
	}

	@Test
	void hiddenSyncCodeRunsTheHiddenChannelsThatAreNotMain() {
		// Of c and h, only h is missing from the main list, so only h gets a CSProcess that
		// applies the index and call, followed by a run.
		assertEquals("\t\tCSProcess p_h = new CSProcess () {public void run () {h[0].read();}};\n\t\tp_h.run();\n",
				HiddenFromGUIInfo.hiddenSyncCode(HiddenFromGUIInfo.toVector(new String[] {"c", "h"}), "[0]", "read()",
						HiddenFromGUIInfo.toVector(new String[] {"c"})));
		// Empty inputs give an empty string.
		assertEquals("", HiddenFromGUIInfo.hiddenSyncCode(new java.util.Vector<String>(), "[0]", "read()",
				new java.util.Vector<String>()));
	}
}
