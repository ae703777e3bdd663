/*
 * Acts as a parcelable confirm handler for EditTextDialogFragment: apply forwards the entered text
 * and the dialog to confirm. Nothing is written to or read from the parcel, so a recreated
 * instance is a new default one.
 */
package com.zenrimex.cyvabex.dialog.rx;

import com.zenrimex.cyvabex.dialog.EditTextDialogFragment;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public class EditTextDialogConfirmClickFunction implements BiFunction<String, EditTextDialogFragment, Observable<Boolean>>, android.os.Parcelable {
	/**
	 * By default this emits a single true and then completes; neither the class nor this method is
	 * final, so subclasses can replace it.
	 */
	public Observable<Boolean> confirm(String text, EditTextDialogFragment holder) {
		return Observable.just(true);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing, which matches Creator.createFromParcel reading nothing.
	 */
	@Override
	public final void writeToParcel(android.os.Parcel parcel, int flags) {
	}

	@Override
	public Observable<Boolean> apply(String first, EditTextDialogFragment second) {
		return confirm(first, second);
	}

	public static final android.os.Parcelable.Creator<EditTextDialogConfirmClickFunction> CREATOR = new Creator();

	public static final class Creator implements android.os.Parcelable.Creator<EditTextDialogConfirmClickFunction> {
		@Override
		public EditTextDialogConfirmClickFunction createFromParcel(android.os.Parcel parcel) {
			return new EditTextDialogConfirmClickFunction();
		}

		@Override
		public EditTextDialogConfirmClickFunction[] newArray(int i) {
			return new EditTextDialogConfirmClickFunction[i];
		}
	}
	}
