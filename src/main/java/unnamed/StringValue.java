/*
 * Wraps one string in a public final field that the constructor sets once.
 */
package unnamed;

public final class StringValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
