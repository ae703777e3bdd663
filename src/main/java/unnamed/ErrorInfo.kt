package unnamed

/**
 * A speech/NLP runtime failure (the class is lost; written from its sites): its code, message,
 * whether a retry may help (FinalSegmentDecoder), and details (LegacyQualityGate reads
 * "detectedLanguage"). Kotlin sites name code/message and leave the rest to their defaults.
 */
data class ErrorInfo @JvmOverloads constructor(
    @JvmField val code: ErrorCode,
    @JvmField val message: String,
    @JvmField val retryable: Boolean = false,
    @JvmField val details: Map<String, Any?> = emptyMap(),
    @JvmField val cause: Throwable? = null,
) {
    /** The defaults form the Java sites call: mask bits 4, 8, 16 take retryable, details, cause from their defaults. */
    constructor(code: ErrorCode, message: String, retryable: Boolean, details: Map<String, Any?>?, cause: Throwable?, mask: Int) : this(
        code,
        message,
        if (mask and 4 != 0) false else retryable,
        if (mask and 8 != 0 || details == null) emptyMap() else details,
        if (mask and 16 != 0) null else cause,
    )
}
