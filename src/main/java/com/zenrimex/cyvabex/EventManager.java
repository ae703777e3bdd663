/*
 * Holds one lazily created, process-wide event record and reports whether the current time lies
 * strictly between its start and end times. When it does, showEventSplash opens the splash screen,
 * and a flag stops it from opening again for this instance.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.model.EventBean;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;

public class EventManager {
    private boolean mShowSplash;
    private EventBean mEventBean = new EventBean();

    private EventManager() {

    }

    private static EventManager sEventManager;

    public static EventManager getInstance() {
        if (sEventManager == null) {
            sEventManager = new EventManager();
        }
        return sEventManager;
    }

    /**
     * Both bounds are exclusive, so with start 1000 and end 2000 only times 1001 to 1999 count as
     * active.
     */
    public boolean hasEvent() {
        boolean result = false;
        if (mEventBean != null) {
            long currentMillion = System.currentTimeMillis();
            if (currentMillion > mEventBean.getStarTime()) {
                if (currentMillion < mEventBean.getEndTime()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public EventBean getEvent() {
        return mEventBean;
    }

    public void showEventSplash(Context context) {
        if (hasEvent() && !mShowSplash) {
            Intent intent = new Intent(context, SplashActivity.class);
            context.startActivity(intent);
            // The flag is set only after a launch, so calls made while no event is active do not
            // use up the one launch.
            mShowSplash = true;
        }
    }
}
