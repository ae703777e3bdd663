/*
 * Subclass of AddableBaseList that only passes its SourceHandle to the superclass constructor.
 */
package unnamed;

public final class WrapperError extends AddableBaseList {
    public WrapperError(SourceHandle source) {
        super(source);
    }
}
