/*
 * Parcelable holder for a group name and count, carried across the AIDL boundary; CREATOR rebuilds
 * it from a Parcel through the protected constructor.
 */
package com.cyvabex.aidl.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupBean implements Parcelable {

    private String groupName;
    private int groupCount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        dest.writeInt(this.groupCount);
    }

    public GroupBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, string then int; changing one side
     * alone misreads every later field.
     */
    protected GroupBean(Parcel in) {
        this.groupName = in.readString();
        this.groupCount = in.readInt();
    }

    public static final Parcelable.Creator<GroupBean> CREATOR = new Parcelable.Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
