package unnamed

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.firebase.auth.FirebaseAuth
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.LogUtils
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.delay
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException

/*
 * VerifyEmailSupportFragment's two blocks, the branches that R8 had merged into the shared
 * suspend block (ContinuationBlock kinds 1 and 2): the resend countdown and the check whether the
 * e-mail has been verified.
 */

suspend fun runResendCountdown(counter: IntHolder, fragment: VerifyEmailSupportFragment) {
    // Each pass shows the remaining seconds, waits 1000 ms, then counts down, so the first value
    // shown is the starting count. The delay is the only suspension point, so a cancelled
    // coroutine stops there and leaves the last count on screen.
    while (true) {
        // At zero or below, the fixed text is shown fully coloured and the countdown view is
        // enabled again. This is the only normal exit of the loop.
        if (counter.value <= 0) {
            val textView: TextView = fragment.viewBinding().countdownText
            val string = fragment.getString(2132019742)
            val builder = SpannableStringBuilder(string)
            val color = ThemeColors.resolve(fragment, 2130970965)
            // 17 is Spannable.SPAN_INCLUSIVE_EXCLUSIVE, the same flag as the countdown span below.
            builder.setSpan(ForegroundColorSpan(color), 0, builder.length, 17)
            textView.text = builder
            fragment.viewBinding().countdownText.isEnabled = true
            return
        }
        val textView: TextView = fragment.viewBinding().countdownText
        val string = fragment.getString(2132017911, fragment.getString(2132018653, counter.value.toString()))
        val builder = SpannableStringBuilder(string)
        val template = fragment.getString(2132017911)
        // colour only the substituted seconds
        val start = template.indexOf("%s")
        // The span runs from the "%s" in the raw template for the length of the formatted seconds.
        // For example, with "%s" at index 10 and a 3-character seconds text, it covers 10 to 13.
        // This holds only if the template contains a literal "%s" and nothing before it changes
        // length when formatted.
        val end = fragment.getString(2132018653, counter.value.toString()).length + start
        val color = ThemeColors.resolve(fragment, 2130970965)
        builder.setSpan(ForegroundColorSpan(color), start, end, 17)
        textView.text = builder
        delay(1000L)
        // Decrementing after the delay means a count of 1 is shown for a full second before the
        // final text.
        counter.value--
    }
}

suspend fun checkEmailVerified(auth: FirebaseAuth, fragment: VerifyEmailSupportFragment) {
    val email = fragment.email
    val type = fragment.type
    try {
        // The reload refreshes isEmailVerified from the server. When no user is signed in, the
        // safe call skips it and the check below sees null.
        auth.currentUser?.reload()?.await()
    } catch (e: Exception) {
        // Cancellation ends the block without touching the UI. Any other failure of the reload is
        // ignored, and the verification check below runs on the cached user.
        if (e is CancellationException) {
            return
        }
    }
    val user = auth.currentUser
    // A missing user counts as not verified.
    if (user != null && user.isEmailVerified) {
        LogUtils.printLog(3, "JTVerifyEmailSupportFragment", "isEmailVerified")
        val found = FragmentFinder.find(fragment, InputEmailSupportFragment::class.java)
        val target: ResultAwareFragment? = if (found is InputEmailSupportFragment) found else null
        // The progress dialog is dismissed here only when the input screen is missing.
        if (target == null) {
            try {
                // The lookup and dismissal may throw IllegalStateException when the fragment
                // manager is not usable, and that is ignored so the warning is still logged.
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                val dialog = childFragmentManager.findFragmentByTag(ProgressDialogFragment::class.java.name)
                if (dialog is ProgressDialogFragment) {
                    dialog.dismissSafely()
                }
            } catch (e: IllegalStateException) {
            }
            LogUtils.e("JTVerifyEmailSupportFragment", "JTInputEmailSupportFragment not found")
        } else {
            // type.value must be a non-null Number and email.value a non-null String, or these
            // casts throw.
            val typeValue: Int = (type.value as Number).toInt()
            val typeArg = KeyValue("arg_type", typeValue)
            val emailValue = email.value as String
            // The result, holding the type and the email, is set on the input screen before any
            // navigation, so it is delivered whichever branch follows.
            target.setFragmentResult(-1, Bundles.of(typeArg, KeyValue("arg_email", emailValue)))
            // Type 3, and type 2 when a verified email is already on the profile, return straight
            // to the input screen. Every other case asks the server to send a verification email
            // first.
            if ((type.value as Number).toInt() != 3) {
                if ((type.value as Number).toInt() == 2 &&
                    !ProfileManager.getInstance().getVerifiedEmail().isNullOrEmpty()
                ) {
                    fragment.navigator.popTo(InputEmailSupportFragment::class.java, true, null, Int.MAX_VALUE)
                } else {
                    val request = VerificationApi.requestVerification("email", email.value as String)
                    val onResponse = VerifyEmailCallbacks(fragment, 4)
                    val scheduled = request.flatMapWith(IndexedFunction(12, onResponse))
                        .observeOnScheduler(UiSchedulers.MAIN)
                    val onNext = VerifyEmailCallbacks(fragment, 1)
                    val consumer = IndexedFunction(8, onNext)
                    // Errors go to an empty consumer, so a failed request shows nothing here.
                    val onError = Functions.emptyConsumer<Any?>()
                    val onComplete = Functions.EMPTY_ACTION
                    // Bound to DESTROY_VIEW, so the subscription is disposed with the view and the
                    // callbacks never reach a destroyed binding.
                    PeekingStream(scheduled, consumer, onError, onComplete)
                        .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe()
                }
            } else {
                fragment.navigator.popTo(InputEmailSupportFragment::class.java, true, null, Int.MAX_VALUE)
            }
        }
    } else {
        // Also reached when no user is signed in.
        fragment.onEmailNotVerified()
    }
}
