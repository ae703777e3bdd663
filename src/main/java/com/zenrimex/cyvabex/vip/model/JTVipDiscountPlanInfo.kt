/*
 * Carries a VIP discount plan's display text, colour lists, timing and products, and moves it
 * through a Parcel. writeToParcel writes the fields in declaration order and
 * Creator.createFromParcel reads them back in that same order, so adding, removing or reordering a
 * field means changing both together. Nullable Int and Long values are preceded by a 0/1 presence
 * marker. The product list is written as a count followed by each product's own encoding.
 */
package com.zenrimex.cyvabex.vip.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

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

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleImageUrl)
        dest.writeStringList(titleColors)
        dest.writeStringList(subtitleColors)
        dest.writeStringList(footerColors)
        dest.writeStringList(footerLinkColors)
        dest.writeString(imageUrl)
        // The Boolean is stored as an Int, 1 for true and 0 for false; the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isShowClose) 1 else 0)
        dest.writeString(btnText)
        // A lone 0 marker means null; otherwise 1 precedes the value, so a timingDays of 3 writes
        // 1 then 3.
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
        // The count comes first so the reader knows how many product records follow.
        dest.writeInt(productInfos.size)
        productInfos.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    /** The model's own creator: the lines of the merged ParcelCreator3's branch 13. */
    class Creator : Parcelable.Creator<JTVipDiscountPlanInfo> {
        override fun createFromParcel(source: Parcel): JTVipDiscountPlanInfo {
            val readString7 = source.readString()
            val readString8 = source.readString()
            val createStringArrayList2 = source.createStringArrayList()
            val createStringArrayList3 = source.createStringArrayList()
            val createStringArrayList4 = source.createStringArrayList()
            val createStringArrayList5 = source.createStringArrayList()
            val readString9 = source.readString()
            val z3 = source.readInt() != 0
            val readString10 = source.readString()
            // The marker is read first, and the value is consumed only when the marker is nonzero,
            // which keeps every later read aligned.
            val valueOf5 = if (source.readInt() == 0) null else source.readInt()
            val valueOf6 = if (source.readInt() == 0) null else source.readLong()
            val readString11 = source.readString()
            val readString12 = source.readString()
            val readInt10 = source.readInt()
            val arrayList2 = ArrayList<JTVipDiscountPlanProductInfo>(readInt10)
            for (i2 in 0 until readInt10) {
                arrayList2.add(JTVipDiscountPlanProductInfo.CREATOR.createFromParcel(source))
            }
            // btnText and activityId are non-null properties, so a null string read at either
            // position throws.
            return JTVipDiscountPlanInfo(readString7, readString8, createStringArrayList2, createStringArrayList3, createStringArrayList4, createStringArrayList5, readString9, z3, readString10!!, valueOf5, valueOf6, readString11!!, readString12, arrayList2)
        }

        override fun newArray(size: Int): Array<JTVipDiscountPlanInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JTVipDiscountPlanInfo> = Creator()
    }
}
