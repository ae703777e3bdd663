/*
 * Lays out picked images and videos in rows of one common height, where each cell's width follows
 * the media's aspect ratio within set limits. convert sizes the cell and loads a center-cropped,
 * rounded thumbnail. It also shows the selection number, a duration or GIF label, and a cover view
 * for long videos without VIP access, and it sets accessibility descriptions. setImageSize changes
 * the row height for every cell at once.
 */
package com.zenrimex.cyvabex.im.shareimage;

import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.DensityUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import java.util.List;

import unnamed.ThemeUtils;
import unnamed.TimeFormat;
import unnamed.VipStatusHelper;

public class ImShareImageAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> {

    /**
     * Row height in pixels and the reference for computed widths; change it through setImageSize
     * so that cells already bound are redrawn.
     */
    public int imageSize;
    public final int cornerSpacing;

    public final Drawable placeholder;

    public ImShareImageAdapter(int imageSize, Context context, @Nullable List<MediaFile> data) {
        super(R.layout.item_span_view, data);
        this.imageSize = imageSize;
        cornerSpacing = DensityUtils.dpToPx(10);
        placeholder = ContextCompat.getDrawable(context, ThemeUtils.resolveThemeResourceId(context, R.attr.attr_placeholder));
    }

    /**
     * Redraws only when the height actually changes and there are items to redraw.
     */
    public final void setImageSize(int i) {
        if (imageSize != i) {
            imageSize = i;
            if (!mData.isEmpty()) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void convert(@NonNull BaseViewHolder helper, MediaFile item) {
        // When width or height is missing, the cell stays square at imageSize.
        int width = imageSize;
        if (item.getWidth() > 0 && item.getHeight() > 0) {
            int w, h;
            //旋转90和270视为宽高相反
            if (item.getRotation() == 90 || item.getRotation() == 270) {
                w = item.getHeight();
                h = item.getWidth();
            } else {
                w = item.getWidth();
                h = item.getHeight();
            }
            // Width scales to the row height and is then clamped to between a third and five
            // quarters of it. With imageSize 300, a 1920×1080 image gives 533, which is above 375
            // and becomes 375; a 100×1000 image gives 30, which is below 100 and becomes 100.
            width = (int) (w * (float) imageSize / h);
            //太窄
            if (width * 3 < imageSize) {
                width = (int) (imageSize / 3f);
            } else if (width * 4 > imageSize * 5) {
                //太宽
                width = (int) (imageSize * 5 / 4f);
            }
        }
        ImageView imageView = helper.getView(R.id.im_share_image);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = imageSize;
        imageView.setLayoutParams(layoutParams);

        // CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
        // bitmap and are not cut away.
        GlideApp.with(mContext).load(item.getMediaSource())
                .override(width, imageSize)
                .transform(new MultiTransformation<>(
                        new CenterCrop(),
                        new RoundedCorners(cornerSpacing)
                ))
                .placeholder(placeholder)
                .into(imageView);

        TextView selectIndexView = helper.getView(R.id.tv_index);
        selectIndexView.setBackground(ProHelper.getInstance().getSelectIndexBackground(mContext));
        // A select index of 0 or below means not selected, and the badge then shows no number.
        selectIndexView.setSelected(item.getSelectIndex() > 0);
        selectIndexView.setText(item.getSelectIndex() > 0 ? String.valueOf(item.getSelectIndex()) : "");
        // Videos always show their duration, and the cover view appears when the duration exceeds
        // 5 × 60,000 = 300,000 (five minutes in milliseconds) and the user has no VIP access.
        // Images reuse the duration label for a fixed text that is shown only for GIFs, matched by
        // MIME type without regard to case.
        if (item.isVideo()) {
            // 视频
            helper.setText(R.id.tv_duration, TimeFormat.formatHoursMinutesSeconds(mContext, item.realmGet$duration()))
                    .setVisible(R.id.tv_duration, true)
                    .setVisible(R.id.view_coverphoto, item.realmGet$duration() > 5 * 60_000L && !VipStatusHelper.hasVipAccess());
        } else {
            // 图片
            helper.setText(R.id.tv_duration, R.string.build_more_items_bottom_action_panel_2)
                    .setVisible(R.id.tv_duration, "image/gif".equalsIgnoreCase(item.getMimeType()))
                    .setVisible(R.id.view_coverphoto, false);
        }

        // Taps on the selection badge go to the adapter's child-click listener instead of the item
        // click.
        helper.addOnClickListener(R.id.sdv_index);

        // The GIF test comes before the video test, so any item with a GIF MIME type gets the GIF
        // description.
        helper.itemView.setContentDescription("image/gif".equalsIgnoreCase(item.getMimeType()) ?
                mContext.getString(R.string.build_more_items_bottom_action_panel_2) :
                item.isVideo() ? mContext.getString(R.string.Video) : mContext.getString(R.string.call_log_description_jt_chats_list_adapter));
        helper.getView(R.id.sdv_index).setContentDescription(item.getSelectIndex() > 0 ?
                mContext.getString(R.string.im_share_image_adapter) : mContext.getString(R.string.menu_action_im_share_image_adapter));
    }
}
