/*
 * Parcelable hook that supplies a RecyclerView adapter for a single-choice dialog item; the base
 * returns null and subclasses override createAdapter.
 */
package com.zenrimex.cyvabex.dialog.rx

import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.dialog.ChoiceDialogItem

open class SingleChoiceGetAdapterFunction() : Parcelable {

    open fun createAdapter(singleChoiceBottomSheetFragment: ChoiceDialogItem): RecyclerView.Adapter<*>? {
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

    companion object CREATOR : Parcelable.Creator<SingleChoiceGetAdapterFunction> {
        /**
         * Reads nothing and returns a new base instance.
         */
        override fun createFromParcel(parcel: Parcel): SingleChoiceGetAdapterFunction {
            return SingleChoiceGetAdapterFunction()
        }

        override fun newArray(size: Int): Array<SingleChoiceGetAdapterFunction?> {
            return arrayOfNulls(size)
        }
    }
}
