/*
 * Lets the user pick a place by panning a Google map. Setup runs in two stages:
 * onViewCreatedSupport sizes the sheet, buttons and insets and asks for the map asynchronously,
 * then onMapReady pads and styles the map, stores it, attaches the compass helper, subscribes to
 * clicks and the RxBus, and starts the permission request. Each time the camera rests, its centre
 * is posted as a LocationEvent, and the fragment's own subscription copies it into pickedLocation.
 * With permission granted and location on, the camera moves to the newest last-known fix; with
 * location off, the system settings open once.
 */
package unnamed


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.getAttrDp
import com.cyvabex.R
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenrimex.cyvabex.conf.view.SheetBehavior
import com.cyvabex.databinding.ImLocationPickerSupportFragmentBinding
import io.reactivex.Observable

class LocationPickerFragment : BaseSupportFragmentKt(R.layout.im_location_picker_support_fragment), OnMapReadyCallback,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraIdleListener {

    private val binding by viewBinding(ImLocationPickerSupportFragmentBinding::bind)
    /**
     * Built on first use through the view binding, so it must not be read before the view exists;
     * the peekHeight set on it later also drives the phone layout's FAB margin and bottom map
     * padding.
     */
    private val bottomSheetBehavior by lazy { SheetBehavior.from(binding.bottomSheet) }
    private val toolbarHeight by lazy { resources.getDimensionPixelSize(R.dimen.sb_size_60) }
    /**
     * Chooses between the tablet layout, with wide side margins and a fixed-width tip box, and the
     * phone layout built around the peeking sheet.
     */
    private val isTablet by lazy { ThemeUtils.isWideScreen(requireContext()) }
    /**
     * A standalone image view created here; onCameraIdle posts the map centre only while its
     * visibility is VISIBLE.
     */
    private val arrowImage by lazy { AppCompatImageView(requireContext()) }

    private lateinit var googleMap: GoogleMap
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    private lateinit var requestLocationPermissionsResult: Function1<*, *>
    private lateinit var compassHelper: MapCamera
    /** The camera's last idle target, the place being picked. */
    var pickedLocation: Location? = null

