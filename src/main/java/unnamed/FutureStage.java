/*
 * Two named stages: the output future is done, or all input futures are processed.
 */
package unnamed;

public enum FutureStage {
    OUTPUT_FUTURE_DONE,
    ALL_INPUT_FUTURES_PROCESSED
}
