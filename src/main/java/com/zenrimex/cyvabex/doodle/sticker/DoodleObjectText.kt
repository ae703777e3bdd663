/*
 * Text doodle object whose bitmap renders text that may span several lines. getInitBitmap measures
 * each line, sizes a bitmap to the widest line and the summed line heights, and then draws the
 * lines from top to bottom. newInstance wraps that bitmap with the text, size and color.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect

import com.cyvabex.ui.BitmapUtil

class DoodleObjectText : DoodleObject {

    companion object {
        fun getInitBitmap(text: String, textSize: Float, textColor: Int): Bitmap {
            val paint = Paint()
            paint.textSize = textSize
            paint.color = textColor
            val splits = text.split("\n")
            val textBoundList = ArrayList<Rect>()
            for (s in splits) {
                val bounds = Rect()
                paint.getTextBounds(s, 0, s.length, bounds)
                // A blank line measures as empty, so it borrows the previous line's bounds to keep
                // its vertical space. A blank first line keeps its own measured bounds.
                if (s.isBlank() && textBoundList.isNotEmpty()) {
                    val lastRect = textBoundList[textBoundList.lastIndex]
                    bounds.set(lastRect)
                }
                textBoundList.add(bounds)
            }
            var maxWidth = 0
            var maxHeight = 0
            for (rect in textBoundList) {
                // Width includes the left offset unless that leaves zero or less. Height is bottom
                // plus height, falling back to height alone; for example, top -30 and bottom 8
                // give 8 + 38 = 46.
                val width = if (rect.left + rect.width() <= 0) rect.width() else rect.left + rect.width()
                val height = if (rect.bottom + rect.height() <= 0) rect.height() else rect.bottom + rect.height()
                if (maxWidth < width) maxWidth = width
                maxHeight += height
            }
            val tempBitmap = BitmapUtil.createBitmap(maxWidth, maxHeight)
            val canvas = Canvas(tempBitmap)
            var startHeight = 0f
            for (index in splits.indices) {
                val s = splits[index]
                val indexRect = textBoundList[index]
                // The baseline offset is height minus bottom, which equals minus top, so the
                // line's top sits at startHeight. With top -30 the baseline is 30 lower, and the
                // next line starts 46 lower, matching the height summed above.
                canvas.drawText(s, 0f, (indexRect.height() - indexRect.bottom) + startHeight, paint)
                startHeight += indexRect.bottom + indexRect.height()
            }
            return tempBitmap
        }

        fun newInstance(text: String, textSize: Float, textColor: Int, initID: Int, initBitmap: Bitmap, layer: Int): DoodleObjectText {
            return DoodleObjectText(text, textSize, textColor, initID, initBitmap, layer)
        }
    }

    val text: String
    /**
     * Holds the textSize value passed to the constructor.
     */
    val testSize: Float
    val textColor: Int

    private constructor(text: String, textSize: Float, textColor: Int, id: Int, bitmap: Bitmap, layer: Int,
                        matrixValues: FloatArray? = null,
                        downPoint: PointF? = null, matrix: Matrix? = null) : super(id, bitmap, layer, matrixValues, downPoint, matrix) {
        this.text = text
        this.testSize = textSize
        this.textColor = textColor
    }

}
