/*
 * Runs one of several image viewer actions on the held ImageViewerView, picked by the kind fixed
 * at construction. Each call reads the view's listener getters afresh, so listeners set or cleared
 * after this object is built still take effect, and any listener that is null is skipped. Kinds 0
 * to 2 report an animation end, kinds 3 and 4 forward tracking start and end, and any other kind
 * delegates to ImageViewerView.c.
 */
package unnamed;

import android.view.View;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Zero-argument callbacks for the image viewer, chosen by kind. Every case except the default
 * returns Unit.
 */
public final class ImageViewerCallback extends AbstractLambda implements NoArgFunction {

    /**
     * Selects the branch in invoke: values 0 to 4 have their own cases, and any other value,
     * negatives included, falls to the default.
     */
    public final int kind;
    public final ImageViewerView view;

    public ImageViewerCallback(ImageViewerView imageViewerView, int i) {
        super(0);
        this.kind = i;
        this.view = imageViewerView;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        // Fetched once so that every named case can break out and share the single return of Unit
        // below.
        Unit unit = Unit.INSTANCE;
        ImageViewerView imageViewerView = this.view;
        switch (i) {
            case 0:
                // Kinds 0 and 1 do the same thing: they report the animation ended with true and
                // then dismiss the viewer.
                Function1 onAnimationEnd$imageviewer_release = imageViewerView.getOnAnimationEnd$imageviewer_release();
                // With no animation-end listener set, the dismiss listener still runs.
                if (onAnimationEnd$imageviewer_release != null) {
                    onAnimationEnd$imageviewer_release.invoke(Boolean.TRUE);
                }
                NoArgFunction onDismiss$imageviewer_release = imageViewerView.getOnDismiss$imageviewer_release();
                if (onDismiss$imageviewer_release != null) {
                    onDismiss$imageviewer_release.invoke();
                    break;
                }
                break;
            case 1:
                Function1 onAnimationEnd$imageviewer_release2 = imageViewerView.getOnAnimationEnd$imageviewer_release();
                if (onAnimationEnd$imageviewer_release2 != null) {
                    onAnimationEnd$imageviewer_release2.invoke(Boolean.TRUE);
                }
                NoArgFunction onDismiss$imageviewer_release2 = imageViewerView.getOnDismiss$imageviewer_release();
                if (onDismiss$imageviewer_release2 != null) {
                    onDismiss$imageviewer_release2.invoke();
                    break;
                }
                break;
            case 2:
                View view = imageViewerView.o;
                // Kind 2 shows o before reporting the animation end with false, and it does not
                // dismiss.
                view.setVisibility(0);
                Function1 onAnimationEnd$imageviewer_release3 = imageViewerView.getOnAnimationEnd$imageviewer_release();
                if (onAnimationEnd$imageviewer_release3 != null) {
                    onAnimationEnd$imageviewer_release3.invoke(Boolean.FALSE);
                    break;
                }
                break;
            case 3:
                // With no tracking-start listener registered, this kind does nothing and still
                // returns Unit.
                NoArgFunction onTrackingStart$imageviewer_release = imageViewerView.getOnTrackingStart$imageviewer_release();
                if (onTrackingStart$imageviewer_release != null) {
                    onTrackingStart$imageviewer_release.invoke();
                    break;
                }
                break;
            case 4:
                NoArgFunction onTrackingEnd$imageviewer_release = imageViewerView.getOnTrackingEnd$imageviewer_release();
                if (onTrackingEnd$imageviewer_release != null) {
                    onTrackingEnd$imageviewer_release.invoke();
                    break;
                }
                break;
            default:
                // The default kind returns the result of ImageViewerView.c as it is, not Unit.
                return ImageViewerView.c(imageViewerView);
        }
        // Every case from 0 to 4 ends here, whether or not any listener ran.
        return unit;
    }
}
