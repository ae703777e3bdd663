/*
 * Shows one row per live-location sharing, with the recipient's avatar, name, status and distance.
 * Row 0 holds the current user's own sharing, and its location is the origin for the distance
 * shown on every other row. A new list is applied through the diff callback. Partial refreshes use
 * two payload keys, which let convertPayloads rebind only the status or only the distance text
 * instead of the whole row.
 */
package com.zenrimex.cyvabex.livelocation

import com.cyvabex.R
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTNameTextView

import display.getDisplayName

class JTLiveLocationAdapter(data: List<JTLiveLocationSharing>) :
    BaseQuickAdapter<JTLiveLocationSharing, BaseViewHolder>(R.layout.item_jt_live_location_status, data) {

    /**
     * Matches rows by recipient uid and treats a row as unchanged only if both share statuses and
     * both location update times are equal.
     */
    class DiffCallback(data: List<JTLiveLocationSharing>) :
        BaseQuickDiffCallback<JTLiveLocationSharing>(data) {

        override fun areItemsTheSame(oldItem: JTLiveLocationSharing, newItem: JTLiveLocationSharing): Boolean {
            return oldItem.toUser.uid == newItem.toUser.uid
        }

        override fun areContentsTheSame(
            oldItem: JTLiveLocationSharing,
            newItem: JTLiveLocationSharing
        ): Boolean {
            // Coordinates are not compared, so a location that moves while both update times stay
            // the same is treated as unchanged and is not rebound.
            return oldItem.fromUser.shareStatus == newItem.fromUser.shareStatus &&
                    oldItem.toUser.shareStatus == newItem.toUser.shareStatus &&
                    oldItem.toUser.location?.updateTime == newItem.toUser.location?.updateTime &&
                    oldItem.toUser.location?.updateTimeValue == newItem.toUser.location?.updateTimeValue
        }

        override fun getChangePayload(
            oldItem: JTLiveLocationSharing,
            newItem: JTLiveLocationSharing
        ): Any {
            // Every content change maps to the sharing-update payload, so changed rows rebind only
            // the status and distance, never the avatar or name.
            return KEY_PAYLOAD_SHARING_UPDATE
        }
    }

    override fun convert(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        bindUser(holder, sharing)
        bindStatus(holder, sharing)
    }

    fun bindUser(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        val user = sharing.toUser.serverFriend
        (holder.getView<AvatarView>(R.id.avatar)).loadAvatar(user)
        val nameView = holder.getView<JTNameTextView>(R.id.name)
        // When the row belongs to the signed-in profile, a self label is added to the display
        // name.
        nameView.text = if (user.getUid() == JTProfileManager.getInstance().getUid()) {
            mContext.getString(R.string.nameWithLabel, getDisplayName(user), mContext.getString(R.string.selfLabel))
        } else {
            getDisplayName(user)
        }
        nameView.setStatusObject(user)
    }

    fun bindStatus(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        // Only the share status "start" shows an address or distance; any other value shows the
        // sharing-stopped text.
        if (sharing.toUser.shareStatus == "start") {
            if (sharing.toUser.location != null) {
                // A location with a null addressShort falls back to the no-address text.
                sharing.toUser.location.addressShort?.let { addressShort ->
                    holder.setText(
                        R.id.status, mContext.getString(
                            R.string.addressWithTime,
                            addressShort,
                            LocationHelper.formatTime(mContext, sharing.toUser.location.updateTime)
                        )
                    )
                } ?: holder.setText(R.id.status, R.string.noAddress)

                // Row 0 is the origin for distances, so it never shows a distance to itself. Other
                // rows show one only when row 0 has a location.
                val myLocation = if (holder.absoluteAdapterPosition > 0) getMyLocation() else null
                if (myLocation != null) {
                    holder
                        .setGone(R.id.distance, true)
                        .setText(
                            R.id.distance,
                            LocationHelper.formatDistance(
                                mContext,
                                LocationHelper.latLngOf(myLocation.latitude, myLocation.longitude),
                                LocationHelper.latLngOf(
                                    sharing.toUser.location.latitude,
                                    sharing.toUser.location.longitude
                                )
                            )
                        )
                } else {
                    holder
                        .setGone(R.id.distance, false)
                }
            } else {
                holder
                    .setText(
                        R.id.status,
                        if (holder.absoluteAdapterPosition <= 0 && LocationHelper.isLocationEnabled(mContext)) R.string.locating else R.string.locationUnavailable
                    )
                    .setGone(R.id.distance, false)
            }
        } else {
            holder
                .setText(R.id.status, R.string.sharingStopped)
                .setGone(R.id.distance, false)
        }
    }

    /**
     * A non-null list is diffed against the current data. With null, every existing row gets a
     * status-only rebind, and an empty adapter sends no notification.
     */
    fun updateData(list: List<JTLiveLocationSharing>? = null) {
        if (list != null) {
            setNewDiffData(DiffCallback(list), true)
        } else {
            if (itemCount > 0) {
                notifyItemRangeChanged(0, itemCount, KEY_PAYLOAD_SHARING_UPDATE)
            }
        }
    }

    /**
     * Always rebinds row 0's status. With scopeUpdate, every later row that is sharing and has a
     * location also recomputes its distance, because those distances depend on row 0's location.
     */
    fun refreshMySharing(scopeUpdate: Boolean = false) {
        notifyItemChanged(0, KEY_PAYLOAD_SHARING_UPDATE)
        if (scopeUpdate) {
            for ((i, item) in mData.withIndex()) {
                if (i > 0 &&
                    item.toUser.shareStatus == "start" &&
                    item.toUser.location != null
                ) {
                    notifyItemChanged(i, KEY_PAYLOAD_MY_SHARING_UPDATE)
                }
            }
        }
    }

    /**
     * Registers the avatar as a child click target, so avatar taps reach the item child click
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            addOnClickListener(R.id.avatar)
        }
    }

    /**
     * If both payloads are queued, only bindStatus runs. It still recomputes the distance for rows
     * after the first.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: JTLiveLocationSharing, payloads: MutableList<Any>) {
        if (payloads.contains(KEY_PAYLOAD_SHARING_UPDATE)) {
            bindStatus(holder, item)
        } else if (payloads.contains(KEY_PAYLOAD_MY_SHARING_UPDATE)) {
            updateDistanceText(holder, item)
        }
    }

    /**
     * Unlike bindStatus, this does not check the row position. When the origin exists but this row
     * is not sharing or has no location, the distance view is left as it was.
     */
    fun updateDistanceText(holder: BaseViewHolder, sharing: JTLiveLocationSharing) {
        val myLocation = getMyLocation()
        if (myLocation != null &&
            sharing.toUser.shareStatus == "start" &&
            sharing.toUser?.location != null
        ) {
            holder
                .setGone(R.id.distance, true)
                .setText(
                    R.id.distance,
                    LocationHelper.formatDistance(
                        mContext,
                        LocationHelper.latLngOf(myLocation.latitude, myLocation.longitude),
                        LocationHelper.latLngOf(
                            sharing.toUser.location.latitude,
                            sharing.toUser.location.longitude
                        )
                    )
                )
        } else if (myLocation == null) {
            holder
                .setGone(R.id.distance, false)
        }
    }

    /**
     * Returns null when there is no first row or that row has no location.
     */
    fun getMyLocation(): JTLiveLocation? {
        return getItem(0)?.toUser?.location
    }

    companion object {
        /**
         * Payload keys passed with partial notifications and matched in convertPayloads.
         */
        private const val KEY_PAYLOAD_SHARING_UPDATE = "sharingUpdate"
        private const val KEY_PAYLOAD_MY_SHARING_UPDATE = "mySharingUpdate"
    }
}
