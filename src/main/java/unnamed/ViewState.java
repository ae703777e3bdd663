/*
 * Plain mutable holder for a view's size and its visible and enabled flags.
 */
package unnamed;

public final class ViewState {
    public int height;
    public int width;
    public boolean visible;
    public boolean enabled;
}
