/*
 * Carries a place's name, address and coordinates between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the four fields in one fixed order, and
 * CREATOR rebuilds instances through that constructor when a Parcel is read back.
 */
package com.zenrimex.cyvabex.imlocation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理位置数据<br/>
 */
public class JTIMLocationData implements Parcelable {

    public String name;
    public String address;
    public double longitude;
    public double latitude;

    /**
     * Takes latitude before longitude, the opposite of the order in which the two are parcelled.
     */
    public JTIMLocationData(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "JTIMLocationData{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name, address, longitude, latitude; the Parcel constructor reads in this same
        // order, so changing only one side would swap or corrupt values.
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
    }

    public JTIMLocationData(Parcel in) {
        this.name = in.readString();
        this.address = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
    }

    public static final Parcelable.Creator<JTIMLocationData> CREATOR = new Parcelable.Creator<JTIMLocationData>() {
        @Override
        public JTIMLocationData createFromParcel(Parcel source) {
            return new JTIMLocationData(source);
        }

        @Override
        public JTIMLocationData[] newArray(int size) {
            return new JTIMLocationData[size];
        }
    };
}
