/*
 * Supplies a single int through count(); implementers decide what is counted.
 */
package unnamed;

public interface CountProvider {
    int count();
}
