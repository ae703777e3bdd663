/*
 * A Function1 whose behaviour is chosen by the mode fixed at construction. target and argument are
 * that behaviour's captured values, and the invoke parameter is its input. The modes unregister a
 * frame callback, merge context keys into a layout node, settle a future from an outcome, route
 * touch events through a filter, close a channel and fail queued update slots, place a layout
 * item, or attach a composition to its view's lifecycle. Each mode's target and argument must
 * match the types its case casts to, or invoke throws ClassCastException. Every mode returns Unit.
 */
package unnamed;

import android.os.Looper;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DispatchLambda extends AbstractLambda implements Function1 {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchLambda(int mode, Object target, Object argument) {
        // Declares an arity of 1, matching the single parameter of invoke.
        super(1);
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke(Object param) {
        switch (mode) {
            case 0: {
                Throwable cause = (Throwable) param;
                TaskRegistry registry = (TaskRegistry) target;
                Choreographer.FrameCallback callback = (Choreographer.FrameCallback) argument;
                // Removes the callback while holding the registry's lock, so it is serialized with
                // any other code that synchronizes on that lock.
                synchronized (registry.lock) {
                    registry.pending.remove(callback);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // The cause is not examined; the callback is always removed from the frame clock's
                // Choreographer, so it does not fire on a later frame.
                Throwable cause = (Throwable) param;
                ((androidx.compose.ui.platform.AndroidUiFrameClock) target).getChoreographer().removeFrameCallback((Choreographer.FrameCallback) argument);
                return Unit.INSTANCE;
            }
            case 2: {
                // The incoming key comes first in the combination, followed by the captured
                // argument key.
                ContextKey key = (ContextKey) param;
                ((LayoutNode) target).updateKey(key.combine((ContextKey) argument));
                return Unit.INSTANCE;
            }
            case 3: {
                Throwable cause = (Throwable) param;
                FutureCompleter2 completer = (FutureCompleter2) target;
                // Three outcomes: a null cause completes with the awaiter's result, a
                // CancellationException cancels, and any other throwable fails the future.
                if (cause == null) {
                    completer.set(((SuspendingAwaiter) argument).getResult());
                } else if (cause instanceof CancellationException) {
                    completer.cancel();
                } else {
                    completer.setException(cause);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                MotionEvent event = (MotionEvent) param;
                ContextElement element = (ContextElement) argument;
                int action = event.getActionMasked();
                // The filter's answer is recorded only on action 0 (ACTION_DOWN), setting the
                // controller's touch state for the events that follow; later events are passed to
                // the filter and its result is ignored.
                if (action == 0) {
                    BluetoothController controller = (BluetoothController) target;
                    EventFilter filter = element.contextKey;
                    if (filter == null) ObjectUtils3.requireParameter("onTouchEvent");
                    controller.touchState = ((Boolean) filter.invoke(event)).booleanValue()
                            ? TouchState.Dispatching : TouchState.NotDispatching;
                } else {
                    EventFilter filter = element.contextKey;
                    if (filter == null) ObjectUtils3.requireParameter("onTouchEvent");
                    filter.invoke(event);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Unit unit = Unit.INSTANCE;
                Throwable cause = (Throwable) param;
                ((ListenerAdapter) target).invoke(cause);
                // The channel is closed with the cause before draining, so the loop below empties
                // a finite queue.
                Channel2 channel = (Channel2) ((BluetoothController) argument).channel;
                channel.close(cause, false);
                // drain the remaining queued events, failing any pending slots
                Unit result;
                // Repeats while tryReceive yields a value. Slot events have their job cancelled
                // with the cause, or with a new CancellationException when the cause is null.
                // Other events are simply discarded.
                do {
                    Object taken = ValueResult.unwrapValue(channel.tryReceive());
                    if (taken == null) {
                        result = null;
                    } else {
                        CollectorEvent event = (CollectorEvent) taken;
                        if (event instanceof CollectorSlotEvent) {
                            ((CollectorSlotEvent) event).job.cancel(
                                    cause == null ? new CancellationException(
                                            "DataStore scope was cancelled before updateData could complete")
                                            : cause);
                        }
                        result = unit;
                    }
                } while (result != null);
                return unit;
            }
            case 6: {
                AbstractDensity density = (AbstractDensity) param;
                LayoutItem2 item = (LayoutItem2) target;
                ListenerAdapter listener = ((ListenerHolder) argument).listener;
                // getClass forces a NullPointerException here if density is null, before any
                // styling happens.
                density.getClass();
                AbstractDensity.applyStyle(density, item);
                // The position is the item's packed offset added to a zero offset, with the
                // holder's listener passed through to place.
                item.place(PackedOffset.plusPacked(0L, item.offset), 0.0f, listener);
                return Unit.INSTANCE;
            }
            default: {
                AttachEvent attach = (AttachEvent) param;
                Combiner content = (Combiner) argument;
                WrappedComposition composition = (WrappedComposition) target;
                // A disposed composition ignores further attach events.
                if (!composition.disposed) {
                    LifecycleOwner owner = attach.owner;
                    View view = attach.view;
                    Lifecycle lifecycle = owner.getLifecycle();
                    composition.content = content;
                    // On the first attach, the composition registers as a lifecycle observer. When
                    // the current thread's looper differs from the view's, registration is posted
                    // to the view's thread; otherwise it happens inline.
                    if (composition.lifecycle == null) {
                        Looper uiLooper = Looper.myLooper();
                        Looper viewLooper = view.getHandler().getLooper();
                        if (!Intrinsics.areEqual(uiLooper, viewLooper)) {
                            view.post(new DispatchRunnable8(25, composition, lifecycle));
                        } else {
                            composition.lifecycle = lifecycle;
                            lifecycle.addObserver(composition);
                        }
                    } else if (((LifecycleRegistry) lifecycle).currentState.isAtLeast(LifecycleState2.CREATED)) {
                        CompositionContext parent = composition.parent;
                        ComposeContentLambda2 contentLambda = new ComposeContentLambda2(composition, attach, content);
                        parent.compose(new ComposableLambda(-1723985096, true, contentLambda));
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
