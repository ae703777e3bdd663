/*
 * Holds a Bluetooth device list and a kids device list that may be null.
 */
package com.zenrimex.cyvabex.http.model

import androidx.annotation.Keep

@Keep
data class JTBTDevicesResponseData(
    val bluetoothList: List<JTBTDeviceBean>,
    val kidsList: List<JTKidsBTDevicesBean>?
)
