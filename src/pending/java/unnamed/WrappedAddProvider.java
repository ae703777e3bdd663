/*
 * An AddableBaseList built around the given Adder, with no behavior of its own.
 */
package unnamed;

public final class WrappedAddProvider extends AddableBaseList {
    public WrappedAddProvider(Adder adder) {
        super(adder);
    }
}
