/*
 * Pairs a user's uid and nickname with that user's list of Bluetooth device entries.
 */
package com.zenrimex.cyvabex.http.model

import androidx.annotation.Keep

@Keep
data class JTKidsBTDevicesBean(
    val bluetoothList: List<JTBTDeviceBean>,
    val nickName: String,
    val uid: String
)
