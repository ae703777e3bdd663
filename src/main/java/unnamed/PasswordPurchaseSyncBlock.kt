package unnamed

import com.zenrimex.cyvabex.ui.password.PasswordNavFragment
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxObservable

/*
 * The password screen's purchase-sync block (PasswordSetCallback kind 6), the branch that R8 had
 * merged into the shared suspend block (ContinuationBlock case 12).
 */

/**
 * On the main thread, syncs the pending purchase records (their dialogs go to the screen's child
 * fragment manager), then emits true; true is sent only after the sync has finished.
 */
fun syncPurchasesThenContinue(fragment: PasswordNavFragment): Observable<Boolean> =
    rxObservable(Dispatchers.Main) {
        // requireContext throws if the fragment is detached, ending the stream with an error and
        // no true.
        VipPurchaseManager.syncAllPurchases(fragment.requireContext(), fragment.childFragmentManager)
        // If the sync throws, the observable errors instead and true is never sent.
        send(true)
    }
