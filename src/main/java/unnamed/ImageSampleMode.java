/*
 * Six named image sampling modes; their declaration order fixes each constant's ordinal.
 */
package unnamed;

public enum ImageSampleMode {
    NONE,
    NONE_SAFE,
    IN_SAMPLE_POWER_OF_2,
    IN_SAMPLE_INT,
    EXACTLY,
    EXACTLY_STRETCHED
}
