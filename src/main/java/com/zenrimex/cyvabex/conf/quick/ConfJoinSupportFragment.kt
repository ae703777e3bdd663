/*
 * Lets the user type a conference number, reformats it while it is typed, and keeps the cursor in
 * the matching place; a throttled tap on the join button then joins that conference. The number
 * watcher and the name watcher both write the same name-enable binding flag, so whichever fires
 * last decides its value, while the PIN flag is set to false once and never changed. mSelfChange
 * keeps the number watcher from reacting to its own setText. joinMeeting checks for an ongoing
 * call, asks for voice permission, joins with the unformatted number and pops this fragment.
 */
package com.zenrimex.cyvabex.conf.quick

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.conf.bean.ConfQuery
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.manager.ConfManager
import com.zenrimex.cyvabex.manager.GlobalManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.AppLinkUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportConfJoinBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ConfJoinSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_conf_join) {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportConfJoinBinding>()

    /**
     * True only while the watcher writes its own reformatted text, so the nested onTextChanged
     * that setText triggers skips reformatting instead of recursing.
     */
    private var mSelfChange = false

    override fun onViewCreatedSupport(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreatedSupport(view, savedInstanceState)
        TintUtils.drawEditText(binding.etConfNumber)
        binding.etConfNumber.apply {
            requestFocus()
            KeyboardUtils.showKeyboard(this)
        }
        TintUtils.drawEditText(binding.etName)
        binding.setIsPinEnable(false)
        binding.setIsNameEnable(true)

        // Taps are throttled, and the stream is disposed at DESTROY_VIEW, so a destroyed view no
        // longer starts joins.
        JTRxView.throttleClicks(binding.lbJoin)
                .doOnNext { joinMeeting() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        binding.etConfNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && !mSelfChange) {
                    // Reformat the number and keep the cursor at the matching position
                    val newNumber = ConfNumberFormatUtils.format(s)
                    // deltaLen is the number of characters formatting added (positive) or removed
                    // (negative).
                    val deltaLen = newNumber.length - s.length
                    if (!TextUtils.equals(newNumber, s)) {
                        // Starts from the end of the edited span, shifted by deltaLen; for
                        // example, one character typed at start 3 that makes formatting add one
                        // character gives 3+1+1=5.
                        var selection: Int = count.plus(start).plus(deltaLen)
                        if (deltaLen != 0) {
                            // When the length changed, the cursor is capped at 12, then at the new
                            // length, then floored at 0; the last branch adjusts it only if none
                            // of these applies.
                            if (selection > 12) {
                                selection = 12
                            } else if (selection >= newNumber.length) {
                                selection = newNumber.length
                            } else if (selection < 0) {
                                selection = 0
                            } else if (if (start < newNumber.length && newNumber[start] == '-') before > 0 && deltaLen > 0 else before > 0 && deltaLen < 0) {
                                selection -= deltaLen
                            }
                        }
                        // The flag is raised before setText and cleared after it, and setSelection
                        // follows setText because the new text replaces the old cursor position.
                        mSelfChange = true
                        binding.etConfNumber.setText(newNumber);
                        binding.etConfNumber.setSelection(selection)
                        mSelfChange = false
                    }
                    // The name-enable flag follows whether the formatted number is valid.
                    binding.setIsNameEnable(ConfNumberFormatUtils.isValidConfNumber(binding.etConfNumber.text.toString()))
                }
                // Clearing the number turns the name-enable flag off, whatever the name field
                // holds.
                if (s.isEmpty()) {
                    binding.setIsNameEnable(false)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // A non-empty name turns the flag on and an empty one turns it off, without
                // looking at the number.
                binding.setIsNameEnable(!TextUtils.isEmpty(charSequence))
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    private fun joinMeeting() {
        // isAnyCalling is evaluated once, when joinMeeting runs; if a call is already active the
        // chain emits nothing and no permission is requested.
        Observable.just(GlobalManager.getInstance().isAnyCalling(false))
                .filter { !it }
                .flatMap { JTPermissions.requestForVoiceCall(this) }
                .filter { it.granted }
                .doOnNext {
                    ConfManager.getInstance().join(ConfQuery().apply {
                        // The number is unFormat-ed from its display form before it goes into the
                        // ConfQuery.
                        setConfNumber(ConfNumberFormatUtils.unFormat(binding.etConfNumber.text.toString()))
                    })
                }
                .doOnNext { pop() }
                .doOnError {
                    // Only MtcException reasons reach the handler; other errors are dropped.
                    if (it is MtcException) {
                        AppLinkUtils.handleConfException(requireContext(), it.getReason())
                    }
                }
                .onErrorResumeNext(Observable.empty())
                .subscribe()
    }

    override fun getClassName(): String {
        return "ConfJoinSupportFragment"
    }

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun getTrackFrom(): String {
        return "joinMeeting"
    }

    override fun realmRequest(): Boolean {
        return false
    }
}
