/*
 * Runnable that applies one fixed action, chosen by a code, to the video view of its holder. Codes
 * 0, 1 and 3 have their own cases, and any other code except 2 goes to the default. Each case
 * checks that the holder returns a video view before using it, and otherwise does nothing.
 */
package unnamed;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public final class VideoViewTask implements Runnable {
    /**
     * Selects the branch in run; the value is fixed at construction.
     */
    public final int action;
    public final VideoHolder viewHolder;

    public VideoViewTask(VideoHolder videoHolder, int action) {
        this.action = action;
        this.viewHolder = videoHolder;
    }

    @Override
    public final void run() {
        GSYVideoView videoView;
        switch (this.action) {
            case 0:
                // Each case calls getVideoView again after the null check, not keeping the first
                // result.
                if (this.viewHolder.getVideoView() != null) {
                    this.viewHolder.getVideoView().N();
                    return;
                }
                return;
            case 1:
                if (this.viewHolder.getVideoView() != null) {
                    this.viewHolder.getVideoView().G();
                    return;
                }
                return;
            case 2:
                if (this.viewHolder.getVideoView() != null) {
                    this.viewHolder.getVideoView();
                    return;
                }
                return;
            case 3:
                if (this.viewHolder.getVideoView() != null) {
                    videoView = this.viewHolder.getVideoView();
                    int videoWidth = ((VideoHolder) videoView.getGSYVideoManager()).videoWidth;
                    int videoHeight = ((VideoHolder) videoView.getGSYVideoManager()).videoHeight;
                    // A layout is requested only when the manager, cast to VideoHolder, reports
                    // non-zero width and height and both field b and its render are non-null. For
                    // example, width 0 returns without any request.
                    if (videoWidth != 0 && videoHeight != 0) {
                        VideoRenderHolder videoRenderHolder = videoView.b;
                        if (videoRenderHolder != null) {
                            VideoRender render = videoRenderHolder.render;
                            if (render != null) {
                                render.getRenderView().requestLayout();
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any code other than 0 to 3, such as 7, calls J with -192 for both arguments.
            default:
                if (this.viewHolder.getVideoView() != null) {
                    this.viewHolder.getVideoView().J(-192, -192);
                    return;
                }
                return;
        }
    }
}
