/*
 * Holds two helpers: parseAd builds a jx2 from a map's required name and optional info, recording
 * any failure and returning null. consumeEach sends each channel element to a collector and, when
 * consuming, cancels the channel after success or failure.
 */
package unnamed

import dramerex.jx2
import java.util.concurrent.CancellationException

fun ParameterMap.parseAd(): jx2? {
    return try {
        val name = get("name")!!.asString()
        val info = get("info")?.asParameterMap()
        jx2(info, name)
    } catch (e: Exception) {
        TaskUtils.record(e, e).messages.add(e.message ?: e.javaClass.name)
        return null
    }
}

suspend fun <T> FlowCollector<T>.consumeEach(channel: ReceiveChannel<T>, consume: Boolean) {
    if (this is ThrowingCollector) {
        throw error
    }
    try {
        val iterator = channel.iterator()
        while (iterator.hasNext()) {
            emit(iterator.next())
        }
    } catch (e: Throwable) {
        if (consume) {
            val cause = e as? CancellationException
                ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }
            channel.cancel(cause)
        }
        throw e
    }
    if (consume) {
        channel.cancel(null)
    }
}
