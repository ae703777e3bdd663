/*
 * Turns one of several kinds of delegate into a flow, with caseIndex choosing at collect time how
 * the delegate is read. Some branches wrap the downstream collector in bw1 and collect an upstream
 * flow, one emits the delegate itself, one runs a block, one hands work to iba.k, and the default
 * combines an array of flows. Each branch casts delegate unchecked, so a mismatched delegate fails
 * with ClassCastException only when collect runs.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

@Suppress("UNCHECKED_CAST")
class CollectorWrapper(
    @JvmField val delegate: Any?,
    @JvmField val caseIndex: Int,
) : hk3<Any?> {

    override suspend fun collect(collector: jk3<Any?>) {
        when (caseIndex) {

            0 -> {
                // Cases 0, 2 and 3 differ only in the upstream they read and the mode number, 0, 1
                // or 2, given to bw1.
                val internalFlow = delegate as ok3<Any?>
                val safeCollector = bw1(collector, 0)
                internalFlow.collect(safeCollector)
            }

            1 -> {
                // delegate is the single value to emit, not a flow
                collector.emit(delegate)
            }

            2 -> {
                val internalFlow = delegate as k69
                val newCollector = bw1(collector, 1)
                internalFlow.a.collect(newCollector)
            }

            3 -> {
                val internalFlow = delegate as hk3<Any?>
                val newCollector = bw1(collector, 2)
                internalFlow.collect(newCollector)
            }

            4 -> {
                // The block gets a checking collector that is released once the block finishes or fails
                val fn = delegate as suspend (su9) -> Unit
                val safeCollector = su9(collector, coroutineContext)
                try {
                    fn.invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }

            5 -> {
                val flowOps = delegate as tta
                iba.k(flowOps, pt0(4, sb9(0), collector))
                y6c.t()
            }

            else -> {
                // combine: delegate is an array of flows
                val flows = delegate as Array<hk3<Any?>>
                val jobInjector = x24(flows, 1)
                val semaphore = a7a(3, null, 1)
                val sub = aj1(flows, jobInjector, semaphore, collector, null)
                // Runs the combine in a kk3 built from the caller's continuation; if brf.b returns
                // COROUTINE_SUSPENDED the caller stays suspended until that continuation is
                // resumed, otherwise collect finishes at once.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val scope = kk3(continuation.context, continuation, 0)
                    val resDelegate = brf.b(scope, true, scope, sub)
                    if (resDelegate === COROUTINE_SUSPENDED) resDelegate else Unit
                }
            }
        }
    }
}
