/*
 * Checks the static GCArray generator. totalCode(n, name) returns a class in the typing package
 * whose create methods build each higher-dimensional GeneralChannel array by calling the method
 * one dimension below. generate writes that same text to a path.
 */
package lornelor.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GCArrayGeneratorTest {

	@Test
	void classCodeBuildsEachDimensionFromTheOneBelow() {
		String code = GCArrayGenerator.totalCode(2, "Exemplo");
		assertTrue(code.startsWith("package paper.src.paper.typing;\n"));
		assertTrue(code.contains("public static GeneralChannel create0Array (ChannelInfo chanInfo, Integer procId)"));
		assertTrue(code.contains("GeneralChannel [] c = new GeneralChannel [size];"));
		// The one-dimensional array is filled by calling create0Array for each slot.
		assertTrue(code.contains("c [i] = create0Array (channelInfo, procId, barrier);"));
		assertTrue(code.contains("GeneralChannel [][] c = new GeneralChannel [size][size];"));
		assertTrue(code.contains("c [i] = create1Array (channelInfo, procId, barrier, size);"));
		assertTrue(code.contains("c [i] = create1Array (generalChannel [i], procId);"));
		// A count of 2 must stop the chain before any create3Array.
		assertFalse(code.contains("create3Array"));
	}

	@Test
	void generateWritesTheClassAtThePath(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("GCArray.java");
		GCArrayGenerator.generate(3, file.toString(), "X");
		// The file content equals totalCode for the same arguments, so both give identical text.
		assertEquals(GCArrayGenerator.totalCode(3, "X"), Files.readString(file));
	}
}
