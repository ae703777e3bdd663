/*
 * Routes taps on chat list items to an action chosen by the call-log type. Only clicks on the
 * R.id.content child are handled. The tapped item's content or userData JSON is parsed to open one
 * of several targets: a user card, a doodle replay, an embedded map, group info or a join preview,
 * a scheduled conference, a nested chat history, or a media preview. Types that match no branch do
 * nothing.
 */
package com.zenrimex.cyvabex.im

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoSupportFragment
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.helpers.MapHelper
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.im.view.IMVoiceView
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity
import com.zenrimex.cyvabex.ui.group.GroupJoinPreviewActivity
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.ui.location.LocationData
import com.cyvabex.R
import unnamed.ChatSupportFragment
import org.json.JSONObject

class ChatListListener(private val fragment: BaseSupportFragmentKt) :
    BaseQuickAdapter.OnItemChildClickListener,
    ChatListAdapter.OnVoiceEventListener {
    override fun onVoiceMediaButtonClick(position: Int, value: Int) {

    }

    override fun onVoiceProgressChanged(
        position: Int,
        voiceView: IMVoiceView,
        progress: Int,
        fromUser: Boolean
    ) {

    }

    override fun onVoiceStartTrackingTouch(position: Int, voiceView: IMVoiceView) {

    }

    override fun onVoiceStopTrackingTouch(position: Int, voiceView: IMVoiceView) {

    }

    /**
     * Clicks on any other child id are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.content -> onItemContentClick(adapter, view, position)
        }
    }

    fun onItemContentClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A null item stops here; a non-null item that is not a CallLog would fail the cast.
        val item = adapter.getItem(position) as CallLog? ?: return
        when (item.type) {
            "NameCard" -> {
                // The person is tagged as coming from a name card on the im page before the user
                // screen opens.
                val person = MtcUserManager.nameCardJson2Person(item.content)
                person.putUserInfoAddFrom("Name Card").putUserInfoFromPage("im").putUserInfoPreviousPage("im")
                InfoActivity.launchUser(fragment, person)
            }
            "Doodle" -> {
                (adapter as ChatListAdapter).playDoodle(position, false)
            }
            "Location" -> {
                // A malformed content string makes the JSONObject constructor throw; absent fields
                // become an empty string from optString and NaN from optDouble.
                val locationJSONObject = JSONObject(item.content)
                MapHelper.getInstance().launchEmbeddedMapActivity(
                    fragment.requireContext(),
                    LocationData(
                        locationJSONObject.optString("name"),
                        locationJSONObject.optString("address"),
                        locationJSONObject.optDouble("latitude"),
                        locationJSONObject.optDouble("longitude")
                    )
                )
            }
            "GroupShare" -> {
                val info = JSONHelper.fromJson(item.userData, ServerGroupInviteInfo::class.java)
                // The Realm instance is closed by use once the lookup finishes.
                val hasGroup = RealmHelper.getInstance()
                    .use { ServerGroupHelpers.getGroupById(it, info.groupId) != null }
                // If the group is already stored locally, group info opens. Otherwise an expired
                // link shows a notice, and a live link opens the join preview.
                if (hasGroup) {
                    val person = Person.create(null, info.groupId, info.groupName)
                    GroupInfoActivity.launch(
                        fragment,
                        person
                    )
                } else if (ApiTimestamp.getTimestamp() > info.expiredDate) {
                    // The dialog only acknowledges the expiry; its result is subscribed to without
                    // a handler.
                    RxBasicConfirmDialog.Builder(fragment).setMessage(fragment.getString(R.string.group_shared_link_expired))
                        .setPositiveButtonText(fragment.getString(R.string.OK)).build().request().subscribe()
                } else {
                    GroupJoinPreviewActivity.launch(fragment.requireContext(), item)
                }
            }
            "ConfSchedule" -> {
                // The shared schedule info is converted into log form for the scheduled-conference
                // screen.
                val info = JSONHelper.fromJson(item.userData, ImConfScheduleInfo::class.java)
                ConfScheduledInfoSupportFragment.start(
                    fragment,
                    ConfScheduledUtils.info2Log(info),
                    false
                )
            }
            "ChatHistory" -> {
                // Opening a history from the main chat starts a new stack. Opening one from inside
                // a history keeps earlier arrays, so their fragments' indices still resolve.
                if (fragment is ChatSupportFragment) {
                    ChatHistorySupportFragment.clearNewChatHistory()
                }
                // A missing or malformed "chatList" returns without opening anything, but any
                // clearing done above has already happened.
                val chatListJSONArray = try {
                    JSONObject(item.content).getJSONArray("chatList")
                } catch (error: Throwable) {
                    return
                }
                ChatHistorySupportFragment.startNewChatHistory(fragment, chatListJSONArray)
            }
            in arrayOf("Photo", "Movie") -> {
                // The preview gets a single wrapper around the tapped view, with -1 as its index
                // argument.
                ImagePreviewActivity.launch(
                    fragment.requireActivity(),
                    mutableListOf<ImagePreviewActivity.MediaViewWrapper>().also {
                        it.add(ImagePreviewActivity.MediaViewWrapper(-1, view))
                    },
                    item
                )
            }
        }
    }
}
