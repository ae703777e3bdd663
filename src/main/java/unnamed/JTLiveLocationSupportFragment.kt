/*
 * Shows a map of live-location sharings with a sliding list panel (or a fixed right-hand panel in
 * the dual-pane layout) and lets the user share their own location. loadSharings gets sharings
 * from LiveLocationMonitor, and refreshSharings matches them against a live Realm query of
 * friends. The resulting list, headed by the user's own entry, goes to the adapter, the map
 * presenter and any open focus view. Tapping a row or a marker opens a JTLiveLocationFocusView
 * inside the right panel, which resizes the sliding panel through updatePanelHeight; back or the
 * view's close callback removes it and restores the saved list height. Permission launchers live
 * from onCreate to onDestroy, while the friend query, adapter and location updates are released in
 * onDestroyView.
 */
package unnamed

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.realm.RealmHelper

import android.content.res.Configuration
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import org.greenrobot.eventbus.EventBus
import android.Manifest
import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.location.JTLiveLocationAdapter
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.R
import com.cyvabex.databinding.LiveLocationSupportFragmentBinding
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import io.realm.RealmQuery
import io.realm.RealmResults
import kotlinx.coroutines.launch

/**
 * The fragment is its own listener for row taps, row child taps (which open the relation details)
 * and panel slides.
 */
class JTLiveLocationSupportFragment : BaseSupportFragmentKt(R.layout.live_location_support_fragment),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    SlidingUpPanelLayout.PanelSlideListener {

    companion object {
        /**
         * Bundle key for the uid of the sharer shown in the focus view; onSaveInstanceState writes
         * it and onViewCreatedSupport reads it back into savedFocusUid.
         */
        const val ARG_SAVED_FOCUS_UID = "arg_saved_focus_uid"
    }

    /** Posted (sticky) while the page is shown; removed when it is hidden. */
    class LiveLocationVisibleEvent

    /** Posted when the page is hidden. */
    class PanelSlideEvent

    /** Posted when back closes the focus view. */
    class LiveLocationFocusExitEvent

    /** The page's UI state bits; back from the focus view sets bit 8. */
    object UiFlags {
        /**
         * A process-wide value on an object, so it is shared by every instance of this page; this
         * fragment only ORs bits into it and does not clear them.
         */
        var flags = 0
    }

    private val binding by viewBinding(LiveLocationSupportFragmentBinding::bind)
    // The presenter is LiveLocationMapController (it implements LiveLocationDataSet, rule 1); a tap on
    // a sharer's marker opens that sharer's focus view
    private val presenter by lazy { LiveLocationMapController(requireContext()) { showFocusView(it) } }
    /**
     * The profile singleton also carries "liveLocationSharingCount", written by loadSharings and
     * read in onDestroyView to decide whether the monitor's job is cancelled.
     */
    val profile = ProfileManager.getInstance()
    /** A lifecycle driven by hand: started while the page is shown, stopped while it is hidden. */
    private val lifecycleHolder = object : LifecycleOwner {
        // The registry starts in INITIALIZED; onSupportVisible moves it to STARTED and
        // onSupportInvisible back to CREATED, independently of the fragment's own lifecycle.
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle
            get() = registry
    }
    private var started = false
    /**
     * Live Realm results of friends, created on the first refreshSharings of a view and dropped
     * with their change listener in onDestroyView.
     */
    private var friendResults: RealmResults<ServerFriend>? = null
    /**
     * Null until the first successful load; refreshSharings creates and binds it once, then later
     * loads go through diffing instead.
     */
    var adapter: JTLiveLocationAdapter? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var activityResultLauncherForIntent: ActivityResultLauncher<Intent>
    /**
     * While this is non-null, a grant from the multiple-permission launcher does not turn on the
     * my-location layer.
     */
    var callback: ((JTLiveLocationSharing) -> Unit)? = null

    override fun getSupportToolbar(): Toolbar = binding.jtToolbar

    override fun getSupportHideSoftInput() = false

    override fun getClassName(): String {
        return "JTLiveLocationSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "liveLocation"
    }

    /** Pad mode: on a wide home layout the list sits in a right panel beside the map. */
    private fun isOnboarding() = BuildFlags.padMode

