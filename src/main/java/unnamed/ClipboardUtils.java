/*
 * Static helpers: one turns a non-null application id into a Google Cast category string, the
 * other puts plain text on the system clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtils {
    public static final String createApplicationIdKey(String str) {
        if (str != null) {
            // Google Cast's own category builder (R8 had merged it into ImageRequest#18).
            return com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(str);
        }
        throw new IllegalArgumentException("applicationId cannot be null");
    }

    public static final void copyToClipboard(Context context, String str) {
        // A null context fails here with a NullPointerException before the service lookup.
        context.getClass();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If there is no clipboard service, nothing is copied and no error is raised.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", str));
        }
    }
}
