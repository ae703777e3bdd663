/*
 * Shared static array of thirteen attribute resource ids; the array itself can still be changed.
 */
package unnamed;

public abstract class StyleableAttrs {
    public static final int[] ATTRS = new int[]{16843037, 2130970585, 2130970586, 2130970587, 2130970588, 2130970589, 2130970590, 2130970591, 2130970592, 2130970593, 2130970594, 2130970595, 2130970596};
}
