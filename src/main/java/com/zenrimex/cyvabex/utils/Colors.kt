/*
 * Color-int helpers that work either in HSV, by reading or replacing the value component, or per
 * ARGB channel, by blending toward another color or scaling alpha.
 */
package com.zenrimex.cyvabex.utils

import android.graphics.Color

import androidx.annotation.ColorInt

fun @receiver:ColorInt Int.getBrightness(): Float {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    return hsv[2]
}

@ColorInt
fun @receiver:ColorInt Int.brightness(value: Float): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(this, hsv)
    hsv[2] = value
    return Color.HSVToColor(hsv)
}

@ColorInt
fun @receiver:ColorInt Int.color(fraction: Float, @ColorInt end: Int): Int {
    val alpha = Color.alpha(this)
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    val alphaEnd = Color.alpha(end)
    val rEnd = Color.red(end)
    val gEnd = Color.green(end)
    val bEnd = Color.blue(end)
    return Color.argb(
            (alpha + (alphaEnd - alpha) * fraction).toInt(),
            (r + (rEnd - r) * fraction).toInt(),
            (g + (gEnd - g) * fraction).toInt(),
            (b + (bEnd - b) * fraction).toInt()
    )
}

fun @receiver:ColorInt Int.alpha(factor: Float): Int {
    // Only alpha is scaled: alpha 200 at factor 0.5 gives 100.
    val alpha = (Color.alpha(this) * factor).toInt()
    val r = Color.red(this)
    val g = Color.green(this)
    val b = Color.blue(this)
    return Color.argb(alpha, r, g, b)
}
