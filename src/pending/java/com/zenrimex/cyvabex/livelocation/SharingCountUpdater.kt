/*
 * Runs incoming sharings through the fragment's default filter, reports them as loaded unless the
 * fragment is loading, and saves a count to the profile manager.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

class SharingCountUpdater(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<List<JTLiveLocationSharing>, Unit> {


    override fun invoke(sharings: List<JTLiveLocationSharing>) {
        val filteredSharings = fragment.updateSharingListDefault(sharings)
        if (!fragment.isLoading) {
            fragment.onSharingListLoaded(filteredSharings)
        }
        fragment.profileManager.setSharingCount(filteredSharings.count {
            // Counts only sharings with status "start" whose target is not selfUid.
            it.fromUser.shareStatus == "start" && it.toUser.uid != fragment.profileManager.selfUid
        })
    }
}
