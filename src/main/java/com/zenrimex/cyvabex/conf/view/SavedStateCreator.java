/*
 * Parcelable creator for SheetBehavior.SavedState; it rebuilds each instance through its Parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.zenrimex.cyvabex.conf.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator<SheetBehavior.SavedState> {
    @Override
    public final SheetBehavior.SavedState createFromParcel(Parcel source) {
        return new SheetBehavior.SavedState(source);
    }

    @Override
    public final SheetBehavior.SavedState[] newArray(int size) {
        return new SheetBehavior.SavedState[size];
    }
}
