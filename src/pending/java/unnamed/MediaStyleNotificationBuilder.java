/*
 * Sets a media notification style on the Notification.Builder held in the holder's payload, adding
 * the compact-view action indices and the media session token only when each one is set.
 */
package unnamed;

import android.app.Notification;
import android.media.session.MediaSession;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat$Token;

public final class MediaStyleNotificationBuilder extends BaseDelegate
{

    public int[] actionsIndices;
    public MediaSessionCompat$Token mediaSessionToken;

    public MediaStyleNotificationBuilder(int type, boolean flag)
    {
        super(type, flag);
    }

    @Override
    public final void apply(ConnectivityHolder holder) {
        // Both branches run the same steps, so the result is the same on every SDK level; keeping
        // the branches equal keeps that true.
        if (Build.VERSION.SDK_INT >= 34) {
            // The payload must be a Notification.Builder, or this cast throws ClassCastException.
            Notification.Builder builder = (Notification.Builder)holder.payload;
            Notification.MediaStyle style = new Notification.MediaStyle();
            int[] indices = actionsIndices;
            MediaSessionCompat$Token token = mediaSessionToken;
            if (indices != null) {
                style.setShowActionsInCompactView(indices);
            }

            if (token != null) {
                // The token's b field must hold a MediaSession.Token for this cast to succeed.
                style.setMediaSession((MediaSession.Token)token.b);
            }

            builder.setStyle(style);
        } else {
            Notification.Builder legacyBuilder = (Notification.Builder)holder.payload;
            Notification.MediaStyle legacyStyle = new Notification.MediaStyle();
            int[] legacyIndices = actionsIndices;
            MediaSessionCompat$Token legacyToken = mediaSessionToken;
            if (legacyIndices != null) {
                legacyStyle.setShowActionsInCompactView(legacyIndices);
            }

            if (legacyToken != null) {
                legacyStyle.setMediaSession((MediaSession.Token)legacyToken.b);
            }

            legacyBuilder.setStyle(legacyStyle);
        }

    }
}
