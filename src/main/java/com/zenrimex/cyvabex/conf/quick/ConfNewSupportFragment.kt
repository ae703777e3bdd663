/*
 * Creates a new conference from a start button, with an optional password and a large-meeting flag
 * taken from the fragment arguments. onCreate reads the flag, and onViewCreatedSupport pushes it
 * into the binding, filters password input and wires up the throttled start tap. A tap is ignored
 * while any call is active; otherwise it asks for video or voice permission depending on the video
 * switch, creates the conference and pops the fragment half a second later.
 */
package com.zenrimex.cyvabex.conf.quick

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.manager.GlobalManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfNewBinding
import com.cyvabex.ui.MtcDelegate
import java.util.regex.Pattern
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfNewSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_new) {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportConfNewBinding>()

    private var isLargeMeeting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was started without arguments; a missing key
        // defaults to false.
        isLargeMeeting = requireArguments().getBoolean("arg_large_meeting", false)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        binding.setIsLargeMeeting(isLargeMeeting)
        // Keep only letters and digits, then trim leading and trailing whitespace
        binding.etPassword.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
            val removeSpecial = mPasswordPatten.matcher(source).replaceAll("")
            // The filter sees only the inserted chunk (source), not the whole field, so cleaning
            // is done per insertion; for example, pasting "a-b c" inserts "abc".
            val stringBuilder = StringBuilder(removeSpecial)
            var front = 0
            // For an empty result back is -1, so the loop never runs and the insertion becomes
            // empty.
            var back = stringBuilder.length - 1
            var isLastMatch = false
            // The scan first moves front past characters at or below ' ', then, once it meets any
            // other character, moves back leftward the same way and stops at the next such
            // character.
            while (front <= back) {
                val isMatch: Boolean = if (isLastMatch) stringBuilder[back] <= ' ' else stringBuilder[front] <= ' '
                if (!isLastMatch) {
                    if (isMatch) {
                        front++
                    } else {
                        isLastMatch = true
                    }
                } else {
                    if (isMatch) {
                        back--
                    } else {
                        break
                    }
                }
            }
            // The kept range runs from front to back inclusive.
            stringBuilder.subSequence(front, back + 1).toString()
        })
        JTRxView.throttleClicks(binding.tvStart)
                .filter { !GlobalManager.getInstance().isAnyCalling(false) }
                .flatMap { if (binding.switchVideo.isChecked) JTPermissions.requestForVideoCall(this) else JTPermissions.requestForVoiceCall(this) }
                .filter { it.granted }
                .doOnNext {
                    // The video argument comes from the switch, the large-meeting flag is the one
                    // read in onCreate, and the password is the field text at tap time.
                    ConfManager.getInstance().create(binding.switchVideo.isChecked, null, null, null, isLargeMeeting, binding.etPassword.text.toString())
                    // pop is posted on MtcDelegate.sHandler with a 500 ms delay rather than run at
                    // once.
                    MtcDelegate.sHandler.postDelayed({
                        pop()
                    }, 500)
                }
                .subscribe()
    }

    override fun getClassName(): String {
        return "ConfNewSupportFragment"
    }

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun getTrackFrom(): String {
        return "newMeeting"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    companion object {
        /**
         * Matches any single character outside ASCII letters and digits, including whitespace.
         */
        private val mPasswordPatten = Pattern.compile("[^a-zA-Z0-9]")
    }
}
