package unnamed

class FloatAccumulator(
    val sourceId: Int,
    val source: suspend (Float) -> Float,
) {
    var total: Float = 0f

    /**
     * Passes [value] through [source] and adds the result to [total].
     */
    suspend fun accumulate(value: Float) {
        // The source runs before total changes, so if the source throws, total keeps its old
        // value.
        val processed = source(value)
        total += processed
    }
}
