/*
 * Mutable public holder for a float score, an int priority and an int order; the empty constructor
 * leaves all three at zero.
 */
package unnamed;

public final class TimedValue {
    public float score;
    public int priority;
    public int order;

    public TimedValue(int priority, float score, int order) {
        this.score = score;
        this.priority = priority;
        this.order = order;
    }

    public TimedValue() {}
}
