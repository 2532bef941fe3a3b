/*
 * Emits Java source text for a class GCArray whose static createNArray overloads build nested
 * GeneralChannel arrays of dimension N. Each level's overloads fill their slots by calling the
 * level below, so createArrayCodes emits every level from 0 up to the requested dimension, and
 * dimension 0 ends the recursion. totalCode wraps these methods in a package declaration, imports
 * and the class body, and generate writes the result to a file.
 */
package lornelor.generators;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class GCArrayGenerator {

	/**
	 * Returns n pairs of empty brackets, so 3 gives "[][][]"; an n of 0 or less gives an empty
	 * string.
	 */
	public static String brackets (int n) {
		String s = "";
		for (int i = 1; i <= n; i++) {
			s = s + "[]";
		}
		return s;
	}

	public static String bracketized (String x) {
		return "[" + x + "]";
	}
	
	/**
	 * Repeats [x] n times, so (2, "size") gives "[size][size]", which serves as the dimensions in
	 * an array-creation expression.
	 */
	public static String bracketizeds(int n, String x) {
		String s = "";
		for(int i = 0; i < n; i++)
			s += bracketized(x);
		return s;
	}

	public static String paramDecls1 () {
		return "ChannelInfo channelInfo, Integer procId, AltingBarrier [] barrier, int size";
	}

	public static String paramDecls2 () {
		return "ChannelInfo channelInfo, Integer procId";
	}
	/**
	 * When x is 0 the size parameter is left out, because a dimension-0 method builds only a
	 * single channel.
	 */
	public static String paramDecls3 (int x) {
		return (x != 0 ?
						"GeneralChannel " + brackets (x) + "generalChannel, Integer procId, int size"
						: "GeneralChannel " + brackets (x) + "generalChannel, Integer procId");
	}

	public static String paramCalls4 (int dim) {
		return (dim != 0 ?
						"generalChannel, procId, size"
						: "generalChannel, procId");
	}
	public static String paramCalls3 () {
		// In the generated call, the barrier array is sized from channelInfo's table and size is
		// fixed at 10.
		return "channelInfo, procId, AltingBarrier.create (channelInfo.getTable().size()), 10";
	}

	public static String paramCalls2 () {
		return "channelInfo, procId, barrier, size";
	}

	public static String paramCalls1 () {
		return "channelInfo, procId, barrier";
	}

	public static String createArrayCode (int dim) {
		String res;
		// Dimension 0 emits three base-case overloads, each wrapping one GeneralChannel. Any other
		// dim emits four overloads whose loops fill each of size slots through create(dim-1)Array,
		// so create2Array calls create1Array, which in turn calls create0Array. Dim 1 passes only
		// the barrier down, while deeper levels also pass size. The two-argument overloads call
		// their sized sibling with a size of 10.
		if(dim == 0)
			res = "\tpublic static GeneralChannel create0Array (ChannelInfo channelInfo, Integer procId, AltingBarrier [] barrier) {\n"
			+"\t\treturn " + "new GeneralChannel (channelInfo, procId);\n"
			+"\t}\n"
			+"\tpublic static GeneralChannel create0Array (GeneralChannel generalChannel, Integer procId) {\n"
			+"\t\treturn " + "new GeneralChannel (generalChannel, procId);\n"
			+"\t}\n"
			+"\tpublic static GeneralChannel create0Array (ChannelInfo chanInfo, Integer procId) {\n"
			+"\t\treturn " + "new GeneralChannel (chanInfo, procId);\n"
			+"\t}\n";
		else
		res = "\tpublic static GeneralChannel " + brackets(dim) + " create" + dim + "Array (" + paramDecls1() + ") {\n"
				+"\t\tGeneralChannel " + brackets (dim) + " c = new GeneralChannel " + bracketizeds(dim, "size") + ";\n"
				+"\t\tfor (int i = 0; i < size; i++) {\n"
				+"\t\t\tc [i] = create" + (dim-1) + "Array (" + (dim == 1 ? paramCalls1() : paramCalls2()) + ");\n"
				+"\t\t}\n"
				+"\t\treturn c;\n"
				+"\t}\n"
				+"\tpublic static GeneralChannel " + brackets(dim) + " create" + dim + "Array (" + paramDecls2() + ") {\n"
				+"\t\treturn create" + dim + "Array (" + paramCalls3() + ");\n"
				+"\t}\n\n"
				+"\tpublic static GeneralChannel " + brackets(dim) + " create" + dim + "Array (" + paramDecls3(dim) + ") {\n"
				+"\t\tGeneralChannel " + brackets (dim) + " c = new GeneralChannel " + bracketizeds(dim, "size") + ";\n"
				+"\t\tfor (int i = 0; i < size; i++) {\n"
				+"\t\t\tc [i] = create" + (dim-1) + "Array (generalChannel [i], procId);\n"
				+"\t\t}\n"
				+"\t\treturn c;\n"
				+"\t}\n"
				+"\tpublic static GeneralChannel " + brackets(dim) + " create" + dim + "Array (" + "GeneralChannel " + brackets(dim) + " generalChannel, Integer procId) {\n"
				+"\t\treturn create" + dim + "Array (" + paramCalls4(0) + ", 10" + ");\n"
				+"\t}\n\n";

		return res;
	}

	public static String createArrayCodes (int dim) {
		String s = "";
		// The bound is inclusive, so a dim of 4 emits levels 0 through 4, and each of those levels
		// has the level it calls present.
		for (int i = 0; i <= dim; i++) {
			s += createArrayCode(i);
		}
		return s;
	}

	public static String getPackage (String projName, String pastaSrc, String pastaCompilerResult) {
		// The source folder appears twice, so "paper" and "src" give "package paper.src.paper";
		// totalCode then adds ".typing;".
		return "package " + pastaSrc + "." + pastaCompilerResult + "." + pastaSrc;
	}

	public static String totalCode (int dim, String projName, String pastaSrc, String pastaCompilerResult) {
		return getPackage (projName, pastaSrc, pastaCompilerResult) + ".typing;\n\n"
				+ "import newjcircusutil.multisync.*;\nimport newjcircusutil.*;\nimport org.jcsp.lang.*;\n\n"
				+ "public class GCArray {\n"
				+ createArrayCodes(dim)
				+ "}\n";
	}

	public static String totalCode (int dim, String projName) {
		// Uses the default folders "paper" and "src".
		return totalCode (dim, projName, "paper", "src");
	}
	
	public static void generate(int dim, String path, String projName) throws IOException {
			// FileWriter replaces any existing file at path, and try-with-resources closes the
			// writer even if the write fails.
			try (BufferedWriter bw = new BufferedWriter(new FileWriter(path))) {
				bw.write(totalCode(dim, projName));
			}
	}
	
	public static void main (String [] args) {
		// Prints the class for dimensions 0 through 4.
		System.out.println (totalCode(4, "Exemplo"));
	}

}
