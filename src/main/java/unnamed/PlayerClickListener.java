/*
 * Click handler that passes a tap on to the wrapped video view's start icon. The kind chosen at
 * construction selects a switch branch, but every branch calls clickStartIcon, so the effect is
 * the same whichever kind is used.
 */
package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.video.JTGSYVideoView;

public final class PlayerClickListener implements View.OnClickListener {
    public final int kind;

    public final JTGSYVideoView videoView;

    /**
     * The single-argument form fixes kind at 2, which falls through to the default branch.
     */
    public PlayerClickListener(JTGSYVideoView videoView) {
        this.kind = 2;
        this.videoView = videoView;
    }

    public PlayerClickListener(ChatMediaViewer viewer, JTGSYVideoView videoView, int i) {
        this.kind = i;
        this.videoView = videoView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        JTGSYVideoView videoView = this.videoView;
        switch (this.kind) {
            case 0:
                videoView.clickStartIcon();
                return;
            case 1:
                videoView.clickStartIcon();
                return;
            default: {
                int mode = JTGSYVideoView.DEFAULT_STATE;
                videoView.clickStartIcon();
                return;
            }
        }
    }
}
