/*
 * Turns a share response into list updates, call logs and a failure dialog, then emits a single
 * true. For each successful uid it logs a call and rebuilds the adapter's list without its first
 * item. Matching sharings are replaced in place by "start" copies, and unmatched uids get new
 * temporary sharings inserted near the front with zIndex values above the second item's. The
 * rebuilt list goes to updateSharingList. Failed uids produce one plural share-failed dialog
 * listing the names found in personSource.persons.
 */
package com.zenrimex.cyvabex.livelocation

import com.cyvabex.R
import be.CallLogRecorder
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationShareResponseData
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import dg.PersonSource
import ic.MessageDialog
import sj.Observable
import sj.ObservableSource

class ShareLocationResponseMapper(
    private val fragment: JTLiveLocationSupportFragment,
    private val personSource: PersonSource
) : Function1<JTLiveLocationShareResponseData, ObservableSource<Boolean>> {

    override fun invoke(responseData: JTLiveLocationShareResponseData): ObservableSource<Boolean> {
        // 分享到他人成功
        if (responseData.successUserList.isNotEmpty()) {
            // new sharings get zIndex values above the one of the second item
            val adapter = JTLiveLocationSupportFragment.getAdapterFor(fragment)
            if (null != adapter) {
                // For example, if the second item's zIndex is 4 (or it is missing, which also
                // gives 4) and there are 3 successes, this gives 7; new sharings at indexes 0, 1
                // and 2 get 7, 6 and 5.
                val balloonZIndex =
                    (adapter.getItem(1)?.toUser?.zIndex ?: 4.toFloat()) + responseData.successUserList.size.toFloat()
                val sharingList = adapter.data.toTypedArray()
                val newSharingList = ArrayList(sharingList.toList())
                // The first adapter item is dropped from the rebuilt list, so the adapter must
                // hold at least one item or removeAt throws.
                newSharingList.removeAt(0)
                // first throws if a successful uid has no matching person, unlike the firstOrNull
                // lookup used for failures.
                responseData.successUserList.forEachIndexed { index, uid ->
                    val person = personSource.persons.first { it.uid == uid }
                    // add call log
                    CallLogRecorder.record(
                        CallLog.create(
                            person, "LiveLocation",
                            fragment.getString(R.string.live_location_call_log_text, fragment.getString(R.string.cyvabex_live_location_name))
                        )
                    )
                    val tempSharing = newSharingList.find {
                        it.toUser.uid == uid
                    }
                    if (null != tempSharing) {
                        // Removing and re-adding at the same index keeps the sharing's position in
                        // the list.
                        val tempIndex = newSharingList.indexOf(tempSharing)
                        newSharingList.remove(tempSharing)
                        newSharingList.add(
                            tempIndex,
                            JTLiveLocationSharing.createTempCopySharing(tempSharing, "start")
                        )

                    } else {
                        // add temp sharing
                        val newSharing = JTLiveLocationSharing.createTempStartSharing(person)
                        newSharing.toUser.zIndex = balloonZIndex - index.toFloat()
                        newSharingList.add(index, newSharing)
                    }
                }
                fragment.updateSharingList(newSharingList)
            }
        }
        if (responseData.failUserList.isNotEmpty()) {
            val stringBuilder = StringBuilder()
            // failCount includes uids with no known person and picks the plural form, even though
            // those uids add no name.
            val failCount = responseData.failUserList.size
            responseData.failUserList.forEachIndexed { index, uid ->
                val person = personSource.persons.firstOrNull { it.uid == uid }
                if (null != person) {
                    stringBuilder.append(person.displayName)
                    if (index < failCount - 1) {
                        stringBuilder.append(", ")
                    }
                }
            }

            MessageDialog.Builder(fragment)
                .setMessage(
                    fragment.resources.getQuantityString(
                        R.plurals.shareFailed,
                        failCount, stringBuilder.toString()
                    )
                )
                .setPositiveButton(fragment.getString(R.string.OK))
                .setCancelable()
                .setCanceledOnTouchOutside()
                .show()
        }
        // Emits true whether or not any share failed; failures are reported only through the
        // dialog.
        return Observable.just(true)
    }
}
