/*
 * Each kind wires its observer in a different way: forwarding from another source, showing a
 * dialog fragment whose result goes back to the observer, reference-counted sharing of one Source
 * connection, mapping a value to an inner source, starting an activity for a result through an
 * ActivityResultFragment, or forwarding a View's touches. Kind 5 keeps its current ReplaceObserver
 * in value2 under this object's monitor. release and clearIfUnused later remove it and dispose or
 * reset the Source when its count reaches zero. The constructors fix kind and what value1 and
 * value2 hold.
 */
package unnamed;

import io.reactivex.Observable;

import android.view.View;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.emoji.EmojiPickerDialogFragment;

import java.util.concurrent.Callable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * Observable whose subscription behaviour is selected by {@link #kind}.
 */
public final class ObservableTask extends Observable {
    /**
     * Any value without its own case, including negatives and values above 8, takes the
     * touch-listener path in default.
     */
    public final int kind;
    public final Object value1;
    /**
     * This is the only field ever reassigned: kind 5, release and clearIfUnused swap the shared
     * ReplaceObserver in and out of it.
     */
    public Object value2;

    /**
     * For kind 4, upstream in value1 is the source that gets subscribed; source is only stored in
     * value2.
     */
    public ObservableTask(Observable source, Observable upstream) {
        kind = 4;
        this.value2 = source;
        this.value1 = upstream;
    }

    /**
     * Kind 5 starts with value2 empty, and the first subscription creates the ReplaceObserver.
     */
    public ObservableTask(Source source) {
        kind = 5;
        this.value1 = source;
    }

    public ObservableTask(androidx.fragment.app.FragmentManager context, CallLog callLog) {
        kind = 2;
        this.value1 = context;
        this.value2 = callLog;
    }

    /**
     * The general constructor trusts the caller to pass value types that match the casts in kind's
     * branch of subscribeActual.
     */
    public ObservableTask(int kind, Object value1, Object value2) {
        this.kind = kind;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public final void subscribeActual(Observer observer) {
        switch (kind) {
            case 0: {
                // The observer receives its Disposable through onSubscribe before the upstream is
                // subscribed, so it holds the handle before any event arrives.
                ForwardingObserver forwarding = new ForwardingObserver(observer, (Observable) value2, 0);
                observer.onSubscribe(forwarding);
                ((WebTracker) value1).subscribe(forwarding);
                break;
            }
            case 1: {
                EmojiPickerDialogFragment fragment = new EmojiPickerDialogFragment();
                String type = (String) value2;
                fragment.setArguments(BundleHelper.bundleOf(new KeyValuePair("arg_type", type)));
                fragment.show((androidx.fragment.app.FragmentManager) value1, "EmojiPickerDialogFragment");
                // The bridge reaches the observer through onSubscribe and is also stored on the
                // fragment after show, linking the dialog's result back to this observer. Kinds 2
                // and 3 repeat this with other fragments and argument keys.
                DialogResultBridge bridge = new DialogResultBridge(fragment, observer);
                observer.onSubscribe(bridge);
                fragment.resultBridge = bridge;
                break;
            }
            case 2: {
                JTGroupJoinPreviewDialogFragment fragment = new JTGroupJoinPreviewDialogFragment();
                CallLog callLog = (CallLog) value2;
                fragment.setArguments(BundleHelper.bundleOf(new KeyValuePair("arg_call_log", callLog)));
                fragment.show((androidx.fragment.app.FragmentManager) value1, "JTGroupJoinPreviewDialogFragment");
                DialogResultBridge bridge = new DialogResultBridge(fragment, observer);
                observer.onSubscribe(bridge);
                fragment.resultBridge = bridge;
                break;
            }
            case 3: {
                JTVipBenefitDetailDialogFragment fragment = new JTVipBenefitDetailDialogFragment();
                int[] itemIds = (int[]) value2;
                fragment.setArguments(BundleHelper.bundleOf(new KeyValuePair("arg_guide_item_ids", itemIds)));
                fragment.show((androidx.fragment.app.FragmentManager) value1, "JTVipBenefitDetailDialogFragment");
                DialogResultBridge bridge = new DialogResultBridge(fragment, observer);
                observer.onSubscribe(bridge);
                fragment.resultBridge = bridge;
                break;
            }
            case 4: {
                // The observer gets the CancellationSignal first. CancelObserver is given that
                // signal, this task and the downstream observer before value1 is subscribed.
                CancellationSignal disposer = new CancellationSignal();
                observer.onSubscribe(disposer);
                CancelObserver subscriber =
                    new CancelObserver(this, disposer, observer);
                ((Observable) value1).subscribe(subscriber);
                break;
            }
            case 5: {
                ReplaceObserver p;
                Observer downstream = observer;
                // connect only records the decision made under the lock. The connect call comes
                // after the forwarder has subscribed, so the first subscriber is attached before
                // the upstream starts.
                boolean connect = false;
                // Reusing or creating the ReplaceObserver and counting this subscriber share the
                // monitor that release and clearIfUnused take. Without it, a release could clear
                // value2 between the null check and the increment.
                synchronized (this) {
                    p = (ReplaceObserver) value2;

                    if (p == null) {
                        p = new ReplaceObserver(this);
                        value2 = p;
                    }

                    // With three subscribers the count goes 1, 2, 3. Only the step to 1 with
                    // shouldConnect still false sets the flag, so later subscribers join the
                    // existing connection.
                    long c = p.connectionCount += 1L;
                    if (!p.shouldConnect && c == 1L) {
                        p.shouldConnect = true;
                        connect = true;
                    }
                }
                ((Source) value1).subscribe(new ReplaceForwarder(downstream, this, p));

                // the first subscriber starts the shared upstream connection
                if (connect) {
                    ((Source) value1).connect(p);
                }
                break;
            }
            case 6: {
                Observable result;
                try {
                    // Anything thrown by the mapper or by the null check reaches the observer as
                    // an error through EmptyDisposable and ends the subscription.
                    Object mapped = ((Function2) value2).apply(value1);
                    ObjectChecks.requireNonNull(mapped, "The mapper returned a null ObservableSource");
                    result = (Observable) mapped;
                } catch (Throwable ex) {
                    EmptyDisposable.error(ex, observer);
                    return;
                }
                // A Callable result is read at once instead of subscribed. A null value completes
                // the observer immediately, and any other value is emitted through a
                // ScalarSubscription after onSubscribe.
                if (result instanceof Callable) {
                    Object t;
                    try {
                        t = ((Callable<?>) result).call();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        EmptyDisposable.error(ex, observer);
                        return;
                    }
                    if (t == null) {
                        EmptyDisposable.complete(observer);
                    } else {
                        ScalarSubscription sd = new ScalarSubscription(t, observer);
                        observer.onSubscribe(sd);
                        sd.run();
                    }
                } else {
                    result.subscribe(observer);
                }
                break;
            }
            case 7: {
                androidx.fragment.app.FragmentManager context =
                    (androidx.fragment.app.FragmentManager) value1;
                // When the lookup yields a fragment it is emitted directly. Otherwise a new
                // ActivityResultFragment is committed through tx, and it is emitted only after the
                // commit observable emits.
                ActivityResultFragment f = (ActivityResultFragment) context
                    .D("IntentFragment");
                Observable single;
                if (f != null) {
                    single = Observable.just(f);
                } else {
                    ActivityResultFragment created = new ActivityResultFragment();
                    androidx.fragment.app.a tx = new androidx.fragment.app.a(context);
                    tx.g(0, created, "IntentFragment", 1);
                    Observable committed = FragmentTransactions.commit(tx);
                    MultiSupplier supplier = new MultiSupplier(created, 8);
                    single = committed.flatMap(new DispatchingFunction(supplier, 25));
                }
                // Un-merged: DispatchingCallback3#3, the activity-result request. The
                // fragment keeps the observer's state before the activity starts, so a result that
                // arrives at once has a target; request code 1 is fixed, the fragment tells results
                // apart by its holder and not by code.
                kotlin.jvm.functions.Function1<Object, Object> callback = found -> {
                    ActivityResultFragment fragment = (ActivityResultFragment) found;
                    // For kind 7 this is the only call to onSubscribe, so the observer receives
                    // its CompletionState only once a fragment has been emitted.
                    CompletionState state = new CompletionState(observer);
                    observer.onSubscribe(state);
                    fragment.resultHolder = state;
                    fragment.startActivityForResult((android.content.Intent) value2, 1, null);
                    return kotlin.Unit.INSTANCE;
                };
                ResumeAction onNext = new ResumeAction(callback, 2);
                ErrorConsumer onError = FunctionDefaults.ERROR_CONSUMER;
                Action onComplete = FunctionDefaults.EMPTY_ACTION;
                DeferredTaskAction task = new DeferredTaskAction(single, onNext, onError, onComplete);
                ConsumerHolder holder = new ConsumerHolder(observer, 7);
                DispatchingFunction function = new DispatchingFunction(holder, 26);
                new OperatorSingle(task, function, 1).start();
                break;
            }
            case 8: {
                // This follows the kind 0 pattern, with a Function2 in value2 and an AbstractFlow
                // as the upstream.
                ForwardingObserver forwarding = new ForwardingObserver(observer, (Function2) value2, 3);
                observer.onSubscribe(forwarding);
                ((AbstractFlow) value1).subscribe(forwarding);
                break;
            }
            default: {
                View view = (View) value1;
                // If TouchGate.isOpen rejects the observer, nothing is subscribed and no listener
                // is set. Otherwise the listener is set after onSubscribe and replaces any touch
                // listener the view already had.
                if (TouchGate.isOpen(observer)) {
                    TouchDispatcher l = new TouchDispatcher(view, (TouchCallback) value2, observer);
                    observer.onSubscribe(l);
                    view.setOnTouchListener(l);
                }
                break;
            }
        }
    }

    /**
     * Counts down one subscriber of a ReplaceObserver. For a SuspendMarkerHolder source, value2 is
     * cleared whenever it holds current, and the count drops even for an observer that is no
     * longer stored. For other sources, only the stored observer is counted down, and value2 stays
     * until its count reaches zero. At zero the source is disposed, or a ReplayHolder is reset
     * with what current.get() returns.
     */
    public void release(ReplaceObserver current) {
        synchronized (this) {
            boolean resettable = (Source) value1 instanceof SuspendMarkerHolder;
            ReplaceObserver active = (ReplaceObserver) value2;
            if (resettable) {
                if (active != null && active == current) {
                    value2 = null;
                }
                // With a count of 2, the first release here already clears value2 but leaves the
                // source alone; the second reaches 0 and disposes or resets it.
                if ((current.connectionCount -= 1L) == 0L) {
                    Source source = (Source) value1;
                    if (source instanceof Disposable) {
                        ((Disposable) source).dispose();
                    } else if (source instanceof ReplayHolder) {
                        ((ReplayHolder) source).reset((Disposable) current.get());
                    }
                }
            } else if (active != null && active == current) {
                // With a count of 2, the first release leaves 1 and keeps value2. The second
                // reaches 0, clears value2, and disposes or resets the source.
                if ((current.connectionCount -= 1L) == 0L) {
                    value2 = null;
                    Source source = (Source) value1;
                    if (source instanceof Disposable) {
                        ((Disposable) source).dispose();
                    } else if (source instanceof ReplayHolder) {
                        ((ReplayHolder) source).reset((Disposable) current.get());
                    }
                }
            }
        }
    }

    /**
     * Does nothing while current still has subscribers or once value2 holds a different observer.
     * Otherwise it clears value2, disposes current through AutoDisposeObserver, and then disposes
     * the source or resets a ReplayHolder. When current held no Disposable, the reset is skipped
     * and current.active is set instead.
     */
    public void clearIfUnused(ReplaceObserver current) {
        synchronized (this) {
            if (current.connectionCount != 0L) {
                return;
            }
            if (current == (ReplaceObserver) value2) {
                value2 = null;
                // del is read before the dispose call, so the reset uses what current held
                // beforehand.
                Disposable del = (Disposable) current.get();
                AutoDisposeObserver.dispose(current);
                Source source = (Source) value1;
                if (source instanceof Disposable) {
                    ((Disposable) source).dispose();
                } else if (source instanceof ReplayHolder) {
                    if (del == null) {
                        current.active = true;
                    } else {
                        ((ReplayHolder) source).reset(del);
                    }
                }
            }
        }
    }
}
