package unnamed;

/**
 * The failure kinds of the speech/NLP runtime (the class is lost; written from its sites: the
 * constants they name, in name order, since no site shows the original order).
 */
public enum ErrorCode {
    /**
     * Declared in name order; adding a constant shifts the ordinals of those after it.
     */
    AUDIO_CONVERSION_FAILED,
    AUDIO_DECODING_FAILED,
    AUDIO_SOURCE_UNREADABLE,
    FEATURE_NOT_AVAILABLE,
    INPUT_DISCONTINUITY,
    INPUT_LIMIT_REACHED,
    INSTANCE_GOVERNANCE_REJECTED,
    INTERNAL_ERROR,
    INVALID_CONFIGURATION,
    INVALID_SESSION_OPERATION,
    MODEL_BUSY,
    MODEL_INCOMPATIBLE,
    MODEL_SNAPSHOT_INVALIDATED,
    NATIVE_LIBRARY_LOAD_FAILED,
    NATIVE_UNRESPONSIVE,
    STORAGE_QUOTA_EXCEEDED
}
