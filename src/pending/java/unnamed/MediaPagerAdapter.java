/*
 * Pager adapter for a publish fragment's media. Plain binding loads the preview image of the item
 * at a position into its image view. Binding with payloads opens a viewer over the fragment's
 * media files, paired with a staging overlay. The overlay and viewer sit in two holders that the
 * callbacks capture, so each callback can reach an object created after it.
 */
package unnamed;

import android.widget.ImageView;

import com.zenrimex.cyvabex.imageviewer.JTMediaStagingOverlayView;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.cyvabex.R;
import androidx.viewpager2.widget.ViewPager2;
import android.view.View;
import kotlin.Unit;

public final class MediaPagerAdapter extends ImageBinder {
    public final MomentPublishSupportFragment fragment;

    public MediaPagerAdapter(MomentPublishSupportFragment fragment2, List list) {
        super(fragment2.getContext(), list);
        this.fragment = fragment2;
    }

    @Override
    public final void bindViewHolder(ImageView imageView, int position, List list) {
        // The item comes from the list passed in, not from the fragment's own media list.
        GlideRequestHolder request = ImageRequestBuilder.with(imageView).load(((MediaFile) list.get(position)).getPreviewUri()).withDefaultOptions();
        ImageViewLoadTarget target = new ImageViewLoadTarget(imageView, 1);
        // Makes the target wait for a layout pass before it reads the image view's size.
        target.sizeHelper.waitForLayout = true;
        // Completion callbacks for this request go through the main-thread executor passed here.
        request.into(target, null, request, MainThreadExecutor2.INSTANCE);
    }

    @Override
    public final void bindViewHolderWithPayloads(ImageView imageView, int position, List list) {
        ValueHolder12 valueHolder2 = new ValueHolder12(0);
        ValueHolder12 valueHolder22 = new ValueHolder12(0);
        MomentPublishSupportFragment momentPublishSupportFragment = this.fragment;
        // The overlay is kept in a holder so that the callback and the page listener below can
        // read it once it is built.
        valueHolder22.value = new JTMediaStagingOverlayView(Objects.requireNonNull(momentPublishSupportFragment.requireContext()), new StagingOverlayCallback(valueHolder2, momentPublishSupportFragment, valueHolder22, 1));
        ArrayList mediaFiles = momentPublishSupportFragment.mediaFiles;
        // The viewer always gets the fragment's media files and takes its video flag from the
        // first file, whatever the position, so an empty list throws here.
        valueHolder2.value = new ErrorView(momentPublishSupportFragment, mediaFiles, imageView, position, ((MediaFile) mediaFiles.get(0)).isVideo(), (JTMediaStagingOverlayView) valueHolder22.value, new DispatchingCallback2(1, momentPublishSupportFragment, valueHolder2), pageView -> {
            // LambdaDispatcher3's branch 14, un-merged here.
            ((JTMediaStagingOverlayView) valueHolder22.value).reset();
            // The overlay is linked to the viewer's pager only when there is more than one media
            // item.
            if (momentPublishSupportFragment.mediaItems.size() > 1) {
                View pager = ((View) pageView).findViewById(R.id.imageViewer);
                ((JTMediaStagingOverlayView) valueHolder22.value).attachViewPager((ViewPager2) pager);
            }
            return Unit.INSTANCE;
        }).show();
    }
}
