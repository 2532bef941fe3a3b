package lornelor.complexcomms;

import java.math.BigInteger;
import java.util.Vector;

public class CCUtil {

	/**
	 * Builds the members that the generated Abs_<chanName> class uses: the field env_channels and
	 * the method makeEnvChannels, which maps chanName to the values of vv, one vector per field.
	 */
	public static String makeEnvChannelsCode(String chanName, Vector<Vector<BigInteger>> vv) {
		String code = "\tprivate HashMap<String, Vector<Vector<BigInteger>>> env_channels = new HashMap<String, Vector<Vector<BigInteger>>>();\n"
				+ "\tprivate void makeEnvChannels () {\n"
				+ "\t\tVector<Vector<BigInteger>> vv = new Vector<Vector<BigInteger>>();\n";
		for (int i = 0; i < vv.size(); i++) {
			code += "\t\tVector<BigInteger> v" + i + " = new Vector<BigInteger>();\n";
			for (int j = 0; j < vv.elementAt(i).size(); j++)
				code += "\t\tv" + i + ".add(new BigInteger(\"" + vv.elementAt(i).elementAt(j) + "\"));\n";
			code += "\t\tvv.add(v" + i + ");\n";
		}
		return code + "\t\tenv_channels.put(\"" + chanName + "\", vv);\n" + "\t}\n";
	}
}
