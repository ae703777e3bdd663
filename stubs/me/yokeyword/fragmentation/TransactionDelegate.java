/*
 * Replacement for Fragmentation (me.yokeyword.fragmentation), which is not served in the API the
 * app calls: a fragment stack on androidx fragments (start, pop, root fragments, results, launch
 * modes, animators, visibility callbacks). Only the members the app calls; written from the
 * app's callers.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

/**
 * The fragment transactions of the stack. Each started fragment is added under its class name as
 * tag and back-stack entry name, so popping to a class pops to its entry.
 */
public final class TransactionDelegate {
    static final String KEY_RESULT_RECORD = "fragment_arg_result_record";
    static final String KEY_RESULT_FROM = "fragmentation_state_save_result";

    static final int TYPE_ADD = 0;
    static final int TYPE_ADD_RESULT = 1;
    static final int TYPE_ADD_WITHOUT_HIDE = 2;
    static final int TYPE_REPLACE = 3;
    static final int TYPE_REPLACE_DONT_BACK = 4;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Adds the first fragment of a container. */
    void loadRootTransaction(FragmentManager fm, int containerId, ISupportFragment to,
                             boolean addToBackStack, boolean allowAnimation) {
        Fragment toFragment = (Fragment) to;
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        if (allowAnimation) {
            FragmentAnimator animator = animatorOf(to, null);
            if (animator != null) {
                ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
            }
        }
        ft.add(containerId, toFragment, tag);
        if (addToBackStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Adds several fragments to one container and shows only the one at showPosition. */
    void loadMultipleRootTransaction(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment toFragment = (Fragment) tos[i];
            ft.add(containerId, toFragment, tos[i].getClass().getName());
            if (i != showPosition) ft.hide(toFragment);
        }
        ft.commitAllowingStateLoss();
    }

    void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) return;
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != show && fragment instanceof ISupportFragment) ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Starts to above from, in from's container. SINGLETOP and SINGLETASK hand the new bundle to an
     * instance of the same class already on top (or, for SINGLETASK, anywhere in the stack, which
     * is then popped to) instead of adding another.
     */
    void dispatchStartTransaction(FragmentManager fm, ISupportFragment from, ISupportFragment to,
                                  int requestCode, int launchMode, int type, FragmentAnimator custom) {
        Fragment toFragment = (Fragment) to;
        if (from == null) from = SupportHelper.getTopFragment(fm);
        if (type == TYPE_ADD_RESULT && from != null) {
            Bundle args = toFragment.getArguments();
            if (args == null) {
                args = new Bundle();
                toFragment.setArguments(args);
            }
            ResultRecord record = new ResultRecord();
            record.requestCode = requestCode;
            args.putParcelable(KEY_RESULT_RECORD, record);
            fm.putFragment(args, KEY_RESULT_FROM, (Fragment) from);
        }
        if (handleLaunchMode(fm, from, to, launchMode)) return;
        if (from == null) {
            throw new IllegalStateException("There is no fragment to start " + to.getClass().getName() + " from");
        }
        String tag = to.getClass().getName();
        int containerId = ((Fragment) from).getId();
        // Fragmentation keeps the container id in the started fragment's arguments, so a started
        // fragment always has arguments.
        if (toFragment.getArguments() == null) {
            toFragment.setArguments(new Bundle());
        }
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = custom != null ? custom : animatorOf(to, from);
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        if (type == TYPE_REPLACE || type == TYPE_REPLACE_DONT_BACK) {
            ft.replace(containerId, toFragment, tag);
        } else {
            ft.add(containerId, toFragment, tag);
            if (type != TYPE_ADD_WITHOUT_HIDE) ft.hide((Fragment) from);
        }
        if (type != TYPE_REPLACE_DONT_BACK) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    private boolean handleLaunchMode(FragmentManager fm, ISupportFragment top, ISupportFragment to, int launchMode) {
        if (top == null || launchMode == ISupportFragment.STANDARD) return false;
        final ISupportFragment existing;
        if (launchMode == ISupportFragment.SINGLETOP) {
            existing = top.getClass() == to.getClass() ? top : null;
        } else {
            existing = SupportHelper.findFragment(fm, to.getClass());
        }
        if (existing == null) return false;
        Bundle newBundle = to.getSupportDelegate().newBundle;
        final Bundle bundle = newBundle != null ? newBundle : ((Fragment) to).getArguments();
        if (existing != top) {
            fm.popBackStack(existing.getClass().getName(), 0);
        }
        post(() -> existing.onNewBundle(bundle));
        return true;
    }

    /** Pops from, then starts to in its place. */
    void startWithPop(FragmentManager fm, ISupportFragment from, ISupportFragment to) {
        ISupportFragment pre = SupportHelper.getPreFragment((Fragment) from);
        int containerId = ((Fragment) from).getId();
        fm.popBackStack();
        addAbove(fm, pre, to, containerId);
    }

    /** Pops to the entry of targetClass (and it too, if includeTarget), then starts to. */
    void startWithPopTo(FragmentManager fm, ISupportFragment from, ISupportFragment to,
                        String targetTag, boolean includeTarget) {
        int containerId = ((Fragment) from).getId();
        Fragment target = fm.findFragmentByTag(targetTag);
        ISupportFragment newTop = target == null ? null
                : includeTarget ? SupportHelper.getPreFragment(target) : (ISupportFragment) target;
        fm.popBackStack(targetTag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        addAbove(fm, newTop, to, containerId);
    }

    private void addAbove(FragmentManager fm, ISupportFragment below, ISupportFragment to, int containerId) {
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = animatorOf(to, below);
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(containerId, (Fragment) to, tag);
        if (below != null) ft.hide((Fragment) below);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) fm.popBackStack();
    }

    /** Pops to the entry named targetTag; the runnable runs once the stack has settled. */
    void popTo(String targetTag, boolean includeTarget, Runnable afterPop, FragmentManager fm, int popAnim) {
        // popAnim goes unused in this stub, while Fragmentation plays it as the animation of this
        // pop.
        if (fm.findFragmentByTag(targetTag) == null) return;
        fm.popBackStack(targetTag, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        if (afterPop != null) post(afterPop);
    }

    private static FragmentAnimator animatorOf(ISupportFragment to, ISupportFragment from) {
        FragmentAnimator animator = to.getSupportDelegate().fragmentAnimator;
        if (animator == null) animator = to.onCreateFragmentAnimator();
        if (animator == null && from != null) animator = from.getFragmentAnimator();
        return animator;
    }
}
