/*
 * Unchecked exception carrying the Class it reports, read back through getClassException; it has
 * no message.
 */
package lornelor.exceptions.runtime;

public class InvalidSubTypeException extends RuntimeException {

	private Class subClass_;
	
	public InvalidSubTypeException (Class subClass){
		subClass_=subClass;
	}
	
	public Class getClassException () {
		return subClass_;
	}

}
