/*
 * Checked exception with no message, fields or cause; only its type carries meaning.
 */
package lornelor.exceptions;

public class TranslationCancelledException extends Exception {
}
