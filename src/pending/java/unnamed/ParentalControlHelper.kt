package unnamed

import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions

/**
 * The chat's parental-control helpers (sensitive content): the Family purchase offer and the
 * sensitive-info dialog of a message. R8 had moved them into PollParentalHelper's companion; their
 * lines stand here as they were.
 */
object ParentalControlHelper {

    @JvmStatic
    fun parentalControl(activity: FragmentActivity, enabled: Boolean): Observable<*> {
        val source = TrackSources.build("parentalControl", "im")
        val family = VipType.Family
        val value = family.value
        val vipTypes = arrayOf(family.value, VipType.PlatinumFamily.value)
        // The purchase offer is scoped to the Family tier, and both Family and PlatinumFamily
        // are accepted as types that satisfy it.
        val purchase = VipPurchaseLauncher.singleContextual(activity, source, null, "sensitive", false, value, vipTypes, 32212)
        val single = purchase.mapToSingle(FunctionAdapter(3, { arg: Any? -> (arg as ResponseResult).code == -1 }))
        val successAdapter = ConsumerAdapter(ResultConsumer(6, enabled), 3)
        val emptyAction = Functions.EMPTY_ACTION
        val observed = SingleCallbackSource(single, successAdapter, Functions.ON_ERROR_MISSING, emptyAction)
        // Both the success consumer and the outer consumer receive the same enabled flag.
        // (ReactiveSourceSubscription kind 2 = RxJava's doOnLifecycle(onSubscribe, onDispose).)
        return observed.doOnLifecycle(ConsumerAdapter(ResultConsumer(5, enabled), 0), emptyAction)
    }

    @JvmStatic
    fun checkParentalControl(activity: FragmentActivity, callLog: CallLog, isMyMsg: Boolean) {
        // Nothing happens unless the guard check passes for this call log's person and the log
        // carries sensitive info.
        if (ParentalGuard.check(activity, Person.fromCallLog(callLog))) {
            val info = callLog.sensitiveInfo
            if (info != null) {
                val start = ReactiveSource.just(true)
                val loaded = start.flatMap(FunctionAdapter(1, CallLogAction(callLog, activity, 9)))
                // Only results that pass the filter reach the sensitive-info dialog step. The
                // chain is started with subscribe() and given no error handler.
                val filtered = FilteredSource(loaded, PredicateAdapter(22, { arg: Any? -> arg as Boolean }), 3)
                filtered.flatMap(FunctionAdapter(2, SensitiveDialogAction(2, activity, info, callLog, isMyMsg))).subscribe()
            }
        }
    }
}
