package com.zenrimex.cyvabex.vip.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import unnamed.ParcelCreator3

@Keep
data class JTVipDiscountPlanInfo(
    val title: String?,
    val titleImageUrl: String?,
    val titleColors: List<String>?,
    val subtitleColors: List<String>?,
    val footerColors: List<String>?,
    val footerLinkColors: List<String>?,
    val imageUrl: String?,
    val isShowClose: Boolean,
    val btnText: String,
    val timingDays: Int?,
    val endTime: Long?,
    val activityId: String,
    val scene: String?,
    val productInfos: List<JTVipDiscountPlanProductInfo>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match what the shared creator reads back; reordering corrupts
     * unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleImageUrl)
        dest.writeStringList(titleColors)
        dest.writeStringList(subtitleColors)
        dest.writeStringList(footerColors)
        dest.writeStringList(footerLinkColors)
        dest.writeString(imageUrl)
        // Boolean stored as int, 1 for true and 0 for false.
        dest.writeInt(if (isShowClose) 1 else 0)
        dest.writeString(btnText)
        // Nullable numbers get a 0/1 presence flag first, then the value only when present.
        if (timingDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timingDays)
        }
        if (endTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endTime)
        }
        dest.writeString(activityId)
        dest.writeString(scene)
        // Count precedes the items so the reader knows how many products follow; an empty list
        // writes just 0.
        dest.writeInt(productInfos.size)
        productInfos.forEach {
            // Each product writes inline into the same parcel, not as a nested Parcelable.
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        // Shared creator; the index selects this type
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<JTVipDiscountPlanInfo> =
            ParcelCreator3(13) as Parcelable.Creator<JTVipDiscountPlanInfo>
    }
}
