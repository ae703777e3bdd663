package com.zenrimex.cyvabex.vip.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ParcelCreator3

/**
 * Parcelled inline by JTVipDiscountPlanInfo, so its field order affects that parent's layout.
 */
@Keep
data class JTVipDiscountPlanProductInfo(
    val title: String,
    val subtitle: String,
    val productInfo: JTIAPProductInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested product info is written inline after the two strings, so its layout depends on this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        productInfo.writeToParcel(dest, flags)
    }

    companion object {
        // Shared creator; the index selects this type
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<JTVipDiscountPlanProductInfo> =
            ParcelCreator3(14) as Parcelable.Creator<JTVipDiscountPlanProductInfo>
    }
}
