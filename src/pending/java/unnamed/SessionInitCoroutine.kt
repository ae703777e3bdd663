/*
 * Runs as a suspend lambda over a CoroutineScope: it gets the owner's engine, calls startAsync
 * when variant is 0 or loadAsync for any other value with the same options, request and scope, and
 * returns the awaited result.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SessionInitCoroutine(
    val owner: DataOwner,
    val options: Map<*, *>,
    val input: SessionRequest,
    val scope: CoroutineScope2,
    val variant: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return when (variant) {
            0 -> {
                val deferred = DataOwner.engineOf(owner).startAsync(options, input, scope)
                deferred.await()
            }
            else -> {
                val deferred = DataOwner.engineOf(owner).loadAsync(options, input, scope)
                deferred.await()
            }
        }
    }
}
