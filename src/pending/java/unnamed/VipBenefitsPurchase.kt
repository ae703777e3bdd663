package unnamed

import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import kotlinx.coroutines.rx2.awaitFirst
import org.json.JSONObject
import java.util.LinkedHashMap

/*
 * VipBenefitsFragment2's platinum-family purchase (the page at url), the branch that R8 had merged
 * into the shared suspend block (CoroutineTask kind 5); started from VipBenefitsFragment2.startPurchase.
 */

suspend fun showPurchaseDialogs(fragment: VipBenefitsFragment2, from: String, trace: JTVipPurchaseTrace) {
    val typeOf = VipType.PlatinumFamily.value
    val traceMap = LinkedHashMap(trace.toTraceMap())
    traceMap["scene"] = "platinumFamily"
    val param = JSONObject().put("traceData", JSONObject(traceMap)).toString()
    val observe4 = PurchaseObservable(fragment.childFragmentManager, typeOf, from, trace.from, param, null)
    val onPurchased = EventConsumer(PurchaseEvent(typeOf, from, trace.from, 2), 13)
    // The merged doOnEach with the empty error consumer and complete action is doOnNext.
    val b = observe4.doOnNext(onPurchased).awaitFirst() as Boolean
    if (!b) {
        fragment.setPurchaseResult(0, null)
        // As after a purchase child's result (onFragmentResult), the skip item appears once when
        // purchasing isn't allowed.
        if (!fragment.showSkipButton && fragment.skipAvailableHolder.value as Boolean) {
            fragment.showSkipButton = true
            fragment.invalidateOptionsMenuSupport()
        }
        return
    }
    // A non-zero user type without a bound account ends here, without recording a purchase
    // result.
    if (UserStatus.type() != 0 && !BindStatus.isBound()) {
        return
    }
    if (!fragment.isSignUp() && !FlagProvider.isReviewMode) {
        val account = ProfileManager.getInstance().getAccount()
        // The account prompt is shown but not awaited; the purchase result is recorded right
        // after.
        if (account.isNullOrEmpty()) {
            fragment.requireAccount(3, PurchaseCallback(fragment, 23))
        }
    }
    fragment.setPurchaseResult(-1, typeOf)
    // By default the screen closes after a purchase unless the argument sets false.
    if (fragment.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
        fragment.onPrimaryButtonClick()
    }
}
