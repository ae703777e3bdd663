/*
 * Opens a person info card in a separate activity that only hosts a bottom sheet. The companion
 * launchers put a Person and option flags into an Intent under "arg_*" keys and start
 * InfoActivity. On first creation, onDidCreate reads those extras back and passes them to
 * InfoBottomSheetFragment.showPersonInfoCardDialog. The group-aware launchers call the
 * putUserInfo* chain on the Person before delegating to the plain launchers, so that step comes
 * before the Person is written into the Intent. Keys a launcher leaves out are read with defaults
 * in onDidCreate.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.base.BaseFragment
import com.zenrimex.cyvabex.common.BaseActionBarActivity
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.cyvabex.R
import com.cyvabex.databinding.ActivityInfoVdBinding

class InfoActivity : BaseActivityKt<ActivityInfoVdBinding>() {

    companion object {

        /**
         * The null argument resolves to the four-parameter Context overload, where groupId is null
         * and isFriendRequest keeps its default of false.
         */
        fun launchUser(context: Context, person: Person) {
            launchUser(context, person, null)
        }

        /**
         * The Context path never writes "arg_show_delete_chat", so onDidCreate reads false for it.
         */
        fun launchUser(
            context: Context,
            person: Person,
            groupId: String? = null,
            isFriendRequest: Boolean = false
        ) {
            KeyboardUtils.hideKeyboard(context)
            val intent = Intent(context, InfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_group_id", groupId)
            intent.putExtra("arg_is_friend_request", isFriendRequest)
            context.startActivity(intent)
        }

        fun launchUser(
            fragment: BaseFragment,
            person: Person
        ) {
            // Passing all five arguments explicitly routes this to the five-parameter overload
            // rather than back into a shorter one.
            launchUser(fragment, person, false, null, false)
        }

        fun launchUser(
            fragment: BaseFragment,
            person: Person,
            showDeleteChat: Boolean
        ) {
            launchUser(fragment, person, showDeleteChat, null, false)
        }

        /**
         * Both requireContext calls throw if the fragment is not attached, and the activity is
         * started through the fragment rather than through a bare Context.
         */
        fun launchUser(
            fragment: BaseFragment,
            person: Person,
            showDeleteChat: Boolean = false,
            groupId: String? = null,
            isFriendRequest: Boolean = false
        ) {
            KeyboardUtils.hideKeyboard(fragment.requireContext())
            val intent = Intent(fragment.requireContext(), InfoActivity::class.java)
            intent.putExtra("arg_person", person)
            intent.putExtra("arg_show_delete_chat", showDeleteChat)
            intent.putExtra("arg_group_id", groupId)
            intent.putExtra("arg_is_friend_request", isFriendRequest)
            fragment.startActivity(intent)
        }

        fun launchUserCompatGroup(
            context: Context,
            person: Person,
            groupId: String?) {
            // The explicit nulls for groupName and memberName select the five-parameter overload
            // below.
            launchUserCompatGroup(context, person, groupId,null, null)
        }

        fun launchUserCompatGroup(
            context: Context,
            person: Person,
            groupId: String?,
            groupName: String? = null,
            memberName: String? = null
        ) {
            // The Person is tagged only when a group id is present, and the tagging runs before
            // launchUser builds the Intent. For example, a null groupId launches the card with the
            // Person passed in unchanged.
            if (groupId != null) {
                person
                    .putUserInfoAddFrom("Group")
                    .putUserInfoGroupName(groupName)
                    .putUserInfoMemberName(memberName)
            }
            // This always launches with isFriendRequest false.
            launchUser(context, person, groupId)
        }

       fun launchUserCompatGroup(
            fragment: BaseFragment,
            person: Person,
            groupId: String?
        ) {
           launchUserCompatGroup(fragment, person, groupId, null, null)
        }

        fun launchUserCompatGroup(
            fragment: BaseFragment,
            person: Person,
            groupId: String?,
            groupName: String? = null,
            memberName: String? = null
        ) {
            if (groupId != null) {
                person
                    .putUserInfoAddFrom("Group")
                    .putUserInfoGroupName(groupName)
                    .putUserInfoMemberName(memberName)
            }
            // showDeleteChat is fixed at false for cards opened from a group.
            launchUser(fragment, person, false, groupId)
        }

        /**
         * This path leaves out KeyboardUtils.hideKeyboard, the group id and the friend-request flag, so
         * those take their defaults.
         */
        fun launchUserCompatSignUp(
            fragment: BaseFragment,
            person: Person
        ) {
            val context = fragment.requireContext()
            val intent = Intent(context, InfoActivity::class.java)
            intent.putExtra("arg_person", person)
            // This is the only launcher that writes this key. Its false overrides the default of
            // true that onDidCreate reads when the key is absent.
            intent.putExtra("arg_show_friend_functions", false)
            fragment.startActivity(intent)
        }

    }

    override fun getClassName(): String = "InfoActivity"

    override fun getTitleStr(): String = ""

    override fun getTrackFrom(): String = "personInfo"

    override fun getThemeStyle(): BaseActionBarActivity.ThemeStyle = BaseActionBarActivity.ThemeStyle.STYLE_DIALOG

    override fun getSensorStyle(): BaseActionBarActivity.SensorStyle = BaseActionBarActivity.SensorStyle.STYLE_FULL

    override fun getLayoutId(): Int = R.layout.activity_info_vd

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)

        // Skipped on recreation, because the fragment manager restores a dialog fragment that was
        // already added, and showing it again would stack a second sheet.
        if (null == savedInstanceState) {
            // The !! operators make a launch with no extras or no "arg_person" crash here. No
            // launcher in this file sets "arg_from_path", so that key reads null below.
            val person = intent.extras!!.getParcelable<Person>("arg_person")
            InfoBottomSheetFragment.showPersonInfoCardDialog(
                this,
                person!!,
                intent.extras!!.getBoolean("arg_show_delete_chat", false),
                intent.extras!!.getBoolean("arg_is_friend_request", false),
                intent.extras!!.getString("arg_group_id", null),
                intent.extras!!.getString("arg_from_path", null),
                intent.extras!!.getBoolean("arg_show_friend_functions", true)
            )
        }
    }

    override fun realmRequest(): Boolean = false

}
