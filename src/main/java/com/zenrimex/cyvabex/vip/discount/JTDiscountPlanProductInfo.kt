/*
 * Pairs a title and subtitle with a JTIAPProductInfo and parcels the three. The two strings are
 * written first, and then the product info appends its own data through its writeToParcel.
 * JTIAPProductInfo.CREATOR reads that data back at the same position, so the two must stay in
 * step. JTDiscountPlanInfo calls CREATOR, an instance of the nested ProductInfoParcelCreator, for
 * each list entry.
 */
package com.zenrimex.cyvabex.vip.discount

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.zenrimex.cyvabex.purchase.JTIAPProductInfo

@Keep
data class JTDiscountPlanProductInfo(
    val title: String,
    val subtitle: String,
    val productInfo: JTIAPProductInfo,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        productInfo.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JTDiscountPlanProductInfo> = ProductInfoParcelCreator()
    }

    class ProductInfoParcelCreator : Parcelable.Creator<JTDiscountPlanProductInfo> {
        override fun createFromParcel(parcel: Parcel): JTDiscountPlanProductInfo {
            // Both strings are non-null properties, so !! throws if the parcel holds null here.
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            // This consumes the product's fields from the current parcel position, right after the
            // two strings.
            val productInfo = JTIAPProductInfo.CREATOR.createFromParcel(parcel)
            return JTDiscountPlanProductInfo(title, subtitle, productInfo)
        }

        override fun newArray(size: Int): Array<JTDiscountPlanProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
