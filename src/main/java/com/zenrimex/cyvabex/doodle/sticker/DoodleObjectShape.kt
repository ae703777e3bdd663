/*
 * Shape doodle object for a rectangle, oval or arrow, drawn once into its own bitmap.
 * getInitBitmap sizes and paints that bitmap from the drag start and end points, brush width and
 * color, using DoodleHelper for the geometry. newInstance then wraps the bitmap with the same
 * parameters, which stay on the object as read-only fields. Callers run getInitBitmap first,
 * because the private constructor is reached only through newInstance.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF

import com.zenrimex.cyvabex.doodle.DoodleHelper
import com.zenrimex.cyvabex.doodle.PaintFactory
import com.cyvabex.ui.BitmapUtil

class DoodleObjectShape : DoodleObject {

    companion object {
        /**
         * Any shape string other than "rectangle" or "oval" falls through to the arrow branch. In
         * every branch, DoodleHelper returns the bitmap size as a two-element array of width then
         * height, and the shape is drawn through a Canvas that wraps that bitmap.
         */
        fun getInitBitmap(shape: String, startX: Float, startY: Float, endX: Float, endY: Float, brushWidth: Float, brushColor: Int): Bitmap {
            val initBitmap: Bitmap
            if ("rectangle" == shape) {
                val paint = PaintFactory.createPaint(PaintFactory.TYPE_SHAPE_STROKE)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val rectF = Rect()
                // Fills rectF in place from the two points and the brush width. The bitmap below
                // is sized by a separate DoodleHelper call with the same inputs, so the two calls
                // must stay consistent.
                DoodleHelper.getCompleteRectangleRect(startX, startY, endX, endY, brushWidth, rectF)
                val bitmapSize = DoodleHelper.getCompleteRectangleBitmapSize(startX, startY, endX, endY, brushWidth)
                initBitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                val canvas = Canvas(initBitmap)
                canvas.drawRect(rectF, paint)
            } else if ("oval" == shape) {
                val paint = PaintFactory.createPaint(PaintFactory.TYPE_SHAPE_STROKE)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val rectF = RectF()
                DoodleHelper.getCompleteOvalRectF(startX, startY, endX, endY, brushWidth, rectF)
                val bitmapSize = DoodleHelper.getCompleteOvalBitmapSize(startX, startY, endX, endY, brushWidth)
                initBitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                val canvas = Canvas(initBitmap)
                canvas.drawOval(rectF, paint)
            } else {
                // The arrow uses the fill paint type, while the rectangle and oval use the stroke
                // type and are drawn as outlines.
                val paint = PaintFactory.createPaint(PaintFactory.TYPE_SHAPE_FILL)
                paint.strokeWidth = brushWidth
                paint.color = brushColor
                val path = Path()
                DoodleHelper.getCompleteArrowPath(startX, startY, endX, endY, brushWidth, path)
                val bitmapSize = DoodleHelper.getCompleteArrowBitmapSize(startX, startY, endX, endY, brushWidth)
                initBitmap = BitmapUtil.createBitmap(bitmapSize[0], bitmapSize[1])
                val canvas = Canvas(initBitmap)
                canvas.drawPath(path, paint)
            }
            return initBitmap
        }

        fun newInstance(shape: String, startX: Float, startY: Float, endX: Float, endY: Float, brushWidth: Float, brushColor: Int, initID: Int, initBitmap: Bitmap, layer: Int): DoodleObjectShape {
            return DoodleObjectShape(shape, startX, startY, endX, endY, brushWidth, brushColor, initID, initBitmap, layer)
        }
    }
    /**
     * These are the inputs that produced the bitmap. They are set once in the constructor and are
     * not used for drawing in this class.
     */
    val shape: String
    val startX: Float
    val startY: Float
    val endX: Float
    val endY: Float
    val brushWidth: Float
    val brushColor: Int

    private constructor(shape: String, startX: Float, startY: Float, endX: Float, endY: Float, brushWidth: Float, brushColor: Int,
                        id: Int, bitmap: Bitmap, layer: Int, matrixValues: FloatArray? = null,
                        downPoint: PointF? = null, matrix: Matrix? = null) : super(id, bitmap, layer, matrixValues, downPoint, matrix) {
        this.shape = shape
        this.startX = startX
        this.startY = startY
        this.endX = endX
        this.endY = endY
        this.brushWidth = brushWidth
        this.brushColor = brushColor
    }

}
