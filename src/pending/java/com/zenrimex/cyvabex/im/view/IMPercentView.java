package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pnikosis.materialishprogress.ProgressWheel;

import unnamed.CallbackDispatcher2;
import unnamed.CallbackObserver3;
import unnamed.DefaultCallbacks;
import unnamed.DeferredTaskAction;
import unnamed.DispatchFunction3;
import unnamed.DisposeHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ObservableCallable;
import unnamed.ObservableStream;
import unnamed.ScheduledStream;
import unnamed.Scheduler2;
import unnamed.SchedulerHolder;
import unnamed.SchedulerProvider;
import unnamed.UrlCache;
import unnamed.ValueChecker;
import unnamed.ViewAndFontHelpers;
import unnamed.ViewConsumer;

/**
 * Progress wheel driven by the load state of a single source URL.
 */
public final class IMPercentView extends ProgressWheel {
    public static final int COMPANION = 0;

    public CallbackObserver3 loadDisposable;
    public String source = "";

    public IMPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void load(String url) {
        // The same URL is a no-op, so rebinding during list scrolling does not restart the load.
        if (!Intrinsics.areEqual(this.source, url)) {
            this.source = url;
            CallbackObserver3 previous = this.loadDisposable;
            if (previous != null) {
                // Disposes the previous load so a stale URL cannot overwrite this view's progress.
                DisposeHelper.dispose(previous);
            }

            ObservableStream headers = UrlCache.loadHeaders(url);
            DispatchFunction3 headerFunction = new DispatchFunction3(url, 13);
            CallbackDispatcher2 headerCallback = new CallbackDispatcher2(headerFunction, 23);
            ObservableCallable headerStep = new ObservableCallable(headers, headerCallback, 3);
            ValueChecker progressChecker = new ValueChecker(3);
            CallbackDispatcher2 progressCallback = new CallbackDispatcher2(progressChecker, 24);
            ObservableStream progressStep = new ObservableCallable(headerStep, progressCallback, 3);
            ValueChecker resultChecker = new ValueChecker(4);
            ObservableStream mapped = progressStep.map(input -> resultChecker.invoke(input));
            Scheduler2 scheduler = SchedulerHolder.scheduler;
            ScheduledStream scheduled = mapped.observeOn(SchedulerProvider.mainThread());
            ViewConsumer resultConsumer = new ViewConsumer(this, 27);
            CallbackDispatcher2 resultCallback = new CallbackDispatcher2(resultConsumer, 25);
            ObservableStream scoped = new DeferredTaskAction(scheduled, resultCallback, DefaultCallbacks.noOpConsumer,
                    DefaultCallbacks.noOpAction).autoDispose(ViewAndFontHelpers.viewScope(this));
            // RunnableTask#9, un-merged (ruling 9): clears the load handle and source, hides the view.
            io.reactivex.functions.Action finallyTask = () -> {
                loadDisposable = null;
                source = "";
                setVisibility(android.view.View.GONE);
            };
            // The handle is kept so the next load call can cancel this one.
            this.loadDisposable = new ObservableCallable(scoped, finallyTask, 2).subscribe();
        }

    }
}
