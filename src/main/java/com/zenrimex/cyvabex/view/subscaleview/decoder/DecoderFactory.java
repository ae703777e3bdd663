package com.zenrimex.cyvabex.view.subscaleview.decoder;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Creates decoder instances.
 */
public interface DecoderFactory<T> {

    /**
     * Create a new instance of the decoder
     * @return A new instance of your decoder.
     */
    @NonNull
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
