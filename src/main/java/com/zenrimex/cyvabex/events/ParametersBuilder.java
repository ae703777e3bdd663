/*
 * Fills an Android Bundle with string pairs in a chained style. create() returns the same Bundle
 * held in mParameters, so later putString calls still change it.
 */
package com.zenrimex.cyvabex.events;

import android.os.Bundle;

/**
 * 构建参数
 */

public class ParametersBuilder {
    public Bundle mParameters;

    public ParametersBuilder() {
        mParameters = new Bundle();
    }

    public ParametersBuilder putString(String key, String value) {
        mParameters.putString(key, value);
        return this;
    }

    public Bundle create() {
        return mParameters;
    }
}
