/*
 * Predicate base that stores one value at construction for a subclass's test to read.
 */
package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Predicate;

public abstract class RxPredicate<T, X> implements Predicate<T> {

    public X param;

    public RxPredicate(X x) {
        this.param = x;
    }

    public X getParam() {
        return param;
    }

}
