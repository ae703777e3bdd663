/*
 * Shows one person's info card and runs the actions offered on it. The top-level functions turn
 * uid, relation type and online state into visibility constants, texts, colors and drawables for
 * the layout. InfoFragment reads its arguments in onCreate. onViewCreated then runs initData,
 * which fills in group details, rebuilds person from the stored ServerFriend, registers Realm
 * listeners and binds an ObservablePerson, and then initViews, which wires throttled click streams
 * ending at DESTROY_VIEW. Changes to the stored friend, whether from its Realm listener or from
 * the delayed uid lookup, go through refreshObservablePerson, which copies changed fields into
 * both person and ObservablePerson. onDestroyView removes the listeners and the pending lookup.
 */
package com.zenrimex.cyvabex.ui.infocard

import unnamed.getDisplayName
import unnamed.ServerFriendUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.isCuteTheme
import com.cyvabex.R
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.avatar.AvatarPreviewActivity
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.Conversation
import com.zenrimex.cyvabex.calllog.OutCallConversation
import com.zenrimex.cyvabex.calllog.OutSMSConversation
import com.zenrimex.cyvabex.calllog.nameCardOutCallLog
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.db.FriendRequest
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.Tracker
import com.zenrimex.cyvabex.events.getNewAddFriendFromPage
import com.zenrimex.cyvabex.events.newAddFriendDetailPage
import com.zenrimex.cyvabex.events.newDetailAction
import com.zenrimex.cyvabex.events.newDetailPage
import com.zenrimex.cyvabex.events.newFriendRequestAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailAction
import com.zenrimex.cyvabex.events.newFriendRequestDetailPage
import com.zenrimex.cyvabex.events.newFriendRequestResult
import com.zenrimex.cyvabex.events.newAddFriendDetailAction
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.im.clearChats
import com.zenrimex.cyvabex.im.deleteCalls
import com.zenrimex.cyvabex.im.deleteChats
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.realm.markContactAsInvited
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxUidManager
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.rx.connectTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.DialogUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.SayHiAnimationUtils
import com.zenrimex.cyvabex.utils.ShortcutUtils
import com.zenrimex.cyvabex.utils.StringUtils
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.checkNullToNone
import com.zenrimex.cyvabex.utils.WebUtils
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import com.zenrimex.cyvabex.utils.toClipboard
import com.cyvabex.BR
import com.cyvabex.cloud.lemon.MtcConstants
import com.cyvabex.databinding.FragmentNavPersonInfoBinding
import com.cyvabex.databinding.HeaderFriendMoreOperationBinding
import com.cyvabex.databinding.HeaderFriendPhoneMoreOperationBinding
import com.cyvabex.ui.MtcCallDelegate
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.realm.RealmResults
import io.realm.Sort
import kotlin.properties.Delegates
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Visible only when uid is not the signed-in user's own uid and either passes Mtc_UserIsValidUid
 * or relationType is 13; for the own uid it is GONE whatever the relation type.
 */
fun getMoreVisibility(uid: String, relationType: Int): Int {
    return if (uid != JTProfileManager.getInstance().ueUid
            && (MtcExtUtils.Mtc_UserIsValidUid(uid)
            || relationType == 13))
        View.VISIBLE else View.GONE
}

/**
 * Visible only for uids that MtcExtUtils.isSystemUid accepts; every other uid gets GONE.
 */
fun getDelVisibility(uid: String): Int {
    return if (MtcExtUtils.isSystemUid(uid)) View.VISIBLE else View.GONE
}

// Online state 3 is shown as online, 1 as offline
fun getStatusText(context: Context, onlineState: Int, lastOnlineTime: Long, uid: String,
        relationType: Int): String {
    // The first matching branch wins: state 3, then any positive lastOnlineTime shown as a
    // formatted time, then state 1, then relation 13 with an invalid uid shown as waiting. For
    // example, state 1 with lastOnlineTime 5000 gives the time text, not offline. State 0 with
    // time 0 and relation 0 gives an empty string.
    return if (onlineState == 3) {
        context.getString(R.string.Account_status_online)
    } else if (lastOnlineTime > 0) {
        context.getString(R.string.Account_status_online_time,
                CallLogUtils.getTimeStringX(context, lastOnlineTime, false))
    } else if (onlineState == 1) {
        context.getString(R.string.Account_status_offline)
    } else if (relationType == 13
            && !MtcExtUtils.Mtc_UserIsValidUid(uid)) {
        context.getString(R.string.Waiting)
    } else {
        ""
    }
}

fun getStatusTextVisibility(onlineState: Int, lastOnlineTime: Long, uid: String,
        relationType: Int): Int {
    // Tests the same four conditions as getStatusText, so the view is GONE exactly when that
    // function falls through to its empty string.
    return if (onlineState == 3
            || lastOnlineTime > 0
            || onlineState == 1
            || (relationType == 13
            && !MtcExtUtils.Mtc_UserIsValidUid(uid))) {
        View.VISIBLE
    } else {
        View.GONE
    }
}

fun getStatusTextColor(context: Context, onlineState: Int): Int {
    // Only state 3 gets the success color from the theme; every other state, including 1, uses the
    // secondary text color.
    return context.getAttrColor(
            if (onlineState == 3)
                R.attr.conditionSuccessTextColor else android.R.attr.textColorSecondary)
}

// Relation type 16 shows the unblock action
fun getActionButtonDrawable(context: Context, relationType: Int): Drawable {
    var drawable: Drawable
    // Both icons come from theme attributes, and !! throws if the drawable cannot be resolved.
    // Outside the cute theme, the block icon is tinted with the primary text color and the
    // add-friend icon with themeColor, matching what getActionButtonTextColor gives the label. The
    // cute theme keeps the icons' own colors.
    if (relationType == 16) {
        drawable = ContextCompat.getDrawable(context,
                context.getAttrResId(R.attr.icInfoCardBlock))!!
        if (!context.isCuteTheme()) {
            drawable = DrawableUtils.tintColor(drawable,
                    context.getAttrColor(android.R.attr.textColorPrimary))
        }
    } else {
        drawable = ContextCompat.getDrawable(context,
                context.getAttrResId(R.attr.icInfoCardAddFriend))!!
        if (!context.isCuteTheme()) {
            drawable =
                    DrawableUtils.tintColor(drawable, context.getAttrColor(R.attr.themeColor))
        }
    }
    return drawable
}

