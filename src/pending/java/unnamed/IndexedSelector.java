/*
 * Sequence that also returns a sub-sequence picked by an integer index.
 */
package unnamed;

public interface IndexedSelector extends Sequence {
	public abstract Sequence select(int index);
}
