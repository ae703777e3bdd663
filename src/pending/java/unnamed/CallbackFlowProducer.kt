/*
 * A channel flow whose producer block must leave its channel closed before returning. Copies keep
 * the same block but take new context, capacity and overflow settings.
 */
package unnamed

class CallbackFlowProducer(
    val scope: ProducerBlock,
    tz: FlowContext,
    i: Int,
    jm: OverflowStrategy
) : ChannelFlowBase(scope, tz, i, jm) {

    override fun copy(tz: FlowContext, i: Int, jm: OverflowStrategy): AbstractChannelFlow {
        return CallbackFlowProducer(scope, tz, i, jm)
    }

    override suspend fun collectTo(t: FlowProducerScope) {
        super.collectTo(t)
        // If the block returns while the channel is still open for sending, collection fails with
        // an illegal-state error.
        if (t.isClosedForSend()) {
            return
        }
        RuntimeErrors.illegalState("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\nOtherwise, a callback/listener may leak in case of external cancellation.\nSee callbackFlow API documentation for the details.")
    }
}
