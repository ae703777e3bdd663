/*
 * Image loader listener that puts a loaded bitmap into its owner's ImageView and ignores failures.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tp.adx.sdk.util.ImageLoader;

public final class ImageLoaderCallback implements ImageLoader.ImageLoaderListener {
    public final ImageHolder owner;


    public ImageLoaderCallback(ImageHolder owner) {
        this.owner = owner;
    }


    @Override
    public final void onFail(String str, String str2) {
    }


    @Override
    public final void onSuccess(String str, Bitmap bitmap) {
        // The view is read when the image arrives, so the owner's current view is used.
        ImageView imageView = owner.imageView;
        // Returns early when the owner has no view or no bitmap was delivered, so no null reaches
        // setImageBitmap.
        if (imageView == null || bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }
}
