package com.zenrimex.cyvabex.loader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey

/**
 * Loads a chat message's image (photo, video cover, quoted thumbnail) into its bubble, written from its
 * callers (the chat lists and message holders): the local copy first, else the remote url, at the bubble's
 * size, center-cropped, with the stored preview file shown while it loads.
 */
class JTImageLoader {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun loadIMThumbnail(
            previewPath: String?,
            localUri: String?,
            remoteUrl: String?,
            width: Int,
            height: Int,
            imageView: ImageView,
            blur: Boolean = false,
            cornerRadius: Int = 0,
            cacheKey: String? = null,
            tag: String? = null,
        ) {
            val source = if (!localUri.isNullOrEmpty()) localUri else remoteUrl
            var request: RequestBuilder<Drawable> = GlideApp.with(imageView).load(source).override(width, height)
            request = when {
                blur -> request.transform(MultiTransformation(BlurTransformation(), CenterCrop()))
                cornerRadius > 0 -> request.transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                else -> request.centerCrop()
            }
            val key = cacheKey ?: tag
            if (key != null) {
                request = request.signature(ObjectKey(key))
            }
            if (!previewPath.isNullOrEmpty()) {
                request = request.thumbnail(GlideApp.with(imageView).load(previewPath).override(width, height).centerCrop())
            }
            request.into(imageView)
        }
    }
}
