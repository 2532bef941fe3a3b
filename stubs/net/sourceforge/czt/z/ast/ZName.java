// Stand-in for the CZT library (not served here), written for this project: a name; its word is its text.
package net.sourceforge.czt.z.ast;

public class ZName {
	private final String word;

	public ZName(String word) {
		this.word = word;
	}

	public String toString() {
		return word;
	}
}
