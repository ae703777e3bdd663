/*
 * Clips a FrameLayout to an outline. The constructor installs a ShapeOutlineProvider bound to this
 * renderer. attachTo switches outline clipping on or off from the inherited attached flag and
 * refreshes the view.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

public final class OutlineClipStrategy extends ClipPathRenderer {
    public OutlineClipStrategy(FrameLayout frameLayout) {
        setOutlineClipProvider(frameLayout);
    }

    private void setOutlineClipProvider(View v) {
        // The provider is built with this renderer and the value 2, so the outline can follow this
        // renderer's state.
        v.setOutlineProvider(new ShapeOutlineProvider(this, 2));
    }

    @Override
    public final void attachTo(FrameLayout frameLayout) {
        // Outline clipping is on only while attached is false. When attached, a plain redraw is
        // enough. Otherwise the outline is recomputed.
        frameLayout.setClipToOutline(!this.attached);
        if (this.attached) {
            frameLayout.invalidate();
        } else {
            frameLayout.invalidateOutline();
        }
    }

    @Override
    public final boolean isReady() {
        // Ready exactly when the inherited attached flag is set.
        return this.attached;
    }
}
