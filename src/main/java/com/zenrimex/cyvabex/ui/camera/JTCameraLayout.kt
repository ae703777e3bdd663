/*
 * Stacks a camera preview, a still-image view and a video player in one frame and switches which
 * one is visible around a capture. loadPhoto decodes the photo off the main thread at the layout's
 * measured size, then hides the preview. showVideo plays a recorded file. clearCapture undoes
 * whichever capture is held, deletes its file and resets the capture controls. previewView and
 * captureControlView are assigned from outside and may be null, in which case those steps are
 * skipped.
 */
package com.zenrimex.cyvabex.ui.camera

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cyvabex.R
import com.zenrimex.cyvabex.video.JTGSYVideoView
import java.io.File
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.shuyu.gsyvideoplayer.GSYVideoManager

class JTCameraLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These lookups run on first use, after init has inflated the children into this frame.
     */
    private val ivPicture: ImageView by lazy { findViewById(R.id.iv_picture) }
    private val gsyVideoView: JTGSYVideoView by lazy { findViewById(R.id.gsy_video_view) }

    var previewView: View? = null
    var captureControlView: JTCaptureControlView? = null
    var photoUri: Uri? = null
    var videoPath: String? = null

    init {
        View.inflate(context, R.layout.layout_camera, this)
    }

    suspend fun loadPhoto(uri: Uri) {
        photoUri = uri
        // The bitmap is sized to the frame's current measured size, and centerInside keeps its
        // aspect ratio within that box.
        val target = Glide.with(ivPicture).asBitmap().load(uri).centerInside().submit(measuredWidth, measuredHeight)
        val bitmap = try {
            // target.get() blocks, so it runs on the IO dispatcher. The view updates below then
            // run back on the caller's context.
            withContext(Dispatchers.IO) { target.get() }
        } catch (e: Throwable) {
            // The Glide target is cleared on failure, so it is released when decoding fails
            // or the coroutine is cancelled.
            Glide.with(ivPicture).clear(target)
            throw e
        }
        ivPicture.setImageBitmap(bitmap)
        // INVISIBLE rather than GONE keeps the preview's space in the layout while the still is
        // shown.
        previewView?.visibility = View.INVISIBLE
        ivPicture.visibility = View.VISIBLE
    }

    fun showVideo(path: String) {
        gsyVideoView.setUp(Uri.fromFile(File(path)).toString())
        gsyVideoView.startPlayLogic()
        gsyVideoView.visibility = View.VISIBLE
        videoPath = path
    }

    fun clearCapture(): Boolean {
        // The photo is checked first. If both a photo and a video path are set, one call clears
        // only the photo, and the video needs a second call.
        when {
            photoUri != null -> {
                previewView?.visibility = View.VISIBLE
                ivPicture.visibility = View.GONE
                ivPicture.setImageBitmap(null)
                // The file is deleted by the Uri's path, so this works for file Uris.
                // requireNonNull throws if the Uri has no path.
                File(Objects.requireNonNull(photoUri!!.path)).delete()
                photoUri = null
            }
            videoPath != null -> {
                previewView?.visibility = View.VISIBLE
                gsyVideoView.visibility = View.GONE
                GSYVideoManager.releaseAllVideos()
                File(videoPath!!).delete()
                videoPath = null
            }
            else -> {
                // Returning false means nothing was cleared, and the capture controls are left as
                // they were.
                return false
            }
        }
        captureControlView?.apply {
            hidden = true
            applyVisibility(false, false)
        }
        return true
    }

}
