/*
 * Holds one page view for ItemListAdapter2 and wires a zoom listener by view type. Type 1
 * registers a PhotoView scale-change callback, and type 2 registers a SubsamplingScaleImageView
 * state-change callback. Other types get no listener. Scale starts at 1.0 and the page is marked
 * as at its initial scale.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final ItemListAdapter2 adapter;
    public final int viewType;
    public boolean subsampling;
    public boolean atInitialScale;
    public float scale;
    public int index;

    public PageViewHolder(ItemListAdapter2 itemListAdapter2, View view, int i) {
        super(view);
        this.adapter = itemListAdapter2;
        this.viewType = i;
        // True only for view type 2.
        this.subsampling = i == 2;
        this.atInitialScale = true;
        this.scale = 1.0f;
        if (i == 1) {
            // Both image types expect a RelativeLayout whose first child is the image view; any
            // other layout throws ClassCastException.
            View childAt = ((RelativeLayout) view).getChildAt(0);
            childAt.getClass();
            PhotoView photoView = (PhotoView) childAt;
            photoView.setOnScaleChangeListener(new MultiCallback3(24, this, photoView));
        } else if (i == 2) {
            View childAt2 = ((RelativeLayout) view).getChildAt(0);
            childAt2.getClass();
            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) childAt2;
            subsamplingScaleImageView.setOnStateChangedListener(new ViewBindingDelegate(16, subsamplingScaleImageView, this));
        }
    }
}
