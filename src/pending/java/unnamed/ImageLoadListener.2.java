/*
 * Image-load callbacks for two viewer fragments. Kind 0 treats the fragment as a
 * MediaViewerFragment and the media as an ROMediaFile; other kinds use a MomentImageViewerFragment
 * and a MomentImage. On both failure and success the callback finds the media's index in the
 * fragment's items and calls hideViewAndCancel with the progress bar. It then shows the error view
 * on failure or hides it on success, and returns false.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import com.zenrimex.cyvabex.realm.media.ROMediaFile;

public final class ImageLoadListener implements ImageRequestListener {
    /**
     * 0 selects the media viewer and any other value the moment image viewer; the casts in both
     * callbacks rely on this matching the fragment and media passed in.
     */
    public final int kind;
    public final ViewerBaseFragment fragment;
    public final RealmObjectUtil media;
    public final ProgressBar progressBar;
    public final View errorView;

    public ImageLoadListener(ViewerBaseFragment viewerBaseFragment, RealmObjectUtil rOMediaFile, ProgressBar progressBar, View view, int kind) {
        this.kind = kind;
        this.fragment = viewerBaseFragment;
        this.media = rOMediaFile;
        this.progressBar = progressBar;
        this.errorView = view;
    }

    @Override
    public final boolean onLoadFailed(LoadException exception, ImageTarget target) {
        switch (this.kind) {
            case 0: {
                MediaViewerFragment viewer = (MediaViewerFragment) this.fragment;
                MediaViewerFragment.hideViewAndCancel(viewer, viewer.items.indexOf((ROMediaFile) this.media), this.progressBar);
                // 0 is View.VISIBLE, so the error view appears after a failed load.
                this.errorView.setVisibility(0);
                return false;
            }
            default: {
                MomentImage image = (MomentImage) this.media;
                // Logs the moment image's URL and the exception message, or null when no exception
                // is given.
                AppLog.warn("JTMomentImageViewer",
                        "loadImage fail, url=" + MomentImageUtils.getUrl(image) + ", e=" + (exception != null ? exception.getMessage() : null));
                MomentImageViewerFragment viewer = (MomentImageViewerFragment) this.fragment;
                MomentImageViewerFragment.hideViewAndCancel(viewer, viewer.items.indexOf(image), this.progressBar);
                this.errorView.setVisibility(0);
                return false;
            }
        }
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, ImageTarget target, DataSourceKind dataSource) {
        switch (this.kind) {
            case 0: {
                MediaViewerFragment viewer = (MediaViewerFragment) this.fragment;
                MediaViewerFragment.hideViewAndCancel(viewer, viewer.items.indexOf((ROMediaFile) this.media), this.progressBar);
                // 8 is View.GONE, so a successful load hides the error view.
                this.errorView.setVisibility(8);
                return false;
            }
            default: {
                MomentImageViewerFragment viewer = (MomentImageViewerFragment) this.fragment;
                MomentImageViewerFragment.hideViewAndCancel(viewer, viewer.items.indexOf((MomentImage) this.media), this.progressBar);
                this.errorView.setVisibility(8);
                return false;
            }
        }
    }
}
