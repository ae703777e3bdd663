/*
 * Sticker doodle object identified by a name. getInitBitmap loads its bitmap by resource id from
 * the DoodleObjectManager cache, and the bitmap is then handed to newInstance because the
 * constructor is private.
 */
package com.zenrimex.cyvabex.doodle.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF

class DoodleObjectSticker : DoodleObject {

    companion object {
        fun getInitBitmap(context: Context, resId: Int): Bitmap {
            return DoodleObjectManager.getInstance().getCacheBitmap(context, resId)
        }

        /**
         * The name is stored as given and is not checked against the resource id used to load the
         * bitmap.
         */
        fun newInstance(name: String, initID: Int, initBitmap: Bitmap, layer: Int): DoodleObjectSticker {
            return DoodleObjectSticker(name, initID, initBitmap, layer)
        }
    }

    val name: String

    private constructor(name: String, id: Int, bitmap: Bitmap, layer: Int, matrixValues: FloatArray? = null,
                        downPoint: PointF? = null, matrix: Matrix? = null) : super(id, bitmap, layer, matrixValues, downPoint, matrix) {
        this.name = name
    }

}
