/*
 * Displays one moment photo at a size the caller gives, with a progress wheel shown while it
 * loads. setMomentFile resizes the view, shows the wheel and starts a Glide load of the file's
 * content URI into ivPhoto, cropped to that same size. The request listener hides the wheel again
 * on success or failure and logs failures. updateStateUI changes only the wheel's visibility.
 */
package com.zenrimex.cyvabex.moment.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.zenrimex.cyvabex.loader.GlideApp
import com.bumptech.glide.request.RequestListener
import com.zenrimex.cyvabex.moment.db.MomentFile
import com.zenrimex.cyvabex.moment.getContentUri
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.R
import com.pnikosis.materialishprogress.ProgressWheel

@SuppressLint("CheckResult")
class MomentSinglePhotoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "MomentPhoto"
        private const val STATE_LOADING = 1
        private const val STATE_SUCCESS = 2
        private const val STATE_FAIL = 3
    }

    val pwLoading: ProgressWheel
    val ivPhoto: AppCompatImageView

    init {
        inflate(context, R.layout.moment_photo_view, this)
        ivPhoto = findViewById(R.id.ivPhoto)
        pwLoading = findViewById(R.id.pwLoading)
    }


    /**
     * fileSize holds the width then the height in pixels, so [300, 200] sizes the view 300x200 and
     * decodes the image center-cropped to 300x200. The view must already have layout params, as it
     * does once inflated into a parent.
     */
    fun setMomentFile(momentFile: MomentFile, fileSize: IntArray) {
        // Assigning layoutParams back goes through setLayoutParams, which requests a layout at the
        // new size.
        layoutParams = layoutParams.apply {
            width = fileSize[0]
            height = fileSize[1]
        }
        updateStateUI(STATE_LOADING)
        val contentUri = momentFile.getContentUri()
        GlideApp.with(ivPhoto)
            .load(contentUri)
            .override(fileSize[0],fileSize[1])
            .centerCrop()
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    updateStateUI(STATE_SUCCESS)
                    // Returning false lets Glide go on to set the drawable on ivPhoto itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    LogUtils.e(TAG, "onLoadFailed($contentUri):${e?.message}")
                    updateStateUI(STATE_FAIL)
                    // Returning false leaves failure handling to Glide's normal path after the log
                    // line.
                    return false
                }
            })
            .into(ivPhoto)
    }


    fun updateStateUI(state: Int) {
        // STATE_SUCCESS and STATE_FAIL act the same here: both only hide the wheel.
        pwLoading.visibility = if (state == STATE_LOADING) View.VISIBLE else View.GONE
    }
}
