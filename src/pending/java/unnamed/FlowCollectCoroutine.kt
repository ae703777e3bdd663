package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * Applies the owner's transform to a single upstream value on behalf of [collector].
 */
private suspend fun TransformingFlow.FlowTransformCoroutine(collector: FlowCollector<Any?>, value: Any?) {
    transform(collector, value)
}

/**
 * Collects the owner's upstream flow; every value goes to a [TransformingCollector]
 * that shares one reference slot across emissions.
 */
private suspend fun CoroutineScope.FlowCollectCoroutine(owner: TransformingFlow, collector: FlowCollector<Any?>) {
    // Created once per collection, so state in it persists between emissions but not between
    // separate collections.
    val previous = Ref.ObjectRef<Any?>()
    owner.flow.collect(TransformingCollector(previous, this, owner, collector))
}