fun getActionButtonText(context: Context, isFriendRequest: Boolean,
        isFriend: Boolean, uid: String, relationType: Int): String {
    // Checked in order: a pending request from a non-friend shows Accept even when relationType is
    // 16. Then 16 shows unblock, an invalid uid shows Invite, and only a valid uid otherwise shows
    // Add friends.
    return context.getString(
            if (isFriendRequest && !isFriend) R.string.Accept
            else if (relationType == 16) R.string.unblock_friend
            else if (!MtcExtUtils.Mtc_UserIsValidUid(uid)) R.string.Invite else R.string.Add_friends)
}

fun getActionButtonTextColor(context: Context, relationType: Int): Int {
    // Matches the tint getActionButtonDrawable gives its icon outside the cute theme.
    return if (relationType == 16)
        context.getAttrColor(android.R.attr.textColorPrimary) else context.getAttrColor(R.attr.themeColor)
}

fun getActionButtonVisibility(uid: String, relationType: Int): Int {
    // Hidden for relation type 13, for the signed-in user's own uid and for system uids; visible
    // for all others.
    return if (relationType == 13
            || uid == JTProfileManager.getInstance().ueUid
            || MtcExtUtils.isSystemUid(uid)) View.GONE else View.VISIBLE
}

/**
 * Must live inside an InfoBottomSheetFragment, because setCancelable and finish(true) cast
 * parentFragment to that type and throw otherwise. The person field is public so BlockConfirmClick
 * and UnblockConfirmClick can read the current person.
 */
class InfoFragment : BaseFragmentKt(R.layout.fragment_nav_person_info) {
    companion object {
        /**
         * The keys written here must match those read in onCreate and in moreData. A null
         * showFriendFunctions is stored as a null value, which getBoolean with default true in
         * onCreate reads back as true. Person must be Parcelable, since onCreate reads it with
         * getParcelable.
         */
        fun newInstance(
            person: Person,
            fromPath: String?,
            showDeleteConversation: Boolean,
            groupId: String?,
            isFriendRequest: Boolean,
            showFriendFunctions: Boolean?
        ): InfoFragment {
            return InfoFragment().apply {
                arguments = bundleOf(
                    "arg_person" to person,
                    "arg_from_path" to fromPath,
                    "arg_show_delete_chat" to showDeleteConversation,
                    "arg_group_id" to groupId,
                    "arg_is_friend_request" to isFriendRequest,
                    "arg_show_friend_functions" to showFriendFunctions
                )
            }
        }
    }

    private val binding by FragmentViewDataBindingProperty<FragmentNavPersonInfoBinding>()
    /**
     * Starts as the argument and is replaced in initData by a Person built from the stored
     * ServerFriend; later changes arrive field by field through refreshObservablePerson.
     */
    lateinit var person: Person
    /**
     * Created in initData only after doRegister, then bound to the layout; refreshObservablePerson
     * writes to it only when a field really changed.
     */
    private lateinit var observablePerson: ObservablePerson
    /**
     * Its first element is copied with !! in acceptFriendRequest and onEditName, so both need a
     * stored ServerFriend for the current uid.
     */
    private lateinit var friendList: RealmResults<ServerFriend>// 监听 好友 改变
    /**
     * Stays null unless the card was opened for a friend request.
     */
    private var friendRequestList: RealmResults<FriendRequest>? = null // 监听 好友请求 改变
    /**
     * Cleared when the relation type changes or an accept succeeds; once it is false,
     * refreshObservablePerson also removes the request message view.
     */
    private var isFriendRequest = false
    /**
     * Read from the stored FriendRequest; while it is true, the action button no longer accepts
     * the request.
     */
    private var isFriendRequestExpired = false
    /**
     * Stays true when the argument is missing or null.
     */
    private var showFriendFunctions = true
    /**
     * A non-blank id enables the group lookup in initData; any non-null id makes the more-menu
     * header show the member alias.
     */
    private var groupId: String? = null // 群聊的id

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val arguments = requireArguments()
        // The argument is required, and !! throws if it is absent.
        person = arguments.getParcelable("arg_person")!!
        isFriendRequest = arguments.getBoolean("arg_is_friend_request")
        groupId = arguments.getString("arg_group_id")
        showFriendFunctions = arguments.getBoolean("arg_show_friend_functions", true)

