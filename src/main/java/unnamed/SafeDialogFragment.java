/*
 * A dialog fragment whose dismiss and show tolerate state loss: dismiss never waits for saved
 * state, and show falls back to a direct transaction when the normal call throws.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrimex.cyvabex.rx.lifecycle.RxDialogFragment;

public class SafeDialogFragment extends RxDialogFragment {
    @Override
    public final void dismiss() {
        dismissAllowingStateLoss();
    }

    // if the regular call fails, add the fragment through a new transaction instead
    @Override
    public final void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Throwable unused) {
            // Throws NullPointerException here when manager is null, before any transaction is
            // begun.
            manager.getClass();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        }
    }
}
