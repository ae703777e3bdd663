package unnamed;

/**
 * Per-field priority, with an optional encoding mode.
 */
public @interface ProtoFieldInfo {
    int priority();

    EncodingMode mode() default EncodingMode.DEFAULT;
}
