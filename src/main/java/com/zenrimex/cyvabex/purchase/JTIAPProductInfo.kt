/*
 * Describes one in-app product, with its price as display text and in micro-units, plus an
 * optional offer price, and makes it Parcelable so it can pass between Android components.
 * writeToParcel and createFromParcel must use the same field order and the same types, because a
 * Parcel stores no field names.
 */
package com.zenrimex.cyvabex.purchase

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class JTIAPProductInfo(type: String, productId: String, price: String, months: Int, isSubscription: Boolean, isDiscount: Boolean = false, hasTrial: Boolean = false, trial: Int = 0, currencyCode: String = "", amountMicros: Long = 0L, amountMicrosNotSynced: Boolean = false, offerPrice: String = "", offerCurrencyCode: String = "", offerAmountMicros: Long = 0L, sale: Int = 0) : Parcelable {
    val type = type
    val productId = productId
    var price = price
    val months = months
    val isSubscription = isSubscription
    val isDiscount = isDiscount
    var hasTrial = hasTrial
    val trial = trial
    var currencyCode = currencyCode
    /**
     * Price in micro-units; JTIAPProductInfoManager treats 0 as unset and copies this value and
     * the currency from the matching bundled entry.
     */
    var amountMicros = amountMicros
    var amountMicrosNotSynced = amountMicrosNotSynced
    var offerPrice = offerPrice
    var offerCurrencyCode = offerCurrencyCode
    var offerAmountMicros = offerAmountMicros
    var sale = sale

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(type)
        writeString(productId)
        writeString(price)
        writeInt(months)
        // Booleans are written as ints, 1 for true and 0 for false, and any nonzero int reads back
        // as true.
        writeInt(if (isSubscription) 1 else 0)
        writeInt(if (isDiscount) 1 else 0)
        writeInt(if (hasTrial) 1 else 0)
        writeInt(trial)
        writeString(currencyCode)
        writeLong(amountMicros)
        writeInt(if (amountMicrosNotSynced) 1 else 0)
        writeString(offerPrice)
        writeString(offerCurrencyCode)
        writeLong(offerAmountMicros)
        writeInt(sale)
    }

    companion object CREATOR : Parcelable.Creator<JTIAPProductInfo> {
        override fun createFromParcel(parcel: Parcel): JTIAPProductInfo {
            // Each !! throws a NullPointerException if a string slot was written as null, so every
            // string field must be non-null when the object is written.
            return JTIAPProductInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<JTIAPProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
