/*
 * Base for RxJava Actions that carry one or two fixed parameters set at construction; the
 * one-argument form leaves paramY null.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Action;

public abstract class RxAction<X, Y> implements Action {

    public final X paramX;
    public final Y paramY;

    public RxAction(X paramX) {
        this(paramX, null);
    }

    public RxAction(X paramX, Y paramY) {
        this.paramX = paramX;
        this.paramY = paramY;
    }

    public X getParamX() {
        return paramX;
    }
}
