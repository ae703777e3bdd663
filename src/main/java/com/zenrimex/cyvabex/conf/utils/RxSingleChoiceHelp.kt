/*
 * Opens a single-choice bottom sheet through RxSingleChoiceBottomSheetDialog.request and returns
 * the Observable<Int> it produces. The adapter function it passes builds a ConfSingleChoiceAdapter
 * over the given beans.
 */
package com.zenrimex.cyvabex.conf.utils

import androidx.fragment.app.Fragment

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSingleChoiceBottomSheetDialog

import io.reactivex.Observable

import java.util.ArrayList

class RxSingleChoiceHelp {
  companion object {
    /**
     * JvmOverloads also gives Java callers a two-argument form that passes a null header function.
     */
    @JvmOverloads
    fun getConfSingleChoice(fragment: Fragment, data: ArrayList<ConfSingleChoiceBean>, function: SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction? = null): Observable<Int> = RxSingleChoiceBottomSheetDialog.request(fragment, object : SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction() {
      override fun getAdapter(fragment: SingleChoiceBottomSheetDialogFragment) = ConfSingleChoiceAdapter(data)
    }, function)
  }
}
