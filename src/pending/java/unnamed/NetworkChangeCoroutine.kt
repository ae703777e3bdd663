/*
 * Reports a network change to MtcCli from a two-argument suspending lambda whose kind selects the
 * body. Kind 0 first records the current connection type under "network" in StatsParams.values. It
 * then reports networkType at once if the app is active or a call is in progress; otherwise it
 * suspends until an AppEvent matches and reports only if that wait yields true. Kind 1 builds a
 * kind 0 instance and runs it through withContext on the main dispatcher. Each start goes through
 * invoke, which makes a fresh copy so the label state machine begins at 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.JApplication
import com.cyvabex.cloud.lemon.MtcCli
import kotlin.Unit

/**
 * Reports a network change to MtcCli. Kind 0 does the report, kind 1 runs kind 0 on the main dispatcher.
 */
class NetworkChangeCoroutine(
    @JvmField val networkType: Int,
    completion: Continuation<Any?>?,
    @JvmField val kind: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * This is the resume point of invokeSuspend. Label 0 is the first entry, and label 1 is after
     * the suspension (the event wait for kind 0, withContext for kind 1). Any other value throws.
     */
    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        createCopy(value, completion as Continuation<Any?>) as Continuation<Unit>

    /**
     * The value argument is ignored; only networkType and kind carry over, so every copy starts at
     * label 0.
     */
    fun createCopy(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return when (kind) {
            0 -> NetworkChangeCoroutine(networkType, completion, 0)
            else -> NetworkChangeCoroutine(networkType, completion, 1)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val kind = this.kind
        val unit = Unit
        val scope = p1 as CoroutineScopeBase?
        val completion = p2 as Continuation<Any?>
        return when (kind) {
            0 -> (create(scope, completion) as NetworkChangeCoroutine).invokeSuspend(Result.success(unit))
            else -> (create(scope, completion) as NetworkChangeCoroutine).invokeSuspend(Result.success(unit))
        }
    }

    override fun invokeSuspend(resumeResult: Result<Any?>): Any? {
        val result: Any? = resumeResult.value
        val kind = this.kind
        val unit: Any? = Unit
        val networkType = this.networkType
        when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                var value = result
                when (this.label) {
                    0 -> {
                        Result<Any?>(value).getOrThrow()
                        // The recorded string comes from NetworkMonitor.currentType, not from
                        // networkType: -2 gives none, 0 gives mobile, 256 gives wifi, and anything
                        // else gives unknown.
                        val networkMap = StatsParams.values
                        val type = NetworkMonitor.currentType
                        networkMap.put(
                            "network",
                            when (type) {
                                -2 -> "none"
                                0 -> "mobile"
                                256 -> "wifi"
                                else -> "unknown"
                            }
                        )
                        // With networkType -1, only the stats entry is updated and nothing is
                        // reported.
                        if (networkType == -1) {
                            return unit
                        }
                        // Any one of these conditions reports at once without suspending. For
                        // example, with no call in progress and a count of 0,
                        // JApplication.isActive alone decides.
                        if (JApplication.isActive || CallStatus.isInCall(null) || ActiveCalls.count.get() > 0) {
                            LogUtils.printLog(3, "MtcDelegate", "Mtc_CliNetworkChanged:" + NetworkMonitor.typeName(networkType))
                            MtcCli.Mtc_CliNetworkChanged(networkType)
                            return unit
                        }
                        // Otherwise wait for a matching event before reporting
                        val stream = EventBus.INSTANCE.observe(AppEvent::class.java)
                        val predicate = EventPredicate(26)
                        val single = stream.matchAny(PredicateAdapter(29, predicate))
                        // The label is set before awaiting so the resumed call lands in branch 1.
                        // There the awaited value is checked for failure and then read below as a
                        // Boolean, where false ends without a report.
                        this.label = 1
                        value = RxAwait.await(single, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    1 -> Result<Any?>(value).getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!(value as Boolean)) {
                    return unit
                }
                LogUtils.printLog(3, "MtcDelegate", "Mtc_CliNetworkChanged:" + NetworkMonitor.typeName(networkType))
                MtcCli.Mtc_CliNetworkChanged(networkType)
                return unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (this.label) {
                    0 -> {
                        Result<Any?>(result).getOrThrow()
                        val defaultDispatcher = DispatcherRegistry.DEFAULT
                        val mainDispatcher = MainDispatcherHolder.dispatcher
                        // The task has no completion of its own. withContext starts it, and this
                        // instance resumes at label 1 once it finishes, where only a failure is
                        // rethrown.
                        val task = NetworkChangeCoroutine(networkType, null, 0)
                        this.label = 1
                        if (CoroutineBuilders.withContext(mainDispatcher, task, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Result<Any?>(result).getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
        }
    }
}
