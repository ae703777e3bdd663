/*
 * Binds grid items (files, colors, foregrounds, filters, media entries and one placeholder) to
 * recycled item views of a BaseQuickAdapter. Each full bind works out the selected state through
 * isItemSelected, using the mutable selection and currentFile fields. It then resets the preview
 * ImageView and picks an image source by item type. Callers change selection, currentFile or
 * bitmapCache and then notify the adapter, and a non-empty payload takes a cheaper path that only
 * refreshes the selected flags. Item types with no matching branch throw.
 */
package unnamed

import com.cyvabex.R
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.io.File

/**
 * alternateBackground switches the checked-indicator background for every item except soft-white
 * color items, which always keep their own selector.
 */
class MediaGridAdapter(list: ArrayList<GridItem>, val alternateBackground: Boolean) : BaseQuickAdapter<GridItem, BaseViewHolder>(R.layout.media_grid_item, list) {

    /**
     * A FileItem counts as selected when its file equals this one, so null here leaves every file
     * item unselected.
     */
    var currentFile: File? = null
    var selection: BackgroundKitEffectSelection = BackgroundKitEffectSelection.DEFAULT
    /**
     * Filter previews are read from here by filter type, and a filter with no cached entry is
     * bound with a null bitmap, which leaves its preview empty.
     */
    var bitmapCache: Map<ImageFilterType, Bitmap> = emptyMap()
    /**
     * The lazy delegate resolves the tint list once, on the first placeholder draw, and every
     * later bind reuses that value.
     */
    val tintList: Lazy<ColorStateList?> = lazy { resolveTintList() }

    // No tint is applied in foldable mode
    private fun resolveTintList(): ColorStateList? {
        val colorStateList = ExecutorUtils.resolveColorStateList(mContext, R.color.connection_list_selector)
        if (ThemeUtils.isFoldableMode(mContext)) {
            return null
        }
        return colorStateList
    }

    override fun convert(helper: BaseViewHolder, item: GridItem) {
        bindItem(helper, item)
    }

