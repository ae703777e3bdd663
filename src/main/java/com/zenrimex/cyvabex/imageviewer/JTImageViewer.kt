/*
 * Builds and shows a full-screen StfalconImageViewer over a list of ImageViewerFile items,
 * animating from transitionView. For each page the builder calls getItemViewType, then
 * onCreateView to inflate a layout for the type code (1 photo, 2 subsampled large image, 3 looping
 * video), then loadPosterImage to fill it. Image pages schedule a delayed message on the shared
 * progressHandler, keyed by the item's index. Finishing or failing removes that message and hides
 * the wheel; failing also shows an error icon. Video views are released when their page leaves the
 * window.
 */
package com.zenrimex.cyvabex.imageviewer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.media.MediaViewerProgressHandler
import com.zenrimex.cyvabex.video.ExoVideoView
import com.cyvabex.R
import com.pnikosis.materialishprogress.ProgressWheel
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.listeners.OnChildAttachStateChangeListener
import com.stfalcon.imageviewer.listeners.OnImageChangeListener
import com.stfalcon.imageviewer.listeners.OnDismissListener

class JTImageViewer<T : ImageViewerFile>(
    private val fileList: List<T>,
    private val transitionView: View,
    private val position: Int = 0,
    private val playerPositionMs: Long = 0L,
    private val overlayView: View? = null,
    private val changeListener: OnImageChangeListener? = null,
    // The chat's viewer lets go of its screen's callbacks when it closes (ChatMediaViewer).
    private val dismissListener: OnDismissListener? = null
) {

    /**
     * Shared by every page; messages use the item index as their what code, so a finishing item
     * cancels only its own pending message.
     */
    var progressHandler: MediaViewerProgressHandler = MediaViewerProgressHandler(transitionView.context)

    /**
     * The first lambda fills a page, the second receives an item position and returns its type
     * code, and the third inflates the view for a type code. Returns the shown viewer so the
     * caller can control it.
     */
    fun show(): StfalconImageViewer<T> {
        return StfalconImageViewer.Builder<T>(
            transitionView.context,
            fileList,
            { imageView, file ->
                loadPosterImage(imageView, file)
            },
            { viewType ->
                getItemViewType(viewType)
            },
            { context, viewType ->
                onCreateView(context, viewType)
            }
        ).withStartPosition(position).withTransitionFrom(transitionView).withUseDialogStyle(true)
            .withImageChangeListener(changeListener).withChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                }

                // Non-video pages need no cleanup here; a video page's player is released as soon
                // as its view detaches.
                override fun onChildViewDetachedFromWindow(view: View) {
                    if (view is ExoVideoView) {
                        view.release()
                    }
                }
            }).withOverlayView(overlayView).withDismissListener(dismissListener).show()
    }

    /**
     * The type code returned here selects the layout in onCreateView, so the same codes must be
     * handled there.
     */
    private fun getItemViewType(index: Int): Int {
        return fileList[index].itemType()
    }

    /**
     * Any type code other than 1, 2 or 3 throws, so every ImageViewerFile must report one of
     * these.
     */
    private fun onCreateView(context: Context, viewType: Int): View {
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val mediaView: View = when (viewType) {
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_image, null)
            }
            3 -> {
                // The video layout's root must be an ExoVideoView or this cast throws
                // ClassCastException.
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_video, null).apply {
                    (this as ExoVideoView).enableRepeat()
                    setUseController(true)
                }
            }
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.imageviewer_media_viewer_long_image, null).apply {
                    findViewById<SubsamplingScaleImageView>(
                        R.id.subsampling_scale_imageView
                    ).apply {
                        // Large images open aligned to their start edge rather than centered, and
                        // zoom is capped at 8x.
                        setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                        maxScale = 8.0f
                    }
                }
            }
            else -> {
                throw RuntimeException("Unknown viewType - $viewType")
            }
        }
        // Inflating with a null parent drops the XML root's layout params, so full-size params are
        // set explicitly.
        mediaView.layoutParams = params
        return mediaView
    }

    @SuppressLint("CheckResult")
    private fun loadPosterImage(imageView: View, poster: T) {
        when (poster.itemType()) {
            1 -> {
                val itemLoading = imageView.findViewById<PhotoView>(R.id.photo_view)
                val progressWheel = imageView.findViewById<ProgressWheel>(R.id.progress_wheel)
                val errorView = imageView.findViewById<ImageView>(R.id.iv_error)
                errorView.isVisible = false
                // The progress message is posted 1500 ms ahead, so a load that finishes sooner
                // removes it before it is delivered.
                showProgress(fileList.indexOf(poster), progressWheel)
                GlideApp.with(itemLoading).load(poster.itemUri()).centerInside()
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            hideProgress(fileList.indexOf(poster), progressWheel)
                            // Returning false lets Glide still deliver the drawable to the
                            // PhotoView target.
                            return false
                        }

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            hideProgress(fileList.indexOf(poster), progressWheel)
                            errorView.isVisible=true
                            return false
                        }
                    }).into(DrawableImageViewTarget(itemLoading))
            }
            3 -> {
                // For type 3 the inflated root is itself the player; the thumbnail is loaded from
                // the same URI while the player prepares.
                val itemLoading = imageView as ExoVideoView
                val thumbnailView = imageView.findViewById<ImageView>(R.id.exoThumbnail)
                GlideApp.with(thumbnailView).load(poster.itemUri()).centerInside()
                    .into(DrawableImageViewTarget(thumbnailView))
                itemLoading.setMediaSource(poster.itemUri())
                // The same offset is applied to every video page that binds, and only when it is
                // positive.
                if (playerPositionMs > 0) itemLoading.seekTo(playerPositionMs)
                // The source and seek must be set before prepare and play.
                itemLoading.prepare()
                itemLoading.play()
            }
            2 -> {
                val uri = poster.itemUri()
                val longImageView = imageView.findViewById<SubsamplingScaleImageView>(
                    R.id.subsampling_scale_imageView
                )
                val progressWheel = imageView.findViewById<ProgressWheel>(R.id.progress_wheel)
                val errorView = imageView.findViewById<ImageView>(R.id.iv_error)
                errorView.isVisible = false
                showProgress(fileList.indexOf(poster), progressWheel)
                // Encrypted or network URIs are decoded through Glide into a bitmap; any other URI
                // goes straight to the subsampling view with the item's own width and height.
                if (uri.isValidEncryptedUri() || URLUtil.isNetworkUrl(uri)) {
                    // Clears whatever a reused view was showing before the new load starts.
                    longImageView.recycle()
                    GlideApp.with(longImageView).asBitmap().load(uri)
                        .listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Bitmap>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                hideProgress(fileList.indexOf(poster), progressWheel)
                                errorView.isVisible=true
                                return false
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                model: Any?,
                                target: Target<Bitmap>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // cachedBitmap tells the subsampling view not to recycle a bitmap
                                // that Glide still owns. Progress is hidden later by the event
                                // listener, not here.
                                longImageView.setImage(
                                    ImageSource.cachedBitmap(resource)
                                        .dimensions(resource.width, resource.height)
                                )
                                longImageView.setOnImageEventListener(
                                    SubsamplingScaleImageViewEventListener(poster, errorView, progressWheel)
                                )
                                // Returning false lets the request continue to its target.
                                return false
                            }
                        }).into(object : CustomTarget<Bitmap>() {
                            // Empty because the bitmap was already given to the view in the
                            // listener; this target only gives the request somewhere to load into.
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            }

                            // Nothing is held by this target, so there is nothing to clear.
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                } else {
                    longImageView.setImage(
                        ImageSource.uri(poster.itemUri()).dimensions(
                            poster.itemWidth(), poster.itemHeight()
                        )
                    )
                    longImageView.setOnImageEventListener(
                        SubsamplingScaleImageViewEventListener(poster, errorView, progressWheel)
                    )
                }
            }
        }
    }

    /**
     * The message carries the progress view as its obj; what progressHandler does with it on
     * delivery is decided by that class.
     */
    private fun showProgress(position: Int, progressBar: View) {
        val msg = progressHandler.obtainMessage(position, progressBar)
        progressHandler.sendMessageDelayed(msg, 1500)
    }

    /**
     * Removing the message cancels a pending show for this index, and hiding the view covers the
     * case where it was already delivered. indexOf finds the first equal item, so duplicate
     * entries share a key.
     */
    private fun hideProgress(position: Int, progressBar: View) {
        progressHandler.removeMessages(position)
        progressBar.isVisible = false
    }

    /**
     * Bound to one item. It is inner so it can reach fileList and hideProgress. Preview and tile
     * failures are ignored, leaving progress and error state unchanged.
     */
    private inner class SubsamplingScaleImageViewEventListener(
        private val poster: T, private val errorView: ImageView,
        private val progressWheel: View
    ) : SubsamplingScaleImageView.OnImageEventListener {
        override fun onReady() {

        }

        /**
         * A successful full load hides both the wheel and any error icon.
         */
        override fun onImageLoaded() {
            hideProgress(fileList.indexOf(poster), progressWheel)
            errorView.isVisible = false
        }

        override fun onPreviewLoadError(e: Exception?) {

        }

        /**
         * A failed load hides the wheel and shows the error icon.
         */
        override fun onImageLoadError(e: Exception?) {
            hideProgress(fileList.indexOf(poster), progressWheel)
            errorView.isVisible=true
        }

        override fun onTileLoadError(e: Exception?) {

        }

        override fun onPreviewReleased() {

        }
    }
}
