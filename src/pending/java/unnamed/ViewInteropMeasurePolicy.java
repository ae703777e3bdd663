/*
 * Insets callback for a ViewFactoryHolder. measure delegates to the holder. adjustInsets shrinks
 * both the lower and upper insets bounds by how far the holder's layout node sits from each edge
 * of the root, and returns the bounds unchanged when the node is detached or touches every edge.
 */
package unnamed;

import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import java.util.List;

public final class ViewInteropMeasurePolicy extends InsetsAnimationCallback {
    public ViewInteropMeasurePolicy(final ViewFactoryHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public final InsetsProvider measure(
        final InsetsProvider insets,
        final List list
    ) {
        int i = AndroidViewHolder.A;
        return this.holder.l(insets);
    }

    @Override
    public final Client adjustInsets(
        final InsetsAnimation animation,
        final Client bounds
    ) {
        // While the node is detached, the incoming bounds are returned as they are.
        LayoutNodeCoordinates coordinates = (LayoutNodeCoordinates) this.holder.z.F.d;
        boolean attached = coordinates.node.isAttached;
        if (attached) {
            // distances from the view's edges to the root's edges, clamped at zero
            long position = OffsetRounding.round(coordinates.localToRoot(0L));
            // The position packs x in the high 32 bits and y in the low 32 bits. For example,
            // 0x0000000A00000014 gives left 10 and top 20, and negative values are clamped to 0.
            int left = (int) (position >> 32);
            if (left < 0) {
                left = 0;
            }
            int top = (int) (position & 0xFFFFFFFFL);
            if (top < 0) {
                top = 0;
            }
            long rootSize = LayoutBounds.findRoot(coordinates).getSize();
            int rootWidth = (int) (rootSize >> 32);
            long size = coordinates.size;
            // The far corner comes from mapping the node's width and height, converted to floats
            // and packed as bits, into root coordinates.
            long end = OffsetRounding.round(coordinates.localToRoot(
                (long) Float.floatToRawIntBits((int) (size >> 32)) << 32 | ((long) Float.floatToRawIntBits((int) (size & 4294967295L)) & 4294967295L)
            ));
            // For example, a root width of 1080 and a far corner at x 1000 leave right = 80. A
            // corner past the root edge is clamped to 0.
            int right = rootWidth - (int) (end >> 32);
            if (right < 0) {
                right = 0;
            }
            int bottom = (int) (rootSize & 4294967295L) - (int) (end & 4294967295L);
            if (bottom < 0) {
                bottom = 0;
            }
            if (left != 0 || top != 0 || right != 0 || bottom != 0) {
                return new Client(
                    15,
                    AndroidViewHolder.k((Insets2) bounds.lowerBound, left, top, right, bottom),
                    AndroidViewHolder.k((Insets2) bounds.upperBound, left, top, right, bottom)
                );

            }
        }
        return bounds;
    }

    public final ViewFactoryHolder holder;
}
