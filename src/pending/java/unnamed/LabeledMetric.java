/*
 * Names a metric and derives two ruler specs from that name; for the label "Height" they get
 * "Height" and "Height maximum".
 */
package unnamed;

public final class LabeledMetric implements MetricKey {
    public final String label;
    public final RulerSpec minMetric;
    public final RulerSpec maxMetric;

    public LabeledMetric(String label) {
        this.label = label;
        this.minMetric = new RulerSpec(label);
        // A null label fails here with NullPointerException from concat.
        this.maxMetric = new RulerSpec(label.concat(" maximum"));
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
