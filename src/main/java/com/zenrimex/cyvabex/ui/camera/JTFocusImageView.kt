/*
 * Shows a focus marker centered on a tapped point and hides its parent view one second later. Its
 * init reads three image resource ids from styled attributes and throws if any one is absent. The
 * view must sit in a FrameLayout, because showFocusAt casts its layout params to place it by
 * margins.
 */
package com.zenrimex.cyvabex.ui.camera

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.cyvabex.R

class JTFocusImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) :
        AppCompatImageView(context, attrs, defStyle) {
    private var mFocusImg = -1
    private var mFocusSucceedImg = -1
    private val mAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.focus_focusing) }
    /**
     * Handler() binds to the looper of the thread that first touches this property.
     */
    private val mHandler: Handler by lazy { Handler() }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.JTFocusImageView)
        var mFocusFailedImg = -1
        try {
            // The styleable indices 1, 2 and 0 are read as focus, succeeded and failed images.
            // Changing the attribute order changes which image each one gets.
            mFocusImg = ta.getResourceId(1, -1)
            mFocusSucceedImg = ta.getResourceId(2, -1)
            mFocusFailedImg = ta.getResourceId(0, -1)
        } finally {
            ta.recycle()
        }
        // The failed image is only checked for presence here and is never kept.
        if (mFocusImg == -1 || mFocusSucceedImg == -1 || mFocusFailedImg == -1) {
            throw IllegalArgumentException("mFocusImg, mFocusSucceedImg, mFocusFailedImg is null")
        }
    }

    fun setFocusImg(focusImg: Int) {
        mFocusImg = focusImg
    }

    fun setFocusSucceedImg(focusSucceedImg: Int) {
        mFocusSucceedImg = focusSucceedImg
    }

    fun showFocusAt(point: Point) {
        // 调整布局
        val lp = layoutParams as FrameLayout.LayoutParams
        // Tapping (300, 500) with a 60x60 view gives a top margin of 470 and a left margin of 270,
        // which centers the view. Before the first measure both sizes are 0, so the view's corner
        // sits on the point instead.
        lp.topMargin = point.y - measuredHeight / 2
        lp.leftMargin = point.x - measuredWidth / 2
        layoutParams = lp
        (parent as View).visibility = View.VISIBLE
        setImageResource(mFocusImg)
        startAnimation(mAnimation)
        // Removing pending callbacks first makes repeated taps restart the one-second hide timer,
        // so only the latest tap's hide runs.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ (parent as View).visibility = View.GONE }, 1000)
    }
}
