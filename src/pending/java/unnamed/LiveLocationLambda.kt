/*
 * Collects the live-location fragment's Rx callbacks in one callable class, which chooses its
 * action by kind. The fallback kind builds the sharing-list load: it feeds each list to kind 5
 * (stores it in the profile), kind 7 (counts active sharings) and, on error, kind 6 (refreshes
 * views). autoShareIfNeeded wraps the permission check with kinds 3, 1 and 2, which add the
 * loading footer on subscribe and remove it on a result or an error. All state is read from and
 * written to the fragment: its adapter, profile, focus uid, focus view and sharingsChecked flag.
 * Each input is cast without a check, so a wrong type throws ClassCastException.
 */
package unnamed

import com.cyvabex.R
import android.view.Gravity
import android.view.ViewGroup
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import io.reactivex.Observable
import com.zenrimex.cyvabex.rx.RxBus
import io.reactivex.disposables.Disposable
import com.google.gson.Gson

@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class LiveLocationLambda(
    private val fragment: JTLiveLocationSupportFragment,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Any kind outside 0 to 7, negative ones included, reaches loadSharings.
        return when (kind) {
            0 ->
                focusSharing(p1 as List<JTLiveLocationSharing>)

            1 ->
                onLoadingFinished(p1 as Boolean?)

            2 ->
                onLoadingFailed(p1 as Throwable?)

            3 ->
                showLoadingFooter(p1 as Disposable?)

            4 ->
                autoShareIfNeeded(p1 as List<*>)

            5 ->
                updateSharingData(p1 as List<JTLiveLocationSharing>)

            6 ->
                refreshSharingViews(p1 as Throwable?)

            7 ->
                updateSharingCount(p1 as List<JTLiveLocationSharing>)

            else ->
                loadSharings(p1 as LiveLocationRequest)
        }
    }

    private fun focusSharing(p1: List<JTLiveLocationSharing>) {
        val sharings = fragment.filterSharings(p1, true)
        // Nothing happens without a focus uid, or when no filtered sharing targets that uid.
        val focusUid = fragment.focusUid ?: return
        val sharing = sharings.firstOrNull { it.toUser.uid == focusUid }
        if (sharing != null) {
            fragment.focusSharing(sharing)
        }
    }

    private fun onLoadingFinished(p1: Boolean?) {
        // Needs the fragment's adapter to be set; otherwise the !! throws NullPointerException.
        fragment.adapter!!.removeAllFooterView()
    }

    private fun onLoadingFailed(p1: Throwable?) {
        fragment.adapter!!.removeAllFooterView()
    }

    private fun showLoadingFooter(p1: Disposable?) {
        // A new footer is added on every subscription, so repeated subscribes stack footers until
        // kind 1 or 2 removes them all.
        val progressBarMaterial = JTProgressBar(fragment.requireContext())
        val padding = fragment.dp2px(4f)
        progressBarMaterial.setPadding(padding, padding, padding, padding)
        progressBarMaterial.setProgressBarColor(fragment.getAttrColor(R.attr.purple))
        fragment.adapter!!.addFooterView(progressBarMaterial)
        fragment.adapter!!.footerLayout.gravity = Gravity.CENTER
        val params = progressBarMaterial.layoutParams as ViewGroup.MarginLayoutParams
        params.width = fragment.dp2px(40f)
        params.height = fragment.dp2px(40f)
        params.topMargin = fragment.dp2px(16f)
        params.bottomMargin = fragment.dp2px(16f)
        progressBarMaterial.layoutParams = params
    }

    private fun autoShareIfNeeded(p1: List<*>): Observable<*> {
        val arguments = fragment.arguments
        // When the arguments are missing or the flag is false, a single false is emitted and no
        // permission check runs.
        return if (arguments != null && arguments.getBoolean("arg_kids_auto_share")) {
            val permission = JTLiveLocationSupportFragment.checkLocationPermission(fragment.requireContext())
            val onFinished = LiveLocationLambda(fragment, 1)
            // The footer is removed on the first result or on an error, and it is added on
            // subscribe by kind 3.
            val withResult = permission.doOnNext { onFinished(it) }
            val onFailed = LiveLocationLambda(fragment, 2)
            val withError = withResult.doOnError { onFailed(it) }
            val mapped = z68(withError, LiveLocationMapper(fragment, 6), 1)
            val onSubscribe = LiveLocationLambda(fragment, 3)
            mapped.doOnSubscribe { onSubscribe(it) }
        } else {
            Observable.just(false)
        }
    }

    private fun updateSharingData(p1: List<JTLiveLocationSharing>) {
        if (p1.isNotEmpty()) {
            // earlier entries are drawn above later ones
            val zIndex = p1.size + 4f
            p1.forEachIndexed { index, sharing ->
                sharing.toUser.zIndex = zIndex - index
                val location = sharing.toUser.location
                if (location != null) {
                    // If no address lines come back, both the short and the long address become
                    // null.
                    val addressPair = toLatLng(location.latitude, location.longitude).toAddressLines()
                    location.addressShort = addressPair?.get(0)
                    location.addressLong = addressPair?.get(1)
                    location.updateTimeValue = formatTime(location.updateTime)
                }
            }
        }

        // The whole list is stored as JSON, even when it is empty.
        fragment.profile.put(Gson().toJson(p1), "liveLocationSharingData")
    }

    private fun refreshSharingViews(p1: Throwable?) {
        val adapter = fragment.adapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            // Items are refreshed with the "sharingUpdate" payload only when some exist; the focus
            // view is updated whenever the adapter is set.
            if (itemCount > 0) {
                adapter.notifyItemRangeChanged(0, itemCount, "sharingUpdate")
            }
            val focusView = fragment.focusView
            if (focusView != null) {
                focusView.updateSharings(adapter.data)
            }
        }
    }

    private fun updateSharingCount(p1: List<JTLiveLocationSharing>) {
        val sharings = fragment.filterSharings(p1, false)
        val profile = fragment.profile
        // The per-sharing check chain is built only while sharingsChecked is false.
        if (!fragment.sharingsChecked) {
            val source = Observable.fromIterable(sharings)
            val first = LiveLocationSharingAction(fragment, 10)
            val mapped = source.filter { first(it) as Boolean }
            val second = LiveLocationSharingAction(fragment, 11)
            val checked = mapped.h { second(it) }
            val third = LiveLocationSharingAction(fragment, 12)
            val handled = checked.doOnSubscribe { third(it) }
            v48(handled, LiveLocationFragmentAction(fragment, 1), 2).G()
        }
        // Example: of three sharings, two have status "start" and one of those targets the current
        // user, so the count is 1.
        val count = sharings.count {
            it.fromUser.shareStatus == "start" && it.toUser.uid != profile.uid
        }
        profile.put(count, "liveLocationSharingCount")
    }

    private fun loadSharings(p1: LiveLocationRequest): Any? {
        val source = prepareSource(false, Observable.just(true))
        val firstCheck = LiveLocationCheck(9)
        val checked = source.flatMap { firstCheck(it) as Observable<*> }
        val secondCheck = LiveLocationCheck(10)
        val mapped = checked.map { secondCheck(it) }
        val scheduled = applyForeground(applyBackground(mapped))
        val onData = LiveLocationLambda(fragment, 5)
        val loaded = scheduled.doOnNext { onData(it) }.compose(LiveLocationOperator(10))
        val consumed = loaded.doOnSubscribe { LiveLocationLambdas.loadedConsumer(it) }
        val onError = LiveLocationLambda(fragment, 6)
        // An error goes to kind 6, and then the stream ends empty instead of failing, so kind 7
        // does not run for that load.
        val observed = consumed.doOnError { onError(it) }.onErrorResumeNext(Observable.empty())
        val onCount = LiveLocationLambda(fragment, 7)
        val counted = observed.doOnNext { onCount(it) }
        val result = counted.map(LiveLocationMapper(LiveLocationLambdas.resultMapper, 7))
        // The load stops when RxBus emits an event of the fragment companion's class.
        return z68(result, LiveLocationMapper(LiveLocationLambdas.fallbackMapper, 7), 4)
            .takeUntil(RxBus.getInstance().toObservable(JTLiveLocationSupportFragment.Companion::class.java))
    }
}
