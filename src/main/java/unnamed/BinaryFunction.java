/*
 * Two-argument operation that takes two objects and returns an object.
 */
package unnamed;

public interface BinaryFunction {
    Object apply(Object obj, Object obj2);
}
