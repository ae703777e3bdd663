package com.zenrimex.cyvabex.moment.ui

import android.os.Bundle
import android.os.SystemClock
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import zalroren.model.moment.MomentBean
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.moment.MomentApi
import com.zenrimex.cyvabex.moment.MomentQueries
import com.zenrimex.cyvabex.moment.MomentUtils
import com.zenrimex.cyvabex.moment.analytics.MomentTracker
import com.zenrimex.cyvabex.moment.db.MomentDraft
import com.zenrimex.cyvabex.realm.RealmChangeListener
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent
import com.zenrimex.cyvabex.utils.DimenUtils
import com.zenrimex.cyvabex.utils.ErrorMessageUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentMomentDetailBinding
import com.cyvabex.databinding.ItemEmptyViewBinding
import com.cyvabex.ui.DeviceUtils
import com.cyvabex.ui.NetworkUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.realm.RealmResults
import java.util.ArrayList

class MomentDetailNavFragment : BaseBindingFragment<FragmentMomentDetailBinding>(R.layout.fragment_moment_detail),
    SwipeRefreshLayout.OnRefreshListener {

    private var momentId: String = ""
    private lateinit var adapter: MomentListAdapter
    private lateinit var momentList: RealmResults<MomentDraft>
    /**
     * -1 means no update time has been synced yet. Both the Realm listener and loadMoments compare
     * against it, so one updateTime triggers only one syncMoment.
     */
    private var currentUpdateTime: Long = -1

    private lateinit var realmListener: RealmChangeListener<MomentDraft>
    private lateinit var refreshDisposable: Disposable
    private var requestStartTime: Long = 0L

    override fun getPageName(): String {
        return "momentDetail"
    }

    override fun useRealm(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MomentTracker.trackEnter(requireContext(), trackFromPath, getPageName())
        setHasOptionsMenu(true)
        // A missing "arg_id" argument throws here, so the fragment cannot run without a moment id.
        momentId = requireArguments().getString("arg_id")!!
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getString(R.string.more)).apply {
            icon = AppCompatResources.getDrawable(
                requireContext(),
                DimenUtils.resolveAttrResId(this@MomentDetailNavFragment, R.attr.moreIcon)
            )
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setMenuItemAction(this) {
                MomentTracker.trackAction(requireContext(), trackFromPath, getPageName(), "more")
                // This is reached only from the menu item. onPrepareOptionsMenu disables that item
                // while the list's first element is absent or cannot be deleted.
                adapter.showMoreMenu(binding.toolbar.findViewById(this.itemId), momentList[0]!!)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // first(null) returns null instead of throwing on an empty result, so the menu stays
        // disabled until the moment is stored locally.
        val moment = momentList.first(null)
        DeviceUtils.setMenuItemEnabled(menu, Menu.FIRST, moment?.let { MomentUtils.canDelete(it) } ?: false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLoaded(true)
        momentList = MomentQueries.findMoments(realm, momentId, true)
        adapter = MomentListAdapter(this, momentList)
        adapter.onItemChildClickListener = adapter
        adapter.bindToRecyclerView(binding.recyclerView)
        // This fires on every change to the query results. It syncs only when the stored
        // updateTime differs from the last one seen. Otherwise the sync's own writes would trigger
        // the listener again.
        realmListener = object : RealmChangeListener<MomentDraft>(adapter, 0, "MomentDetail") {
            override fun onChange(results: RealmResults<MomentDraft>) {
                results.first(null)?.let {
                    if (currentUpdateTime != it.updateTime) {
                        currentUpdateTime = it.updateTime
                        MomentQueries.syncMoment(realm, it.momentId, it.updateTime).subscribe()
                    }
                }
            }
        }
        // The listener is attached before the first load, so data written by loadMoments is also
        // seen here.
        momentList.addChangeListener(realmListener)
        binding.refreshLayout.setOnRefreshListener(this)

        // The update fetch runs alongside the detail load. Its errors become false and are
        // otherwise ignored.
        syncMomentUpdates()
        loadMoments()

        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                MomentTracker.trackAction(requireContext(), trackFromPath, getPageName(), "scroll")
            }
        }
    }

    override fun onRefresh() {
        loadMoments(true)
    }

    fun loadMoments(fromScroll: Boolean = false) {
        // The handle is kept so switchMoment can cancel an in-flight load for the previous id.
        refreshDisposable = Observable.just(arrayListOf(momentId))
                .compose(RxSchedulers.observable())
                .flatMap(MomentIdsLoader)
                .map(FirstMomentSelector)
                .flatMap { momentBean ->
                    if (momentBean.showStatus != 0 && currentUpdateTime != momentBean.updateTime) {
                        MomentQueries.syncMoment(realm, momentBean.momentId, momentBean.updateTime).map { _ -> momentBean }.doOnSubscribe {
                            // currentUpdateTime is set on subscribe, before the sync writes. The
                            // Realm listener then sees an equal time and does not start a second
                            // sync.
                            currentUpdateTime = momentBean.updateTime
                        }
                    } else {
                        Observable.just(momentBean)
                    }
                }
                .doOnNext {
                    binding.refreshLayout.isRefreshing = false
                    // The menu is rebuilt so onPrepareOptionsMenu re-evaluates the delete
                    // permission against fresh data.
                    requireActivity().invalidateOptionsMenu()
                    MomentTracker.trackRefreshSuccess(requireContext(), SystemClock.elapsedRealtime() - requestStartTime, 1, trackFromPath, if (fromScroll) "scroll" else null)
                }
                .doOnNext {
                    // showStatusMessage shows a toast and navigates up, so this leaves the page
                    // for a non-hidden moment.
                    if (!MomentUtils.isHidden(it)) showStatusMessage(it.showStatus)
                }
                .map(AlwaysTrueMapper)
                .doOnError {
                    binding.refreshLayout.isRefreshing = false
                    MomentTracker.trackRefreshFailure(
                        requireContext(), SystemClock.elapsedRealtime() - requestStartTime, 0,
                        if (!NetworkUtils.isNetworkAvailable() || MtcCli.Mtc_CliIsReconning()) "not_connected" else ErrorMessageUtils.getMessage(it.message),
                        trackFromPath, if (fromScroll) "scroll" else null
                    )
                }
                .doOnError {
                    // The empty view with retry appears only when nothing is cached. With cached
                    // data, the stale content stays on screen.
                    if (momentList.isEmpty()) {
                        adapter.isUseEmpty(true)
                        // emptyViewCount is checked so repeated failures do not inflate another
                        // empty view.
                        if (adapter.emptyViewCount == 0) adapter.emptyView = DataBindingUtil.inflate<ItemEmptyViewBinding>(
                            layoutInflater, R.layout.item_empty_view, null, false
                        ).also { it.retry.setOnClickListener { loadMoments() } }.root
                    }
                }
                .onErrorReturnItem(false)
                .doOnSubscribe {
                    binding.refreshLayout.isRefreshing = true
                    MomentTracker.trackRefreshStart(requireContext(), trackFromPath, if (fromScroll) "scroll" else null)
                    // The start time is taken on subscribe. The success, failure and dispose
                    // durations are all measured from here.
                    requestStartTime = SystemClock.elapsedRealtime()
                }
                .doOnDispose {
                    MomentTracker.trackRefreshDispose(requireContext(), SystemClock.elapsedRealtime() - requestStartTime, 1, trackFromPath, if (fromScroll) "scroll" else null)
                }
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe()
    }

    fun switchMoment(newMomentId: String) {
        // The state is read before forcing the spinner on. For the same id, a running load is not
        // started twice.
        val wasRefreshing = binding.refreshLayout.isRefreshing
        binding.refreshLayout.isRefreshing = true
        if (momentId != newMomentId) {
            // The listener moves to the new query; the old results would otherwise keep triggering
            // syncs.
            momentList.removeAllChangeListeners()
            momentId = newMomentId
            // Resetting to -1 lets the first updateTime of the new moment trigger a sync.
            currentUpdateTime = -1
            momentList = MomentQueries.findMoments(realm, momentId, true)
            adapter.isUseEmpty(false)
            adapter.setNewData(momentList)
            momentList.addChangeListener(realmListener)
            // The old load is cancelled before the new one starts, so a late result for the
            // previous id cannot be applied.
            refreshDisposable.dispose()
            loadMoments()
        } else {
            if (wasRefreshing.not()) {
                loadMoments()
            }
        }
        syncMomentUpdates()
    }

    private fun syncMomentUpdates() {
        MomentQueries.fetchUpdates().onErrorReturnItem(false).subscribe()
    }

    fun showStatusMessage(showStatus: Int) {
        // A showStatus of 20 shows the deleted text. Any other value shows the not-visible text.
        ToastUtils.show(context, if (showStatus == 20) R.string.moment_deleted else R.string.moment_not_visible)
        navigateUp()
    }

    private object MomentIdsLoader : Function<ArrayList<String>, Observable<List<MomentBean>>> {
        override fun apply(ids: ArrayList<String>) = MomentApi.getMoments(ids)
    }

    private object FirstMomentSelector : Function<List<MomentBean>, MomentBean> {
        override fun apply(list: List<MomentBean>) = list[0]
    }

    private object AlwaysTrueMapper : Function<MomentBean, Boolean> {
        override fun apply(result: MomentBean) = true
    }

    companion object {

    }
}
