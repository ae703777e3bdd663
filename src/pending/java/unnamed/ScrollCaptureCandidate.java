/*
 * Immutable value pairing a capture node with its depth, viewport bounds and coordinates; toString
 * prints the bounds under the label viewportBoundsInWindow.
 */
package unnamed;

public final class ScrollCaptureCandidate {
    public final CaptureNode node;
    public final int depth;
    public final WindowBounds viewportBounds;
    public final ContactSource coordinates;

    public ScrollCaptureCandidate(CaptureNode node, int depth, WindowBounds viewportBounds, ContactSource coordinates) {
        super();
        this.node = node;
        this.depth = depth;
        this.viewportBounds = viewportBounds;
        this.coordinates = coordinates;
    }

    @Override
    public final String toString() {
        return "ScrollCaptureCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBounds + ", coordinates=" + this.coordinates + ")";
    }
}
