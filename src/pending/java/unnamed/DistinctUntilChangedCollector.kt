package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 0 forwards a value only when it differs from the last one kept in [c];
 * kind 1 forwards every value and keeps in [c] whatever the downstream throws.
 */
class DistinctUntilChangedCollector<T> private constructor(
    private val kind: Int,
    private val p0: FlowCollector<T>,
    private val c: Ref.ObjectRef<Any?>
) : FlowCollector<T> {

    constructor(flow: DistinctFlow, c: Ref.ObjectRef<Any?>, p0: FlowCollector<T>) : this(0, p0, c)

    constructor(p0: FlowCollector<T>, c: Ref.ObjectRef<Any?>) : this(1, p0, c)

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> {
                val previous = c.element
                // NULL_STATE marks that nothing has been kept yet, so the first value always
                // passes.
                if (previous === NULL_STATE || previous != value) {
                    // The new value is stored before it is emitted, so a downstream throw still
                    // counts it as seen.
                    c.element = value
                    p0.emit(value)
                }
            }

            else -> {
                try {
                    p0.emit(value)
                } catch (e: Throwable) {
                    // Any downstream exception is recorded in c and then rethrown unchanged.
                    c.element = e
                    throw e
                }
            }
        }
    }

}
