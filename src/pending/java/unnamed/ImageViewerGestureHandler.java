/*
 * Adapter for a three-argument Kotlin function. It unboxes two distances and a motion ratio as
 * floats and passes them, with the stored viewer, to ImageViewerView's static a, then returns
 * Unit.
 */
package unnamed;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class ImageViewerGestureHandler extends AbstractLambda implements Function3 {

    public final ImageViewerView viewerView;

    public ImageViewerGestureHandler(ImageViewerView imageViewerView) {
        // The 3 passed to the base class is the function's arity.
        super(3);
        this.viewerView = imageViewerView;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        // Each argument may be any Number, because floatValue converts it; Integer and Double
        // inputs work as well as Float.
        float distanceX = ((Number) o).floatValue();
        float distanceY = ((Number) o1).floatValue();
        float motionRatio = ((Number) o2).floatValue();
        ImageViewerView.a(this.viewerView, distanceX, distanceY, motionRatio);
        return Unit.INSTANCE;
    }
}
