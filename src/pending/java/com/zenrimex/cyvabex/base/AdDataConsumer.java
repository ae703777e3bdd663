/*
 * Acts as an RxJava Consumer that feeds the ad adapter of a TabSupportFragment, with index
 * choosing how the incoming object is read. Index 0 casts it to a View and sets a one-item list.
 * Any other index casts it to a WeakReference, the type AdFirstViewMapper returns, and passes null
 * to setNewData.
 */
package com.zenrimex.cyvabex.base;

import android.view.View;

import java.lang.ref.WeakReference;

import kotlin.collections.ArraysKt;
import io.reactivex.functions.Consumer;

public final class AdDataConsumer implements Consumer {
    public final int index;
    public final TabSupportFragment fragment;

    public AdDataConsumer(TabSupportFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        switch (index) {
            case 0:
                // A value that is not a View throws ClassCastException here.
                View view = (View) object;
                fragment.adAdapter.setNewData(ArraysKt.asList(new View[]{view}));
                break;
            case 1:
                WeakReference reference = (WeakReference) object;
                fragment. adAdapter.setNewData(null);
                break;
            default:
                WeakReference reference2 = (WeakReference) object;
                fragment. adAdapter.setNewData(null);
                break;
        }
    }
}
