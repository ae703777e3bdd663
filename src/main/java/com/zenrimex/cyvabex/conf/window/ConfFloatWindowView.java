/*
 * Display operations the float-window presenter drives, plus the window for lifecycle binding.
 */
package com.zenrimex.cyvabex.conf.window;

import android.content.Context;

public interface ConfFloatWindowView {

    void showWaiting();
    void showCalling(long calllingTime);

    Context getContext();

    ConfFloatWindow getFloatWindow();

}
