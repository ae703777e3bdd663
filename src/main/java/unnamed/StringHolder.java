/*
 * Holds one string; a null value throws NullPointerException on construction.
 */
package unnamed;

public final class StringHolder {

    public final String value;

    public StringHolder(String value) {
        if (value == null) {
            value.getClass();
        }
        this.value = value;
    }
}
