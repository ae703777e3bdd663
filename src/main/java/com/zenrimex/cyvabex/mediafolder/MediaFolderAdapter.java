/*
 * Shows one row per media folder, with its cover loaded through Glide and its name and item count,
 * and marks the row at selectedPosition as selected.
 */
package com.zenrimex.cyvabex.mediafolder;

import com.zenrimex.cyvabex.loader.GlideApp;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;


public class MediaFolderAdapter extends BaseQuickAdapter<MediaFolder, BaseViewHolder> {

    /**
     * Index of the highlighted row, 0 by default; convert reads it only when a row is bound, so
     * rows must be rebound after it changes.
     */
    public int selectedPosition = 0;

    public MediaFolderAdapter() {
        super(R.layout.app_item_media_folder);
    }

    @Override
    public final void convert(BaseViewHolder helper, MediaFolder item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // Covers are not written to Glide's disk cache, and the same placeholder drawable also
        // stands in when loading fails.
        GlideApp.with(mContext)
                        .load(item.coverUri)
                        .centerCrop()
                        .error(R.drawable.ic_placeholder_media)
                        .placeholder(R.drawable.ic_placeholder_media)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
        helper.setText(R.id.folderNameTextView, item.name).setText(R.id.folderCountTextView, String.valueOf(item.count));
        helper.itemView.setSelected(selectedPosition == helper.getAdapterPosition());
    }
}
