/*
 * Maps an incoming value to a WeakReference to the first item in the fragment's ad adapter, or to
 * null when the adapter has no data. Index 0 casts the input to Boolean and every other index
 * casts it to IntValue, so any other input type throws ClassCastException. The result is the
 * WeakReference that AdDataConsumer accepts at indexes other than 0.
 */
package com.zenrimex.cyvabex.base;

import android.view.View;

import java.lang.ref.WeakReference;

import unnamed.Function2;
import unnamed.IntValue;

public final class AdFirstViewMapper implements Function2 {
    public final int index;
    public final TabSupportFragment fragment;

    public AdFirstViewMapper(TabSupportFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object object) {
        View view = null;
        switch (index) {
            case 0:
                Boolean visibility = (Boolean) object;
                // The isEmpty check comes first so that getItem(0) is never called on an empty
                // list.
                if (!fragment.adAdapter.getData().isEmpty()) {
                    view = (View) fragment.adAdapter.getItem(0);
                }
                return new WeakReference(view);
            default:
                IntValue intValue = (IntValue) object;
                if (!fragment.adAdapter.getData().isEmpty()) {
                    view = (View) fragment.adAdapter.getItem(0);
                }
                return new WeakReference(view);
        }
    }
}
