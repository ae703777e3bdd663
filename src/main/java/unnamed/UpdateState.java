/*
 * Enumerates three update states: INITIAL, UPDATE and ERROR.
 */
package unnamed;

public enum UpdateState {
    INITIAL,
    UPDATE,
    ERROR
}
