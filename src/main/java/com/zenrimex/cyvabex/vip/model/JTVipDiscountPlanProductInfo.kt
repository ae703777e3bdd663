/*
 * Parcels a discount plan product as its title and subtitle strings followed by the nested
 * JTIAPProductInfo's own encoding. createFromParcel reads in the same order and hands the nested
 * part to JTIAPProductInfo.CREATOR, so both sides must stay aligned.
 */
package com.zenrimex.cyvabex.vip.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class JTVipDiscountPlanProductInfo(
    val title: String,
    val subtitle: String,
    val productInfo: JTIAPProductInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        productInfo.writeToParcel(dest, flags)
    }

    /** The model's own creator: the lines of the merged ParcelCreator3's branch 14. */
    class Creator : Parcelable.Creator<JTVipDiscountPlanProductInfo> {
        override fun createFromParcel(source: Parcel): JTVipDiscountPlanProductInfo {
            // Both strings back non-null properties, so a null read from the parcel throws.
            return JTVipDiscountPlanProductInfo(source.readString()!!, source.readString()!!, JTIAPProductInfo.CREATOR.createFromParcel(source))
        }

        override fun newArray(size: Int): Array<JTVipDiscountPlanProductInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JTVipDiscountPlanProductInfo> = Creator()
    }
}
