/*
 * Wraps an ObservableSource and, for each subscriber, applies one of three RxJava behaviours
 * chosen by kind: a seeded collect (0), a distinct filter backed by a fresh collection (1), or,
 * for any other value, callbacks run on subscribe and dispose. The two Object fields carry that
 * behaviour's callbacks, so their expected types change with kind, and a mismatch surfaces as a
 * ClassCastException at subscribe time.
 */
package unnamed;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Collection;
import java.util.concurrent.Callable;
import io.reactivex.Observer;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.DisposableLambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCollect;
import io.reactivex.internal.operators.observable.ObservableDistinct;

public final class ReactiveSourceSubscription extends io.reactivex.Observable {
    public final ObservableSource source;
    /**
     * For kind 0 a Callable giving the initial value, for kind 1 the key selector Function,
     * otherwise the Consumer run on subscribe.
     */
    public final Object logo;
    /**
     * For kind 0 the BiConsumer that folds each item into the value, for kind 1 a Callable giving
     * the collection, otherwise the Action run on dispose.
     */
    public final Object secondary;
    public final int kind;

    public ReactiveSourceSubscription(ObservableSource singleObserver, Object first, Object second, int i) {
        this.source = singleObserver;
        this.kind = i;
        this.logo = first;
        this.secondary = second;
    }

    @Override // io.reactivex.Observable
    public final void subscribeActual(Observer observer) {
        switch (this.kind) {
            case 0:
                Object initial = this.logo;
                try {
                    // The supplier runs once per subscription, so each observer collects into its
                    // own value.
                    initial = ((Callable) initial).call();
                    ObjectHelper.requireNonNull(initial, "The initialSupplier returned a null value");
                } catch (Throwable failure) {
                    // A failing or null supplier ends the subscription before upstream is touched:
                    // the observer gets an empty disposable and then onError.
                    EmptyDisposable.error(failure, observer);
                    return;
                }
                ObservableSource upstream = this.source;
                Object consumer = this.secondary;
                final Object seed = initial;
                // RxJava's collect observer, which the library keeps to its package: its operator, seeded.
                new ObservableCollect(upstream, Functions.justCallable(seed), (BiConsumer) consumer).subscribe(observer);
                return;
            case 1:
                Object call = this.secondary;
                Collection collection;
                try {
                    call = ((Callable) call).call();
                    ObjectHelper.requireNonNull(call, "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
                    collection = (Collection) call;
                } catch (Throwable failure) {
                    // Fatal errors such as VirtualMachineError are rethrown instead of being
                    // delivered to the observer.
                    Exceptions.throwIfFatal(failure);
                    EmptyDisposable.error(failure, observer);
                    return;
                }
                // A new collection is made on every subscription, so separate subscribers never
                // share the keys seen.
                // RxJava's distinct observer, which the library keeps to its package: its operator, on this collection.
                new ObservableDistinct(this.source, (io.reactivex.functions.Function) this.logo, Functions.justCallable(collection)).subscribe(observer);
                return;
            default:
                this.source.subscribe(new DisposableLambdaObserver(observer, (Consumer) this.logo, (Action) this.secondary));
                return;
        }
    }
}
