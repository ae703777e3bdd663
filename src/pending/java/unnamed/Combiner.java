/*
 * Two-argument Kotlin-compatible function that merges two objects into one.
 */
package unnamed;

public interface Combiner
extends kotlin.Function<Object> {
    public Object invoke(Object first, Object second);
}
