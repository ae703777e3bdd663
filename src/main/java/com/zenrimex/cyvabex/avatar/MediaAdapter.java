/*
 * Binds MediaFile entries into item_media grid cells for the picker. An entry whose id is unset is
 * drawn as a camera tile with a small centred icon. Every other entry loads its preview as a
 * centre-cropped square thumbnail over a themed placeholder. The constructor flags pickType,
 * minDuration and previewMode, together with the item's type and duration, decide which overlays
 * and controls appear in each cell. Holder creation applies the selection-index background once,
 * and each bind then sets the index text, its selected state and the accessibility labels.
 */
package com.zenrimex.cyvabex.avatar;

import androidx.core.content.ContextCompat;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.loader.GlideRequest;
import com.zenrimex.cyvabex.loader.GlideApp;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvabex.R;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;

import unnamed.ActivityThreadHelper;
import java.util.List;
import unnamed.ThemeUtils;
import unnamed.TimeFormat;
import unnamed.VipStatusHelper;

public class MediaAdapter extends BaseQuickAdapter<MediaFile, BaseViewHolder> {

    // Thumbnail edge: a quarter of the screen width minus spacing
    public static final int thumbnailSize = (MtcUtils.getScreenWidth(ActivityThreadHelper.getApplication()) / 4) - DensityUtils.dpToPx(2);
    public final int placeholderColor;
    public final int pickType;
    public final long minDuration;
    public final boolean previewMode;

    public MediaAdapter(MediaPickActivity activity, List<MediaFile> data, int pickType, long minDuration, boolean previewMode) {
        super(R.layout.item_media, data);
        this.pickType = pickType;
        this.minDuration = minDuration;
        this.previewMode = previewMode;
        // Holds a resource id resolved from the theme attribute. Glide uses it as the placeholder
        // while a thumbnail loads.
        placeholderColor = ThemeUtils.resolveThemeResourceId(activity, R.attr.colorBackgroundPlaceholder);
    }

    @Override
    public final void convert(BaseViewHolder helper, MediaFile item) {
        ImageView imageView = helper.getView(R.id.imageView);
        // The camera tile gets a transparent background and a centred 32 dp icon instead of a
        // cropped preview.
        if (item.isIdUnset()) {
            imageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.transparent));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            GlideRequest request = GlideApp.with(mContext)
                    .load(R.drawable.ic_photo_camera);
            int iconSize = DensityUtils.dpToPx(32);
            request.override(iconSize, iconSize).centerInside().into(imageView);
        } else {
            // Both the background and the scale type are reset here, because a recycled cell may
            // last have shown the camera tile.
            imageView.setBackground(null);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            GlideRequest request = GlideApp.with(mContext)
                    .load(item.getPreviewUri());
            request.override(thumbnailSize, thumbnailSize)
                    .centerCrop()
                    .placeholder(placeholderColor)
                    .into(imageView);
        }
        // GIFs show a fixed label instead of a time. Every other item formats its duration, but
        // the label only stays visible for videos and GIFs.
        String videoDuration = "image/gif".equalsIgnoreCase(item.getMimeType())
                ?  mContext.getString(R.string.media_picker_gif_duration)
                : TimeFormat.formatHoursMinutesSeconds(mContext, item.realmGet$duration());
        // In this adapter library, setGone's boolean means "visible". The select control shows for
        // every real item when pickType is 2. When pickType is 3 it shows only for non-videos,
        // since && binds tighter than ||. The camera tile never gets one.
        helper.setText(R.id.videoDuration, videoDuration)
                .setGone(R.id.videoDuration, item.isVideo() || "image/gif".equalsIgnoreCase(item.getMimeType()))
                .setGone(R.id.videoCrop, !previewMode && item.isVideo() && item.realmGet$duration() > minDuration && pickType != 3 && !VipStatusHelper.hasVipAccess())
                .addOnClickListener(R.id.selectContainer)
                .setGone(R.id.selectContainer, (pickType == 2 || pickType == 3 && !item.isVideo()) && !item.isIdUnset());
        TextView selectIndex = helper.getView(R.id.tvSelectIndex);
        // An index above zero marks the item as selected and is shown as its order number.
        // Otherwise the text and selected state are cleared, so a recycled cell does not keep an
        // old number.
        if (item.getSelectedIndex() > 0) {
            selectIndex.setText(String.valueOf(item.getSelectedIndex()));
            selectIndex.setSelected(true);
        } else {
            selectIndex.setText("");
            selectIndex.setSelected(false);
        }
        String contentDescription;
        if (item.isIdUnset()) {
            contentDescription = mContext.getString(R.string.media_picker_camera);
        } else if ("image/gif".equalsIgnoreCase(item.getMimeType())) {
            contentDescription = mContext.getString(R.string.media_picker_gif_duration);
        } else {
            contentDescription = item.isVideo() ? mContext.getString(R.string.media_type_video) : mContext.getString(R.string.media_type_image);
        }
        helper.itemView.setContentDescription(contentDescription);
        // The label switches between select and unselect to match the current index.
        helper.getView(R.id.selectContainer).setContentDescription(mContext.getString(item.getSelectedIndex() > 0 ? R.string.unselect_a_type : R.string.select_a_type));
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        BaseViewHolder holder = super.onCreateViewHolder(parent, layoutResId);
        // The background is set once per holder rather than on each bind. The null check covers
        // layouts that have no index view.
        if (holder.getView(R.id.tvSelectIndex) != null) {
            holder.getView(R.id.tvSelectIndex).setBackground(ProHelper.getInstance().getSelectIndexBackground(mContext));
        }
        return holder;
    }

}
