/*
 * One Runnable type drives three steps for an InnerActivity by action code: 0 posts an
 * AdTaskRunnable to the main thread through InnerTaskManager; 1 takes a frame from the VAST
 * video's disk file, blurs it into activity.b0 and schedules action 2 on the UI thread; any other
 * code passes b0 to p.setImageBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.vast.VastVideoConfig;

public final class InnerActivityTask implements Runnable {
    public final int action;
    public final InnerActivity activity;

    public InnerActivityTask(InnerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.action;
        InnerActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = InnerActivity.i0;
                InnerTaskManager.getInstance().runOnMainThread(new AdTaskRunnable(activity, 0));
                return;
            case 1:
                int i3 = InnerActivity.i0;
                try {
                    if (!activity.isFinishing()) {
                        VastVideoConfig vastVideoConfig = activity.c;
                        // A missing config yields an empty path, which TextUtils.isEmpty treats
                        // like a missing file, so no frame is read and nothing is scheduled.
                        String diskMediaFileUrl = vastVideoConfig != null ? vastVideoConfig.getDiskMediaFileUrl() : "";

                        Bitmap bitmap = null;
                        if (!TextUtils.isEmpty(diskMediaFileUrl)) {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(diskMediaFileUrl);
                            bitmap = retriever.getFrameAtTime();
                            retriever.release();
                        }
                        // b0 is assigned inside the condition, so action 2 is scheduled only after
                        // a non-null blurred bitmap is stored; a null frame or null blur result
                        // ends the task here.
                        if (bitmap != null && (activity.b0 = BitmapUtil.blurBitmap(activity, bitmap)) != null) {
                            activity.runOnUiThread(new InnerActivityTask(activity, 2));
                        }
                    }
                } catch (Throwable th) {
                    // Any failure from the retriever or the blur is printed and dropped, leaving
                    // the displayed image unchanged.
                    th.printStackTrace();
                    return;
                }
                return;
            default:
                activity.p.setImageBitmap(activity.b0);
                return;
        }
    }
}
