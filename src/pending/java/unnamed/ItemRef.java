/*
 * Immutable holder of a ContinuationCallback parent, an int index and a String name, all set once
 * in the constructor.
 */
package unnamed;

public final class ItemRef {
    public final ContinuationCallback parent;
    public final int index;
    public final String name;

    public ItemRef(ContinuationCallback param1, int param2, String param3) {
        parent = param1;
        index = param2;
        name = param3;
    }
}
