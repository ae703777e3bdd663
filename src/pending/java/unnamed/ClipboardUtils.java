package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public abstract class ClipboardUtils {
    public static final String createApplicationIdKey(String str) {
        if (str != null) {
            return new ImageRequest(18, str, null).asString();
        }
        throw new IllegalArgumentException("applicationId cannot be null");
    }

    public static final void copyToClipboard(Context context, String str) {
        context.getClass();
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", str));
        }
    }
}
