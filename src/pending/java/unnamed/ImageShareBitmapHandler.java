/*
 * test lets items through only while the observer has a call activity; accept shows the received
 * bitmap in that activity's image share layout.
 */
package unnamed;

import android.graphics.Bitmap;

import com.zenrimex.cyvabex.imageshare.newimageshare.ImageShareLayout;

public final class ImageShareBitmapHandler implements EventSink, Callback3 {
    public final CallVideoObserver observer;

    public ImageShareBitmapHandler(CallVideoObserver observer) {
        this.observer = observer;
    }

    @Override
    public void accept(Object o) {
        Bitmap bitmap = (Bitmap) o;
        ImageShareLayout imageShareLayout = this.observer.callActivity.imageShareLayout;
        // A missing layout just skips the update.
        if (imageShareLayout != null) {
            imageShareLayout.setImageBitmap(bitmap);
        }
    }

    @Override
    public boolean test(Object o) {
        LoadPersonUseCase result = (LoadPersonUseCase) o;
        return this.observer.callActivity != null;
    }
}
