package lornelor.exceptions.runtime;

/**
 * Unchecked exception raised while a visitor walks the tree.
 */
public class VisitorException extends RuntimeException {

	public VisitorException(String msg) {
		super(msg);
	}

	public VisitorException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
