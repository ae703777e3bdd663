package com.zenrimex.cyvabex.dialog.rx;

import unnamed.BinaryFunction;
import unnamed.ParcelCreator2;
import unnamed.SearchHolder;
import unnamed.s48;

public class EditTextDialogConfirmClickFunction implements BinaryFunction, android.os.Parcelable {
	/**
	 * Default confirm always accepts the entered text; subclasses override this to validate it or
	 * reject it.
	 */
	public s48 confirm(String text, SearchHolder holder) {
		return s48.v(true);
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * Writes nothing because the default function has no fields to preserve.
	 */
	@Override
	public final void writeToParcel(android.os.Parcel parcel, int flags) {
	}

	@Override
	public Object apply(Object first, Object second) {
		return confirm((String) first, (SearchHolder) second);
	}

	public static final android.os.Parcelable.Creator<EditTextDialogConfirmClickFunction> CREATOR = new ParcelCreator2(29);
	}
