/*
 * Runs one of three collection paths picked by caseIndex. Index 0 collects owner.sources.primary
 * and index 1 collects owner.sources.secondary, each into a SourceCollector tagged with that
 * index. Any other index forwards every value of the owner's current job flow to its handle.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class LidFlowCollector(
    private val owner: LidSessionHolder,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val primary = owner.sources.primary
                primary.flow.collect(SourceCollector(owner, 0))
            }
            1 -> {
                val secondary = owner.sources.secondary
                secondary.flow.collect(SourceCollector(owner, 1))
            }
            else -> {
                // Job and handle are read together under owner.lock so that both come from the
                // same moment. The values are only fed when both are non-null; otherwise nothing
                // is collected.
                val running: RuntimeJob?
                val handle: RuntimeHandle?
                synchronized(owner.lock) {
                    running = owner.job
                    handle = owner.handle
                }
                if (running != null && handle != null) {
                    running.flow.collect { value ->
                        handle.feed(value)
                    }
                }
            }
        }
    }
}
