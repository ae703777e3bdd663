/*
 * An immutable record of content with its lifecycle state, draw order, and clipping and on-top
 * flags. The constructor derives a style from the state, and getContent may touch shared state
 * before it returns the content.
 */
package unnamed;

public final class LifecycleRecord {
    public static final Log2 Default;
    public final ContentNode content;
    public final boolean alwaysOnTop;
    public final boolean clipped;
    public final LifecycleState state;
    public final StateStyle stateColor;
    public final Log2 flags;
    public final int order;

    static {
        Default = new Log2(24);
    }

    public LifecycleRecord(ContentNode content, LifecycleState state, int order, boolean clipped, boolean alwaysOnTop, Log2 flags) {
        this.content = content;
        this.state = state;
        StateStyle style;
        // ENABLED and DESTROYED each get their own style, and every other state shares
        // StateStyle.other.
        switch (state) {
            case ENABLED:
                style = StateStyle.enabled;
                break;
            case DESTROYED:
                style = StateStyle.destroyed;
                break;
            default:
                style = StateStyle.other;
                break;
        }
        this.stateColor = style;
        this.order = order;
        this.clipped = clipped;
        this.alwaysOnTop = alwaysOnTop;
        this.flags = flags;
    }

    public final ContentNode getContent() {
        switch (this.flags.kind) {
            case 23:
                // Only flags of kind 23 fetch the current shared value; it is discarded, and a
                // null result throws NullPointerException.
                SharedState.instance.current().getClass();
                break;
            default:
                break;
        }
        return this.content;
    }
}
