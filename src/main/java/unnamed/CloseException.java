/*
 * Checked exception type that adds nothing beyond what Exception provides.
 */
package unnamed;

public final class CloseException extends Exception {

}
