/*
 * Emoji doodle object keyed by its unicode string. Callers get its bitmap from the
 * DoodleObjectManager cache through getInitBitmap, then pass it to newInstance, which is the only
 * way to build one because the constructor is private.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

class DoodleObjectEmoji : DoodleObject {

    companion object {
        /**
         * The result is nullable, so callers must check it before calling newInstance, which takes
         * a non-null Bitmap.
         */
        fun getInitBitmap(context: Context, unicode: String): Bitmap? {
            return DoodleObjectManager.getInstance().getCacheEmojiBitmap(context, unicode)
        }

        fun newInstance(unicode: String, initID: Int, initBitmap: Bitmap, layer: Int): DoodleObjectEmoji {
            return DoodleObjectEmoji(unicode, initID, initBitmap, layer)
        }
    }

    val unicode: String

    private constructor(unicode: String, id: Int, bitmap: Bitmap, layer: Int, matrixValues: FloatArray? = null,
                        downPoint: PointF? = null, matrix: Matrix? = null) : super(id, bitmap, layer, matrixValues, downPoint, matrix) {
        this.unicode = unicode
    }

}