    /** The kids edition shows this page as the family tab (shares with the parent). */
    private fun isTab() = BuildFlags.kids

    /**
     * Computed once per fragment instance on first read and needs an attached context; true only
     * in pad mode with the wide home layout.
     */
    private val isDualPane by lazy {
        isOnboarding() && ProHelper.getInstance().isHomeLayoutW600dp(requireContext())
    }

    /**
     * The sliding panel's list-mode height, saved when the focus view opens and put back by
     * closeFocusView.
     */
    private var panelHeight = 0
    private var savedFocusUid: String? = null
    /**
     * Non-null exactly while the focus view is attached to the right panel; showFocusView, back
     * handling and refreshSharings branch on it.
     */
    var focusView: JTLiveLocationFocusView? = null

    @SuppressLint("MissingPermission")
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        savedFocusUid = savedInstanceState?.getString(ARG_SAVED_FOCUS_UID)
        // Insets change the map's bottom padding (the top inset feeds adjustFabLayout), so the
        // layout is redone on each dispatch; the insets are returned unconsumed so children still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            adjustFabLayout()
            insets
        }
        // Outside night mode the location icon gets the theme's icon tint; in night mode its own
        // tint stays.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
            binding.ivLocation.imageTintList = ColorStateList.valueOf(getAttrColor(R.attr.ic_tint))
        }
        // The lambda runs when the presenter asks for location access; it requests permission tied
        // to the view's lifetime, and a grant turns on my-location inside
        // requestLocationPermission.
        presenter.bindMapView(this, binding.fabMyLocation) {
            requestLocationPermission(false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }
        // The first commit's presenter.bindShareButton(fab_share) exists in no form (written from its
        // site and its view's name): the share button offers the friends to share the live location
        // with (getRxShareLocation, as the tab's share item does); the presenter's relocation button is
        // the location icon.
        presenter.bindRelocationButton(binding.ivLocation)
        // Picker or parent confirmation, disposed when the view is destroyed so no dialog result
        // lands on a dead view.
        binding.fabShare.setOnClickListener {
            getRxShareLocation().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
        // The first successful load also creates the adapter, so the list stays empty until the
        // server answers.
        loadSharings()
        // In the kids tab the toolbar gets a Share item with id 2; showFocusView removes that id
        // and closeFocusView adds it back, so the id has to match in all three places.
        if (isTab()) {
            binding.jtToolbar.apply {
                setTitle(R.string.LiveLocation)
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.Share)
                    .setIcon(ContextCompat.getDrawable(requireContext(), getAttrResId(R.attr.jtShareIcon)))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener { item ->
                    if (item.itemId == 2) {
                        getRxShareLocation().subscribe()
                    }
                    // Returning false reports the menu click as unhandled to the toolbar.
                    false
                }
            }
            // Dragging is switched off in the tab; the panel state is set in code by
            // updatePanelHeight instead.
            binding.panel.setTouchEnabled(false)
        } else if (isDualPane) {
            // In dual pane the list panel gets a fixed 340dp width and the location button a 24dp
            // end margin; adjustFabLayout adds that panel width to the map's right padding.
            binding.fabMyLocation.updateLayoutParams<ViewGroup.MarginLayoutParams> { marginEnd = dp2px(24f) }
            binding.rightPanel.updateLayoutParams { width = dp2px(340f) }
        }
    }

    /**
     * The elvis return leaves the key out when no focus view is open, so the restore in
     * onViewCreatedSupport reads null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        supportDelegate.onSaveInstanceState(outState)
        val uid = focusView?.focusSharing?.toUser?.uid ?: return
        outState.putString(ARG_SAVED_FOCUS_UID, uid)
    }

    @SuppressLint("MissingPermission")
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Sticky, so subscribers that register while the page is already visible still receive it;
        // onSupportInvisible removes it.
        EventBus.getDefault().postSticky(LiveLocationVisibleEvent())
        lifecycleHolder.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        EventBus.getDefault().post(PanelSlideEvent())
        EventBus.getDefault().removeStickyEvent(LiveLocationVisibleEvent::class.java)
        lifecycleHolder.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * In the tab, up goes through back handling so an open focus view closes first instead of the
     * page being popped.
     */
    override fun onHomeUpPressedSupport() {
        if (isTab()) {
            onBackPressedSupport()
        } else {
            pop()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // In pad mode with the narrow home layout, when nested in the family-tab fragment (matched
        // by class name), false hands back to the parent.
        if (isOnboarding() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            if (parentFragment?.javaClass?.name == "com.zenrimex.cyvabex.tab.JTFamilyTabLiveLocationSupportFragment") {
                return false
            }
        }

        // Local copy so the null check holds for the branch even though the field is mutable.
        val focusView = focusView
        if (focusView != null) {
            closeFocusView()
            UiFlags.flags = UiFlags.flags or 8
            EventBus.getDefault().post(LiveLocationFocusExitEvent())
        } else {
            pop()
        }
        // Both branches consume back, whether a focus view was closed or the page was popped.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-result launchers have to be registered while the fragment is being created,
        // before it is started, which is why this happens in onCreate.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.all { it.value } && callback == null) {
                presenter.setMyLocationTrue()
            }
        }
        // After returning from the launched activity, permission is asked again if fine and coarse
        // location are still not both granted.
        activityResultLauncherForIntent = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (!JTPermissions.checkSelfPermissionImpl(requireContext(), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)) {
                requestLocationPermission(false)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
        }
    }

    override fun onDestroy() {
        activityResultLauncher.unregister()
        activityResultLauncherForIntent.unregister()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the reference is dropped so Realm stops notifying an
        // adapter that belongs to a destroyed view.
        friendResults?.removeAllChangeListeners()
        friendResults = null
        binding.recyclerView.adapter = null
        adapter = null
        binding.panel.removePanelSlideListener(this)
        // Updates stop with the view; the job is cancelled only when the stored count of running
        // shares is zero, and optInt gives 0 when the key was never written, e.g. no load ever
        // succeeded.
        LiveLocationMonitor.stopLocationUpdates()
        if (profile.json.optInt("liveLocationSharingCount") == 0) {
            LiveLocationMonitor.cancelJob()
        }
    }

    @SuppressLint("MissingPermission")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The !! and the cast throw if the row is missing or holds another type.
        val item = adapter.getItem(position)!! as JTLiveLocationSharing
        showFocusView(item)
        // The focus view opens for any row, but only row 0, the user's own entry placed first by
        // refreshSharings, goes on to the permission checks.
        if (position != 0) {
            return
        }
        val context = requireContext()
        // In the tab, GPS must be enabled as well; on Android Q and later background location and
        // activity recognition are also required. Example: GPS off gives false, so permission is
        // requested even if it is granted.
        val permission = if (isTab()) {
            val locationManager = context.getSystemService(LocationManager::class.java)
            val isGpsEnable = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            if (isGpsEnable) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    JTPermissions.checkSelfPermissionImpl(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
                } else {
                    JTPermissions.checkSelfPermissionImpl(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
                }
            } else {
                false
            }
        } else {
            JTPermissions.checkSelfPermissionImpl(context, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        }
        if (!permission) {
            requestLocationPermission(false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
            return
        }
        // Turning on my-location runs in the view's lifecycle scope, so it is cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            presenter.setMyLocationTrue()
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The child view opens the relation details for the row's target user, built from the
        // row's matched ServerFriend.
        val item = adapter.getItem(position)!! as JTLiveLocationSharing
        val relation = Person.fromServerFriend(item.toUser.serverFriend).apply {
            setFrom("liveLocation")
            setFromPage("liveLocation")
        }
        // In pad mode with the narrow home layout, details are pushed on the home fragment's
        // delegate rather than this fragment's own.
        if (isOnboarding() && !ProHelper.getInstance().isHomeLayoutW600dp(requireContext())) {
            val mainFragment = (requireActivity() as MainSupportActivity).homeFragment.supportDelegate
            // isNineNineDashId picks RelationGroupDetailsFragment over
            // JTRelationDetailsSupportFragment; both get the same "key_relation" bundle.
            val fragment = if (MtcExtUtils.isNineNineDashId(relation.uid)) {
                RelationGroupDetailsFragment()
            } else {
                JTRelationDetailsSupportFragment()
            }
            val bundle = bundleOf("key_relation" to relation)
            fragment.arguments = bundle
            fragment.putNewBundle(bundle)
            mainFragment.start(fragment, 0)
            return
        }
        val fragment = if (MtcExtUtils.isNineNineDashId(relation.uid)) {
            RelationGroupDetailsFragment()
        } else {
            JTRelationDetailsSupportFragment()
        }
        val bundle = bundleOf("key_relation" to relation)
        fragment.arguments = bundle
        fragment.putNewBundle(bundle)
        supportDelegate.start(fragment, 2)
    }

    private fun showFocusView(sharing: JTLiveLocationSharing) {
        // A focus view is built only when none is showing, so a second tap while one is open
        // leaves the shown sharing unchanged.
        if (focusView == null) {
            // The callbacks hide the soft keyboard, pass the focused sharing's updates to the
            // presenter, and close the focus view.
            val v = JTLiveLocationFocusView(
                this, sharing,
                { _, _ ->
                    supportDelegate.hideSoftInput()
                },
                {
                    presenter.updateCurrentSharing(it)
                },
                {
                    closeFocusView()
                }
            )
            // The list-mode height is saved before the panel is resized to the focus view, so
            // closeFocusView can restore it.
            panelHeight = binding.panel.panelHeight
            with(binding.rightPanel) {
                // Size 0 by 0 with all four edges tied to the parent makes the view fill the right
                // panel as a match-constraint child.
                addView(v, ConstraintLayout.LayoutParams(0, 0))
                val set = ConstraintSet()
                set.clone(this as ConstraintLayout)
                with(set) {
                    connect(v.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(v.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(v.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(v.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    applyTo(binding.rightPanel as ConstraintLayout)
                }
            }
            // Posted so the height is read after the view has been laid out; read immediately it
            // would still be 0.
            v.post {
                updatePanelHeight(v.height)
            }
            // The presenter is told the focused sharing before focusView is set, and
            // closeFocusView clears it again with null.
            presenter.updateCurrentSharing(sharing)
            focusView = v
            // The tab's toolbar switches to the focus title and close icon and drops the Share
            // item; in light mode the page background takes the location tint.
            if (isTab()) {
                binding.jtToolbar.apply {
                    setTitle(R.string.Contacts_Filter_Title)
                    setNavigationIcon(ContextCompat.getDrawable(requireContext(), getAttrResId(R.attr.jtCloseIcon)))
                    menu.removeItem(2)
                }
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    requireView().setBackgroundColor(getAttrColor(R.attr.jtTintLocation))
                }
            }
        }
    }

    /**
     * Takes the focus view away and gives the panel back its list height (the focus view's
     * onSharingLost and back both come here).
     */
    private fun closeFocusView() {
        binding.rightPanel.removeView(focusView)
        // The height saved in showFocusView is restored, which also re-anchors or re-expands the
        // panel through updatePanelHeight.
        updatePanelHeight(panelHeight)
        presenter.updateCurrentSharing(null)
        focusView = null
        if (isTab()) {
            binding.jtToolbar.apply {
                setTitle(R.string.LiveLocation)
                // Title, navigation icon, Share item id 2 and, in light mode, the background are
                // reverted to what the list view uses.
                setNavigationIcon(ContextCompat.getDrawable(requireContext(), getAttrResId(R.attr.attr_view_created_support_moment_list_support_fragment)))
                menu.add(Menu.NONE, 2, Menu.NONE, R.string.Share)
                    .setIcon(ContextCompat.getDrawable(requireContext(), getAttrResId(R.attr.jtShareIcon)))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                requireView().setBackgroundColor(getAttrColor(R.attr.attr_n2))
            }
        }
    }

    /** The share button rides on the panel's visible top, so it follows each slide. */
    override fun onPanelSlide(panel: View, slideOffset: Float) {
        adjustFabLayout()
    }

    /**
     * Panel state changes need no handling here; the button position follows onPanelSlide.
     */
    override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
    }

    /**
     * Emits false when nothing is shared; otherwise the result of the dialog or the share request.
     */
    private fun getRxShareLocation(): Observable<Boolean> {
        if (isTab()) {
            // In the kids tab the share target is the first parent found in Realm; without one the
            // observable emits false at once.
            val friend = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).firstOrNull()
            if (friend != null) {
                // The parent's row in the list shows whether the user already shares with them;
                // "start" means a share is running.
                val sharing = adapter?.data?.find { (it as JTLiveLocationSharing).toUser.uid == friend.uid } as? JTLiveLocationSharing
                // A running share only shows a notice; its result is emitted as is and no request
                // is sent.
                if (sharing?.fromUser?.shareStatus == "start") {
                    return RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.Translation_ErrorNoticeTitle))
                        .setMessage(getString(R.string.LiveLocation_Share_Toast_Ever_Shared))
                        .build().request()
                }
                // Accepting shares the live location with the parent (the share request takes the
                // uids joined by commas).
                return RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.LiveLocation_Share, getDisplayName(friend, null)))
                    .setMessage(getString(R.string.LiveLocation_Share_MessageTip))
                    .setPositiveButtonText(getString(R.string.Pendingrelationlist_ItemTip_Accept))
                    .build().request()
                    .flatMap<Boolean> { accepted ->
                        if (accepted) (ApiRequests.joinWithComma(friend.uid) as Observable<Any>).map { true }.onErrorReturnItem(false) else Observable.just(false)
                    }
            }
            // No parent found, so nothing to share with.
            return Observable.just(false)
        }
        // Outside the tab, the share goes through a friend picker titled for sharing the live
        // location.
        val params = RxPickUser.Builder(requireActivity(), "type_friends")
        params.setTitleText(getString(R.string.LiveLocation_ShareWithin))
        // Friends the user already shares with ("start") are disabled in the picker; an empty pick
        // is filtered out, so the observable completes without emitting anything.
        params.setDisabledUids(adapter?.data
            ?.filter {
                (it as JTLiveLocationSharing).fromUser.shareStatus == "start"
            }?.map { (it as JTLiveLocationSharing).toUser.uid }?.toTypedArray()
            ?.let { arrayListOf(*it) })
        // The picked friends get the share request, their uids joined by commas.
        return params.build().request()
            .filter { it.isNotEmpty() }
            .flatMap<Boolean> { people ->
                (ApiRequests.joinWithComma(*people.map { it.uid }.toTypedArray()) as Observable<Any>)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { onShared(people, it as JTLiveLocationShareResponseData) }
                    .doOnError { ToastUtils.fail(requireContext(), R.string.Network_failed_try_again_later) }
                    .onErrorReturnItem(false)
            }
    }

    /**
     * The share's answer (the picker's listener is empty in the first commit and the request's
     * steps exist in no form; written from their sites, as LiveLocationMonitor shares with a parent):
     * each friend it was shared with gets the "LiveLocation" message, the refused ones are named in
     * the app's share-failed message, and a share begun starts the location updates and reloads the
     * list.
     */
    private fun onShared(people: List<Person>, data: JTLiveLocationShareResponseData): Boolean {
        // One message text is built for all notified friends.
        val text = getString(R.string.call_log_description_jt_chats_list_adapter_2, getString(R.string.call_log_description_call_log_text_formatter2_10))
        // Only picked people whose uid the server listed as successful get the IM message.
        people.filter { it.uid in data.successUserList }.forEach {
            MtcUserManager.sendImInfo(CallLog.createFromPerson(it, "LiveLocation", text))
        }
        // The plural is chosen by the server's fail count, while the names come from picked
        // people; uids in the fail list but not in the pick are counted but not named. Example: A
        // and B failing gives "A, B".
        if (data.failUserList.isNotEmpty()) {
            val names = people.filter { it.uid in data.failUserList }.joinToString(", ") { it.displayName ?: it.uid }
            RxBasicConfirmDialog.Builder(this)
                .setMessage(resources.getQuantityString(R.plurals.shareFailed, data.failUserList.size, names))
                .build().request().subscribe()
        }
        // Updates start and the list reloads only if at least one share succeeded.
        if (data.successUserList.isNotEmpty()) {
            LiveLocationMonitor.startLocationUpdates()
            loadSharings()
        }
        // Any answer from the server counts as handled; the share request's error branch yields
        // false instead.
        return true
    }

    /**
     * The page's sharings from the server (LiveLocationLambda's load, whose steps are another
     * version's names; written from their sites): the count of the user's own running shares is kept
     * in the profile ("liveLocationSharingCount", which the page and the location service read when
     * they end), and the list shows them. A failed load leaves the list as it is.
     */
    fun loadSharings() {
        // Queried on an IO thread, delivered on the main thread and disposed when the view is
        // destroyed.
        LiveLocationMonitor.querySharings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe({ sharings ->
                profile.put(sharings.count { it.fromUser.shareStatus == "start" && it.toUser.uid != profile.uid }, "liveLocationSharingCount")
                // isUpdate is false for a full load from the server.
                refreshSharings(sharings, false)
            }, { LogUtils.e("JTLiveLocationSupportFragment", "load sharings failed", it) })
    }

    /**
     * Works out the map's padding from the panels and places the share button to match.
     */
    private fun adjustFabLayout() {
        // Example: with a 340dp right panel in dual pane, the right padding is 11dp plus the
        // panel's pixel width; otherwise just 11dp.
        val rightMargin = dp2px(11f) + (if (isDualPane) binding.rightPanel.width else 0)
        // Bottom padding is the top of the root insets for that mask plus the action bar height,
        // or the bar height alone before insets are available.
        val bottomMargin = (ViewCompat.getRootWindowInsets(requireView())?.getInsets(647)?.top ?: 0) +
            getAttrDp(android.R.attr.actionBarSize).toInt()
        val fabMyLocationMargin = dp2px(11f)
        val fabShareMargin = if (isDualPane) {
            dp2px(19f)
        } else {
            // Single pane: the visible height of the sliding panel. Example: panel measured
            // 2000px, bottom padding 0, right panel top at 1400px gives 600px.
            binding.panel.measuredHeight - binding.panel.paddingBottom - binding.rightPanel.top
        }
        presenter.updateMapPadding(rightMargin, bottomMargin, fabMyLocationMargin, fabShareMargin)
        val fabShare = binding.fabShare
        // In dual pane the share button is pinned to the bottom-end corner with 24dp margins;
        // clear drops any earlier constraints first.
        if (isDualPane) {
            val parent = fabShare.parent as ConstraintLayout
            val set = ConstraintSet()
            set.clone(parent)
            with(set) {
                clear(fabShare.id)
                constrainWidth(fabShare.id, ConstraintSet.WRAP_CONTENT)
                constrainHeight(fabShare.id, ConstraintSet.WRAP_CONTENT)
                connect(fabShare.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(fabShare.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                applyTo(parent)
            }
            fabShare.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = dp2px(24f)
                this.bottomMargin = dp2px(24f)
            }
        } else {
            // In single pane the share button sits 16dp above the panel's visible top.
            fabShare.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.bottomMargin = fabShareMargin + dp2px(16f)
            }
        }
    }

    /**
     * Sets the collapsed panel height and an anchor that puts the panel's top at half the panel's
     * measured height.
     */
    private fun updatePanelHeight(height: Int) {
        val panel = binding.panel
        panel.panelHeight = height
        // Example: measured 2000px, height 400, no padding gives (1000 - 400) / 1600 = 0.375, and
        // 400 + 0.375 * 1600 = 1000, half of 2000.
        panel.anchorPoint = (panel.measuredHeight / 2f - height - panel.paddingBottom) /
            (panel.measuredHeight - height - panel.paddingBottom)
        // The tab opens the panel fully; elsewhere it stops at the anchor.
        val state = if (isTab()) {
            SlidingUpPanelLayout.PanelState.EXPANDED
        } else {
            SlidingUpPanelLayout.PanelState.ANCHORED
        }
        // In dual pane outside the tab the state is left alone. The listener removes itself on the
        // first layout pass, so the state is applied once, after the new height is in place.
        if (panel.panelState != state && (isTab() || !isDualPane)) {
            // applies the target state once the panel has been laid out with the new height
            panel.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    panel.removeOnLayoutChangeListener(this)
                    panel.panelState = state
                }
            })
            // The share button and map padding are recomputed for the new height.
            adjustFabLayout()
        }
    }

    /**
     * Observable.just plus flatMap delays the request until subscription; emits true only when the
     * request granted and fine plus coarse are both held.
     */
    fun requestLocationPermission(fromHc: Boolean): Observable<Boolean> {
        return Observable.just(true)
            .flatMap {
                // The JTPermissions request result is reduced to its granted flag.
                JTPermissions.requestForLocation(this).map { it.granted }
            }
            .flatMap { granted ->
                Observable.just(granted && JTPermissions.checkSelfPermissionImpl(requireContext(), ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
            }
            .doOnNext { granted ->
                if (granted && !fromHc) {
                    // my-location is turned on only for a grant when fromHc is false.
                    presenter.setMyLocationTrue()
                }
            }
    }

    /**
     * Returns the list it built for the adapter, the presenter and the focus view.
     */
    private fun refreshSharings(list: List<JTLiveLocationSharing>, isUpdate: Boolean): ArrayList<JTLiveLocationSharing> {
        // The friend query and its change listener are made once per view and reused; both are
        // dropped in onDestroyView.
        if (friendResults == null) {
            @Suppress("UNCHECKED_CAST")
            val query = ServerFriendUtils.queryFriends(RealmHelper.getInstance()) as RealmQuery<ServerFriend>
            // Only friends whose reciprocalState equals 1 are matched against sharings.
            query.equalTo("reciprocalState", 1)
            friendResults = query.findAll()
            // Changes to friend records redraw the rows, since rows read the ServerFriend attached
            // below.
            friendResults!!.addChangeListener { _ ->
                adapter?.notifyDataSetChanged()
            }
        }
        // The user's own entry comes first, which is what the position-0 check in onItemClick
        // depends on.
        val sortedData = arrayListOf(JTLiveLocationSharing.createMySharing())
        list.forEach { sharing ->
            val toUserId = sharing.toUser.uid
            // In the tab only a parent friend qualifies, so the list holds the own entry and the
            // parent's sharing.
            val friend = friendResults
                ?.firstOrNull { it.uid == toUserId && (!isTab() || (it.relationship == "parent" && BuildFlags.kids)) }
            // A match attaches the friend record and keeps the row; otherwise the uid is requested
            // in the background with errors swallowed, and the row is left out of this pass.
            if (friend != null) {
                sharing.toUser.serverFriend = friend
                sortedData.add(sharing)
            } else {
                (ApiRequests.requestByValue(toUserId) as Observable<Any>)
                    .subscribeOn(Schedulers.io())
                    .onErrorResumeNext(Observable.empty<Any>())
                    .subscribe()
            }
        }
        if (adapter != null) {
            // Rows are the same when toUser uids match and unchanged when share statuses and
            // location times match; changed rows get the "sharingUpdate" payload for a partial
            // rebind.
            adapter!!.setNewDiffData(object : BaseQuickDiffCallback<JTLiveLocationSharing>(sortedData) {
                override fun areItemsTheSame(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Boolean {
                    return oldItem.toUser.uid == newItem.toUser.uid
                }

                override fun areContentsTheSame(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Boolean {
                    return oldItem.fromUser.shareStatus == newItem.fromUser.shareStatus &&
                        oldItem.toUser.shareStatus == newItem.toUser.shareStatus &&
                        oldItem.toUser.location?.updateTime == newItem.toUser.location?.updateTime &&
                        oldItem.toUser.location?.updateTimeValue == newItem.toUser.location?.updateTimeValue
                }

                override fun getChangePayload(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Any {
                    return "sharingUpdate"
                }
            }, true)
        } else {
            // The first load creates the adapter with this fragment as its tap listeners and binds
            // it to the recycler view.
            val newAdapter = JTLiveLocationAdapter(R.layout.cyvabex_live_location_recyclerview_item, sortedData)
            newAdapter.setOnItemClickListener(this)
            newAdapter.setOnItemChildClickListener(this)
            newAdapter.bindToRecyclerView(binding.recyclerView)
            adapter = newAdapter
        }
        // The presenter gets the same list, so map markers and rows stay in step.
        presenter.refreshSharings(sortedData, isUpdate)
        // An open focus view looks its sharing up again in the new list.
        focusView?.updateFocusSharing(sortedData)
        return sortedData
    }
}
