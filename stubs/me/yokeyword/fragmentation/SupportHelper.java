/*
 * Replacement for Fragmentation (me.yokeyword.fragmentation), which is not served in the API the
 * app calls: a fragment stack on androidx fragments (start, pop, root fragments, results, launch
 * modes, animators, visibility callbacks). Only the members the app calls; written from the
 * app's callers.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/** Lookups in a fragment manager's stack, and the soft keyboard. */
public final class SupportHelper {
    private SupportHelper() {
    }

    /** The last added stack fragment of this manager that is still there. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        if (fm == null) return null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && !fragment.isRemoving()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    /** The stack fragment added just before this one in its manager. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fm = fragment.getFragmentManager();
        if (fm == null) return null;
        List<Fragment> fragments = fm.getFragments();
        int index = fragments.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            Fragment pre = fragments.get(i);
            if (pre instanceof ISupportFragment && !pre.isRemoving()) return (ISupportFragment) pre;
        }
        return null;
    }

    /** The fragment of this class in the manager, if there is one. */
    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) return null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.getClass() == fragmentClass && !fragment.isRemoving()) return (T) fragment;
        }
        return null;
    }

    /** The visible stack fragment that back presses go to first: the deepest shown, resumed one. */
    static ISupportFragment getActiveFragment(FragmentManager fm) {
        ISupportFragment active = null;
        while (fm != null) {
            ISupportFragment found = null;
            List<Fragment> fragments = fm.getFragments();
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()
                        && fragment.getUserVisibleHint()) {
                    found = (ISupportFragment) fragment;
                    break;
                }
            }
            if (found == null) break;
            active = found;
            fm = ((Fragment) found).getChildFragmentManager();
        }
        return active;
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
