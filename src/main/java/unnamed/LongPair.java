/*
 * Immutable holder for two long values, fixed at construction.
 */
package unnamed;

public final class LongPair {
	
	public final long value1;
	public final long value2;
	
	public LongPair(long value1, long value2) {
		this.value1 = value1;
		this.value2 = value2;
	}
	
}
