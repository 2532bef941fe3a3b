package lornelor.util;

/**
 * One error of a failed translation.
 */
public class Error {

	private String message;

	public Error(String message) {
		this.message = message;
	}

	public String toString() {
		return message;
	}
}
