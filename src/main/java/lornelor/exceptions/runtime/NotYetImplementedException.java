/*
 * Unchecked exception with no message; its constructor only calls super().
 */
package lornelor.exceptions.runtime;

public class NotYetImplementedException extends RuntimeException {

	public NotYetImplementedException() {
		super();
	}

}
