/*
 * Holds the fields for one discount plan (title, colours, button text, optional timing and end
 * time, activity id) and its list of product entries, and flattens them into a Parcel.
 * writeToParcel and CREATOR.createFromParcel have to handle the fields in exactly the same order,
 * because a Parcel has no field names. Nullable Int and Long values go in behind a 0/1 presence
 * flag. The product list goes in behind its count, and each entry is written and read by
 * JTDiscountPlanProductInfo inside the same parcel.
 */
package com.zenrimex.cyvabex.vip.discount

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class JTDiscountPlanInfo(
    val title: String?,
    val titleImageUrl: String?,
    val titleColors: List<String>?,
    val imageUrl: String?,
    val isShowClose: Boolean,
    val btnText: String,
    val timingDays: Int?,
    val endTime: Long?,
    val activityId: String,
    val productInfos: List<JTDiscountPlanProductInfo>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleImageUrl)
        dest.writeStringList(titleColors)
        dest.writeString(imageUrl)
        // The Boolean is stored as an Int, 1 or 0, and the reader turns any nonzero value back
        // into true.
        dest.writeInt(if (isShowClose) 1 else 0)
        dest.writeString(btnText)
        // Presence flag first: timingDays = 3 writes 1 and then 3, while null writes only 0, so
        // the reader reads the value only after it sees a nonzero flag.
        timingDays.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        endTime.also {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeLong(it)
            }
        }
        dest.writeString(activityId)
        // The count goes first so the reader knows how many entries follow and can size the list.
        dest.writeInt(productInfos.size)
        for (info in productInfos) {
            // Each product appends its own fields inline, so the reader must call the product
            // creator at this same position.
            info.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JTDiscountPlanInfo> = object : Parcelable.Creator<JTDiscountPlanInfo> {
            override fun createFromParcel(parcel: Parcel): JTDiscountPlanInfo {
                val title = parcel.readString()
                val titleImageUrl = parcel.readString()
                val titleColors = parcel.createStringArrayList()
                val imageUrl = parcel.readString()
                val isShowClose = parcel.readInt() != 0
                // btnText cannot be null in the constructor, so !! throws if the parcel holds null
                // at this position.
                val btnText = parcel.readString()!!
                // The flag read runs before the value read, which mirrors the write order above.
                val timingDays = if (parcel.readInt() == 0) null else parcel.readInt()
                val endTime = if (parcel.readInt() == 0) null else parcel.readLong()
                val activityId = parcel.readString()!!
                val infoSize = parcel.readInt()
                val productInfos = ArrayList<JTDiscountPlanProductInfo>(infoSize)
                for (index in 0 until infoSize) {
                    JTDiscountPlanProductInfo.CREATOR.createFromParcel(parcel)
                        .let { productInfos.add(it) }
                }
                return JTDiscountPlanInfo(title, titleImageUrl, titleColors, imageUrl, isShowClose, btnText, timingDays, endTime, activityId, productInfos)
            }

            override fun newArray(size: Int): Array<JTDiscountPlanInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
