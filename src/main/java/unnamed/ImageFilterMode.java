/*
 * Six filter modes for an image, including NONE and an UNKNOWN value.
 */
package unnamed;

public enum ImageFilterMode {
    NONE,
    ADD,
    INVERT,
    LUMA,
    LUMA_INVERTED,
    UNKNOWN
}