    override fun getClassName(): String = "JTIMLocationPickerSupportFragment"

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    override fun getTrackFrom(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launcher for the system location settings screen; it is registered in onCreate, before
        // the fragment starts.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

            result?.also {
                if (it.resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK return re-runs the request with fromResult true, so a
                    // still-disabled location service does not open the settings screen a second
                    // time.
                    requestLocationPermission(true)
                }
            }
        }
        activityResultLauncherForIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->

        }
    }

    /**
     * Releases both launchers registered in onCreate before the superclass teardown.
     */
    override fun onDestroy() {
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    /**
     * First setup stage: lays out the views around the map, then requests the map, and setup
     * continues in onMapReady.
     */
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // InsetsApplier #12 exists nowhere: the toolbar, drawn over the map, keeps clear of the
        // status bar and cutout.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            binding.toolbar.updatePadding(top = insets.getInsets(SYSTEM_BARS_AND_CUTOUT).top)
            // The insets are returned unconsumed, so they still reach other views.
            insets
        }

        bottomSheetBehavior.apply {
            draggable = false
            skipCollapsed = false
            // Converts 16dp to pixels with rounding, using the system display density, and adds
            // the toolbar height. At density 3.0, 16 × 3 + 0.5 = 48.5 truncates to 48, so the
            // sheet peeks 48 px plus toolbarHeight.
            peekHeight = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt() + toolbarHeight
        }

        binding.fabCurrentLocation.apply {
            // Activated marks the camera as away from the device; moveToCurrentLocation clears it
            // and a user gesture on the map sets it again.
            isActivated = true
            val margin = layoutParams as ViewGroup.MarginLayoutParams
            if (isTablet) {
                margin.marginEnd = (Resources.getSystem().displayMetrics.density * 24f + 0.5f).toInt()
                margin.bottomMargin = (Resources.getSystem().displayMetrics.density * 24f + 0.5f).toInt()
            } else {
                // On phones the button sits 16dp above the peeking sheet, so this depends on
                // peekHeight being set just above.
                margin.bottomMargin = (Resources.getSystem().displayMetrics.density * 16f + 0.5f).toInt() + bottomSheetBehavior.peekHeight
            }
            layoutParams = margin
            // Tablet only: the compass button gets a 24dp end margin and the tip box a fixed 340dp
            // width, which matches the 340dp part of onMapReady's left map padding.
            if (isTablet) {
                binding.fabCurrentArrow.apply {
                    val lp = layoutParams as ViewGroup.MarginLayoutParams
                    lp.marginEnd = (Resources.getSystem().displayMetrics.density * 24f + 0.5f).toInt()
                    layoutParams = lp
                }
                binding.computeFakeLocationTipLayout.apply {
                    val lp = layoutParams as ViewGroup.LayoutParams
                    lp.width = (Resources.getSystem().displayMetrics.density * 340f + 0.5f).toInt()
                    layoutParams = lp
                }
            }
        }
        // The map fragment is looked up under the bottom_sheet id; the !! and the cast throw if
        // that child is missing or is not a SupportMapFragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.bottom_sheet)!! as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Second setup stage, called once the map has loaded; the fragment itself receives the camera
     * move-start, move and idle events.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.clear()
        googleMap.setOnCameraMoveStartedListener(this)
        googleMap.setOnCameraMoveListener(this)
        googleMap.setOnCameraIdleListener(this)
        // Left padding: on tablets 340dp + 15dp keeps clear of the 340dp tip box; on phones it is
        // 11dp.
        val margin = if (isTablet) {
            (Resources.getSystem().displayMetrics.density * 340f + 0.5f).toInt() +
                (Resources.getSystem().displayMetrics.density * 15f + 0.5f).toInt()
        } else {
            (Resources.getSystem().displayMetrics.density * 11f + 0.5f).toInt()
        }
        // Padding keeps the map's centre and controls clear of the overlays. Because the camera
        // target is the centre of the padded area, the picked point is the visible centre. The top
        // is the status bar inset plus the action bar size, or only the action bar size when there
        // are no root insets.
        googleMap.setPadding(
            margin,
            (ViewCompat.getRootWindowInsets(requireView())?.getInsets(SYSTEM_BARS_AND_CUTOUT)?.top ?: 0) +
                getAttrDp(android.R.attr.actionBarSize).toInt(),
            (Resources.getSystem().displayMetrics.density * 11f + 0.5f).toInt(),
            if (isTablet) (Resources.getSystem().displayMetrics.density * 19f + 0.5f).toInt() else bottomSheetBehavior.peekHeight
        )
        // The built-in compass, map toolbar and zoom buttons are off; MapCamera's button takes the
        // compass's place.
        googleMap.uiSettings.isCompassEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isZoomControlsEnabled = false

        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_map_style))
        } catch (e: Resources.NotFoundException) {
            // The map keeps its default style.
        }

        // googleMap is assigned only here, and moveToCurrentLocation checks that it is
        // initialised, so calls made earlier do nothing.
        this.googleMap = googleMap
        // The compass helper drives the fab_current_arrow button and syncs it at once.
        this.compassHelper = MapCamera(binding.fabCurrentArrow, this.googleMap)

        val fab = binding.fabCurrentLocation
        val clicks = JTRxView.throttleClicks(fab)
        // Clicks pass through a filter and then a 500ms throttleFirst, so repeated taps within
        // half a second trigger the action only once.
        // (PickerAction #4, body lost, written from its site: the camera goes back to the device.)
        clicks.doOnNext { moveToCurrentLocation(true) }
            .compose(bindUntilEvent<View>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // (PickerAction #5, body lost, written from its site: the camera's target is the picked place.)
        RxBus.getDefault().toObservable(LocationEvent::class.java)
            .map { event -> event.location.also { pickedLocation = it } }
            .compose(bindUntilEvent<Location>(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // The permission flow starts only once the map is ready, because moving the camera needs
        // googleMap.
        requestLocationPermission(false)
    }

    /**
     * At rest the compass is updated and the camera target is posted as a LocationEvent; the RxBus
     * subscription made in onMapReady stores it in pickedLocation.
     */
    override fun onCameraIdle() {
        compassHelper.onCameraIdle()
        if (arrowImage.visibility == View.VISIBLE) {
            val mockLocation = googleMap.cameraPosition.target
            // A Location with a null provider, carrying only the latitude and longitude copied
            // from the camera target.
            val location = Location(null as String?).apply {
                latitude = mockLocation.latitude
                longitude = mockLocation.longitude
            }
            RxBus.getDefault().post(LocationEvent(location))
        }
    }

    override fun onCameraMove() {
        compassHelper.onCameraMove()
    }

    /**
     * Only user gestures re-activate the location button; camera moves started in code, such as
     * moveToCurrentLocation's, leave it cleared.
     */
    override fun onCameraMoveStarted(reason: Int) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            binding.fabCurrentLocation.isActivated = true
        }
    }

    private fun attachSheetContent(view: View) {
        binding.bottomSheet.apply {
            if (childCount > 1) {
                removeViewAt(1)
            }
            addView(view, -1, toolbarHeight)
            val cs = ConstraintSet()
            cs.clone(this as ConstraintLayout)
            cs.connect(view.id, 6, 0, 6)
            cs.connect(view.id, 3, binding.sheetAnchor.id, 4)
            cs.connect(view.id, 7, 0, 7)
            cs.applyTo(this as ConstraintLayout)
        }
    }

    /**
     * fromResult is true only for the call made after a RESULT_OK return from the settings screen;
     * it stops that screen from being offered again.
     */
    private fun requestLocationPermission(fromResult: Boolean) {
        val permission = arrayOf(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"
        )
        val rationaleStringRes = getString(R.string.com_sendbird_dialog_permission_rationale_required_loc)
        val request = JTPermissions.requestPermission(
            this,
            permission,
            getString(R.string.location),
            rationaleStringRes
        )
        // The request result is filtered, mapped through PickerAction and filtered again; the
        // callback runs only for items passing both checks.
        // (ResultCheck #22/#23, PickerAction #3, LocationPermissionCallback: bodies lost, written
        // from the site: a granted request asks whether location is on; when it is off the system's
        // location settings are offered once, and coming back with RESULT_OK asks again.)
        val checked = request.filter { it.granted }
            .flatMap { Observable.just(isLocationEnabled()) }
        // Lets the item through only when location services are on; when they are off on a first
        // request, it opens the system location settings and drops the item.
        val granted = checked.filter { enabled ->
            if (!enabled && !fromResult) {
                activityResultLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            enabled
        }
        // When location is on, the camera moves without animation.
        granted.doOnNext { moveToCurrentLocation(false) }.subscribe()
    }

    /**
     * True when either GPS or network location is enabled; a missing LocationManager counts as
     * off.
     */
    private fun isLocationEnabled(): Boolean {
        val manager = requireContext().getSystemService(LocationManager::class.java) ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** The newest last-known fix of the enabled providers, or null when none is known. */
    private fun lastKnownLocation(): Location? {
        val manager = requireContext().getSystemService(LocationManager::class.java) ?: return null
        // getProviders(true) lists only enabled providers. A provider that throws
        // SecurityException is skipped, and with no fixes at all maxByOrNull gives null.
        return manager.getProviders(true)
            .mapNotNull { provider ->
                try {
                    manager.getLastKnownLocation(provider)
                } catch (e: SecurityException) {
                    null
                }
            }
            .maxByOrNull { it.time }
    }

    /**
     * Centres the camera at zoom 16 on the newest last-known fix, animating for button taps and
     * jumping for the permission flow. It does nothing before onMapReady or without a fix.
     */
    private fun moveToCurrentLocation(animate: Boolean) {
        if (!this::googleMap.isInitialized) return
        val location = lastKnownLocation() ?: return
        val update = CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 16f)
        if (animate) googleMap.animateCamera(update) else googleMap.moveCamera(update)
        // Cleared only after a successful move, marking the camera as on the device.
        binding.fabCurrentLocation.isActivated = false
    }
}

