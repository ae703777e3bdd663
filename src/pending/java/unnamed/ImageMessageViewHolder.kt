/*
 * Binds an image message row by sizing the image from its thumbnail dimensions scaled to display
 * density, applying any parental-control overlay, and handing paths and size to ChatImageLoader.
 * The overlay step sets the blur flag, and that flag both hides the percent view and is passed to
 * the loader. So the visibility switch has to run before the image is loaded. The parental-control
 * views are optional lookups, and every access to them is null-safe.
 */
package unnamed

import com.cyvabex.R
import android.content.res.Resources
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.view.IMImageMaskView
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import org.json.JSONException

class ImageMessageViewHolder(
    view: View,
    i: Int,
    fragment: ChatSupportFragment,
    recyclerView: RecyclerView
) : CallLogViewHolder(view, i, fragment, recyclerView) {
    val imageMask: IMImageMaskView = contentView as IMImageMaskView
    val percentView: IMPercentView? = view.findViewById(R.id.percent)
    val overlay: View? = view.findViewById(R.id.parental_control_overlay)
    val progressView: IMPercentView? = view.findViewById(R.id.parental_control_progress)
    val iconView: AppCompatImageView? = view.findViewById(R.id.parental_control_icon)
    val textView: AppCompatTextView? = view.findViewById(R.id.parental_control_text)

    @Throws(JSONException::class)
    override fun bind(log: CallLog, z: Boolean) {
        super.bind(log, z)
        val url = log.`realmGet$fileUrl`()
        // This uses the system density, not the item's context. Adding 0.5f before toInt rounds to
        // nearest: density 2.75 and width 101 give 277.75, then 278.25, then 278.
        val density = Resources.getSystem().displayMetrics.density
        val size = ImageSizes.fitDisplaySize(
            itemView.context,
            (0.5f + (density * url.thumbnailWidth.toFloat())).toInt(),
            (0.5f + (density * url.thumbnailHeight.toFloat())).toInt()
        )
        // i2 is the fitted width and i3 the fitted height. Both feed the layout params and the
        // loader.
        val i2 = size[0]
        val i3 = size[1]
        var shouldBlur = false
        // With the flag off, no overlay view is touched and shouldBlur stays false.
        if (DebugFlags2.parentalControlEnabled) {
            when (log.getParentalControl()) {
                // In state 1, an incoming message shows the overlay with progress and starts a
                // scan only if none is running for this log, so repeated binds don't start
                // duplicates. Outgoing messages show nothing.
                1 -> {
                    if (log.isIncoming()) {
                        overlay?.visibility = View.VISIBLE
                        progressView?.visibility = View.VISIBLE
                        iconView?.visibility = View.GONE
                        textView?.visibility = View.GONE
                        if (!ParentalImageScanner.isScanning(log)) {
                            ParentalImageScanner.scan(log)
                        }
                    } else {
                        overlay?.visibility = View.GONE
                        progressView?.visibility = View.GONE
                        iconView?.visibility = View.GONE
                        textView?.visibility = View.GONE
                    }
                }
                // These states show the overlay with icon and text instead of progress.
                6, 3, 4 -> {
                    overlay?.visibility = View.VISIBLE
                    progressView?.visibility = View.GONE
                    iconView?.visibility = View.VISIBLE
                    textView?.visibility = View.VISIBLE
                }
                else -> {
                    overlay?.visibility = View.GONE
                    progressView?.visibility = View.GONE
                    iconView?.visibility = View.GONE
                    textView?.visibility = View.GONE
                }
            }
            textView?.let {
                if (it.visibility == View.VISIBLE) {
                    // Wide images get one text line and others get two. For example, 300x200 gives
                    // 1, and 200x200 gives 2.
                    it.maxLines = if (i2 > i3) 1 else 2
                }
            }
            // A visible overlay means the image loads blurred and the percent view becomes fully
            // transparent.
            if (overlay?.visibility == View.VISIBLE) {
                shouldBlur = true
            }
            percentView?.alpha = if (shouldBlur) 0.0f else 1.0f
        }
        // Missing layout params throw here instead of being created.
        val layoutParams = imageMask.layoutParams
            ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        layoutParams.width = i2
        layoutParams.height = i3
        imageMask.layoutParams = layoutParams
        // The same image key is later passed to the percent view.
        imageMask.imageKey = log.getImageKey()
        val previewFilePath = url.previewFilePath
        val localUriString = url.localUriString
        val s1 = FileUrlChecker.resolveUrl(url)
        ChatImageLoader.loadImage(
            previewFilePath,
            localUriString,
            s1,
            i2,
            i3,
            imageMask,
            shouldBlur,
            tag = log.getImageTag()
        )
        percentView?.load(log.getImageKey())
    }
}
