/*
 * Runs one of four one-shot adjustments after a view's next layout. Kind 0 and any kind other than
 * 1 or 2 select an image-viewer page, kind 1 scrolls a voice record view, and kind 2 fits a bottom
 * sheet below a screen offset. Every branch removes the listener, so later layout passes do
 * nothing. target, holder and offset are cast to the types each kind expects.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment
import com.stfalcon.imageviewer.viewer.view.ImageViewerView

/**
 * One-shot layout listener: removes itself on the first layout pass and then
 * applies the adjustment selected by [kind].
 */
class LayoutChangeListener(val target: Any?, val offset: Int, val holder: Any?, val kind: Int) : View.OnLayoutChangeListener {

    /**
     * For kind 2, offset is a screen y coordinate and holder is the frame to resize.
     */
    constructor(offset: Int, target: BottomSheetDialogHost, holder: FrameLayout) : this(target, offset, holder, 2)

    override fun onLayoutChange(view: View, i: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int, i7: Int) {
        when (kind) {
            0 -> {
                val holder = holder as ImageViewerController
                var videoProgress = offset
                view.removeOnLayoutChangeListener(this)
                val fragment = target as FeedbackNavFragment
                val mediaItems = fragment.mediaItems
                if (mediaItems.isNotEmpty()) {
                    // An offset at or past the end is stepped back once: with 3 items and offset
                    // 3, page 2 is shown.
                    if (mediaItems.size <= videoProgress) {
                        videoProgress--
                    }
                    holder.bindItem(fragment.getBinding().imageContainer.getChildAt(videoProgress), videoProgress)
                    (holder.binding.viewer as ImageViewerView).o.d(videoProgress, false)
                }
            }
            1 -> {
                view.removeOnLayoutChangeListener(this)
                val recordView = target as JTIMVoiceRecordView
                // The position may be null; the scroll itself is posted to run 50 ms later.
                val position = holder as Long?
                recordView.postDelayed({ recordView.scrollToCurrentPosition(offset, position) }, 50L)
            }
            2 -> {
                val subtitleView = holder as FrameLayout
                view.removeOnLayoutChangeListener(this)
                val loc = IntArray(2)
                view.getLocationOnScreen(loc)
                // The top offset is how far offset lies below the view's top on screen, clamped at
                // zero. Offset 80 with the view at y 24 gives 56, and the frame height becomes the
                // view height minus 56.
                val statusBarH = (offset - loc[1]).coerceAtLeast(0)
                (target as BottomSheetDialogHost).getBehavior().setTopOffset(statusBarH)
                val newHeight = view.height - statusBarH
                // Layout params are reassigned only on a change, since setLayoutParams requests
                // another layout.
                if (subtitleView.getLayoutParams().height != newHeight) {
                    subtitleView.getLayoutParams().height = newHeight
                    subtitleView.setLayoutParams(subtitleView.getLayoutParams())
                }
            }
            else -> {
                val holder = holder as ImageViewerController
                var position = offset
                view.removeOnLayoutChangeListener(this)
                val gallery = target as MediaPreviewFragment
                val count = gallery.getBinding().imageContainer.childCount
                if (count > 0) {
                    // Same step-back as kind 0, but counted from the container's children: with 2
                    // children and offset 2, the child at 1 is bound.
                    if (count <= position) {
                        position--
                    }
                    holder.bindItem(gallery.getBinding().imageContainer.getChildAt(position), position)
                    (holder.binding.viewer as ImageViewerView).o.d(position, false)
                }
            }
        }
    }
}
