/*
 * Shows a popup menu of items laid out by a flexbox manager inside a RecyclerView, and exposes it
 * as an Observable of picked item ids. Each subscription reuses one lazily created PopupWindow and
 * one lazily inflated layout. It sizes the grid, makes ItemClickListener both the click handler
 * and the subscriber's disposable, then works out offsets from the anchor's window position and
 * shows the popup as a drop-down. A click emits an id and dismisses the popup, and the dismiss
 * listener then completes the observer. Views added through addPopupView join the same layout that
 * each subscription measures.
 */
package unnamed

import unnamed.FlexPopupPresenter.ItemClickListener
import com.cyvabex.R
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.transition.Fade
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

/**
 * The chat's long-press menu: a popup of [items] in a grid beside [anchor]. Each subscription
 * shows it, emits the id of the item picked, and completes when the popup is dismissed (as
 * popup.RxPopupListView does for its list).
 */
class FlexPopupPresenter(val anchor: View, val items: List<PopupItem>, val reversed: Boolean) : Observable<Int>() {

    /**
     * Created on first use and shared by every subscription and by dismiss(), so a subscription
     * made while it is showing returns before placing it again.
     */
    val presenterLazy = lazy { PopupWindow(anchor.context) }
    /**
     * Inflated once with no parent, so every subscription and addPopupView work on the same view
     * tree.
     */
    val bindingLazy = lazy { LayoutInflater.from(anchor.context).inflate(R.layout.rx_popup_flex_presenter, null) }

    // Offset applied when the popup is placed above the anchor
    var verticalOffset = 0

    // Offset applied when the popup is placed below the anchor
    var anchorGap = 0

    /**
     * When true and the window has no animation style, subscriptions give it 200 ms fade-in and
     * fade-out transitions.
     */
    var animate = true

