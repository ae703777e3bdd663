/*
 * Holds a country's display data and its carriers with their rate strings, and lets both travel
 * between Android components as Parcelable extras. OutCountry writes its scalar fields and then
 * its carriers as a typed list. Each Carrier writes its own strings and tag list. Reading must
 * follow the same field order, so a field added to writeToParcel needs a matching read at the same
 * position in the Parcel constructor.
 */
package com.zenrimex.cyvabex.discover.out;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OutCountry implements Parcelable {

    /**
     * Rebuilds instances through the protected constructor; Android looks up this static field by
     * name when unparcelling.
     */
    public static final Creator<OutCountry> CREATOR = new Creator<OutCountry>() {
        @Override
        public OutCountry createFromParcel(Parcel source) {
            return new OutCountry(source);
        }

        @Override
        public OutCountry[] newArray(int size) {
            return new OutCountry[size];
        }
    };

    public String name;
    public String flagCode;
    public String dialCode;
    public String secondaryName;
    public int priority;
    public ArrayList<Carrier> carriers;

    public OutCountry() {
    }

    /**
     * Rates are kept as the raw strings supplied; the price screen formats and parses them only
     * when they are shown.
     */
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

        public String carrierName;
        public String normalRate;
        public String premiumRate;
        public List<String> tags;

        public Carrier() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.carrierName);
            dest.writeString(this.normalRate);
            dest.writeString(this.premiumRate);
            dest.writeStringList(this.tags);
        }

        /**
         * Reads in the same order writeToParcel wrote: three strings, then the tag list.
         */
        protected Carrier(Parcel in) {
            this.carrierName = in.readString();
            this.normalRate = in.readString();
            this.premiumRate = in.readString();
            this.tags = in.createStringArrayList();
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.flagCode);
        dest.writeString(this.dialCode);
        dest.writeString(this.secondaryName);
        dest.writeInt(this.priority);
        // Each element is written through Carrier.writeToParcel; the constructor below reads them
        // back with Carrier.CREATOR.
        dest.writeTypedList(this.carriers);
    }

    protected OutCountry(Parcel in) {
        this.name = in.readString();
        this.flagCode = in.readString();
        this.dialCode = in.readString();
        this.secondaryName = in.readString();
        this.priority = in.readInt();
        this.carriers = in.createTypedArrayList(Carrier.CREATOR);
    }
}
