/*
 * A progress bar that starts hidden and is shown or hidden, while attached, by the loading flag
 * UrlCache reports for url. setVisibility is overridden so a registered OnVisibleChangeListener
 * hears only real changes. The listener gets true for VISIBLE and false for both INVISIBLE and
 * GONE.
 */
package com.zenrimex.cyvabex.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;

import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressResult;
import unnamed.ProgressUrlState;
import unnamed.UrlCache;
import android.view.View;

public final class IMProgressView extends ProgressBar {
    public static final int COMPANION = 0;

    /**
     * Used by loadHeaders when the view attaches and by the filter at every emission, so it must
     * be set before attaching.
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
        // Compared before super.setVisibility, since the old value is gone afterwards. For
        // example, GONE to GONE notifies nothing, while GONE to VISIBLE notifies true.
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && onVisibleChangeListener != null) {
            onVisibleChangeListener.onVisibleChanged(visibility == VISIBLE);
        }
    }

    public IMProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any listener can be registered, so this first hide notifies no one.
        this.setVisibility(View.GONE);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinkedHashMap cache = UrlCache.cache;
        Observable<ProgressUrlState> headers = UrlCache.loadHeaders(this.url);
        // Only this bar's URL passes, and of its states only the loading flag.
        Observable<ProgressUrlState> headerStep = headers.filter(state -> Intrinsics.areEqual(url, state.url));
        Observable<ProgressUrlState> progressStep = headerStep.filter(state -> state instanceof ProgressResult);
        Observable<ProgressResult> mapped = progressStep.map(input -> (ProgressResult) input);
        Observable<ProgressResult> scheduled = mapped.observeOn(AndroidSchedulers.mainThread());
        // ProgressViewCallback's branch, un-merged: visibility is written only when it differs,
        // avoiding redundant layout passes; hidden uses 8 (GONE), shown 0.
        Consumer<ProgressResult> resultCallback = state -> {
            boolean shown = getVisibility() == View.VISIBLE;
            if (shown != state.visible) {
                setVisibility(state.visible ? 0 : 8);
            }
        };
        // bindView ends the subscription on detach; attaching again subscribes anew.
        scheduled.compose(RxLifecycleAndroid.<ProgressResult>bindView(this)).subscribe(resultCallback);
    }

    /**
     * Bit 2 of mask nulls attrs and bit 4 zeroes defStyleAttr; the two-argument constructor passes
     * 4, the one-argument one 6.
     */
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
