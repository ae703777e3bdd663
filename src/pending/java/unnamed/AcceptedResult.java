/*
 * Immutable result variant wrapping a Cancellable handle. Equality compares that handle by
 * reference, so two results are equal only when they hold the same instance, and the hash code and
 * string form are both taken from the handle.
 */
package unnamed;

public final class AcceptedResult extends BaseResult
{
    public final Cancellable cancellable;

    public AcceptedResult(Cancellable cancellable) {
        this.cancellable = cancellable;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AcceptedResult)) {
            return false;
        }
        // Reference comparison rather than equals(): two distinct handles make the results unequal
        // even if the handles compare equal.
        if (this.cancellable != ((AcceptedResult)o).cancellable) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.cancellable.hashCode();
    }
    
    @Override
    public final String toString() {
        return "Accepted(cancellable=" + this.cancellable + ")";
    }
}
