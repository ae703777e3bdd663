/*
 * Holds the conference info and forwards redial to ConfManager's recreate and rejoin to its
 * rejoin, using the singleton instance.
 */
package com.zenrimex.cyvabex.conf.redial;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.manager.ConfManager;

public class ConfRedialModule {
    public ConfInfo confInfo;

    public ConfRedialModule(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public void redial() {
        ConfManager.getInstance().recreate(confInfo);
    }

    public void rejoin() {
        ConfManager.getInstance().rejoin(confInfo);
    }
}
