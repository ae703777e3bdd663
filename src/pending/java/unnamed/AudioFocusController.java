/*
 * Requests and abandons Android audio focus through the audio manager and listener inherited from
 * BaseAudioFocus, and records the outcome in the inherited hasFocus flag. A result that is not a
 * success is logged as a warning with its code, but only when LogConfig has a sink.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;

public final class AudioFocusController extends BaseAudioFocus {

    static {
        new AudioAttributes.Builder().setContentType(1).setUsage(2).setLegacyStreamType(0).build();
    }

    public AudioFocusController(Context context) {
        super(context);
    }

    @Override
    public final void abandonFocus() {
        int abandonAudioFocus = this.audioManager.abandonAudioFocus(this.focusListener);
        if (abandonAudioFocus != 1) {
            String message = StringUtils3.concatInt(abandonAudioFocus, "Audio focus abandon failed. Result code: ");
            if (LogConfig.sink != null) {
                AudioRouteManager.log(LogLevel2.WARN, message, null);
            }
        }
        // The flag is cleared even when abandoning failed, so later logic treats focus as released
        // either way.
        this.hasFocus = false;
    }

    @Override
    public final boolean requestFocus() {
        // Stream 0 is the voice-call stream and hint 4 asks for transient exclusive focus; any
        // result other than 1 (granted) counts as a refusal.
        int requestAudioFocus = this.audioManager.requestAudioFocus(this.focusListener, 0, 4);
        if (requestAudioFocus != 1) {
            String message = StringUtils3.concatInt(requestAudioFocus, "Audio focus not granted. Result code: ");
            if (LogConfig.sink != null) {
                AudioRouteManager.log(LogLevel2.WARN, message, null);
            }
            this.hasFocus = false;
            return false;
        }
        this.hasFocus = true;
        return true;
    }
}
