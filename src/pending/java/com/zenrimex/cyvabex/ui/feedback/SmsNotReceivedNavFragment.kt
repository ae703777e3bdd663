/*
 * Collects an email, city and carrier for a report that an SMS did not arrive, and sends them as
 * feedback. onCreate reads the required type argument used for tracking. onViewCreated fills the
 * fields from values saved on the last send and wires the send button, while sendFeedback
 * validates the email, saves the fields and builds the message. An invalid email shows a dialog
 * that returns focus to the email field instead of sending.
 */
package com.zenrimex.cyvabex.ui.feedback

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import com.e.a.b.c_2
import com.zenrimex.cyvabex.analytics.FeedbackHelper
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.dialog.rx.RxDialog
import com.zenrimex.cyvabex.prefs.FeedbackPrefs
import com.zenrimex.cyvabex.utils.KeyboardUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.SmsNotReceivedNavBinding
import com.cyvabex.ui.FeedbackSender
import com.cyvabex.ui.NetworkUtils
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

class SmsNotReceivedNavFragment : BaseBindingFragment<SmsNotReceivedNavBinding>(R.layout.sms_not_received_nav) {

    lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arg_type must be present; if it is missing, the !! throws when the fragment is created.
        type = requireArguments().getString("arg_type")!!
        FeedbackHelper.trackShow(context, type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().setActionBarConfig(BaseBindingFragment.actionBarConfig(this))
        getBinding().etCarrier.setText(FeedbackPrefs.getString("feedback_carrier"))
        getBinding().etCity.setText(FeedbackPrefs.getString("feedback_city"))
        getBinding().etEmail.setText(FeedbackPrefs.getString("feedback_email"))
        // Only the first event in any 1000 ms passes, so a double tap sends once. The keyboard is
        // hidden before sending.
        c_2.a(getBinding().btnSend)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .doOnNext { KeyboardUtils.hideKeyboard(context) }
                .doOnNext { sendFeedback() }
                .compose(lifecycle(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun hasToolbar(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "feedback"
    }

    private fun sendFeedback() {
        // The submit is tracked before validation, so rejected attempts are counted too.
        FeedbackHelper.trackSubmit(context, type)
        val regex = Patterns.EMAIL_ADDRESS
        if (!regex.matcher(getBinding().etEmail.text).find()) {
            showEmailPrompt()
            return
        }
        val email = getBinding().etEmail.text.toString()
        val city = getBinding().etCity.text.toString()
        val carrier = getBinding().etCarrier.text.toString()
        // The fields are saved before sending so the next visit starts with the same values.
        FeedbackPrefs.putString("feedback_email", email)
        FeedbackPrefs.putString("feedback_city", city)
        FeedbackPrefs.putString("feedback_carrier", carrier)
        var content = "#" + getString(R.string.cyvabex_alert_sms_not_received_content) + "#"
        if (!TextUtils.isEmpty(email)) {
            content = "$content\n\n#$email#"
        }
        if (!TextUtils.isEmpty(city)) {
            content = "$content\n#$city#"
        }
        if (!TextUtils.isEmpty(carrier)) {
            content = "$content\n#$carrier#"
        }
        content = content + "\n#" + NetworkUtils.getNetworkInfo() + "#"
        // The thank-you toast and close() run on subscribe, before the send result is known.
        FeedbackSender.send(content, null)
                .doOnSubscribe { ToastUtils.show(context, R.string.jus_thank_you_for_your_feedback) }
                .doOnSubscribe { close() }
                .subscribe()
    }

    private fun showEmailPrompt() = RxDialog.Builder(this)
            .setMessage(getString(R.string.my_profile_email_invalid_prompt))
            .setPositiveButton(getString(R.string.jus_ok))
            .build()
            .show()
            .filter(SmsConfirmFilter)
            .doOnNext { getBinding().etEmail.requestFocus() }
            .subscribe()

    // Lets only confirmed dialog results pass.
    private object SmsConfirmFilter : Predicate<Boolean> {

        override fun test(it: Boolean): Boolean = it
    }
}
