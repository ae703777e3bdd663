/*
 * Rebuilds a RemindMessageView.SaveState from a parcel: the SaveState constructor consumes its own
 * part of the parcel first, so the text string must be read after it.
 */
package com.zenrimex.cyvabex.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemindMessageSaveStateCreator implements Parcelable.Creator<RemindMessageView.SaveState> {
    @Override
    public RemindMessageView.SaveState createFromParcel(Parcel parcel) {
        var ret = new RemindMessageView.SaveState(parcel);
        ret.text = parcel.readString();
        return ret;
    }

    @Override
    public RemindMessageView.SaveState[] newArray(int size) {
        return new RemindMessageView.SaveState[size];
    }
}
