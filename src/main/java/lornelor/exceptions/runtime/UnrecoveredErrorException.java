/*
 * Subclass of VisitorException that passes a message, and optionally a cause, straight through to
 * it.
 */
package lornelor.exceptions.runtime;

public class UnrecoveredErrorException extends VisitorException {

	public UnrecoveredErrorException(String msg) {
		super(msg);
	}

	public UnrecoveredErrorException(String msg, Throwable cause) {
		super(msg, cause);
	}

}
