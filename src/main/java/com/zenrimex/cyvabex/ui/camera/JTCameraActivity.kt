/*
 * Shows a full-screen camera preview, takes a photo, shows it over the preview and hands the saved
 * file back to the caller as the activity result. onActivityCreate wires the views and two
 * LiveData states: flash mode and display rotation. The companion bind functions build the
 * preview, image and video use cases from those states and store the results in the activity's
 * fields. takePhoto, the observers and onTouch then act through those fields, which stay null
 * until a bind has run. The captured file lives in outputFile, and the send button returns it.
 */
package com.zenrimex.cyvabex.ui.camera

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MediaUtils
import com.zenrimex.cyvabex.theme.ThemeManager
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaActionSound
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.addCallback
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.concurrent.futures.await
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.JApplication
import com.cyvabex.R
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.base.BaseSupportActivity
import com.cyvabex.databinding.CameraActivityBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.CameraCapability
import unnamed.CaptureButtonClickListener
import unnamed.bindWhenReady
import unnamed.toggleLensFacingAndBind
import unnamed.waitForCreatedThenCollect
import unnamed.ThemeUtils
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class JTCameraActivity : BaseSupportActivity<CameraActivityBinding>(), CaptureButtonClickListener, View.OnTouchListener {

    /**
     * Index rules: LENS_VALUES, HINT_ICONS and HINT_TEXTS share one index, the flash state held in
     * flashModeState. Each list needs the same length, three.
     */
    companion object {
        // Flash mode value for each flash state index
        @JvmField
        val LENS_VALUES = arrayListOf(2, 1, 0)

        @JvmField
        val HINT_ICONS = arrayListOf(
            R.attr.camera_icon_flash_off,
            R.attr.camera_icon_flash_on,
            R.attr.camera_icon_flash_auto
        )

        @JvmField
        val HINT_TEXTS = arrayListOf(
            R.string.camera_hint_flash_off,
            R.string.camera_hint_flash_on,
            R.string.camera_hint_flash_auto
        )

        /**
         * Rebuilds every use case from the activity's current state and binds it to the activity's
         * lifecycle. A later change to lensFacing or rotation therefore needs another call to take
         * effect. The flash mode can also change on the live image capture through the observer in
         * onActivityCreate.
         */
        @JvmStatic
        suspend fun bindCameraUseCases(activity: JTCameraActivity) {
            val lensOrientation = activity.lensOrientation
            val provider = ProcessCameraProvider.getInstance(activity).await()
            // The modulo wraps lensFacing into the list, so cameraConfigs must hold at least one
            // entry before this runs. For example, lensFacing 3 with two configs picks index 1.
            val cameraConfig = activity.cameraConfigs[activity.lensFacing % activity.cameraConfigs.size]
            val cameraSelector = cameraConfig.camSelector
            val qualities = cameraConfig.qualities
            // Both states default to 0 when unset: rotation 0 and flash index 0, which is off.
            val exposure = activity.exposureState.value ?: 0
            val flashMode = activity.flashModeState.value ?: 0
            // flashMode must stay in 0..2. The click handler keeps it there with a modulo of
            // LENS_VALUES.size.
            val flashValue = LENS_VALUES[flashMode]
            // The bound size of preview and image (the selector's helper is lost: the largest
            // common size of the screen's aspect ratio, falling back to the closest lower one).
            val size = if (lensOrientation == 1) Size(1920, 1080) else Size(1440, 1080)
            // Preview
            val previewBuilder = Preview.Builder()
            previewBuilder.setResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(if (lensOrientation == 1) AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY else AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .setResolutionStrategy(ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
                    .build()
            )
            val preview = previewBuilder.build()
            preview.setSurfaceProvider(activity.getBinding().previewView.surfaceProvider)
            // Video
            var quality: Quality
            // Below API 24 the quality is fixed at SD. Otherwise HD is used when this
            // camera supports it, else the first supported quality.
            if (Build.VERSION.SDK_INT < 24) {
                quality = Quality.SD
            } else {
                quality = Quality.HD
                // qualities must hold at least one entry, or first() throws once HD is missing.
                if (!qualities.contains(quality)) {
                    quality = qualities.first() as Quality
                }
            }
            val recorderBuilder = Recorder.Builder()
            // QualitySelector.from checks that the quality is one of the standard qualities
            // before the recorder is built.
            recorderBuilder.setQualitySelector(QualitySelector.from(quality))
            // In CameraX AspectRatio, 0 is 4:3 and 1 is 16:9, so the numeric lensOrientation maps
            // straight onto the ratio chosen for preview and image above.
            recorderBuilder.setAspectRatio(lensOrientation)
            // Only the bit rate is replaced, with 1500000. The quality selector, aspect ratio
            // and mime type set above carry over.
            recorderBuilder.setTargetVideoEncodingBitRate(1500000)
            val recorder = recorderBuilder.build()
            val videoBuilder = VideoCapture.Builder(recorder)
            // Video and image both read the rotation state captured at the start of this call. A
            // later change needs another bind to take effect.
            videoBuilder.setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
            videoBuilder.setTargetRotation(exposure)
            // These fields keep the built use cases even when a fallback bind below leaves the
            // video or image case unbound.
            activity.videoCapture = videoBuilder.build()
            // Image
            val imageBuilder = ImageCapture.Builder()
            imageBuilder.setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            imageBuilder.setResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(if (lensOrientation == 1) AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY else AspectRatioStrategy.RATIO_4_3_FALLBACK_AUTO_STRATEGY)
                    .setResolutionStrategy(ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
                    .build()
            )
            imageBuilder.setTargetRotation(exposure)
            imageBuilder.setFlashMode(flashValue)
            activity.captureControl = imageBuilder.build()
            // Bind
            provider.unbindAll()
            val oldCamera = activity.camera
            if (oldCamera != null) {
                // Observers on the old camera's zoom state are removed so that only the camera
                // bound below reports zoom changes to this activity.
                oldCamera.cameraInfo.zoomState.removeObservers(activity)
            }
            // Retry with fewer use cases when the combination is not supported
            try {
                activity.camera = provider.bindToLifecycle(activity, cameraSelector, preview, activity.captureControl!!, activity.videoCapture!!)
            } catch (e: IllegalArgumentException) {
                LogUtils.e("JTCameraActivity", "bindCameraUseCases failed, first try fallback...", e)
                try {
                    activity.camera = provider.bindToLifecycle(activity, cameraSelector, preview, activity.captureControl!!)
                } catch (e2: IllegalArgumentException) {
                    LogUtils.e("JTCameraActivity", "bindCameraUseCases failed, second try fallback...", e2)
                    activity.camera = provider.bindToLifecycle(activity, cameraSelector, preview)
                }
            } catch (e: Exception) {
                LogUtils.e("JTCameraActivity", "bindCameraUseCases failed", e)
                return
            }
            // Listener
            val cameraInfo = activity.camera!!.cameraInfo
            cameraInfo.zoomState.observe(activity) { zoomState ->
                // Body lost (written from its site): the zoom the gestures set, logged.
                LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "zoomRatio: " + zoomState.zoomRatio)
            }
            val flashView = activity.getBinding().captureControlView.flashView
            // The flash button is hidden when the bound camera has no flash unit, so cycling flash
            // modes is offered only where it can act.
            flashView.visibility = if (cameraInfo.hasFlashUnit()) View.VISIBLE else View.GONE
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "bindCameraUseCases ok")
        }

        /**
         * Releases the camera and sets camera to null. After that, onTouch skips focus and a pinch
         * finds no zoom state, until the next bind.
         */
        @JvmStatic
        suspend fun unbindCameraUseCases(activity: JTCameraActivity) {
            ProcessCameraProvider.getInstance(activity).await().unbindAll()
            val camera = activity.camera
            if (camera != null) {
                camera.cameraInfo.zoomState.removeObservers(activity)
                activity.camera = null
            }
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "unbindCameraUseCases ok")
        }
    }

    /**
     * The hint view is used only when the caller passes "extra_show_done_button" as true. It is
     * read once, on first access.
     */
    val hintEnabled: Boolean by lazy { intent.getBooleanExtra("extra_show_done_button", false) }

    /**
     * Index into cameraConfigs, wrapped by size in bindCameraUseCases. The value 0 also marks a
     * captured photo as horizontally reversed in takePhoto. It is saved and restored under
     * "lens_facing".
     */
    var lensFacing = 1
    @JvmField
    var outputFile: MediaFile? = null
    var hintView: TextView? = null
    @JvmField
    @Volatile
    var canTakePhoto = true
    val cameraConfigs = ArrayList<CameraCapability>()
    @JvmField
    var camera: Camera? = null
    /**
     * Flash state index, 0..2, stepped by the flash button.
     */
    val flashModeState = MutableLiveData<Int>()
    /**
     * Display rotation from the attached display (a Surface.ROTATION_* value), applied as the
     * target rotation of image and video capture.
     */
    val exposureState = MutableLiveData<Int>()
    @JvmField
    var zoomRatio = -1f
    @JvmField
    var videoCapture: VideoCapture<Recorder>? = null
    @JvmField
    var recording: Recording? = null
    @JvmField
    var captureControl: ImageCapture? = null

    /**
     * 1 selects 16:9 and portrait layout for phones, 0 selects 4:3 for pads. It is read by the
     * bind and by the preview's dimension ratio.
     */
    val lensOrientation = if (!JApplication.isPad) 1 else 0
    /**
     * One background thread receives the image-save callbacks. It is shut down in onDestroy, and
     * onTouch checks isShutdown before focusing.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var gestureDetector: ScaleGestureDetector? = null
    var bindJob: Job? = lifecycleScope.launch { waitForCreatedThenCollect() }

    /**
     * Whether the current touch gesture has stayed at one pointer. Only such a gesture ends in
     * tap-to-focus.
     */
    var singleTouch = true

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        // A black window background fills the space around the preview, whose aspect ratio can
        // leave uncovered parts.
        window.setBackgroundDrawable(ColorDrawable(getColor(android.R.color.black)))
        return true
    }

    override fun getLayoutId() = R.layout.camera_activity

    override fun getToolbarTitle() = ""

    override fun getClassTag() = "JTCameraActivity"

    override fun getTrackFrom() = "camera"

    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        super.onActivityCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this) {
            // Body lost (written from its site): a held photo or video is dropped and the capture
            // controls come back; with nothing held the screen closes.
            if (!getBinding().cameraView.clearCapture()) {
                finish()
            }
        }
        // View
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.elevation = 0f
        if (!ThemeManager.getInstance().isCustomTheme(this)) {
            getBinding().sendButton.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        }
        ProHelper.getInstance().setCameraSendBackground(this, getBinding().sendButton)
        // Saved state wins over the intent, so a recreated screen keeps the lens chosen with the
        // flip button. Both sources default to 1.
        lensFacing = savedInstanceState?.getInt("lens_facing", 1) ?: intent.getIntExtra("lens_facing", 1)
        // outputFile comes only from saved state, so a fresh launch always starts with no captured
        // file.
        outputFile = if (savedInstanceState != null) savedInstanceState.getParcelable<MediaFile>("output_file") else null
        // Bit 1 enables click capture and bit 2 long-click capture. The default 3 enables both,
        // while 1 would allow only click.
        val flags = intent.getIntExtra("extra_flags", 3)
        val previewView = getBinding().previewView
        val previewLayoutParams = previewView.layoutParams as ConstraintLayout.LayoutParams
        val ratio = if (lensOrientation == 1) Pair(16, 9) else Pair(4, 3)
        // Configuration orientation 1 is portrait. A phone gets "V,9:16". A pad gets "V,4:3" in
        // landscape and "V,3:4" in portrait.
        previewLayoutParams.dimensionRatio = if (JApplication.isPad && resources.configuration.orientation != 1) {
            "V," + ratio.first + ":" + ratio.second
        } else {
            "V," + ratio.second + ":" + ratio.first
        }
        previewView.layoutParams = previewLayoutParams
        getBinding().previewView.setOnTouchListener(this)
        getBinding().cameraView.previewView = getBinding().previewView
        getBinding().cameraView.captureControlView = getBinding().captureControlView
        getBinding().captureControlView.setMaxDuration(60 * 1000)
        getBinding().captureControlView.setOnCaptureButtonClickListener(this)
        getBinding().captureControlView.setClickEnabled(flags and 1 != 0)
        getBinding().captureControlView.setLongClickEnabled(flags and 2 != 0)
        val controlView = getBinding().captureControlView
        if (controlView.isLaidOut && !controlView.isLayoutRequested) {
            // The insets cover system bars and the display cutout together, so the controls clear
            // both.
            val cwi = (ViewCompat.getRootWindowInsets(controlView)?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()) ?: Insets.NONE)
            // Each margin is how far the bars reach into the view. For example, a top inset of 80
            // with the view's top at 0 gives a top margin of 80. A view already clear of the bars
            // gets 0, and its layout params are left untouched.
            val topMargin = Math.max(0, cwi.top - controlView.top)
            val bottomMargin = Math.max(0, cwi.bottom - ((controlView.parent as View).height - controlView.bottom))
            if (topMargin > 0 || bottomMargin > 0) {
                val marginLayoutParams = controlView.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = topMargin
                marginLayoutParams.bottomMargin = bottomMargin
                controlView.layoutParams = marginLayoutParams
            }
        } else {
            // Before the first layout the view's position is unknown, so the margins are computed
            // once at the first layout change instead.
            controlView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener removes itself first, because setting layout params below
                    // triggers another layout, and that layout would otherwise run it again.
                    v.removeOnLayoutChangeListener(this)
                    val cwi = (ViewCompat.getRootWindowInsets(v)?.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()) ?: Insets.NONE)
                    val topMargin = Math.max(0, cwi.top - v.top)
                    val bottomMargin = Math.max(0, cwi.bottom - ((v.parent as View).height - v.bottom))
                    if (topMargin > 0 || bottomMargin > 0) {
                        val marginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                        marginLayoutParams.topMargin = topMargin
                        marginLayoutParams.bottomMargin = bottomMargin
                        v.layoutParams = marginLayoutParams
                    }
                }
            })
        }
        // Prompts are set only when both click and long-click are allowed. The flash observer
        // later replaces them with the flash mode's text.
        if (flags and 1 != 0 && flags and 2 != 0) {
            getBinding().captureControlView.setPrompts(getString(R.string.camera_prompts))
        }
        RxView.clicks(getBinding().captureControlView.flashView)
            .doOnNext {
                // Body lost (written from its site): the flash steps off, on, auto and round.
                flashModeState.value = ((flashModeState.value ?: 0) + 1) % LENS_VALUES.size
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        RxView.clicks(getBinding().captureControlView.flipView)
            .doOnNext { lifecycleScope.launch { toggleLensFacingAndBind() } }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        RxView.clicks(getBinding().sideButton)
            .doOnNext {
                // Body lost (written from its site): the side button beside send drops the photo or
                // video taken, for another try.
                getBinding().cameraView.clearCapture()
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        RxView.clicks(getBinding().sendButton)
            .doOnNext {
                // Body lost (written from its site): the taken file goes back to the caller as
                // "output_file" (what MediaPickActivity reads for its request 1).
                val file = outputFile
                // Clicks before any photo is taken do nothing, so the caller never receives an
                // empty result.
                if (file != null) {
                    setResult(Activity.RESULT_OK, Intent().putExtra("output_file", file))
                    finish()
                }
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        if (hintEnabled) {
            // The stub replaces itself with the inflated view, so this runs once per activity.
            val textView = findViewById<ViewStub>(R.id.cameraHintStub)?.inflate() as TextView
            textView.visibility = View.VISIBLE
            // A tap on the hint acts the same as a tap on the capture button.
            textView.setOnClickListener { getBinding().captureControlView.captureButton.performClick() }
            hintView = textView
        }
        val anchorHint: View? = hintView
        // The hint, when present, takes the place of the side and send buttons in both view groups
        // of the capture controls.
        if (anchorHint != null) {
            getBinding().captureControlView.addNormalViews(anchorHint)
            getBinding().captureControlView.addExtraViews(anchorHint)
        } else {
            getBinding().captureControlView.addNormalViews(getBinding().sideButton, getBinding().sendButton)
            getBinding().captureControlView.addExtraViews(getBinding().sendButton)
        }
        // Data
        flashModeState.observe(this) { mode ->
            // Body lost (written from its site): the flash button shows the state's icon, the
            // prompt names it, and the bound image capture takes its flash value.
            getBinding().captureControlView.flashView.setImageResource(ThemeUtils.resolveThemeResourceId(this, HINT_ICONS[mode]))
            getBinding().captureControlView.setPrompts(getString(HINT_TEXTS[mode]))
            // captureControl is null before the first bind. The bind reads flashModeState itself,
            // so a change made before then is still applied.
            captureControl?.flashMode = LENS_VALUES[mode]
        }
        exposureState.observe(this) { rotation ->
            // Body lost (written from its site): the bound use cases follow the display rotation.
            captureControl?.targetRotation = rotation
            // Either use case can be null until bound. The bind reads the same state at its start.
            videoCapture?.targetRotation = rotation
        }
        // Listener
        getBinding().captureControlView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            // Body lost (written from its site): the rotation is read from the display the
            // controls are attached to.
            override fun onViewAttachedToWindow(v: View) {
                val display = v.display
                // display is null while the view has no window, and the state then keeps its last
                // value.
                if (display != null) {
                    exposureState.value = display.rotation
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
        // The first bind is started from here, after the views and states it reads have been set
        // up.
        lifecycleScope.launch { bindWhenReady() }
        return true
    }

    fun takePhoto() {
        // While a capture is in flight, further calls are ignored until a callback sets the flag
        // back to true.
        if (canTakePhoto) {
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "onClicked")
            val captureControl = captureControl
            if (captureControl != null) {
                val file = File(MediaUtils.createCameraImgPath(this))
                val metadata = ImageCapture.Metadata()
                // The reversed-horizontal metadata tells CameraX to mirror the saved image.
                metadata.isReversedHorizontal = lensFacing == 0
                canTakePhoto = false
                // The callbacks run on executor's thread, not the UI thread. That is why view work
                // further down goes through lifecycleScope.
                captureControl.takePicture(ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build(), executor, object : ImageCapture.OnImageSavedCallback {
                    override fun onImageSaved(result: ImageCapture.OutputFileResults) {
                        val uri = result.savedUri
                        LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "onImageSaved:" + uri?.path)
                        if (uri != null) {
                            val options = BitmapFactory.Options()
                            // Decoding bounds only reads the image size without allocating pixels.
                            // If the file cannot be decoded, the width and height come out as -1.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(uri.path, options)
                            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "photo capture succeeded " + options.outWidth + "x" + options.outHeight)
                            val mediaFile = MediaFile()
                            mediaFile.data = uri.path
                            mediaFile.width = options.outWidth
                            mediaFile.height = options.outHeight
                            // mediaType 1 marks the file as a photo.
                            mediaFile.mediaType = 1
                            outputFile = mediaFile
                            canTakePhoto = true
                            lifecycleScope.launch {
                                // Body lost (written from its site): the photo is shown over the
                                // preview and the controls switch to send / try again.
                                getBinding().cameraView.loadPhoto(uri)
                                // The controls are shown again and switched out of capture mode,
                                // so the send and side buttons replace the shutter.
                                getBinding().captureControlView.hidden = false
                                getBinding().captureControlView.applyVisibility(false, false)
                            }
                        }
                    }

                    override fun onError(exception: ImageCaptureException) {
                        LogUtils.e("JTCameraActivity", "photo capture failed", exception)
                        // A failed capture re-enables the shutter without setting outputFile.
                        canTakePhoto = true
                    }
                })
                // Body lost (written from its site): the shutter sound of a capture.
                MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
            }
        }
    }

    /**
     * Any positive resource id shows the toolbar with that navigation icon. A value of 0 or below
     * hides the toolbar.
     */
    fun setTopIcon(resId: Int) {
        if (resId > 0) {
            getBinding().toolbar.setNavigationIcon(resId)
            getBinding().toolbar.visibility = View.VISIBLE
        } else {
            getBinding().toolbar.visibility = View.GONE
        }
    }

    override fun finish() {
        super.finish()
        // The exit transition is set after finish, so it replaces the default animation when this
        // screen closes.
        overridePendingTransition(0, R.anim.camera_anim_second_window_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 returns an edited photo. The screen shows it from outputFile's previewPath and
        // keeps outputFile itself as the result to send.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val outputFile = outputFile
            if (outputFile != null) {
                val path = outputFile.previewPath
                if (path != null) {
                    val uri = Uri.parse(path)
                    if (uri != null) {
                        // Body lost (written from its site): the edited photo is shown in place of
                        // the one taken.
                        lifecycleScope.launch { getBinding().cameraView.loadPhoto(uri) }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shutting the executor down stops further save callbacks from being queued on it. onTouch
        // checks this state before starting focus.
        executor.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("lens_facing", lensFacing)
        // The file is written only when present, matching the null read on restore.
        outputFile?.apply {
            outState.putParcelable("output_file", this)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The detector is built on the first touch and kept in the field, so its gesture state
        // carries across events.
        val gestureDetector = gestureDetector ?: ScaleGestureDetector(this, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                if (zoomRatio != -1.0f) {
                    val control = camera?.cameraControl
                    if (control != null) {
                        // Because onScale returns false, the detector keeps scaleFactor relative
                        // to the span at the start of the pinch. Multiplying by the ratio taken in
                        // onScaleBegin then gives the total zoom. For example, a start of 2.0 with
                        // a factor of 1.5 gives 3.0, capped to 2.5 if that is the maximum.
                        val ratio = detector.scaleFactor * zoomRatio
                        val maxRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio
                        control.setZoomRatio(Math.min(ratio, maxRatio!!))
                    }
                }
                return false
            }

            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                val zoomState = camera?.cameraInfo?.zoomState?.value
                if (zoomState != null) {
                    // The ratio is taken once per pinch. If no zoom state is known yet, zoomRatio
                    // stays -1 and the pinch does not zoom.
                    zoomRatio = zoomState.zoomRatio
                }
                return true
            }

            override fun onScaleEnd(detector: ScaleGestureDetector) {
                zoomRatio = -1.0f
            }
        })
        this.gestureDetector = gestureDetector
        gestureDetector.onTouchEvent(event)
        // ACTION_DOWN resets the flag, and each move while it holds re-checks the pointer count.
        // Once a second finger appears, the flag stays false until the next down.
        if (event.action == MotionEvent.ACTION_DOWN ||
            event.action == MotionEvent.ACTION_MOVE && singleTouch
        ) {
            singleTouch = event.pointerCount == 1
        }
        else if (event.action == MotionEvent.ACTION_UP && singleTouch) {
            val x = event.x
            val y = event.y
            val camera = camera
            if (camera != null && !executor.isShutdown) {
                val factory = getBinding().previewView.meteringPointFactory
                // The metering area is 0.15 of the preview's size around the tap. The focus lock
                // is released after 3000 ms.
                val point = factory.createPoint(x, y, 0.15f)
                val action = FocusMeteringAction.Builder(point).setAutoCancelDuration(3000L, java.util.concurrent.TimeUnit.MILLISECONDS).build()
                camera.cameraControl.startFocusAndMetering(action)
                getBinding().focusView.showFocusAt(Point(x.toInt(), y.toInt()))
            }
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this listener.
        return true
    }

}
