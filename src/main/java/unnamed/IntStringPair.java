/*
 * Immutable pair of an integer status code and its text.
 */
package unnamed;

public final class IntStringPair {
    public final int statusCode;
    public final String statusText;

    public IntStringPair(int statusCode, String statusText) {
        this.statusCode = statusCode;
        this.statusText = statusText;
    }
}
