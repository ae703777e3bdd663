/*
 * ObservableTransformer base that holds two final values for a subclass's apply to read; the
 * one-argument constructor sets paramY to null.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.ObservableTransformer;

public abstract class RxObservableTransformer<X, Y, Upstream, Downstream> implements ObservableTransformer<Upstream, Downstream> {

    public final X paramX;
    public final Y paramY;

    public RxObservableTransformer(X x) {
        this(x, null);
    }

    public RxObservableTransformer(X x, Y y) {
        this.paramX = x;
        this.paramY = y;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }

}
