/*
 * Binds image analysis to one camera, or to the front and back cameras together, and caps each
 * camera's frame rate by its mode and the device thermal status. start registers the thermal
 * listener, moves the holder to ON_START and launches bindSingleCamera. Each bind method sets the
 * PrimaryState modes before createBinding reads them, then unbinds everything, drops old observers
 * and the old secondary state, and binds. After binding it calls observeCamera and applyFrameRate.
 * primaryState always exists, while secondaryState is set only during dual or simulated dual
 * capture. maxFrameRate is the one table that both createBinding and applyFrameRate read.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import android.app.Application
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.os.PowerManager
import android.os.SystemClock
import android.util.Range
import android.util.Size

import androidx.camera.core.CameraInfo

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraController(private val application: Application) {

    /**
     * Owner passed to every observe, removeObservers and bind call in this class, so all cameras
     * and observers here share its lifecycle.
     */
    internal val lifecycleHolder = ZoneSupplier(0)
    /**
     * Set by start to the resolution it binds with.
     */
    var resolution: Size? = null
    var pendingJob = 0
    var logger: RealmConfigBuilder2? = null
    /**
     * Last known thermal status on the PowerManager THERMAL_STATUS scale, from 0 for NONE up to 6
     * for SHUTDOWN as labelled in applyFrameRate's log. maxFrameRate reads it both when a binding
     * is built and when a frame rate is applied.
     */
    var thermalStatus = 0
    var thermalListener: ThermalListener? = null
    var lastFrame: FrameSnapshot? = null
    val primaryState = PrimaryState()
    /**
     * Non-null only while a second state exists: the back camera in dual mode, or a second state
     * sharing the primary camera when dual is simulated.
     */
    var secondaryState: PrimaryState? = null

    /**
     * Thermal callbacks need API 29 or later. A second call returns at once when a listener is
     * already stored. The current status is read before the listener is added, so caps are correct
     * before any callback arrives.
     */
    fun registerThermalListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return

        if (thermalListener != null) return

        application.apply {
            when (val thermalService = getSystemService("power")) {
                is PowerManager -> {
                    thermalStatus = thermalService.currentThermalStatus

                    val listener = ThermalListener(this@CameraController)
                    thermalService.addThermalStatusListener(mainExecutor, listener)
                    thermalListener = listener
                }
            }
        }

    }

    /**
     * In simulated dual mode the secondary state holds the same camera object as primaryState.
     * Comparing by identity leaves that camera's observers to the code that handles
     * primaryState.camera. The executor is shut down because createBinding runs this state's
     * analyzer on it.
     */
    fun releaseDualCamera() {
        secondaryState?.apply {
            camera?.let { secondaryCamera ->
                if (secondaryCamera !== primaryState.camera) {
                    secondaryCamera.cameraInfo().c().removeObservers(lifecycleHolder)
                }
            }
            executor.shutdown()
        }
        secondaryState = null
    }

    /**
     * Each emission of the observed value re-runs applyFrameRate for this state, bound to
     * lifecycleHolder.
     */
    fun observeCamera(info: CameraInfo, state: PrimaryState) {
        info.c().observe(lifecycleHolder) {
            applyFrameRate(state)
        }
    }

    /**
     * Returns after logging when no provider is obtained, when either lens is missing, or when the
     * concurrent bind throws. On that last path the new secondary's executor is shut down, and
     * primaryState.camera has already been cleared.
     */
    suspend fun bindDualCamera(primaryResolution: Size, secondaryResolution: Size) {
        val startTime = SystemClock.elapsedRealtime()
        val provider = getCameraProvider() ?: return
        val primaryState = primaryState
        val lifecycleHolder = this.lifecycleHolder
        val front = UcrImageInfo.FRONT
        val back = UcrImageInfo.BACK

        if (!(provider.hasCamera(front) && provider.hasCamera(back))) {
            logger?.log("no available camera for dual mode")
            return
        }

        val secondary = PrimaryState()
        secondary.mode = CameraMode.DUAL_SECONDARY
        secondary.startTime = startTime

        // Modes are set before createBinding because it reads the mode to fix the frame range. For
        // example, at MODERATE the primary gets 12..12 and the secondary gets 15..15.
        primaryState.mode = CameraMode.DUAL_PRIMARY
        primaryState.startTime = startTime
        primaryState.firstFrameReported = false
        val primaryAnalysis = createBinding(primaryState, primaryResolution, "primary", null)
        val secondaryAnalysis = createBinding(secondary, secondaryResolution, "secondary", null)
        // Old bindings, the previous primary's observers and the previous secondary state are all
        // dropped before binding, so a repeated call leaves no observers on unbound cameras.
        provider.unbindAll()
        primaryState.camera?.let {
            it.cameraInfo().c().removeObservers(lifecycleHolder)
        }
        primaryState.camera = null
        releaseDualCamera()

        val concurrentCamera = try {
            val primaryGroupBuilder = UseCaseGroupBuilder()
            primaryGroupBuilder.addUseCase(primaryAnalysis)
            // The front lens goes into the first config and the back lens into the second. The
            // returned cameras are read back in those same positions below.
            val primaryConfig = ConcurrentConfig(front, primaryGroupBuilder.build(), lifecycleHolder)
            val secondaryGroupBuilder = UseCaseGroupBuilder()
            secondaryGroupBuilder.addUseCase(secondaryAnalysis)
            provider.bindConcurrent(
                listOf(primaryConfig, ConcurrentConfig(back, secondaryGroupBuilder.build(), lifecycleHolder))
            )
        } catch (e: Exception) {
            secondary.executor.shutdown()
            logger?.log("dual camera bind failed: ${e.message}")
            return
        }

        val cameras = concurrentCamera.cameras
        primaryState.camera = cameras[0]
        secondary.camera = cameras[1]
        secondaryState = secondary
        // Both cameras get an observer and an immediate frame-rate pass, so the cap applies
        // without waiting for an emission.
        observeCamera(primaryState.camera!!.cameraInfo(), primaryState)
        observeCamera(secondary.camera!!.cameraInfo(), secondary)
        applyFrameRate(primaryState)
        applyFrameRate(secondary)
    }

    /**
     * A lensFacing of 1 prefers the back lens; any other value prefers the front. The other lens
     * is tried when the preferred one is absent. Example: lensFacing 0 on a device with only a
     * back camera gives selectors FRONT, BACK and picks BACK.
     */
    suspend fun bindSingleCamera(
        lensFacing: Int,
        resolution: Size,
        simulateDual: Boolean
    ) {
        val startTime = SystemClock.elapsedRealtime()
        val kookoo = getCameraProvider() ?: return
        val lifecycleHolder = this.lifecycleHolder
        val primaryState = primaryState
        var simulateState: PrimaryState? = null

        val selectors = arrayOf(UcrImageInfo.FRONT, UcrImageInfo.BACK)
        if (lensFacing == 1) {
            selectors[0] = UcrImageInfo.BACK
            selectors[1] = UcrImageInfo.FRONT
        }

        var selector: UcrImageInfo? = null

        for (s in selectors) {
            if (kookoo.hasCamera(s)) {
                selector = s
                break
            }
        }

        if (selector == null) {
            logger?.log("no available camera")
            return
        }
        val usingResolution = ResolutionPicker.pick(kookoo, selector, resolution)

        // Simulated dual adds a second state. It is handed to the primary analyzer's callback and
        // later given the same bound camera.
        if (simulateDual) {
            simulateState = PrimaryState()
            simulateState.mode = CameraMode.DUAL_PRIMARY
            simulateState.startTime = startTime
        }

        primaryState.mode = if (simulateDual) CameraMode.DUAL_PRIMARY else CameraMode.SINGLE
        primaryState.startTime = startTime
        primaryState.firstFrameReported = false
        val imageAnalysisBinding =
            createBinding(primaryState, usingResolution, "primary", simulateState)
        kookoo.unbindAll()
        releaseDualCamera()

        primaryState.camera?.let {
            it.cameraInfo().c().removeObservers(lifecycleHolder)
        }

        var camera: InvokeListener? = null
        try {
            camera = kookoo.bindToLifecycle(lifecycleHolder, selector, imageAnalysisBinding)
        } catch (e: Exception) {
            // A failed bind leaves camera null, so the next lines clear primaryState.camera and
            // return. The simulated state's executor is shut down here because that state is never
            // stored.
            simulateState?.executor?.shutdown()
            logger?.log("single camera bind failed: ${e.message} simulateDual=$simulateDual")
        }

        primaryState.camera = camera
        camera ?: return

        simulateState?.apply {
            this.camera = camera
            secondaryState = this
        }
        observeCamera(camera.cameraInfo(), primaryState)
        applyFrameRate(primaryState)
    }

    /**
     * Picks a range whose upper bound does not exceed maxFrameRate and sends it as the AE target
     * range on the Camera2 session. Example: with maxFps 24 and supported ranges 15..15, 7..30 and
     * 30..30, the filter keeps only 15..15, which is applied. With maxFps 10 none pass, so the
     * fallback takes 15..15, the one with the lowest upper bound.
     */
    fun applyFrameRate(state: PrimaryState) {
        val camera = state.camera ?: return
        val info = camera.cameraInfo()

        val maxFps: Int = maxFrameRate(state.mode, thermalStatus)
        val ranges = info.supportedFrameRateRanges

        var fpsRange = ranges.filter { range ->
            range.upper <= maxFps
        }.sortedWith(FpsRangeOrder(FpsRangeComparator(11), 0)).firstOrNull()

        if (fpsRange == null) {
            // Fall back to the lowest supported range, or a fixed one when none is reported
            fpsRange = ranges.minWithOrNull(compareBy<Range<Int>>({ it.upper }, { it.lower }))
                ?: Range(maxFps, maxFps)
        }

        val control = camera.cameraControl()
        val implementation = control.implementation
        Checks.checkArgument(
            implementation is Camera2BackedControl,
            "CameraControl doesn't contain Camera2 implementation."
        )

        val camera2Control = (implementation as Camera2BackedControl).camera2Control
        val aeBuilder = FieldSetter.create()
        aeBuilder.insertOption(
            CaptureOptions.optionFor(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
            fpsRange
        )

        val availableCaptureRequestConfig = CaptureRequestBundle(OptionsSnapshot.from(aeBuilder))
        val expression = camera2Control.optionsState
        synchronized(expression.lock) {
            expression.pendingOptions = AndroidLogger()
        }
        expression.addOptions(availableCaptureRequestConfig)

        // The session update completes asynchronously. Its completion is forwarded into a future
        // that is then wrapped as non-cancellable, and an exception while attaching the handler
        // fails that future instead of propagating.
        val result = camera2Control.optionsState.updateSession(camera2Control.useCaseCamera, true)
        val completer = FutureCompleter()
        completer.attached = PendingFuture()
        val future = SafeResultFuture(completer)
        completer.future = future
        completer.tag = PendingTag::class.java
        try {
            result.invokeOnCompletion(CompletionForwarder(11, completer, result))
            completer.tag = "setCaptureRequestOptions"
        } catch (e: Exception) {
            future.failWith(e)
        }
        FutureUtils.nonCancellable(future)

        logger?.log(
            "frameRate changed: profile=${state.mode} thermalStatus=${
                when (thermalStatus) {
                    0 -> "NONE"
                    1 -> "LIGHT"
                    2 -> "MODERATE"
                    3 -> "SEVERE"
                    4 -> "CRITICAL"
                    5 -> "EMERGENCY"
                    6 -> "SHUTDOWN"
                    else -> "UNKNOWN($thermalStatus)"
                }
            } range=$fpsRange"
        )

    }

    /**
     * Obtains the provider on the background dispatcher. Only CameraUnavailableException is caught
     * and turned into null; other exceptions reach the caller.
     */
    suspend fun getCameraProvider(): CameraProviderAdapter? {
        try {
            return withContext(CoroutineDispatchers.background) {
                CameraProviderAdapter.obtain(application)
            }
        } catch (e: CameraUnavailableException) {
            logger?.log(e.message ?: "no available camera")
        }
        return null
    }

    /**
     * A null lensFacing becomes 0, which bindSingleCamera treats as front-first. The holder
     * receives ON_START before the bind coroutine is launched in its scope.
     */
    fun start(lensFacing: Int?) {
        val lensFacing = lensFacing ?: 0
        val resolution = CameraResolutions.DEFAULT
        logger?.log("start lensFacing=$lensFacing resolution=$resolution")
        this.resolution = resolution

        registerThermalListener()

        lifecycleHolder.lifecycleRegistry.handleEvent(Lifecycle.Event.ON_START)

        LifecycleScopes.of(lifecycleHolder).launch {
            bindSingleCamera(lensFacing, resolution, false)
        }
    }

    /**
     * Builds an analysis use case whose AE target range is fixed at maxFrameRate for the state's
     * current mode and the current thermal status, with ALWAYS_OVERRIDE priority. For example,
     * SINGLE at status NONE gives Range(30, 30). The analyzer runs on state.executor, which is why
     * releasing a state shuts that executor down.
     */
    fun createBinding(
        state: PrimaryState,
        resolution: Size,
        name: String,
        simulateState: PrimaryState?
    ): AnalysisUseCase {
        val analysisBuilder = AnalysisBuilder(0)
        val maxFps = maxFrameRate(state.mode, thermalStatus)
        val fpsRange = Range(maxFps, maxFps)

        val builder = analysisBuilder.mutableConfig
        builder.insertPrioritizedOption(
            CaptureOptions.optionFor(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE),
            OptionPriority.ALWAYS_OVERRIDE,
            fpsRange
        )

        val f = LoggerFlag.DEFAULT
        val filter = ReleaseCallback(resolution, this, name, 3)
        builder.insertOption(ImageOutputOptions.RESOLUTION_SELECTOR, ResolutionSelection(f, null, filter))
        builder.insertOption(AnalysisConfig.OPTION_BACKPRESSURE_STRATEGY, 0)
        builder.insertOption(AnalysisConfig.OPTION_OUTPUT_IMAGE_FORMAT, 2)

        val sm = AnalysisConfig(OptionsSnapshot.from(builder))

        CameraConfigs.validate(sm)
        val imageAnalysisBinding = AnalysisUseCase(sm)

        val executor = state.executor
        val callback = AnalyzerCallback(state, this, simulateState, name)
        imageAnalysisBinding.setAnalyzer(executor, AnalyzerAdapter(callback, 8))

        return imageAnalysisBinding
    }

    companion object {
        val SIZE_SMALL = Size(480, 360)
        val SIZE_MEDIUM = Size(640, 480)
        val SIZE_LARGE = Size(960, 720)
        private val SIZE_XLARGE = Size(1280, 960)

        /**
         * Hotter status gives a lower cap. Any status above SEVERE, including CRITICAL, EMERGENCY,
         * SHUTDOWN or an unknown value, falls to the else branch. SINGLE ranges from 30 down to
         * 10, DUAL_PRIMARY from 15 down to 8, and DUAL_SECONDARY from 20 down to 10.
         */
        fun maxFrameRate(mode: CameraMode, status: Int): Int {
            return when (mode) {
                CameraMode.SINGLE -> when (status) {
                    PowerManager.THERMAL_STATUS_NONE, PowerManager.THERMAL_STATUS_LIGHT -> 30
                    PowerManager.THERMAL_STATUS_MODERATE -> 24
                    PowerManager.THERMAL_STATUS_SEVERE -> 15
                    else -> 10
                }
                CameraMode.DUAL_PRIMARY -> when (status) {
                    PowerManager.THERMAL_STATUS_NONE, PowerManager.THERMAL_STATUS_LIGHT -> 15
                    PowerManager.THERMAL_STATUS_MODERATE -> 12
                    PowerManager.THERMAL_STATUS_SEVERE -> 10
                    else -> 8
                }
                CameraMode.DUAL_SECONDARY -> when (status) {
                    PowerManager.THERMAL_STATUS_NONE, PowerManager.THERMAL_STATUS_LIGHT -> 20
                    PowerManager.THERMAL_STATUS_MODERATE -> 15
                    PowerManager.THERMAL_STATUS_SEVERE -> 12
                    else -> 10
                }
            }
        }
    }

}
