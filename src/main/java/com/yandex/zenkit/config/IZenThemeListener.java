/*
 * Single callback that receives the new ZenTheme when the theme changes.
 */
package com.yandex.zenkit.config;

public interface IZenThemeListener {
    void onZenThemeChange(ZenTheme zenTheme);
}
