package com.zenrimex.cyvabex.ui.group

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.cyvabex.R
import androidx.navigation.fragment.findNavController
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.rx.RxEditTextDialog
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import io.reactivex.Observable

/**
 * The group screens' rename dialogs and member pickers (group info, chat group details, member
 * list, search, manage group): written from those callers. Each emits what its action gives, and
 * nothing when the dialog or picker is left.
 */
object UiGroupHelper {

    /** The group's name, edited and saved on the server (texts as the relation group page gives them). */
    @JvmStatic
    fun renameGroup(activity: FragmentActivity, group: ServerGroup): Observable<Boolean> {
        // A name equal to the current one emits nothing and makes no server call.
        return RxEditTextDialog.Builder(activity)
            .setTitle(activity.getString(R.string.setting_group_name_tip, group.name))
            .setHint(activity.getString(R.string.group_name_change_notice))
            .setPositiveButtonText(activity.getString(R.string.Save))
            .setNegativeButtonText(activity.getString(R.string.Cancel))
            .setDefaultText(group.name)
            .build()
            .request()
            .filter { !TextUtils.equals(it, group.name) }
            .flatMap { MtcGroupManager.renameGroup(group, it) }
    }

    /** The user's own alias in the group, edited and saved on the server. */
    @JvmStatic
    fun renameGroupAlias(activity: FragmentActivity, groupId: String, self: ServerMember?): Observable<Boolean> {
        // With a null self, the dialog still opens, but the filter drops every answer, so nothing
        // is saved. TextUtils.equals accepts null.
        return RxEditTextDialog.Builder(activity)
            .setTitle(activity.getString(R.string.setting_group_member_nickname_tip, self?.name))
            .setHint(activity.getString(R.string.group_display_name_in_group_hint))
            .setPositiveButtonText(activity.getString(R.string.Save))
            .setNegativeButtonText(activity.getString(R.string.Cancel))
            .setDefaultText(self?.name)
            .build()
            .request()
            .filter { self != null && !TextUtils.equals(it, self.name) }
            .flatMap { MtcGroupManager.renameGroupMember(groupId, self, it) }
    }

    /** Friends who are not members yet, added to the group. */
    @JvmStatic
    fun pickUserForAddMember(group: ServerGroup, activity: FragmentActivity): Observable<String> {
        // Current members are disabled so they cannot be picked twice. An empty pick is filtered
        // out before the server call.
        return RxPickUser.Builder(activity, "type_friends")
            .setDisabledUids(memberUids(group))
            .setMultipleMode(true)
            .setTitleText(activity.getString(R.string.info_card_action_lambda_group_pick_dialog_function))
            .setActionText(activity.getString(R.string.positive_text_group_pick_dialog_function))
            .build()
            .request()
            .filter { it.isNotEmpty() }
            .flatMap { MtcGroupManager.addGroupMembers(activity, group.id, toMembers(it)) }
    }

    /** Members picked from the group, removed from it. */
    @JvmStatic
    fun pickUserForDelete(group: ServerGroup, activity: FragmentActivity): Observable<String> {
        // The user's own uid is disabled, so they cannot remove themselves. With no self, an empty
        // uid is disabled.
        return RxPickUser.Builder(activity, "type_members")
            .setGroupId(group.id)
            .setDisabledUids(arrayListOf(group.self?.uid ?: ""))
            .setMultipleMode(true)
            .setIsGroupOwner(group.isSelfOwner)
            .setTitleText(activity.getString(R.string.group_pick_dialog_function))
            .setActionText(activity.getString(R.string.confirm_text_group_delete_message_function))
            .build()
            .request()
            .filter { it.isNotEmpty() }
            .flatMap { persons -> MtcGroupManager.delGroupMembers(activity, group, persons.map { it.uid }) }
    }

    /** Members picked for a group call, which starts as the group's conference; emits them. */
    @JvmStatic
    fun pickUserForCall(group: ServerGroup, activity: FragmentActivity, video: Boolean): Observable<List<Person>> {
        // The conference starts as a side effect; the emitted list is still the picked persons.
        return RxPickUser.Builder(activity, "type_members_call")
            .setGroupId(group.id)
            .setDisabledUids(arrayListOf(group.self?.uid ?: ""))
            .setMultipleMode(true)
            .build()
            .request()
            .filter { it.isNotEmpty() }
            .doOnNext {
                val members = toMembers(it)
                // As in PickUserForGroupCallFunction, the flag turns true above 16 members.
                ConfManager.getInstance().create(video, group.id, group.name, members, members.size > 16, null)
            }
    }

    /**
     * Friends picked to start a new group with the person; the new-group page (as the other version's
     * picker opens GroupNewActivity) names the group and creates it. Emits the persons.
     */
    @JvmStatic
    fun pickUserForCreate(fragment: BaseFragment, person: Person?): Observable<List<Person>> {
        // The person is disabled because they are put first in the list anyway.
        return RxPickUser.Builder(fragment.requireActivity(), "type_friends")
            .setDisabledUids(if (person != null) arrayListOf(person.uid) else arrayListOf())
            .setMultipleMode(true)
            .setTitleText(fragment.getString(R.string.group_pick_dialog_function_2))
            .setActionText(fragment.getString(R.string.button_text))
            .build()
            .request()
            .filter { it.isNotEmpty() }
            .map { picked ->
                val persons = ArrayList<Person>(picked)
                if (person != null) {
                    persons.add(0, person)
                }
                // The page gets every person, with the page's person first when there is one.
                val page = GroupNewSupportFragment.newInstance(persons, fragment.trackFrom)
                // A BaseSupportFragmentKt starts the page on its own stack; any other fragment
                // goes through the navigation graph, with the page's arguments.
                if (fragment is BaseSupportFragmentKt) {
                    fragment.start(page)
                } else {
                    // A page of the group-list graph (group_list.xml) navigates to the graph's new-group page.
                    fragment.findNavController().navigate(R.id.group_new_support_fragment, page.arguments)
                }
                persons
            }
    }

    /** One member picked as the group's new owner; the caller hands the group over. */
    @JvmStatic
    fun pickUserForTransfer(group: ServerGroup, activity: FragmentActivity): Observable<List<Person>> {
        // Single mode, so at most one member comes back. Owner mode is forced true for this pick.
        return RxPickUser.Builder(activity, "type_members")
            .setGroupId(group.id)
            .setDisabledUids(arrayListOf(group.self?.uid ?: ""))
            .setMultipleMode(false)
            .setIsGroupOwner(true)
            .build()
            .request()
            .filter { it.isNotEmpty() }
    }

    private fun memberUids(group: ServerGroup): ArrayList<String> {
        // Every current member's uid, self included.
        return ArrayList(group.serverMembers.map { it.uid })
    }

    private fun toMembers(persons: List<Person>): List<ServerMember> {
        // Only uid and display name are copied; other member fields stay at their defaults.
        return persons.map { person ->
            ServerMember().apply {
                uid = person.uid
                name = person.displayName
            }
        }
    }
}
