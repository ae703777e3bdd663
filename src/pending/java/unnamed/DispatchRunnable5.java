/*
 * Runs one of eleven unrelated deferred actions, chosen by kind, on whatever objects the
 * constructor stored in target, argument and extra. Each branch of run() casts these slots to the
 * types it expects, so a caller must pair a kind with matching objects or run() throws
 * ClassCastException. The four constructors differ only in parameter order and all fill the same
 * four final fields. Branches 4 and 7 post this same instance again until their wait condition
 * clears, so the stored values are reused on every retry.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.cast.zzgc;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenrimex.cyvabex.conf.view.SheetBehavior;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class DispatchRunnable5 implements Runnable {
    /**
     * Picks the branch of run(): 0 to 9 each have a case, and any other value falls to the Cast
     * analytics branch.
     */
    public final int kind;
    public final Object target;
    public final int argument;
    public final Object extra;

    /**
     * Stores object as target and extra as extra; the other three constructors take the same four
     * values in other orders.
     */
    public DispatchRunnable5(Object object, int value, Object extra, int kind) {
        this.kind = kind;
        this.target = object;
        this.argument = value;
        this.extra = extra;
    }

    /**
     * Used by kind 9: extra must be a GuardedStore and target a StoreEntry, and argument is handed
     * to update.
     */
    private void commitState() {
        // Applies the update while holding the store's lock
        GuardedStore store = (GuardedStore) this.extra;
        StoreEntry target = (StoreEntry) this.target;
        int argument = this.argument;
        synchronized (store.lock) {
            store.update(target, argument);
        }
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Loop counter for the kind 4 scan over recover animations.
        int index = 0;
        switch (kind) {
            case 0:
                // Kind 0: extra is the TextView, target the Typeface, and argument goes to
                // setTypeface as its int parameter.
                TypefaceUtils.setTypeface((TextView) this.extra, (Typeface) this.target, this.argument);
                return;
            // Kind 1 calls Y on the BottomSheetBehavior in target with the View in extra, argument
            // and false.
            case 1:
                ((BottomSheetBehavior) this.target).Y((View) this.extra, this.argument, false);
                return;
            case 2:
                // Kind 2 starts from one boolean that is true only when argument is 8, applies
                // StepFunction steps 0 then 1, composes it with StreamTransformer(8), then wraps
                // it twice, first with StepConsumer 0 and then with StepConsumer 1, both sharing
                // the empty error and completion handlers.
                RxStream source = RxStream.just(this.argument == 8).transform(new StepFunction(this, 0)).transform(new StepFunction(this, 1));
                // loads the stream registry before composing
                LinkedHashMap registryEntries = StreamRegistry.entries;
                RxStream composed = source.compose(new StreamTransformer(8));
                StepConsumer firstConsumer = new StepConsumer(this, 0);
                ErrorConsumer errorHandler = EmptyHandlers.errorHandler;
                CompleteAction completeAction = EmptyHandlers.completeAction;
                CallbackStream firstStage = new CallbackStream(composed, firstConsumer, errorHandler, completeAction);
                StepConsumer secondConsumer = new StepConsumer(this, 1);
                // Only the outer stage is subscribed; it holds the first stage as its source.
                new CallbackStream(firstStage, secondConsumer, errorHandler, completeAction).subscribe();
                return;
            // Kind 3 forwards argument and the Bundle in extra to the holder's navigation
            // callback.
            case 3:
                ((NavigationCallbackHolder) this.target).callback.onNavigationEvent(this.argument, (Bundle) this.extra);
                return;
            case 4:
                SwipeRecoverAnimation recoverAnimation = (SwipeRecoverAnimation) this.extra;
                RecyclerView.ViewHolder viewHolder = recoverAnimation.viewHolder;
                RecyclerIconPadding helper = (RecyclerIconPadding) this.target;
                RecyclerView recyclerView = helper.recyclerView;
                // Kind 4 drops the swipe when the list is gone or detached, the animation was
                // cancelled, or the holder has no adapter position (-1).
                if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                    if (!recoverAnimation.cancelled && viewHolder.getAbsoluteAdapterPosition() != -1) {
                        RecyclerView.ItemAnimator itemAnimator = helper.recyclerView.getItemAnimator();
                        // onSwiped runs only when the item animator is absent or idle and every
                        // recover animation has finished, an empty list counting as all finished;
                        // argument is passed as its second parameter.
                        if (itemAnimator == null || !itemAnimator.isRunning()) {
                            ArrayList animations = helper.recoverAnimations;
                            int size = animations.size();
                            while (true) {
                                if (index >= size) {
                                    helper.callback.onSwiped(viewHolder, this.argument);
                                    return;
                                }
                                // One unfinished animation is enough to stop the scan and post a
                                // retry.
                                if (!((SwipeRecoverAnimation) animations.get(index)).finished) {
                                    break;
                                }
                                index++;
                            }
                        }

                        // try again on the next frame while something is still animating
                        helper.recyclerView.post(this);
                    }
                }
                return;
            case 5:
                // Kind 5 shows a hint on the record view with argument and the Long held in
                // target.
                JTIMVoiceRecordView recordView = (JTIMVoiceRecordView) this.extra;
                int hintArgument = this.argument;
                final Long l = (Long) this.target;
                final int defaultFlag = JTIMVoiceRecordView.DEFAULT_FLAG;
                recordView.showHint(hintArgument, l);
                return;
            case 6:
                // Kind 6 stores one finished source future's result in slot argument of the
                // combined future's values list.
                final ListCombiningFuture combinedFuture = (ListCombiningFuture) this.target;
                final int position = this.argument;
                final Future sourceFuture = (SourceFuture) this.extra;
                final boolean allMustSucceed = combinedFuture.allMustSucceed;
                final AtomicInteger atomicInteger = combinedFuture.remaining;
                final ArrayList arrayList = combinedFuture.values;
                // A combined future that is already done, or whose values list is null, takes no
                // more results.
                if (!combinedFuture.isDone() && arrayList != null) {
                    try {
                        try {
                            StateChecks.checkState(sourceFuture.isDone(), "Tried to set value from future which is not done");
                            // The checkState above lets this read happen only for a source that is
                            // done.
                            arrayList.set(position, ContactMapper.awaitResult(sourceFuture));
                        } catch (CancellationException e) {
                            // A cancelled source cancels the whole result only when all must
                            // succeed; otherwise its slot is left unchanged.
                            if (allMustSucceed) {
                                combinedFuture.cancel(false);
                            }
                        } catch (ExecutionException exc) {
                            // A failed source passes its underlying cause to the combined result,
                            // again only when all must succeed.
                            if (allMustSucceed) {
                                combinedFuture.completer.setException(exc.getCause());
                            }
                        } catch (RuntimeException e2) {
                            if (allMustSucceed) {
                                combinedFuture.completer.setException(e2);
                            }
                        } catch (Error e3) {
                            // An Error always fails the combined result, whatever allMustSucceed
                            // says.
                            combinedFuture.completer.setException(e3);
                        }
                    } finally {
                        // The finally counts down for failed sources too; with three sources, the
                        // third callback takes remaining from 1 to 0 and completes the result.
                        int decrementAndGet = atomicInteger.decrementAndGet();
                        StateChecks.checkState(decrementAndGet >= 0, "Less than 0 remaining futures");

                        if (decrementAndGet == 0) {
                            ArrayList arrayList2 = combinedFuture.values;
                            if (arrayList2 != null) {
                                // Completes with a copy, so later writes to values do not change
                                // the delivered list.
                                combinedFuture.completer.set(new ArrayList(arrayList2));
                            } else {
                                // With values null, the combined future must already have been
                                // completed some other way.
                                StateChecks.checkState(combinedFuture.isDone(), null);
                            }

                        }
                    }
                } else {
                    // This path is allowed only in all-must-succeed mode, where an earlier failure
                    // can finish the result early; remaining is not decreased here.
                    StateChecks.checkState(allMustSucceed, "Future was done before all dependencies completed");
                }

                return;
            case 7:
                SheetBehavior slideable = (SheetBehavior) this.target;
                DragHelper dragHelper = slideable.dragHelper;
                // Kind 7 reposts itself on each animation frame while the drag helper keeps
                // settling, then sets the sheet state to argument; with no helper the state is set
                // at once.
                if ((dragHelper != null) && dragHelper.keepSettling()) {
                    View sheetView = (View) this.extra;
                    WeakHashMap weakHashMap = ViewRegistry.views;
                    sheetView.postOnAnimation(this);
                } else {
                    SheetBehavior.setStateInternal(slideable, this.argument);
                }
                return;
            case 8:
                ModuleNotifier notifier = (ModuleNotifier) this.extra;
                int moduleId = this.argument;
                String str = (String) this.target;

                try {
                    // Kind 8 reports module moduleId with str; a ModuleCallException is logged and
                    // not rethrown, so run() still returns normally.
                    notifier.notifyModule(moduleId, 4, str);
                } catch (ModuleCallException cx) {
                    ModuleNotifier.logger.logError("notifyModuleCompleted failed", cx);
                }
                return;
            case 9:
                commitState();
                return;
            default:
                // Any other kind: extra is the analytics client, target the pending event and
                // argument its int value; nothing is sent when the client has no sender.
                final CastAnalyticsClient castAnalyticsClient = (CastAnalyticsClient) this.extra;
                final PendingEvent event = (PendingEvent) this.target;
                final int eventArgument = this.argument;
                final ApiRequestSender sender = castAnalyticsClient.sender;
                if (sender != null) {
                    Task task;
                    // Request, listeners and timeout are set up while holding the sender's
                    // monitor, so two runnables sharing a sender never run this setup at the same
                    // time.
                    synchronized (sender) {
                        TaskCompletionSource completionSource = new TaskCompletionSource<>();
                        ApiClient apiClient = sender.api;
                        GoingQueryEvent forceCopy = GoingQueryEvent.create();
                        forceCopy.call = new MultiFacadeAdapter(apiClient, 10);
                        forceCopy.methodKey = 4501;
                        // The success listener yields true only for a non-null result whose
                        // deviceStatus.f is 1; trySetResult leaves the task as it is if it was
                        // already completed.
                        apiClient.execute(0, forceCopy.build()).addOnSuccessListener(o -> {
                            // CallbackHolder#16's lines (un-merged here, its only maker).
                            boolean z = true;
                            ResultWrapperBase wrapper = (ResultWrapper) o;
                            ApiFeature feature = CastConstants.FEATURE;
                            if (wrapper != null) {
                                zzgc deviceStatus = ((CastDeviceStatusHolder) (StatusHolder) wrapper.result).deviceStatus;
                                Checks.checkNotNull(deviceStatus);
                                if (deviceStatus.f != 1) {
                                    z = false;
                                }
                            } else {
                                z = false;
                            }
                            completionSource.trySetResult(z);
                        })
                                .addOnFailureListener(new FailureForwarder(completionSource, 14));
                        // A timeout runnable holding the same completion source is posted on the
                        // sender's handler, with timeoutSeconds scaled to milliseconds, for
                        // example 5 becomes 5000.
                        TimeoutRunnable afterTimeoutTask = new TimeoutRunnable(1, completionSource);
                        long j2 = sender.timeoutSeconds * 1000L;
                        sender.handler.postDelayed(afterTimeoutTask, j2);
                        task = completionSource.getTask();
                    }
                    // EventSentListener runs only if the task succeeds, and is attached after the
                    // lock is released.
                    task.addOnSuccessListener(new EventSentListener(castAnalyticsClient, event, eventArgument));
                }
                return;
        }
    }

    // the trailing boolean only tells this overload apart
    public DispatchRunnable5(Object extra, int value, Object object, int kind, boolean unused) {
        this.kind = kind;
        this.extra = extra;
        this.argument = value;
        this.target = object;
    }

    /**
     * Same fields as the first constructor, with extra first and the int third.
     */
    public DispatchRunnable5(Object extra, Object object, int value, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.target = object;
        this.argument = value;
    }

    // the trailing boolean only tells this overload apart
    public DispatchRunnable5(Object object, Object extra, int value, int kind, boolean unused) {
        this.kind = kind;
        this.target = object;
        this.extra = extra;
        this.argument = value;
    }
}
