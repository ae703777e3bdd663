/*
 * Describes a viewer item by its type code, URI and pixel size. It also decides, from the current
 * screen size, whether an image is too elongated to be shown at a normal fit.
 */
package com.zenrimex.cyvabex.imageviewer

import com.zenrimex.cyvabex.JApplication
import com.cyvabex.ui.MtcUtils

interface ImageViewerFile {

    fun itemType(): Int

    fun itemUri(): String

    fun itemWidth(): Int

    fun itemHeight(): Int

    companion object {
        fun isLongSize(width: Int, height: Int): Boolean {
            val isLongSize: Boolean
            val w: Int
            val h: Int
            var xyRatio = 0f
            var itemWidth: Int
            var itemHeight: Int
            var screenWidth = MtcUtils.getScreenWidth(JApplication.instance)
            var screenHeight = MtcUtils.getScreenHeight(JApplication.instance)
            if (screenWidth > screenHeight) {
                w = screenWidth
                h = screenHeight
            } else {
                w = screenHeight
                h = screenWidth
            }
            itemWidth = width
            itemHeight = height
            // An item is long only when it is larger than the longer screen side on some axis and
            // its long-to-short ratio is above 1.33 times the screen's ratio. For a 1080x2400
            // screen the threshold is 2400*1.33/1080, about 2.96. A 1000x4000 item has ratio 4.0
            // and returns true; a 3000x2000 item has ratio 1.5 and returns false. A zero side
            // gives an infinite ratio.
            isLongSize = if (itemWidth <= w && itemHeight <= w) {
                false
            } else {
                xyRatio = if (itemWidth > itemHeight) {
                    itemWidth * 1f / itemHeight
                } else {
                    itemHeight * 1f / itemWidth
                }
                val ratioScreen = w * 1.33 / h
                xyRatio > ratioScreen
            }
            return isLongSize
        }
    }
}
