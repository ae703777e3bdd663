/*
 * Base for camera screens: the camera starts in onStart and stops in onStop, but it is held back
 * while the screen is off. A screen-state receiver, registered only between onStart and onStop,
 * tracks isScreenOff and starts the camera again when the screen comes back while the activity is
 * active. Subclasses supply startCamera and stopCamera.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;
import com.zenrimex.cyvabex.utils.Utils;

public abstract class BaseCameraActivity extends BaseActivity {

    /**
     * True only when the last screen broadcast was SCREEN_OFF.
     */
    public boolean isScreenOff;
    public boolean isActive;

    @NonNull
    @Override
    public BaseActionBarActivity.SensorStyle getSensorStyle() {
        return BaseActionBarActivity.SensorStyle.STYLE_NONE;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        SystemBarUtilsKt.setSystemUI(this, 85, 2);
    }

    @Override
    public void onStart() {
        super.onStart();
        register();
        isActive = true;
        // While the screen is off, startCamera is left to the receiver, which runs it once a
        // screen-on broadcast arrives.
        if (isScreenOff) {
            return;
        }
        startCamera();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregister();
        isActive = false;
        stopCamera();
    }

    public final BroadcastReceiver screenStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both SCREEN_ON and USER_PRESENT count as on, so one unlock can call startCamera once
            // for each of those broadcasts.
            isScreenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            if (!isScreenOff && isActive) {
                startCamera();
            }
        }
    };

    public abstract void startCamera();

    public abstract void stopCamera();

    public void register() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, intentFilter);
    }

    private void unregister() {
        Utils.unregisterSilently(this, screenStateReceiver);
    }

    @Override
    public boolean realmRequest() {
        return false;
    }

}
