package com.zenrimex.cyvabex.rx;

import io.reactivex.functions.Function;

/**
 * {@link io.reactivex.functions.Function}
 */
public abstract class RxFunction<X, Y, T, R> implements Function<T, R> {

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
     * Without parameters (RxUidManager's lookups): both stay null.
     */
    public RxFunction() {
        this(null, null);
    }

    /**
     * @param paramX 参数
     */
    public RxFunction(X paramX) {
        // paramY stays null with this constructor, the same as in RxConsumer.
        this(paramX, null);
    }

    /**
     * @param paramX 参数
     * @param paramY 参数
     */
    public RxFunction(X paramX, Y paramY) {
        // The constructor arguments are stored once and read back through the getters inside apply
        // implementations.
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
