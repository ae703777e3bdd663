/*
 * Error handler for a media player that hides the activity's self video view on any error. It
 * returns true, which tells MediaPlayer the error was handled, so the completion listener is not
 * called.
 */
package unnamed;

import android.media.MediaPlayer;

import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final RecollectionVideoPlaybackActivity activity;
    public VideoErrorListener(RecollectionVideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        // 8 is View.GONE, so the view also stops taking up layout space.
        activity.selfVideoView.setVisibility(8);
        return true;
    }
}
