/*
 * Lets an anonymous ObservableOnSubscribe capture its arguments at construction, so each
 * subscription reads the same values through getParamX and getParamY. The three-argument
 * constructor sets every field, and the one-argument form leaves paramY null.
 */
package com.zenrimex.cyvabex.rx;

import android.content.Context;

import com.zenrimex.cyvabex.JApplication;

import io.reactivex.ObservableOnSubscribe;

/**
 * Holds up to two request parameters for Observable.create bodies. The shorter constructors take
 * the context from JApplication.instance.
 */
public abstract class RxObservableOnSubscribe<T, X, Y> implements ObservableOnSubscribe<T> {

    public Context context;

    public X paramX;

    public Y paramY;

    public RxObservableOnSubscribe(X x) {
        this(JApplication.instance, x, null);
    }

    public RxObservableOnSubscribe(X x, Y y) {
        this(JApplication.instance, x, y);
    }

    public RxObservableOnSubscribe(Context context, X x, Y y) {
        this.context = context;
        this.paramX = x;
        this.paramY = y;
    }

    public Context getContext() {
        return context;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }
}
