/*
 * Shows the "square" feed of moments as a RecyclerView backed by a live Realm query, and keeps it
 * in step with the server. After onViewCreatedSupport sets up the adapter, the Realm listener
 * calls initRefresh whenever it reports that a refresh is needed. initRefresh settles the location
 * permission, GPS and a location fix, then calls refresh. refresh and loadMore fetch server pages,
 * move the shared id cursor maxId forward, and hand the result size to setNewData. setNewData
 * re-queries Realm up to maxId and moves the change listener onto the new results. Movie rows
 * collected while binding compete for playback each time scrolling stops, and EventBus
 * registration is paired between onViewCreatedSupport and onDestroyView.
 */
package com.zenrimex.cyvabex.moment.ui

import android.annotation.SuppressLint
import android.graphics.Rect
import android.location.LocationManager
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.gps.RxGPS
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.location.RxRequestLocation
import com.zenrimex.cyvabex.location.getLastNativeLocation
import com.zenrimex.cyvabex.moment.getInteractMomentLogList
import com.zenrimex.cyvabex.moment.getMomentList
import com.zenrimex.cyvabex.moment.getMomentRecommendList
import com.zenrimex.cyvabex.moment.isSelfCreator
import com.zenrimex.cyvabex.moment.analysis.newMomentSquareLocation
import com.zenrimex.cyvabex.moment.analysis.newMomentsAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoad
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadCancel
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadFail
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadOk
import com.zenrimex.cyvabex.moment.analysis.newMomentsPage
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.moment.view.MomentLoadMoreView
import com.zenrimex.cyvabex.moment.view.MomentMoviePlayEvent
import com.zenrimex.cyvabex.moment.view.MomentMovieView
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.location.LocationUtils
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getLocationManager
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.view.DrawableSpan
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentSupportMomentSquareBinding
import com.cyvabex.databinding.HeaderMomentListBinding
import com.cyvabex.databinding.LayoutEmptyMomentSquareListBinding
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.realm.RealmResults
import io.realm.Sort
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Acts as its own swipe-to-refresh listener and its own load-more listener, so onRefresh and
 * onLoadMoreRequested below are the entry points from the UI widgets.
 */
class MomentSquareSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_moment_square),
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportMomentSquareBinding>()

    override fun getSupportToolbar(): Toolbar = binding.toolbar
    /**
     * Assigned only in onViewCreatedSupport, so the listeners, menu and refresh code must not run
     * before the view exists.
     */
    private lateinit var adapter: MomentSquareAdapter

    override fun getSupportHideSoftInput(): Boolean = false

    /**
     * Set when the permission request sent the user to system settings. onSupportVisible reads it
     * and clears it to retry initRefresh once on return.
     */
    private var goSetting = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than once per view, so the page event is not
        // logged again when the view is recreated.
        newMomentsPage(trackFromPath, trackFrom, "square")
    }

    /**
     * Builds the empty-list view. Every '+' in the welcome text is replaced by a tinted post icon.
     * For example, in a text like "Tap + to post" the '+' at index 4 gets a DrawableSpan over [4,
     * 5), so the icon is drawn in its place.
     */
    private fun createEmptyView(): View {
        val emptyBinding = DataBindingUtil.inflate<LayoutEmptyMomentSquareListBinding>(layoutInflater,
                R.layout.layout_empty_moment_square_list, null, false)
        val emptyTip = getString(R.string.Welcome_to_moments)
        var boldStyleString = SpannableStringBuilder(emptyTip)
        // The plus sign is escaped because an unescaped + is a regex quantifier and would not
        // match the literal character.
        val p = Pattern.compile("\\+")
        val matcher = p.matcher(emptyTip)
        while (matcher.find()) {
            DrawableUtils.tintColor(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_moment_new)!!.apply {
                // Bounds are set to the intrinsic size because a drawable span with empty bounds
                // takes no width in the text.
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }, getAttrColor(R.attr.momentListEmptyTextColor)).let { drawable ->
                boldStyleString.setSpan(DrawableSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        emptyBinding.tvEmpty.text = boldStyleString
        return emptyBinding.root
    }

    /**
     * Both queries are replaced or detached over the view's lifetime: momentList is swapped in
     * setNewData, and both lose their listeners in onDestroyView.
     */
    private lateinit var momentList: RealmResults<Moment>
    private lateinit var momentLogList: RealmResults<MomentLog>

    override fun realmRequest(): Boolean = true

    /**
     * Elapsed-realtime stamp taken when a refresh or load-more subscribes. Both share it, so an
     * overlapping load measures its duration from the most recent start.
     */
    private var refreshStartTime = 0L
    /**
     * Upper id bound of the rows shown and the cursor for the next server page. It starts at
     * Int.MAX_VALUE so that, with no cached rows, the display query excludes nothing.
     */
    private var maxId = Int.MAX_VALUE.toLong()
    /**
     * Grows as movie rows are bound, with duplicates skipped, and is only drained in
     * onDestroyView, where each player is released.
     */
    private var movieViewList = mutableListOf<MomentMovieView>()

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // Must stay paired with the unregister in onDestroyView; EventBus rejects registering the
        // same subscriber twice when the view is recreated.
        EventBus.getDefault().register(this)

        // Takes the last of at most the first 10 cached rows as the initial cap. If there are only
        // 3 rows, the third one's id is used; if there are none, last(null) yields null and maxId
        // keeps Int.MAX_VALUE.
        maxId = getMomentList(realm, "square").where()
                .limit(10).findAll().last(null)?.id
                ?: maxId
        // Async query, ascending by id and capped at maxId. It is later replaced by the
        // synchronous query built in setNewData.
        momentList = getMomentList(realm, "square", true).where()
                .lessThanOrEqualTo("id", maxId)
                .sort("id", Sort.ASCENDING).findAllAsync()

        // The location-off flag is read once for the adapter's initial distance origin; refresh
        // later updates it through updateLocalLocation.
        val isLocationOff = JTProfileManager.getInstance().isMomentSquareLocationOff()
        adapter = MomentSquareAdapter(
                momentList,
                this,
                if (isLocationOff) null else LocationUtils.getLastLocationLongitude(),
                if (isLocationOff) null else LocationUtils.getLastLocationLatitude()) {
            // Runs for each bound holder. View type 3 rows carry a MomentMovieView, which is
            // recorded for playback selection. Playback is only re-evaluated here when the list is
            // idle, because the scroll listener does it when a scroll ends.
            if (it.itemViewType == 3) {
                val movieView = it.getView<MomentMovieView>(R.id.movieView)
                if (!movieViewList.contains(movieView)) {
                    movieViewList.add(movieView)
                }
                if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.post(moviePlayRunnable)
                }
            }
        }.apply {
            // Keeps header views visible alongside the empty view, so the notifications header
            // still shows when the feed is empty.
            setHeaderAndEmpty(true)
            // A spacer is added as header child 0. updateHeaderView relies on this, treating child
            // 1 as the notifications header.
            addHeaderView(View.inflate(context, R.layout.row_item_space, null))
            setOnItemChildClickListener(this)
            // The adapter is bound to the RecyclerView before the load-more listener is set, since
            // that listener is given the same RecyclerView.
            bindToRecyclerView(binding.recyclerView)
            setLoadMoreView(MomentLoadMoreView())
            setOnLoadMoreListener(this@MomentSquareSupportFragment, binding.recyclerView)
        }

        binding.recyclerView.apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                // Resolved once from the theme when the decoration is created, not on every layout
                // pass.
                private val itemGap = getAttrDp(R.attr.momentListDecorationSize).toInt()
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildLayoutPosition(view)
                    // Adapter position 0 is the header layout, so it gets no gap; every row below
                    // it gets itemGap at its bottom.
                    outRect.bottom = if (position > 0) {
                        itemGap
                    } else {
                        0
                    }
                }
            })
        }
        // When the moment count drops to 0, the empty view is inflated, but only if none is set
        // yet. When the listener flags refreshRequired, the full location-then-refresh chain runs.
        realmListener = object : RealmAdapterListener<Moment>(adapter, 1, "Moment") {
            @SuppressLint("MissingPermission")
            override fun onDataCountChanged(count: Int, refreshRequired: Boolean) {
                if (count == 0) {
                    if (this@MomentSquareSupportFragment.adapter.emptyViewCount == 0) {
                        this@MomentSquareSupportFragment.adapter.setEmptyView(createEmptyView())
                    }
                }
                if (refreshRequired) {
                    initRefresh()
                }
            }
        }
        // The listener is attached to the initial results only; setNewData detaches it and
        // reattaches it each time the results are replaced.
        momentList.addChangeListener(realmListener)

        // The count of interaction logs drives the notifications header: 0 removes it, and any
        // positive count adds or updates it.
        momentLogList = getInteractMomentLogList(realm, "square", true).apply {
            addChangeListener(object : RealmAdapterListener<MomentLog>() {
                override fun onDataCountChanged(count: Int, refreshRequired: Boolean) {
                    updateHeaderView(count)
                }
            })
        }

        binding.refreshLayout.setOnRefreshListener(this)

        // Double-tapping the toolbar scrolls the list back to the top
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().let {
                    // For a long jump the list first snaps near the top, so the smooth scroll
                    // covers few rows. For example, with first visible position 40 and 1 header,
                    // 39 ≥ 5, so it jumps to position 6 and then smooth-scrolls to 0.
                    if (it - adapter.headerLayoutCount >= 5) {
                        binding.recyclerView.scrollToPosition(5 + adapter.headerLayoutCount)
                    }
                }
                binding.recyclerView.smoothScrollToPosition(0)
                return super.onDoubleTap(e)
            }
        })
        // Returning true consumes every toolbar touch, so the detector receives the full down/up
        // sequence it needs to recognise a double tap.
        binding.toolbar.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
            true
        }
        // Removed again in onDestroyView, because the listener is a field and would otherwise
        // outlive the view.
        binding.recyclerView.addOnScrollListener(recyclerScrollListener)
    }

    /**
     * If location is off, it emits true at once. Otherwise it emits the outcome of permission,
     * then GPS, then a location fix, and only false when a step fails. The final steps ignore the
     * boolean, so any emission that gets through shows the spinner and calls refresh. The only
     * case with no emission is the settings detour, which waits for onSupportVisible.
     */
    @SuppressLint("MissingPermission")
    private fun initRefresh() {
        Observable.just(JTProfileManager.getInstance().isMomentSquareLocationOff())
                .flatMap {
                    if (it) {
                        Observable.just(true)
                    } else {
                        JTPermissions.requestForSquareLocation(this)
                                .doOnNext {
                                    newMomentSquareLocation("location", if (it.granted) "ok" else "fail", "square")
                                    // Recorded before the filter below, so the flag survives even
                                    // though this emission is dropped.
                                    goSetting = it.goSettingWhenShowDenyWithNeverAskAgainRationale
                                }
                                .filter {
                                    // When the user is sent to the system settings, onSupportVisible retries later
                                    !it.goSettingWhenShowDenyWithNeverAskAgainRationale
                                }
                                .map { it.granted }
                                .flatMap {
                                    if (it) {
                                        RxGPS().requestGPS(this)
                                                .doOnNext {
                                                    newMomentSquareLocation("gps", if (it) "ok" else "fail", "square")

                                                }
                                    } else {
                                        // With permission denied, GPS is not requested and false
                                        // flows on to the location-off step.
                                        Observable.just(false)
                                    }
                                }
                                .doOnNext {
                                    if (!it) {
                                        // A denied permission or a refused GPS request switches
                                        // square location off in the profile, so later runs skip
                                        // the permission chain.
                                        JTProfileManager.getInstance().isMomentSquareLocationOff = true
                                    }
                                }
                                .flatMap {
                                    if (it) {
                                        // GPS and network providers race each other, and the first
                                        // fix wins. A provider error becomes empty, so one failing
                                        // provider does not cancel the other. If nothing arrives
                                        // within 3 s, the last known native location is used, and
                                        // when that is null too, the list refreshes without a new fix.
                                        Observable.merge(
                                                RxRequestLocation(requireContext().applicationContext, LocationManager.GPS_PROVIDER).onErrorResumeNext(Observable.empty()),
                                                RxRequestLocation(requireContext().applicationContext, LocationManager.NETWORK_PROVIDER).onErrorResumeNext(Observable.empty())
                                        )
                                                .firstElement().toObservable()
                                                .timeout(3000, TimeUnit.MILLISECONDS)
                                                .observeOn(RxSchedulers.mainThread())
                                                .onErrorResumeNext { t: Throwable ->
                                                    val locationManager = requireContext().applicationContext.getLocationManager()
                                                    val lastLocation = getLastNativeLocation(locationManager)
                                                    lastLocation?.let { Observable.just(it) }
                                                            ?: Observable.error(t)
                                                }
                                                .doOnNext {
                                                    // The fix is stored so that refresh and loadMore,
                                                    // which read LocationUtils, send the new
                                                    // coordinates.
                                                    LocationUtils.setLastLocation(it.latitude,it.longitude)
                                                }
                                                .map { true }
                                                .onErrorReturnItem(false)
                                    } else {
                                        // No location is requested; false still reaches the
                                        // refresh steps below.
                                        Observable.just(false)
                                    }
                                }
                    }
                }
                .doOnNext {
                    // The spinner is set here because the refresh triggered by initRefresh does
                    // not set it itself, unlike a swipe, which shows it already.
                    binding.refreshLayout.isRefreshing = true
                }
                .doOnNext {
                    refresh()
                }
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Retries the refresh only after the user comes back from system settings, and clears the flag
     * first so that later visits do not repeat it.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (goSetting) {
            goSetting = false
            initRefresh()
        }
    }


    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Item ids 1 and 2 only distinguish the two actions; both are always shown as actions and
        // open their fragments through start.
        menu.add(0, 1, 0, getString(R.string.Post))
                .setIcon(AppCompatResources.getDrawable(requireContext(), getAttrResId(R.attr.icMomentNew)))
                .apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    clicksMenuItem(this) {
                        newMomentsAction(trackFromPath, trackFrom, "add", "square")
                        start(MomentPublishSupportFragment.newInstance("square"))
                    }
                }
        menu.add(0, 2, 0, getString(R.string.Square_setting))
                .setIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_moment_square_setting))
                .apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    clicksMenuItem(this) {
                        newMomentsAction(trackFromPath, trackFrom, "setting", "square")
                        start(MomentSquareSettingSupportFragment())
                    }
                }
    }

    /**
     * Teardown order: Realm listeners, the scroll listener and the pending play runnable go first,
     * so no callback can reach the players. The players are then released and EventBus is
     * unregistered before the base class tears down.
     */
    override fun onDestroyView() {
        momentList.removeAllChangeListeners()
        momentLogList.removeAllChangeListeners()
        binding.recyclerView.removeOnScrollListener(recyclerScrollListener)
        binding.recyclerView.removeCallbacks(moviePlayRunnable)
        movieViewList.forEach {
            it.exoMovie.release()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Back always pops to the discover tab root and returns true, so the default back handling
     * never runs here.
     */
    override fun onBackPressedSupport(): Boolean {
        secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
        return true
    }

    /**
     * Both profile events reach this fragment; only a payload that carries squareLocationOff
     * re-runs the location chain, with the spinner shown immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        if (event.data.has("squareLocationOff")) {
            binding.refreshLayout.isRefreshing = true
            initRefresh()
        }
    }
    /**
     * Same handling as the refreshed event, for a local profile change that touches the square
     * location setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (event.data.has("squareLocationOff")) {
            binding.refreshLayout.isRefreshing = true
            initRefresh()
        }
    }

    /**
     * A single instance is shared across the result sets that setNewData swaps in.
     */
    private lateinit var realmListener: RealmAdapterListener<Moment>

    /**
     * The header layout holds the spacer at index 0 and the notifications header at index 1. A
     * count of 0 removes index 1 if it is present; a positive count inflates it once and then
     * refreshes the avatar from the first log and the plural text. For example, a count of 3
     * selects the quantity form for 3.
     */
    private fun updateHeaderView(count: Int) {
        if (count == 0) {
            if (adapter.headerLayout.childCount == 2) {
                adapter.headerLayout.removeViewAt(1)
            }
            return
        } else {
            if (adapter.headerLayout.childCount == 1) {
                val headerBinding = DataBindingUtil.inflate<HeaderMomentListBinding>(layoutInflater,
                        R.layout.header_moment_list, null, false).apply {
                    momentSource = "square"
                    llNotifications.setOnClickListener {
                        newMomentsAction(trackFromPath, trackFrom, "notifications", "square")
                        start(MomentLogSupportFragment.newInstance("square"))
                    }
                    tvMomentLogCount.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                }
                adapter.addHeaderView(headerBinding.root)
            }
            (adapter.headerLayout.getChildAt(1)?.let { DataBindingUtil.findBinding<HeaderMomentListBinding>(it) })?.apply {
                // This branch runs only for a positive count, which the first() call relies on.
                avatarMomentLog.load(momentLogList.first()!!)
                tvMomentLogCount.text = resources.getQuantityString(R.plurals.Notification_format, count, count)
            }
        }
    }

    /**
     * A swipe-triggered refresh is tagged "scroll" in the load analytics.
     */
    override fun onRefresh() {
        refresh(true)
    }

    override fun onLoadMoreRequested() {
        loadMore()
    }

    /**
     * Pulls the first server page (up to 20), moves maxId to the last returned jtMomentId, and
     * rebuilds the display. The adapter's distance origin is updated first, so rows are shown
     * against the current location setting.
     */
    private fun refresh(byScroll: Boolean = false) {
        Observable.just(JTProfileManager.getInstance().isMomentSquareLocationOff())
                .doOnNext {
                    adapter.updateLocalLocation(
                            if (it) null else LocationUtils.getLastLocationLongitude(),
                            if (it) null else LocationUtils.getLastLocationLatitude()
                    )
                }
                .flatMap { isLocationOff ->
                    var fromId = Long.MIN_VALUE
                    // The starting id is Long.MIN_VALUE unless the list holds exactly one moment
                    // created by this user. In that case its id is used: a lone own moment with id
                    // 42 gives fromId 42.
                    if (momentList.size == 1) {
                        momentList.first()!!.let {
                            if (it.isSelfCreator()) {
                                fromId = it.id
                            }
                        }
                    }
                    getMomentRecommendList(
                            fromId,
                            if (isLocationOff) null else LocationUtils.getLastLocationLongitude(),
                            if (isLocationOff) null else LocationUtils.getLastLocationLatitude(),
                            20)
                }
                .doOnError {
                    // An error message is reported only when logged in and not reconnecting,
                    // together with a feedback log; otherwise the failure is recorded as
                    // "not_connected".
                    val errorMessage = if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                        LogUtils.feedback("refresh_moment_fail", "refresh_moment_fail")
                        it.message.checkNullToNone()
                    } else {
                        "not_connected"
                    }
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    newMomentsLoadFail(duration, 0, errorMessage, trackFromPath, if (byScroll) "scroll" else null, "square")
                    binding.refreshLayout.isRefreshing = false
                    // Load-more was disabled at subscribe, so it must be re-enabled on both the
                    // error and the success path.
                    adapter.setEnableLoadMore(true)
                }
                .onErrorResumeNext(Observable.empty())
                .doOnNext {
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    newMomentsLoadOk(duration, it.size, trackFromPath, if (byScroll) "scroll" else null, "square")

                    binding.refreshLayout.isRefreshing = false
                    adapter.setEnableLoadMore(true)
                    // Elements are cast to MomentBean to read jtMomentId. An empty page leaves
                    // maxId as it was.
                    val lastMoment = it.lastOrNull() as MomentBean?
                    maxId = lastMoment?.jtMomentId ?: maxId

                    // Passing true means a page of fewer than 20 marks load-more as ended, even
                    // for a refresh.
                    setNewData(it.size, true)
                }
                .doOnSubscribe {
                    // Load-more is disabled while a refresh is in flight, so the two fetches do
                    // not race over maxId.
                    adapter.setEnableLoadMore(false)

                    newMomentsLoad(trackFromPath, if (byScroll) "scroll" else null, "square")
                    refreshStartTime = SystemClock.elapsedRealtime()
                }
                .doOnDispose {
                    // Fires only when the subscription is disposed before it finishes, for example
                    // at view destruction, and logs the load as cancelled.
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    newMomentsLoadCancel(duration, 0, trackFromPath, if (byScroll) "scroll" else null, "square")
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Fetches the page after maxId. On failure it falls back to cached rows above maxId: with
     * maxId 100 and cached ids 101–130, it takes 101–120, sets maxId to 120 and shows 20 rows.
     */
    private fun loadMore() {
        val isLocationOff = JTProfileManager.getInstance().isMomentSquareLocationOff()
        getMomentRecommendList(
                maxId,
                if (isLocationOff) null else LocationUtils.getLastLocationLongitude(),
                if (isLocationOff) null else LocationUtils.getLastLocationLatitude(),
                20)
                .doOnError {
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    val errorMessage = if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                        it.message.checkNullToNone()
                    } else {
                        "not_connected"
                    }
                    newMomentsLoadFail(duration, 0, errorMessage, trackFromPath, "scroll", "square")
                    // Swipe-to-refresh was disabled at subscribe and is re-enabled on both paths,
                    // so a refresh cannot overlap this load.
                    binding.refreshLayout.isEnabled = true
                    getMomentList(realm, "square").where().greaterThan("id", maxId)
                            .sort("id", Sort.ASCENDING).limit(20).findAll().let {
                                maxId = it.last(null)?.id ?: maxId
                                // false routes through the cache-fallback rules in setNewData,
                                // where 0 rows marks load-more as failed and allows a retry
                                // instead of ending.
                                setNewData(it.size, false)
                            }
                }
                .onErrorResumeNext(Observable.empty())
                .doOnNext {
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    newMomentsLoadOk(duration, it.size, trackFromPath, "scroll", "square")

                    // Swipe is re-enabled before the rebuild, mirroring the error path.
                    binding.refreshLayout.isEnabled = true
                    val lastMoment = it.lastOrNull() as MomentBean?
                    maxId = lastMoment?.jtMomentId ?: maxId

                    setNewData(it.size, true)
                }
                .doOnSubscribe {
                    // Disables swipe-to-refresh for the duration of this load; both result paths
                    // restore it.
                    binding.refreshLayout.isEnabled = false
                    newMomentsLoad(trackFromPath, "scroll", "square")
                    refreshStartTime = SystemClock.elapsedRealtime()
                }
                .doOnDispose {
                    val duration = SystemClock.elapsedRealtime() - refreshStartTime
                    newMomentsLoadCancel(duration, 0, trackFromPath, "scroll", "square")
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * A positive count rebuilds the list. The Realm is refreshed so that the rows just written are
     * visible, and the rows up to maxId are re-queried synchronously and diffed into the adapter.
     * Then the load-more state is set: for a server page, fewer than 20 rows (say 12) ends paging;
     * for the cache fallback, 0 rows is a failure.
     */
    private fun setNewData(count: Int, isLoadMore: Boolean) {
        if (count > 0) {
            realm.refresh()
            val realmResults = getMomentList(realm, "square").where()
                    .lessThanOrEqualTo("id", maxId)
                    .sort("id", Sort.ASCENDING).findAll()
            adapter.setNewDiffData(MomentListAdapter.MomentListDiff(realmResults), true)
            // The listener is moved so that the discarded result set stops notifying and the new
            // one drives the empty view and the refresh.
            momentList.removeAllChangeListeners()
            momentList = realmResults
            momentList.addChangeListener(realmListener)
        }
        if (isLoadMore) {
            if (count < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            if (count == 0) {
                adapter.loadMoreFail()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * Re-evaluates playback only when scrolling settles, so videos are not started and stopped
     * mid-fling.
     */
    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                newMomentsAction(trackFromPath, trackFrom, "scroll", "square")
                handlePositionToMovies()
            }
        }
    }
    /**
     * Kept as a single instance so that removeCallbacks in onDestroyView can cancel a pending post
     * from the bind callback.
     */
    private var moviePlayRunnable = Runnable { handlePositionToMovies() }
    private fun handlePositionToMovies() {
        // Attached movie views are ordered by their distance from the screen's vertical middle,
        // nearest first. The first playable one in that order wins, which is the nearest to the
        // middle. If none can play, -1 is posted.
        movieViewList.filter { it.isAttachedToWindowOverride() }.sortedBy { it.calculateDistanceToCenter(adapter.heightPixels / 2) }.let {
            var playMomentFileId = -1L
            it.forEach { movieView ->
                if (playMomentFileId == -1L && movieView.canPlay()) {
                    playMomentFileId = movieView.momentFileId!!
                }
            }
            RxBus.getInstance().post(MomentMoviePlayEvent(playMomentFileId))
        }
    }

    /**
     * Supplies the "square" source that the analytics calls pass as trackFrom.
     */
    override fun getTrackFrom(): String = "square"

    /**
     * A fixed name string rather than one derived from the class at runtime.
     */
    override fun getClassName(): String = "MomentSquareSupportFragment"

    companion object

}
