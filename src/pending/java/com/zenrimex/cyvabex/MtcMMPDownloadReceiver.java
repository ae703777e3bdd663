/*
 * Starts MtcService on every broadcast, then, only once MtcUtils reports initialization, asks
 * MtcMdm to download the MMP when the action matches the MMP download action string.
 */
package com.zenrimex.cyvabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvabex.cloud.lemon.MtcMdm;
import com.cyvabex.ui.MtcUtils;

public class MtcMMPDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MtcService.class));
        if (!MtcUtils.isInitialized()) {
            return;
        }
        if (intent.getAction().equals("com.zenrimex.lemon.ui.mmp_download_action")) {
            MtcMdm.Mtc_MdmDownloadMmp();
        }
    }
}
