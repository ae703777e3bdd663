/*
 * Computes its value by reading the current delegate's value on each call, yielding null while no
 * delegate is set.
 */
package unnamed;

public final class DelegatingProvider extends ComputedValue {
    public BaseLiveValue delegate;

    @Override
    public final Object compute() {
        BaseLiveValue baseLiveValue = this.delegate;
        if (baseLiveValue == null) {
            return null;
        }
        return baseLiveValue.getValue();
    }
}
