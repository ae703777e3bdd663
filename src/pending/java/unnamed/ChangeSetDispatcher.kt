/*
 * Serves as a suspend function whose branch is picked by kind. Kind 0 collects changes from an
 * emitter. Kind 1 runs an immediate query that calls back into a kind-0 dispatcher and returns the
 * set it produces. Any other kind compares observer counts with recorded states and issues the add
 * or remove operations.
 */
package unnamed

import android.database.SQLException

class ChangeSetDispatcher(
    private val owner: StreamingOutput,
    private val kind: Int
) : suspend (Any?) -> Any? {

    override suspend fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> owner.collectChanges(p1 as OutputEmitter)
            1 -> refreshChanges(p1 as DatabaseAccess)
            else -> syncObservers(p1 as DatabaseAccess)
        }
    }

    private suspend fun refreshChanges(p: DatabaseAccess): Set<*> {
        // When isReady is true, an empty set is returned without querying.
        if (p.isReady()) {
            return emptySet<Any?>()
        }
        return try {
            p.runQuery(QueryMode.IMMEDIATE, ChangeSetDispatcher(owner, 0)) as Set<*>
        } catch (e: SQLException) {
            emptySet<Any?>()
        }
    }

    private suspend fun syncObservers(p: DatabaseAccess) {
        if (p.isReady()) {
            return
        }
        val engine = owner.engine
        val counts = engine.counts
        val lock = engine.lock
        var ops: Array<ObserverOp?>? = null
        lock.lock()
        try {
            // active is cleared inside the lock, so repeat calls skip the diff until it is set
            // again. For example, counts [2, 0] against states [false, false] gives [ADD, NO_OP]
            // and sets states[0] to true. If nothing differs, ops stays null and no query runs.
            if (engine.active) {
                engine.active = false
                val changes = arrayOfNulls<ObserverOp>(counts.size)
                var changed = false
                for (i in counts.indices) {
                    val observed = counts[i] > 0L
                    val states = engine.states
                    if (observed != states[i]) {
                        states[i] = observed
                        changes[i] = if (observed) ObserverOp.ADD else ObserverOp.REMOVE
                        changed = true
                    } else {
                        changes[i] = ObserverOp.NO_OP
                    }
                }
                ops = if (changed) changes else null
            }
        } finally {
            lock.unlock()
        }
        if (ops != null) {
            // The query runs after the lock is released, using the operations captured while the
            // lock was held.
            p.runQuery(QueryMode.IMMEDIATE, ObserverSyncBlock(ops, owner, p))
        }
    }
}
