/*
 * Carries a place's name, address and coordinates between Android components as a Parcelable.
 * writeToParcel and the nested creator must agree on field order, so a change to one needs the
 * same change in the other.
 */
package com.zenrimex.cyvabex.location;

import android.os.Parcel;
import android.os.Parcelable;

public class JTIMLocationData implements Parcelable {
    public static final Creator<JTIMLocationData> CREATOR = new LocationDataCreator();

    /** ParcelCreator3's branch 8 (R8 had merged this model's creator into it). */
    public static final class LocationDataCreator implements Creator<JTIMLocationData> {
        @Override
        public JTIMLocationData createFromParcel(Parcel source) {
            JTIMLocationData data = new JTIMLocationData();
            // Reads fields in the exact order writeToParcel writes them: name, address, longitude,
            // latitude. A mismatch between the two coordinates would go unnoticed, since both are
            // doubles.
            data.name = source.readString();
            data.address = source.readString();
            data.longitude = source.readDouble();
            data.latitude = source.readDouble();
            return data;
        }

        @Override
        public JTIMLocationData[] newArray(int i) {
            return new JTIMLocationData[i];
        }
    }

    public String name;
    public String address;
    public double longitude;
    public double latitude;

    /**
     * Takes latitude before longitude, while the parcel stores longitude first.
     */
    public JTIMLocationData(String name, double latitude, double longitude, String address) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves the strings null and the coordinates 0.0; the creator fills the fields afterwards.
     */
    public JTIMLocationData() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    @Override
    public final String toString() {
        return "JTIMLocationData{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }
}
