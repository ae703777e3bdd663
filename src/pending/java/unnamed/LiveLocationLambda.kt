package unnamed

import com.cyvabex.R
import android.view.Gravity
import android.view.ViewGroup
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.view.loadingbtn.JTProgressBar

@Suppress("DEPRECATION", "UNCHECKED_CAST", "UNUSED_PARAMETER")
class LiveLocationLambda(
    private val fragment: JTLiveLocationSupportFragment,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * One class serves several callbacks; kind picks the handler and p1 is cast to that handler's
     * type, so a wrong kind with a mismatched value throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 ->
                focusSharing(p1 as List<JTLiveLocationSharing>)

            1 ->
                onLoadingFinished(p1 as Boolean?)

            2 ->
                onLoadingFailed(p1 as Throwable?)

            3 ->
                showLoadingFooter(p1 as al2?)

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
        // Nothing is focused when no focus uid is set or no filtered sharing matches it.
        val focusUid = fragment.focusUid ?: return
        val sharing = sharings.firstOrNull { it.toUser.uid == focusUid }
        if (sharing != null) {
            fragment.focusSharing(sharing)
        }
    }

    private fun onLoadingFinished(p1: Boolean?) {
        // Both the finish and the failure paths remove the loading footer, so the spinner never
        // stays after loading ends.
        fragment.adapter!!.removeAllFooterView()
    }

    private fun onLoadingFailed(p1: Throwable?) {
        fragment.adapter!!.removeAllFooterView()
    }

    /**
     * Adds a 40dp centered spinner with 16dp vertical margins and 4dp padding as the list footer.
     */
    private fun showLoadingFooter(p1: al2?) {
        val progressBarMaterial = JTProgressBar(fragment.requireContext())
        val padding = 4.dp
        progressBarMaterial.setPadding(padding, padding, padding, padding)
        progressBarMaterial.setProgressBarColor(getAttrColor(fragment, R.attr.purple))
        fragment.adapter!!.addFooterView(progressBarMaterial)
        fragment.adapter!!.footerLayout.gravity = Gravity.CENTER
        val params = progressBarMaterial.layoutParams as ViewGroup.MarginLayoutParams
        params.width = 40.dp
        params.height = 40.dp
        params.topMargin = 16.dp
        params.bottomMargin = 16.dp
        progressBarMaterial.layoutParams = params
    }

    private fun autoShareIfNeeded(p1: List<*>): s48 {
        val arguments = fragment.arguments
        // Auto-share runs only when the arg_kids_auto_share argument is true; otherwise a single
        // false is emitted.
        return if (arguments != null && arguments.getBoolean("arg_kids_auto_share")) {
            val permission = JTLiveLocationSupportFragment.checkLocationPermission(fragment.requireContext())
            val onFinished = LiveLocationLambda(fragment, 1)
            val withResult: s48 = a68(permission, { onFinished(it) }, hhd.d, hhd.c)
            val onFailed = LiveLocationLambda(fragment, 2)
            val withError = withResult.m { onFailed(it) }
            val mapped = z68(withError, LiveLocationMapper(fragment, 6), 1)
            val onSubscribe = LiveLocationLambda(fragment, 3)
            d58(mapped, { onSubscribe(it) }, hhd.c, 2)
        } else {
            s48.v(false)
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
                    val addressPair = toLatLng(location.latitude, location.longitude).toAddressLines()
                    // The address fields are set to null when no address lines are found.
                    location.addressShort = addressPair?.get(0)
                    location.addressLong = addressPair?.get(1)
                    location.updateTimeValue = formatTime(location.updateTime)
                }
            }
        }

        // Data is saved even for an empty list, so a previously saved list is overwritten.
        fragment.profile.put(va4().h(p1), "liveLocationSharingData")
    }

    private fun refreshSharingViews(p1: Throwable?) {
        val adapter = fragment.adapter
        if (adapter != null) {
            val itemCount = adapter.itemCount
            // Items are refreshed with the "sharingUpdate" payload only when the list is
            // non-empty.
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
        // The per-sharing check chain runs only while sharingsChecked is false.
        if (!fragment.sharingsChecked) {
            val source = s48.s(*sharings.toTypedArray())
            val first = LiveLocationSharingAction(fragment, 10)
            val mapped: s48 = v48(source, { first(it) }, 3)
            val second = LiveLocationSharingAction(fragment, 11)
            val checked = mapped.h { second(it) }
            val third = LiveLocationSharingAction(fragment, 12)
            val handled = d58(checked, { third(it) }, hhd.c, 2)
            v48(handled, LiveLocationFragmentAction(fragment, 1), 2).G()
        }
        // Counts sharings started by others toward a user other than the current profile.
        val count = sharings.count {
            it.fromUser.shareStatus == "start" && it.toUser.uid != profile.uid
        }
        profile.put(count, "liveLocationSharingCount")
    }

    private fun loadSharings(p1: LiveLocationRequest): Any? {
        val source = prepareSource(false, s48.v(true))
        val firstCheck = LiveLocationCheck(9)
        val checked = source.q { firstCheck(it) }
        val secondCheck = LiveLocationCheck(10)
        val mapped = checked.w { secondCheck(it) }
        val scheduled = applyForeground(applyBackground(mapped))
        val onData = LiveLocationLambda(fragment, 5)
        // Each loaded list is stored by kind 5 before the later steps see it.
        val loaded = a68(scheduled, { onData(it) }, hhd.d, hhd.c).f(LiveLocationOperator(10))
        val consumed: s48 = d58(loaded, { LiveLocationLambdas.loadedConsumer(it) }, hhd.c, 2)
        val onError = LiveLocationLambda(fragment, 6)
        val observed = consumed.m { onError(it) }.C(g68.a)
        val onCount = LiveLocationLambda(fragment, 7)
        // After errors are handled by kind 6, kind 7 updates the sharing count from each list.
        val counted: s48 = a68(observed, { onCount(it) }, hhd.d, hhd.c)
        val result = counted.w(LiveLocationMapper(LiveLocationLambdas.resultMapper, 7))
        return z68(result, LiveLocationMapper(LiveLocationLambdas.fallbackMapper, 7), 4)
            .L(RxBus.instance.toObservable(JTLiveLocationSupportFragment.Companion::class.java))
    }
}
