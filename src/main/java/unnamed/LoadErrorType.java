/*
 * Lists five kinds of load failure, from I/O and decoding errors to unknown.
 */
package unnamed;

public enum LoadErrorType {
    IO_ERROR,
    DECODING_ERROR,
    NETWORK_DENIED,
    OUT_OF_MEMORY,
    UNKNOWN
}
