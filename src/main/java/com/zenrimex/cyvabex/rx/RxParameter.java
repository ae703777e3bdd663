/*
 * Deprecated mutable pair whose two values the group wrappers unpack, in order, for native calls.
 */
package com.zenrimex.cyvabex.rx;

@Deprecated
public class RxParameter<X, Y> {
    public X paramX;
    public Y paramY;

    public RxParameter(X x, Y y) {
        paramX = x;
        paramY = y;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }
}
