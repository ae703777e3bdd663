package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Subscribes an observer in one of several ways, selected by {@link #kind}.
 */
public final class ReactiveSubscribeTask extends AbstractFlow {

    public final int kind;

    public final Object source;

    public final Object argument;

    public ReactiveSubscribeTask(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }

    /**
     * The kind value set in the constructor decides how source and argument are cast, so a
     * mismatched pair fails with ClassCastException on subscribe.
     */
    @Override
    public final void e(final FlowObserver observer) {
        // The cases read as follows: kind 0 maps results, kind 1 subscribes to the argument, kinds
        // 2 and 4 dispatch with tags 11 and 12, kind 3 forwards, and the default schedules the
        // subscription.
        final int sw = this.kind;
        final Object task = this.argument;
        final Object wrapper = this.source;
        switch (sw) {
            case 0: {
                ((SourceWrapper) wrapper).subscribe(new CallbackObserver(3, observer, (ResultMapper) task));
                return;
            }
            case 1: {
                ((ObservableCallable) task).subscribe(
                        new CallableObserver(observer, (SingleCallbackTask) wrapper));
                return;
            }
            case 2: {
                ((ReactiveSubscribeTask) wrapper).subscribe(
                        new TaggedDispatcher(this, observer, false, 11));
                return;
            }
            case 3: {
                ChainedFlow chainedFlow = (ChainedFlow) wrapper;
                ForwardingObserver forwardingObserver = new ForwardingObserver(observer, (ForwardAction) task);
                ((AbstractFlow) chainedFlow).subscribe(forwardingObserver);
                return;
            }
            case 4: {
                ((AbstractFlow) wrapper).subscribe(
                        new TaggedDispatcher(this, observer, false, 12));
                return;
            }
            default: {
                final ScheduledObserver runner = new ScheduledObserver(observer, (AbstractFlow) wrapper);
                // onSubscribe runs before scheduling, so the observer can dispose the runner
                // before the scheduled work starts.
                observer.onSubscribe(runner);
                final Disposable scheduled = ((TaskScheduler) task).scheduleDirect(runner);
                final DisposableHolder holder = runner.holder;
                // Stores the scheduled task in the runner's holder, so disposing the runner also
                // cancels the scheduled work.
                DisposableHelper.replace(holder, scheduled);
                return;
            }
        }
    }
}
