package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pnikosis.materialishprogress.ProgressWheel;

import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressUrlState;
import unnamed.UrlCache;

/**
 * Progress wheel driven by the load state of a single source URL.
 */
public final class IMPercentView extends ProgressWheel {
    public static final int COMPANION = 0;

    public Disposable loadDisposable;
    public String source = "";

    public IMPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void load(String url) {
        // The same URL is a no-op, so rebinding during list scrolling does not restart the load.
        if (!Intrinsics.areEqual(this.source, url)) {
            Disposable previous = this.loadDisposable;
            if (previous != null) {
                // Disposes the previous load so a stale URL cannot overwrite this view's progress;
                // its finally task clears the source, so the new one is set after it.
                previous.dispose();
            }
            this.source = url;

            Observable<ProgressUrlState> headers = UrlCache.loadHeaders(url);
            // Only this view's URL passes, and of its states only the percent (the wheel's value).
            Observable<ProgressUrlState> headerStep = headers.filter(state -> Intrinsics.areEqual(url, state.url));
            Observable<ProgressUrlState> progressStep = headerStep.filter(state -> state instanceof ProgressPercent);
            Observable<ProgressPercent> mapped = progressStep.map(input -> (ProgressPercent) input);
            Observable<ProgressPercent> scheduled = mapped.observeOn(AndroidSchedulers.mainThread());
            // The wheel shows the percent while the load runs (body lost, written from its site).
            Consumer<ProgressPercent> resultConsumer = state -> {
                setVisibility(android.view.View.VISIBLE);
                setProgress(state.percent / 100F);
            };
            // A load that reaches 100 percent ends the subscription, so the finally task hides the wheel.
            Observable<ProgressPercent> scoped = scheduled.doOnNext(resultConsumer)
                    .takeUntil(state -> state.percent >= 100)
                    .compose(RxLifecycleAndroid.<ProgressPercent>bindView(this));
            // RunnableTask#9, un-merged: clears the load handle and source, hides the view.
            io.reactivex.functions.Action finallyTask = () -> {
                loadDisposable = null;
                source = "";
                setVisibility(android.view.View.GONE);
            };
            // The handle is kept so the next load call can cancel this one.
            this.loadDisposable = scoped.doFinally(finallyTask).subscribe();
        }

    }
}
