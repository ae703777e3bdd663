/*
 * Declares a single readiness query, isReady, for implementers to answer.
 */
package unnamed;

public interface Readable {
    boolean isReady();
}
