/*
 * Holds one device-control response as nullable fields and copies it through an Android Parcel by
 * hand. writeToParcel writes the fields in declaration order, and createFromParcel in CREATOR
 * reads them back in that same order. Each nullable number or boolean goes out as a 0/1 presence
 * int, followed by the value only when it is present. Because of this layout, adding, removing or
 * reordering a field means changing both sides in step, or every later read lands on the wrong
 * bytes.
 */
package com.zenrimex.cyvabex.talkiepods.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/** 接口返回的设备控制数据 */
@Keep
data class JTKidsTalkiePodsControlResponseData(
    //设备电量
    val battery: Int? = null,
    //设备模块开关，是否开启设备蓝牙控制
    val bluetoothControlEnable: Boolean? = null,
    //是否启用每日使用限制
    val dailyUsageControlEnable: Boolean? = null,
    //每日使用达标时间
    val dailyUsageLimit: Int? = null,
    //设备状态
    val deviceStatus: String,
    //听力保护模式
    val hearingProtectionMode: String? = null,
    //临时增益过期时间
    val temporaryBoostModeExpireTime: Long? = null,
    //离每日使用限制还有多少时间
    val todayRemainTime: Int? = null,
    //今日使用时间
    val todayUsageTime: Int? = null,
) : Parcelable {

    /**
     * Returns 0 because the parcel carries only ints, a long and strings, with no file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Presence marker pattern: battery = 80 writes 1 then 80, while null writes only 0.
            // The reader reads the value only after it sees 1.
            if (battery == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(battery)
            }
            if (bluetoothControlEnable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A boolean is stored as an int, 1 for true and 0 for false, and the reader turns
                // it back with a comparison to 1.
                writeInt(if (bluetoothControlEnable) 1 else 0)
            }
            if (dailyUsageControlEnable == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (dailyUsageControlEnable) 1 else 0)
            }
            if (dailyUsageLimit == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(dailyUsageLimit)
            }
            // The strings get no presence marker because writeString and readString carry null
            // themselves. deviceStatus is non-null, so the reader falls back with an elvis.
            writeString(deviceStatus)
            writeString(hearingProtectionMode)

            if (temporaryBoostModeExpireTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // This is the only long in the layout, so the reader must call readLong at this
                // position or the remaining fields are read from the wrong offset.
                writeLong(temporaryBoostModeExpireTime)
            }

            if (todayRemainTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(todayRemainTime)
            }

            if (todayUsageTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(todayUsageTime)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JTKidsTalkiePodsControlResponseData> =
            object : Parcelable.Creator<JTKidsTalkiePodsControlResponseData> {
                // 读取顺序与 writeToParcel 的写入顺序一致
                override fun createFromParcel(source: Parcel): JTKidsTalkiePodsControlResponseData =
                    JTKidsTalkiePodsControlResponseData(
                        battery = if (source.readInt() == 1) source.readInt() else null,
                        bluetoothControlEnable = if (source.readInt() == 1) source.readInt() == 1 else null,
                        dailyUsageControlEnable = if (source.readInt() == 1) source.readInt() == 1 else null,
                        dailyUsageLimit = if (source.readInt() == 1) source.readInt() else null,
                        deviceStatus = source.readString() ?: "",
                        hearingProtectionMode = source.readString(),
                        temporaryBoostModeExpireTime = if (source.readInt() == 1) source.readLong() else null,
                        todayRemainTime = if (source.readInt() == 1) source.readInt() else null,
                        todayUsageTime = if (source.readInt() == 1) source.readInt() else null,
                    )

                override fun newArray(size: Int): Array<JTKidsTalkiePodsControlResponseData?> =
                    arrayOfNulls(size)
            }
    }

}
