/*
 * Enlarges a view's touch area by putting a MultiTouchDelegate on its parent ViewGroup. After the
 * first layout that gives the view a nonzero size, it computes the view's hit rectangle once and
 * stores it in the delegate's delegateViewMap.
 */
package com.zenrimex.cyvabex.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * 扩展点击范围
 */
fun View.expand(dx: Int = 0, dy: Int = 0) {
    val parentView = parent
    if (parentView !is ViewGroup) return
    if (parentView.touchDelegate == null) {
        parentView.touchDelegate = MultiTouchDelegate(delegateView = this)
    }
    val touchDelegate = parentView.touchDelegate as MultiTouchDelegate
    // A view that is already registered returns here, so repeated calls add no second listener.
    if (touchDelegate.delegateViewMap.containsKey(this)) {
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (width > 0 && height > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bounds = Rect()
                getHitRect(bounds)
                // A negative inset grows the rectangle. With dx=20 the width grows by 20. With
                // dx=0, a width of 100 and dp2px(48f)=144, the inset is -22 and the width becomes
                // 144.
                bounds.inset(
                    (if (dx != 0) -dx else bounds.width() - context.dp2px(48f)) / 2,
                    (if (dy != 0) -dy else bounds.height() - context.dp2px(48f)) / 2
                )
                (parentView.touchDelegate as MultiTouchDelegate).delegateViewMap[this@expand] = bounds
            }
        }
    })
}
