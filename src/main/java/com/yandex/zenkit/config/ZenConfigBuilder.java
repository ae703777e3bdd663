/*
 * Builder variant without two-column mode: setTwoColumnMode always throws IllegalStateException,
 * and twoColumnModeSupported reports false so callers can check first.
 */
package com.yandex.zenkit.config;

import zen.BaseZenConfigBuilder;

public class ZenConfigBuilder extends BaseZenConfigBuilder {
    @Override
    public ZenConfigBuilder setTwoColumnMode() {
        throw new IllegalStateException("Two column mode not supported in this version");
    }

    public boolean twoColumnModeSupported() {
        return false;
    }
}
