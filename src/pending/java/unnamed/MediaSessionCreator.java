/*
 * Overrides the media session factory hook so the session is created by MediaSessionFactory.create
 * with the same context and string.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

public final class MediaSessionCreator extends MediaControllerInfoProvider {
    public MediaSessionCreator(Context context, String str) {
        super(context, str);
    }

    @Override
    public final MediaSession createMediaSession(Context context, String str) {
        return MediaSessionFactory.create(context, str);
    }
}
