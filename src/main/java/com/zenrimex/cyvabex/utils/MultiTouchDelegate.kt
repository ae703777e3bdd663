package com.zenrimex.cyvabex.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * A parent's touch delegate for several children at once (View.expand): a touch that starts inside
 * a child's enlarged bounds in delegateViewMap goes to that child until it ends.
 */
class MultiTouchDelegate(delegateView: View) : TouchDelegate(Rect(), delegateView) {
    val delegateViewMap = mutableMapOf<View, Rect>()
    private var target: View? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // The target is chosen only on ACTION_DOWN, from the first entry whose rect holds the
            // point. Where rects overlap, the map's insertion order decides.
            target = delegateViewMap.entries.firstOrNull { it.value.contains(event.x.toInt(), event.y.toInt()) }?.key
        }
        val view = target ?: return false
        // As TouchDelegate does, the event reaches the child at its centre, so it counts as inside.
        val forwarded = MotionEvent.obtain(event)
        forwarded.setLocation(view.width / 2f, view.height / 2f)
        val handled = view.dispatchTouchEvent(forwarded)
        // Only the copy is recycled. The original event stays with the caller.
        forwarded.recycle()
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            target = null
        }
        return handled
    }
}
