/*
 * Wraps an H5PayProduct with the current profile uid, the MtcUeDb id type and id, and the app
 * package name, each read once at construction.
 */
package com.zenrimex.cyvabex.purchase

import androidx.annotation.Keep

import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.cyvabex.cloud.lemon.MtcUeDb

@Keep
class H5PayInfo(product: H5PayProduct) {
    val product = product
    val uid: String = JTProfileManager.getInstance().ueUid
    val relationType: String = MtcUeDb.Mtc_UeDbGetIdTypeX()
    val relationId: String = MtcUeDb.Mtc_UeDbGetId()
    val packageName: String = JApplication.instance.packageName
}