    /**
     * Non-empty payloads mean only the selection changed, so the text, images and layout are left
     * as they are and only the two selected flags are set again.
     */
    override fun convertPayloads(helper: BaseViewHolder, item: GridItem, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            bindItem(helper, item)
        } else {
            val selected = isItemSelected(item)
            helper.getView<View>(R.id.itemCheckedIndicator).isSelected = selected
            helper.getView<ImageView>(R.id.mediaPreviewImageView).isSelected = selected
        }
    }

    fun bindItem(helper: BaseViewHolder, o: GridItem) {
        val selected = isItemSelected(o)
        helper.getView<View>(R.id.itemCheckedIndicator).isSelected = selected
        helper.getView<ImageView>(R.id.mediaPreviewImageView).isSelected = selected
        val filterItem = o as? FilterItem
        // The name label is filled and shown only for filter items and hidden for every other
        // type.
        helper.setText(R.id.mediaFilterNameTextView, if (filterItem != null) mContext.getString(filterItem.nameRes) else null)
        helper.getView<View>(R.id.mediaFilterNameTextView).visibility = if (filterItem != null) View.VISIBLE else View.GONE
        helper.itemView.contentDescription = when {
            // The file template gets the item's index and count as its two format arguments.
            o is FileItem -> mContext.getString(R.string.bg_kit_file_item_template, o.index, o.count)
            o == PlaceholderItem -> mContext.getString(R.string.bg_kit_placeholder)
            o is MediaItem -> o.background.let { if (it != null) it.title else mContext.getString(R.string.bg_kit_media_item) }
            else -> null
        }
        val wideLayout = ThemeUtils.isTabletLandscape(mContext) && ThemeUtils.isTabletPortrait(mContext)
        val view = helper.getView<View>(R.id.itemCheckedIndicator)
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        // The aspect ratio of the indicator follows wideLayout: 4:3 in wide layout and 3:4
        // otherwise.
        params.dimensionRatio = if (wideLayout) "4:3" else "3:4"
        view.layoutParams = params
        view.setBackgroundResource(if (o is ColorItem && o.style == BackgroundStyle.SOFT_WHITE) R.drawable.bg_kit_color_bg_brig_item_indicator_selector else if (this.alternateBackground) R.drawable.connectivity_picker_list_item_normal_background else R.drawable.bg_kit_color_bg_item_indicator_selector)
        val imageView = helper.getView<ImageView>(R.id.mediaPreviewImageView)
        // Recycled views may still carry the filter, mirroring, scale type or tint of a different
        // item type, so all of these are reset before any branch runs.
        imageView.setColorFilter(null)
        imageView.scaleX = 1.0f
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.imageTintList = null
        if (o !is FileItem) {
            // For non-file items, any pending or finished image load is cleared and the file tag
            // is removed, so a recycled view can neither show a stale file image nor skip a later
            // file load.
            ImageRequestBuilder.forView(imageView).clear(ViewResetTarget(imageView, 1))
            imageView.setTag(R.id.mediaPreviewImageView, null)
        }
        if (o is FileItem) {
            // The tag holds the bound File, and comparing it with equals avoids starting a second
            // load when the same file is bound again.
            val file = o.file
            // Skip reloading when the same file is already bound
            if (imageView.getTag(R.id.mediaPreviewImageView) == file) {
                return
            }
            imageView.setTag(R.id.mediaPreviewImageView, file)
            val request = ImageRequestBuilder.forView(imageView).load(file).placeholderRes(R.drawable.bg_kit_color_bg_item_indicator_selector)
            val requestOptions = TransformOptions()
            requestOptions.transform = RealmHolder(17, false)
            request.apply(requestOptions).into(imageView)
            return
        }
        if (o is ColorItem) {
            val backgroundStyle = o.style
            // A style whose imageRes is 0 has no drawable, so the "none" placeholder is shown
            // instead.
            if (backgroundStyle.imageRes == 0) {
                showPlaceholder(imageView)
                return
            } else if (backgroundStyle == BackgroundStyle.SOFT_WHITE) {
                imageView.setImageDrawable(null)
                return
            } else {
                ImageRequestBuilder.forView(imageView).loadRes(backgroundStyle.imageRes).into(imageView)
                return
            }
        }
        if (o is ForegroundItem) {
            ImageRequestBuilder.forView(imageView).loadRes(o.foreground.imageRes).into(imageView)
            return
        }
        if (o == PlaceholderItem) {
            imageView.scaleType = ImageView.ScaleType.CENTER
            val drawable = DrawableResolver.getDrawable(mContext, ThemeUtils.resolveThemeResourceId(mContext, R.attr.mtbBackgroundKitAddFileIcon))
            var layerDrawable: LayerDrawable? = null
            if (drawable != null) {
                layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable))
                // This converts 28 dp to pixels and rounds to the nearest whole pixel; at density
                // 2.0 that is 28 × 2 + 0.5 = 56.5, which truncates to 56 px square.
                val size = (28.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                layerDrawable.setLayerSize(0, size, size)
                layerDrawable.setLayerGravity(0, 17)
            }
            // If the theme icon cannot be resolved, layerDrawable stays null and the image is
            // cleared, but the tint is still applied.
            imageView.setImageDrawable(layerDrawable)
            imageView.imageTintList = tintList.value
            return
        }
        if (o is FilterItem) {
            val imageFilterType = o.filterType
            if (imageFilterType == null) {
                showPlaceholder(imageView)
                return
            } else {
                imageView.setImageBitmap(bitmapCache[imageFilterType])
                return
            }
        }
        if (o is MediaItem) {
            if (wideLayout) {
                // The 16 dp padding goes on the top and bottom in wide layout and on the left and
                // right otherwise, so thumbnails are inset along the item's long side.
                imageView.setPadding(0, (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0, (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            } else {
                imageView.setPadding((16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0, (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(), 0)
            }
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            val entry = o.background
            if (entry == null) {
                showPlaceholder(imageView)
                return
            }
            val uri = entry.thumbnailUri
            if (uri != null) {
                imageView.scaleX = -1.0f
                ImageRequestBuilder.forView(imageView).loadUri(uri).into(imageView)
                return
            } else {
                imageView.setImageDrawable(null)
                return
            }
        }
        // Reached only by a GridItem that matches none of the branches above.
        throw NoWhenBranchMatchedException()
    }

    fun isItemSelected(o: GridItem): Boolean {
        if (o is ColorItem) {
            val current = selection
            val backgroundStyle = o.style
            // A color is selected when it matches the selected background, except ORIGINAL while a
            // foreground is set; for example, with background ORIGINAL and a non-null foreground,
            // the ORIGINAL color item reads as unselected.
            return current.background == backgroundStyle && !(backgroundStyle == BackgroundStyle.ORIGINAL && current.foreground != null)
        }
        if (o is ForegroundItem) {
            return selection.foreground == o.foreground
        }
        if (o is FileItem) {
            return o.file == currentFile
        }
        if (o is FilterItem) {
            return selection.filter == o.filterType
        }
        if (o is MediaItem) {
            // The safe calls make a null backgroundItem and a null background both compare as null
            // == null, which makes that media item selected.
            return selection.backgroundItem?.id == o.background?.id
        }
        if (o == PlaceholderItem) {
            return false
        }
        throw NoWhenBranchMatchedException()
    }

    /**
     * This shows the theme's "none" icon centered and without cropping, using the shared tint
     * list.
     */
    fun showPlaceholder(imageView: ImageView) {
        imageView.scaleType = ImageView.ScaleType.CENTER
        imageView.setImageDrawable(DrawableResolver.getDrawable(mContext, ThemeUtils.resolveThemeResourceId(mContext, R.attr.mtbBackgroundEffectNoneIcon)))
        imageView.imageTintList = tintList.value
    }
}
