package unnamed

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.events.PurchaseTracker
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions

/**
 * The chat's parental-control helper (sensitive content): the Family purchase offer. R8 had moved
 * it into PollParentalHelper's companion; its lines stand here as they were (the companion's
 * checkParentalControl has no caller in the program and stays there).
 */
object ParentalControlHelper {

    @JvmStatic
    fun parentalControl(activity: FragmentActivity, enabled: Boolean): Observable<*> {
        val source = PurchaseTracker.formatFrom("parentalControl", "im")
        val family = VipType.Family
        val value = family.value
        val vipTypes = arrayOf(family.value, VipType.PlatinumFamily.value)
        // The purchase offer is scoped to the Family tier, and both Family and PlatinumFamily
        // are accepted as types that satisfy it.
        val purchase = VipPurchaseLauncher.singleContextual(activity, source, null, "sensitive", false, value, vipTypes, 32212)
        val single = purchase.mapToSingle(FunctionAdapter(3, { arg: Any? -> (arg as ActivityResult).resultCode == -1 }))
        val successAdapter = ConsumerAdapter(ResultConsumer(6, enabled), 3)
        val emptyAction = Functions.EMPTY_ACTION
        val observed = SingleCallbackSource(single, successAdapter, Functions.ON_ERROR_MISSING, emptyAction)
        // Both the success consumer and the outer consumer receive the same enabled flag.
        // (ReactiveSourceSubscription kind 2 = RxJava's doOnLifecycle(onSubscribe, onDispose).)
        return observed.doOnLifecycle(ConsumerAdapter(ResultConsumer(5, enabled), 0), emptyAction)
    }
}
