/*
 * Shows one moment, chosen by the "arg_id" argument, from a live Realm query, and refreshes it
 * from the server when the view opens, on pull-to-refresh and on switchMoment. onViewCreated binds
 * the Realm results to the adapter and starts loadMoments. loadMoments fetches the bean, marks the
 * moment log read, and either closes the page (invalid moment) or shows an error view when nothing
 * is stored locally. The Realm listener and the network chain share currentUpdateTime, so each
 * server update time is marked read once. switchMoment disposes refreshDisposable, which the
 * loadMoments call in onViewCreated assigns first.
 */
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
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.base.BaseBindingFragment
import androidx.navigation.fragment.findNavController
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
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrResId
import com.cyvabex.R
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.databinding.FragmentMomentDetailBinding
import com.cyvabex.databinding.LayoutErrorMomentDetailBinding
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
    private lateinit var momentList: RealmResults<Moment>
    /**
     * -1 means no update time has been marked read yet; it is compared with serverUpdateTime and
     * updateTime, and switchMoment resets it.
     */
    private var currentUpdateTime: Long = -1

    private lateinit var realmListener: RealmAdapterListener<Moment>
    private lateinit var refreshDisposable: Disposable
    /**
     * Set when the load subscribes; the ok, fail and cancel events report elapsed time measured
     * from it.
     */
    private var requestStartTime: Long = 0L

    override fun getPageName(): String {
        return "momentDetail"
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newMomentsPage(trackFromPath, trackFrom, "moments")
        setHasOptionsMenu(true)
        // A missing "arg_id" argument throws here.
        momentId = requireArguments().getString("arg_id")!!
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getString(R.string.more)).apply {
            icon = AppCompatResources.getDrawable(
                requireContext(),
                this@MomentDetailNavFragment.getAttrResId(R.attr.moreIcon)
            )
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            clicksMenuItem(this) {
                newMomentsAction(trackFromPath, trackFrom, "more", "moments")
                // Uses the first moment directly, because onPrepareOptionsMenu enables this item
                // only when a first moment exists.
                adapter.showMore(binding.toolbar.findViewById(this.itemId), momentList[0]!!)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val moment = momentList.first(null)
        // An empty list, or a moment not created by the current user, leaves the item disabled.
        menu.findItem(Menu.FIRST)?.isEnabled = moment?.let { it.isSelfCreator() } ?: false
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLoaded(true)
        momentList = getMomentDetailList(realm, momentId, true)
        adapter = MomentListAdapter(momentList, this)
        adapter.onItemChildClickListener = adapter
        adapter.bindToRecyclerView(binding.recyclerView)
        // On each Realm change, marks the first moment read only when its serverUpdateTime differs
        // from the last one handled. For example, notifications at times 100, 100 and 120 give two
        // mark-read calls.
        realmListener = object : RealmAdapterListener<Moment>(adapter, 0, "MomentDetail") {
            override fun onDataChanged(results: RealmResults<Moment>) {
                results.first(null)?.let {
                    if (currentUpdateTime != it.serverUpdateTime) {
                        currentUpdateTime = it.serverUpdateTime
                        onMomentLogMarkReadObservable(realm, it.momentId, it.serverUpdateTime).subscribe()
                    }
                }
            }
        }
        momentList.addChangeListener(realmListener)
        binding.refreshLayout.setOnRefreshListener(this)

        // syncMomentUpdates applies pushed log data, and loadMoments fetches from the server.
        syncMomentUpdates()
        loadMoments()

        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDestroyView() {
        // Removed here because the RecyclerView goes away with the view, while the listener object
        // lives as long as the fragment.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                newMomentsAction(trackFromPath, trackFrom, "scroll", "moments")
            }
        }
    }

    override fun onRefresh() {
        loadMoments(true)
    }

    fun loadMoments(fromScroll: Boolean = false) {
        // Wraps the single id in a list for MomentIdsLoader, then keeps the first returned bean.
        // Disposal is tied to DESTROY_VIEW and is also stored for switchMoment.
        refreshDisposable = Observable.just(arrayListOf(momentId))
                .compose(ioTransformer())
                .flatMap(MomentIdsLoader)
                .map(FirstMomentSelector)
                .flatMap { momentBean ->
                    if (momentBean.showStatus != 0 && currentUpdateTime != momentBean.updateTime) {
                        // Marks the log read only for a non-zero showStatus with a new update
                        // time. doOnSubscribe records the time first, so the Realm listener, which
                        // checks the same field, treats it as handled. In every other case the
                        // bean passes through unchanged.
                        onMomentLogMarkReadObservable(realm, momentBean.momentId, momentBean.updateTime).map { _ -> momentBean }.doOnSubscribe {
                            currentUpdateTime = momentBean.updateTime
                        }
                    } else {
                        Observable.just(momentBean)
                    }
                }
                .doOnNext {
                    // Invalidating the menu reruns onPrepareOptionsMenu, so the "more" item tracks
                    // the newly loaded moment.
                    binding.refreshLayout.isRefreshing = false
                    requireActivity().invalidateOptionsMenu()
                    newMomentsLoadOk(SystemClock.elapsedRealtime() - requestStartTime, 1, trackFromPath, if (fromScroll) "scroll" else null, "moments")
                }
                .doOnNext {
                    // A bean that fails isValid shows a toast and leaves the page through
                    // showStatusMessage.
                    if (!it.isValid()) showStatusMessage(it.showStatus)
                }
                .map(AlwaysTrueMapper)
                .doOnError {
                    binding.refreshLayout.isRefreshing = false
                    // The failure is reported as "not_connected" when the network is unavailable
                    // or the client is reconnecting; otherwise the error message is reported.
                    newMomentsLoadFail(
                        SystemClock.elapsedRealtime() - requestStartTime, 0,
                        if (!NetworkUtils.isNetworkAvailable(requireContext()) || MtcCli.Mtc_CliIsReconning()) "not_connected" else it.message.checkNullToNone(),
                        trackFromPath, if (fromScroll) "scroll" else null, "moments"
                    )
                }
                .doOnError {
                    // The error view appears only when nothing is stored locally, and it is
                    // inflated once (emptyViewCount is 0). Its retry button reloads with
                    // fromScroll false.
                    if (momentList.isEmpty()) {
                        adapter.isUseEmpty(true)
                        if (adapter.emptyViewCount == 0) adapter.emptyView = DataBindingUtil.inflate<LayoutErrorMomentDetailBinding>(
                            layoutInflater, R.layout.layout_error_moment_detail, null, false
                        ).also { it.tvTryAgain.setOnClickListener { loadMoments() } }.root
                    }
                }
                .onErrorReturnItem(false)
                .doOnSubscribe {
                    // Turns on the spinner, logs the load, and starts the timer used by the later
                    // events.
                    binding.refreshLayout.isRefreshing = true
                    newMomentsLoad(trackFromPath, if (fromScroll) "scroll" else null, "moments")
                    requestStartTime = SystemClock.elapsedRealtime()
                }
                .doOnDispose {
                    // Runs when the view is destroyed or when switchMoment disposes an in-flight
                    // load.
                    newMomentsLoadCancel(SystemClock.elapsedRealtime() - requestStartTime, 1, trackFromPath, if (fromScroll) "scroll" else null, "moments")
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    fun switchMoment(newMomentId: String) {
        // Read before the spinner is forced on, so that repeating the same id does not start a
        // second load while one is already running.
        val wasRefreshing = binding.refreshLayout.isRefreshing
        binding.refreshLayout.isRefreshing = true
        if (momentId != newMomentId) {
            // For a new id, detaches the old query, resets the marked time so the new moment gets
            // marked, rebinds the adapter and reattaches the same listener. It then cancels any
            // pending load and starts a fresh one.
            momentList.removeAllChangeListeners()
            momentId = newMomentId
            currentUpdateTime = -1
            momentList = getMomentDetailList(realm, momentId, true)
            // Hides any error view left from the previous moment until a new load fails.
            adapter.isUseEmpty(false)
            adapter.setNewData(momentList)
            momentList.addChangeListener(realmListener)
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
        // Errors become false, so nothing reaches the empty subscribe.
        handleMomentLogPushData().onErrorReturnItem(false).subscribe()
    }

    fun showStatusMessage(showStatus: Int) {
        // A showStatus of 20 shows the deleted message; any other value shows the not-visible
        // message. Both then navigate up.
        ToastUtils.fail(context, if (showStatus == 20) R.string.moment_deleted else R.string.moment_not_visible)
        findNavController().navigateUp()
    }

    private object MomentIdsLoader : Function<ArrayList<String>, Observable<List<MomentBean>>> {
        override fun apply(ids: ArrayList<String>) = getMomentDetailList("moment", ids)
    }

    private object FirstMomentSelector : Function<List<MomentBean>, MomentBean> {
        /**
         * An empty result throws here, and the error handlers in loadMoments deal with it.
         */
        override fun apply(list: List<MomentBean>) = list[0]
    }

    private object AlwaysTrueMapper : Function<MomentBean, Boolean> {
        /**
         * Turns success into true, so the chain emits Booleans that match
         * onErrorReturnItem(false).
         */
        override fun apply(result: MomentBean) = true
    }

    companion object {

    }
}
