/*
 * A RecyclerView scroll listener that picks its behaviour from a mode fixed at construction and
 * casts its single target object to the type that mode expects. Mode 0 works in onScrolled,
 * recomputing whether each scrollbar is needed and writing thumb geometry and state into a shared
 * ScrollbarState. Modes 1 to 3 work in onScrollStateChanged: mode 1 selects a media page when
 * scrolling settles and resets a playing video when dragging starts, while modes 2 and 3 report a
 * scroll action once scrolling becomes idle. Any other mode only runs the base class behaviour.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;
import com.zenrimex.cyvabex.view.SuperVideoView;

/**
 * One listener whose behaviour depends on mode: 0 updates scrollbar geometry, 1 to 4 handle scroll
 * states on particular screens.
 */
public final class PageScrollListener extends RecyclerScrollAdapter {

    /**
     * Never changes after construction; it must match the real type of target, or the cast in the
     * callback throws ClassCastException.
     */
    public final int mode;

    /**
     * For mode 0 this is a ScrollbarState whose fields are written in place on every scroll.
     */
    public final Object target;

    public PageScrollListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy are not used; offsets and ranges are read fresh from the views, and modes
        // other than 0 fall through and do nothing here.
        switch (this.mode) {
            case 0:
                ScrollbarState scrollbarState = (ScrollbarState) this.target;
                int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                int verticalOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scrollbarState.scrollbarMinimumRange;
                // Offsets come from the view passed in, while ranges and sizes come from the view
                // and fields held by the state.
                int verticalRange = scrollbarState.recyclerView.computeVerticalScrollRange();
                int height = scrollbarState.recyclerViewHeight;
                // A scrollbar is needed only when the content is larger than the view and the view
                // reaches the minimum size.
                scrollbarState.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                int horizontalRange = scrollbarState.recyclerView.computeHorizontalScrollRange();
                int width = scrollbarState.recyclerViewWidth;
                // Same rule as the vertical case: width 300 with range 300 gives 0, so no
                // horizontal bar is needed.
                boolean needHorizontal = horizontalRange - width > 0 && width >= minimumRange;
                scrollbarState.needHorizontalScrollbar = needHorizontal;
                boolean needVertical = scrollbarState.needVerticalScrollbar;
                if (!needVertical && !needHorizontal) {
                    // The state is reset to 0 only when it differs, so an already hidden scrollbar
                    // gets no repeated setState call.
                    if (scrollbarState.state != 0) {
                        scrollbarState.setState(0);
                    }
                } else {
                    if (needVertical) {
                        float heightF = height;
                        // The thumb centre maps the viewport midpoint onto the track; offset 100,
                        // height 200 and range 800 give (100+100)*200/800 = 50.
                        scrollbarState.verticalThumbCenterY = (int) (((verticalOffset + (heightF / 2.0f)) * heightF) / verticalRange);
                        // Thumb length is proportional to the visible fraction and capped at the
                        // view size; 200*200/800 = 50.
                        scrollbarState.verticalThumbHeight = Math.min(height, (height * height) / verticalRange);
                    }
                    if (scrollbarState.needHorizontalScrollbar) {
                        float widthF = width;
                        // Same mapping as the vertical thumb; offset 0, width 100 and range 400
                        // give (0+50)*100/400 = 12.5, truncated to 12.
                        scrollbarState.horizontalThumbCenterX = (int) (((horizontalOffset + (widthF / 2.0f)) * widthF) / horizontalRange);
                        // Integer division: 100*100/400 = 25.
                        scrollbarState.horizontalThumbWidth = Math.min(width, (width * width) / horizontalRange);
                    }
                    int state = scrollbarState.state;
                    // Only states 0 and 1 move to 1, so other states, such as dragging, are not
                    // interrupted.
                    if (state == 0 || state == 1) {
                        scrollbarState.setState(1);
                    }
                }
                break;
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Read once; each case casts it to the type its mode was built with.
        Object obj = this.target;
        switch (this.mode) {
            case 1:
                super.onScrollStateChanged(recyclerView, newState);
                MediaPreviewActivity mediaPreviewActivity = (MediaPreviewActivity) obj;
                int defaultValue = MediaPreviewActivity.DEFAULT_INT;
                int firstVisiblePosition = mediaPreviewActivity.getFirstVisiblePosition();
                // -1 means no item is visible, so nothing is selected or stopped.
                if (firstVisiblePosition != -1) {
                    if (newState == 0) {
                        // The page is selected only when scrolling settles, not for every scroll
                        // event.
                        mediaPreviewActivity.selectFile((MediaFile) mediaPreviewActivity.mediaList.get(firstVisiblePosition));
                        mediaPreviewActivity.updateViews();
                    } else if (newState == 1) {
                        RealmObjectUtil currentFile = mediaPreviewActivity.currentFile;
                        // The checks run in order, so isValid and isVideo are only called on a
                        // non-null currentFile.
                        if (currentFile != null && currentFile.isValid() && mediaPreviewActivity.currentFile.isVideo()) {
                            View itemView = recyclerView.getLayoutManager().H(0);
                            // A null view skips the reset, and the player is reset only if it is
                            // playing.
                            if (itemView != null && ((SuperVideoView) itemView.findViewById(2131363720)).videoView.isPlaying()) {
                                ((SuperVideoView) itemView.findViewById(2131363720)).resetPlayback();
                            }
                        }
                    }
                }
                return;
            case 2:
                MomentDetailSupportFragment momentDetailSupportFragment = (MomentDetailSupportFragment) obj;
                // getClass forces a null check on the view before the base call.
                recyclerView.getClass();
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is idle, so one report is sent when a scroll ends rather than one per
                // state change.
                if (newState == 0) {
                    String detailTrack = MomentDetailSupportFragment.getTrackFromPath(momentDetailSupportFragment);
                    detailTrack.getClass();
                    MomentsAnalytics.reportAction(detailTrack, "momentDetail", "scroll");
                }
                return;
            case 3:
                MomentListSupportFragment momentListSupportFragment = (MomentListSupportFragment) obj;
                recyclerView.getClass();
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == 0) {
                    String listTrack = MomentListSupportFragment.getTrackFromPath(momentListSupportFragment);
                    listTrack.getClass();
                    MomentsAnalytics.reportAction(listTrack, "momentList", "scroll");
                    // The list screen also posts its visible-movie event after scrolling settles.
                    momentListSupportFragment.postVisibleMovieEvent();
                }
                return;
            // Covers mode 0 and any value above 3.
            default:
                super.onScrollStateChanged(recyclerView, newState);
                return;
        }
    }
}
