/*
 * Writes the Java source of a class named CCMaps_<procName>_<index> into a ccmaps folder, with the
 * package declaration matching that folder. Text gathered through concatCode becomes the class
 * body, and generate writes the result to disk.
 */
package lornelor.complexcomms;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CCMapsGenerator
{
	private String code = "";
	private String packageDecl;
	private String path;
	private String procName;
	private int index; 

	public CCMapsGenerator (String paper, String src, String projectDir, String specName, String procName, int index)
	{
		this.packageDecl = "package " + paper + "." + src + "." + paper + "." + "ccmaps" + ";\n";
		// The index keeps several files for one process apart. For example, procName P with index
		// 2 gives CCMaps_P_2.java, which matches the class name that totalCode emits.
		this.path = projectDir + File.separator + paper + File.separator + src + File.separator + paper + File.separator + "ccmaps" + File.separator + "CCMaps_" +  procName + "_" + index + ".java";
		this.procName = procName;
		this.index = index;
	}
	
	public void concatCode (String str)
	{
		// Pieces are joined in call order with nothing between them.
		this.code = this.code + str;
	}
	
	// Builds the source of the generated CCMaps_<procName>_<index> class
	public String totalCode ()
	{
		// Only the imports and a commented-out block come before the appended text, so that text
		// must be complete member declarations.
		return this.packageDecl +
				"import java.util.HashMap;\n" +
				"import java.math.BigInteger;\n" +
				"import java.util.Vector;\n" +
				"public class " + "CCMaps_" + procName + "_" + index + " {\n" +
				"\t/*public int abs (String chan, int element, BigInteger bi) {\n" +
				"\t\treturn this.env_channels.get(chan).elementAt(element).indexOf(bi);\n" +
				"\t}*/\n" +
				this.code +
	            "}\n";
	}
	
	public void generate () throws IOException
	{
		// Any existing file at this path is overwritten.
		try (BufferedWriter bw = new BufferedWriter (new FileWriter (this.path)))
		{
			bw.write (this.totalCode ());
		}
	}
}
