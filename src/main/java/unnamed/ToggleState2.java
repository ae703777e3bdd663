/*
 * Holds four public, mutable boolean flags, each false until set.
 */
package unnamed;

public final class ToggleState2 {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
}
