/*
 * Android helpers: one picks the directory for a video cache, the other keeps a card's background
 * drawable and content padding in step with the card view's radius and padding flags.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.cardview.widget.CardView;

import java.io.File;

public abstract class ProxyCacheUtils {

    /**
     * Tries three locations in turn and appends video-cache to the first one available. First is
     * the external Android/data/package/cache folder, used when storage is mounted and the SDK is
     * at most Android 9 (P). Next is the context's internal cache dir, then a fixed /data/data
     * path. The video-cache folder itself is not created here.
     */
    public static File getVideoCacheDir(Context context) {
        String diskUsage;

        try {
            diskUsage = Environment.getExternalStorageState();
        } catch (NullPointerException npe) {
            diskUsage = "";
        }

        boolean status = "mounted".equals(diskUsage);
        File appCacheDir = null;
        if (status && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            File externalFile = new File(Environment.getExternalStorageDirectory(), "Android");
            File dataFile = new File(externalFile, "data");
            File cacheFile = new File(new File(dataFile, context.getPackageName()), "cache");
            // An existing folder is used as is; otherwise mkdirs must succeed, and on failure the
            // method falls through to internal storage.
            if (cacheFile.exists() || cacheFile.mkdirs()) {
                appCacheDir = cacheFile;
            } else {
                String msg = "Unable to create external cache directory";
                if (!TextUtils.isEmpty(msg)) {
                    Log.w("HttpProxyCacheDebuger", msg);
                }
            }
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            String message = StringUtils3.concat("Can't define system cache directory! '", cacheDirPath, "%s' will be used.");
            if (!TextUtils.isEmpty(message)) {
                Log.w("HttpProxyCacheDebuger", message);
            }
            appCacheDir = new File(cacheDirPath);
        }
        return new File(appCacheDir, "video-cache");
    }

    /**
     * t.primary must be the CardDrawable and t.secondary the CardView, or the casts fail. Updating
     * bounds and invalidating forces a redraw, so the drawable is touched only when the radius or
     * a flag differs.
     */
    public static void updateCardPadding(float radius, DispatchHolder t) {
        // before set, need to check if radius, useCompatPadding or preventCornerOverlap changed
        CardDrawable cardDrawable = (CardDrawable) t.primary;
        CardView cardView = (CardView) t.secondary;

        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();

        if (radius != cardDrawable.maxRadius || cardDrawable.insetForPadding != useCompatPadding || cardDrawable.insetForRadius != preventCornerOverlap) {
            cardDrawable.maxRadius = radius;
            cardDrawable.insetForPadding = useCompatPadding;
            cardDrawable.insetForRadius = preventCornerOverlap;
            cardDrawable.updateBounds(null);
            cardDrawable.invalidateSelf();
        }

        // Without compat padding the content has no inset. With it, the shadow paddings are
        // rounded up and applied equally to both sides of each axis; for example, a horizontal
        // padding of 3.2 becomes 4.
        if (!cardView.getUseCompatPadding()) {
            t.setContentPadding(0, 0, 0, 0);
        } else {
            CardDrawable cardDrawable1 = (CardDrawable) t.primary;
            float maxRadius = cardDrawable1.maxRadius;
            float cornerRadius = cardDrawable1.cornerRadius;
            final int hPadding = (int) Math.ceil(CardShadowMath.calculateHorizontalPadding(maxRadius, cornerRadius, cardView.getPreventCornerOverlap()));
            final int vPadding = (int) Math.ceil(CardShadowMath.calculateVerticalPadding(maxRadius, cornerRadius, cardView.getPreventCornerOverlap()));
            t.setContentPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }
}
