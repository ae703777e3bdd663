/*
 * Replacement for Fragmentation (me.yokeyword.fragmentation), which is not served in the API the
 * app calls: a fragment stack on androidx fragments (start, pop, root fragments, results, launch
 * modes, animators, visibility callbacks). Only the members the app calls; written from the
 * app's callers.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/** One start with its own animations, or one that keeps the starting fragment shown. */
public final class ExtraTransaction {
    private final ISupportFragment from;
    private final TransactionDelegate transactionDelegate;
    private FragmentAnimator customAnimator;

    ExtraTransaction(ISupportFragment from, TransactionDelegate transactionDelegate) {
        this.from = from;
        this.transactionDelegate = transactionDelegate;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        customAnimator = new FragmentAnimator(enter, exit, popEnter, popExit);
        return this;
    }

    public void start(ISupportFragment to) {
        dispatch(to, 0, ISupportFragment.STANDARD, TransactionDelegate.TYPE_ADD);
    }

    public void startForResult(ISupportFragment to, int requestCode) {
        dispatch(to, requestCode, ISupportFragment.STANDARD, TransactionDelegate.TYPE_ADD_RESULT);
    }

    /** Starts to without hiding the starting fragment below it. */
    public void startDontHideSelf(ISupportFragment to) {
        startDontHideSelf(to, ISupportFragment.STANDARD);
    }

    /** The same, with a launch mode (ISupportFragment.SINGLETOP, ...). */
    public void startDontHideSelf(ISupportFragment to, int launchMode) {
        dispatch(to, 0, launchMode, TransactionDelegate.TYPE_ADD_WITHOUT_HIDE);
    }

    private void dispatch(ISupportFragment to, int requestCode, int launchMode, int type) {
        transactionDelegate.dispatchStartTransaction(((Fragment) from).getFragmentManager(), from, to,
                requestCode, launchMode, type, customAnimator);
    }
}
