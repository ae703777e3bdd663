/*
 * Wraps a single-choice bottom sheet in an Observable<Int> that shows the dialog when subscribed
 * and emits the chosen position. The two request overloads differ only in which FragmentManager
 * they hand over: the child manager for a fragment, the support manager for an activity. Each
 * subscription creates its own dialog fragment, packs the adapter and header functions into its
 * arguments, and attaches a listener that also serves as the subscriber's Disposable. A choice
 * produces at most one item, then completion.
 */
package com.zenrimex.cyvabex.dialog.rx

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.SingleChoiceAdapterFunction
import com.zenrimex.cyvabex.dialog.SingleChoiceBottomSheetDialogFragment.SingleChoiceHeaderFunction

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

class RxSingleChoiceBottomSheetDialog {

    companion object {
        @JvmOverloads
        fun request(
            fragment: Fragment,
            adapter: SingleChoiceAdapterFunction,
            headerView: SingleChoiceHeaderFunction? = null
        ): Observable<Int> {
            // Nothing is shown here; the returned Observable is cold, so each subscribe shows a
            // new sheet.
            return SingleChoiceBottomSheetDialogSubscriber(
                fragment.childFragmentManager,
                adapter,
                headerView
            )
        }

        @JvmOverloads
        fun request(
            activity: FragmentActivity,
            adapter: SingleChoiceAdapterFunction,
            headerView: SingleChoiceHeaderFunction? = null
        ): Observable<Int> {
            return SingleChoiceBottomSheetDialogSubscriber(
                activity.supportFragmentManager,
                adapter,
                headerView
            )
        }
    }

    class SingleChoiceBottomSheetDialogSubscriber(
        private val manager: FragmentManager,
        private val adapter: SingleChoiceAdapterFunction,
        private val headerView: SingleChoiceHeaderFunction?
    ) : Observable<Int>() {

        override fun subscribeActual(observer: Observer<in Int>) {
            val dialogFragment = SingleChoiceBottomSheetDialogFragment()
            dialogFragment.arguments = bundleOf(
                "extra_get_adapter_function" to adapter,
                "extra_get_header_view_function" to headerView
            )
            dialogFragment.show(manager, "SingleChoiceBottomSheetDialog")
            // The observer receives the listener through onSubscribe before it is registered on
            // the fragment, so it can dispose before any choice arrives.
            val listener = SingleChoiceBottomSheetDialogListener(dialogFragment, observer)
            observer.onSubscribe(listener)
            dialogFragment.setListener(listener)
        }
    }

    class SingleChoiceBottomSheetDialogListener(
        private val fragment: SingleChoiceBottomSheetDialogFragment,
        private val observer: Observer<in Int>
    ) : MainThreadDisposable(), SingleChoiceBottomSheetDialogFragment.OnSingleChoiceListener {

        override fun onDispose() {
            // Disposing only detaches the listener, so later choices reach nobody; nothing here
            // dismisses the sheet.
            fragment.setListener(null)
        }

        override fun onSingleChoice(which: Int) {
            // Once disposed the callback is ignored; otherwise position 2 gives onNext(2) then
            // onComplete, and -1 gives only onComplete.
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
