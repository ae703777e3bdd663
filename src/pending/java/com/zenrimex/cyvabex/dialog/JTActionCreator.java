/*
 * Rebuilds JTShareDialogFragment.JTAction from a Parcel, reading the action id, title, icon id and
 * badge id in that order.
 */
package com.zenrimex.cyvabex.dialog;

import android.text.TextUtils;

public final class JTActionCreator implements android.os.Parcelable.Creator {

	@Override
	public final Object createFromParcel(android.os.Parcel parcel) {
		parcel.getClass();
		int actionId = parcel.readInt();
		// Parcel reads are sequential, so this order must match the order the values were written.
		// The constructor takes the title last.
		CharSequence title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
		int iconResId = parcel.readInt();
		int badgeResId = parcel.readInt();
		return new JTShareDialogFragment.JTAction(actionId, iconResId, badgeResId, title);
	}

	@Override
	public final Object[] newArray(int size) {
		return new JTShareDialogFragment.JTAction[size];
	}
}
