/*
 * Callback taking an event type and its Bundle of data.
 */
package com.yandex.zenkit;

import android.os.Bundle;

public interface ZenEventListener {
    public static final String PARAM_COUNTRY = "Country";

    void onEvent(ZenEventListener$Type type, Bundle bundle);
}
