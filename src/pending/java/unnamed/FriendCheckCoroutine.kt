/*
 * Accepts the person when mode is 0, rejects them for any other mode, then sends true.
 */
package unnamed

import com.zenrimex.cyvabex.model.Person

class FriendCheckCoroutine(
    private val person: Person,
    private val mode: Int
) {
    suspend fun run(scope: ResultProducerScope) {
        when (mode) {
            0 -> KidsHelper.acceptPerson(person)
            else -> KidsHelper.rejectPerson(person)
        }
        scope.send(true)
    }
}
