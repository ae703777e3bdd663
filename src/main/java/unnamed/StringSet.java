/*
 * Minimal string set: a contains2 membership test plus add.
 */
package unnamed;

public interface StringSet {
    boolean contains2(String str);

    void add(String str);
}
