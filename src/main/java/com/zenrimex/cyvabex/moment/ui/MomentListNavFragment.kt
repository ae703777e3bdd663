/*
 * Shows the friends' moment feed from a Realm query, keeps it in step with the server through
 * pull-to-refresh and load-more, and auto-plays the video nearest the screen centre. One
 * timestamp, serverTimeCursor, is the lower bound on serverCreateTime for the shown rows. Refresh
 * and load-more move it, then replaceMomentList rebuilds the query from it and moves the Realm
 * change listener onto the new results. A second Realm result of interaction logs adds or removes
 * a notification header row. Video rows register on bind, and both binding and scroll-idle trigger
 * autoPlayCenterMovie; onDestroyView releases listeners, the pending runnable and the players.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.GestureDetector
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.moment.getInteractMomentLogList
import com.zenrimex.cyvabex.moment.getMomentList
import com.zenrimex.cyvabex.moment.getNewFriendMomentTimelineList
import com.zenrimex.cyvabex.moment.getOlderFriendMomentTimelineList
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
import com.zenrimex.cyvabex.moment.view.MomentMovieView
import com.zenrimex.cyvabex.moment.view.MomentMoviePlayEvent
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.view.DrawableSpan
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentMomentDetailBinding
import com.cyvabex.databinding.HeaderMomentListBinding
import com.cyvabex.databinding.LayoutEmptyMomentListBinding
import com.cyvabex.ui.NetworkUtils
import io.reactivex.Observable
import io.realm.RealmResults
import io.realm.Sort
import java.util.Comparator
import java.util.regex.Pattern

class MomentListNavFragment : BaseBindingFragment<FragmentMomentDetailBinding>(
    R.layout.fragment_moment_detail,
), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Elapsed-realtime stamp set when a refresh or load-more subscribes; both share it, so the
     * durations reported on success, failure or cancel are measured from whichever request started
     * last.
     */
    private var requestStartTime = 0L
    private lateinit var momentList: RealmResults<Moment>
    private lateinit var realmListener: RealmAdapterListener<Moment>
    private lateinit var adapter: MomentListAdapter
    private lateinit var momentLogList: RealmResults<MomentLog>
    /**
     * Starts at ApiTimestamp.timestamp. Refresh can only move it earlier (coerceAtMost), while
     * load-more sets it directly from the page or local fallback.
     */
    private var serverTimeCursor = ApiTimestamp.timestamp
    /**
     * Entries are added on bind and never removed here; autoPlayCenterMovie skips detached ones,
     * and onDestroyView releases the player of every entry.
     */
    private var visibleMovieViews = mutableListOf<MomentMovieView>()
    /**
     * A single Runnable instance, so onDestroyView can cancel any pending post with
     * removeCallbacks.
     */
    private var autoPlayRunnable = Runnable { autoPlayCenterMovie() }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acting only when the list comes to rest means the centre video is chosen and the
            // scroll is logged once per gesture, not on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                newMomentsAction(trackFromPath, trackFrom, "scroll", "moments")
                autoPlayCenterMovie()
            }
        }
    }

    override fun getTrackName(): String = "momentList"

    override fun realmRequest(): Boolean = true

    override fun isActionBarEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newMomentsPage(trackFromPath, trackFrom, "moments")
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Seeds the cursor with the serverCreateTime of the last of at most ten stored rows, so
        // first display covers about that many cached moments. With no stored rows, the initial
        // timestamp is kept.
        serverTimeCursor = getMomentList(realm, "moment")
            .where().limit(10L).findAll()
            .last(null)?.serverCreateTime ?: serverTimeCursor

        // Async query: rows arrive later through realmListener, not at this call.
        momentList = getMomentList(realm, "moment", true)
            .where().greaterThanOrEqualTo("serverCreateTime", serverTimeCursor).sort("createTime", Sort.DESCENDING).findAllAsync()

        // Runs for each bound holder. View type 3 holds a MomentMovieView, which is registered
        // once. If the list is idle, autoplay is posted so a newly bound video can start without
        // waiting for a scroll.
        adapter = MomentListAdapter(momentList, this) {
            val it = this
            if (it.itemViewType == 3) {
                val movieView = it.getView<MomentMovieView>(R.id.movieView)
                if (!visibleMovieViews.contains(movieView)) visibleMovieViews.add(movieView)
                val scrollState = binding.recyclerView.scrollState
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.post(autoPlayRunnable)
                }
            }
        }.apply {
            // header
            addHeaderView(View.inflate(context, R.layout.moment_log_entry, null))
            // item click
            onItemChildClickListener = this
            // bind and load more
            bindToRecyclerView(binding.recyclerView)
            setLoadMoreView(MomentLoadMoreView())
            // Load-more requests come back to onLoadMoreRequested, which calls loadMoreMoments.
            setOnLoadMoreListener(this@MomentListNavFragment, binding.recyclerView)
        }

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val bottomOffset = this@MomentListNavFragment.getAttrDp(R.attr.space).toInt()

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // BaseQuickAdapter keeps all headers in one item at position 0, so only the header
                // block gets no spacing below it.
                outRect.bottom = if (parent.getChildLayoutPosition(view) > 0) bottomOffset else 0
            }
        })

        // 监听动态 list 的更改
        realmListener = object : RealmAdapterListener<Moment>(adapter, 1, "Moment") {
            // The empty view is installed only when the count reaches zero and none is set yet.
            // The emptyViewCount check stops a new view being inflated on every later change.
            override fun onDataCountChanged(i: Int, initial: Boolean) {
                val listAdapter = this@MomentListNavFragment.adapter
                if (i == 0 && listAdapter.emptyViewCount == 0) {
                    listAdapter.setEmptyView(createEmptyView())
                }
            }
        }
        momentList.addChangeListener(realmListener)

        // 监听动态通知 list 的更改
        momentLogList = getInteractMomentLogList(realm, "moment", true)
        // Every count change adds, updates or removes the notification header row through
        // updateLogHeader.
        momentLogList.addChangeListener(object : RealmAdapterListener<MomentLog>() {
            override fun onDataCountChanged(i: Int, initial: Boolean) {
                updateLogHeader(i)
            }
        })

        // 初始化 refreshLayout
        binding.refreshLayout.apply {
            setOnRefreshListener(this@MomentListNavFragment)
            // The spinner is shown right away because refreshMoments(false) starts the first
            // request just below.
            isRefreshing = true
        }

        // 刷新数据
        refreshMoments(false)

        // 监听屏幕的触摸动作
        val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val firstVisibleIndex = (binding.recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                // Shortens long trips: with one header and first visible position 40, 39 ≥ 5, so
                // the list jumps to position 6 and then smooth-scrolls only a few rows to the top.
                if (firstVisibleIndex - adapter.headerLayoutCount >= 5) {
                    binding.recyclerView.scrollToPosition(adapter.headerLayoutCount + 5)
                }
                binding.recyclerView.smoothScrollToPosition(0)
                return super.onDoubleTap(e)
            }
        })
        // Returning true consumes every touch on the overlay; it is used only to detect double
        // taps.
        binding.touchLayer.setOnTouchListener(GestureTouchListener(detector))
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Item id 1, always shown in the action bar; a tap logs the action and opens the publish
        // screen.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.video_berry_publish_title)).apply {
            val drawable = AppCompatResources.getDrawable(
                requireContext(),
                this@MomentListNavFragment.getAttrResId(R.attr.momentPostIcon),
            )
            icon = drawable
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }.also {
            clicksMenuItem(it) {
                newMomentsAction(trackFromPath, trackFrom, "add", "moments")
                MomentPublishNavActivity.start(this@MomentListNavFragment)
            }
        }
    }

    override fun onDestroyView() {
        // Listeners are removed first so no Realm callback touches the binding after the view is
        // gone.
        momentList.removeAllChangeListeners()
        momentLogList.removeAllChangeListeners()
        binding.recyclerView.removeOnScrollListener(scrollListener)
        binding.recyclerView.removeCallbacks(autoPlayRunnable)
        // Players are released here because visibleMovieViews is never cleared earlier.
        visibleMovieViews.forEach { it.exoMovie.release() }
        super.onDestroyView()
    }

    private class GestureTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
        override fun onTouch(v: View, e: MotionEvent): Boolean {
            detector.onTouchEvent(e)
            return true
        }
    }

    /**
     * Each '+' in the welcome string is replaced by a tinted add-contact icon span covering
     * exactly that one character. A string with no '+' is shown unchanged.
     */
    private fun createEmptyView(): View {
        val binding: LayoutEmptyMomentListBinding = DataBindingUtil.inflate(
            layoutInflater, R.layout.layout_empty_moment_list, null, false,
        )
        val raw = getString(R.string.Welcome_to_moments)
        val ssb = SpannableStringBuilder(raw)
        val matcher = Pattern.compile("\\+").matcher(raw)
        while (matcher.find()) {
            // setBounds is needed because a span draws within the drawable's bounds; the !! throws
            // if the resource cannot be loaded.
            val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.icon_personal_add)!!.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            val tintedDrawable = DrawableUtils.tintColor(
                drawable,
                this.getAttrColor(R.attr.emptyMomentIconColor),
            )
            val span = DrawableSpan(tintedDrawable)
            ssb.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvEmpty.text = ssb
        return binding.root
    }

    /**
     * The header layout holds the moment_log_entry view as child 0 and, when present, the
     * notification header as child 1. The child count is how the code tells which state it is in.
     */
    private fun updateLogHeader(count: Int) {
        if (count == 0) {
            if (adapter.headerLayout.childCount == 2) {
                adapter.headerLayout.removeViewAt(1)
            }
        } else {
            if (adapter.headerLayout.childCount == 1) {
                val header: HeaderMomentListBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.header_moment_list, null, false,
                )
                header.momentSource = "moment"
                header.llNotifications.setOnClickListener {
                    newMomentsAction(trackFromPath, trackFrom, "notifications", "moments")
                    BaseActivity.launch(requireContext(), MomentLogNavActivity::class.java)
                }
                adapter.addHeaderView(header.root)
            }
            // The header is looked up again by index so a row added earlier is updated on every
            // later count change. It relies on a positive count meaning momentLogList has a first
            // element.
            val header = DataBindingUtil.findBinding<HeaderMomentListBinding>(adapter.headerLayout.getChildAt(1))
            header?.apply {
                avatarMomentLog.load(momentLogList.first()!!)
                tvMomentLogCount.text = resources.getQuantityString(R.plurals.video_berry_new_feed_count, count, count)
            }
        }
    }

    override fun onRefresh() {
        refreshMoments(true)
    }

    override fun onLoadMoreRequested() {
        loadMoreMoments()
    }

    /**
     * Order matters. doOnSubscribe disables load-more and stamps the time, then the 20 newest
     * moments are fetched on the io transformer. On error, the failure is logged, the spinner is
     * hidden and the error is swallowed, so the mark-read step never runs. On success, the list is
     * rebuilt and only then are new posts marked read. Destroying the view disposes the chain,
     * which reports a cancel.
     */
    private fun refreshMoments(fromUser: Boolean) {
        Observable.just(true)
            .compose(ioTransformer())
            .flatMap { getNewFriendMomentTimelineList(20) }
            .doOnError {
                // Any error is reported as "not_connected" when there is no network or MtcCli is
                // reconnecting. Otherwise the throwable's message is passed through
                // checkNullToNone and a feedback log is sent.
                val errorCode = if (NetworkUtils.isConnected() && !MtcCli.Mtc_CliIsReconning()) {
                    LogUtils.feedback("refresh_moment_fail", "refresh_moment_fail")
                    it.message.checkNullToNone()
                } else {
                    "not_connected"
                }
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                newMomentsLoadFail(duration, 0, errorCode, trackFromPath, if (fromUser) "scroll" else null, "moments")
                // 无论是否请求成功， 都显示刷新成功，并重置加载更多按钮
                binding.refreshLayout.isRefreshing = false
                adapter.setEnableLoadMore(true)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnNext {
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                newMomentsLoadOk(duration, it.size, trackFromPath, if (fromUser) "scroll" else null, "moments")
                // 无论是否请求成功， 都显示刷新成功，并重置加载更多按钮
                binding.refreshLayout.isRefreshing = false
                adapter.setEnableLoadMore(true)
                // 更新 serverTimeCursor 等于本地最早的时间
                serverTimeCursor = serverTimeCursor.coerceAtMost(it.firstOrNull()?.createTime ?: serverTimeCursor)
                // 更新 momentList
                replaceMomentList(it.size)
            }
            .flatMap { onNewPostMarkReadObservable(realm) }
            .doOnSubscribe {
                adapter.setEnableLoadMore(false)
                newMomentsLoad(trackFromPath, if (fromUser) "scroll" else null, "moments")
                requestStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                newMomentsLoadCancel(duration, 0, trackFromPath, if (fromUser) "scroll" else null, "moments")
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Passes the cursor and a page size of 20. Refresh is disabled while the request runs and
     * re-enabled on success or failure. On failure, up to 20 stored rows older than the cursor are
     * shown instead, so scrolling still reveals older cached moments.
     */
    private fun loadMoreMoments() {
        getOlderFriendMomentTimelineList(serverTimeCursor, 20)
            .doOnError {
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                val errorCode = if (NetworkUtils.isConnected() && !MtcCli.Mtc_CliIsReconning()) {
                    it.message.checkNullToNone()
                } else {
                    "not_connected"
                }
                newMomentsLoadFail(duration, 0, errorCode, trackFromPath, "scroll", "moments")
                binding.refreshLayout.isEnabled = true
                // 如果加载更多失败，那么直接从数据库查询加载 一部分数据
                val localMoments = getMomentList(realm, "moment")
                    .where()
                    .lessThan("serverCreateTime", serverTimeCursor)
                    .sort("serverCreateTime", Sort.DESCENDING)
                    .limit(20L)
                    .findAll()
                // The cursor moves to the oldest fallback row; with rows from 900 down to 500 it
                // becomes 500. With none, it is unchanged and a count of 0 ends load-more.
                serverTimeCursor = localMoments.last(null)?.serverCreateTime ?: serverTimeCursor
                replaceMomentList(localMoments.size)
            }
            .onErrorResumeNext(Observable.empty())
            .doOnNext {
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                newMomentsLoadOk(duration, it.size, trackFromPath, "scroll", "moments")
                binding.refreshLayout.isEnabled = true
                // Unlike refresh, this assigns the first returned item's createTime directly
                // instead of keeping the minimum; an empty page leaves the cursor as it was.
                serverTimeCursor = it.firstOrNull()?.createTime ?: serverTimeCursor
                replaceMomentList(it.size)
            }
            .doOnSubscribe {
                binding.refreshLayout.isEnabled = false
                newMomentsLoad(trackFromPath, "scroll", "moments")
                requestStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                val duration = SystemClock.elapsedRealtime() - requestStartTime
                newMomentsLoadOk(duration, 0, trackFromPath, "scroll", "moments")
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * realm.refresh() makes writes from the network calls visible to this synchronous query. The
     * new results are diffed into the adapter, and the change listener moves to them so later
     * Realm updates keep reaching the adapter.
     */
    private fun replaceMomentList(count: Int) {
        realm.refresh()
        val newMomentList = getMomentList(realm, "moment")
            .where()
            .greaterThanOrEqualTo("serverCreateTime", serverTimeCursor)
            .sort("createTime", Sort.DESCENDING)
            .findAll()
        adapter.setNewDiffData(MomentListAdapter.MomentListDiff(newMomentList), true)
        // Listeners are dropped from the old results so the replaced query no longer drives the
        // adapter.
        momentList.removeAllChangeListeners()
        momentList = newMomentList
        momentList.addChangeListener(realmListener)
        // -1 leaves the load-more state untouched. For example, 7 rows calls loadMoreEnd and 20
        // calls loadMoreComplete.
        when {
            count == -1 -> {
                // DO NOTHING
            }
            count < 20 -> { // -> 本页加载完毕
                adapter.loadMoreEnd()
            }
            else -> { // -> 完成本次全部加载
                adapter.loadMoreComplete()
            }
        }
    }

    /**
     * Distance is measured to half of adapter.heightPixels. momentFileId!! throws if a playable
     * view has no id.
     */
    fun autoPlayCenterMovie() {
        var topPlayMovieId = -1L
        // Views are sorted by distance to the center ascending, so the nearest playable view is
        // assigned first and wins; -1 means nothing plays.
        visibleMovieViews
            .filter { it.isAttachedToWindowOverride() }
            .sortedWith(Comparator { o1, o2 ->
                compareValues(
                    o1.calculateDistanceToCenter(adapter.heightPixels / 2),
                    o2.calculateDistanceToCenter(adapter.heightPixels / 2),
                )
            })
            .forEach {
                // the first playable view in sorted order wins
                if (topPlayMovieId == -1L && it.canPlay()) {
                    topPlayMovieId = it.momentFileId!!
                }
            }
        // The event is posted on every call, even when the id is -1 and no view is playable.
        RxBus.getInstance().post(MomentMoviePlayEvent(topPlayMovieId))
    }
}
