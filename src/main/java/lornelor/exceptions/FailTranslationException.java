/*
 * Checked translation failure that carries the list of lornelor.util.Error values behind it, with
 * an optional underlying cause.
 */
package lornelor.exceptions;

import java.util.List;

public class FailTranslationException extends LorneLorException {

	/**
	 * Holds the list reference as passed in, and getErrors hands back that same list.
	 */
	private List<lornelor.util.Error> errors;
	public FailTranslationException(List<lornelor.util.Error> errors) {
		super("Fail translation");
		this.errors = errors;
	}

	public FailTranslationException(List<lornelor.util.Error> errors, Throwable cause) {
		super("Fail translation", cause);
		this.errors = errors;
	}

	public List<lornelor.util.Error> getErrors() {
		return errors;
	}
	
	

}