        person.putUserInfoAction("detail")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // detailPageFrom has to be computed before initData, which reports the detail page with
        // it. When the from-page lookup yields "none", the "arg_from" extra is used instead.
        val path = trackFromPath
        detailPageFrom = getNewAddFriendFromPage(path, person.extras["arg_from_page"] as String?)
        if (detailPageFrom == "none") {
            detailPageFrom = (person.extras["arg_from"] as String?).checkNullToNone()
        }
        initData()
        initViews()
    }

    override fun getTrackFrom(): String = "personInfo"

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the Realm listeners and the delayed lookup are
        // removed first.
        resetData()
        super.onDestroyView()
    }

    private fun initData() {
        // 群聊二级名片页初始化相关信息
        if (!groupId.isNullOrBlank()) {
            // The group is read from Realm only when the group name or member name extra is
            // missing. The signed-in user's member name falls back to the profile display name,
            // and the shown person's member entry, if any, supplies memberAlias.
            if ((person.extras["arg_group_name"] as CharSequence?).isNullOrBlank() ||
                (person.extras["arg_group_member_name"] as CharSequence?).isNullOrBlank()
            ) {
                ServerGroupHelpers.getGroupById(realm, groupId)?.let {
                    person.putUserInfoGroupName(it.name)
                        .putUserInfoMemberName(it.self?.name ?: JTProfileManager.getInstance().displayName)
                    it.getMember(person.uid)?.let { sgm ->
                        person.memberAlias = sgm.name
                    }
                }
            }
        }

        // When a ServerFriend exists or is created, person is rebuilt from it with the old extras.
        // The group alias is read beforehand and put back, and the display name is then recomputed
        // with it; with a blank alias the rebuilt Person keeps its own name.
        ServerFriendUtils.findOrCreateServerFriend(realm, person, false)?.let {
            val alias = person.memberAlias
            person = Person.create(it).apply {
                extras = person.extras
            }
            if (!alias.isNullOrBlank()) {
                person.memberAlias = alias
                person.displayName = getDisplayName(it, alias)
            }
        }
        // An empty "arg_from" extra on a non-friend marks the source as "Stranger".
        if ((person.extras["arg_from"] as CharSequence?).isNullOrEmpty()) {
            if (!person.isFriendPeople) {
                person.putUserInfoAddFrom("Stranger")
            }
        }

        // 上报进详情页
        if (person.isCyvaBex) {
            // Only users for whom isCyvaBex is true are reported: a friend as the detail page, a
            // pending request as the request detail page, and anyone else as the add-friend page
            // with its "arg_from" value.
            if (person.isFriendPeople) {
                newDetailPage(detailPageFrom)
            } else {
                if (isFriendRequest) {
                    newFriendRequestDetailPage()
                } else {
                    newAddFriendDetailPage((person.extras["arg_from"] as String?).checkNullToNone())
                }
            }
        }

        LogUtils.d("InfoFragment", person.toString())
        // doRegister must run first, because for a friend request it reads the initial expired
        // flag synchronously, and setIsFriendRequestExpired below then binds that value.
        doRegister()
        observablePerson = ObservablePerson(person)
        binding.setPerson(observablePerson)
        binding.setIsFriendRequest(isFriendRequest)
        binding.setIsFriendRequestExpired(isFriendRequestExpired)
        binding.setShowFriendFunctions(showFriendFunctions)
        // The uid lookup waits 300 ms after the view is set up; resetData removes it if the view
        // goes first.
        binding.avatarView.postDelayed(lazyRunnable, 300)
    }

    /**
     * Kept as one field so resetData can remove the same instance that was posted.
     */
    private val lazyRunnable = Runnable { lookForUserProp() }

    private fun resetData() {
        doUnRegister()
        binding.avatarView.removeCallbacks(lazyRunnable)
    }

    /**
     * Starts as "none" and is set in onViewCreated. It switches to the friend-request or
     * add-friend page after an accept or add succeeds, and every detail action is tracked with it.
     */
    private var detailPageFrom = "none"
    /**
     * Every click stream is throttled and ends at DESTROY_VIEW, so each new view gets its own
     * subscriptions. The avatar preview opens only when a small avatar URL exists.
     */
    private fun initViews() {
        // 查看头像
        JTRxView.throttleClicks(binding.avatarView)
                .filter { !person.avatarSmall.isNullOrBlank() }
                .doOnNext {
                    AvatarPreviewActivity.launch(activity, binding.avatarView,
                            AvatarPreviewActivity.AvatarWrapper(person.avatarUrl, person.avatarSmall), false)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.ivMore)
                .doOnNext { showInfoMore() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvPhoneNumber)
                .doOnNext { showPhoneMore() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        // JusTalk能力，打固话
        JTRxView.throttleClicks(binding.tvCyvaBexToPhone)
                .doOnNext { cyvaBexToPhone() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // 删除聊天
        JTRxView.throttleClicks(binding.tvDeleteChat)
                .doOnNext { delConversation() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // 语音通话
        JTRxView.throttleClicks(binding.ivVoiceCall)
                .doOnNext { onVoiceCall() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // 视频通话
        JTRxView.throttleClicks(binding.ivVideoCall)
                .doOnNext { onVideoCall() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // 聊天
        JTRxView.throttleClicks(binding.ivMessage)
                .doOnNext { startChat() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // Hi
        JTRxView.throttleClicks(binding.ivHi)
                .doOnNext { sendHi() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        // add friend
        JTRxView.throttleClicks(binding.pbAddFriend)
            .doOnNext { addFriendButtonClick() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // The request message view is added only for a pending request from a non-friend;
        // refreshObservablePerson removes it once request mode ends.
        if (isFriendRequest) {
            // 加入请求消息布局
            if (!person.isFriendPeople) {
                binding.flContent.addView(PersonInfoRequestMessageView(requireContext(), person.uid, realm))
            }
        }
    }

    /**
     * A friend known by phone number has registered: the "Registered" message is added to the chat
     * and notified, with the lines SuggestedContactManager runs when the server tells of a friend's
     * registration (MessageManager.sendFriendRegisteredNotificationAndAddMessage exists nowhere).
     * Runs inside the caller's transaction.
     */
    private fun addFriendRegisteredMessage(realm: io.realm.Realm, friend: ServerFriend, uri: String?) {
        val callLog = CallLog.newInCallLog(realm, Int.MAX_VALUE, friend.uid, uri, friend.displayName, "Registered", "", null,
            System.currentTimeMillis(), friend.uid, friend.displayName, null, false)
        // A duplicate is not stored; then nothing is updated or notified.
        val added = com.zenrimex.cyvabex.im.MessageStorage.addMessage(realm, callLog) ?: return
        // The conversation is updated with the stored copy returned by addMessage, while the
        // notification is posted with the log built above.
        com.zenrimex.cyvabex.calllog.updateToConversationInTransaction(realm, added)
        com.zenrimex.cyvabex.notification.NotificationManager.post(callLog)
    }

    private fun doRegister() {
        // The query is fixed to the uid at registration time, so lookForUserProp unregisters and
        // registers again after the uid changes. An empty result is ignored by first(null).
        friendList = realm.where(ServerFriend::class.java).equalTo("uid", person.uid).findAll().apply {
            addChangeListener { result, _ ->
                result.first(null)?.let { refreshObservablePerson(it) }
            }
        }
        if (isFriendRequest) {
            // For a friend request, a FriendRequest for this uid must already exist, since
            // first()!! throws otherwise. Later changes keep the flag and the binding in step.
            friendRequestList = realm.where(FriendRequest::class.java)
                .equalTo("serverFriend.uid", person.uid)
                .findAll().apply {
                    isFriendRequestExpired = this.first()!!.isExpired
                    addChangeListener { result, _ ->
                        val friendRequest = result.first(null)
                        if (friendRequest != null) {
                            isFriendRequestExpired = friendRequest.isExpired
                            binding.setIsFriendRequestExpired(friendRequest.isExpired)
                        }
                    }
                }
        }
    }

    private fun doUnRegister() {
        // friendList is lateinit, so this must not run before doRegister; friendRequestList is
        // null outside request mode.
        friendList.removeAllChangeListeners()
        friendRequestList?.removeAllChangeListeners()
    }

    /**
     * @param friend 好友信息
     */
    private fun refreshObservablePerson(friend: ServerFriend) {
        // Each field is written to person and observablePerson only when it differs, so bindings
        // are notified just for real changes. cyvaBexId and nickName exist only on person and are
        // not bound.
        if (person.uid != friend.uid) {
            person.uid = friend.uid
            observablePerson.uid = friend.uid
        }
        if (person.relationType != friend.relationType) {
            person.relationType = friend.relationType
            observablePerson.relationType = friend.relationType
            // 加好友请求 同意后变好友
            if (isFriendRequest) {
                isFriendRequest = false
                binding.setIsFriendRequest(false)
            }
        }
        if (person.relationship != friend.relationship) {
            person.relationship = friend.relationship
            observablePerson.relationship = friend.relationship
        }
        if (person.cyvaBexId != friend.cyvaBexId) {
            person.cyvaBexId = friend.cyvaBexId
        }
        if (person.phone != friend.getPhone()) {
            person.phone = friend.getPhone()
            observablePerson.phone = friend.getPhone()
        }
        if (person.outPhone != friend.outPhone) {
            person.outPhone = friend.outPhone
            observablePerson.outPhone = friend.outPhone
        }
        if (person.onlineState != friend.onlineState) {
            person.onlineState = friend.onlineState
            observablePerson.onlineState = friend.onlineState
        }
        if (person.lastOnlineTime != friend.lastOnlineTime) {
            person.lastOnlineTime = friend.lastOnlineTime
            observablePerson.lastOnlineTime = friend.lastOnlineTime
        }
        if (person.nickName != friend.nickName) {
            person.nickName = friend.nickName
        }
        var avatarLocalUpdate = false
        // The display name is recomputed from the friend and memberAlias, and null becomes an
        // empty string. A change here also marks the avatar for a possible refresh below.
        val displayName = getDisplayName(friend, person.memberAlias).orEmpty()
        if (person.displayName != displayName) {
            person.displayName = displayName
            observablePerson.displayName = displayName
            avatarLocalUpdate = true
        }
        var expirationDateChanged = false
        if (person.familyDate != friend.familyDue) {
            person.familyDate = friend.familyDue
            expirationDateChanged = true
        }
        if (person.premiumDate != friend.premiumDue) {
            person.premiumDate = friend.premiumDue
            expirationDateChanged = true
        }
        if (person.plusDate != friend.plusDue) {
            person.plusDate = friend.plusDue
            expirationDateChanged = true
        }
        if (person.educationDate != friend.educationDue) {
            person.educationDate = friend.educationDue
            expirationDateChanged = true
        }
        // The avatar binding is refreshed when the thumbnail changed, when the name changed and
        // there is no thumbnail, or when any of the four due dates changed; && binds tighter than
        // ||. For example, a new name with a non-blank thumbnail and unchanged dates leaves the
        // avatar alone. Assigning the same person still notifies, since Delegates.observable calls
        // back on every assignment.
        if (person.avatarSmall != friend.thumbnailUrl) {
            person.avatarSmall = friend.thumbnailUrl
            person.avatarUrl = friend.avatarUrl
            observablePerson.avatar = person
        } else if (avatarLocalUpdate && person.avatarSmall.isNullOrBlank() || expirationDateChanged) {
            observablePerson.avatar = person
        }
        // 移除请求消息布局
        if (!isFriendRequest && binding.flContent.childCount > 0) {
            binding.flContent.removeAllViews()
        }
    }

    private fun lookForUserProp() {
        // A CyvaBex user already has a server uid. Anyone else is first resolved from their phone
        // uri to a server uid, and local data is migrated to it, before the user properties and
        // online status are queried.
        Observable.just(person.isCyvaBex).flatMap {
            if (it) {
                Observable.just(true)
            } else {
                // The phone uri built from person.uid is resolved to a server uid, ret. The
                // migration runs in its own Realm instance and transaction. Any error rolls it
                // back and is not rethrown, so the stream still goes on with ret.
                RxUidManager.queryOneImpl(MtcExtUtils.Mtc_UserFormUriX("phone", person.uid)).doOnNext { ret ->
                    RealmHelper.getInstance().use { realm ->
                        realm.beginTransaction()
                        try {
                            val oldFriend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false)
                            val newFriend = if (oldFriend != null) {
                                // The detached copy is taken before the managed object is deleted,
                                // since a deleted managed object can no longer be read.
                                realm.copyFromRealm(oldFriend).setUid(ret).apply { oldFriend.deleteFromRealm() }
                            } else {
                                val p = Person.create(person).setUid(ret)
                                ServerFriendUtils.findOrCreateServerFriend(realm, p, false)
                            }
                            val realmFriend = ServerFriend.add2RealmInTransaction(realm, newFriend)

                            // Only the first contact whose value is the old phone uid and whose
                            // uid is not already ret is moved over.
                            realm.where(Contact::class.java).isNotNull("value").isNotEmpty("value")
                                    .equalTo("value", person.uid).notEqualTo("uid", ret).findFirst()?.apply {
                                        uid = ret
                                        serverFriend = realmFriend
                                        isRegistered = true
                                    }

                            // Call logs and conversations stored under the friend's display phone
                            // are re-keyed to the new uid.
                            realm.where(CallLog::class.java).equalTo("uid", newFriend.displayPhone).findAll().setString("uid", newFriend.uid)
                            realm.where(Conversation::class.java).equalTo("uid", newFriend.displayPhone).findAll().setString("uid", newFriend.uid)
                            realm.where(OutCallConversation::class.java).equalTo("uid", newFriend.displayPhone).findAll().setString("uid", newFriend.uid)
                            realm.where(OutSMSConversation::class.java).equalTo("uid", newFriend.displayPhone).findAll().setString("uid", newFriend.uid)

                            // Only a contact who is a friend gets the registered message, and it
                            // is written inside the same transaction.
                            if (newFriend.isFriendPeople) {
                                addFriendRegisteredMessage(realm, newFriend, MtcExtUtils.Mtc_UserFormUriX("phone", person.uid))
                            }
                            // Reached only when every step above succeeded.
                            realm.commitTransaction()
                        } catch (t: Throwable) {
                            if (realm.isInTransaction) {
                                realm.cancelTransaction()
                            }
                        }
                    }
                }.compose(realmTransformer()).doOnNext { uid ->
                    ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(person).setUid(uid), false)?.let { f ->
                        refreshObservablePerson(f)
                        doUnRegister()
                        doRegister()
                    }
                }
            }
        }.map {
            // Both branches query properties with person.uid, which the refresh above has set to
            // the resolved uid when a friend was found. If the phone lookup emits nothing, no
            // query is made.
            person.uid
        }.flatMap {
            // A failed property query is turned into an empty stream. Errors from the rest of the
            // chain are also dropped, because this background lookup has no UI of its own. (The
            // online-status refresh merged here, MtcUserManager.getRefreshOnlineStatus, exists in
            // no form: nothing in the program says where a peer's online state comes from.)
            MtcUserManager.queryMtcUserProp(it).onErrorResumeNext(Observable.empty())
        }.onErrorResumeNext(Observable.empty()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    private fun showInfoMore() {
        // The menu is rebuilt from moreData on each opening, so it reflects the current person.
        // The codes dispatched below are the types moreData assigns, and this chain is not bound
        // to the view lifecycle.
        RxSingleChoiceBottomSheetDialog.request(this, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction() {
            override fun getAdapter(fragment: SingleChoiceBottomSheetDialogFragment): BaseQuickAdapter<out SingleChoiceBottomSheetDialogFragment.SingleChoiceData, out BaseViewHolder> {
                return MoreAdapter(moreData)
            }
        }, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
            override fun getHeadView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                val headerViewBinding: HeaderFriendMoreOperationBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.header_friend_more_operation, null, false)
                headerViewBinding.cyvaBexId = person.cyvaBexId
                headerViewBinding.displayName = person.displayName
                headerViewBinding.realName = person.nickName
                // Inside a group, the header's real-name line shows the member alias instead of
                // the nickname.
                if (null != groupId) {
                    headerViewBinding.realName = person.memberAlias
                    headerViewBinding.isFromGroup = true
                }
                // Sharing is offered only for friends for whom isCyvaBex is true; the sheet is
                // dismissed before onShare starts the picker.
                headerViewBinding.ivShare.visibility = if (person.isFriendPeople) {
                    if (person.isCyvaBex) View.VISIBLE else View.GONE
                } else {
                    View.GONE
                }
                headerViewBinding.ivShare.setOnClickListener {
                    fragment.dismiss()
                    onShare()
                }
                return headerViewBinding.root
            }
        }).doOnNext {
            when (it) {
                1 -> onEditName()
                2 -> delConversation()
                3 -> onBlock()
                4 -> onReport()
                5 -> onRemoveFriend()
                9 -> createPersonShortcut()
            }
        }.subscribe()
    }

    private fun showPhoneMore() {
        // Codes 6 to 8 are the types phoneMoreData assigns.
        RxSingleChoiceBottomSheetDialog.request(this, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction() {
            override fun getAdapter(fragment: SingleChoiceBottomSheetDialogFragment): BaseQuickAdapter<out SingleChoiceBottomSheetDialogFragment.SingleChoiceData, out BaseViewHolder> {
                return MoreAdapter(phoneMoreData)
            }
        }, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
            override fun getHeadView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                val headerViewBinding: HeaderFriendPhoneMoreOperationBinding = DataBindingUtil.inflate(
                    layoutInflater, R.layout.header_friend_phone_more_operation, null, false)
                headerViewBinding.headerPerson = person
                return headerViewBinding.root
            }
        }).doOnNext {
            when (it) {
                6 -> onRegularCall()
                7 -> onSms()
                8 -> onPhoneNumberCopy()
            }
        }.subscribe()
    }

    /**
     * Emits true for CyvaBex users. For everyone else it shows an invite prompt; confirming it
     * starts the invite and emits false, and cancelling emits nothing. Callers therefore act only
     * on true.
     */
    private fun checkIsCyvaBex(message: Int): Observable<Boolean> {
        return Observable.just(person.isCyvaBex).flatMap { isCyvaBex ->
            if (isCyvaBex) {
                Observable.just(true)
            } else {
                // The message resource gets the display name as its format argument, and only a
                // confirmed dialog reaches inviteFriend.
                RxBasicConfirmDialog.Builder(this@InfoFragment)
                    .setMessage(getString(message, person.displayName))
                    .setPositiveButtonText(getString(R.string.Invite))
                    .setNegativeButtonText(getString(R.string.Cancel)).build().request().filter {
                        it
                    }
                    .doOnNext {
                        inviteFriend()
                    }.map { false }
            }
        }
    }

    private fun cyvaBexToPhone() {
        // Calls only after the voice-call permission is granted, then closes the card through the
        // base finish.
        JTPermissions.requestForVoiceCall(this).filter { it.granted }.doOnNext {
            MtcCallDelegate.callCyvaBexOut(requireContext(), person, trackFrom)
            finish(false)
        }.subscribe()
    }

    private fun inviteFriend() {
        val title = "${getString(R.string.Invite)} ${person.displayName}"
        // The share config carries the invite title and URL and the person's phone. Each share the
        // transformer reports marks the contact with that phone as invited, and the chain is not
        // bound to the view lifecycle.
        val sns = RxSnsShareDialog.Builder(this, title, SnsShareConfig.Builder(2,
            SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build())
            .setPhone(person.phone).build()).build().request()
        sns.compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
            .flatMap { markContactAsInvited(person.phone) }
            .subscribe()
    }

    /**
     * For example, an expired request from a non-blocked user for whom isCyvaBex is true falls
     * through to addFriend and sends a new request.
     */
    private fun addFriendButtonClick() {
        // Button priority: an unexpired friend request is accepted first, then a block is offered
        // to be undone, then non-CyvaBex users get an invite, and only otherwise is a friend
        // request sent.
        if (isFriendRequest && !isFriendRequestExpired) {
            acceptFriendRequest()
        } else if (person.isBlockedPeople) {
            onBlock()
        } else if (!person.isCyvaBex) {
            inviteFriend()
        } else {
            addFriend()
        }
    }

    private fun acceptFriendRequest() {
        // The flag is captured first because the success step clears the field, while the tracking
        // further down must still see the value at the time of the click.
        val isFriendRequest = isFriendRequest
        // Needs the newest FriendRequestV2 log for this uid, and !! throws if there is none. Its
        // content is passed to acceptFriendInvite.
        val content = realm.where(CallLog::class.java).equalTo("uid", person.uid)
            .equalTo("type", "FriendRequestV2")
            .sort("timestamp", Sort.DESCENDING).findFirst()!!.content
        // An unmanaged copy of the stored friend is handed to createNew.
        val oldFriend = realm.copyFromRealm(friendList.first()!!)
        ServerFriendUtils.createNew(oldFriend, person)
                .compose(connectTransformer<ServerFriend>())
                .flatMap {
                    MtcUserManager.acceptFriendInvite(content, person.uid, person.displayName, ServerFriendUtils.friendToTagJson(it))
                }
                .map { ret ->
                    val success = ret == MtcConstants.ZOK || ret == 2025
                    // Result codes MtcConstants.ZOK and 2025 both count as success. Any other code
                    // shows an error dialog and is filtered out, so it reaches neither the success
                    // toast nor the result tracking below.
                    if (!success) {
                        DialogUtils.showErrorDialog(requireActivity(), ret, false, person.displayName)
                    }
                    success
                }
                .filter { it }
                .flatMap { ServerFriendUtils.acceptAsContact(person, trackFrom) }
                .doOnNext {
                    ToastUtils.success(context, R.string.Friend_request_accepted)
                    this.isFriendRequest = false
                    binding.setIsFriendRequest(false)
                }
                .onErrorReturnItem(false)
                .doOnNext { success ->
                    if (isFriendRequest) {
                        // Errors become false through onErrorReturnItem, so they are tracked as
                        // "fail" and end the stream without an error.
                        newFriendRequestResult("friendRequestDetail", "accept", if (success) "ok" else "fail")
                        if (success) {
                            detailPageFrom = "friendRequestDetail"
                            newDetailPage("friendRequestDetail")
                        }
                    }
                }
                .doOnSubscribe {
                    if (isFriendRequest) {
                        newFriendRequestDetailAction("accept")
                        newFriendRequestAction("friendRequestDetail", "accept")
                    }
                    // While the accept runs, the button shows loading and the parent sheet cannot
                    // be dismissed; doFinally undoes both on completion, error or disposal.
                    binding.pbAddFriend.startLoading()
                    setCancelable(false)
                }.doFinally {
                    binding.pbAddFriend.stopLoading()
                    setCancelable(true)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    private fun delConversation() {
        RxBasicConfirmDialog.Builder(this).setTitle(getString(R.string.del_conversation_title))
            .setMessage(getString(R.string.del_conversation_message))
            .setPositiveButtonText(getString(R.string.Delete))
            .setNegativeButtonText(getString(R.string.Cancel)).build().request()
            .filter { it }.doOnNext {
                // A path starting with "calls" deletes the call records. Otherwise friends get
                // clearChats with false and non-friends get deleteChats. The parent sheet is then
                // hidden with finish(true).
                if (trackFromPath.startsWith("calls")) {
                    deleteCalls(realm, person.uid)
                } else if (person.isFriendPeople) {
                    clearChats(realm, person.uid, false)
                } else {
                    deleteChats(realm, person.uid)
                }
            }.doOnNext { finish(true) }.subscribe()
    }

    private fun onShare() {
        newDetailAction(detailPageFrom, "share")
        // The picked list is flattened to one item per user, and each user gets a separate
        // name-card message built from this person.
        RxPickUser.Builder(requireActivity(), "type_share").build().request()
            .flatMap { Observable.fromArray(*it.toTypedArray()) }
            .doOnNext {
                val outCallLog = nameCardOutCallLog(it, person)
                MtcUserManager.sendImInfo(outCallLog)
            }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun onEditName() {
        newDetailAction(detailPageFrom, "editName")
        // The dialog allows at most 32 characters, and blank names and the unchanged current name
        // are dropped. The stored friend is copied unmanaged, renamed with a pinyin sortKey and
        // sent to updateServerFriendImpl; nothing is written to Realm here.
        RxEditTextDialog.Builder(requireActivity()).setTitle(getString(R.string.title_edit_name, person.displayName))
            .setHint(getString(R.string.Friend_name))
            .setPositiveButtonText(getString(R.string.Save)).setNegativeButtonText(getString(R.string.Cancel))
            .setMaxLength(32).setDefaultText(person.displayName).build().request()
            .filter { !it.isBlank() }
            .filter {
                it != person.displayName
            }.map { name ->
                realm.copyFromRealm(friendList.first()!!).apply {
                    this.name = name
                    sortKey = StringUtils.toPinyin(name)
                }
            }.flatMap { MtcUserManager.updateServerFriendImpl(it) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    private fun addFriend() {
        newAddFriendDetailAction((person.extras["arg_from"] as String?).checkNullToNone(), "add")
        // A banned account only gets a notice naming the app. Otherwise RxAddFriend runs with
        // callbacks that toggle the loading state and the parent's cancelable flag.
        if (person.isBanned) {
            RxBasicConfirmDialog.Builder(this).setMessage(getString(R.string.report_suspended_account,
                MtcDelegate.getAppName(requireContext()))).setPositiveButtonText(getString(R.string.OK)).build().request()
                .subscribe()
        } else {
            RxAddFriend(this).addFriend(person, this, { binding.pbAddFriend.startLoading(); setCancelable(false) }, {
                binding.pbAddFriend.stopLoading(); setCancelable(true)
            })
                .filter { m -> m > 0 }
                .doOnNext {
                    // Only a positive result switches tracking to the add-friend detail page and
                    // reports it.
                    detailPageFrom = "addFriendDetail"
                    newDetailPage("addFriendDetail")
                }
                .subscribe()
        }
    }

    private fun onRemoveFriend() {
        newDetailAction(detailPageFrom, "removeFriends")
        // The confirm button runs addAsStranger, and a false result becomes an MtcException. Any
        // error reaching this chain opens a network prompt: OK resubscribes through retryWhen,
        // while Cancel throws an MtcException that onErrorResumeNext turns into a silent
        // completion.
        RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.title_remove_friend, person.displayName))
            .setMessage(getString(R.string.prompt_remove_friend))
            .setPositiveButtonText(getString(R.string.Remove))
            .setNegativeButtonText(getString(R.string.Cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(fragment: BasicConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(person)
                        .compose(connectTransformer())
                        .doOnNext { fragment.isCancelable = false }
                        .flatMap { p -> ServerFriendUtils.addAsStranger(p) }
                        .map { isOK -> if (isOK) true else throw Exceptions.propagate(MtcException()) }
                        .doOnSubscribe { fragment.startLoading() }
                }
            }).build().request()
            .retryWhen {
                it.flatMap {
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.Please_check_the_network_and_try_again))
                        .setPositiveButtonText(getString(R.string.OK))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .build().request().map { retry -> if (retry) true else throw Exceptions.propagate(MtcException()) }
                }
            }
            .onErrorResumeNext(Observable.empty<Boolean>())
            .subscribe()
    }

    private fun onBlock() {
        // Both flags are captured before the dialog opens so tracking reflects the state at the
        // time of the click, even if refreshObservablePerson changes them meanwhile.
        val isFriendRequest = isFriendRequest
        val isFriendPeople = person.isFriendPeople
        Observable.just(person.isBlockedPeople).flatMap {
            if (!it) {
                // For a friend, the message adds the removal notice before the block notice and
                // the remove-friend prompt after it, each on its own line.
                val content = StringBuilder()
                if (person.isFriendPeople) {
                    content.append(getString(R.string.prompt_block_friend_remove, person.displayName))
                    content.append("\n")
                }
                content.append(getString(R.string.prompt_block_friend_im, person.displayName))
                if (person.isFriendPeople) {
                    content.append("\n")
                    content.append(getString(R.string.prompt_remove_friend))
                }
                RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.title_block_friend, person.displayName))
                        .setMessage(content.toString())
                        .setPositiveButtonText(getString(R.string.block_friend))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .setButtonClickFunction(BlockConfirmClick(this))
                        .build()
                        .request()
                        .doOnNext { ret ->
                            if (!isFriendPeople && isFriendRequest) {
                                newFriendRequestResult("friendRequestDetail", "block", if (ret) "ok" else "fail")
                            }
                        }
                        .doOnError {
                            if (!isFriendPeople && isFriendRequest) {
                                newFriendRequestResult("friendRequestDetail", "block", "fail")
                            }
                        }.doOnSubscribe {
                            // The action is tracked on subscription by context: friend detail,
                            // request detail, or add-friend detail with its "arg_from" value.
                            if (isFriendPeople) {
                                newDetailAction(detailPageFrom, "block")
                            } else if (isFriendRequest) {
                                newFriendRequestDetailAction("block")
                                newFriendRequestAction("friendRequestDetail", "block")
                            } else {
                                newAddFriendDetailAction((person.extras["arg_from"] as String?).checkNullToNone(), "block")
                            }
                        }
            } else {
                // Unblocking shows a title but no message and uses UnblockConfirmClick.
                RxBasicConfirmDialog.Builder(this)
                        .setTitle(getString(R.string.title_unblock_friend, person.displayName))
                        .setPositiveButtonText(getString(R.string.unblock_friend))
                        .setNegativeButtonText(getString(R.string.Cancel))
                        .setButtonClickFunction(UnblockConfirmClick(this))
                        .build()
                        .request()
            }
        }.retryWhen {
            // OK resubscribes, which runs the flatMap function again with the blocked flag that
            // Observable.just captured at the first call; Cancel ends silently as in
            // onRemoveFriend.
            it.flatMap {
                RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(R.string.Please_check_the_network_and_try_again))
                    .setPositiveButtonText(getString(R.string.OK))
                    .setNegativeButtonText(getString(R.string.Cancel))
                    .build().request().map { retry -> if (retry) true else throw Exceptions.propagate(MtcException()) }
            }
        }.onErrorResumeNext(Observable.empty<Boolean>())
        .subscribe()
    }

    private fun onReport() {
        // Tracking depends on context, and a pending request records its result as "ok" at once. A
        // banned account gets a notice instead of the report page.
        if (person.isFriendPeople) {
            newDetailAction(detailPageFrom, "report")
        } else if (isFriendRequest) {
            newFriendRequestDetailAction("report")
            newFriendRequestAction("friendRequestDetail", "report")
            newFriendRequestResult("friendRequestDetail", "report", "ok")
        } else {
            newAddFriendDetailAction((person.extras["arg_from"] as String?).checkNullToNone(), "report")
        }
        if (person.isBanned) {
            RxBasicConfirmDialog.Builder(this).setMessage(getString(R.string.report_suspended_account, MtcDelegate.getAppName(requireContext())))
                .setPositiveButtonText(getString(R.string.OK)).build().request().subscribe()
        } else {
            WebUtils.goReportWebView(context, person.uid, "info")
        }
    }

    private fun onRegularCall() {
        // Tracks the action, dials the phone number outside the app and closes the card.
        Tracker.track("callphone", "action", "regularcall")
        MtcCallDelegate.regularCall(requireContext(), person.phone)
        finish(false)
    }

    private fun onSms() {
        ThirdPartAppUtils.jump2SmsView(context, person.phone)
    }

    private fun onPhoneNumberCopy() {
        person.phone.toClipboard(requireContext())
    }

    private fun onVoiceCall() {
        newDetailAction(detailPageFrom, "voiceCall")
        // Emits only once checkIsCyvaBex gives true and the voice permission is granted; startCall
        // then closes the card.
        checkIsCyvaBex(R.string.title_invite_friend_for_voice_call).filter { it }
                .flatMap { JTPermissions.requestForVoiceCall(this) }
                .filter { it.granted }
                .doOnNext { startCall() }
                .subscribe()
    }

    private fun onVideoCall() {
        newDetailAction(detailPageFrom, "videoCall")
        // Same flow as onVoiceCall, but with the video permission and a video call.
        checkIsCyvaBex(R.string.title_invite_friend_for_video_call).filter { it }
                .flatMap { JTPermissions.requestForVideoCall(this) }
                .filter { it.granted }
                .doOnNext { startCall(true) }
                .subscribe()
    }

    private fun startCall(video: Boolean = false) {
        // Calls are tagged "info_button", and the card closes through the base finish rather than
        // by hiding the parent sheet.
        MtcCallDelegate.call(context, person, video, "info_button")
        finish(false)
    }

    private fun startChat() {
        newDetailAction(detailPageFrom, "im")
        // Other users are offered an invite instead, and only true opens the chat.
        checkIsCyvaBex(R.string.title_invite_friend_for_message)
            .filter { it }
            .doOnNext { secondaryNavToChat(person) }
            .subscribe()
    }

    private fun sendHi() {
        newDetailAction(detailPageFrom, "sayHi")
        // Plays the hi animation on the button only when checkIsCyvaBex emits true.
        checkIsCyvaBex(R.string.title_invite_friend_for_message)
            .filter { it }
            .doOnNext { SayHiAnimationUtils.sayHi(binding.ivHi, person) }
            .subscribe()
    }

    private fun createPersonShortcut() {
        ShortcutUtils(context).createPersonShortcut(person)
    }

    class MoreAdapter(data: MutableList<MoreData>) : BaseQuickAdapter<MoreData, BaseViewHolder>(R.layout.row_item_info_more_operation, data) {
        override fun convert(helper: BaseViewHolder, item: MoreData) {
            // Each row shows its string resource in the given color.
            helper.setText(R.id.tv_operation, mContext.getString(item.operateTitleStringId))
                    .setTextColor(R.id.tv_operation, item.operateTitleColor)
        }
    }

    /**
     * Throws unless parentFragment is an InfoBottomSheetFragment.
     */
    private fun setCancelable(cancel: Boolean) {
        (parentFragment as InfoBottomSheetFragment).isCancelable = cancel
    }

    private fun finish(isBottomDialog: Boolean) {
        // false closes through the base class finish, and true hides the parent bottom sheet
        // instead; delConversation uses true, and the call actions use false.
        if (!isBottomDialog) {
            super.finish()
        } else {
            (parentFragment as InfoBottomSheetFragment).hide()
        }
    }

    private val phoneMoreData: MutableList<MoreData>
        get() {
            // A new list is built on each access; the types 6, 7 and 8 are the codes showPhoneMore
            // dispatches.
            val data = arrayListOf<MoreData>()
            val companyColor = getAttrColor(android.R.attr.textColorPrimary)
            data.add(MoreData(6, R.string.Regular_phone_call, companyColor))
            data.add(MoreData(7, R.string.Sms, companyColor))
            data.add(MoreData(8, R.string.Copy, companyColor))
            return data
        }

    private val moreData: MutableList<MoreData>
        get() {
            // Rebuilt on each access from the current person. For example, in the kids channel a
            // friend whose relationship is "parent" gets no block and no remove entry, while
            // report is always listed. Delete chat appears only when "arg_show_delete_chat" is
            // true.
            val data = arrayListOf<MoreData>()
            val companyColor = getAttrColor(android.R.attr.textColorPrimary)
            if (person.isFriendPeople) {
                // 编辑名称
                data.add(MoreData(1, R.string.Edit_name, companyColor));
            }
            if (person.isFriendPeople) {
                // The shortcut entry needs a friend for whom isCyvaBex is true and
                // ShortcutUtils.isCreatable to accept the context.
                if (person.isCyvaBex && ShortcutUtils.isCreatable(context)) {
                    data.add(MoreData(9, R.string.title_create_shortcut, companyColor))
                }
            }
            if (requireArguments().getBoolean("arg_show_delete_chat", false)) {
                // 删除聊天
                data.add(MoreData(2, R.string.del_conversation, companyColor))
            }

            if (person.isBlockedPeople) {
                // 解除拉黑好友
                data.add(MoreData(3, R.string.unblock_friend, companyColor))
            } else {
                // 拉黑好友
                if (person.relationship != "parent") {
                    // Blocking is hidden for a "parent" relationship in every channel.
                    data.add(MoreData(3, R.string.block_friend, companyColor))
                }
            }
            // 举报
            data.add(MoreData(4, R.string.report, companyColor))

            if (person.isFriendPeople) {
                // 移除好友 家长管理无法移除孩子好友
                if (!ChannelHelper.isKids() || person.relationship != "parent") {
                    // Shown, in the fail-condition color, unless the kids channel and a "parent"
                    // relationship occur together.
                    data.add(MoreData(5, R.string.Remove_friend,
                            getAttrColor(R.attr.conditionFailTextColor)))
                }
            }
            return data
        }

    /**
     * type is passed to SingleChoiceData and is the code matched in showInfoMore and
     * showPhoneMore.
     */
    class MoreData(type: Int,
                   val operateTitleStringId: Int,
                   val operateTitleColor: Int) : SingleChoiceBottomSheetDialogFragment.SingleChoiceData(type)

    /**
     * Each property starts from initPerson and calls notifyPropertyChanged with its BR id on every
     * assignment, equal values included, which is why refreshObservablePerson assigns only on
     * change. avatar holds the whole Person and is reassigned to refresh the avatar binding.
     */
    class ObservablePerson(initPerson: Person) : BaseObservable() {
        @get:Bindable
        var uid: String by Delegates.observable(initPerson.uid) { property, _, _ ->
            notifyPropertyChanged(BR.uid)
        }
        @get:Bindable
        var avatar: Person by Delegates.observable(initPerson) { property, _, _ ->
            notifyPropertyChanged(BR.avatar)
        }
        @get:Bindable
        var relationType: Int by Delegates.observable(initPerson.relationType) { property, _, _ ->
            notifyPropertyChanged(BR.relationType)
        }
        @get:Bindable
        var relationship: String? by Delegates.observable(initPerson.relationship) { property, _, _ ->
            notifyPropertyChanged(BR.relationship)
        }
        /**
         * Starts from the Person's own getDisplayName, while later values come from the
         * friend-based getDisplayName with the member alias.
         */
        @get:Bindable
        var displayName: String by Delegates.observable(initPerson.getDisplayName()) { property, _, _ ->
            notifyPropertyChanged(BR.displayName)
        }

        @get:Bindable
        var phone: String? by Delegates.observable(initPerson.phone) { property, _, _ ->
            notifyPropertyChanged(BR.phone)
        }

        @get:Bindable
        var outPhone: String? by Delegates.observable(initPerson.outPhone) { property, _, _ ->
            notifyPropertyChanged(BR.outPhone)
        }

        @get:Bindable
        var onlineState: Int by Delegates.observable(initPerson.onlineState) { property, _, _ ->
            notifyPropertyChanged(BR.onlineState)
        }

        @get:Bindable
        var lastOnlineTime: Long by Delegates.observable(initPerson.lastOnlineTime) { property, _, _ ->
            notifyPropertyChanged(BR.lastOnlineTime)
        }
    }
}
