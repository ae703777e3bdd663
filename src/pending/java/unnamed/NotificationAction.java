/*
 * Value holder for one notification action: an icon, a length-limited title, a pending intent,
 * extras, remote inputs and two behavior flags.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

public final class NotificationAction {
    public boolean allowGeneratedReplies;
    public final PendingIntent actionIntent;
    public final Bundle extras;
    public IconCompat icon;
    public final CharSequence title;
    public final RemoteInputSpec[] remoteInputs;
    public final boolean showsUserInterface;
    /**
     * Set to the icon's resource id when the icon is a resource icon; otherwise it stays 0.
     */
    public int semanticAction;

    public NotificationAction(IconCompat iconCompat, CharSequence charSequence, PendingIntent pendingIntent, Bundle bundle, RemoteInputSpec[] remoteInputSpecs, boolean z, boolean z2) {
        // This default is overwritten by the constructor's last argument below.
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat != null) {
            // A stored type of -1 defers to IconTypeResolver on the icon's mObj1.
            int ai = iconCompat.mType;
            // Type 2 is a resource icon.
            if ((ai == -1 ? IconTypeResolver.getType(iconCompat.mObj1) : ai) == 2) {
                this.semanticAction = iconCompat.getResId();
            }
        }
        this.title = NotificationCompatBuilder.limitLength(charSequence);
        this.actionIntent = pendingIntent;
        // A null bundle is replaced with an empty one, so extras is never null.
        this.extras = bundle == null ? new Bundle() : bundle;
        this.remoteInputs = remoteInputSpecs;
        this.showsUserInterface = z;
        this.allowGeneratedReplies = z2;
    }
}
