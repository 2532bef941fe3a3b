/*
 * Checked exception holding ErrorAnn type-checking errors; getFirstError renders the first as
 * text, so it needs a non-empty list.
 */
package lornelor.exceptions;

import java.util.List;

import net.sourceforge.czt.typecheck.z.ErrorAnn;

public class FailTypeCheckingException extends Exception {

	private List<ErrorAnn> errors;
	
	public FailTypeCheckingException(List<ErrorAnn> errors) {
		this.errors = errors;
	}

	public List<ErrorAnn> getErrors() {
		return errors;
	}
	
	public String getFirstError(){
		return this.errors.get(0).toString();
	}
}
