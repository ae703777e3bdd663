package unnamed;

/**
 * Minimal labeled string wrapper with a [toString] that returns the label.
 */
public abstract class LabeledValue {

    /**
     * Display / serialization label.
     */
    public final String label;

    /**
     * The label may be null; toString then returns null.
     */
    public LabeledValue(String label) {
        super();
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
