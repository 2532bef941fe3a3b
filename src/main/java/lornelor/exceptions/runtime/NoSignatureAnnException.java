/*
 * Unchecked exception with no message; its constructor only calls super().
 */
package lornelor.exceptions.runtime;

public class NoSignatureAnnException extends RuntimeException {

	public NoSignatureAnnException() {
		super();
	}

}
