/*
 * Base activity for screens with a white toolbar: after the superclass setup it sets the status
 * bar white and passes each options menu to DeviceUtils.tintMenu with white before delegating.
 */
package com.zenrimex.cyvabex.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;

import com.cyvabex.ui.DeviceUtils;

public abstract class BaseWhiteToolbarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.setStatusBarColor(this, Color.WHITE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        DeviceUtils.tintMenu(menu, Color.WHITE);
        return super.onCreateOptionsMenu(menu);
    }
}
