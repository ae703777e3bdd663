/*
 * Parcelable hook that supplies a header view for a single-choice dialog item; the base returns
 * null and subclasses override createHeaderView.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.zenrimex.cyvabex.dialog.ChoiceDialogItem

open class SingleChoiceGetHeaderViewFunction() : Parcelable {

    open fun createHeaderView(singleChoiceBottomSheetFragment: ChoiceDialogItem): View? {
        return null
    }

    /**
     * Nothing is written, so nothing is carried across a parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleChoiceGetHeaderViewFunction> {
        /**
         * Reads nothing and returns a new base instance.
         */
        override fun createFromParcel(parcel: Parcel): SingleChoiceGetHeaderViewFunction {
            return SingleChoiceGetHeaderViewFunction()
        }

        override fun newArray(size: Int): Array<SingleChoiceGetHeaderViewFunction?> {
            return arrayOfNulls(size)
        }
    }
}
