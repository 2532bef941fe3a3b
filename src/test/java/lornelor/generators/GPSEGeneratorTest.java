/*
 * Checks the end counting and the code output of GPSEGenerator. The reduced class is written into
 * the typing folder, which the test creates first. The expanded class is compiled against minimal
 * sources for the two types it refers to.
 */
package lornelor.generators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GPSEGeneratorTest {

	@Test
	void countsEndsOverTheRangeAndWritesIntoTheTypingFolder(@TempDir Path root) throws Exception {
		GPSEGenerator g = new GPSEGenerator(2, 1, 3, "paper", "src", root.toString(), "Exemplo");
		// These expected parts agree with reading 5 in base 3, which is 12, digit by digit.
		assertEquals(1, g.indexOfEndPart(5, 0));
		assertEquals(2, g.indexOfEndPart(5, 1));
		// Both counts agree with (third − second + 1) raised to the first argument: (3 − 1 + 1)² =
		// 9, and for (2, 2, 3), (3 − 2 + 1)² = 4.
		assertEquals(9, g.numberOfEnds());
		assertEquals(4, new GPSEGenerator(2, 2, 3).numberOfEnds());
		String code = g.getReducedClassCode();
		// The reduced code builds the total with a loop that runs twice and multiplies by 3 each
		// time.
		assertTrue(code.contains("for (int i = 1; i <= 2; i++) {\n\t\t\ttotal = total * 3;"));
		Path typing = Files.createDirectories(root.resolve("paper/src/paper/typing"));
		g.generateClass();
		assertEquals(code, Files.readString(typing.resolve("GPSE.java")));
	}

	@Test
	void expandedClassCompiles(@TempDir Path dir) throws Exception {
		// The expanded class uses AltingBarrier and GeneralChannel.getBarrier, so small sources
		// declaring them are written in their package folders for javac to resolve.
		Path jcsp = Files.createDirectories(dir.resolve("org/jcsp/lang"));
		Path multisync = Files.createDirectories(dir.resolve("newjcircusutil/multisync"));
		Files.writeString(jcsp.resolve("AltingBarrier.java"), "package org.jcsp.lang; public class AltingBarrier {}");
		Files.writeString(multisync.resolve("GeneralChannel.java"), "package newjcircusutil.multisync; public class GeneralChannel {"
				+ " public org.jcsp.lang.AltingBarrier [] getBarrier () { return null; } }");
		Path gpse = Files.writeString(dir.resolve("GPSE.java"), new GPSEGenerator(1, 1, 2).getExpandedClassCode());
		// All three sources go to one compiler run, which must exit with 0.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.resolve("out").toString(),
				gpse.toString(), jcsp.resolve("AltingBarrier.java").toString(), multisync.resolve("GeneralChannel.java").toString()));
	}
}
