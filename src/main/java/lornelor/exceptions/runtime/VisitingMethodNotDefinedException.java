/*
 * Unchecked exception whose message names the visitor class that lacks a visiting method for a
 * given term class.
 */
package lornelor.exceptions.runtime;

public class VisitingMethodNotDefinedException extends RuntimeException {

	public VisitingMethodNotDefinedException(Class termClass, Class visitorClass) {
		super (visitorClass.toString() + " does not define a visiting method for " + termClass.toString());
	}

}
