/*
 * Turns a constraint controller's tracking flow for one work spec into a single stop reason.
 */
package unnamed

abstract class ConstraintTracker {
    companion object {
        @JvmField
        val TAG: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")

        @JvmStatic
        suspend fun checkConstraints(controller: ConstraintController, workSpec: WorkSpecRecord): Int {
            val channel = controller.track(workSpec)
            val block = SpecStateBlock(workSpec, null, 1)
            val transformed = TransformedFlow(channel, block, 4)
            val result = ConstraintResultFlow(transformed, 0)
            // Suspends until the first verdict arrives and returns only its stop reason.
            return (FlowTerminal.awaitFirst(result) as ConstraintVerdict).stopReason
        }
    }
}
