package com.zenrimex.cyvabex.dialog.rx;

import android.os.Parcel;
import android.os.Parcelable;
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment;

import io.reactivex.Observable;

/**
 * The work a confirm dialog's confirm button does before the dialog closes; it travels to the
 * dialog in its arguments.
 */
public class ConfirmDialogButtonClickFunction implements Parcelable {
    /** The confirm button's work; the dialog closes when it emits true. The base just confirms. */
    public Observable<Boolean> apply(BasicConfirmDialogFragment fragment) {
        // Subclasses override this. If it emits false, the dialog stays open.
        return Observable.just(true);
    }

    public ConfirmDialogButtonClickFunction() {
    }

    /**
     * Nothing is read or written. A subclass must write its own fields and give its own CREATOR,
     * or it comes back from a parcel as this base class with no state.
     */
    public ConfirmDialogButtonClickFunction(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors.
        return 0;
    }

    public static final Creator<ConfirmDialogButtonClickFunction> CREATOR = new Creator<ConfirmDialogButtonClickFunction>() {
        @Override
        public ConfirmDialogButtonClickFunction createFromParcel(Parcel in) {
            return new ConfirmDialogButtonClickFunction(in);
        }

        @Override
        public ConfirmDialogButtonClickFunction[] newArray(int size) {
            return new ConfirmDialogButtonClickFunction[size];
        }
    };
}
