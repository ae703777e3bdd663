/*
 * Thin static wrappers over Android calls that turn on identity sharing for broadcast options,
 * send a broadcast with an options bundle and no receiver permission, and mark an EditText as a
 * handwriting delegate.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public abstract class BroadcastHelper {
    public static BroadcastOptions setShareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent i, Bundle options) {
        context.sendBroadcast(i, null, options);
    }

    public static void enableHandwritingDelegate(EditText editText) {
        editText.setIsHandwritingDelegate(true);
    }
}
