package unnamed

class OffsetDispatchContinuation(
    private val owner: Sequencer,
    private val offsetX: Float,
    private val offsetY: Float
) {
    suspend fun run() {
        // Both floats are packed bit for bit into one Long, so offsetX=1f, offsetY=0f gives
        // 0x3F80000000000000.
        val dispatcher = owner.offsetDispatcher
        // x in the high 32 bits, y in the low 32 bits
        dispatcher.offsetOnDragDispatch(
            (offsetX.toRawBits().toLong() shl 32) or (offsetY.toRawBits().toLong() and 0xffffffffL)
        )
    }
}
