/*
 * Binds media files into thumbnail rows. Each row loads the file's path as a square,
 * center-cropped image with a themed placeholder. A duration label is toggled by whether the file
 * is a photo, and a second view is toggled by whether the row is the activity's current file.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.ui.media.MediaPreviewActivity;

public final class MediaPreviewAdapter extends BaseQuickAdapter {
    public final Drawable placeholder;
    public final MediaPreviewActivity activity;
    public final int thumbnailSize;

    public MediaPreviewAdapter(MediaPreviewActivity activity, MediaPreviewActivity context, MediaFileList
            mediaFiles) {
        super(2131558800, mediaFiles);
        // The thumbnail edge is 60 dp converted to pixels once. The placeholder is resolved from a
        // theme attribute of the second activity argument, while the first is kept for reading the
        // current file.
        this.thumbnailSize = ViewDragCallback.dpToPx(60);
        this.activity = activity;
        this.placeholder = DrawableUtils3.getDrawable(context, ThemeUtils.resolveResourceId(context, 2130969952));
    }


    @Override
    public final void convert(BaseViewHolder holder, Object mediaFile) {
        ROMediaFile item = (ROMediaFile) mediaFile;
        // Glide uses the base adapter's mContext and is told thumbnailSize for both sides, so
        // decoded images match the cell.
        final ImageView imageView = (ImageView) holder.getView(2131363807);
        ((GlideRequests) Glide.with(this.mContext)).load(item.getPath())
                .override(this.thumbnailSize, this.thumbnailSize)
                .centerCrop().placeholder(this.placeholder).into(imageView);
        // setText and setGone return the holder itself, so textHolder is this row's holder and the
        // later setGone applies to the same row.
        BaseViewHolder textHolder = holder.setText(2131364034, TimeFormat.formatDuration(this.mContext, item.realmGet$duration()))
                .setGone(2131364034, item.isPhoto());

        // The flag is true only when the item's position is above 0 and the activity's currentFile
        // is non-null, still valid and has the same id. If any test fails, it stays false.
        final boolean b = item.getPosition() > 0;
        boolean b2 = false;
        if (b) {
            final MediaPreviewActivity activity = this.activity;
            final RealmObjectUtil currentFile = activity.currentFile;
            if (currentFile != null && currentFile.isValid() && activity.currentFile.getId() == item.getId()) {
                b2 = true;
            }
        }
        textHolder.setGone(2131363806, b2);
    }
}
