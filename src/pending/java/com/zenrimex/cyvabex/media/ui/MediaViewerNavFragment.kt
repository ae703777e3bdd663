/*
 * Page-swiping body of the media viewer: it takes the media list, start position and callbacks
 * from a MediaViewer customizer and feeds them to a ViewPager2. Once a layout pass shows the
 * current page's drag layout, that layout's enter animation plays once. Back reports the close and
 * runs the exit animation. Page changes are forwarded to the customizer's callback, and both
 * listeners are removed when the view is destroyed.
 */
package com.zenrimex.cyvabex.media.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.media.MediaViewer
import com.zenrimex.cyvabex.media.provideMediaViewerCustomizer
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.drag.DragRelativeLayout
import com.cyvabex.R
import com.cyvabex.databinding.FragmentMediaViewerNavBinding

class MediaViewerNavFragment : BaseBindingFragment<FragmentMediaViewerNavBinding>(R.layout.fragment_media_viewer_nav), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Set in onCreate, so it is ready before onViewCreated builds the adapter from it.
     */
    private lateinit var customizer: MediaViewer
    private lateinit var changeCallback: ViewPager2.OnPageChangeCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customizer = provideMediaViewerCustomizer()
        customizer.getCallback()?.onViewerCreated()
        changeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                customizer.getCallback()?.onPageSelected(position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = getBinding().viewPager
        (viewPager.getChildAt(0) as RecyclerView).setItemViewCacheSize(1)
        viewPager.adapter = MediaPagerAdapter(this, customizer.getMediaList(), customizer.getExtraList(), customizer.getSourceType(),
                customizer.isEditable(), customizer.getOwnerId())
        // false jumps to the start page without a scroll animation; the page callback is added
        // only after this jump.
        viewPager.setCurrentItem(customizer.getStartPosition(), false)
        viewPager.viewTreeObserver.addOnGlobalLayoutListener(this)
        viewPager.registerOnPageChangeCallback(changeCallback)
    }

    /**
     * Runs on each layout pass until the current page's view exists; only then is the listener
     * removed and the enter animation started, so it plays once.
     */
    override fun onGlobalLayout() {
        val dragLayout = getDragLayout()
        if (dragLayout != null) {
            ViewUtils.removeOnGlobalLayoutListener(getBinding().viewPager, this)
            dragLayout.startEnterAnimation()
        }
    }

    override fun onDestroyView() {
        // Both listeners are removed before the parent tears down the view, while the binding can
        // still be reached.
        val viewPager = getBinding().viewPager
        viewPager.unregisterOnPageChangeCallback(changeCallback)
        ViewUtils.removeOnGlobalLayoutListener(viewPager, this)
        super.onDestroyView()
    }

    /**
     * Notifies the customizer's callback that the viewer is closing before starting the exit
     * animation.
     */
    fun onBackPressed(): Boolean {
        customizer.getCallback()?.onViewerClose()
        val dragLayout = getDragLayout()
        if (dragLayout != null) {
            dragLayout.startExitAnimation()
        }
        // Back is always consumed, even when no drag layout was found to animate.
        return true
    }

    private fun getDragLayout(): DragRelativeLayout? {
        // Finds the current page's item view through the internal RecyclerView's layout manager;
        // this is null while that page is not laid out.
        val viewHolder = (getBinding().viewPager.getChildAt(0) as RecyclerView).layoutManager!!
                .findViewByPosition(getBinding().viewPager.currentItem)
        // Returns null when the page view is missing, so callers skip their animation.
        return if (viewHolder != null) viewHolder.findViewById<DragRelativeLayout>(R.id.drag_layout) else null
    }

    /**
     * Enables or disables swiping between pages.
     */
    fun setUserInputEnabled(enabled: Boolean) {
        getBinding().viewPager.isUserInputEnabled = enabled
    }

    fun isDraggable(): Boolean {
        return false
    }

    fun getPageKey(): String {
        return "mediaViewer"
    }
}
