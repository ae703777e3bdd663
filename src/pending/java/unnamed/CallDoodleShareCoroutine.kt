/*
 * Builds a JPEG preview of the current call doodle and opens a share dialog for it. A copy of the
 * doodle history is exported together with a screen capture fitted onto a black bitmap the size of
 * the screen. The exported data is then reloaded into an offscreen layout, whose square cache is
 * cropped back to screen size and written to a private cache directory. The dialog receives the
 * file path and user details. If the dialog is not shown or any step fails, the directory is
 * deleted; bitmaps are recycled and the host view is re-enabled in every outcome.
 */
package unnamed

import com.cyvabex.R
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenrimex.cyvabex.dialog.JTShareDialogFragment
import com.zenrimex.cyvabex.doodle.DoodleLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

private suspend fun CallActivity.CallDoodleShareCoroutine(
    doodleManager: DoodleManager,
    doodleLayout: DoodleLayout,
    dialogHost: View,
    uid: String,
    userName: String,
    tracking: Bundle?
) {
    // A random name per call keeps overlapping shares from writing into the same directory.
    val workDir = File(cacheDir, "call-doodle-${UUID.randomUUID()}")
    val previewFile = File(workDir, "preview.jpg")
    var sourceBitmap: Bitmap? = null
    var previewBitmap: Bitmap? = null
    // Once the dialog is shown it owns the work directory; otherwise it is deleted below.
    var preparedForDialog = false
    try {
        val current = doodleManager.snapshot()
        // toMutableList builds new lists, so the restored history never adds to or removes from
        // current's lists.
        val snapshot = ActionHistory().apply {
            restoreSnapshot(
                DoodleSnapshot(
                    current.actions.toMutableList(),
                    current.undoneActions.toMutableList(),
                    current.layers.toMutableList(),
                    current.undoneLayers.toMutableList(),
                    current.actionIndex,
                    current.layerIndex
                )
            )
        }
        // Converts pixels to density-independent units with rounding, e.g. 1080 px at density 2.75
        // gives 392.7 + 0.5, truncated to 393.
        var sourceSize = (doodleManager.screenSize / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        // Very small screen sizes or high densities can round to 0, so the size is clamped to at
        // least 1.
        if (sourceSize < 1) {
            sourceSize = 1
        }
        val snapshotSource = captureScreenshot() ?: throw ApiException("empty call doodle background")
        val metrics = ScreenUtils.getMetrics(this)
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val composed = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Fit the background into the screen, centred on black.
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        // Scale-to-fit example: a 720x1280 capture on a 1080x2400 screen gives min(1.5, 1.875) =
        // 1.5. The image becomes 1080x1920, so left is 0 and top is 240.
        val scale = Math.min(widthF / snapshotSource.width, heightF / snapshotSource.height)
        val left = (widthF - snapshotSource.width * scale) / 2.0f
        val top = (heightF - snapshotSource.height * scale) / 2.0f
        val canvas = Canvas(composed)
        canvas.drawColor(Color.BLACK)
        // left and top are equal margins on both sides, so the destination rectangle stays
        // centred.
        canvas.drawBitmap(snapshotSource, null, RectF(left, top, widthF - left, heightF - top), null)
        sourceBitmap = composed
        val doodleData: String = withContext(Dispatchers.IO) {
            CallDoodleShareLayout.exportDoodle(workDir, snapshot, previewFile, sourceBitmap, width, height, sourceSize)
        }
        // The layout is a square on the longer side, so the screen-sized region must be cut from
        // its centre.
        val layoutSize = Math.max(width, height)
        val layout = CallDoodleShareLayout.create(this, layoutSize, sourceSize, 5, true)
        try {
            layout.setDisplayOffsetEnabled(false)
            layout.loadDoodle(doodleData, true)
            val cached = layout.doodleCachedBitmap ?: throw ApiException("empty call doodle preview")
            // Centre crop example: a layoutSize of 2400 with a width of 1080 gives an x offset of
            // 660 and a y offset of 0.
            val cropped = Bitmap.createBitmap(cached, (layoutSize - width) / 2, (layoutSize - height) / 2, width, height)
            previewBitmap = cropped
            // Bitmap.createBitmap may return the source itself when the region covers it whole.
            // Recycling in that case would destroy the preview.
            if (cropped !== cached) {
                cached.recycle()
            }
        } finally {
            // Runs even if loading or cropping throws, so the offscreen layout is always torn
            // down.
            layout.release()
            layout.destroy()
        }
        withContext(Dispatchers.IO) {
            previewFile.parentFile?.mkdirs()
            previewFile.outputStream().use { output ->
                previewBitmap?.compress(Bitmap.CompressFormat.JPEG, 90, output)
            }
        }
        // Showing a fragment after state is saved throws. When any condition fails, no dialog
        // appears and the directory is cleaned up below.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && doodleLayout.isAttachedToWindow && !supportFragmentManager.isStateSaved) {
            JTCallDoodleShareDialogFragment().apply {
                arguments = JTShareDialogFragment.buildArgs(
                    this@CallDoodleShareCoroutine.getString(R.string.call_doodle_share_title_compat),
                    arrayListOf(
                        JTShareDialogFragment.JTAction(0, ThemeUtils.resolveThemeResourceId(this@CallDoodleShareCoroutine, R.attr.ic_save), 0, this@CallDoodleShareCoroutine.getString(R.string.common_save)),
                        JTShareDialogFragment.JTAction(1, ThemeUtils.resolveThemeResourceId(this@CallDoodleShareCoroutine, R.attr.share_message), R.drawable.common_ic_whatsapp, this@CallDoodleShareCoroutine.getString(R.string.common_share_to_whatsapp)),
                        JTShareDialogFragment.JTAction(2, ThemeUtils.resolveThemeResourceId(this@CallDoodleShareCoroutine, R.attr.share_other), 0, this@CallDoodleShareCoroutine.getString(R.string.common_share_to_other_apps)),
                        JTShareDialogFragment.JTAction(3, ThemeUtils.resolveThemeResourceId(this@CallDoodleShareCoroutine, R.attr.sent_message), 0, this@CallDoodleShareCoroutine.getString(R.string.call_doodle_share_to_chat))
                    )
                ).apply {
                    putString("image", previewFile.absolutePath)
                    putInt("sourceSize", sourceSize)
                    putString("uid", uid)
                    putString("name", userName)
                    putBundle("tracking", tracking)
                }
                show(supportFragmentManager, "JTCallDoodleShareDialogFragment")
                // Set only after show returns, so a throwing show still leaves the directory to be
                // deleted.
                preparedForDialog = true
            }
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so it propagates instead of being reported as an error toast.
        throw error
    } catch (error: Throwable) {
        AppLogger.log("JTCallDoodleShareDialogFragment", "prepare call doodle share failed, type=${error.javaClass.simpleName}")
        ToastUtil.show(R.string.common_error)
    } finally {
        // Re-enabled in every outcome so the user can try again.
        dialogHost.isEnabled = true
        // The dialog only gets the file path, so both bitmaps can be released here.
        previewBitmap?.recycle()
        sourceBitmap?.recycle()
        if (!preparedForDialog) {
            // NonCancellable lets the deletion finish even when this coroutine was cancelled.
            withContext(NonCancellable + Dispatchers.IO) { CallDoodleCleanup.delete(workDir) }
        }
    }
}