    override fun subscribeActual(observer: Observer<in Int>) {
        val context: Context = anchor.context
        val binding = bindingLazy.value
        // A 64 dp cell width in pixels, rounded; at density 2.0 this is (128 + 0.5).toInt() = 128.
        val itemWidth = (64.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // Counts the 64 dp cells that fit in the screen width minus 40 dp; 1080 px at density 2.75
        // gives (1080 - 110) / 176 = 5.
        val columns = (context.resources.displayMetrics.widthPixels - (40.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()) / itemWidth
        var side = 4
        // Caps the column count at four, so the 5 above becomes 4.
        val maxColumns = minOf(4, columns)
        val recyclerView: RecyclerView = binding.findViewById(R.id.recyclerView)
        val params = recyclerView.layoutParams
        // The grid is only as wide as its cells need: three items with four columns allowed give 3
        // * itemWidth, so fewer items make a narrower popup.
        params.width = minOf(items.size, maxColumns) * itemWidth
        recyclerView.layoutParams = params
        val manager = FlexboxLayoutManager(context)
        manager.flexWrap = 1
        manager.flexDirection = 0
        recyclerView.layoutManager = manager
        val adapter: BaseQuickAdapter<PopupItem, BaseViewHolder> = FlexViewAdapter(R.layout.rx_popup_flex_item, items)
        val popup = presenterLazy.value
        // The same object handles clicks and is the observer's Disposable, so disposing the
        // subscription dismisses the popup.
        val clickAction = ItemClickListener(popup, items, observer)
        adapter.setOnItemClickListener(clickAction)
        observer.onSubscribe(clickAction)
        recyclerView.adapter = adapter

        binding.findViewById<View>(R.id.arrow).updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (reversed) {
                startToStart = ConstraintLayout.LayoutParams.UNSET
            } else {
                endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
        }

        popup.contentView = binding.findViewById(R.id.content)
        // The transparent background together with outside-touchable and focusable lets a touch
        // outside the popup dismiss it.
        popup.setBackgroundDrawable(ColorDrawable(0))
        popup.isOutsideTouchable = true
        popup.isFocusable = true
        // Every dismissal, whether from a click, an outside touch, disposal or dismiss(),
        // completes the current observer.
        popup.setOnDismissListener { observer.onComplete() }
        // Side 3 makes the edge-aligned fallback below pin the popup's start edge rather than its
        // end edge.
        if (reversed) {
            side = 3
        }
        val aboveOffset = verticalOffset
        val belowOffset = anchorGap
        // Transitions are set only when no animation style was given, so an explicit style wins.
        if (animate && popup.animationStyle <= 0) {
            popup.enterTransition = TransitionSet().setDuration(200L).setOrdering(TransitionSet.ORDERING_TOGETHER).addTransition(Fade(Fade.IN))
            popup.exitTransition = TransitionSet().setDuration(200L).setOrdering(TransitionSet.ORDERING_TOGETHER).addTransition(Fade(Fade.OUT))
        }
        // Measuring the content view makes the popup width and height used below valid.
        popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        if (popup.isShowing()) {
            return
        }
        val location = intArrayOf(0, 0)
        anchor.getLocationInWindow(location)
        val anchorWidth = anchor.measuredWidth
        val anchorHeight = anchor.measuredHeight
        val popupWidth = popup.contentView.measuredWidth
        val popupHeight = popup.contentView.measuredHeight
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        // A 12 dp gap kept from the screen edges when the popup cannot be centred.
        val margin = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val anchorX = location[0]
        val halfAnchor = anchorWidth / 2
        val halfPopup = popupWidth / 2
        var offsetX: Int
        var offsetY = 0
        // Center on the anchor when there is room on both sides, otherwise stick to one screen edge
        if (anchorX + halfAnchor - margin > halfPopup && screenWidth - anchorX - halfAnchor - margin > halfPopup) {
            // Shifts left by half the width difference: an anchor 200 wide and a popup 300 wide
            // give 100 - 150 = -50.
            offsetX = halfAnchor - halfPopup
        } else {
            val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val alignStart = side == 3
            // In LTR with side 3, or in RTL otherwise, the popup's left edge lands margin px from
            // the screen's left. Otherwise its right edge lands margin px from the right: anchorX
            // 900, screen 1080, popup 300 and margin 33 give -(300 + 33 - 180) = -153, so it spans
            // 747 to 1047.
            offsetX = if (alignStart && !rtl || !alignStart && rtl) margin - location[0] else -(popupWidth + margin - (screenWidth - location[0]))
        }
        val statusBarId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height is looked up by resource name and is 0 when the name is not found.
        val statusBarHeight = if (statusBarId > 0) context.resources.getDimensionPixelSize(statusBarId) else 0
        if (location[1] + aboveOffset > statusBarHeight + popupHeight) {
            // The drop-down starts at the anchor's bottom, so subtracting both heights puts the
            // popup directly above the anchor's top.
            offsetY = -anchorHeight - popupHeight + aboveOffset
        } else if (belowOffset > 0 && screenHeight - (location[1] + belowOffset) > popupHeight) {
            // The popup's top goes to the anchor's top plus anchorGap.
            offsetY = -anchorHeight + belowOffset
        } else if (belowOffset != 0 || screenHeight - (location[1] + anchorHeight) <= popupHeight) {
            // When a gap was set but did not fit, or there is no room below the anchor, the
            // popup's top moves to mid-screen: y 1500, height 100 and screen 2000 give -(100 +
            // 1500 - 1000) = -600. Otherwise offsetY stays 0 and the popup drops just below the
            // anchor.
            offsetY = -(anchorHeight + location[1] - screenHeight / 2)
        }
        popup.showAsDropDown(anchor, offsetX, offsetY, 0)
    }

    /** One cell of the menu: the item's text in its colour. */
    class FlexViewAdapter(layoutResId: Int, data: List<PopupItem>) : BaseQuickAdapter<PopupItem, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: PopupItem) {
            val text = helper.getView<TextView>(R.id.text)
            text.setText(item.textRes)
            text.setTextColor(item.color)
        }
    }

    /** Emits the picked item's id (not after disposal) and closes the popup on every click. */
    class ItemClickListener(
        private val popup: PopupWindow,
        private val items: List<PopupItem>,
        private val observer: Observer<in Int>,
    ) : MainThreadDisposable(), BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // After disposal a click still closes the popup but emits nothing.
            if (!isDisposed) {
                observer.onNext(items[position].id)
            }
            popup.dismiss()
        }

        override fun onDispose() {
            // MainThreadDisposable runs this on the main thread, so disposing from another thread
            // still dismisses the window there.
            if (popup.isShowing) {
                popup.dismiss()
            }
        }
    }

    fun dismiss() {
        // Reading presenterLazy creates the window if no subscription has yet, and dismissing a
        // shown window completes its subscriber.
        presenterLazy.value.dismiss()
    }

    companion object {
        @JvmStatic
        fun addPopupView(presenter: FlexPopupPresenter, view: View, height: Int) {
            val container: LinearLayout = presenter.bindingLazy.value.findViewById(R.id.extraContainer)
            // The view fills the container's width at the given pixel height, and the container,
            // presumably hidden in the layout, is shown.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height)
            container.visibility = View.VISIBLE
        }
    }

}
