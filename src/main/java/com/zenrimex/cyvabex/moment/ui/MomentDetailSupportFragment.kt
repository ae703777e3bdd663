/*
 * Shows one moment's detail screen: a live Realm query for the moment feeds a list adapter chosen
 * by the source argument ("moment" or square), and refresh() reloads it from the server. The Realm
 * listener and refresh() share updateTime, so a read mark is sent once per server update time, and
 * the listener also re-evaluates the options menu as the item count changes. onCreate must read
 * the arguments before onViewCreatedSupport builds the query, adapter and listener and starts the
 * first refresh. onNewBundle reuses the fragment for another moment, which requires
 * refreshDisposable to already be assigned.
 */
package com.zenrimex.cyvabex.moment.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.moment.analysis.newMomentsAction
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoad
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadCancel
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadFail
import com.zenrimex.cyvabex.moment.analysis.newMomentsLoadOk
import com.zenrimex.cyvabex.moment.analysis.newMomentsPage
import com.zenrimex.cyvabex.moment.db.Moment
import com.zenrimex.cyvabex.moment.getMomentDetailList
import com.zenrimex.cyvabex.moment.handleMomentLogPushData
import com.zenrimex.cyvabex.moment.isSelfCreator
import com.zenrimex.cyvabex.moment.isValid
import com.zenrimex.cyvabex.moment.onMomentLogMarkReadObservable
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrBool
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentSupportMomentDetailBinding
import com.cyvabex.databinding.LayoutErrorMomentDetailBinding
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.realm.RealmResults
import me.yokeyword.fragmentation.ISupportFragment
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class MomentDetailSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_moment_detail), SwipeRefreshLayout.OnRefreshListener {

    companion object {
        private const val ARG_ID = "arg_id"
        private const val ARG_MOMENT_SOURCE = "arg_moment_source"

        /**
         * onCreate reads both keys with !!, so a fragment started without either argument throws.
         */
        fun newBundle(momentId: String, momentSource: String): Bundle {
            return bundleOf(ARG_ID to momentId, ARG_MOMENT_SOURCE to momentSource)
        }
    }

    val binding by FragmentViewDataBindingProperty<FragmentSupportMomentDetailBinding>()

    /**
     * updateTime is -1 until a read mark has been sent, and is reset to -1 when another moment is
     * shown.
     */
    private var momentId = ""
    private var momentSource = "moment"
    private var updateTime = -1L
    private lateinit var momentList: RealmResults<Moment>
    private lateinit var adapter: MomentListAdapter
    private lateinit var realmListener: RealmAdapterListener<Moment>
    /**
     * Recorded when a load subscribes; every load, fail and cancel event reports elapsed time
     * against it.
     */
    private var refreshStartTime = 0L
    /**
     * The first refresh() in onViewCreatedSupport assigns this, and onNewBundle disposes it before
     * starting a new load.
     */
    private lateinit var refreshDisposable: Disposable

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getSupportHideSoftInput() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        momentId = arguments.getString(ARG_ID)!!
        momentSource = arguments.getString(ARG_MOMENT_SOURCE)!!
        // "moment" is reported as "moments" and any other source as "square"; the same mapping
        // recurs in every analytics call.
        newMomentsPage(trackFromPath, trackFrom, if (momentSource == "moment") "moments" else "square")
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        binding.momentSource = momentSource
        momentList = getMomentDetailList(realm, momentId, true)
        // Whichever adapter is built is stored in the adapter field, and it acts as its own child
        // click listener.
        val adapter = if (momentSource == "moment") MomentListAdapter(momentList, this) else MomentSquareAdapter(momentList, this)
        adapter.setOnItemChildClickListener(adapter)
        adapter.bindToRecyclerView(binding.recyclerView)
        this.adapter = adapter
        realmListener = object : RealmAdapterListener<Moment>(adapter, 0, "MomentDetail") {
            override fun onDataChanged(t: RealmResults<Moment>) {
                // first(null) gives null on an empty result instead of throwing.
                val moment = t.first(null)
                // Example: with updateTime -1 and serverUpdateTime 500, a mark is sent and
                // updateTime becomes 500; later changes still at 500 send nothing.
                if (moment != null && updateTime != moment.serverUpdateTime) {
                    updateTime = moment.serverUpdateTime
                    onMomentLogMarkReadObservable(realm, moment.momentId, moment.serverUpdateTime).subscribe()
                }
            }

            override fun onDataCountChanged(count: Int, add: Boolean) {
                // Invalidating the menu makes onPrepareOptionsMenuSupport recheck whether the More
                // item is shown.
                invalidateOptionsMenuSupport()
            }
        }
        momentList.addChangeListener(realmListener)
        binding.refreshLayout.setOnRefreshListener(this)
        handlePush()
        refresh()
        binding.recyclerView.addOnScrollListener(recyclerScrollListener)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the cute theme rebinds every item on a configuration change.
        if (getAttrBool(R.attr.isCuteTheme)) {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        // Removes the listener added in onViewCreatedSupport or onNewBundle, since the results
        // outlive the view.
        momentList.removeAllChangeListeners()
        binding.recyclerView.removeOnScrollListener(recyclerScrollListener)
        super.onDestroyView()
    }

    override fun onBackPressedSupport(): Boolean {
        // Back goes to the list that matches the source: pop if that fragment is already in the
        // stack, otherwise start a new one as SINGLETASK; it returns true, so back is always
        // consumed here.
        val cls = if (momentSource == "square") MomentSquareSupportFragment::class.java else MomentListSupportFragment::class.java
        val fragment = findFragment(cls)
        if (fragment != null) {
            pop()
        } else {
            start(cls.newInstance() as ISupportFragment, ISupportFragment.SINGLETASK)
        }
        return true
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // The item id Menu.FIRST is also the id of its toolbar view, which showMore anchors to.
        val menuItem = menu.add(Menu.NONE, Menu.FIRST, 0, getString(R.string.More)).setIcon(AppCompatResources.getDrawable(requireContext(), getAttrResId(R.attr.icInfoCardMore)))
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(menuItem) {
            newMomentsAction(trackFromPath, trackFrom, "more", if (momentSource == "moment") "moments" else "square")
            // momentList[0]!! relies on onPrepareOptionsMenuSupport hiding this item while the
            // list is empty.
            adapter.showMore(binding.toolbar.findViewById(Menu.FIRST), momentList[0]!!)
        }
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        val momentMenuItem = menu.findItem(Menu.FIRST)
        // Shown only when a moment exists and isSelfCreator holds for it.
        momentMenuItem.isVisible = momentList.isNotEmpty() && momentList[0]!!.isSelfCreator()
    }

    override fun onRefresh() {
        refresh(true)
    }

    /**
     * Fetches the moment, marks it read if needed, and reports load analytics; an invalid moment
     * shows a toast and pops. Errors are reported, show a retry view and become false, so the
     * stream never errors, and it is bound to DESTROY_VIEW. scroll only changes the analytics
     * label; a swipe refresh passes true.
     */
    fun refresh(scroll: Boolean = false) {
        refreshDisposable = getMomentDetailList(momentSource, arrayListOf(momentId))
            .map { it[0] }
            .flatMap { bean ->
                // Mark the moment log as read once per server update
                if (bean.showStatus == 0 || updateTime == bean.updateTime) {
                    // A showStatus of 0 or an already-marked update time skips the read mark.
                    Observable.just(bean)
                } else {
                    // updateTime is set when the mark subscribes, which keeps the Realm listener
                    // from sending the same mark again.
                    onMomentLogMarkReadObservable(realm, bean.momentId, bean.updateTime)
                        .map { bean }
                        .doOnSubscribe { updateTime = bean.updateTime }
                }
            }
            .doOnNext {
                binding.refreshLayout.isRefreshing = false
                newMomentsLoadOk(SystemClock.elapsedRealtime() - refreshStartTime, 1, trackFromPath, if (scroll) "scroll" else null, if (momentSource == "moment") "moments" else "square")
            }
            .doOnNext {
                // Example: showStatus 20 gives the not-visible toast, then the screen is popped.
                if (!it.isValid()) {
                    showUnNormalTip(it.showStatus)
                    pop()
                }
            }
            .map { true }
            .doOnError {
                binding.refreshLayout.isRefreshing = false
                // The failure reason is the error message only while logged in and not
                // reconnecting; otherwise it is "not_connected".
                newMomentsLoadFail(SystemClock.elapsedRealtime() - refreshStartTime, 0, if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) it.message.checkNullToNone() else "not_connected", trackFromPath, if (scroll) "scroll" else null, if (momentSource == "moment") "moments" else "square")
            }
            .doOnError {
                // The error view appears only when nothing is cached locally and no empty view is
                // set yet, so retries don't stack views; its retry reloads without the scroll
                // label.
                if (momentList.isEmpty() && adapter.emptyViewCount == 0) {
                    val binding = DataBindingUtil.inflate<LayoutErrorMomentDetailBinding>(layoutInflater, R.layout.layout_error_moment_detail, null, false)
                    binding.tvTryAgain.setOnClickListener {
                        refresh()
                    }
                    adapter.setEmptyView(binding.root)
                }
            }
            .onErrorReturnItem(false)
            .doOnSubscribe {
                // The spinner starts and the timer resets as the load subscribes, so a chain
                // disposed early still has a start time.
                binding.refreshLayout.isRefreshing = true
                newMomentsLoad(trackFromPath, if (scroll) "scroll" else null, if (momentSource == "moment") "moments" else "square")
                refreshStartTime = SystemClock.elapsedRealtime()
            }
            .doOnDispose {
                // Fires when the load is disposed before finishing, as onNewBundle does before
                // starting a new one.
                newMomentsLoadCancel(SystemClock.elapsedRealtime() - refreshStartTime, 1, trackFromPath, if (scroll) "scroll" else null, if (momentSource == "moment") "moments" else "square")
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Called when this fragment is brought back with new arguments.
     */
    override fun onNewBundle(args: Bundle?) {
        super.onNewBundle(args)
        if (args != null) {
            val id = args.getString(ARG_ID)
            if (id != null) {
                val source = args.getString(ARG_MOMENT_SOURCE)!!
                // The state is read before this is set, so the else-if branch below sees whether
                // a load was already running for the same moment.
                val wasRefreshing = binding.refreshLayout.isRefreshing
                binding.refreshLayout.isRefreshing = true
                binding.momentSource = source
                // A different id or source rebuilds the query and adapter. The same moment reloads
                // only if no load was already running.
                if (momentId != id || momentSource != source) {
                    momentList.removeAllChangeListeners()
                    momentId = id
                    momentSource = source
                    // Reset so the new moment gets its own read mark.
                    updateTime = -1L
                    val momentList = getMomentDetailList(realm, momentId, true)
                    val adapter = if (source == "moment") MomentListAdapter(momentList, this) else MomentSquareAdapter(momentList, this)
                    adapter.setOnItemChildClickListener(adapter)
                    adapter.bindToRecyclerView(binding.recyclerView)
                    this.adapter = adapter
                    this.momentList = momentList
                    // The existing listener is pointed at the new adapter, not recreated.
                    realmListener.adapter = this.adapter
                    momentList.addChangeListener(realmListener)
                    // The old load is cancelled so only the new moment's load runs.
                    refreshDisposable.dispose()
                    refresh()
                } else if (!wasRefreshing) {
                    refresh()
                }
                handlePush()
            }
        }
    }

    fun handlePush() {
        // Errors become false so a failing push sync doesn't crash the subscription.
        handleMomentLogPushData().onErrorReturnItem(false).subscribe()
    }

    fun showUnNormalTip(showStatus: Int) {
        // showStatus 20 means not visible; any other value is reported as deleted.
        ToastUtils.fail(context, if (showStatus == 20) R.string.This_moment_is_not_visible_to_you else R.string.The_moment_has_been_deleted)
    }

    override fun realmRequest() = true

    override fun getClassName() = "MomentDetailSupportFragment"

    override fun getTrackFrom() = "momentDetail"

    private val recyclerScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so one scroll event is logged each time
            // scrolling stops.
            if (newState == 0) {
                newMomentsAction(trackFromPath, trackFrom, "scroll", if (momentSource == "moment") "moments" else "square")
            }
        }
    }
}
