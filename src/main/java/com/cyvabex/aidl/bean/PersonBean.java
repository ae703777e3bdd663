/*
 * Parcelable holder for a person's name and id string, passed over AIDL; writeToParcel and the
 * Parcel constructor form a matched pair used by CREATOR.
 */
package com.cyvabex.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonBean implements Parcelable {

    private String personName;
    private String personId;

    public PersonBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.personName);
        dest.writeString(this.personId);
    }

    /**
     * Both fields are strings, so a swapped read order would not fail but would silently exchange
     * name and id.
     */
    protected PersonBean(Parcel in) {
        this.personName = in.readString();
        this.personId = in.readString();
    }

    public static final Parcelable.Creator<PersonBean> CREATOR = new Parcelable.Creator<PersonBean>() {
        @Override
        public PersonBean createFromParcel(Parcel source) {
            return new PersonBean(source);
        }

        @Override
        public PersonBean[] newArray(int size) {
            return new PersonBean[size];
        }
    };
}
