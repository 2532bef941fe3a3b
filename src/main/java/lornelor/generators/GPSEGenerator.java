/*
 * Generates Java source for a class GPSE with one static getProcessSyncEnds overload per
 * channel-array dimension, from 0 up to chanDim. Each overload builds a new GeneralChannel array,
 * with every element made from the ChannelInfo and process x's entry in it, and its end taken from
 * the matching source element's barrier. Every array side holds maxValue-minValue+1 elements. The
 * helpers potInt, indexOfEndPart and numberOfEnds are both computed here and emitted as source, so
 * the generated loops can turn one flat counter into multi-dimensional indices.
 * getReducedClassCode assembles the class that generateClass writes to path, and
 * getExpandedClassCode builds another form that lists every end literally.
 */
package lornelor.generators;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GPSEGenerator {

	/**
	 * chanDim is the highest dimension emitted, and minValue..maxValue sets each array side to
	 * maxValue-minValue+1 elements.
	 */
	private int chanDim, maxValue, minValue;
	/**
	 * Both are fixed in the constructor from the folder names and are never changed afterwards.
	 */
	private String packageDecl, path;

	/**
	 * Joins the path with File.separator; with the default empty projRoot it starts
	 * "/paper/src/paper/typing/GPSE.java" on Linux.
	 */
	public GPSEGenerator (int chanDim, int minValue, int maxValue, String pastaSrc, String pastaCompilerResult, String projRoot, String projName) {
		this.chanDim = chanDim;
		this.minValue = minValue;
		this.maxValue = maxValue;
		// The source folder appears twice here, so "paper" and "src" give "package
		// paper.src.paper.typing;".
		packageDecl = "package " + pastaSrc + "." + pastaCompilerResult + "." + pastaSrc + ".typing;\n";
		path = projRoot + File.separator + pastaSrc + File.separator + pastaCompilerResult + File.separator + pastaSrc + File.separator + "typing" + File.separator + "GPSE.java";
	}

	public GPSEGenerator (int chanDim, int minValue, int maxValue) {
		// Defaults the folders to "paper" and "src" with an empty root.
		this (chanDim, minValue, maxValue, "paper", "src", "", "Exemplo");
	}

	public static String emptyBrackets (int chanDim) {
		String str = "";
		for (int i = 0; i < chanDim; i++) {
			str += "[]";
		}
		return str;
	}

	/**
	 * Computes b to the power e by repeated multiplication; an e of 0 or less gives 1, and results
	 * beyond the int range wrap around.
	 */
	public int potInt (int b, int e) {
		int aux = 1;
		for (int i = 1; i <= e; i++) {
			aux = aux * b;
		}
		return aux;
	}

	public String potIntCode () {
		return "\tpublic static int potInt (int b, int e) {\n"
				+"\t\tint aux = 1;\n"
				+"\t\tfor (int i = 1; i <= e; i++) {\n"
				+"\t\t\taux = aux * b;\n"
				+"\t\t}\n"
				+"\t\treturn aux;\n"
				+"\t}\n";
	}

	public int indexOfEndPart (int line, int pos) {
		return (line / potInt ((maxValue-minValue+1), (chanDim-1-pos))) % (maxValue-minValue+1);
	}

	public String indexOfEndPartCode () {
		// In the emitted version the parameter named maxValue is the base itself; endParts passes
		// maxValue-minValue+1 into it, so both versions produce the same digits.
		return 
				"\tpublic static int indexOfEndPart (int line, int pos, int chanDim, int maxValue) {\n"
				+"\t\treturn (line / (potInt (maxValue, chanDim - 1 - pos))) % maxValue;\n"
				+"\t}\n"; 
	}

	/**
	 * Returns (maxValue-minValue+1) to the power chanDim; ends() uses it as the number of end lines.
	 */
	public int numberOfEnds () {
		// With values 1..3 and chanDim 2 this gives 3*3=9; a chanDim of 0 gives 1.
		int total = 1;
		for (int i = 1; i <= this.chanDim; i++) {
			total = total * (this.maxValue-this.minValue+1);
		}
		return total;
	}

	public String numberOfEndsCode () {
		// Emits the same count with chanDim and the side length written in as literals, and the
		// loops of every emitted overload call it.
		return 
				"\tpublic static int numberOfEnds () {\n"
				+"\t\tint total = 1;\n"
				+"\t\tfor (int i = 1; i <= " + this.chanDim + "; i++) {\n"
				+"\t\t\ttotal = total * " + (this.maxValue-this.minValue+1) + ";\n"
				+"\t\t}\n"
				+"\t\treturn total;\n"
				+"\t}\n";
	}

	public String bracketizeds(int x, String s) {
		String str = "";
		for (int i = 0; i < x; i++)		
			str += bracketized(s);
		return str;
	}	

	/**
	 * For dim above 0 this emits a getProcessSyncEnds that takes a dim-dimensional array and
	 * returns a new one of that shape, sized maxValue-minValue+1 per side and filled by forOfGPSE.
	 * For dim 0 it emits a loop-free form, where gc.getChannelInfo().get(x) supplies both the
	 * constructor argument and the barrier index.
	 */
	public String reducedChannelCode (int dim) {
		String str = "";
		if (dim != 0) {
			str += "\tpublic static GeneralChannel " +  GPSEGenerator.emptyBrackets(dim) + " getProcessSyncEnds (int x, GeneralChannel "
					+ GPSEGenerator.emptyBrackets(dim) + " gc/*, ChannelInfo chanInfo*/) {\n";
			str += "\t\tGeneralChannel " + GPSEGenerator.emptyBrackets(dim) + " b = new GeneralChannel "
					+ bracketizeds(dim, Integer.toString(maxValue-minValue+1)) + ";\n";
			str += forOfGPSE(dim);
			str += "\t\treturn b;\n";
			str += "\t}\n";

			// the reset variant is emitted commented out in the generated source
			str += "\t/*public static GeneralChannel " + GPSEGenerator.emptyBrackets(dim)
					+ " getProcessSyncEndsToBeReset (int x, GeneralChannel " + GPSEGenerator.emptyBrackets(dim) + " gc) {\n";
			str += "\t\tGeneralChannel " + GPSEGenerator.emptyBrackets(dim) + " b = new GeneralChannel "
					+ bracketizeds(dim, Integer.toString(maxValue-minValue+1)) + ";\n";
			str += forOfGPSEWithEndToBeReset(dim);
			str += "\t\treturn b;\n";
			str += "\t}*/\n";
		}
		else {
			str += "\tpublic static GeneralChannel " + " getProcessSyncEnds (int x, GeneralChannel "
					+ " gc/*, ChannelInfo chanInfo*/) {\n";
			str += "\t\tGeneralChannel " + "b = new GeneralChannel (gc.getChannelInfo(), gc.getChannelInfo().get(x));\n";
			str += "\t\tb.setEnd (gc.getBarrier () [gc.getChannelInfo().get(x)]);\n";
			str += "\t\treturn b;\n";
			str += "\t}\n";

			str += "\t/*public static GeneralChannel " + " getProcessSyncEndsToBeReset (int x, GeneralChannel " + " gc) {\n";
			str += "\t\tGeneralChannel " + "b = (new GeneralChannel (gc.getChannelInfo(), gc.getChannelInfo().get(x))).thisWithEndToBeReset();\n";
			str += "\t\tb.setEnd (gc.getBarrier () [gc.getChannelInfo().get(x)]);\n";
			str += "\t\treturn b;\n";
			str += "\t}\n*/";
		}


		return str; 
	}

	public String reducedCode () {
		String str = "";
		// The bound is inclusive, so a chanDim of 2 yields overloads for 0, 1 and 2 dimensions,
		// which differ only in their array parameter types.
		for (int i = 0; i <= this.chanDim; i++) {
			str += reducedChannelCode(i);
		}
		return str;
	}

	public void generateClass() throws IOException {
		// FileWriter replaces any existing file and throws an IOException if the folders in path
		// do not exist.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(this.path))) {
			bw.write(getReducedClassCode());
		}

	}

	/**
	 * Emits one [indexOfEndPart (i, j, chanDim, side)] for each j below dim; with dim 2, chanDim 2
	 * and values 1..3 this gives "[indexOfEndPart (i, 0, 2, 3)][indexOfEndPart (i, 1, 2, 3)]".
	 */
	public String endParts (int dim) {
		String str = "";
		for (int j = 0; j < dim; j++)
			str += bracketized("indexOfEndPart (i, " + j + ", " + chanDim + ", " + (maxValue-minValue+1) + ")");
		return str;
	}

	/**
	 * Each iteration decodes the counter i into indices and builds a channel from the ChannelInfo
	 * of gc's first element [0]..[0] and process x's entry in it. It then sets that channel's end
	 * from the barrier of the gc element at the same indices.
	 */
	public String forOfGPSE (int dim) {
		return "\t\tfor (int i = 0; i < numberOfEnds(); i++) {\n"
				+"\t\t\tb " + endParts(dim) + " = new GeneralChannel (gc" + bracketizeds(dim, "0") + ".getChannelInfo(), gc" + bracketizeds(dim, "0") + ".getChannelInfo().get(x));\n"
				+"\t\t\tb " + endParts(dim) + ".setEnd (gc " + endParts(dim) + ".getBarrier() [gc" + bracketizeds(dim, "0") + ".getChannelInfo().get(x)]);\n"
				+"\t\t}\n";
	}

	/**
	 * Same loop as forOfGPSE, except that each new channel is first passed through
	 * thisWithEndToBeReset.
	 */
	public String forOfGPSEWithEndToBeReset (int dim) {
		return "\t\tfor (int i = 0; i < numberOfEnds(); i++) {\n"
				+"\t\t\tb " + endParts(dim) + " = (new GeneralChannel (gc" + bracketizeds(dim, "0") + ".getChannelInfo(), gc" + bracketizeds(dim, "0") + ".getChannelInfo().get(x))).thisWithEndToBeReset();\n"
				+"\t\t\tb " + endParts(dim) + ".setEnd (gc " + endParts(dim) + ".getBarrier() [gc" + bracketizeds(dim, "0") + ".getChannelInfo().get(x)]);\n"
				+"\t\t}\n";
	}

	public static String bracketized (String x) {
		return "[" + x + "]";
	}

	public String end (int line) {
		String st = "";
		for (int i = 0; i < chanDim; i++) {
			st += GPSEGenerator.bracketized(Integer.toString(indexOfEndPart (line, i)));
		}
		st += ".getBarrier () [x]";
		return st;
	}


	public String getReducedClassCode () {
		// The three helpers come before reducedCode, because its loops call potInt indirectly
		// through indexOfEndPart, and call numberOfEnds directly.
		String st = "" 
				+ packageDecl
				+ "import org.jcsp.lang.*;\n"
				+ "import newjcircusutil.multisync.GeneralChannel;\n"
				+ "import newjcircusutil.multisync.ChannelInfo;\n"
				+ "public class GPSE {\n"
				+ potIntCode()
				+ indexOfEndPartCode()
				+ numberOfEndsCode()
				+ reducedCode()	
				+ "}\n"; 

		return st;
	}

	public String ends () {
		String st = ""; 
		// Every one of the numberOfEnds() lines gets a comma except the last, so the text forms a
		// valid initializer list; values 1..3 with chanDim 2 yield 9 entries.
		int endsNum = numberOfEnds();
		for (int i = 0; i < endsNum - 1; i++) {
			st += "\t\t\t" + "gc " + end(i) + ",\n";
		}
		st += "\t\t\t" + "gc " + end(endsNum - 1) + "\n";

		return st;
	}

	public static String parametersOfMethod (int dimChannel) {
		// A dimChannel of 2 gives "int x, GeneralChannel [][] gc".
		String st = "int x, GeneralChannel " + emptyBrackets(dimChannel) + " gc";
		return st;
	}

	/**
	 * Alternative class whose single instance method lists every end literally through ends();
	 * generateClass writes getReducedClassCode instead.
	 */
	public String getExpandedClassCode () {
		String st = "" 
				+ packageDecl
				+ "import org.jcsp.lang.*;\n"
				+ "import newjcircusutil.multisync.GeneralChannel;\n"
				+ "public class GPSE {\n"
				+ gpseMethodCode()
				+ "}\n";

		return st;
	}

	public String gpseMethodCode () {
		String str = "\tpublic AltingBarrier " + emptyBrackets (chanDim)
				+ " getProcessSyncEnds (" + parametersOfMethod(chanDim) + ") {\n";
		str += "\t\tAltingBarrier " + emptyBrackets(chanDim) + " b = new AltingBarrier "
				+ emptyBrackets(chanDim) + "{\n";
		str += ends ();
		str += "\t\t};\n"
				+"\t\treturn b;\n"
				+"\t}\n"; 


		return str;
	}


	public static void main (String [] args) {
		// Prints the reduced class for chanDim 2 and values 1..3, so each array side has 3
		// elements.
		System.out.println (new GPSEGenerator (2, 1, 3).getReducedClassCode());
	}

}
