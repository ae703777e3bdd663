/*
 * Unchecked exception, as it extends IllegalStateException, that carries two nullable Long values
 * for whoever catches it.
 */
package unnamed;

public final class ConflictStateException extends IllegalStateException {
    public final Long first;
    public final Long second;

    public ConflictStateException(Long first, Long second) {
        this.first = first;
        this.second = second;
    }
}
