/*
 * Shows a dialog fragment at most once per tag, and dismisses and removes one by tag. The shorter
 * overload uses the class name as the tag, so a later lookup with that name finds the same
 * instance. Removal acts only when the fragment found under the tag is a DialogFragment.
 */
package com.zenrimex.cyvabex.call.dialog.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class DialogFragmentUtils {
    public static <T extends DialogFragment> T showDialogFragment(Context context,
            Class<T> dialogFragmentCls,
            FragmentManager fragmentManager, Bundle bundle) {
        return showDialogFragment(context, dialogFragmentCls, fragmentManager, dialogFragmentCls.getName(), bundle);
    }

    public static <T extends DialogFragment> T showDialogFragment(Context context,
            Class<T> dialogFragmentCls,
            FragmentManager fragmentManager, String tag, Bundle bundle) {
        // If any fragment already holds the tag, it is returned as is. The bundle is ignored and
        // nothing new is shown, so repeated calls do not stack dialogs.
        DialogFragment dialogFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            return (T) dialogFragment;
        }

        fragmentManager
                .beginTransaction()
                .addToBackStack(tag);
        // The manager's fragment factory builds the instance from the class name through the
        // context's class loader, so the class must be constructible by that factory.
        DialogFragment newDialogFragment = (DialogFragment) fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), dialogFragmentCls.getName());
        if (bundle != null) {
            newDialogFragment.setArguments(bundle);
        }
        newDialogFragment.show(fragmentManager, tag);
        return (T) newDialogFragment;
    }

    public static void removeDialogFragment(FragmentManager fragmentManager, String tag) {
        Fragment df = fragmentManager.findFragmentByTag(tag);
        if (df instanceof DialogFragment) {
            ((DialogFragment) df).dismiss();
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved, where a plain commit would throw.
            fragmentManager.beginTransaction().remove(df).commitAllowingStateLoss();
        }
    }
}
