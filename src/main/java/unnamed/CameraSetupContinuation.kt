/*
 * Probes the device's front and back cameras for standard video recording qualities and adds a
 * CameraCapability to cameraConfigs for each usable one. It also shows the flip control only when
 * more than one camera qualifies. bindWhenReady first waits for any pending bindJob, then either
 * finishes the activity when nothing was found or binds the use cases. Collection must therefore
 * complete before bindWhenReady reads cameraConfigs, and waitForCreatedThenCollect delays it until
 * the lifecycle reaches CREATED. Toggling flips lensFacing between front and back and rebinds.
 */
package unnamed

import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import android.content.pm.PackageManager
import android.util.Log
import com.zenrimex.cyvabex.utils.LogUtils
import androidx.concurrent.futures.await
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity

private const val TAG = "JTCameraActivity"

suspend fun JTCameraActivity.collectCameraCapabilities() {
    // Without a camera feature nothing is added, so a later bindWhenReady finds cameraConfigs
    // empty and finishes the activity.
    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
        LogUtils.printLog(Log.WARN, TAG, "Camera feature not supported on this device")
        return
    }

    try {
        // await suspends on the provider's ListenableFuture instead of blocking the caller.
        val cameraProvider = ProcessCameraProvider.getInstance(this).await()
        cameraProvider.unbindAll()
        val cameraInfos = cameraProvider.availableCameraInfos
        LogUtils.printLog(Log.DEBUG, TAG, "Available cameras count: ${cameraInfos.size}")
        if (cameraInfos.isEmpty()) {
            LogUtils.printLog(Log.WARN, TAG, "No cameras available on device")
            return
        }

        // Front first: cameraConfigs is indexed by lensFacing (LENS_FACING_FRONT 0, LENS_FACING_BACK 1).
        listOf(CameraSelector.DEFAULT_FRONT_CAMERA, CameraSelector.DEFAULT_BACK_CAMERA).forEach { face ->
            try {
                if (cameraProvider.hasCamera(face)) {
                    // Binding with no use cases here serves only to obtain the CameraInfo for this
                    // selector.
                    val cameraInfo = cameraProvider.bindToLifecycle(this@collectCameraCapabilities, face).cameraInfo
                    val capabilities = Recorder.getVideoCapabilities(cameraInfo)
                    val supportQualities = capabilities.getSupportedQualities(DynamicRange.UNSPECIFIED)
                    // Keep only the supported qualities that are one of the standard levels
                    val sortedQualities = supportQualities
                        .filterTo(ArrayList()) { listOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD).contains(it) }
                    // A camera whose qualities include none of the four standard levels is skipped
                    // entirely.
                    if (sortedQualities.isNotEmpty()) {
                        CameraCapability(face, sortedQualities).run {
                            cameraConfigs.add(this)
                            LogUtils.printLog(Log.DEBUG, TAG, "$this")
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure on one camera is logged and the loop still goes on to the next one.
                LogUtils.e(TAG, "camera face $face is not supported", e)
            }
        }

        LogUtils.printLog(Log.DEBUG, TAG, "camera face checked")
        // For example, a device yielding only a back-camera entry has size 1, so the flip view is
        // hidden.
        binding.captureControlView.flipView.visibility = if (cameraConfigs.size <= 1) View.GONE else View.VISIBLE
    } catch (e: Exception) {
        LogUtils.e(TAG, "Failed to initialize camera provider", e)
    }
}

suspend fun JTCameraActivity.waitForCreatedThenCollect() {
    // Suspends until the lifecycle is at least CREATED, then runs the collection.
    lifecycle.whenStateAtLeast(Lifecycle.State.CREATED) {
        collectCameraCapabilities()
    }
}

suspend fun JTCameraActivity.bindWhenReady() {
    // Joining ensures cameraConfigs is read only after the pending job ends, and clearing bindJob
    // prevents a second join.
    bindJob?.let { job ->
        job.join()
        bindJob = null
    }

    if (cameraConfigs.size == 0) {
        LogUtils.printLog(Log.DEBUG, TAG, "error: This device does not have any camera, bailing out")
        finish()
        return
    }

    JTCameraActivity.bindCameraUseCases(this)
}

suspend fun JTCameraActivity.bindCameraUseCasesSuspend() {
    JTCameraActivity.bindCameraUseCases(this)
}

suspend fun JTCameraActivity.toggleLensFacingAndBind() {
    // Any value other than LENS_FACING_FRONT, including an unset one, switches to front.
    lensFacing = if (CameraSelector.LENS_FACING_FRONT == lensFacing) {
        CameraSelector.LENS_FACING_BACK
    } else {
        CameraSelector.LENS_FACING_FRONT
    }
    JTCameraActivity.bindCameraUseCases(this)
}
