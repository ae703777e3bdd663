/*
 * Pairs a sender and a recipient of a live-location share and builds instances from the current
 * profile. Each factory sets the sender to the profile uid with ack true, so they differ only in
 * recipient and status. Objects.requireNonNull throws NullPointerException on any null profile or
 * person field.
 */
package com.zenrimex.cyvabex.http.model.livelocation

import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager

import java.util.Objects

import unnamed.LiveLocationMonitor

data class JTLiveLocationSharing(
    val fromUser: JTLiveLocationFromUser, val toUser: JTLiveLocationToUser
) {

    companion object {
        /**
         * The recipient is the current user too, placed at the last known location, with both
         * statuses "start".
         */
        fun createMySharing() : JTLiveLocationSharing {
            val fromUser = JTLiveLocationFromUser(true, "start", Objects.requireNonNull(ProfileManager.getInstance().uid))
            val toUser = JTLiveLocationToUser(
                LiveLocationMonitor.lastLiveLocation,
                Objects.requireNonNull(ProfileManager.getInstance().getNickName()),
                "start", Objects.requireNonNull(ProfileManager.getInstance().uid))
            // keep the own marker drawn above the others
            toUser.zIndex = Float.MAX_VALUE/4.0f
            toUser.serverFriend = ProfileManager.getInstance().toServerFriend()

            return JTLiveLocationSharing(fromUser, toUser)
        }

        /**
         * The recipient has no location yet and status "stop", while the sender is "start".
         */
        fun createTempStartSharing(person: Person): JTLiveLocationSharing {
            return JTLiveLocationSharing(
                JTLiveLocationFromUser(true, "start", Objects.requireNonNull(ProfileManager.getInstance().uid)),
                JTLiveLocationToUser(null, Objects.requireNonNull(person.nickName), "stop", Objects.requireNonNull(person.uid)))
        }

        /**
         * Shares the given recipient object, so zIndex or serverFriend changes show in both
         * sharings.
         */
        fun createTempCopySharing(sharing : JTLiveLocationSharing, shareStatus : String): JTLiveLocationSharing {
            return JTLiveLocationSharing(
                JTLiveLocationFromUser(true, shareStatus, Objects.requireNonNull(ProfileManager.getInstance().uid)),
                sharing.toUser)
        }
    }
}
