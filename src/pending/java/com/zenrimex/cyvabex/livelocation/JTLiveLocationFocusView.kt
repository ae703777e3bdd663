/*
 * Shows one focused live location sharing as a panel: the friend's address and update time, the
 * distance from this device, a directions button and a start/stop toggle. The only mutable state
 * is focusSharing, and refreshViews redraws every widget from it. refreshViews runs once at
 * creation and again whenever the host pushes a new list through onSelfSharingsChanged,
 * onSharingRefreshed or onSharingUpdated. Start and stop clicks call the API through Rx, then
 * either update the entry in place or remove it. The host learns of each change only through the
 * three constructor callbacks.
 */
package com.zenrimex.cyvabex.livelocation

import com.cyvabex.R
import ad.DisplayNames
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import ch.LiveLocationFocusBinding
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager
import df.RxTransformers
import el.CollectionUtils
import ge.Analytics
import hc.ConfirmDialogFragment
import hc.Router
import ic.Dialogs
import java.util.Locale
import qg.GuideStateChecker
import qg.MapLauncher
import qg.ResourceUtils
import qg.ToastUtils
import qg.ViewUtils
import sj.Observable

/**
 * The view is built only in code from a fragment, so it has no (Context, AttributeSet)
 * constructor, and this suppresses the lint warning about that.
 */
