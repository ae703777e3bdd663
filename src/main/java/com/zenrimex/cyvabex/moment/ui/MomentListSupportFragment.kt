/*
 * Shows the moment timeline from a local Realm query and keeps it in step with network fetches, a
 * notifications header and video autoplay. onViewCreatedSupport seeds minTime, which is the lower
 * bound on serverCreateTime for the rows shown, binds an async query to the adapter and starts
 * refresh. refresh pulls newer moments and loadMore pulls older ones. Both can lower minTime and
 * then call setNewData, which re-queries Realm and moves realmListener onto the new results. Movie
 * rows register their views through the adapter's bind callback, and handlePositionToMovies
 * broadcasts which single view should play whenever scrolling settles.
 */
package com.zenrimex.cyvabex.moment.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.moment.getNewFriendMomentTimelineList
import com.zenrimex.cyvabex.moment.getOlderFriendMomentTimelineList
import com.zenrimex.cyvabex.moment.getInteractMomentLogList
import com.zenrimex.cyvabex.moment.getMomentList
import com.zenrimex.cyvabex.moment.onNewPostMarkReadObservable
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
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrBool
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.view.DrawableSpan
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentSupportMomentListBinding
import com.cyvabex.databinding.HeaderMomentListBinding
import com.cyvabex.databinding.LayoutEmptyMomentListBinding
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.realm.RealmResults
import io.realm.Sort
import java.util.regex.Pattern
import kotlin.math.min
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

