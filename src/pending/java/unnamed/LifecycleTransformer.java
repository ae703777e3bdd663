/*
 * Applies takeUntil with a stored observable, so upstream stops once that observable emits. Two
 * transformers are equal exactly when their stored observables are equal, and hashing follows the
 * same field.
 */
package unnamed;

import io.reactivex.Observable;

public final class LifecycleTransformer implements Converter {
    public final Observable observable;

    public LifecycleTransformer(Observable single) {
        this.observable = single;
    }

    @Override // unnamed.Converter
    public final Observable convert(Observable upstream) {
        // The result completes as soon as the stored observable emits an item.
        return upstream.takeUntil(this.observable);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LifecycleTransformer.class != o.getClass()) {
            return false;
        }
        return this.observable.equals(((LifecycleTransformer) o).observable);
    }

    @Override
    public final int hashCode() {
        return this.observable.hashCode();
    }

    @Override
    public final String toString() {
        return "LifecycleTransformer{observable=" + this.observable + '}';
    }
}
