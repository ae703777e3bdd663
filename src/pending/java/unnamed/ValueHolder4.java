/*
 * Marker-typed interface whose implementations expose a single untyped value through getValue.
 */
package unnamed;

public interface ValueHolder4 extends TypedMarker {
	 public abstract Object getValue();
	}
