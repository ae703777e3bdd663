/*
 * Holds the window's ConfInfo and gives the presenter the reads and actions it needs: adapter
 * registration, state, base time, chairman rules, opening the session screen and asking
 * ConfManager to dismiss the float window.
 */
package com.zenrimex.cyvabex.conf.window;

import android.content.Context;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.session.SessionActivity;

public class ConfFloatWindowModule {

    public ConfInfo confInfo;

    public ConfFloatWindowModule(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void registerCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.addConfAdapter(adapter);
    }

    public void unregisterCallback(ConfInfo.ConfInfoAdapter adapter) {
        confInfo.removeConfAdapter(adapter);
    }

    public int getConfInfoState() {
        return confInfo.getInfoState();
    }

    public long getBaseTime() {
        return confInfo.getBaseTime();
    }

    public void openConfActivity(Context context) {
        SessionActivity.launchPendingIntent(context, confInfo);
    }

    public void hide() {
        // Dismissal goes through ConfManager with this window's ConfInfo rather than closing the
        // window directly.
        ConfManager.getInstance().dismissFloatWindow(confInfo);
    }

    public boolean isPermissionGranted(ConfInfo confInfo) {
        // True only for a ConfInfo whose id matches the one this module was built with.
        return this.confInfo.getId() == confInfo.getId();
    }

    public boolean isAllowJoinBeforeChairman() {
        return confInfo.isAllowJoinBeforeChairman();
    }

    public boolean isChairman() {
        return confInfo.getSelfConfParticipant().isChairman();
    }
}
