/*
 * Dialog fragment that builds one of two dialog types around a selector read lazily from its
 * arguments, then resizes the dialog's window on configuration changes. useBottomSheet picks the
 * type both when creating and when resizing, so both methods cast dialog to the same class.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

public class SelectorDialogFragment extends androidx.fragment.app.g {

    public sr dialog;
    public gc7 selector;
    public final boolean useBottomSheet;

    public SelectorDialogFragment() {
        useBottomSheet = false;
        d0(true);
    }

    @Override
    public final Dialog b0(Bundle savedInstanceState) {
        if (useBottomSheet) {
            dialog = new pb7(getContext());
            // ensureSelector runs before g or h so that neither receives a null selector.
            ensureSelector();
            ((pb7) dialog).g(selector);
        } else {
            dialog = new ua7(getContext());
            ensureSelector();
            ((ua7) dialog).h(selector);
        }
        return dialog;
    }

    public final void ensureSelector() {
        if (selector == null) {
            Bundle args = getArguments();
            if (args != null) {
                // A missing arguments bundle, or a null result from gc7.b, falls back to gc7.c.
                selector = gc7.b(args.getBundle("selector"));
            }
            if (selector == null) {
                selector = gc7.c;
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (dialog == null) {
            return;
        }

        if (useBottomSheet) {
            pb7 d = (pb7) dialog;
            Context context = d.h;
            boolean twoPane = context.getResources().getBoolean(2131034125);
            // When the resource flag is true the width comes from gmd.a and the height wraps
            // content; otherwise the window matches the parent in both directions.
            int w = twoPane ? gmd.a(context) : -1;
            int h = twoPane ? -2 : -1;
            d.getWindow().setLayout(w, h);
        } else {
            ua7 d = (ua7) dialog;
            d.getWindow().setLayout(gmd.a(d.getContext()), -2);
        }
    }
}
