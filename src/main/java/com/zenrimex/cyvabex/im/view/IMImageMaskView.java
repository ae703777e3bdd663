/*
 * Masks a chat image while UrlCache reports it still loading. On attach it subscribes to load
 * updates for imageUrl and keeps only percent updates whose URL matches the field. On the main
 * thread it masks the view below 100 percent and unmasks it at 100. bindView ends the subscription
 * when the view detaches.
 */
package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressUrlState;
import unnamed.UrlCache;

public final class IMImageMaskView extends IMMaskView {
    public static final int COMPANION = 0;

    /**
     * Must be set before the view attaches, because loadHeaders is called with the value held at
     * that moment.
     */
    public String imageUrl = "";

    public IMImageMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinkedHashMap cache = UrlCache.cache;
        Observable<ProgressUrlState> headers = UrlCache.loadHeaders(this.imageUrl);
        // Only this view's URL passes, and of its states only the percent.
        Observable<ProgressUrlState> headerStep = headers.filter(state -> Intrinsics.areEqual(imageUrl, state.url));
        Observable<ProgressUrlState> progressStep = headerStep.filter(state -> state instanceof ProgressPercent);
        Observable<ProgressPercent> mapped = progressStep.map(input -> (ProgressPercent) input);
        Observable<ProgressPercent> scheduled = mapped.observeOn(AndroidSchedulers.mainThread());
        // The image stays masked until its load is complete (body lost, written from its site).
        Consumer<ProgressPercent> resultAction = state -> setMask(state.percent < 100);
        scheduled.compose(RxLifecycleAndroid.<ProgressPercent>bindView(this)).subscribe(resultAction);
    }
}
