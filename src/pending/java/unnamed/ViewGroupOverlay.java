/*
 * Builds a non-drawing OverlayView for a view group and records the group's background color when
 * it is a ColorDrawable, or 0 otherwise. It then attaches an insets listener and an insets
 * callback to the overlay and inserts the overlay as the group's first child.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewGroupOverlay {

    public final ArrayList<Drawable> pendingDrawables = new ArrayList<>();
    public final OverlayView overlayView;
    public Insets2 previousState;
    public Insets2 currentState;
    public int backgroundColor;

    public ViewGroupOverlay(ViewGroup viewGroup) {
        this.previousState = currentState = Insets2.EMPTY;

        Drawable currentBackground = viewGroup.getBackground();

        backgroundColor =
                currentBackground instanceof ColorDrawable
                        ? ((ColorDrawable) currentBackground).getColor()
                        : 0;

        overlayView = new OverlayView(this, viewGroup.getContext(), viewGroup);
        overlayView.setWillNotDraw(true);

        WeakHashMap viewMap = ViewPropertyStore.viewMap;
        ViewCompatUtils.setInsetsListener(overlayView, new CaptureConfig(this, 10));
        ViewPropertyStore.attachCallback(overlayView, new OverlayInsetsCallback(this));

        // Index 0 puts the overlay first in drawing order under the default order, beneath the
        // group's other children.
        viewGroup.addView(overlayView, 0);
    }
}
