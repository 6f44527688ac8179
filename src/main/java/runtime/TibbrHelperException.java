/*
 * A checked exception that holds only a message text, with no cause attached.
 */
package runtime;

public class TibbrHelperException extends Exception {

	public TibbrHelperException(String message) {
		super(message);
	}
}
