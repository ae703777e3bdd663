/*
 * A mutable int box; value starts at 0 and anyone holding the object can change it.
 */
package unnamed;

public final class IntHolder {
    public int value;
}
