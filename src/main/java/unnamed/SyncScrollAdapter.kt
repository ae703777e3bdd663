/*
 * Binds comparison rows, header type 1 and data type 2, whose horizontal scroll views move
 * together through one shared SyncHorizontalScrollHelper. Each convert call resizes the scroll
 * area to itemWidth and replaces the row's sync lambda in the helper's listeners set, keeping that
 * lambda as the view's tag. It also sends the row's own scrolls to the helper and posts a jump to
 * the helper's scrollX. Recycling removes the lambda again through unbindScrollListener.
 */
package unnamed

import com.cyvabex.R
import androidx.annotation.Px
import androidx.core.view.updateLayoutParams
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView

class SyncScrollAdapter(
    list: MutableList<ScrollItem>,
    private val showLabel: Boolean,
    private val showSubtitle: Boolean,
    private val showBadge: Boolean,
    @Px var itemWidth: Int,
    private val scrollRegistry: SyncHorizontalScrollHelper
) : BaseMultiItemQuickAdapter<ScrollItem, BaseViewHolder>(list) {

    fun unbindScrollListener(holder: BaseViewHolder) {
        val scrollView = holder.itemView.findViewById<JTSyncHorizontalScrollView>(R.id.scroll_view)
        scrollView?.let { sv ->
            sv.setOnScrollChangedListener(null)
            // The row's sync listener is kept as a tag so it can be unregistered
            val oldTag = sv.getTag(R.id.scroll_view)
            // Lambdas compare by identity, so only the exact instance tagged in convert is
            // removed. The tag is then cleared, so a repeat call removes nothing.
            if (oldTag is Function1<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (scrollRegistry.listeners as LinkedHashSet<Any?>).remove(oldTag)
                sv.setTag(R.id.scroll_view, null)
            }
        }
    }

    init {
        addItemType(1, R.layout.kt_item_vip_comparison_header)
        addItemType(2, R.layout.kt_item_vip_comparison_data)
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        // Clean up any existing listeners before recycling
        unbindScrollListener(holder)
        holder.also { super.onViewRecycled(it) }
    }

    override fun convert(holder: BaseViewHolder, item: ScrollItem) {
        holder.setText(R.id.title, item.title)
        val scrollView = holder.getView<JTSyncHorizontalScrollView>(R.id.scroll_view)

        // Keep the scroll area at the width shared by all rows
        if (scrollView.width != itemWidth) {
            // Before the first layout the width is 0, so a fresh row gets its layout width set
            // unless itemWidth is also 0.
            scrollView.updateLayoutParams {
                width = itemWidth
            }
        }

        // A holder can be bound again without being recycled. Without this step, each rebind would
        // add one more lambda for the same view to the set.
        unbindScrollListener(holder)

        // Moves this row when another row is scrolled
        // The flag keeps a synced scroll from being passed on again.
        val syncListener: (Int) -> Unit = { scrollX ->
            scrollView.suppressCallback = true
            scrollView.scrollTo(scrollX, 0)
            scrollView.suppressCallback = false
        }
        scrollView.setTag(R.id.scroll_view, syncListener)
        scrollView.setOnScrollChangedListener { scrollX -> scrollRegistry.scrollTo(scrollX) }
        @Suppress("UNCHECKED_CAST")
        (scrollRegistry.listeners as LinkedHashSet<Any?>).add(syncListener)

        // Apply the shared offset once the row is laid out
        scrollView.post {
            // Runs after the row is laid out. The suppress flag keeps this restore from reaching
            // the helper as a user scroll.
            scrollView.suppressCallback = true
            scrollView.scrollTo(scrollRegistry.scrollX, 0)
            scrollView.suppressCallback = false
        }

        // Data settings
        if (showLabel) {
            holder.setVisible(R.id.label, item.hasLeft)
        } else {
            holder.setGone(R.id.label, item.hasLeft)
        }

        if (showSubtitle) {
            holder.setVisible(R.id.subtitle, item.hasMiddle)
        } else {
            holder.setGone(R.id.subtitle, item.hasMiddle)
        }

        if (showBadge) {
            holder.setVisible(R.id.badge, item.hasRight)
        } else {
            holder.setGone(R.id.badge, item.hasRight)
        }

        if (item.type == 2) {
            holder.setGone(R.id.divider, item.divider)
            // Rows with an even index get the accent stripe. Odd rows clear it, since a recycled
            // view may still carry it.
            if (item.index % 2 == 0) {
                holder.itemView.setBackgroundColor(mContext.getColor(R.color.ky_accent_background_01))
            } else {
                holder.itemView.background = null
            }
        }
    }

}
