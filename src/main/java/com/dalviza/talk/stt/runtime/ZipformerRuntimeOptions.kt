package com.dalviza.talk.stt.runtime

internal data class ZipformerRuntimeOptions(
    val sampleRateHz: Int = 16_000,
    val numThreads: Int = 2,
    val provider: String = "cpu",
    // Bounded shutdown budget. awaitClosed() waits at most this long for disposal;
    // expiry quarantines the adapter. Must be larger than MAX_BOUNDED_DECODE_MS:
    // a decode that legitimately runs to its own budget must complete inside the margin.
    val closeWaitMs: Long = DEFAULT_CLOSE_WAIT_MS,
) {
    init {
        // Any rate other than 16 kHz fails here, because decoding always feeds 16 kHz samples.
        require(sampleRateHz == 16_000) { "Zipformer runtime requires 16 kHz PCM" }
        require(numThreads > 0) { "Zipformer runtime thread count must be positive" }
        require(provider.isNotBlank()) { "Zipformer runtime provider must not be blank" }
        // The comparison is strict, so a value equal to the decode budget is rejected.
        require(closeWaitMs > MAX_BOUNDED_DECODE_MS) {
            "Zipformer close wait ($closeWaitMs ms) must strictly exceed the " +
                "bounded decode budget ($MAX_BOUNDED_DECODE_MS ms); otherwise a " +
                "decode that legitimately runs to its own budget consumes the " +
                "entire close budget and the engine is falsely quarantined"
        }
    }

    @Deprecated("Decoding is fixed to greedy search; decodingMethod and maxActivePaths are ignored")
    constructor(
        sampleRateHz: Int = 16_000,
        numThreads: Int = 2,
        provider: String = "cpu",
        decodingMethod: String = DECODING_GREEDY_SEARCH,
        maxActivePaths: Int = 4,
    ) : this(sampleRateHz, numThreads, provider, DEFAULT_CLOSE_WAIT_MS)

    // Decoding is always greedy search.
    @Deprecated("Decoding is fixed to greedy search")
    val decodingMethod: String
        get() = DECODING_GREEDY_SEARCH

    // Unused by greedy_search; kept at the shared default.
    @Deprecated("Decoding is fixed to greedy search")
    val maxActivePaths: Int
        get() = 4

    @Deprecated("Decoding is fixed to greedy search; decodingMethod and maxActivePaths are ignored")
    fun copy(
        sampleRateHz: Int = this.sampleRateHz,
        numThreads: Int = this.numThreads,
        provider: String = this.provider,
        decodingMethod: String = DECODING_GREEDY_SEARCH,
        maxActivePaths: Int = 4,
    ): ZipformerRuntimeOptions = ZipformerRuntimeOptions(sampleRateHz, numThreads, provider, closeWaitMs)

    internal companion object {
        const val DECODING_GREEDY_SEARCH = "greedy_search"
        const val DECODING_MODIFIED_BEAM_SEARCH = "modified_beam_search"
        const val DEFAULT_CLOSE_WAIT_MS = 45_000L
        // A decode may legitimately run to its own budget, and close adds a fixed margin on top.
        const val MAX_BOUNDED_DECODE_MS = 30_000L
        const val CLOSE_WAIT_MARGIN_MS = 15_000L
    }
}
