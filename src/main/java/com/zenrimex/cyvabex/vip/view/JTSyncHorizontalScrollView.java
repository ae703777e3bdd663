/*
 * Reports each change of horizontal scroll offset to an optional Kotlin function, and turns off
 * the scroll bar and the overscroll effect when the view is built. The suppressCallback flag mutes
 * these reports without removing the listener.
 */
package com.zenrimex.cyvabex.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 可同步滚动的 HorizontalScrollView。
 *
 * - 监听自身 onScrollChanged，回调 newScrollX
 * - 提供 suppressCallback 开关，为 true 时不回调
 */
public final class JTSyncHorizontalScrollView extends HorizontalScrollView {

    public @Nullable Function1<Integer, Unit> onScrollChangedListener;

    /** 为 true 时不触发回调 */
    public boolean suppressCallback;

    public JTSyncHorizontalScrollView(@NonNull Context context) {
        // Each constructor ends in the three-argument one, so the scroll bar and overscroll
        // settings apply however the view is created.
        this(context, null, 0);
    }

    public JTSyncHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JTSyncHorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public @Nullable Function1<Integer, Unit> getOnScrollChangedListener() {
        return onScrollChangedListener;
    }

    public void setOnScrollChangedListener(@Nullable Function1<Integer, Unit> listener) {
        this.onScrollChangedListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A change of vertical offset alone (l equal to oldl) is dropped, so the listener only
        // hears a new x. For example, moving from (120, 0) to (120, 40) calls nothing.
        if (l == oldl || suppressCallback) {
            return;
        }
        // Read into a local so the null check and the call use the same reference.
        Function1<Integer, Unit> listener = onScrollChangedListener;
        if (listener != null) {
            listener.invoke(l);
        }
    }
}
