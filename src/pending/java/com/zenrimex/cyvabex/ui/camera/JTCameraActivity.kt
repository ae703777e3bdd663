package com.zenrimex.cyvabex.ui.camera

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.utils.LogUtils
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenrimex.cyvabex.JApplication
import com.cyvabex.R
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.realm.media.MediaFile
import unnamed.ActivityFlagProviders
import unnamed.AspectStrategy
import unnamed.AsyncUtils
import unnamed.AttachStateAdapter
import unnamed.AttachStateHandler
import unnamed.AudioSpecData
import unnamed.BackPressHelper
import unnamed.BackgroundTasks
import com.zenrimex.cyvabex.base.BaseSupportActivity
import unnamed.BoundCamera
import unnamed.CameraActivityActions
import com.cyvabex.databinding.CameraActivityBinding
import unnamed.CameraBinder
import unnamed.CameraConfig
import unnamed.CameraControlWrapper
import unnamed.CameraCoroutines
import unnamed.CameraDefaults
import unnamed.CameraInfoAdapter
import unnamed.CameraInfoHolder
import unnamed.CameraProviderLoader
import unnamed.CaptureButtonListener
import unnamed.CaptureFeedback
import unnamed.CaptureMetadata
import unnamed.Checks
import unnamed.ClickHandlers
import unnamed.CodecFactory
import unnamed.ConsumerAdapter
import unnamed.CoroutineLaunchers
import unnamed.FileHelper
import unnamed.FocusController
import unnamed.FocusMeteringBuilder
import unnamed.FocusMeteringOptions
import unnamed.ImageCaptureOptions
import unnamed.ImageCaptureUseCase
import unnamed.ImageSavedCallback
import unnamed.InsetsHelper
import unnamed.JobHandle
import unnamed.LifecycleBinder
import unnamed.LifecycleScopes
import unnamed.ListUtils
import unnamed.MediaSpecBuilder
import unnamed.MediaSpecData
import unnamed.MutableObservableState
import unnamed.NavigationController
import unnamed.ObserverAdapter
import unnamed.OptionBundle
import unnamed.OutputOptions
import unnamed.PeekObservable
import unnamed.QualityFallback
import unnamed.QualitySelection
import unnamed.RecorderBuilder
import unnamed.RecorderImpl
import unnamed.ScaleGestureHandlers
import unnamed.SdkVersions
import unnamed.SizeSelection
import unnamed.SizeSelector
import unnamed.SizeStrategy
import unnamed.TaskExecutor
import unnamed.ThemeUtils
import unnamed.ToolbarHelper
import unnamed.UseCaseBuilder
import unnamed.UseCaseOptions
import unnamed.VideoCaptureConfig
import unnamed.VideoCaptureUseCase
import unnamed.VideoQuality
import unnamed.VideoRecorder
import unnamed.VideoSpecData
import unnamed.ViewClicks
import unnamed.ViewHelper
import unnamed.ZoomStateHandler
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class JTCameraActivity : BaseSupportActivity<CameraActivityBinding>(), CaptureButtonListener, View.OnTouchListener {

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

        @JvmStatic
        suspend fun bindCameraUseCases(activity: JTCameraActivity) {
            val lensOrientation = activity.lensOrientation
            val provider = AsyncUtils.await(CameraProviderLoader.getInstance(activity)) as CameraBinder
            // The index wraps with the modulo, so any lensFacing value picks a config, e.g.
            // lensFacing 3 with 2 configs gives config 1. An empty cameraConfigs list throws
            // ArithmeticException here, so configs must be loaded before binding.
            val cameraConfig = activity.cameraConfigs[activity.lensFacing % activity.cameraConfigs.size]
            val cameraSelector = cameraConfig.camSelector
            val qualities = cameraConfig.qualities
            val exposure = activity.exposureState.getValue() ?: 0
            val flashMode = activity.flashModeState.getValue() ?: 0
            // flashMode indexes LENS_VALUES, HINT_ICONS and HINT_TEXTS alike and must stay in
            // 0..2. State 0 (off) maps to flash value 2, and state 2 (auto) maps to 0.
            val flashValue = LENS_VALUES[flashMode]
            val size = SizeSelector.selectSize(provider, cameraSelector, CameraDefaults.PREFERRED_SIZES)
            // Preview
            val previewBuilder = UseCaseBuilder(2)
            val resolutionOption = UseCaseOptions.OPTION_RESOLUTION_SELECTOR
            previewBuilder.config.insertOption(
                resolutionOption,
                SizeSelection(if (lensOrientation == 1) AspectStrategy.RATIO_16_9 else AspectStrategy.RATIO_4_3, SizeStrategy(3, size), null)
            )
            val preview = previewBuilder.buildPreview()
            preview.setSurfaceProvider(activity.getBinding().previewView.surfaceProvider)
            // Video
            var quality: VideoQuality
            // Below API 24 the quality is fixed at BASELINE. Otherwise PREFERRED is used when this
            // camera supports it, else the first supported quality.
            if (!SdkVersions.isAtLeast(24)) {
                quality = VideoQuality.BASELINE
            } else {
                quality = VideoQuality.PREFERRED
                if (!qualities.contains(quality)) {
                    quality = ListUtils.first(qualities) as VideoQuality
                }
            }
            val recorderBuilder = RecorderBuilder()
            val specBuilder = recorderBuilder.specBuilder as MediaSpecBuilder
            val fallback = QualityFallback.NONE
            Checks.checkNotNull(fallback, "fallbackStrategy cannot be null")
            // The quality passed to the selector must be one of VideoQuality.ALL, or checkArgument
            // throws before the recorder is built.
            Checks.checkArgument(VideoQuality.ALL.contains(quality), "Invalid quality: $quality")
            recorderBuilder.setQualitySelector(QualitySelection(Collections.singletonList(quality), fallback))
            recorderBuilder.setAspectRatio(lensOrientation)
            val videoSpec = specBuilder.videoSpec as VideoSpecData
            // Only the second field is replaced, with 1500000. The quality selector, aspect ratio
            // and mime type set above carry over from the current spec.
            specBuilder.videoSpec = VideoSpecData(videoSpec.qualitySelector, 1500000, videoSpec.aspectRatio, videoSpec.mimeType)
            val recorder = RecorderImpl(
                MediaSpecData(specBuilder.videoSpec as VideoSpecData, specBuilder.audioSpec as AudioSpecData, specBuilder.outputFormat),
                recorderBuilder.executor as TaskExecutor,
                recorderBuilder.callbackExecutor as TaskExecutor,
                recorderBuilder.videoEncoderFactory as CodecFactory,
                recorderBuilder.audioEncoderFactory as CodecFactory,
                recorderBuilder.flags
            )
            val videoBuilder = UseCaseBuilder(recorder)
            val videoConfig = videoBuilder.config
            // Video and image both read the exposure state captured at the start of this call. A
            // later exposure change needs another bind to take effect.
            videoConfig.insertOption(UseCaseOptions.OPTION_MIRROR_MODE, 2)
            videoConfig.insertOption(UseCaseOptions.OPTION_EXPOSURE, exposure)
            activity.videoCapture = VideoCaptureUseCase(VideoCaptureConfig(OptionBundle.from(videoConfig)))
            // Image
            val imageBuilder = UseCaseBuilder(1)
            val imageConfig = imageBuilder.config
            imageConfig.insertOption(ImageCaptureOptions.OPTION_CAPTURE_MODE, 1)
            imageConfig.insertOption(
                resolutionOption,
                SizeSelection(if (lensOrientation == 1) AspectStrategy.RATIO_16_9 else AspectStrategy.RATIO_4_3, SizeStrategy(3, size), null)
            )
            imageConfig.insertOption(UseCaseOptions.OPTION_EXPOSURE, exposure)
            imageConfig.insertOption(ImageCaptureOptions.OPTION_FLASH_MODE, flashValue)
            activity.captureControl = imageBuilder.buildImageCapture()
            // Bind
            provider.unbindAll()
            val oldCamera = activity.camera
            if (oldCamera != null) {
                (oldCamera.getCameraInfo() as CameraInfoHolder).core.getZoomState().removeObservers(activity)
            }
            // Retry with fewer use cases when the combination is not supported
            try {
                activity.camera = provider.bind(activity, cameraSelector, preview, activity.captureControl, activity.videoCapture)
            } catch (e: IllegalArgumentException) {
                LogUtils.e("JTCameraActivity", "bindCameraUseCases failed, first try fallback...", e)
                try {
                    activity.camera = provider.bind(activity, cameraSelector, preview, activity.captureControl)
                } catch (e2: IllegalArgumentException) {
                    LogUtils.e("JTCameraActivity", "bindCameraUseCases failed, second try fallback...", e2)
                    activity.camera = provider.bind(activity, cameraSelector, preview)
                }
            } catch (e: Exception) {
                LogUtils.e("JTCameraActivity", "bindCameraUseCases failed", e)
                return
            }
            // Listener
            val cameraInfo = activity.camera!!.getCameraInfo()
            (cameraInfo as CameraInfoHolder).core.getZoomState().observe(activity, ObserverAdapter(0, ZoomStateHandler(activity)))
            val flashView = activity.getBinding().captureControlView.flashView
            // The flash button is hidden when the bound camera has no flash unit, so flipping to
            // such a camera hides it.
            flashView.visibility = if ((cameraInfo as CameraInfoAdapter).internalInfo.hasFlashUnit()) View.VISIBLE else View.GONE
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "bindCameraUseCases ok")
        }

        @JvmStatic
        suspend fun unbindCameraUseCases(activity: JTCameraActivity) {
            (AsyncUtils.await(CameraProviderLoader.getInstance(activity)) as CameraBinder).unbindAll()
            // Observers are removed and camera is cleared so a later bind sees no old camera to
            // detach.
            val camera = activity.camera
            if (camera != null) {
                (camera.getCameraInfo() as CameraInfoHolder).core.getZoomState().removeObservers(activity)
                activity.camera = null
            }
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "unbindCameraUseCases ok")
        }
    }

    /**
     * Evaluated once on first access, so the hint stub is inflated at most once.
     */
    val hintEnabled: Boolean by lazy(ActivityFlagProviders(this, 2))

    var lensFacing = 1
    var outputFile: MediaFile? = null
    var hintView: TextView? = null
    var canTakePhoto = true
    val cameraConfigs = ArrayList<CameraConfig>()
    var camera: BoundCamera? = null
    val flashModeState = MutableObservableState<Int>()
    val exposureState = MutableObservableState<Int>()
    var zoomRatio = -1f
    var videoCapture: VideoCaptureUseCase? = null
    var recorder: VideoRecorder? = null
    var captureControl: ImageCaptureUseCase? = null

    /**
     * Phones use 1, which selects 16:9 for preview and image and is passed as the recorder aspect
     * ratio. Tablets use 4:3.
     */
    val lensOrientation = if (!JApplication.isPad) 1 else 0
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    var gestureDetector: ScaleGestureDetector? = null
    /**
     * The bind coroutine is launched when the instance is constructed, in the activity's lifecycle
     * scope.
     */
    var bindJob: JobHandle = CoroutineLaunchers.launchJob(LifecycleScopes.scopeOf(this), null, null, CameraCoroutines(this, null, 1), 3)

    var singleTouch = true

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(getColor(android.R.color.black)))
        return true
    }

    override fun getLayoutId() = R.layout.camera_activity

    override fun getToolbarTitle() = ""

    override fun getClassTag() = "JTCameraActivity"

    override fun getTrackFrom() = "camera"

    override fun onActivityCreate(savedInstanceState: Bundle?): Boolean {
        super.onActivityCreate(savedInstanceState)
        BackPressHelper.addCallback(onBackPressedDispatcher, this, CameraActivityActions(this, 1))
        // View
        val toolbar = ToolbarHelper.of(this)
        (toolbar.controller as NavigationController).setNavigationMode(1)
        toolbar.setShadowVisible(false)
        if (!ThemeUtils.isThemed(this)) {
            getBinding().sendButton.imageTintList = ColorStateList.valueOf(0xFFFFFFFF.toInt())
        }
        ProHelper.getInstance().setCameraSendBackground(this, getBinding().sendButton)
        // A saved state takes priority over the intent extra. Both default to 1.
        lensFacing = savedInstanceState?.getInt("lens_facing", 1) ?: intent.getIntExtra("lens_facing", 1)
        outputFile = if (savedInstanceState != null) BundleUtils.getParcelable(savedInstanceState, "output_file", MediaFile::class.java) as MediaFile? else null
        val flags = intent.getIntExtra("extra_flags", 3)
        val previewView = getBinding().previewView
        val previewLayoutParams = previewView.layoutParams as ConstraintLayout.LayoutParams
        val ratio = if (lensOrientation == 1) Pair(16, 9) else Pair(4, 3)
        // The "V," ratio is width:height. For a phone in portrait with 16:9 this gives "V,9:16".
        // Only a tablet not in portrait (orientation 1) keeps landscape order, e.g. "V,4:3".
        previewLayoutParams.dimensionRatio = if (JApplication.isPad && resources.configuration.orientation != 1) {
            "V," + ratio.first + ":" + ratio.second
        } else {
            "V," + ratio.second + ":" + ratio.first
        }
        previewView.layoutParams = previewLayoutParams
        getBinding().previewView.setOnTouchListener(this)
        getBinding().cameraView.setPreviewView(getBinding().previewView)
        getBinding().cameraView.setCaptureControlView(getBinding().captureControlView)
        getBinding().captureControlView.setMaxDuration(60 * 1000)
        getBinding().captureControlView.setOnCaptureButtonClickListener(this)
        // Bit 1 of extra_flags enables tap and bit 2 enables long press. The default 3 enables
        // both, and the prompt below is shown only in that case.
        getBinding().captureControlView.setClickEnabled(flags and 1 != 0)
        getBinding().captureControlView.setLongClickEnabled(flags and 2 != 0)
        val controlView = getBinding().captureControlView
        // When the view is already laid out, margins are applied now. Otherwise a one-shot
        // listener applies them after the first layout.
        if (controlView.isLaidOut && !controlView.isLayoutRequested) {
            val cwi = InsetsHelper.getInsets(controlView, 647)
            // The margin is the part of the inset the view does not already clear, never negative.
            // For example, an inset top of 80 with the view top at 24 gives a margin of 56.
            val topMargin = Math.max(0, cwi.top - controlView.top)
            val bottomMargin = Math.max(0, cwi.bottom - ((controlView.parent as View).height - controlView.bottom))
            if (topMargin > 0 || bottomMargin > 0) {
                val marginLayoutParams = controlView.layoutParams as ViewGroup.MarginLayoutParams
                marginLayoutParams.topMargin = topMargin
                marginLayoutParams.bottomMargin = bottomMargin
                controlView.layoutParams = marginLayoutParams
            }
        } else {
            controlView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the margins are applied once and setting layoutParams does
                    // not retrigger this listener.
                    v.removeOnLayoutChangeListener(this)
                    val cwi = InsetsHelper.getInsets(v, 647)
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
        if (flags and 1 != 0 && flags and 2 != 0) {
            getBinding().captureControlView.setPrompts(getString(R.string.camera_prompts))
        }
        val noOpCallback = AsyncUtils.NO_OP_CALLBACK
        val noOpAction = AsyncUtils.NO_OP_ACTION
        val flashClicks = ViewClicks.clicks(getBinding().captureControlView.flashView)
        PeekObservable(flashClicks, ConsumerAdapter(CameraActivityActions(this, 3), 8), noOpCallback, noOpAction)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe()
        val flipClicks = ViewClicks.clicks(getBinding().captureControlView.flipView)
        PeekObservable(flipClicks, ConsumerAdapter(CameraActivityActions(this, 4), 9), noOpCallback, noOpAction)
            .compose(LifecycleBinder.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
            .subscribe()
        val sideClicks = ViewClicks.clicks(getBinding().sideButton)
        PeekObservable(sideClicks, ConsumerAdapter(CameraActivityActions(this, 5), 10), noOpCallback, noOpAction)
            .compose(LifecycleBinder.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
            .subscribe()
        val sendClicks = ViewClicks.clicks(getBinding().sendButton)
        PeekObservable(sendClicks, ConsumerAdapter(CameraActivityActions(this, 6), 7), noOpCallback, noOpAction)
            .compose(LifecycleBinder.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
            .subscribe()
        if (hintEnabled) {
            val textView = findViewById<ViewStub>(R.id.cameraHintStub)?.inflate() as TextView
            ViewHelper.show(textView)
            textView.setOnClickListener(ClickHandlers(this, 24))
            hintView = textView
        }
        // With a hint shown, only the hint is attached. Otherwise the side and send buttons are
        // attached.
        val anchorHint: View? = hintView
        if (anchorHint != null) {
            getBinding().captureControlView.attachViews(anchorHint)
            getBinding().captureControlView.attachExtraViews(anchorHint)
        } else {
            getBinding().captureControlView.attachViews(getBinding().sideButton, getBinding().sendButton)
            getBinding().captureControlView.attachExtraViews(getBinding().sendButton)
        }
        // Data
        flashModeState.observe(this, ObserverAdapter(0, CameraActivityActions(this, 0)))
        exposureState.observe(this, ObserverAdapter(0, CameraActivityActions(this, 2)))
        // Listener
        getBinding().captureControlView.addOnAttachStateChangeListener(AttachStateAdapter(AttachStateHandler(this), 6))
        CoroutineLaunchers.launch(LifecycleScopes.scopeOf(this), null, null, CameraCoroutines(this, null, 2), 3)
        return true
    }

    fun takePhoto() {
        // canTakePhoto blocks a second capture while one is in flight. It is cleared here and must
        // be set again by the save callback path.
        if (canTakePhoto) {
            LogUtils.printLog(Log.DEBUG, "JTCameraActivity", "onClicked")
            val captureControl = captureControl
            if (captureControl != null) {
                val file = FileHelper.newPhotoFile()
                val metadata = CaptureMetadata(1)
                // The saved image is flipped horizontally only when lensFacing is 0.
                metadata.isReversedHorizontal = lensFacing == 0
                // The picture is saved on the single-thread executor, so saves run one at a time
                // in order.
                captureControl.takePicture(OutputOptions(15, file, metadata), executor, ImageSavedCallback(this, 7))
                canTakePhoto = false
                CaptureFeedback.play(this)
            }
        }
    }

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
        // The exit animation is set after finish so it replaces the default close transition.
        overridePendingTransition(0, R.anim.camera_anim_second_window_exit)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1 with a stored output file and preview path starts
        // the background task.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val outputFile = outputFile
            if (outputFile != null) {
                val path = outputFile.getPreviewPath()
                if (path != null) {
                    val uri = Uri.parse(path)
                    if (uri != null) {
                        CoroutineLaunchers.launch(LifecycleScopes.scopeOf(this), null, null, BackgroundTasks(this, uri, outputFile, null, 19), 3)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor is shut down with the activity. onTouch checks isShutdown before starting
        // focus.
        executor.shutdown()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("lens_facing", lensFacing)
        // The output file is saved only when set. onActivityCreate restores it, otherwise it stays
        // null.
        outputFile?.apply {
            outState.putParcelable("output_file", this)
        }
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // The scale detector is created on first touch and reused, and sees every event, including
        // those of a tap.
        val gestureDetector = gestureDetector ?: ScaleGestureDetector(this, ScaleGestureHandlers(this, 1))
        this.gestureDetector = gestureDetector
        gestureDetector.onTouchEvent(event)
        // ACTION_DOWN resets singleTouch. Any MOVE with more than one pointer clears it until the
        // next DOWN, so a pinch never ends in a focus tap.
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
                // The metering point is sized 0.15 of the preview around the tap. Focus is
                // cancelled automatically after 3000 ms.
                val point = factory.createPoint(x, y, 0.15f)
                val builder = FocusMeteringBuilder(point)
                builder.autoCancelMillis = 3000L
                val action = FocusMeteringOptions(builder)
                ((camera.getCameraControl() as CameraControlWrapper).control as FocusController).startFocusAndMetering(action)
                getBinding().focusView.showFocus(Point(x.toInt(), y.toInt()))
            }
        }
        // Always consuming the event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true
    }

}
