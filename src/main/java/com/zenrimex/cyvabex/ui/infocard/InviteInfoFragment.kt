/*
 * Shows a dialog about an invited person, passed in the arguments bundle under "arg_person", with
 * options to add them as a friend, cancel, or open their profile. showInviteInfoFragment is the
 * entry point: it dismisses any instance already shown under the class-name tag, then shows a new
 * one. onViewCreated reads the person, binds it and wires the clicks. The avatar click and a
 * successful add clear trackCancel before dismissing, so onDismiss logs "cancel" only when the
 * dialog closed some other way.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.dialog.BaseDialogFragment
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.cyvabex.R
import com.cyvabex.databinding.FragmentInviteInfoBinding

class InviteInfoFragment : BaseDialogFragment() {
    lateinit var person: Person
    /**
     * Stays true unless the dialog closes through the profile or a successful add.
     */
    var trackCancel = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_invite_info
    }

    override fun getTrackFrom(): String {
        return "inviteInfo"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignUpLoginTracker.signUpInviteSignUpPage()
        arguments?.let {
            // Expects the bundle built by showInviteInfoFragment; the !! throws when the key is
            // absent.
            person = it.getParcelable("arg_person")!!
        }
        val binding = DataBindingUtil.bind<FragmentInviteInfoBinding>(view)
        binding?.let {
            binding.personInvite = person

            binding.tvCancel.setOnClickListener { dismiss() }
            binding.plbAdd.setOnClickListener {
                RxAddFriend(this)
                    .addFriend(person, this, {
                        SignUpLoginTracker.signUpInviteSignUpAction("add")
                        // While the request runs, isCancelable false keeps back presses and
                        // outside taps from closing the dialog; the second callback restores it.
                        binding.plbAdd.startLoading()
                        isCancelable = false
                    }, {
                        binding.plbAdd.stopLoading()
                        isCancelable = true
                    })
                    .doOnNext {
                        // Only a positive result dismisses; zero or less leaves the dialog open
                        // for another try.
                        if (it > 0) {
                            trackCancel = false
                            dismiss()
                        }
                    }
                    .subscribe()

            }

            binding.avatarView.setOnClickListener {
                trackCancel = false
                SignUpLoginTracker.signUpInviteSignUpAction("detail")
                InfoActivity.launchUser(requireContext(), person)
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (trackCancel) {
            SignUpLoginTracker.signUpInviteSignUpAction("cancel")
        }
    }

    companion object {
        fun showInviteInfoFragment(activity: FragmentActivity, person: Person): InviteInfoFragment {
            val fm = activity.supportFragmentManager
            // Using the class name as the tag lets a second call replace the dialog already on
            // screen rather than stack another.
            val fragment = fm.findFragmentByTag(InviteInfoFragment::class.java.name)
            if (fragment != null) {
                (fragment as InviteInfoFragment).dismiss()
            }
            val inviteInfoFragment = InviteInfoFragment()
            inviteInfoFragment.arguments = bundleOf(
                "arg_person" to person
            )
            inviteInfoFragment.show(fm, InviteInfoFragment::class.java.name)
            return inviteInfoFragment
        }
    }
}
