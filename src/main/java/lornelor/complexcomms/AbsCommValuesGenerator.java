/*
 * Writes the Java source of a class named Abs_<chanName> into a channels folder under the project
 * directory, with a package declaration that matches that folder. The constructor fixes the
 * package and the target path. Callers then append member code with concatCode. generate writes
 * the assembled text from totalCode, which puts a fixed header, an abs lookup, a constructor and
 * CCUtil's channel setup code ahead of the appended text.
 */
package lornelor.complexcomms;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

public class AbsCommValuesGenerator
{
	/**
	 * Starts empty so that concatCode can append to it; this text goes just before the closing
	 * brace of the generated class.
	 */
	private String code = "";
	private String packageDecl;
	private String path;
	private String chanName;
	private Vector<Vector<BigInteger>> vv;
	
	public AbsCommValuesGenerator (String paper, String src, String projectDir, String specName, String chanName, Vector<Vector<BigInteger>> vv)
	{
		this.packageDecl = "package " + paper + "." + src + "." + paper + "." + "channels" + ";\n";
		// The folders mirror packageDecl, and the file name must match the generated class name
		// Abs_<chanName>.
		this.path = projectDir + File.separator + paper + File.separator + src + File.separator + paper + File.separator + "channels" + File.separator + "Abs_" +  chanName + ".java";
		
		this.chanName = chanName;
		this.vv = vv;
	}
	
	public void concatCode (String str)
	{
		// Each call appends in order with no separator, so callers supply their own newlines and
		// indentation.
		this.code = this.code + str;
	}
	
	// Builds the source of the generated Abs_<chanName> class
	public String totalCode ()
	{
		// The generated abs and constructor use env_channels and makeEnvChannels, which
		// CCUtil.makeEnvChannelsCode declares.
		return this.packageDecl +
				"import java.util.HashMap;\n" +
				"import java.math.BigInteger;\n" +
				"import java.util.Vector;\n" +
				"public class " + "Abs_" + chanName + " {\n" +
				"\tpublic int abs (String chan, int element, BigInteger bi) {\n" +
				"\t\treturn this.env_channels.get(chan).elementAt(element).indexOf(bi);\n" +
				"\t}\n" +
				"\t/*public String toString (String chan, int element, ) {\n" +
				"\t\t" +
				"\t}\n*/" +
				"\tpublic Abs_" + chanName + "() {\n" +
				"\t\tmakeEnvChannels ();\n" +
				"\t}\n" +
				CCUtil.makeEnvChannelsCode (this.chanName, this.vv) +
				this.code +
	            "}\n";
	}
	
	public void generate () throws IOException
	{
		// FileWriter replaces any existing file and throws IOException if the channels folder is
		// missing; try-with-resources closes the writer even when write fails.
		try (BufferedWriter bw = new BufferedWriter (new FileWriter (this.path)))
		{
			bw.write (this.totalCode ());
		}
	}
}
