/*
 * Runs two code generators into a temporary tree and checks the Java they write. The abs
 * generator's class is compiled with the system compiler, loaded, and its abs method is called.
 * The maps generator's file is compared with its totalCode text and then compiled. Each test
 * creates the target folder under dir before generating, and the loaded class name shows the
 * package follows the project.src.project.subfolder layout.
 */
package lornelor.complexcomms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComplexCommsGeneratorsTest {

	@TempDir
	Path dir;

	/**
	 * Compiles one source into dir/out and fails unless the compiler returns exit code 0. The null
	 * arguments let the compiler use the standard input, output and error streams.
	 */
	private Path compile(Path file) {
		Path out = dir.resolve("out");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.toString(), file.toString()));
		return out;
	}

	private static Vector<BigInteger> values(long... xs) {
		Vector<BigInteger> v = new Vector<BigInteger>();
		for (long x : xs)
			v.add(BigInteger.valueOf(x));
		return v;
	}

	@Test
	void absClassLandsInChannelsCompilesAndFindsTheValueIndex() throws Exception {
		Vector<Vector<BigInteger>> vv = new Vector<Vector<BigInteger>>();
		vv.add(values(1, 2, 3));
		vv.add(values(10, 20));
		// The channels folder must exist before generate writes Abs_c.java into it.
		Path channels = Files.createDirectories(dir.resolve("paper/src/paper/channels"));
		new AbsCommValuesGenerator("paper", "src", dir.toString(), "Spec", "c", vv).generate();
		Path out = compile(channels.resolve("Abs_c.java"));
		try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toUri().toURL()})) {
			Class<?> abs = loader.loadClass("paper.src.paper.channels.Abs_c");
			Object result = abs.getMethod("abs", String.class, int.class, BigInteger.class)
					.invoke(abs.getConstructor().newInstance(), "c", 1, BigInteger.valueOf(20));
			// With value lists [[1, 2, 3], [10, 20]], the call with 1 and value 20 must return 1.
			assertEquals(1, result);
		}
	}

	@Test
	void ccMapsClassLandsInCcmapsAndCompiles() throws Exception {
		Path ccmaps = Files.createDirectories(dir.resolve("paper/src/paper/ccmaps"));
		CCMapsGenerator g = new CCMapsGenerator("paper", "src", dir.toString(), "Spec", "P", 0);
		g.concatCode("\tpublic static int one () {\n\t\treturn 1;\n\t}\n");
		g.generate();
		Path file = ccmaps.resolve("CCMaps_P_0.java");
		// The written file must equal totalCode exactly, so totalCode includes the code added
		// through concatCode.
		assertEquals(g.totalCode(), Files.readString(file));
		compile(file);
	}
}
