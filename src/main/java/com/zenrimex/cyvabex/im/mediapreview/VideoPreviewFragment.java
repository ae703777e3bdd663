/*
 * Plays one video message inside the drag-to-close preview. initViews shows the thumbnail, points
 * the player at the local copy when its path is non-empty or else at the remote URL, and prepares
 * it. The player's controller is hidden during enter, drag and exit animations and restored
 * afterwards, the exit button follows the controller's visibility, and playback is paused on stop,
 * stopped when the view leaves the window and released when the view is destroyed.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenrimex.cyvabex.im.ImagePreviewActivity;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.video.ExoVideoView;
import com.zenrimex.cyvabex.video.ExoVideoViewListener;
import com.zenrimex.cyvabex.view.drag.OnJTDragListener;
import com.cyvabex.R;

public class VideoPreviewFragment extends BaseMediaPreviewFragment implements ExoVideoViewListener, View.OnAttachStateChangeListener {

    @BindView(R.id.exoVideoView)
    public ExoVideoView exoVideoView;
    @BindView(R.id.exit)
    public ImageView exitView;

    @Override
    public int getLayoutId() {
        return R.layout.row_item_video_preview;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        ImageView thumbnailImage = view.findViewById(R.id.exoThumbnail);
        JTImageLoader.Companion.loadIMPreview(thumbnail, "", "", width, height, thumbnailImage, null);
        exoVideoView.setOnLongClickListener(this);
        exoVideoView.setExoVideoViewListener(this);
        exoVideoView.addOnAttachStateChangeListener(this);
        // TextUtils.isEmpty treats null and empty alike, so either falls back to the remote URL.
        if (!TextUtils.isEmpty(hdLocalUri)) {
            exoVideoView.setMediaSource(hdLocalUri);
        } else {
            exoVideoView.setMediaSource(OSSUtilsKt.guessUrl(uri));
        }
        exoVideoView.prepare();
        exitView.setOnClickListener(v -> mDragRelativeLayout.endTransitions());
        mDragRelativeLayout.setTransitionsRegion(originalPosition.get(0), originalPosition.get(1),
                originalPosition.get(2), originalPosition.get(3));
        mDragRelativeLayout.setOnJTDragListener(new OnJTDragListener() {
            @Override
            public void onEnterStart() {
                exoVideoView.setUseController(false);
            }

            @Override
            public void onEnterEnd() {
                exoVideoView.setUseController(true);
            }

            @Override
            public void onDragStart() {
                // Dragging hides the controls and blocks pager swiping; onDragResume reverses
                // both.
                exoVideoView.setUseController(false);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(false);
            }

            @Override
            public void onDragResume() {
                exoVideoView.setUseController(true);
                ((ImagePreviewActivity) requireActivity()).setUserInputEnabled(true);
            }

            @Override
            public void onExitStart() {
                exoVideoView.setUseController(false);
            }

            @Override
            public void onExitEnd() {
                // The fragment finishes only after the exit animation has ended.
                finish();
            }

            @Override
            public void onScaleChange(float ratio) {
                onBackgroundAlphaChangedSafely(ratio);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        exoVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        // The player is released and the attach listener removed before the base class tears down
        // the view, so a later detach does not call stop on the released player.
        exoVideoView.release();
        exoVideoView.removeOnAttachStateChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onExoMediaControllerVisibilityChange(int visibility) {
        exitView.setVisibility(visibility);
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Playback stops whenever the view leaves the window, even while the fragment itself is
        // still alive.
        exoVideoView.stop();
    }

}
