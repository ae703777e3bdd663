/*
 * Handles the confirm button for sharing live location with one friend by asking the server and
 * turning the reply into the dialog's Boolean result. The reply counts as a success when its
 * success list is not empty. On success it records a call log entry and pushes one temporary
 * "start" sharing into the fragment. Otherwise it shows a share-failed message naming the friend.
 * Side effects run on the main scheduler.
 */
package com.zenrimex.cyvabex.livelocation

import ad.displayName
import com.cyvabex.R
import be.CallLogRecorder
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.model.Person
import df.AppSchedulers
import hc.ConfirmDialogFragment
import ic.MessageDialog
import qg.ToastUtils
import sj.Observable

class ShareLocationConfirmClick(
    private val friend: ServerFriend,
    private val fragment: JTLiveLocationSupportFragment,
    private val sharing: JTLiveLocationSharing?
) : ConfirmDialogButtonClickFunction() {

    /**
     * Loading shows on subscribe. The error toast runs before onErrorReturnItem, so a failed
     * request and every reply both end as true.
     */
    override fun createObservable(dialogFragment: ConfirmDialogFragment): Observable<Boolean> {
        return ApiClientHelper.getInstance()
            .liveLocationShare(friend.uid)
            .map { it.successUserList.isNotEmpty() }
            .observeOn(AppSchedulers.main())
            .doOnError { ToastUtils.show(fragment.context, R.string.err_connect_failure) }
            .doOnNext { success ->
                if (success) {
                    // start temp sharing
                    val currentUser = Person.fromFriend(friend)
                    // add call log
                    CallLogRecorder.record(
                        CallLog.create(
                            currentUser, "LiveLocation",
                            fragment.getString(R.string.live_location_call_log_text, fragment.getString(R.string.cyvabex_live_location_name))
                        )
                    )
                    // A passed-in sharing is copied with "start". Without one, a new start sharing
                    // is built from the friend, and currentUser is asserted non-null.
                    val tempSharing =
                        sharing?.let { JTLiveLocationSharing.createTempCopySharing(it, "start") }
                            ?: JTLiveLocationSharing.createTempStartSharing(currentUser!!)
                    // The list passed holds only the temporary sharing.
                    fragment.updateSharingList(arrayListOf(tempSharing))
                } else {
                    // Quantity 1 selects the singular plural form, since only this one friend was
                    // asked.
                    MessageDialog.Builder(fragment)
                        .setMessage(fragment.resources.getQuantityString(R.plurals.shareFailed, 1, friend.displayName()))
                        .setPositiveButton(fragment.getString(R.string.OK))
                        .setCancelable()
                        .setCanceledOnTouchOutside()
                        .show()
                }
            }
            .map { true }
            .onErrorReturnItem(true)
            .doOnSubscribe { dialogFragment.showLoading() }
    }
}
