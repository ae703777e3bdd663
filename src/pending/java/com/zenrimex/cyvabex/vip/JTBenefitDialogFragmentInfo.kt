/*
 * Bundles what a benefit dialog needs to page through all benefit entries of one VIP type: styling
 * resource ids, the full ordered list of entry infos, and the index to open at.
 * createFromBenefitInfo flattens VipBenefitInfo sections and items into that list and locates the
 * chosen entry. The Parcel constructor and writeToParcel keep the same field order so the object
 * survives being passed through a Bundle.
 */
package com.zenrimex.cyvabex.vip

import android.os.Parcel
import android.os.Parcelable
import model.VipBenefitInfo

data class JTBenefitDialogFragmentInfo(
    val vipType: String,
    val btnBgResId: Int,
    val btnTitleColorResId: Int,
    val selectedPosition: Int,
    val dialogInfoList: List<JTVipBenefitDetailDialogInfo>
) : Parcelable {

    /**
     * A null vipType string or a null array is read back as an empty string or an empty list
     * instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelableArray(JTVipBenefitDetailDialogInfo::class.java.classLoader)
            ?.toList()?.map { it as JTVipBenefitDetailDialogInfo }.orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vipType)
        parcel.writeInt(btnBgResId)
        parcel.writeInt(btnTitleColorResId)
        parcel.writeInt(selectedPosition)
        // Written as a Parcelable array, so the reader has to use readParcelableArray with a class
        // loader that can find JTVipBenefitDetailDialogInfo.
        parcel.writeParcelableArray(dialogInfoList.toTypedArray(), 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JTBenefitDialogFragmentInfo> {
        override fun createFromParcel(parcel: Parcel): JTBenefitDialogFragmentInfo =
            JTBenefitDialogFragmentInfo(parcel)

        override fun newArray(size: Int): Array<JTBenefitDialogFragmentInfo?> =
            arrayOfNulls(size)

        fun createFromBenefitInfo(
            benefitInfo: VipBenefitInfo,
            dialogInfo: JTVipBenefitDetailDialogInfo,
        ): JTBenefitDialogFragmentInfo {
            val dialogInfoList = ArrayList<JTVipBenefitDetailDialogInfo>()
            // Order follows sections, then items; sections with 2 and 3 items give positions 0 to
            // 1 and 2 to 4.
            benefitInfo.sections.forEach { sectionInfo ->
                sectionInfo.items.forEach { itemInfo ->
                    dialogInfoList.add(itemInfo.dialogInfo)
                }
            }
            return JTBenefitDialogFragmentInfo(
                vipType = benefitInfo.vipType,
                btnBgResId = benefitInfo.btnBgResId,
                btnTitleColorResId = benefitInfo.btnTitleColorResId,
                selectedPosition = dialogInfoList.indexOf(dialogInfo),
                dialogInfoList = dialogInfoList
            )
        }
    }
}
