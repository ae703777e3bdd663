/*
 * When the image viewer's dialog appears, copies the builder's target view and start index into
 * the ImageViewerView, makes one of its child views fully transparent and another invisible, then
 * builds a SwipeTouchHandler over a container of the viewer, with every callback bound to that
 * same viewer, and installs it as a touch listener. Each show builds and installs a fresh handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

public final class ViewerShowListener implements DialogInterface.OnShowListener {
    public final ShareDialogBuilder builder;
    public final ImageViewerView viewerView;

    public ViewerShowListener(ShareDialogBuilder builder, ImageViewerView viewerView) {
        this.builder = builder;
        this.viewerView = viewerView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Throws NullPointerException if the dialog is null; the dialog is otherwise unused.
        dialogInterface.getClass();
        // The viewer's dialog hands over its builder data and its viewer view.
        ImageViewerView imageViewerView = this.viewerView;
        ShareDialogBuilder builder = this.builder;
        // Cast to View, so the builder must hold a View or null here, or a ClassCastException is
        // thrown.
        View targetView = (View) builder.targetView;
        int startIndex = builder.startIndex;
        imageViewerView.k.setAlpha(0.0F);
        View hiddenView = imageViewerView.o;
        hiddenView.getClass();
        // 4 is View.INVISIBLE: the view is hidden but still takes up its layout space.
        hiddenView.setVisibility(4);
        imageViewerView.m = targetView;
        imageViewerView.n = startIndex;

        ViewGroup container = imageViewerView.l;
        // Reference to handleSwipeViewMove, whose JVM descriptor (FI)V means it takes a float and
        // an int and returns void.
        BoundMethodRef moveHandler = new BoundMethodRef(2, imageViewerView, ImageViewerView.class, "handleSwipeViewMove", "handleSwipeViewMove(FI)V", 0, 7);
        SwipeTouchHandler touchHandler = imageViewerView.u = new SwipeTouchHandler(
                container,
                new ImageViewerGestureHandler(imageViewerView),
                new ImageViewerCallback(imageViewerView, 3),
                new ImageViewerCallback(imageViewerView, 4),
                moveHandler,
                new ViewerAction(imageViewerView, 6),
                new ViewerAction(imageViewerView, 7),
                new ImageViewerCallback(imageViewerView, 5)
        );
        // setOnTouchListener replaces any listener previously set on that view, so only the newest
        // handler receives touches.
        imageViewerView.j.setOnTouchListener(touchHandler);
    }
}
