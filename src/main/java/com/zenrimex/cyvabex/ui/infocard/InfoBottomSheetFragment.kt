/*
 * Shows either a person info card or a group info card inside a bottom-sheet dialog. Each
 * companion factory packs its arguments into a Bundle, adds "arg_type" (0 for a person, 1 for a
 * group) and shows the fragment under a tag made from SystemClock.elapsedRealtime. onViewCreated
 * reads arg_type and puts InfoFragment or GroupInfoFragment into R.id.container, built from the
 * same Bundle. When the sheet's view is destroyed, it finishes its host activity, so the host
 * closes together with the card.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.dialog.FixBottomDialogFragment
import com.zenrimex.cyvabex.model.Person
import com.cyvabex.R

class InfoBottomSheetFragment: FixBottomDialogFragment() {

    companion object {

        /**
         * Because isShowFriendFunctions is nullable, a null can be stored under
         * "arg_show_friend_functions". Bundle.getBoolean returns its default for a null value, so
         * null is read back as true in onViewCreated.
         */
        fun showPersonInfoCardDialog(
            activity: FragmentActivity,
            person: Person,
            isShowDeleteChat: Boolean,
            isFriendRequest: Boolean,
            groupId: String?,
            fromPath: String?,
            isShowFriendFunctions: Boolean?
        ): InfoBottomSheetFragment {
            val args = bundleOf(
                "arg_person" to person,
                "arg_show_delete_chat" to isShowDeleteChat,
                "arg_is_friend_request" to isFriendRequest,
                "arg_group_id" to groupId,
                "arg_from_path" to fromPath,
                "arg_show_friend_functions" to isShowFriendFunctions,
                "arg_type" to 0
            )
            // The tag is the current elapsed-realtime milliseconds as text, so calls made in
            // different milliseconds get distinct tags.
            return showDialogFragment(
                activity,
                InfoBottomSheetFragment::class.java,
                activity.supportFragmentManager,
                SystemClock.elapsedRealtime().toString(),
                args
            ) as InfoBottomSheetFragment
        }

        /**
         * This factory stores no group id, friend-request or friend-functions keys, because
         * GroupInfoFragment is built from only the person, the from path and the delete-chat flag.
         */
        fun showGroupInfoCardDialog(
            activity: FragmentActivity,
            person: Person,
            fromPath: String?,
            isShowDeleteChat: Boolean
        ): InfoBottomSheetFragment {
            val args = bundleOf(
                "arg_person" to person,
                "arg_from_path" to fromPath,
                "arg_show_delete_chat" to isShowDeleteChat,
                "arg_type" to 1
            )
            return showDialogFragment(
                activity,
                InfoBottomSheetFragment::class.java,
                activity.supportFragmentManager,
                SystemClock.elapsedRealtime().toString(),
                args
            ) as InfoBottomSheetFragment
        }

    }

    override fun getChildLayoutId(): Int {
        return R.layout.fragment_info_bottom_sheet
    }

    override fun getTrackFrom(): String {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arg_type: 0 shows a person card, 1 shows a group card
        val type = requireArguments().getInt("arg_type")
        // getInt returns 0 when "arg_type" is missing, so a bundle without it shows the person
        // card. Any value other than 0 or 1 leaves the container empty.
        when (type) {
            0 -> {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        InfoFragment
                            .newInstance(
                                requireArguments().getParcelable<Person>("arg_person") as Person,
                                requireArguments().getString("arg_from_path"),
                                requireArguments().getBoolean("arg_show_delete_chat"),
                                requireArguments().getString("arg_group_id"),
                                requireArguments().getBoolean("arg_is_friend_request"),
                                requireArguments().getBoolean("arg_show_friend_functions", true)
                            )
                    )
                    .commitAllowingStateLoss()
            }
            1 -> {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        GroupInfoFragment
                            .newInstance(
                                requireArguments().getParcelable<Person>("arg_person") as Person,
                                requireArguments().getString("arg_from_path"),
                                requireArguments().getBoolean("arg_show_delete_chat")
                            )
                    )
                    .commitAllowingStateLoss()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The host activity's lifetime is tied to the card, so dismissing the sheet also finishes
        // whichever activity showed it, such as InfoActivity.
        activity?.finish()
    }
}
