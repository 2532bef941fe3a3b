package lornelor.exceptions.runtime;

public class NoNameTypeAnnotationException extends RuntimeException {

	/**
	 * Leaves the message null; only the other constructor names the variable.
	 */
	public NoNameTypeAnnotationException() {
		super();
	}

	/**
	 * @param variable name that has no IdentifierType annotation
	 */
	public NoNameTypeAnnotationException(String variable) {
		super("No IdentifierType annotation for the name "+variable);
	}
}