@SuppressLint("ViewConstructor")
class JTLiveLocationFocusView(
    private val fragment: JTLiveLocationSupportFragment,
    private var focusSharing: JTLiveLocationSharing,
    private val onSharingChanged: (origin: JTLiveLocationSharing, updated: JTLiveLocationSharing) -> Unit,
    private val onSharingRemoved: (sharing: JTLiveLocationSharing) -> Unit,
    private val onCloseCallback: () -> Unit,
) : ConstraintLayout(fragment.requireContext()) {
    /**
     * With attachToRoot set to true, the layout's widgets become direct children of this
     * ConstraintLayout rather than a separate root.
     */
    private val binding =
        DataBindingUtil.inflate<LiveLocationFocusBinding>(
            LayoutInflater.from(context),
            R.layout.live_location_focus_view,
            this,
            true
        )

    /**
     * Listeners are wired first and refreshViews runs last, so the panel already reflects the
     * initial focusSharing when it is first drawn.
     */
    init {
        id = R.id.live_location_focus_view
        setBackgroundResource(R.drawable.live_location_focus_background)

        binding.closeButton.setOnClickListener { close() }

        binding.flDirectionsFocus.setOnClickListener { openDirections() }
        ViewUtils.applyPressEffect(binding.flDirectionsFocus)

        binding.tvShareFocus.setOnClickListener {
            // The toggle goes by fromUser.shareStatus. Any value other than "start" counts as not
            // sharing and offers to start; "start" offers to stop.
            if (focusSharing.fromUser.shareStatus != "start") {
                clickSharingStart()
            } else {
                clickSharingStop()
            }
        }
        ViewUtils.applyPressEffect(binding.tvShareFocus)

        refreshViews()
    }

    private fun refreshViews() {
        // When the focused entry's toUser is the signed-in user, the directions and share buttons
        // are hidden below and no distance is computed.
        val sharingSelf = (focusSharing.toUser.uid == JTProfileManager.getInstance().getUid())
        if (focusSharing.toUser.shareStatus == "start") {
            val location = focusSharing.toUser.location
            // The address and distance are shown only when toUser is sharing and has a location.
            // Every other case blanks the distance and disables directions.
            if (location != null) {
                // friend ジオデコ
                location.addressLong?.let { address ->
                    binding.tvAddress.text = String.format(
                        Locale.US,
                        "%1s\n%2s",
                        address,
                        LocationUtils.formatUpdateTime(
                            fragment.requireContext(),
                            location.updateTime
                        )
                    )
                } ?: run {
                    // Shown when a location exists but has no long address, so the update time is
                    // not shown either.
                    binding.tvAddress.setText(R.string.live_location_address_unknown)
                }

                // 距離
                val currentLocation = if (sharingSelf) null else LiveLocationTracker.getLastLocation()
                // If there is no last known device location, or the entry is the user's own, the
                // distance text is cleared instead.
                currentLocation?.let { current ->
                    LocationUtils.formatDistance(
                        fragment.requireContext(),
                        LocationUtils.toLatLng(current.latitude, current.longitude),
                        LocationUtils.toLatLng(location.latitude, location.longitude)
                    ).let { binding.tvDistance.text = it }
                } ?: run {
                    binding.tvDistance.text = ""
                }

                binding.flDirectionsFocus.isEnabled = true
            } else {
                // location 値なし
                val textRes = if (sharingSelf && LocationUtils.isLocationEnabled(fragment.requireContext())) {
                    R.string.live_location_locating
                } else {
                    R.string.live_location_location_unavailable
                }
                binding.tvAddress.setText(textRes)
                binding.tvDistance.text = ""
                binding.flDirectionsFocus.isEnabled = false
            }
        } else {
            // 共有していない
            binding.tvAddress.setText(R.string.live_location_not_sharing)
            binding.tvDistance.text = ""
            binding.flDirectionsFocus.isEnabled = false
        }
        // Same label and color rule as in updateShareStatus. A "start" status shows the stop label
        // in the stop color; anything else shows the start label in the primary text color.
        if (focusSharing.fromUser.shareStatus != "start") {
            binding.tvShareFocus.setTextColor(
                ResourceUtils.getAttrColor(
                    fragment,
                    android.R.attr.textColorPrimary
                )
            )
            binding.tvShareFocus.setText(R.string.live_location_start_sharing)
        } else {
            binding.tvShareFocus.setTextColor(ResourceUtils.getAttrColor(fragment, R.attr.liveLocationStopColor))
            binding.tvShareFocus.setText(R.string.live_location_stop_sharing)
        }

        binding.flDirectionsFocus.visibility = if (sharingSelf) View.GONE else View.VISIBLE
        binding.tvShareFocus.visibility = if (sharingSelf) View.GONE else View.VISIBLE

        // name
        binding.tvFriendName.text = DisplayNames.getDisplayName(focusSharing.toUser.serverFriend)
        binding.tvFriendName.setStatusObject(focusSharing.toUser.serverFriend)

    }

    /**
     * Applies only while the focused entry is the user's own. It then takes the first element of
     * the list as the new focus.
     */
    fun onSelfSharingsChanged(sharingList: List<JTLiveLocationSharing>) {
        if (focusSharing.toUser.uid == JTProfileManager.getInstance().getUid()) {
            focusSharing = CollectionUtils.first(sharingList)
            refreshViews()
        }
    }

    /**
     * Matches on the focused toUser uid. If that friend is no longer in the list, the panel asks
     * the host to close it instead of redrawing.
     */
    fun onSharingRefreshed(sharingList: List<JTLiveLocationSharing>) {
        val sharing = sharingList.firstOrNull { it.toUser.uid == focusSharing.toUser.uid }
        if (sharing != null) {
            focusSharing = sharing
            refreshViews()
        } else {
            onCloseCallback.invoke()
        }
    }

    /**
     * Matches on the given uid rather than the focused one, so a match replaces focusSharing with
     * that entry. When nothing matches, the view stays as it is.
     */
    fun onSharingUpdated(sharingList: List<JTLiveLocationSharing>, uid: String) {
        val sharing = sharingList.firstOrNull { it.toUser.uid == uid }
        if (sharing != null) {
            focusSharing = sharing
            refreshViews()
        }
    }

    /**
     * @param status start / stop
     */
    fun updateShareStatus(fragment: JTLiveLocationSupportFragment, status: String) {
        // Builds a copy of the current entry carrying the new status. Only the share button is
        // updated here, not the whole panel.
        val updatedSharing =
            JTLiveLocationSharing.createTempCopySharing(focusSharing, status)

        // The host gets the old and new entries before focusSharing is replaced, so it can still
        // find the original in its own list.
        onSharingChanged.invoke(focusSharing, updatedSharing)
        focusSharing = updatedSharing

        if (status != "start") {
            // stop
            binding.tvShareFocus.setTextColor(
                ResourceUtils.getAttrColor(
                    fragment,
                    android.R.attr.textColorPrimary
                )
            )
            binding.tvShareFocus.setText(R.string.live_location_start_sharing)
        } else {
            binding.tvShareFocus.setTextColor(ResourceUtils.getAttrColor(fragment, R.attr.liveLocationStopColor))
            binding.tvShareFocus.setText(R.string.live_location_stop_sharing)
        }
    }

    /**
     * Removal is reported before closing, so the host drops the entry while the panel still
     * exists.
     */
    private fun removeSharingAndClose() {
        onSharingRemoved.invoke(focusSharing)
        onCloseCallback.invoke()
    }

    private fun close() {
        onCloseCallback.invoke()
        Analytics.onLiveLocationFocusClosed()
    }

    /**
     * Does nothing without a location. refreshViews also disables the button in that case.
     */
    private fun openDirections() {
        val destination = focusSharing.toUser.location
        if (destination != null) {
            MapLauncher.openNavigation(context, destination.latitude, destination.longitude)
        }
    }

    /**
     * While the guide is active, a confirm dialog comes first, and its confirm chain requests
     * location permission. A denial emits true and ends without an API call. A grant runs
     * startLiveLocation, where an error shows a toast and is turned into true so the dialog chain
     * still completes. Without the guide, permission is requested directly, denials are filtered
     * out, and a progress indicator is shown around the call.
     */
    private fun clickSharingStart() {
        val fragment = fragment
        if (GuideStateChecker.isActive()) {
            Dialogs.Builder(fragment)
                .icon(ResourceUtils.getAttrResId(fragment, R.attr.liveLocationDialogIcon))
                .message(
                    fragment.getString(
                        R.string.live_location_start_sharing_confirm,
                        DisplayNames.getDisplayName(focusSharing.toUser.serverFriend)
                    )
                )
                .positiveText(fragment.getString(R.string.live_location_share))
                .negativeText(fragment.getString(R.string.cancel))
                .onConfirm(object : ConfirmDialogButtonClickFunction() {
                    // Progress is shown in the dialog itself as soon as the chain is subscribed.
                    override fun onClick(dialogFragment: ConfirmDialogFragment): Observable<Any?> {
                        return fragment.requestShareLocationDefault()
                            .flatMap { result ->
                                if (!result.granted) {
                                    Observable.just(true)
                                } else {
                                    startLiveLocation()
                                        .doOnError {
                                            ToastUtils.show(
                                                fragment.context,
                                                R.string.request_failed
                                            )
                                        }
                                        .onErrorReturnItem(true)
                                }
                            }
                            .doOnSubscribe { dialogFragment.showProgress() }
                    }
                })
                .build()
                .asObservable().subscribe()
        } else {
            fragment.requestShareLocationDefault()
                .filter { result -> result.granted }
                .flatMap {
                    startLiveLocation()
                        .doOnError { ToastUtils.show(fragment.context, R.string.request_failed) }
                        .onErrorReturnItem(true)
                        .doOnSubscribe { Router.showProgress(fragment) }
                        .doFinally { Router.hideProgress(fragment) }
                }
                .subscribe()
        }
    }

    private fun clickSharingStop() {
        val fragment = fragment
        // The stop confirmation is always shown; only its wording depends on the guide state.
        val text = fragment.getString(
            if (GuideStateChecker.isActive()) R.string.live_location_stop_sharing_confirm_guide else R.string.live_location_stop_sharing_confirm,
            DisplayNames.getDisplayName(focusSharing.toUser.serverFriend)
        )
        Dialogs.Builder(fragment)
            .icon(ResourceUtils.getAttrResId(fragment, R.attr.liveLocationDialogIcon))
            .message(text)
            .positiveText(fragment.getString(R.string.live_location_stop))
            .negativeText(fragment.getString(R.string.cancel))
            .onConfirm(object : ConfirmDialogButtonClickFunction() {
                override fun onClick(dialogFragment: ConfirmDialogFragment): Observable<Any?> {
                    // Errors are turned into a toast plus true, so the dialog's chain finishes
                    // normally even when the request fails.
                    return stopLiveLocation()
                        .doOnError { ToastUtils.show(fragment.context, R.string.request_failed) }
                        .onErrorReturnItem(true)
                        .doOnSubscribe { dialogFragment.showProgress() }
                }
            })
            .build()
            .asObservable().subscribe()
    }

    /**
     * Sends "start" for the focused toUser uid. A true result switches the button to its stop
     * state; false removes the entry and closes the panel. Either way the stream then emits true.
     */
    private fun startLiveLocation(): Observable<Boolean> {
        return ApiClientHelper.getApi()
            .liveLocationStatus(
                focusSharing.toUser.uid,
                "start",
            )
            .compose(RxTransformers.applySchedulers())
            .doOnNext { result ->
                if (result) {
                    updateShareStatus(fragment, "start")
                } else {
                    removeSharingAndClose()
                }
            }
            .map { true }
    }

    /**
     * Sends "stop" for the focused toUser uid and, like startLiveLocation, always maps the result
     * to true.
     */
    private fun stopLiveLocation(): Observable<Boolean> {
        return ApiClientHelper.getApi()
            .liveLocationStatus(
                focusSharing.toUser.uid,
                "stop",
            )
            .compose(RxTransformers.applySchedulers())
            .doOnNext { result ->
                if (result) {
                    // If the friend's side is also stopped, nothing is left to show, so the entry
                    // is removed and the panel closes. Otherwise only the button flips back to
                    // start.
                    if (focusSharing.toUser.shareStatus == "stop") {
                        removeSharingAndClose()
                    } else {
                        updateShareStatus(fragment, "stop")
                    }
                } else {
                    // A false result is treated the same as the entry no longer existing.
                    removeSharingAndClose()
                }
            }
            .map { true }
    }
}
