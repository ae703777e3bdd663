/*
 * Mutable holder for up to three typed values; the rx classes use it to pair results in zip steps
 * and to pass arguments into callbacks.
 */
package com.zenrimex.cyvabex.rx;

import androidx.annotation.NonNull;

public class RxSource<X, Y, Z> {
    public X paramX;
    public Y paramY;
    public Z paramZ;

    /**
     * Slots not passed stay null, and each shorter constructor delegates to the three-argument
     * one.
     */
    public RxSource(X paramX) {
        this(paramX, null);
    }

    public RxSource(X paramX, Y paramY) {
        this(paramX, paramY, null);
    }

    public RxSource(X paramX, Y paramY, Z paramZ) {
        this.paramX = paramX;
        this.paramY = paramY;
        this.paramZ = paramZ;
    }

    public X getParamX() {
        return paramX;
    }

    public Y getParamY() {
        return paramY;
    }

    @NonNull
    public RxSource<X, Y, Z> setParamY(Y paramY) {
        this.paramY = paramY;
        return this;
    }

    public Z getParamZ() {
        return paramZ;
    }

    @NonNull
    public RxSource<X, Y, Z> setParamZ(Z paramZ) {
        this.paramZ = paramZ;
        return this;
    }
}
