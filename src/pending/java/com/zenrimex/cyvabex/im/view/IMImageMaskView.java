package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

import unnamed.CallbackDispatcher2;
import unnamed.DefaultCallbacks;
import unnamed.DeferredTaskAction;
import unnamed.ObservableCallable;
import unnamed.ObservableStream;
import unnamed.ScheduledStream;
import unnamed.Scheduler2;
import unnamed.SchedulerHolder;
import unnamed.SchedulerProvider;
import unnamed.UrlCache;
import unnamed.ValueChecker;
import unnamed.ViewAction;
import unnamed.ViewAndFontHelpers;

/**
 * Mask view whose load state follows imageUrl, observed while it is attached.
 */
public final class IMImageMaskView extends IMMaskView {
    public static final int COMPANION = 0;

    /**
     * Must be set before attach; a later change is not picked up until the next attach.
     */
    public String imageUrl = "";

    public IMImageMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        // Each attach starts a new subscription; autoDispose ends it with the view scope, so
        // repeated attaches do not pile up.
        super.onAttachedToWindow();
        LinkedHashMap cache = UrlCache.cache;
        ObservableStream headers = UrlCache.loadHeaders(this.imageUrl);
        ViewAction headerAction = new ViewAction(this, 0);
        CallbackDispatcher2 headerCallback = new CallbackDispatcher2(headerAction, 20);
        ObservableCallable headerStep = new ObservableCallable(headers, headerCallback, 3);
        ValueChecker progressChecker = new ValueChecker(0);
        CallbackDispatcher2 progressCallback = new CallbackDispatcher2(progressChecker, 21);
        ObservableStream progressStep = new ObservableCallable(headerStep, progressCallback, 3);
        ValueChecker resultChecker = new ValueChecker(1);
        ObservableStream mapped = progressStep.map(input -> resultChecker.invoke(input));
        Scheduler2 scheduler = SchedulerHolder.scheduler;
        // View callbacks run on the main thread, because UI updates are only allowed there.
        ScheduledStream scheduled = mapped.observeOn(SchedulerProvider.mainThread());
        ViewAction resultAction = new ViewAction(this, 1);
        CallbackDispatcher2 resultCallback = new CallbackDispatcher2(resultAction, 22);
        new DeferredTaskAction(scheduled, resultCallback, DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction)
                .autoDispose(ViewAndFontHelpers.viewScope(this)).subscribe();
    }
}
