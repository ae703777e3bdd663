/*
 * Immutable holder for a layout node with visible and enabled flags, all set once in the
 * constructor.
 */
package unnamed;

public final class ContentState {
    public final LayoutNode content;
    public final boolean visible;
    public final boolean enabled;

    public ContentState(LayoutNode content, boolean visible, boolean enabled) {
        this.content = content;
        this.visible = visible;
        this.enabled = enabled;
    }
}
