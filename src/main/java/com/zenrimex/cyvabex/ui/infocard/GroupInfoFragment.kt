/*
 * Shows a group's info card inside a parent bottom sheet and keeps its data-bound views in step
 * with a live Realm query for that group, sending each button to a group action. onViewCreated
 * fills a placeholder ServerGroup from the "arg_person" argument, opens the query and registers
 * the fragment as its change listener. It then wraps the current group in an ObservableGroup for
 * binding and wires throttled clicks. onChange pushes only changed fields into that wrapper, runs
 * a property refresh when the group becomes present, and hides the sheet when the group
 * disappears. Actions read `group` at call time, so they use the latest Realm row or else the
 * placeholder.
 */
package com.zenrimex.cyvabex.ui.infocard

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.DataBindingUtil
import com.beust.jcommander.internal.Lists
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog
import com.zenrimex.cyvabex.events.newGroupDetailAction
import com.zenrimex.cyvabex.events.newGroupDetailPage
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.ManageGroupActivity
import com.zenrimex.cyvabex.im.deleteChats
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.NotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.group.GroupMemberListActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.SayHiAnimationUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.secondaryNavToChat
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavGroupInfoBinding
import com.cyvabex.databinding.HeaderGroupMoreOperationBinding
import io.reactivex.Observable
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import kotlin.properties.Delegates
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Implements the Realm change listener itself, so onChange receives every later update to
 * groupList.
 */
class GroupInfoFragment : BaseFragmentKt(R.layout.fragment_nav_group_info), OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>> {

    val binding: FragmentNavGroupInfoBinding by FragmentViewDataBindingProperty()
    override fun getTrackFrom(): String = "groupInfo"

    // 避免空集合
    val _group = ServerGroup()

    /**
     * Assigned in onViewCreated. Anything that reads `group` earlier throws because the property
     * is lateinit.
     */
    lateinit var groupList: RealmResults<ServerGroup>
    /**
     * Evaluated on every access. With an empty result it falls back to the unmanaged placeholder,
     * which carries only the id and name copied from the arguments, so actions still have a valid
     * id before the row exists.
     */
    val group: ServerGroup get() = if (groupList.size > 0) groupList[0]!! else _group
    /**
     * Records whether the previous onChange saw a non-empty result. It starts false, so the first
     * non-empty callback triggers refreshGroup.
     */
    var isValid = false

    lateinit var observableGroup: ObservableGroup

    /**
     * Copies the group's values once at construction. Every assignment then fires
     * notifyPropertyChanged with the matching BR id, even when the new value equals the old one.
     * That is why onChange compares before it assigns.
     */
    class ObservableGroup(group: ServerGroup) : BaseObservable() {
        @get:Bindable
        var name: String? by Delegates.observable(group.name) { _, _, _ -> notifyPropertyChanged(BR.name) }

        @get:Bindable
        var memberCount: Int by Delegates.observable(if (group.isManaged) group.serverMembers.size else 0) { _, _, _ -> notifyPropertyChanged(BR.memberCount) }

        @get:Bindable
        var owner: Boolean by Delegates.observable(if (group.isManaged) group.isSelfOwner else false) { _, _, _ -> notifyPropertyChanged(BR.owner) }

        @get:Bindable
        var avatar: ServerGroup by Delegates.observable(group) { _, _, _ -> notifyPropertyChanged(BR.avatar) }
    }

    /**
     * Returns true. The `realm` used throughout this fragment comes from the base class.
     */
    override fun realmRequest() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        newGroupDetailPage(trackFromPath)

        // The argument must be present, as newInstance puts it there; otherwise `!!` throws.
        val person = requireArguments().getParcelable<Person>("arg_person")!!

        // Fills the placeholder before the query runs, so `group.id` and `group.name` are usable
        // while the result is still empty.
        _group.id = person.uid
        _group.name = person.displayName

        // The listener only reports later changes, so the initial values come from the
        // ObservableGroup built just below.
        groupList = ServerGroupHelpers.getGroupResultsById(realm, person.uid)
        groupList.addChangeListener(this)

