/*
 * Opens when a push notification is presented, waking the screen and showing over the lock screen.
 * If DeviceUtils reports more than one screen, the push is handed to FbPushHandler. Otherwise
 * MainActivity is brought forward on tab 1 with this intent's extras. The activity then finishes
 * at once in both cases.
 */
package com.zenrimex.cyvabex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zenrimex.cyvabex.push.FbPushHandler;
import com.cyvabex.ui.DeviceUtils;

public class PresentNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            // The flags are set before super.onCreate, so the window shows over the lock screen
            // and turns the screen on from its first frame.
            Window window = getWindow();
            WindowManager.LayoutParams attribute = window.getAttributes();
            attribute.flags |= (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            window.setAttributes(attribute);

        super.onCreate(savedInstanceState);

        if (DeviceUtils.getScreenCount(this) > 1) {
            FbPushHandler.getInstance().handle(this);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("tab_index", 1);
            // The extras are copied after tab_index, so a "tab_index" in the incoming intent
            // replaces the 1.
            intent.putExtras(getIntent());
            startActivity(intent);
        }
        finish();
    }

}
