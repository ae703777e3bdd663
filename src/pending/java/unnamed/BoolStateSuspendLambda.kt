/*
 * Runs as a suspending block that calls a on flow only while the Boolean in state is true; both
 * caseIndex branches do the same.
 */
package unnamed

class BoolStateSuspendLambda(
    @JvmField val flow: pl0,
    @JvmField val state: us7<*>,
    @JvmField val caseIndex: Int,
) : suspend (e02) -> Unit {

    override suspend fun invoke(scope: e02) {
        when (caseIndex) {
            0 -> {
                if (state.value as Boolean) {
                    flow.a()
                }
            }
            else -> {
                if (state.value as Boolean) {
                    flow.a()
                }
            }
        }
    }
}
