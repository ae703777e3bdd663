/*
 * Holds a country's name, ISO code, code, price and flag resource id, together with its carriers,
 * so they can be passed through a Parcel. Each carrier has a name, two prices and a list of code
 * strings. Reading and writing mirror each other field by field, so the order in writeToParcel and
 * in each Parcel constructor must stay identical.
 */
package com.zenrimex.cyvabex.ui.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OutCountry implements Parcelable {

    public static final Parcelable.Creator<OutCountry> CREATOR = new Parcelable.Creator<OutCountry>() {
        @Override
        public OutCountry createFromParcel(Parcel source) {
            return new OutCountry(source);
        }

        @Override
        public OutCountry[] newArray(int size) {
            return new OutCountry[size];
        }
    };
    public String mCountryName; // 国家名字
    public String mCountryIso;//sg tr hk ...
    public String mCountryCode;
    public int mCountryFlagRes;
    public String mCountryPrice;
    public ArrayList<Carrier> mCarrierList;

    public OutCountry() {

    }

    public OutCountry(Parcel source) {
        mCountryName = source.readString();
        mCountryIso = source.readString();
        mCountryCode = source.readString();
        // In the parcel, the price comes before the flag int, unlike the field declarations; only
        // the read order and the write order have to match.
        mCountryPrice = source.readString();
        mCountryFlagRes = source.readInt();
        // Reads back the list written by writeTypedList; a null list that was written comes back
        // as null, not as an empty list.
        mCarrierList = source.createTypedArrayList(OutCountry.Carrier.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCountryName);
        dest.writeString(mCountryIso);
        dest.writeString(mCountryCode);
        dest.writeString(mCountryPrice);
        dest.writeInt(mCountryFlagRes);
        dest.writeTypedList(mCarrierList);
    }

    public static class Carrier implements Parcelable {

        public static final Creator<Carrier> CREATOR = new Creator<Carrier>() {
            @Override
            public Carrier createFromParcel(Parcel source) {
                return new Carrier(source);
            }

            @Override
            public Carrier[] newArray(int size) {
                return new Carrier[size];
            }
        };
        public String mCarrierName;//运营商名字
        public String mCarrierPrice;
        public List<String> mCarrierCodeList;
        public String mPremiumPrice;

        public Carrier() {

        }

        public Carrier(Parcel source) {
            mCarrierName = source.readString();
            mCarrierPrice = source.readString();
            // Reads the premium price before the code list, matching writeToParcel; a null code
            // list is restored as null.
            mPremiumPrice = source.readString();
            mCarrierCodeList = source.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mCarrierName);
            dest.writeString(mCarrierPrice);
            dest.writeString(mPremiumPrice);
            dest.writeStringList(mCarrierCodeList);
        }


    }
}
