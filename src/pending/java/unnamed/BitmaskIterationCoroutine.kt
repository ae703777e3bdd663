/*
 * Emits every value a bitmask source holds to a consumer: first each extra array entry in order,
 * then the set bits of the low word, then those of the high word, each in ascending bit order.
 */
package unnamed

class BitmaskIterationCoroutine(private val source: BitmaskSource) {

    suspend fun collectBits(consumer: BitmaskConsumer) {
        // min holds the low 64 bits, hi the high 64 bits, lo the value of bit 0.
        val hi = source.highBits
        val lo = source.base
        val min = source.lowBits
        val array = source.extraValues
        if (array != null) {
            for (v in array) {
                consumer.emit(v)
            }
        }
        if (min != 0L) {
            for (index in 0..<64) {
                if ((min and (1L shl index)) != 0L) {
                    consumer.emit(index + lo)
                }
            }
        }
        if (hi != 0L) {
            for (index in 0..<64) {
                if ((hi and (1L shl index)) != 0L) {
                    // High-word bits are offset by 64 past the low word, so bit 3 of hi with lo 10
                    // emits 3 + 10 + 64 = 77.
                    consumer.emit(index + lo + 64L)
                }
            }
        }
    }
}
