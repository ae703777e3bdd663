/*
 * A parcelable hook with no state of its own: getAdapter returns null, nothing goes into or comes
 * out of the Parcel, and CREATOR builds a fresh instance, so it can travel in a fragment's
 * argument Bundle.
 */
package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 获取Adapter中间类
 */
public class ConfirmDialogGetAdapterFunction implements Parcelable {
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    public ConfirmDialogGetAdapterFunction() {

    }

    /**
     * Reads nothing, mirroring writeToParcel; any field added later must be written and read back
     * in the same order.
     */
    public ConfirmDialogGetAdapterFunction(Parcel in) {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmDialogGetAdapterFunction> CREATOR = new Creator<ConfirmDialogGetAdapterFunction>() {
        @Override
        public ConfirmDialogGetAdapterFunction createFromParcel(Parcel in) {
            return new ConfirmDialogGetAdapterFunction(in);
        }

        @Override
        public ConfirmDialogGetAdapterFunction[] newArray(int size) {
            return new ConfirmDialogGetAdapterFunction[size];
        }
    };
}
