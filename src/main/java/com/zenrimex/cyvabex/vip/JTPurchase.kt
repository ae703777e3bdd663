/*
 * Wraps a single integer purchase result so it can be passed between Android components as a
 * Parcelable.
 */
package com.zenrimex.cyvabex.vip

import android.os.Parcel
import android.os.Parcelable

class JTPurchase constructor(val result: Int = 0) : Parcelable {
    /**
     * Reads the one int that writeToParcel writes, so the two must stay in the same order if
     * fields are added.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JTPurchase> {
        override fun createFromParcel(parcel: Parcel): JTPurchase {
            return JTPurchase(parcel)
        }

        override fun newArray(size: Int): Array<JTPurchase?> {
            return arrayOfNulls(size)
        }
    }

}
