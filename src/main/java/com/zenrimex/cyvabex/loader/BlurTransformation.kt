package com.zenrimex.cyvabex.loader

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs a chat image that is under review or masked (kids mode), written from the chat list's loads:
 * the bitmap is scaled down by [sampling] and back up with filtering.
 */
class BlurTransformation(private val sampling: Int = 8) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // coerceAtLeast(1) stops a thin bitmap from scaling to 0 pixels, which createScaledBitmap
        // rejects; 100x7 with sampling 8 gives 12x1.
        val small = Bitmap.createScaledBitmap(
            toTransform, (toTransform.width / sampling).coerceAtLeast(1), (toTransform.height / sampling).coerceAtLeast(1), true
        )
        // The result keeps the source's size and ignores outWidth and outHeight.
        return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Sampling is part of the key so blurs of different strength never share a disk cache
        // entry.
        messageDigest.update((ID + sampling).toByteArray(CHARSET))
    }

    /**
     * equals and hashCode follow the same fields as the disk key, so the memory cache matches the
     * same way.
     */
    override fun equals(other: Any?) = other is BlurTransformation && other.sampling == sampling

    override fun hashCode() = ID.hashCode() + sampling

    private companion object {
        const val ID = "com.zenrimex.cyvabex.loader.BlurTransformation"
    }
}