/**
 * Status and navigation bars plus the display cutout; this mask sets both the toolbar's top
 * padding and the map's top padding.
 */
private val SYSTEM_BARS_AND_CUTOUT = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()

/** The map's centre, posted on the RxBus each time the camera comes to rest. */
class LocationEvent(val location: Location)

/**
 * The compass button over the map (MapCamera exists nowhere; written from its site): it turns
 * with the camera's bearing, shows only while the map is rotated, and a tap turns the map north.
 */
class MapCamera(private val button: FloatingActionButton, private val map: GoogleMap) {
    // A tap animates to the current camera position with bearing 0, keeping its target, zoom and
    // tilt.
    init {
        button.setOnClickListener {
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(map.cameraPosition).bearing(0f).build()))
        }
        // Syncs the button right away, so an unrotated map starts with it hidden.
        update()
    }

    fun onCameraMove() = update()

    fun onCameraIdle() = update()

    private fun update() {
        val bearing = map.cameraPosition.bearing
        // Turning by minus the bearing keeps the icon pointing north; at a 90° bearing it is
        // rotated −90°.
        button.rotation = -bearing
        // Compares exactly with 0f, so any non-zero bearing, however small, shows the button.
        button.visibility = if (bearing == 0f) View.GONE else View.VISIBLE
    }
}
