package lornelor.exceptions;

/**
 * Checked exception of the translator; the others it raises extend it.
 */
public class LorneLorException extends Exception {

	public LorneLorException(String message) {
		super(message);
	}

	public LorneLorException(String message, Throwable cause) {
		super(message, cause);
	}
}
