package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select

/*
 * KidsTalkiePodsManager's block (launched from its constructor), the branch that R8 had merged
 * into the shared suspend block (SuspendWorker case 28).
 */

suspend fun awaitFirstPodsJob(v: CoroutineScope, captured: Any?) {
    // The captured value is the manager (its only caller passes it; R8 named its type TaskGroup).
    val w = captured as KidsTalkiePodsManager
    // Both jobs are launched in the scope v before the select is set up.
    val first = v.launch(block = TaskGroupJob(w, null, 0) as suspend CoroutineScope.() -> Unit)
    val second = v.launch(block = TaskGroupJob(w, null, 1) as suspend CoroutineScope.() -> Unit)
    // Resume with whichever job finishes first.
    select<Unit> {
        first.onJoin {}
        second.onJoin {}
    }
}
