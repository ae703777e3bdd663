package com.zenrimex.cyvabex.loader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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
            // An empty localUri counts as missing. remoteUrl is used as it is, even when null or
            // empty.
            val source = if (!localUri.isNullOrEmpty()) localUri else remoteUrl
            var request: RequestBuilder<Drawable> = GlideApp.with(imageView).load(source).override(width, height)
            request = when {
                // transform replaces centerCrop, so the crop goes inside the MultiTransformation.
                // Blur wins over cornerRadius, and rounding comes after the crop so the corners
                // are cut on the final shape.
                blur -> request.transform(MultiTransformation(BlurTransformation(), CenterCrop()))
                cornerRadius > 0 -> request.transform(MultiTransformation(CenterCrop(), RoundedCorners(cornerRadius)))
                else -> request.centerCrop()
            }
            // cacheKey wins over tag. Either one becomes the signature, so a new key makes the
            // same source load again.
            val key = cacheKey ?: tag
            if (key != null) {
                request = request.signature(ObjectKey(key))
            }
            if (!previewPath.isNullOrEmpty()) {
                // The preview is sized and cropped like the main image.
                request = request.thumbnail(GlideApp.with(imageView).load(previewPath).override(width, height).centerCrop())
            }
            request.into(imageView)
        }

        /**
         * The full-screen preview of a chat image or video cover (im/mediapreview): the hd local copy,
         * else the uri, else the thumbnail itself, fitted at the given size, with the thumbnail shown
         * while it loads; the listener (may be null) hears where the image came from or why it failed.
         */
        @JvmStatic
        fun loadIMPreview(
            thumbnail: String?,
            hdLocalUri: String?,
            uri: String?,
            width: Int,
            height: Int,
            imageView: ImageView,
            listener: ImageRequestListener?,
        ) {
            val source = when {
                !hdLocalUri.isNullOrEmpty() -> hdLocalUri
                !uri.isNullOrEmpty() -> uri
                else -> thumbnail
            }
            var request: RequestBuilder<Drawable> = GlideApp.with(imageView).load(source).override(width, height).fitCenter()
            // This is skipped when the thumbnail is itself the source, which happens only when
            // both hdLocalUri and uri are empty.
            if (!thumbnail.isNullOrEmpty() && thumbnail != source) {
                request = request.thumbnail(GlideApp.with(imageView).load(thumbnail).override(width, height).fitCenter())
            }
            if (listener != null) {
                request = request.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        listener.onLoadFail(e)
                        // Returning false lets Glide still put the result or the error on the
                        // view.
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        listener.onLoadOk(dataSource)
                        return false
                    }
                })
            }
            request.into(imageView)
        }
    }
}
