/*
 * Shows one location on a map, with its name and address in a bottom sheet, and adds navigation,
 * locate and compass buttons. onCreate registers two activity-result launchers, and onDestroy
 * unregisters them. onViewCreatedSupport fills in the text, wires throttled click streams that end
 * with the view, sizes the sheet and the buttons for wide or narrow layouts, and then hands itself
 * to the child SupportMapFragment. onMapReady clears and pads the map, stores it, creates the
 * compass helper and the location marker, jumps the camera to the location and asks for location
 * permission. Camera move and idle events are forwarded to the compass helper.
 */
package unnamed

import com.cyvabex.databinding.ImLocationPreviewSupportFragmentBinding

import com.cyvabex.R
import android.content.res.Resources
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.zenrimex.cyvabex.location.JTIMLocationData
import java.util.concurrent.TimeUnit
import io.reactivex.internal.functions.Functions

class LocationPreviewFragment : BaseFragment2(R.layout.im_location_preview_support_fragment), MapReadyCallback,
    TabSelectionListener, MapCameraListener, DoneCallback {

    val binding: ImLocationPreviewSupportFragmentBinding by MapHelper(7)

    /**
     * Assigned in onMapReady. moveCamera reads this field, so calling moveCamera before the map is
     * ready throws.
     */
    lateinit var googleMap: MapHelper

    /**
     * Each lazy value is computed once, on first access, by a PreviewInitializer chosen by a
     * different index.
     */
    @Suppress("UNCHECKED_CAST")
    private val sheetBehavior: SheetBehavior<*> by lazy(PreviewInitializer(this, 1) as () -> SheetBehavior<*>)

    @Suppress("UNCHECKED_CAST")
    val isWideLayout: Boolean by lazy(PreviewInitializer(this, 2) as () -> Boolean)

    @Suppress("UNCHECKED_CAST")
    val locationData: JTIMLocationData by lazy(PreviewInitializer(this, 0) as () -> JTIMLocationData)

    var previewMarker: MapMarker? = null
    var markerLocation: MapMarker? = null

    var selectedMarker: MapMarker? = null

    lateinit var compassHelper: MapHelper

    lateinit var activityResultLauncher: ResultLauncher
    lateinit var activityResultLauncherForIntent: ResultLauncher

    var callback: Function1<*, *>? = null

    override fun getClassName() = "JTIMLocationPreviewSupportFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers must be registered before the fragment is started, and onCreate meets that
        // rule.
        activityResultLauncher = registerForActivityResult(ResultContract(4), PreviewResultCallback(this, 0))
        activityResultLauncherForIntent = registerForActivityResult(ResultContract(3), PreviewResultCallback(this, 1))
    }

    override fun onDestroy() {
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        InsetsUtils.applyInsets(view, InsetsCallback(this, 13))
        binding.tvName.text = locationData.name
        binding.tvAddress.text = locationData.address
        val navigation = binding.layoutNavigation
        val navigationClicks: RxStream = ViewEventStream(navigation, 15).map(ViewCheck(navigation, 23))
        val unit = TimeUnit.MILLISECONDS
        // throttleFirst forwards the first click and drops the rest for 500 ms. Taps at 0, 200 and
        // 600 ms therefore produce two navigation actions.
        val throttledNavigation = navigationClicks.throttleFirst(500L, unit)
        // The empty error and completion handlers leave only the per-click callback with work to
        // do. Both click streams share these handlers.
        val onError = Functions.emptyConsumer()
        val onComplete = Functions.EMPTY_ACTION
        val navigationStream: RxStream = PeekStream(
            throttledNavigation,
            CallbackAdapter(FragmentActions(this, 0), 25),
            onError,
            onComplete
        )
        val event = LifecycleEvent.DESTROY_VIEW
        // bindUntilEvent disposes the subscription at DESTROY_VIEW, so the stream does not outlive
        // the view.
        navigationStream.compose(bindUntilEvent(event)).subscribe()
        ViewDecorations.decorate(navigation)

        val locate = binding.btnLocate
        // The button starts out activated, and onCameraMoveStarted activates it again when the
        // move state is 1.
        locate.isActivated = true
        val locateClicks = ViewEventStream(locate, 15).map(ViewCheck(locate, 23)).throttleFirst(500L, unit)
        PeekStream(locateClicks, CallbackAdapter(ViewBoundAction(2, locate, this), 26), onError, onComplete)
            .compose(bindUntilEvent(event))
            .subscribe()

        val bottomSheet = binding.layoutBottomSheet
        // Heights are read only from a finished layout, because before that measuredHeight can
        // still be 0. If the layout is not finished, a layout listener is added instead.
        if (bottomSheet.isLaidOut && !bottomSheet.isLayoutRequested) {
            val behavior = sheetBehavior
            behavior.draggable = true
            behavior.skipCollapsed = false
            // The peek height is the sheet height minus the navigation height minus 24dp, rounded.
            // At density 2 this gives 600 - 120 - 48 = 432 px.
            behavior.setPeekHeight(
                bottomSheet.measuredHeight - binding.layoutNavigation.measuredHeight -
                    (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
            )
            behavior.applyOffset(3)
            if (!isWideLayout) {
                // Holders shared with the state callback to track sheet state changes
                val firstState = IntHolder(1)
                firstState.value = behavior.state
                val state = firstState.value
                val lastState = IntHolder(1)
                lastState.value = state
                val flag = ValueHolder(0)
                // firstState and lastState both begin at the behavior's current state. The
                // callback is attached only when the layout is narrow.
                behavior.stateCallback = SheetStateCallback(lastState, flag, this, firstState, behavior, bottomSheet)
            }
            val locateButton = binding.btnLocate
            val params = locateButton.layoutParams as ViewGroup.MarginLayoutParams
            if (isWideLayout) {
                // Wide layouts place the locate button 24dp from the end edge and 24dp from the
                // bottom edge.
                params.marginEnd = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
                params.bottomMargin = (Resources.getSystem().displayMetrics.density * 24.0f + 0.5f).toInt()
            } else {
                // Narrow layouts lift the button above the sheet by the sheet height plus 16dp.
                // For a 500 px sheet at density 3 this gives 500 + 48 = 548 px.
                val margin = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                params.bottomMargin = bottomSheet.measuredHeight + margin
            }
            // Reassigning layoutParams requests a new layout, so the changed margins take effect.
            locateButton.layoutParams = params
        } else {
            bottomSheet.addOnLayoutChangeListener(SheetLayoutListener(this, 2))
        }

        // In wide layouts the content panel gets a fixed width of 340dp (680 px at density 2), and
        // the compass button gets a 24dp end margin.
        if (isWideLayout) {
            val compassButton = binding.btnCompass
            val compassParams = compassButton.layoutParams as ViewGroup.MarginLayoutParams
            compassParams.marginEnd = (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            compassButton.layoutParams = compassParams
            val content = binding.layoutContent
            val contentParams = content.layoutParams as ViewGroup.LayoutParams
            contentParams.width = (340.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            content.layoutParams = contentParams
        }

        // The !! throws if there is no child fragment with the id map_backdrop, and the cast fails
        // if that fragment is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_backdrop)!!
        (mapFragment as SupportMapFragment).Y(this)
    }

    override fun getTrackFrom(): String = ""

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun onCameraMoveStarted(state: Int) {
        // Only move state 1 activates the locate button again; other states leave it unchanged.
        if (state == 1) {
            binding.btnLocate.isActivated = true
        }
    }

    override fun onMapReady(googleMap: MapHelper) {
        // The map is cleared before setup, which drops any earlier marker, so previewMarker is
        // reset and a marker is created for this map.
        googleMap.clear()
        previewMarker = null
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraIdleListener(this)

        // In wide layouts the first padding value covers the 340dp content panel plus 15dp, each
        // rounded on its own, so density 2 gives 680 + 30 = 710 px. Narrow layouts use 11dp.
        val horizontal = if (isWideLayout) {
            (340.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt() +
                (15.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } else {
            (Resources.getSystem().displayMetrics.density * 11.0f + 0.5f).toInt()
        }

        val view = requireView()
        // Top padding is the view's top inset plus the action bar size. Bottom padding is 19dp in
        // wide layouts; otherwise it is the sheet's measured height at the moment the map becomes
        // ready.
        googleMap.setPadding(
            horizontal,
            InsetsUtils.getInsets(view, 647).top +
                AttrUtils.resolveDimension(this, android.R.attr.actionBarSize).toInt(),
            (11.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            if (isWideLayout) (19.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            else binding.layoutBottomSheet.measuredHeight
        )

        googleMap.getUiSettings().hideCompass()
        googleMap.getUiSettings().hideMapToolbar()
        googleMap.getUiSettings().hideZoomControls()

        try {
            googleMap.setMapStyle(MapStyleOptions.a(requireContext()))
        } catch (e: Resources.NotFoundException) {
            // Keep the default map style when the style resource is missing
        }

        // The map is stored before moveCamera runs below, because moveCamera reads this field
        // rather than a parameter.
        this.googleMap = googleMap

        val compassButton = binding.btnCompass
        // compassHelper is first assigned here, binding btnCompass to the map. onCameraMove and
        // onCameraIdle both read it.
        compassHelper = MapHelper(compassButton, this.googleMap)

        val currentLocation = LatLng(
            locationData.latitude,
            locationData.longitude
        )
        // After the reset above this is null, so the else branch builds a new marker.
        val marker = previewMarker
        if (marker != null) {
            marker.setPosition(currentLocation)
        } else {
            val map = this.googleMap
            val options = MarkerOptions()
            val icon: MarkerIcon
            try {
                // Loads the marker icon through the maps icon factory binder
                val service = IconFactories.service
                Checks.notNull(service, "IBitmapDescriptorFactory is not initialized")
                val proxy: RemoteProxy = service as IconFactoryProxy
                // The drawable id is written into a request parcel and sent with transaction code
                // 1. The binder in the reply is wrapped into the icon, and the reply is recycled
                // once it has been read.
                val request = proxy.obtainRequest()
                request.writeInt(R.drawable.im_map_location)
                val reply = proxy.transact(request, 1)
                val wrapper = BinderWrappers.asInterface(reply.readStrongBinder())
                reply.recycle()
                icon = MarkerIcon(wrapper)
            } catch (e: RemoteException) {
                // If rethrow returns instead of throwing, onMapReady ends here with no marker, no
                // camera move and no permission request.
                RemoteErrors.rethrow(e)
                return
            }
            options.i = icon
            options.f = currentLocation
            options.s = 2.0f
            // addMarker may return null, which leaves previewMarker null. Otherwise the new marker
            // gets an alpha of 0.9.
            previewMarker = map.addMarker(options)?.also { it.setAlpha(0.9f) }
        }

        // The camera jumps without animation, and the default zoom flag sets zoom level 16.
        moveCamera(currentLocation, false)

        requestLocationPermission(false)
    }

    /**
     * Requests fine and coarse location, showing a rationale string. The results are then mapped
     * and filtered, each one is flat-mapped into a follow-up from FragmentActions, and the output
     * is filtered again. Items that pass reach a BoundAction that holds the permission flag.
     */
    fun requestLocationPermission(permission: Boolean) {
        val permissions = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
        val rationale = getString(2132018040)
        val permissionResults = PermissionRequester.request(this, permissions, rationale)
        val mapped = permissionResults.map(MapperAdapter(PermissionResultFn(24), 29))
        val filtered: RxStream = OperatorStream(mapped, CallbackAdapter(PermissionResultFn(25), 28), 3)
        val chained = filtered.flatMap(FlatMapAdapter(0, FragmentActions(this, 1)))
        val refiltered = OperatorStream(chained, CallbackAdapter(PermissionResultFn(26), 29), 3)
        val onResult = ResultConsumerAdapter(BoundAction(3, this, permission), 0)
        PeekStream(refiltered, onResult, Functions.emptyConsumer(), Functions.EMPTY_ACTION).subscribe()
    }

    /**
     * With zoom, the update targets latLng at zoom level 16. Without zoom, latLng is written into
     * a parcel and sent to the camera update factory with transaction code 8, and the returned
     * binder becomes the update. animate chooses animateCamera over an instant moveCamera, so
     * moveCamera(p) both animates and zooms.
     */
    fun moveCamera(latLng: LatLng, animate: Boolean = true, zoom: Boolean = true) {
        val update: CameraChange
        if (zoom) {
            update = CameraUpdates.newLatLngZoom(latLng, 16.0f)
        } else {
            Checks.notNull(latLng, "latLng must not be null")
            try {
                val service = CameraUpdates.service
                Checks.notNull(service, "CameraUpdateFactory is not initialized")
                val request = service.obtainRequest()
                ParcelHelper.writeParcelable(request, latLng)
                val reply = service.transact(request, 8)
                val wrapper = BinderWrappers.asInterface(reply.readStrongBinder())
                reply.recycle()
                update = CameraChange(wrapper)
            } catch (e: RemoteException) {
                // If rethrow returns instead of throwing, the method exits and the camera does not
                // move.
                RemoteErrors.rethrow(e)
                return
            }
        }
        if (animate) {
            googleMap.animateCamera(update)
        } else {
            googleMap.moveCamera(update)
        }
    }

    override fun onCameraIdle() {
        // Both camera callbacks forward to compassHelper, so they depend on onMapReady having
        // already run.
        compassHelper.onMapCameraIdle()
    }

    override fun onCameraMove() {
        compassHelper.onMapCameraMove()
    }
}
