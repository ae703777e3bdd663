/*
 * Sends the view model's bleDevice to addBTDevice; a null bleDevice throws NullPointerException.
 */
package com.zenrimex.cyvabex.bt

import com.zenrimex.cyvabex.http.ApiClientHelper

private class JTBTConnectDeviceViewModelAddDeviceCoroutine(private val activityModel: JTBTViewModel) {
    suspend fun run(): Any? =
        ApiClientHelper.getInstance().addBTDevice(activityModel.bleDevice!!).h()
}
