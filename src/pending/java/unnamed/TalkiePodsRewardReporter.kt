/*
 * A view model that reports a TalkiePods reward claim to a parent and tells the UI the outcome
 * through resultChannel. reportRewardClaim checks kids mode and the pending flag, runs a
 * background request for the pods type, and if it returns true sends a JSON parental-control
 * message to the first server friend in Realm. Every path that completes posts one event, either
 * RewardReportFinished or RewardReportNoParent. launchReport starts this work in viewModelScope.
 */
package unnamed

import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrimex.cyvabex.realm.RealmHelper

import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods

class TalkiePodsRewardReporter(
    val viewModel: BaseViewModel
) : ViewModel() {
    /**
     * Copied once at construction, so later changes in the wrapped view model are not seen here.
     */
    val rewardPending = viewModel.rewardPending
    val resultChannel = EventLiveData<Any>()
    /**
     * A getter, so each read goes back to the wrapped view model.
     */
    val talkiePods: ROTalkiePods
        get() = viewModel.talkiePods
    var isEnabled = false
    var parentalEnabled = false

    suspend fun reportRewardClaim() {
        // Outside kids mode or without a pending reward, reports finished without sending
        // anything.
        if (!FeatureFlags.kidsMode || !rewardPending) {
            resultChannel.post(RewardReportFinished)
            return
        }
        val type = talkiePods.getType()
        // Any failure in the background check counts as not enabled.
        val enabled = try {
            // The request runs on the IO scheduler; a result that is not a Boolean fails the cast
            // and falls into the catch as false.
            CoroutineLauncher.withContext(IoScheduler.shared) {
                ApiRequests.requestBySession(type).execute()
            } as Boolean
        } catch (e: Throwable) {
            false
        }
        if (enabled) {
            val realm = RealmHelper.getInstance()
            // Only the first friend returned is messaged, so the list order decides the recipient.
            val serverFriend: ServerFriend? =
                ServerFriendUtils.getFriends(
                    realm, false
                ).firstOrNull()
            if (serverFriend != null) {
                val friendPerson = Person.from(serverFriend)
                val pods = talkiePods

                // Only the pods' Bluetooth MAC, name and type vary per call; every other slot is
                // null or a fixed value.
                val userDataBean = JTIMParentalControlUserDataBean(
                    "TalkiePodsControl",
                    null,
                    null,
                    null,
                    null,
                    "RewardClaimRequest",
                    null,
                    null,
                    null,
                    0L,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    pods.getBluetoothMac(),
                    pods.getBluetoothName(),
                    pods.getType(),
                    null,
                    1179614,
                    null
                )
                val reward = JsonHelper.toJson(
                    userDataBean
                )
                // Sent fire-and-forget; the finished event is posted without waiting for delivery.
                CallLogStore.sendMessage(friendPerson, "ParentalControl", reward).subscribe({}, {})
                resultChannel.post(RewardReportFinished)

            } else {
                // No friend found is reported separately so the UI can prompt for a parent.
                resultChannel.post(RewardReportNoParent)
            }
        } else {
            resultChannel.post(RewardReportFinished)
        }
    }

    /**
     * Returns at once; callers learn the outcome only from resultChannel.
     */
    fun launchReport() {
        // The reporter's own claim report, in the view model's scope.
        viewModelScope.launch { reportRewardClaim() }
    }
}
