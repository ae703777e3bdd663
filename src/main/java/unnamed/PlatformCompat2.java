/*
 * Static wrappers that each forward their arguments to one Android framework call. They cover
 * minimum audio stream volumes, precomputed-text parameter builders, media-session remote user
 * info, job-scheduler builder options, shortcut disabled reasons and accessibility headings on
 * views.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.pm.ShortcutInfo;
import android.media.AudioManager;
import android.media.session.MediaSessionManager;
import android.net.NetworkRequest;
import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.View;

public abstract class PlatformCompat2 {
    /**
     * Stream type 2 is AudioManager.STREAM_RING, so this returns the lowest volume index the ring
     * stream allows.
     */
    public static int getMinRingVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(2);
    }

    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }

    /**
     * Parameters arrive in pid, uid, package order, but the constructor takes the package name
     * first.
     */
    public static void newRemoteUserInfo(int pid, int uid, String packageName) {
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void getDisabledReason(ShortcutInfo shortcutInfo) {
        shortcutInfo.getDisabledReason();
    }

    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    public static void markAccessibilityHeading(View view) {
        view.setAccessibilityHeading(true);
    }

    /**
     * Stream type 0 is AudioManager.STREAM_VOICE_CALL.
     */
    public static int getMinVoiceCallVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(0);
    }
}
