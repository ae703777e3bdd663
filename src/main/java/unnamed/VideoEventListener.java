/*
 * Callback interface notified of video playback changes; mute events carry the new muted state.
 */
package unnamed;

public interface VideoEventListener {
    void onVideoEnd();

    void onVideoMute(boolean muted);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();
}
