/*
 * Opens the platinum-family purchase page in the bridge web view, waits for its result and reports
 * the outcome to the fragment. The trace map is copied, tagged with scene platinumFamily and
 * wrapped under traceData as a JSON string extra. Any result other than RESULT_OK records a failed
 * purchase and may reveal the skip menu item. RESULT_OK records the family type and, unless the
 * arguments turn it off, closes the screen through the primary button handler. It suspends, so it
 * must be called from a coroutine.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.zenrimex.cyvabex.rx.RxIntent
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity
import kotlinx.coroutines.rx2.awaitFirst
import org.json.JSONObject
import java.util.LinkedHashMap

/*
 * VipBenefitsNewFragment's platinum-family purchase (the page at url), the branch that R8 had merged
 * into the shared suspend block (CoroutineTask kind 5); started from VipBenefitsNewFragment.startPurchase.
 */

suspend fun showPurchaseDialogs(fragment: VipBenefitsNewFragment, from: String, trace: JTVipPurchaseTrace) {
    val typeOf = VipType.PlatinumFamily.value
    // Because this is a copy, the scene key added next goes only into this map and never into the
    // one toTraceMap returned.
    val traceMap = LinkedHashMap(trace.toTraceMap())
    traceMap["scene"] = "platinumFamily"
    val param = JSONObject().put("traceData", JSONObject(traceMap)).toString()
    // PurchaseObservable(fm, type, url, from, param, null) exists in no form: the page is the
    // program's bridge web page (its extra_init_web_extra carries the traceData), opened for a
    // result through the fragment's child manager; RESULT_OK is the page's report of the order.
    // The purchase event consumer (EventConsumer#13 of PurchaseEvent) is lost.
    val intent = Intent(fragment.requireContext(), BridgeWebViewActivity::class.java)
        .putExtra(BridgeWebViewActivity.EXTRA_URL, from)
        .putExtra(BridgeWebViewActivity.EXTRA_FROM, trace.from)
        .putExtra("extra_init_web_extra", param)
    // awaitFirst suspends until the page reports back, and only whether the result code was
    // RESULT_OK is kept. Any result data is ignored.
    val b = RxIntent.ActivityResultSubscribe(fragment.childFragmentManager, intent)
        .map { it.resultCode == Activity.RESULT_OK }.awaitFirst()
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
    // The account steps after the purchase (UserStatus/BindStatus's guard, the review-mode flag and
    // requireAccount's prompt, PurchaseCallback#23) exist in no form and are not offered.
    fragment.setPurchaseResult(-1, typeOf)
    // By default the screen closes after a purchase unless the argument sets false.
    if (fragment.requireArguments().getBoolean("arg_auto_exit_after_purchased", true)) {
        fragment.onPrimaryButtonClick()
    }
}
