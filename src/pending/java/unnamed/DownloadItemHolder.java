/*
 * Holds the views of one list row for a RecyclerView adapter: an image, a progress bar and a
 * caption. The constructor finds each view once from the row root, so the adapter can bind data
 * later without repeated lookups.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DownloadItemHolder extends RecyclerView.ViewHolder {

    public final DownloadItemAdapter owner;
    public final ImageView thumbnailView;
    public final ProgressBar loadingBar;
    public final View rootView;
    public final TextView captionView;

    public DownloadItemHolder(DownloadItemAdapter ownerAdapter, View rootView) {
        super(rootView);
        this.owner = ownerAdapter;
        this.rootView = rootView;
        this.thumbnailView = (ImageView) rootView.findViewById(R.id.save_photo_item_image_view);
        this.loadingBar = (ProgressBar) rootView.findViewById(R.id.save_photo_item_progress);
        this.captionView = (TextView) rootView.findViewById(R.id.save_photo_item_caption);
        // The bar is styled once per holder from the owning adapter's options, so the adapter and
        // its options must already be set when a holder is created.
        ViewStyleUtils.applyProgressStyle(
                ownerAdapter.options.progressStyle,
                loadingBar
        );
    }
}
