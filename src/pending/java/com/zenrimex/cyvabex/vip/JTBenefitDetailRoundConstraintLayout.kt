package com.zenrimex.cyvabex.vip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import util.DisplayUtils

class JTBenefitDetailRoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 20dp applies to the top two corners only.
     */
    private var cornerRadius: Float = DisplayUtils.dpToPx(context, 20f)
    private val clipPath = Path()

    /**
     * Only the top corners are rounded; the bottom edge is a straight line to both bottom corners,
     * so the bottom stays square.
     */
    private fun updateClipPath(width: Float, height: Float) {
        clipPath.reset()

        // Start from the top-left, going clockwise (TL -> TR -> BR -> BL)
        clipPath.moveTo(0f, cornerRadius)  // Start at top-left
        // A quadratic curve with its control point at the corner gives an approximate arc, not a
        // true circular one.
        clipPath.quadTo(0f, 0f, cornerRadius, 0f)  // Rounded top-left corner

        clipPath.lineTo(width - cornerRadius, 0f)  // Top edge straight line
        clipPath.quadTo(width, 0f, width, cornerRadius)  // Rounded top-right corner

        clipPath.lineTo(width, height)  // Right edge straight line
        clipPath.lineTo(0f, height)     // Bottom edge straight line

        clipPath.close()  // Close the path
    }

    /**
     * clipPath is empty until the first onSizeChanged, so children are clipped away until the view
     * has a size.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // Save the state of the canvas before applying the clip
        val saveCount = canvas.save()

        // Apply the clip path to the canvas
        canvas.clipPath(clipPath)

        // Perform standard drawing operations
        super.dispatchDraw(canvas)

        // Restore the canvas to its original state
        canvas.restoreToCount(saveCount)
    }

    /**
     * The path is built only here, so it must track every size change to match the current bounds.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Update the clip path when the size of the view changes
        updateClipPath(w.toFloat(), h.toFloat())
    }
}