internal class MomentListSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_moment_list), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    
    companion object {
       
    }

    private val binding by FragmentViewDataBindingProperty<FragmentSupportMomentListBinding>()
    private lateinit var adapter: MomentListAdapter
    private lateinit var momentList: RealmResults<Moment>
    private lateinit var momentLogList: RealmResults<MomentLog>
    private lateinit var realmListener: RealmAdapterListener<Moment>
    override fun getClassName(): String = "MomentListSupportFragment"

    override fun getTrackFrom(): String = "momentList"

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    /**
     * Start time shared by refresh and loadMore for the elapsed-time analytics. Each subscription
     * overwrites it, so overlapping loads measure from the latest start.
     */
    private var refreshStartTime: Long = 0

    override fun realmRequest(): Boolean = true

    override fun getSupportHideSoftInput(): Boolean = false
    /**
     * Lower bound on serverCreateTime for the moments the list shows. It starts at the current API
     * timestamp and is narrowed by onViewCreatedSupport, refresh, loadMore and the loadMore error
     * fallback.
     */
    private var minTime = ApiTimestamp.timestamp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Page-view analytics are sent once per fragment creation, not on each view recreation.
        newMomentsPage(trackFromPath, trackFrom, "moments")
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Uses the serverCreateTime of the last of the first ten results from getMomentList. With
        // fewer than ten it takes the last one found, and with none it keeps the current
        // timestamp, so a first launch shows only moments at or after the current timestamp until
        // a fetch lowers minTime.
        minTime = getMomentList(realm, "moment")
            .where()
            .limit(10)
            .findAll()
            .last(null)?.serverCreateTime ?: minTime
       
        // Filters on serverCreateTime but sorts on createTime descending. setNewData repeats this
        // exact query synchronously, so the two must be changed together.
        val momentList = getMomentList(realm, "moment", true)
            .where()
            .greaterThanOrEqualTo("serverCreateTime", minTime)
            .sort("createTime", Sort.DESCENDING)
            .findAllAsync()
        this.momentList = momentList
        // Runs for each bound row. Type 3 rows hold a movie view, which is recorded once in
        // movieViewList. An autoplay check is posted only when the list is idle, because during a
        // scroll the idle-state listener does it instead.
        adapter = MomentListAdapter(momentList, this) {
            when (itemViewType) {
                3 -> {
                    val movieView = getView<MomentMovieView>(R.id.movieView)
                    if (!movieViewList.contains(movieView)) {
                        movieViewList.add(movieView)
                    }
                    if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.recyclerView.post(moviePlayRunnable)
                    }
                }
            }
        }
        adapter.setHeaderAndEmpty(true)
        // This spacer is child 0 of the header layout. updateHeaderView relies on it: a child
        // count of 1 means the spacer only, and 2 means the notifications header is also present.
        adapter.addHeaderView(View.inflate(context, R.layout.row_item_space, null))
        adapter.setOnItemChildClickListener(adapter)
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.setLoadMoreView(MomentLoadMoreView())
        adapter.setOnLoadMoreListener(this, binding.recyclerView)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val itemGap = this@MomentListSupportFragment.getAttrDp(R.attr.momentListDecorationSize
            ).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Adds the gap below every laid-out child except position 0, the spacer header.
                // For example, with a gap of 8 px, item 1 gets bottom 8 and the header gets 0.
                outRect.bottom = if (parent.getChildLayoutPosition(view) > 0) itemGap else 0
            }
        })
        // Sets the empty view only when the count drops to zero. The emptyViewCount check stops a
        // second empty view being added on repeated zero counts.
        realmListener = object : RealmAdapterListener<Moment>(adapter, 1, "Moment") {
            override fun onDataCountChanged(dataCount: Int, isNewData: Boolean) {
                if (dataCount == 0) {
                    if (this@MomentListSupportFragment.adapter.emptyViewCount == 0) {
                        this@MomentListSupportFragment.adapter.setEmptyView(createEmptyView())
                    }
                }
            }
        }
        momentList.addChangeListener(realmListener)
        // Interaction logs drive the notifications header. Each count change re-runs
        // updateHeaderView.
        momentLogList = getInteractMomentLogList(realm, "moment", true)
        momentLogList.addChangeListener(object : RealmAdapterListener<MomentLog>() {
            override fun onDataCountChanged(dataCount: Int, isNewData: Boolean) {
                updateHeaderView(dataCount)
            }
        })
        binding.refreshLayout.apply {
            setOnRefreshListener(this@MomentListSupportFragment)
            // The spinner is shown before the first refresh, which runs with loadmore false, so
            // its analytics carry a null source instead of "scroll".
            isRefreshing = true
        }
        refresh()
        val gestureDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    val lm =
                        binding.recyclerView.layoutManager as LinearLayoutManager
                    val firstPos = lm.findFirstVisibleItemPosition()
                    // For a long jump, it first snaps to five rows below the top so the smooth
                    // scroll stays short. With one header and first visible position 20, 19 ≥ 5
                    // jumps to position 6 and then smooth-scrolls to 0. With position 4 it only
                    // smooth-scrolls.
                    if (firstPos - adapter.headerLayoutCount >= 5) {
                        binding.recyclerView.scrollToPosition(5 + adapter.headerLayoutCount)
                    }
                    binding.recyclerView.smoothScrollToPosition(0)
                    return super.onDoubleTap(e)
                }
            })
        binding.toolbar.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            // Returning true consumes every toolbar touch, so the detector sees the whole gesture
            // sequence it needs to recognise a double tap.
            true
        }
        binding.recyclerView.addOnScrollListener(recyclerScrollListener)
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Adds a "Post" action with id 1, always shown, that records analytics and opens the
        // publish screen for the "moment" source.
        val menuItem = menu.add(0, 1, 0, getString(R.string.Post))
            .setIcon(
                AppCompatResources.getDrawable(
                    requireContext(),
                    this.getAttrResId(R.attr.icMomentNew)
                )
            )
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(menuItem) {
            newMomentsAction(trackFromPath, trackFrom, "add", "moments")
            start(MomentPublishSupportFragment.newInstance("moment"))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The full rebind happens only when the theme attribute isCuteTheme is true. Other themes
        // keep the existing bound rows.
        if (this.getAttrBool(R.attr.isCuteTheme)) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Detaches both Realm listeners, the scroll listener and any pending autoplay post, and
        // releases every recorded movie player. All of this runs before super.onDestroyView, while
        // binding is still reachable.
        momentList.removeAllChangeListeners()
        momentLogList.removeAllChangeListeners()
        binding.recyclerView.removeOnScrollListener(recyclerScrollListener)
        binding.recyclerView.removeCallbacks(moviePlayRunnable)
        movieViewList.forEach {
            it.exoMovie.release()
        }
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        // Back always returns to the root of the discover tab and reports the press as handled.
        secondaryPopToRoot(MainSupportActivity.TAB_DISCOVER)
        return true
    }

    private fun createEmptyView(): View {
        val binding = DataBindingUtil.inflate<LayoutEmptyMomentListBinding>(
            layoutInflater, R.layout.layout_empty_moment_list, null, false
        )
        val strBuilder = SpannableStringBuilder(getString(R.string.Welcome_to_moments))
        // Each "+" in the welcome text is shown as the tinted new-moment icon
        val addMatcher = Pattern.compile("\\+").matcher(getString(R.string.Welcome_to_moments))
        // A fresh drawable is created for each match, and each span covers exactly the matched
        // character. The builder and the matcher read the same string resource, so the indices
        // line up.
        while (addMatcher.find()) {
            val addDrawable =
                AppCompatResources.getDrawable(requireContext(), R.drawable.ic_moment_new)
            addDrawable!!.setBounds(0, 0, addDrawable.intrinsicWidth, addDrawable.intrinsicHeight)
            val tintAddDrawable = DrawableUtils.tintColor(
                addDrawable,
                this.getAttrColor(R.attr.momentListEmptyTextColor)
            )
            val addSpan = DrawableSpan(tintAddDrawable)
            strBuilder.setSpan(addSpan, addMatcher.start(), addMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvEmpty.text = strBuilder
        return binding.root
    }

    private fun updateHeaderView(momentLogCount: Int) {
        if (momentLogCount == 0) {
            // Removes the notifications header at index 1 when there are no logs, leaving only the
            // spacer.
            if (adapter.headerLayout.childCount == 2) {
                adapter.headerLayout.removeViewAt(1)
            }
        } else {
            // Inflates and adds the notifications header only when the spacer is alone, so
            // repeated non-zero counts never stack headers.
            if (adapter.headerLayout.childCount == 1) {
                val headerBinding = DataBindingUtil.inflate<HeaderMomentListBinding>(
                    layoutInflater, R.layout.header_moment_list, null, false
                )
                headerBinding.momentSource = "moment"
                headerBinding.llNotifications.setOnClickListener {
                    newMomentsAction(trackFromPath, trackFrom, "notifications", "moments")
                    start(MomentLogSupportFragment.newInstance("moment"))
                }
                adapter.addHeaderView(headerBinding.root)
            }
            // Looks the header up again at index 1 so an existing header is refreshed as well.
            // first()!! relies on momentLogList holding an element whenever the count is non-zero.
            DataBindingUtil.findBinding<HeaderMomentListBinding>(adapter.headerLayout.getChildAt(1))
                ?.apply {
                    avatarMomentLog.load(momentLogList.first()!!)
                    tvMomentLogCount.text = resources.getQuantityString(
                        R.plurals.Notification_format,
                        momentLogCount,
                        momentLogCount
                    )
                }
        }
    }

    override fun onRefresh() {
        // Pull-to-refresh reuses refresh with loadmore true, which only changes the analytics
        // source to "scroll".
        refresh(loadmore = true)
    }

    override fun onLoadMoreRequested() {
        loadMore()
    }

    /**
     * Fetches up to 20 newer timeline moments. doOnSubscribe disables load-more and stamps the
     * start time. doOnError sits before onErrorResumeNext so it still sees the failure, logs it
     * and re-enables load-more, and the error then ends as an empty stream. Success updates the UI
     * and minTime before flatMap marks new posts read. The chain is disposed at DESTROY_VIEW,
     * which triggers the cancel analytics.
     */
    private fun refresh(loadmore: Boolean = false) {
        getNewFriendMomentTimelineList(20)
            .doOnError { e ->
                val fail: String = if (!MtcDelegate.isLogined() || MtcCli.Mtc_CliIsReconning()) {
                    "not_connected"
                } else {
                    LogUtils.feedback("refresh_moment_fail", "refresh_moment_fail")
                    e.message.checkNullToNone()
                }
                val loadFailCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                newMomentsLoadFail(loadFailCost, 0, fail, trackFromPath, if (loadmore) "scroll" else null, "moments")
                binding.refreshLayout.isRefreshing = false
                adapter.setEnableLoadMore(true)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnNext { moments ->
                val loadOkCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                val loadOkCount: Int = moments.size
                newMomentsLoadOk(loadOkCost, loadOkCount, trackFromPath, if (loadmore) "scroll" else null, "moments")
                binding.refreshLayout.isRefreshing = false
                adapter.setEnableLoadMore(true)
                // Only ever lowers minTime. With minTime 1000, a last createTime of 900 gives 900,
                // and 1200 keeps 1000. An empty result keeps 1000.
                minTime = min(minTime, moments.lastOrNull()?.createTime ?: minTime)
                // Passed as a load-more result, so fewer than 20 fetched moments marks the end of
                // paging. For example, 12 moments calls loadMoreEnd.
                setNewData(moments.size, true)
            }
            .flatMap { onNewPostMarkReadObservable(realm) }
            .doOnSubscribe {
                adapter.setEnableLoadMore(false)
                newMomentsLoad(trackFromPath, if (loadmore) "scroll" else null, "moments")
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                val cancelCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                newMomentsLoadCancel(cancelCost, 0, trackFromPath, if (loadmore) "scroll" else null, "moments")
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Fetches up to 20 moments older than minTime. Pull-to-refresh is disabled while it runs and
     * re-enabled on success or error. If the network fails, it falls back to the 20 newest local
     * moments older than minTime, so paging can continue offline.
     */
    private fun loadMore() {
        getOlderFriendMomentTimelineList(minTime, 20)
            .doOnError { e ->
                val loadMoreMomentFailCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                val loadMoreFail: String = if (!MtcDelegate.isLogined() || MtcCli.Mtc_CliIsReconning()) {
                    "not_connected"
                } else {
                    e.message.checkNullToNone()
                }
                newMomentsLoadFail(loadMoreMomentFailCost, 0, loadMoreFail, trackFromPath, "scroll", "moments")
                binding.refreshLayout.isEnabled = true
                val moments = getMomentList(realm, "moment")
                    .where()
                    .lessThan("serverCreateTime", minTime)
                    .sort("serverCreateTime", Sort.DESCENDING)
                    .limit(20)
                    .findAll()
                // Moves minTime down to the oldest local moment found, so the following setNewData
                // query widens to include them.
                minTime = moments.last(null)?.serverCreateTime ?: minTime
                setNewData(moments.size, false)
            }
            .doOnNext { moments ->
                val loadMoreMomentOkCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                val loadMoreOkCount: Int = moments.size
                newMomentsLoadOk(loadMoreMomentOkCost, loadMoreOkCount, trackFromPath, "scroll", "moments")
                binding.refreshLayout.isEnabled = true
                // Unlike refresh, this assigns directly rather than through min. An empty result
                // keeps the old value.
                minTime = moments.lastOrNull()?.createTime ?: minTime
                // Success goes through the load-more branch: 20 results keep paging open, and
                // fewer end it.
                setNewData(moments.size, true)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnSubscribe {
                binding.refreshLayout.isEnabled = false
                newMomentsLoad(trackFromPath, "scroll", "moments")
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                val loadMoreMomentCost: Long = SystemClock.elapsedRealtime() - refreshStartTime
                // Disposal is reported through newMomentsLoadOk with a count of 0 and the elapsed
                // time.
                newMomentsLoadOk(loadMoreMomentCost, 0, trackFromPath, "scroll", "moments")
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Refreshes Realm so writes from the fetch are visible, then re-runs the list query
     * synchronously with the current minTime and pushes it as a diff. The change listener is moved
     * from the old results to the new ones, so only the results the adapter holds are watched.
     */
    private fun setNewData(size: Int, isLoadMore: Boolean) {
        realm.refresh()
        val moments = getMomentList(realm, "moment")
            .where()
            .greaterThanOrEqualTo("serverCreateTime", minTime)
            .sort("createTime", Sort.DESCENDING)
            .findAll()
        adapter.setNewDiffData(MomentListAdapter.MomentListDiff(moments), true)
        momentList.removeAllChangeListeners()
        momentList = moments
        momentList.addChangeListener(realmListener)
        if (isLoadMore) {
            // A page of exactly 20 assumes more may exist, and anything fewer stops further
            // load-more requests.
            if (size < 20) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else {
            // Reached only from the loadMore error fallback. With no local older moments the
            // footer shows failure, so the user can retry.
            if (size == 0) {
                adapter.loadMoreFail()
            } else {
                adapter.loadMoreComplete()
            }
        }
    }

    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Each settle sends scroll analytics and re-evaluates which movie should play.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                newMomentsAction(trackFromPath, trackFrom, "scroll", "moments")
                handlePositionToMovies()
            }
        }
    }


    /**
     * Each movie view is added at most once, through the contains check in the bind callback.
     * Their players are released in onDestroyView.
     */
    private val movieViewList = mutableListOf<MomentMovieView>()
    /**
     * Posted from the bind callback and removed in onDestroyView, so a pending check cannot run
     * after the view is gone.
     */
    private var moviePlayRunnable = Runnable {
        handlePositionToMovies()
    }

    // Picks a playable attached movie, ordered by distance to the screen center, and broadcasts its file id (-1 if none)
    private fun handlePositionToMovies() {
        var highestMomentId: Long = -1
        // Only attached views are ranked, by distance from half of adapter.heightPixels. The first
        // playable one in that order wins. For distances 50 (not playable), 120 (playable) and
        // 300, the 120 view is chosen.
        movieViewList.filter { it.isAttachedToWindowOverride() }
            .sortedBy { it.calculateDistanceToCenter(adapter.heightPixels / 2) }.forEach {
                if (highestMomentId == -1L && it.canPlay()) {
                    highestMomentId = it.momentFileId!!
                }
            }
        // The event is posted even when no view qualifies, carrying -1.
        RxBus.getInstance().post(MomentMoviePlayEvent(highestMomentId))
    }
}
