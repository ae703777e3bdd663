package unnamed

import com.cyvabex.R
import android.content.Context
import android.content.res.Resources
import android.transition.Fade
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.zenrimex.cyvabex.popup.RxPopupFlexView

class FlexPopupPresenter(val anchor: View, val items: List<PopupItem>, val reversed: Boolean) : Presenter() {

    val presenterLazy = lazy { FlexPopupWindow(anchor.context) }
    val bindingLazy = lazy { RxPopupFlexPresenterBinding.inflate(LayoutInflater.from(anchor.context)) }

    // Offset applied when the popup is placed above the anchor
    var offsetY = 0

    // Offset applied when the popup is placed below the anchor
    var anchorGap = 0

    var animate = true

    override fun show(parent: RxPopupFragment) {
        val context: Context = anchor.context
        val binding = bindingLazy.value
        val itemWidth = (64.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // Column count leaves 40dp of horizontal margin; e.g. a 360dp-wide screen fits (360-40)/64
        // = 5 columns, then capped at 4.
        val columns = (ScreenUtils.getDisplayMetrics(context).widthPixels - (40.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) / itemWidth
        var side = 4
        val maxColumns = minOf(4, columns)
        val recyclerView: RecyclerView = binding.recyclerView
        val params = recyclerView.layoutParams
        // Width shrinks to the item count so a popup with two items is two cells wide instead of a
        // full row.
        params.width = minOf(items.size, maxColumns) * itemWidth
        recyclerView.layoutParams = params
        val manager = recyclerView.layoutManager!! as FlexboxLayoutManager
        manager.m1(1)
        manager.l1(0)
        val adapter: BaseQuickAdapter<PopupItem, BaseViewHolder> = RxPopupFlexView.FlexViewAdapter(R.layout.rx_popup_flex_item, items)
        val clickAction = ItemClickAction(presenterLazy.value, items, parent)
        adapter.setOnItemClickListener(clickAction)
        parent.onDispose(clickAction)
        recyclerView.adapter = adapter

        // Only one arrow constraint is cleared, chosen by whether the layout is reversed.
        binding.arrow.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (reversed) {
                t = 0
            } else {
                v = 0
            }
        }

        val popup = presenterLazy.value
        popup.contentView = binding.content
        popup.style = 0
        popup.dismissListener = PopupDismissAction(parent, 1)
        popup.animate = animate
        // Side 3 makes the edge fallback align to the start edge instead of the end edge.
        if (reversed) {
            side = 3
        }
        val aboveOffset = offsetY
        val belowOffset = anchorGap
        // Fade transitions are set only when no animation style is configured, so an explicit
        // style takes precedence.
        if (popup.animationStyle == 0) {
            popup.enterTransition = TransitionSet().setDuration(200L).setOrdering(TransitionSet.ORDERING_TOGETHER).addTransition(Fade(Fade.IN))
            popup.exitTransition = TransitionSet().setDuration(200L).setOrdering(TransitionSet.ORDERING_TOGETHER).addTransition(Fade(Fade.OUT))
        }
        // Preparing measures the content view, so the measured popup width and height used below
        // are valid.
        popup.prepare(false)
        // A popup that is already showing is left in place rather than repositioned.
        if (popup.isShowing()) {
            return
        }
        popup.anchorView = anchor
        val location = intArrayOf(0, 0)
        anchor.getLocationInWindow(location)
        val anchorWidth = anchor.measuredWidth
        val anchorHeight = anchor.measuredHeight
        val popupWidth = popup.popupWindow.contentView.measuredWidth
        val popupHeight = popup.popupWindow.contentView.measuredHeight
        val screenWidth = ScreenUtils.getDisplayMetrics(popup.context).widthPixels
        val screenHeight = ScreenUtils.getDisplayMetrics(popup.context).heightPixels
        val margin = DimenUtils.dp(12)
        val anchorX = location[0]
        val halfAnchor = anchorWidth / 2
        val halfPopup = popupWidth / 2
        // Center on the anchor when there is room on both sides, otherwise stick to one screen edge
        if (anchorX + halfAnchor - margin > halfPopup && screenWidth - anchorX - halfAnchor - margin > halfPopup) {
            popup.offsetX = halfAnchor - halfPopup
        } else {
            val rtl = LayoutUtils.isRtl(popup.context)
            val alignStart = side == 3
            // With no room to center, the popup sits a margin from the start edge, or flush to the
            // end edge minus the margin; RTL swaps which edge that is.
            popup.offsetX = if (alignStart && !rtl || !alignStart && rtl) margin - location[0] else -(popupWidth + margin - (screenWidth - location[0]))
        }
        // Above is preferred while the popup clears the status bar; the offset is negative because
        // showAsDropDown measures from the anchor's bottom.
        if (location[1] + aboveOffset > SystemUiUtils.getStatusBarHeight(popup.context) + popupHeight) {
            popup.offsetY = -anchorHeight - popupHeight + aboveOffset
        } else if (belowOffset > 0 && screenHeight - (location[1] + belowOffset) > popupHeight) {
            popup.offsetY = -anchorHeight + belowOffset
        } else if (belowOffset != 0 || screenHeight - (location[1] + anchorHeight) <= popupHeight) {
            popup.offsetY = -(anchorHeight + location[1] - screenHeight / 2)
        }
        popup.popupWindow.showAsDropDown(anchor, popup.offsetX, popup.offsetY, 0)
    }

    fun dismiss() {
        presenterLazy.value.dismiss()
    }

    companion object {
        @JvmStatic
        fun addPopupView(presenter: FlexPopupPresenter, view: View, height: Int) {
            val container: LinearLayout = presenter.bindingLazy.value.extraContainer
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height)
            container.visibility = View.VISIBLE
        }
    }

}
