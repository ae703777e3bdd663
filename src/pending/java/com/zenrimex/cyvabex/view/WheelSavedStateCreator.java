/*
 * Rebuilds a ProgressWheel.WheelSavedState from a parcel: the constructor reads its own part
 * first, then the fields are read in a fixed order of floats, ints and bytes that must match the
 * order they were written in.
 */
package com.zenrimex.cyvabex.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class WheelSavedStateCreator implements Parcelable.Creator<ProgressWheel.WheelSavedState> {
    @Override
    public ProgressWheel.WheelSavedState createFromParcel(Parcel in) {
        final var savedState = new ProgressWheel.WheelSavedState(in);
        savedState.progress = in.readFloat();
        savedState.spinSpeed = in.readFloat();
        // Booleans travel as bytes; any nonzero byte reads as true.
        savedState.spinning = in.readByte() != 0;
        savedState.barLength = in.readFloat();
        savedState.circleRadius = in.readInt();
        savedState.textSize = in.readInt();
        savedState.barColor = in.readInt();
        savedState.rimColor = in.readInt();
        savedState.contourColor = in.readInt();
        savedState.linearProgress = in.readByte() != 0;
        savedState.fillEnabled = in.readByte() != 0;
        return savedState;
    }

    @Override
    public ProgressWheel.WheelSavedState[] newArray(final int size) {
        return new ProgressWheel.WheelSavedState[size];
    }
}
