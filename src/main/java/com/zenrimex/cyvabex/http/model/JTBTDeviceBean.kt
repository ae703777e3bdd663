/*
 * Holds one Bluetooth device's MAC, model and name, kept from code shrinking.
 */
package com.zenrimex.cyvabex.http.model

import androidx.annotation.Keep

@Keep
data class JTBTDeviceBean(
    val bluetoothMac: String,
    val bluetoothModel: String,
    val bluetoothName: String
)