        // Must follow the groupList assignment because the `group` getter reads it.
        observableGroup = ObservableGroup(group)
        binding.setGroup(observableGroup)

        // Each click stream is throttled and disposed at DESTROY_VIEW, so a recreated view does
        // not keep handlers bound to the old binding.
        JTRxView.throttleClicks(binding.tvGroupMembers).doOnNext {
            showGroupMembers()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivMore).doOnNext {
            showMore()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.tvAddMembers).doOnNext {
            addMembers()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.tvDeleteMembers).doOnNext {
            deleteMembers()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.tvDeleteChat).doOnNext {
            delConversation()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivVoiceCall).doOnNext {
            onGroupVoiceCall()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivVideoCall).doOnNext {
            onGroupVideoCall()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivMessage).doOnNext {
            startGroupChat()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        JTRxView.throttleClicks(binding.ivHi).doOnNext {
            sendHi()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun onDestroyView() {
        // Removes the listeners before the view goes away, so onChange cannot write into a
        // destroyed binding.
        groupList.removeAllChangeListeners()
        super.onDestroyView()
    }

    /**
     * The local isValid shadows the field, so the field is reached through this@GroupInfoFragment.
     */
    override fun onChange(t: RealmResults<ServerGroup>, changeSet: OrderedCollectionChangeSet) {
        val isValid = t.size > 0
        if (isValid) {
            // Refreshes only on an empty-to-present transition. For example, a first callback of
            // size 1 refreshes, and later callbacks of size 1 do not.
            if (!this@GroupInfoFragment.isValid) {
                refreshGroup()
            }

            if (observableGroup.name != group.name) {
                observableGroup.name = group.name
            }

            // A member-count change, such as 3 to 4, also reassigns the avatar so the bound avatar
            // view redraws.
            if (observableGroup.memberCount != group.serverMembers.size) {
                observableGroup.memberCount = group.serverMembers.size
                observableGroup.avatar = group
            }

            if (observableGroup.owner != group.isSelfOwner) {
                observableGroup.owner = group.isSelfOwner
            }
        } else {
            // An empty result means the group row is gone, so only the parent sheet is hidden.
            // Because the field becomes false, a later non-empty result refreshes again.
            finish(true)
        }
        this@GroupInfoFragment.isValid = isValid
    }

    /**
     * Fetches server properties and pairs the result with the group as it was at call time. It
     * continues only when the group has member-level permission and the current user is its owner.
     * In that case it sets Permission to 2 on the server and then in the local row. Any error ends
     * the chain quietly.
     */
    fun refreshGroup() {
        MtcGroupManager.refreshGroupProperties(group.id)
            .zipWith(Observable.just(group), { _, g -> g })
            .filter { it.isPermissionTypeMember && it.owner != null && it.owner.uid == JTProfileManager.getInstance().ueUid }
            .flatMap { RxMtcGroup.Mtc_GroupSetProperties(group.id, JSONObject().apply { put("Permission", 2) }.toString()) }
            .flatMap { ServerGroupHelpers.updatePermission(group.id, 2) }
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Passing false ends the fragment through the base finish(). Passing true assumes the parent
     * is an InfoBottomSheetFragment and hides it; the cast throws for any other parent.
     */
    fun finish(onlyHideSheet: Boolean) {
        if (!onlyHideSheet) {
            finish()
        } else {
            (parentFragment as InfoBottomSheetFragment).hide()
        }
    }

    fun showMore() {
        // Builds the menu from getMoreData. The header shows the group name and shows the share
        // icon only for admin or no-control permission types.
        RxSingleChoiceBottomSheetDialog.request(this, SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceAdapterFunction(getMoreData()), object : SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction() {
            override fun getHeadView(fragment: SingleChoiceBottomSheetDialogFragment): View {
                val headerGroupMoreOperationBinding = DataBindingUtil.inflate<HeaderGroupMoreOperationBinding>(layoutInflater, R.layout.header_group_more_operation, null, false)
                headerGroupMoreOperationBinding.tvName.text = group.name
                headerGroupMoreOperationBinding.ivShare.visibility = if (group.isPermissionTypeAdmin || group.isPermissionTypeNoControl) View.VISIBLE else View.GONE
                headerGroupMoreOperationBinding.ivShare.setOnClickListener {
                    // Dismisses the menu sheet first so it does not stay open behind the share
                    // flow.
                    fragment.dismiss()
                    shareGroup()
                }
                return headerGroupMoreOperationBinding.root
            }
        }).doOnNext { d ->
            when (d) {
                // The branches use the same numbers that getMoreData assigns to its entries.
                0 -> renameGroup()
                1 -> manageGroup()
                2 -> editAlias()
                3 -> delConversation()
                4 -> leaveGroup()
            }
        }.subscribe()
    }

    fun shareGroup() {
        newGroupDetailAction(trackFromPath, "shareGroup")
        // Passes the parental-control check first, then branches on whether the group has
        // no-control permission. If it does not, a dialog explains the refusal, with one message
        // for the owner and another for members. If it does, a contact picker opens.
        ProHelper.getInstance().requestParentalControl(this, JTKidsParentControlManager.JTKidsParentControlFrom.ShareGroup).toObservable().map { group.isPermissionTypeNoControl }.flatMap { everyone ->
            if (!everyone) {
                RxBasicConfirmDialog.Builder(this)
                    .setMessage(
                        if (group.isSelfOwner) {
                            getString(R.string.admin_share_group_failed_due_to_permission_denied_message, getString(
                                R.string.Invitation_approval), getString(R.string.Add_members))
                        } else {
                            getString(R.string.member_share_group_failed_due_to_permission_denied_message)
                        }
                    )
                    .setPositiveButtonText(getString(R.string.OK))
                    .build()
                    .request()
            } else {
                // The current user is disabled in the picker so the share is never sent to
                // oneself.
                RxPickUser.Builder(requireActivity(), "type_share_group")
                    .setDisabledUids(Lists.newArrayList(JTProfileManager.getInstance().ueUid) as ArrayList<String?>)
                    .setGroupId(group.id)
                    .build()
                    .request().doOnNext { contacts ->
                        val userData = InfoGroupCallLogUtils.generateGroupShareUserData(ServerGroupInviteInfo(
                            realm.copyFromRealm(group).setUnManagedServerMembers(group.copySortedServerMemberList())
                        ))
                        // The summary is the formatted share string wrapped in square brackets.
                        val summary = "[" + getString(R.string.group_share_summary, group.name) + "]"
                        // Sends one outgoing GroupShare text per picked contact. All of them share
                        // the same userData, built from an unmanaged copy of the group and its
                        // sorted member list.
                        for (contact in contacts) {
                            val callLog = CallLog.newOutCallLog(contact, "GroupShare", summary)
                            callLog.userData = userData
                            MtcUserManager.sendText(callLog)
                        }
                    }
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun renameGroup() {
        newGroupDetailAction(trackFromPath, "editGroupName")
        // The rename helper receives an unmanaged object, so edits to it do not write to Realm
        // directly.
        val target = group
        // Only a managed row needs copyFromRealm, because the placeholder is already unmanaged.
        UiGroupHelper.renameGroup(requireActivity(), if (target.isManaged) realm.copyFromRealm(target) else target).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun manageGroup() {
        newGroupDetailAction(trackFromPath, "manageGroup")
        ManageGroupActivity.launch(this, -1, group.id)
    }

    fun editAlias() {
        newGroupDetailAction(trackFromPath, "editMyAlias")
        // Does nothing when the group has no self member.
        val selfMember = group.self ?: return
        UiGroupHelper.renameGroupAlias(requireActivity(), group.id, selfMember).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun showGroupMembers() {
        newGroupDetailAction(trackFromPath, "groupMembers")
        GroupMemberListActivity.launch(requireContext(), group.id)
    }

    fun addMembers() {
        newGroupDetailAction(trackFromPath, "addMembers")
        UiGroupHelper.pickUserForAddMember(group, requireActivity()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun deleteMembers() {
        newGroupDetailAction(trackFromPath, "deleteMembers")
        UiGroupHelper.pickUserForDelete(group, requireActivity()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun delConversation() {
        newGroupDetailAction(trackFromPath, "deleteChat")
        // Continues only on confirm, because filter drops a false result. It deletes the group's
        // chats and then hides the sheet.
        RxBasicConfirmDialog.Builder(this).setTitle(getString(R.string.del_conversation_title))
            .setMessage(getString(R.string.del_conversation_message))
            .setPositiveButtonText(getString(R.string.Delete))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .doOnNext {
                deleteChats(realm, group.id)
            }
            .doOnNext {
                finish(true)
            }
            .subscribe()
    }

    fun leaveGroup() {
        newGroupDetailAction(trackFromPath, "leaveGroup")
        // After confirm, leaves the group and passes the returned string to cancelMissedIm. On
        // error it shows a toast and completes without emitting.
        RxBasicConfirmDialog.Builder(this).setMessage(getString(R.string.Are_you_sure_leave_group))
            .setPositiveButtonText(getString(R.string.leave_group))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build()
            .request()
            .filter { it }
            .flatMap {
                MtcGroupManager.leaveGroup(group)
            }.doOnNext { ret: String ->
                NotificationManager.cancelMissedIm(requireContext(), ret)
            }.doOnError {
                ToastUtils.fail(context, R.string.leave_group_failed)
            }.onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    // 选人拨打语音电话
    fun onGroupVoiceCall() {
        newGroupDetailAction(trackFromPath, "voiceCall")
        // A denied permission emits nothing, so no picker opens.
        JTPermissions.requestForVoiceCall(this).filter { it.granted }
            .flatMap { rxStartCall(false) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    // 选人拨打视频电话
    fun onGroupVideoCall() {
        newGroupDetailAction(trackFromPath, "videoCall")
        // Follows the same flow as the voice call, with the video flag set to true.
        JTPermissions.requestForVideoCall(this).filter { it.granted }
            .flatMap { rxStartCall(true) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Each emission from the picker ends the whole fragment through finish(false), not just the
     * sheet.
     */
    fun rxStartCall(video: Boolean): Observable<List<Person>> {
        return UiGroupHelper.pickUserForCall(group, requireActivity(), video)
            .doOnNext { finish(false) }
    }

    // 聊天
    fun startGroupChat() {
        newGroupDetailAction(trackFromPath, "im")
        // Works with the placeholder too, since Person.create only receives the group object.
        secondaryNavToChat(Person.create(group))
    }

    // hi
    fun sendHi() {
        newGroupDetailAction(trackFromPath, "sayHi")
        SayHiAnimationUtils.sayHi(binding.ivHi, Person.create(group))
    }

    /**
     * Entry ids stay fixed even when optional entries are left out. For example, a non-owner
     * without the delete-chat flag gets ids 0, 2 and 4.
     */
    fun getMoreData(): List<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {
        val dataList = ArrayList<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData>()
        dataList.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(0, getString(R.string.edit_group_name)))
        if (group.isSelfOwner) {
            dataList.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(1, getString(R.string.Manage_group)))
        }
        dataList.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(2, getString(R.string.edit_group_alias)))
        // The flag comes from newInstance and defaults to false when absent.
        if (requireArguments().getBoolean("arg_show_delete_chat", false)) {
            dataList.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(3, resources.getString(R.string.del_conversation)))
        }
        dataList.add(SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(4, resources.getString(R.string.leave_group)))
        return dataList
    }

    companion object {
        /**
         * The bundle keys must match the ones read in onViewCreated and getMoreData.
         */
        fun newInstance(person: Person, fromPath: String?, showDeleteChat: Boolean): GroupInfoFragment {
            val instance = GroupInfoFragment()
            val args = bundleOf("arg_person" to person, "arg_from_path" to fromPath, "arg_show_delete_chat" to showDeleteChat)
            instance.arguments = args
            return instance
        }
    }
}
