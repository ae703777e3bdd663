/*
 * Interface extending Density that adds a session getter, a timestamp and a range update taking
 * two longs and a FieldLabel.
 */
package unnamed;

public interface RangeListener extends Density {
    public EglHandles getSession();
    public void updateRange(long param1, long param2, FieldLabel param3);
    public long getTimestamp();
}
