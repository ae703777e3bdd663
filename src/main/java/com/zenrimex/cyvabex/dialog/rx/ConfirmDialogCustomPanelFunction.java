package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Gives a confirm dialog a view of its own to show in place of its title, message and list; it
 * travels to the dialog in its arguments. The base gives none.
 */
public class ConfirmDialogCustomPanelFunction implements Parcelable {
    public View getCustomPanelView() {
        // Null leaves the dialog with its usual title, message and list.
        return null;
    }

    public ConfirmDialogCustomPanelFunction() {
    }

    /**
     * Nothing is read or written. A subclass without its own CREATOR and parcel code comes back as
     * this base class, which gives no view.
     */
    public ConfirmDialogCustomPanelFunction(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfirmDialogCustomPanelFunction> CREATOR = new Creator<ConfirmDialogCustomPanelFunction>() {
        @Override
        public ConfirmDialogCustomPanelFunction createFromParcel(Parcel in) {
            return new ConfirmDialogCustomPanelFunction(in);
        }

        @Override
        public ConfirmDialogCustomPanelFunction[] newArray(int size) {
            return new ConfirmDialogCustomPanelFunction[size];
        }
    };
}
