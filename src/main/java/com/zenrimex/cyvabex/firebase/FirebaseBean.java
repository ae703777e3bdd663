/*
 * Carries one string across process or component boundaries as a Parcelable. writeToParcel writes
 * the value with writeString, and CREATOR rebuilds the object through the protected constructor
 * with readString, so the write and read order must stay matched if fields are added.
 */
package com.zenrimex.cyvabex.firebase;

import android.os.Parcel;
import android.os.Parcelable;

public class FirebaseBean implements Parcelable {
    private String value;

    public FirebaseBean(String value) {
        this.value = value;
    }

    protected FirebaseBean(Parcel in) {
        value = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero is the right answer because only a string is written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
    }

    public static final Creator<FirebaseBean> CREATOR = new Creator<FirebaseBean>() {
        @Override
        public FirebaseBean createFromParcel(Parcel in) {
            return new FirebaseBean(in);
        }

        @Override
        public FirebaseBean[] newArray(int size) {
            return new FirebaseBean[size];
        }
    };
}
