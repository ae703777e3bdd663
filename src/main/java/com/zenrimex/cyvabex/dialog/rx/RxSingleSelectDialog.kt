/*
 * Turns a basic single-select dialog into an Observable<Int> of the selected index. The request
 * overloads pick the child or support FragmentManager and return a cold Observable, so the dialog
 * appears only on subscribe. Each subscription packs the item list, optional title and
 * cancel-button flag into the fragment's arguments, shows it, and registers a listener that
 * doubles as the Disposable. The stream emits at most one index and then completes.
 */
package com.zenrimex.cyvabex.dialog.rx

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxSingleSelectDialog {

    companion object {
        @JvmOverloads
        fun request(
            fragment: Fragment,
            data: List<BasicSingleSelectDialogFragment.ItemData>,
            title: String? = null,
            hasButtonCancel: Boolean = true
        ): Observable<Int> {
            return SingleSelectDialogSubscriber(
                fragment.childFragmentManager,
                data,
                title,
                hasButtonCancel
            )
        }

        fun request(
            activity: FragmentActivity,
            data: List<BasicSingleSelectDialogFragment.ItemData>,
            title: String? = null,
            hasButtonCancel: Boolean = true
        ): Observable<Int> {
            return SingleSelectDialogSubscriber(
                activity.supportFragmentManager,
                data,
                title,
                hasButtonCancel
            )
        }
    }

    class SingleSelectDialogSubscriber(
        private val manager: FragmentManager,
        private val data: List<BasicSingleSelectDialogFragment.ItemData>,
        private val title: String?,
        private val hasButtonCancel: Boolean
    ) : Observable<Int>() {

        override fun subscribeActual(observer: Observer<in Int>) {
            val dialogFragment = BasicSingleSelectDialogFragment()
            // bundleOf accepts only types a Bundle can hold, so the list of ItemData must be one
            // of those types or bundleOf throws.
            dialogFragment.arguments = bundleOf(
                "extra_data" to data,
                "extra_title" to title,
                "extra_has_show_cancel" to hasButtonCancel
            )
            dialogFragment.show(manager, "SingleSelectDialog")
            // The listener is handed to the observer before it is set on the fragment, so a
            // dispose in onSubscribe takes effect before any selection.
            val listener = SingleSelectDialogListener(dialogFragment, observer)
            observer.onSubscribe(listener)
            dialogFragment.setOnSingleSelectListener(listener)
        }
    }

    class SingleSelectDialogListener(
        private val fragment: BasicSingleSelectDialogFragment,
        private val observer: Observer<in Int>
    ) : MainThreadDisposable(), BasicSingleSelectDialogFragment.OnSingleSelectListener {

        override fun onDispose() {
            // Clearing the listener stops later selections from reaching the observer; the dialog
            // stays as it is.
            fragment.setOnSingleSelectListener(null)
        }

        override fun onSingleSelected(which: Int) {
            // Index 0 gives onNext(0) then onComplete; -1, as with a cancel, gives only
            // onComplete; after disposal nothing is emitted.
            if (!isDisposed) {
                // -1 means no item was chosen
                if (which != -1) {
                    observer.onNext(which)
                }
                observer.onComplete()
            }
        }
    }
}
