/*
 * Unchecked exception with no message or fields; only its type distinguishes it.
 */
package lornelor.exceptions.runtime;

public class NoCircusTypeAnnotationException extends RuntimeException {
}
