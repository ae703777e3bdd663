/*
 * Immutable label and value pair; the constructor drops its middle argument.
 */
package unnamed;

public final class LabeledPair {
    public final String label;
    public final String value;

    public LabeledPair(String label, String ignored, String value) {
        this.label = label;
        this.value = value;
    }
}
