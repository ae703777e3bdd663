/*
 * Shows a paged list of GIFs as thumbnails of one fixed height. Each batch passed to addData drops
 * entries that lack either URL and then increments pageCount. convert sizes each cell from the
 * GIF's aspect ratio, shows a progress view, and loads the normalized original URL through Glide
 * at that size; the progress view is hidden when the load succeeds or fails.
 */
package com.zenrimex.cyvabex.im.gif;

import com.zenrimex.cyvabex.loader.GlideRequests;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import unnamed.UrlNormalizer;

public class ImGifAdapter extends BaseQuickAdapter<GifData, BaseViewHolder> {

    /**
     * Counts addData calls so far, including batches in which every item was filtered out.
     */
    public int pageCount;
    /**
     * Fixed cell height in pixels, read once from resources; every width is scaled against it.
     */
    public final int thumbnailSize;

    public ImGifAdapter(Context context) {
        super(R.layout.item_im_gif_adapter, null);
        thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_thumbnail_size);
        // Asks the base adapter to start its load-more callback once the list is within 10 items
        // of its end.
        setPreLoadNumber(10);
    }

    @Override
    public final void addData(@NonNull Collection<? extends GifData> newData) {
        List<GifData> filterLists = new ArrayList<>();
        for (GifData gifItem : newData) {
            // Both URLs must be non-empty for an item to be kept, even though convert loads only
            // originUrl.
            if (TextUtils.isEmpty(gifItem.previewUrl) || TextUtils.isEmpty(gifItem.originUrl)) {
                continue;
            }
            filterLists.add(gifItem);
        }
        super.addData(filterLists);
        pageCount++;
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, GifData item) {
        int width = 0;
        // Width keeps the GIF's aspect ratio at the fixed height. For example, a 400×200 GIF with
        // a 120 px height gives 400*120/200 = 240 px. Multiplying before dividing keeps integer
        // division from cutting precision early.
        if (item.originHeight > 0) {
            width = item.originWidth * thumbnailSize / item.originHeight;
        } else {
            // Without a positive height the ratio is unknown, so the cell falls back to a square.
            width = thumbnailSize;
        }
        ImageView imageView = helper.getView(R.id.gif_item);
        final ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = thumbnailSize;
        imageView.setLayoutParams(params);
        helper.setVisible(R.id.gif_progress, true);

        GlideRequests glide = (GlideRequests) Glide.with(mContext);
        glide.load(UrlNormalizer.normalizeUrl(item.originUrl))
                .withDefaultOptions()
                .override(width, thumbnailSize)
                // GifLoadListener#0 (exists nowhere): written at the site; the progress view hides
                // once the load ends either way, and Glide goes on to set the image.
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        helper.setVisible(R.id.gif_progress, false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        helper.setVisible(R.id.gif_progress, false);
                        return false;
                    }
                })
                .into(imageView);
    }
}
