/*
 * Mapper over (first, path, size) triples, with two behaviours picked by mode. Mode 0 reads the
 * dimensions of the file at the path and returns a triple whose third element is a size scaled for
 * the call activity. Any other mode builds a Glide bitmap request for the first element, resized
 * to that size with center-inside and keyed by the path. It then waits for the result and returns
 * the bitmap, or null.
 */
package unnamed;

import kotlin.Triple;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Size;

import java.io.File;

public final class ThumbnailLoader implements Mapper {
    public final int mode;
    public final CallVideoObserver observer;

    public ThumbnailLoader(CallVideoObserver observer, int mode) {
        this.mode = mode;
        this.observer = observer;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        int mode = this.mode;
        CallVideoObserver observer = this.observer;
        Triple triple = (Triple) obj;
        switch (mode) {
            case 0:
                CallActivity callActivity = observer.callActivity;
                callActivity.getClass();
                Uri fromFile = Uri.fromFile(new File((String) triple.getSecond()));
                fromFile.getClass();
                Size readSize = FileCopier.readSize(fromFile);
                // The scaled size comes from the file's actual width and height; the first two
                // elements pass through unchanged.
                int[] computeScaledSize = ServerFriendUtils.computeScaledSize(callActivity, readSize.getWidth(), readSize.getHeight());
                return new Triple((String) triple.getFirst(), (String) triple.getSecond(), computeScaledSize);
            default:
                CallActivity callActivity2 = observer.callActivity;
                callActivity2.getClass();
                GlideRequest request = ((GlideRequestManagerHandle) com.bumptech.glide.a.b(callActivity2).e(callActivity2)).asBitmap().applyTransform(new ThumbnailSource(triple.getFirst()));
                // Expects the int array produced by mode 0, with width at index 0 and height at
                // index 1.
                int[] size = (int[]) triple.getThird();
                BitmapFuture future = ((GlideRequest) request.overrideSize(size[0], size[1]).centerInside().withKey((String) triple.getSecond())).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                Bitmap bitmap = null;
                try {
                    bitmap = (Bitmap) future.get();
                } catch (Exception e) {
                    // a failed load yields no bitmap
                }
                return bitmap;
        }
    }
}
