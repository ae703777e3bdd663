package com.zenrimex.cyvabex.dialog;

/**
 * Reads a BaseQuickSingleChoiceData back in the order its writeToParcel writes it: item type,
 * text, icon, badge, padding, height and the enabled flag (1 or 0). Exists in no form: written
 * from its site (SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData.CREATOR).
 */
public final class BaseQuickSingleChoiceDataCreator implements android.os.Parcelable.Creator<SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData> {
	@Override
	public final SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData createFromParcel(android.os.Parcel parcel) {
		// The reads must match writeToParcel field for field. A change of order on either side
		// shifts every later value.
		int itemType = parcel.readInt();
		String text = parcel.readString();
		int iconResId = parcel.readInt();
		int badgeResId = parcel.readInt();
		int paddingDp = parcel.readInt();
		int heightDp = parcel.readInt();
		// The flag travels as an int, and any value other than 0 reads as enabled.
		boolean enabled = parcel.readInt() != 0;
		return new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData(itemType, text, iconResId, badgeResId, paddingDp, heightDp, enabled);
	}

	@Override
	public final SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[] newArray(int size) {
		// The array's slots start as null.
		return new SingleChoiceBottomSheetDialogFragment.BaseQuickSingleChoiceData[size];
	}
}
