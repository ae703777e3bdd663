package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;

import unnamed.CallbackDispatcher2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DefaultCallbacks;
import unnamed.DeferredTaskAction;
import unnamed.ObservableCallable;
import unnamed.ObservableStream;
import unnamed.ProgressViewCallback;
import unnamed.ScheduledStream;
import unnamed.Scheduler2;
import unnamed.SchedulerHolder;
import unnamed.SchedulerProvider;
import unnamed.UrlCache;
import unnamed.ValueChecker;
import unnamed.ViewAndFontHelpers;

/**
 * Progress bar shown only while the URL's load reports progress; hidden until then.
 */
public final class IMProgressView extends ProgressBar {
    public static final int COMPANION = 0;

    /**
     * Read on attach; set it before the view attaches.
     */
    public String url = "";

    /** Told when the bar shows or hides (the chat rows hide their unread dot once playback shows). */
    public interface OnVisibleChangeListener {
        void onVisibleChanged(boolean visible);
    }

    public OnVisibleChangeListener onVisibleChangeListener;

    public final OnVisibleChangeListener getOnVisibleChangeListener() {
        return onVisibleChangeListener;
    }

    public final void setOnVisibleChangeListener(OnVisibleChangeListener listener) {
        this.onVisibleChangeListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && onVisibleChangeListener != null) {
            onVisibleChangeListener.onVisibleChanged(visibility == VISIBLE);
        }
    }

    public IMProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8 is View.GONE; the bar stays out of layout until a callback shows it.
        this.setVisibility(8);
    }

    @Override
    public final void onAttachedToWindow() {
        // Subscribes once per attach, scoped to the view so it is disposed on detach.
        super.onAttachedToWindow();
        LinkedHashMap cache = UrlCache.cache;
        ObservableStream headers = UrlCache.loadHeaders(this.url);
        ProgressViewCallback headerCallback = new ProgressViewCallback(this, 0);
        CallbackDispatcher2 headerDispatcher = new CallbackDispatcher2(headerCallback, 26);
        ObservableCallable headerStep = new ObservableCallable(headers, headerDispatcher, 3);
        ValueChecker progressChecker = new ValueChecker(5);
        CallbackDispatcher2 progressDispatcher = new CallbackDispatcher2(progressChecker, 27);
        ObservableStream progressStep = new ObservableCallable(headerStep, progressDispatcher, 3);
        ValueChecker resultChecker = new ValueChecker(6);
        ObservableStream mapped = progressStep.map(input -> resultChecker.invoke(input));
        Scheduler2 scheduler = SchedulerHolder.scheduler;
        // Results are delivered on the main thread so they can touch the view.
        ScheduledStream scheduled = mapped.observeOn(SchedulerProvider.mainThread());
        ProgressViewCallback resultCallback = new ProgressViewCallback(this, 1);
        CallbackDispatcher2 resultDispatcher = new CallbackDispatcher2(resultCallback, 28);
        new DeferredTaskAction(scheduled, resultDispatcher, DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction)
                .autoDispose(ViewAndFontHelpers.viewScope(this)).subscribe();
    }

    public IMProgressView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public IMProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public IMProgressView(Context context) {
        this(context, null, 0, 6, null);
    }
}
