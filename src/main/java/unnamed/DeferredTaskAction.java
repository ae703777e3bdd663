/*
 * Wraps a source observable so that every subscription runs through RxJava's doOnEach operator: in
 * that operator's argument order, the first stored consumer sees each item, the second sees an
 * error, the action runs on completion, and the after-terminate slot gets a no-op.
 */
package unnamed;

import io.reactivex.functions.Consumer;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;

public final class DeferredTaskAction extends io.reactivex.Observable {
    public final ObservableSource source;
    public final Consumer firstConsumer;
    public final Consumer secondConsumer;
    public final Action action;

    public DeferredTaskAction(ObservableSource source, Consumer consumer3, Consumer consumer32, Action action) {
        this.source = source;
        this.firstConsumer = consumer3;
        this.secondConsumer = consumer32;
        this.action = action;
    }

    /**
     * Nothing runs until a subscriber arrives, and each subscribe builds a fresh operator over the
     * same source, so the callbacks fire once per subscription.
     */
    @Override // io.reactivex.Observable
    public final void subscribeActual(Observer observer) {
        // RxJava's doOnEach observer, which the library keeps to its package: its operator.
        new ObservableDoOnEach(source, this.firstConsumer, this.secondConsumer, this.action, Functions.EMPTY_ACTION).subscribe(observer);
    }
}
