/*
 * Backs the screen-share overlay: stops sharing through ConfManager and checks whether a
 * ConfInfo's id matches the one it holds.
 */
package com.zenrimex.cyvabex.conf.window;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;

public class ConfScreenFloatWindowModule {

    public ConfInfo confInfo;

    public ConfScreenFloatWindowModule(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void stopScreenShare() {
        ConfManager.getInstance().enableScreenShare(false);
    }

    public boolean isPermissionGranted(ConfInfo confInfo) {
        return this.confInfo.getId() == confInfo.getId();
    }
}
