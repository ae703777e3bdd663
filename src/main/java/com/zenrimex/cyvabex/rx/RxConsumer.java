package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Consumer;

/**
 * {@link io.reactivex.functions.Consumer}
 */
public abstract class RxConsumer<X, Y, T> implements Consumer<T> {

    /**
     * 自定义参数
     * 单参数时的参数
     */
    public final X paramX;

    /**
     * 自定义参数
     * 双参数时的参数
     */
    public final Y paramY;

    /**
     * @param paramX 参数
     */
    public RxConsumer(X paramX) {
        // The one-argument form leaves paramY null, so callers that use it must not read
        // getParamY().
        this(paramX, null);
    }

    /**
     * @param paramX 参数
     * @param paramY 参数
     */
    public RxConsumer(X paramX, Y paramY) {
        // Both values are fixed at construction and exposed through public final fields as well as
        // the getters.
        this.paramX = paramX;
        this.paramY = paramY;
    }

    /**
     * {@link #paramX}
     */
    public X getParamX() {
        return paramX;
    }

    /**
     * {@link #paramY}
     */
    public Y getParamY() {
        return paramY;
    }

}
