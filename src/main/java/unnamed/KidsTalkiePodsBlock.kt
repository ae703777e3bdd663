package unnamed

import com.zenrimex.cyvabex.utils.LogUtils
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
    // TaskGroupJob #0/#1 (exist nowhere) written from the site: their shape is the orphan
    // FlowCollectContinuation's, kind 0 collecting the BLE connection flow and kind 1 the command
    // flow for the manager. The manager's handlers are lost: the connection state goes to its
    // podsState, and the pods' commands are logged.
    val first = v.launch {
        // collect suspends until the flow completes, so this job ends only when the flow does.
        BleConnectionManager.createConnectionFlow().collect { connected -> w.onPodsConnectionChanged(connected) }
    }
    // Both jobs are launched before select, so the two flows are collected at the same time.
    val second = v.launch {
        BleConnectionManager.createCommandFlow().collect { command ->
            LogUtils.printLog(3, "JTKidsTalkiePodsManager", "pods command: $command")
        }
    }
    // Resume with whichever job finishes first.
    select<Unit> {
        // select returns once either job finishes; the other job is not cancelled and keeps
        // collecting in v.
        first.onJoin {}
        second.onJoin {}
    }
}
