// Stand-in for the CZT library (not served here), written for this project: a typechecker error.
package net.sourceforge.czt.typecheck.z;

public class ErrorAnn {
	private final String message;

	public ErrorAnn(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}
}
