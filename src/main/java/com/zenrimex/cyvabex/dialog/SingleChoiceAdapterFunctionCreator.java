/*
 * Recreates SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction with its no-argument
 * constructor, so no parcel data reaches the new object.
 */
package com.zenrimex.cyvabex.dialog;

public final class SingleChoiceAdapterFunctionCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object createFromParcel(android.os.Parcel parcel) {
		parcel.getClass();
		// The int is read only to move past it; its value is discarded.
		parcel.readInt();
		return new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction();
	}

	@Override
	public final Object[] newArray(int size) {
		return new SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction[size];
	}
}
