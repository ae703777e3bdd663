/*
 * Passes the screen-share overlay's stop request and conference check through to a module built
 * from the same ConfInfo.
 */
package com.zenrimex.cyvabex.conf.window;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

public class ConfScreenFloatWindowPresenter {
    public ConfScreenFloatWindowModule module;

    public ConfScreenFloatWindowPresenter(ConfInfo confInfo) {
        this.module = new ConfScreenFloatWindowModule(confInfo);
    }

    public void stopScreenShare() {
        module.stopScreenShare();
    }

    public boolean isPermissionGranted(ConfInfo confInfo) {
        return module.isPermissionGranted(confInfo);
    }
}
