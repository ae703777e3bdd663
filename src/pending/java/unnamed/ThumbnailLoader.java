package unnamed;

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
        ValueTriple triple = (ValueTriple) obj;
        switch (mode) {
            case 0:
                CallActivity callActivity = observer.callActivity;
                callActivity.getClass();
                Uri fromFile = Uri.fromFile(new File((String) triple.second));
                fromFile.getClass();
                Size readSize = FileCopier.readSize(fromFile);
                int[] computeScaledSize = ServerFriendUtils.computeScaledSize(callActivity, readSize.getWidth(), readSize.getHeight());
                return new ValueTriple((String) triple.first, (String) triple.second, computeScaledSize);
            default:
                CallActivity callActivity2 = observer.callActivity;
                callActivity2.getClass();
                GlideRequest request = ((GlideRequestManagerHandle) com.bumptech.glide.a.b(callActivity2).e(callActivity2)).asBitmap().applyTransform(new ThumbnailSource(triple.first));
                int[] size = (int[]) triple.third;
                BitmapFuture future = ((GlideRequest) request.overrideSize(size[0], size[1]).centerInside().withKey((String) triple.second)).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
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
