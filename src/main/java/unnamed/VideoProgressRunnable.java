/*
 * Runnable that reposts itself on the video view, running one of two repeating jobs chosen by the
 * action code.
 */
package unnamed;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

public final class VideoProgressRunnable implements Runnable
{
    public final int action;
    public final JTGSYVideoView videoView;

    public VideoProgressRunnable(final JTGSYVideoView videoView, final int action) {
        this.action = action;
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final JTGSYVideoView videoView = this.videoView;
        // Action 0 refreshes the progress text every 300 ms while mPostProgress stays set. Any
        // other action hides all widgets and repeats after dismissControlDelay while mPostDismiss
        // is set.
        switch (action) {
            default: {
                videoView.hideAllWidget();
                if (videoView.mPostDismiss) {
                    videoView.postDelayed((Runnable)this, videoView.dismissControlDelay);
                    return;
                }
                break;
            }
            case 0: {
                final int defaultState = JTGSYVideoView.DEFAULT_STATE;
                final int state = videoView.mCurrentState;
                // Progress is written only when the current state is 2 or 5.
                if (state == 2 || state == 5) {
                    videoView.setTextAndProgress(0);
                }
                if (videoView.mPostProgress) {
                    videoView.postDelayed((Runnable)this, 300L);
                    return;
                }
                break;
            }
        }
    }
}
