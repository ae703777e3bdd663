/*
 * Holds the content of one benefit detail dialog entry (image, title, description, optional
 * button, video and guide link) and flattens it into a Parcel so it can travel inside a Bundle.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, and the
 * CREATOR companion hands that constructor to the Android runtime.
 */
package com.zenrimex.cyvabex.vip

import android.os.Parcel
import android.os.Parcelable

data class JTVipBenefitDetailDialogInfo(
    val id: Int,
    val imageResId: Int = -1,
    val titleResId: Int,
    val descResId: Int,
    val showBtn: Boolean = false,
    val btnIconResId: Int = -1,
    val btnTitleResId: Int = -1,
    val tintBtnIcon: Boolean = false,
    val videoUrl: String?= null,
    val videoThumbnailResId: Int = -1,
    val guideUrl: String? = null
): Parcelable {

    /**
     * Reads are positional, so each value lands in the constructor parameter at the same index;
     * booleans come back from single bytes where any nonzero byte means true, and both strings may
     * come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * A field added here needs a matching read at the same position in the Parcel constructor,
     * otherwise every later field is read shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(imageResId)
        parcel.writeInt(titleResId)
        parcel.writeInt(descResId)
        parcel.writeByte(if (showBtn) 1 else 0)
        parcel.writeInt(btnIconResId)
        parcel.writeInt(btnTitleResId)
        parcel.writeByte(if (tintBtnIcon) 1 else 0)
        parcel.writeString(videoUrl)
        parcel.writeInt(videoThumbnailResId)
        parcel.writeString(guideUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JTVipBenefitDetailDialogInfo> {
        override fun createFromParcel(parcel: Parcel): JTVipBenefitDetailDialogInfo {
            return JTVipBenefitDetailDialogInfo(parcel)
        }

        override fun newArray(size: Int): Array<JTVipBenefitDetailDialogInfo?> {
            return arrayOfNulls(size)
        }
    }
}
