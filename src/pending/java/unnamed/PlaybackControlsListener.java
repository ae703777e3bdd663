/*
 * Each playback callback acts on the activity's video view only while that view's visibility is 0
 * (View.VISIBLE), so a hidden view ignores progress, hide, stop, complete and play events. Stop
 * and completion first reset this listener's own state to 0, whatever the visibility. Play and
 * completion work as a pair: play installs a draggable touch listener on the video view, and
 * completion removes it and has the activity update its video layout.
 */
package unnamed;

import android.widget.SeekBar;

import com.zenrimex.cyvabex.ui.media.RecollectionVideoPlaybackActivity;
import com.zenrimex.cyvabex.view.SuperVideoView;

// Forwards playback events to the activity's video view while that view is visible.
public final class PlaybackControlsListener extends Client {
    public final RecollectionVideoPlaybackActivity activity;

    /**
     * The activity is passed twice: once to the parent together with the video view, and once kept
     * here for the visibility checks.
     */
    public PlaybackControlsListener(final RecollectionVideoPlaybackActivity activity, final RecollectionVideoPlaybackActivity client, final SuperVideoView superVideoView) {
        super(client, superVideoView);
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int n) {
        final RecollectionVideoPlaybackActivity activity = this.activity;
        if (activity.videoView.getVisibility() == 0) {
            activity.videoView.onProgressChanged(seekBar, n, true);
        }
    }

    @Override
    public final void onControlsHide() {
        final RecollectionVideoPlaybackActivity activity = this.activity;
        if (activity.videoView.getVisibility() == 0) {
            activity.videoView.pause(false);
        }
    }

    @Override
    public final void onVideoComplete() {
        this.setState(0);
        final RecollectionVideoPlaybackActivity activity = this.activity;
        if (activity.videoView.getVisibility() == 0) {
            activity.videoView.setOnTouchListener(null);
            activity.updateVideoLayout();
        }
    }

    @Override
    public final void onVideoStop() {
        this.setState(0);
        final RecollectionVideoPlaybackActivity activity = this.activity;
        if (activity.videoView.getVisibility() == 0) {
            activity.videoView.stopPlayback();
        }
    }

    @Override
    public final void onVideoPlay() {
        // The parent's handling runs before the view starts playing.
        super.onVideoPlay();
        final RecollectionVideoPlaybackActivity activity = this.activity;
        if (activity.videoView.getVisibility() == 0) {
            activity.videoView.play(false);
            activity.videoView.setOnTouchListener(new DraggableTouchListener(activity, new IndexedCallback(this, 23), 0));
        }
    }
}
