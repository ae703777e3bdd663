/*
 * Supplies the pages of a media viewer run by a MomentViewerController. It reports each item's
 * type and size, inflates a page view per type and binds a MomentFile into that view. Type 1 uses
 * a PhotoView, type 2 a SubsamplingScaleImageView and type 3 a JTGSYVideoView, so getItemViewType,
 * createView and bind must agree on these codes. Image binds post delayed messages on the
 * controller's hideHandler, which onDismiss clears. The items list, handler and listeners belong
 * to the controller and are read from it on every call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.zenrimex.cyvabex.video.JTGSYVideoView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.HashMap;
import java.util.List;

public final class ImagePagerAdapter implements ItemProvider, ItemClickListener, ItemLongClickListener, ViewFactory2, FileItemSource, ViewerCallbacks {
    /**
     * Holds all the state used here: items, hideHandler, fragment and the optional listeners.
     */
    public final MomentViewerController viewer;

    public ImagePagerAdapter(MomentViewerController viewer) {
        this.viewer = viewer;
    }

    @Override
    public void bind(Object obj, View view) {
        // The view must be the one createView built for this item's type, because each branch
        // casts it or looks up children that only that layout has.
        MomentFile momentFile = (MomentFile) obj;
        MomentViewerController momentViewerController = this.viewer;
        final Handler handler = momentViewerController.hideHandler;
        List<MomentFile> list = momentViewerController.items;
        int type = momentFile.getType();
        CoroutineBridge coroutineBridge = CoroutineBridges.MAIN;
        if (type == 1) {
            final PhotoView photoView = (PhotoView) view.findViewById(2131363442);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(2131363467);
            View viewFindViewById = view.findViewById(2131364243);
            // Throws a NullPointerException if the layout lacks this view, before the view is
            // hidden with GONE.
            viewFindViewById.getClass();
            viewFindViewById.setVisibility(8);
            // After 1500 ms the handler receives a message whose what is the item's position (-1
            // if it is no longer in items), whose arg1 is 100 and whose obj is the progress bar.
            handler.sendMessageDelayed(handler.obtainMessage(list.indexOf(momentFile), 100, 0, progressBar), 1500L);
            // The request carries an ImageLoadListener2 built from the controller, the file, the
            // progress bar and the hidden view, and the same request object is then passed to
            // into().
            GlideRequestHolder request = ImageRequestBuilder.with(photoView).load(StorageBackend.resolveUrl(momentFile)).withDefaultOptions().listener(new ImageLoadListener2(momentViewerController, momentFile, progressBar, viewFindViewById, 1));
            request.into(new ThumbnailCallback(photoView, 1), null, request, coroutineBridge);
            return;
        }
        if (type != 2) {
            if (type != 3) {
                return;
            }
            // A type 3 page is the video view itself rather than a container, so the root is cast
            // directly.
            JTGSYVideoView jTGSYVideoView = (JTGSYVideoView) view;
            ImageView ivThumb = jTGSYVideoView.getIvThumb();
            ivThumb.getClass();
            GlideRequestHolder thumbRequest = ImageRequestBuilder.with(ivThumb).load(StorageBackend.resolveUrl(momentFile)).withDefaultOptions();
            thumbRequest.into(new ThumbnailCallback(ivThumb, 1), null, thumbRequest, coroutineBridge);
            // If the shared PlayerHolder player passes F() and has rendered its first frame, this
            // page only resets its player view. Otherwise playback starts from the resolved URL,
            // passed through ToastStyle.orDefault with an empty fallback.
            GSYVideoView gSYVideoView = PlayerHolder.currentPlayer;
            if (gSYVideoView != null && gSYVideoView.F()) {
                JTGSYVideoView currentPlayer = PlayerHolder.currentPlayer;
                if (currentPlayer != null && currentPlayer.getFirstFrameRendered()) {
                    jTGSYVideoView.resetPlayerView();
                    return;
                }
            }
            JTGSYVideoView.startPlayback(jTGSYVideoView, ToastStyle.orDefault(StorageBackend.resolveUrl(momentFile), ""), 0L, 6);
            jTGSYVideoView.play();
            return;
        }
        // Type 2 uses the same progress setup as type 1, and the URL then decides which loader
        // runs.
        String strResolveUrl2 = StorageBackend.resolveUrl(momentFile);
        final SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) view.findViewById(2131363717);
        final ProgressBar progressBar2 = (ProgressBar) view.findViewById(2131363467);
        View viewFindViewById2 = view.findViewById(2131364243);
        viewFindViewById2.getClass();
        viewFindViewById2.setVisibility(8);
        handler.sendMessageDelayed(handler.obtainMessage(list.indexOf(momentFile), 100, 0, progressBar2), 1500L);
        HashMap map = MapHolder.map;
        if (StringChecks.startsWith(strResolveUrl2, "encrypted://", false) || URLUtil.isNetworkUrl(strResolveUrl2)) {
            subsamplingScaleImageView.recycle();
            GlideRequestBuilder request = (GlideRequestBuilder) ImageRequestBuilder.with(subsamplingScaleImageView).asBitmap().load(strResolveUrl2);
            request.into(new ImageLoadCallback(momentViewerController, momentFile, progressBar2, subsamplingScaleImageView, viewFindViewById2), null, request, coroutineBridge);
        } else {
            // Any other URL is given to the view as a URI to decode itself, and ImageEventListener
            // receives its image events along with the controller and both overlay views.
            subsamplingScaleImageView.setImage(ImageSource.uri(StorageBackend.resolveUrl(momentFile)));
            subsamplingScaleImageView.setOnImageEventListener(new ImageEventListener(momentViewerController, momentFile, viewFindViewById2, progressBar2));
        }
    }

    @Override
    public View createView(Context context, int i) {
        View viewInflate;
        final MomentViewerController momentViewerController = this.viewer;
        if (i != 1) {
            if (i == 2) {
                viewInflate = LayoutInflater.from(context).inflate(2131558685, (ViewGroup) null);
                final SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) viewInflate.findViewById(2131363717);
                // Sets minimum scale type 4 and allows up to 8x zoom. The integer given to the
                // click handlers differs per page type: 0 and 0 here, 1 for video long presses, 3
                // and 2 for photos.
                subsamplingScaleImageView.setMinimumScaleType(4);
                subsamplingScaleImageView.setMaxScale(8.0f);
                subsamplingScaleImageView.setOnClickListener(new ClickHandler2(momentViewerController, 0));
                subsamplingScaleImageView.setOnLongClickListener(new LongClickHandler(momentViewerController, 0));
            } else if (i != 3) {
                Logger4.log(StringUtils3.format(i, "Unknown viewType - "));
                return null;
            } else {
                viewInflate = LayoutInflater.from(context).inflate(2131558686, (ViewGroup) null);
                viewInflate.getClass();
                JTGSYVideoView jTGSYVideoView = (JTGSYVideoView) viewInflate;
                // The controller's durationMs object is registered as a video callback, and video
                // pages get long-press handling but no click handler.
                jTGSYVideoView.addVideoCallBack(momentViewerController.durationMs);
                jTGSYVideoView.setOnLongClickListener(new LongClickHandler(momentViewerController, 1));
            }
        } else {
            viewInflate = LayoutInflater.from(context).inflate(2131558684, (ViewGroup) null);
            final PhotoView photoView = (PhotoView) viewInflate.findViewById(2131363442);
            photoView.setOnClickListener(new ClickHandler2(momentViewerController, 3));
            photoView.setOnLongClickListener(new LongClickHandler(momentViewerController, 2));
        }
        // Every page fills the pager in both directions (-1 is MATCH_PARENT).
        viewInflate.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return viewInflate;
    }

    @Override
    public int[] getItemSize(int i) {
        // Only type 1 items report a size, and only when width and height are both positive. A
        // 1080x1920 photo gives {1080, 1920}, while a video or a photo with width 0 gives null.
        MomentFile momentFile = (MomentFile) this.viewer.items.get(i);
        if (momentFile.getType() == 1 && momentFile.getWidth() > 0 && momentFile.getHeight() > 0) {
            return new int[]{momentFile.getWidth(), momentFile.getHeight()};
        }
        return null;
    }

    @Override
    public int getItemViewType(int i) {
        // Returns the file's type unchanged, so it must stay within the 1 to 3 codes that
        // createView handles.
        return ((MomentFile) this.viewer.items.get(i)).getType();
    }

    @Override
    public void onDismiss() {
        // Teardown runs in order: unregister from ToastQueue, re-enable MainThreadDispatcher, and
        // drop all pending hideHandler messages so no delayed progress message fires after
        // closing. It then calls l0 on the parent fragment manager and notifies the optional
        // listener last.
        ToastQueue.getInstance().unregister(this.viewer);
        MainThreadDispatcher.getInstance().setEnabled(true);
        this.viewer.hideHandler.removeCallbacksAndMessages(null);
        this.viewer.fragment.getParentFragmentManager().l0(this.viewer);
        ViewerCallbacks viewerCallbacks = this.viewer.lifecycleListener;
        if (viewerCallbacks != null) {
            viewerCallbacks.onDismiss();
        }
    }

    @Override
    public void onItemRemoved(int i) {
        MomentViewerController momentViewerController = this.viewer;
        // The file is read before the listener runs, so its URL is still at hand afterwards even
        // if the listener changes items.
        MomentFile file = (MomentFile) momentViewerController.items.get(i);
        FileItemSource fileItemSource = momentViewerController.eventListener;
        if (fileItemSource != null) {
            fileItemSource.onItemRemoved(i);
        }
        // The overlay is then shown with auto-hide on, and the encryption state is refreshed from
        // the removed file's URL, with an empty fallback.
        momentViewerController.showOverlay();
        momentViewerController.setOverlayAutoHide(true);
        momentViewerController.updateEncryptionState(ToastStyle.orDefault(StorageBackend.resolveUrl(file), ""));
    }
}
