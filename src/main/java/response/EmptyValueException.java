/*
 * Unchecked, so methods can throw it without declaring it; serialVersionUID is fixed at 1.
 */
package response;

/**
 * A required element of a server response was empty.
 */
public class EmptyValueException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public EmptyValueException(String message) {
		super(message);
	}
}
