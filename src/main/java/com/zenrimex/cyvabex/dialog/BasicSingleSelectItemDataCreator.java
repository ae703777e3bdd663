/*
 * Rebuilds BasicSingleSelectDialogFragment.ItemData objects from a Parcel by passing the whole
 * parcel to the ItemData constructor, which does all the reading.
 */
package com.zenrimex.cyvabex.dialog;

public final class BasicSingleSelectItemDataCreator implements android.os.Parcelable.Creator {
	@Override
	public final Object createFromParcel(android.os.Parcel parcel) {
		return new BasicSingleSelectDialogFragment.ItemData(parcel);
	}

	@Override
	public final Object[] newArray(int i) {
		return new BasicSingleSelectDialogFragment.ItemData[i];
	}
}
