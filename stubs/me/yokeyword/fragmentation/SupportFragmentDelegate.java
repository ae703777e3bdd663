/*
 * Replacement for Fragmentation (me.yokeyword.fragmentation), which is not served in the API the
 * app calls: a fragment stack on androidx fragments (start, pop, root fragments, results, launch
 * modes, animators, visibility callbacks). Only the members the app calls; written from the
 * app's callers.
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.helper.internal.ResultRecord;

/**
 * The work of a stack fragment: its starts and pops, its animator, results, new bundles, and the
 * visible / invisible callbacks (visible while resumed, shown, user-visible and, for a child, while
 * its parent is visible; the first time visible also calls onLazyInitView).
 */
public class SupportFragmentDelegate {
    private static final String KEY_ANIMATOR = "fragmentation_state_save_animator";

    private final Fragment fragment;
    private final ISupportFragment support;
    private final TransactionDelegate transactionDelegate = new TransactionDelegate();
    private ISupportActivity supportActivity;
    FragmentAnimator fragmentAnimator;
    Bundle newBundle;
    private Bundle savedInstanceState;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationRunning;
    private boolean enterAnimationEnded;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(support, transactionDelegate);
    }

    // ---- lifecycle, called by the fragment ----

    public void onAttach() {
        FragmentActivity activity = fragment.getActivity();
        // An activity that is not an ISupportActivity leaves this null here, so
        // onCreateFragmentAnimator gives null; Fragmentation throws instead.
        supportActivity = activity instanceof ISupportActivity ? (ISupportActivity) activity : null;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            fragmentAnimator = savedInstanceState.getParcelable(KEY_ANIMATOR);
        }
        if (fragmentAnimator == null) {
            fragmentAnimator = support.onCreateFragmentAnimator();
        }
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0 || fragment.getActivity() == null) return null;
        Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), nextAnim);
        if (enter && !enterAnimationEnded) {
            enterAnimationRunning = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    enterAnimationRunning = false;
                    notifyEnterAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return animation;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        View view = fragment.getView();
        if (view != null) {
            // a stack page takes the touches that would fall through to the page below it
            view.setClickable(true);
            view.post(() -> {
                if (!enterAnimationRunning) notifyEnterAnimationEnd();
            });
        }
    }

    private void notifyEnterAnimationEnd() {
        if (enterAnimationEnded) return;
        enterAnimationEnded = true;
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the animator is saved here; Fragmentation also saves whether the fragment was
        // hidden.
        outState.putParcelable(KEY_ANIMATOR, fragmentAnimator);
    }

    public void onResume() {
        if (!supportVisible && shouldBeVisible()) dispatchSupportVisible(true);
    }

    public void onPause() {
        if (supportVisible) dispatchSupportVisible(false);
    }

    /** For a fragment that reports its start and stop (not its resume and pause): the same visibility turns. */
    public void onStart() {
        // The fragment is only started here; it is resumed right after, and turns visible then.
        View view = fragment.getView();
        if (view != null) {
            view.post(this::onResume);
        } else {
            onResume();
        }
    }

    public void onStop() {
        onPause();
    }

    public void onHiddenChanged(boolean hidden) {
        if (!fragment.isResumed()) return;
        if (hidden) {
            if (supportVisible) dispatchSupportVisible(false);
        } else if (!supportVisible && shouldBeVisible()) {
            dispatchSupportVisible(true);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!fragment.isResumed()) return;
        if (isVisibleToUser) {
            if (!supportVisible && shouldBeVisible()) dispatchSupportVisible(true);
        } else if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    public void onDestroyView() {
        supportVisible = false;
        lazyInitDone = false;
        enterAnimationEnded = false;
        enterAnimationRunning = false;
    }

    /** A fragment started for a result hands its result to the starter as it leaves the stack. */
    public void onDestroy() {
        Bundle args = fragment.getArguments();
        if (args == null || !fragment.isRemoving() || !args.containsKey(TransactionDelegate.KEY_RESULT_RECORD)) return;
        final ResultRecord record = args.getParcelable(TransactionDelegate.KEY_RESULT_RECORD);
        FragmentManager fm = fragment.getFragmentManager();
        if (record == null || fm == null) return;
        Fragment from;
        try {
            from = fm.getFragment(args, TransactionDelegate.KEY_RESULT_FROM);
        } catch (IllegalStateException gone) {
            return;
        }
        if (!(from instanceof ISupportFragment)) return;
        final ISupportFragment starter = (ISupportFragment) from;
        TransactionDelegate.post(() -> starter.onFragmentResult(record.requestCode, record.resultCode, record.resultBundle));
    }

    // ---- visibility ----

    private boolean shouldBeVisible() {
        if (!fragment.isResumed() || fragment.isHidden() || !fragment.getUserVisibleHint()) return false;
        Fragment parent = fragment.getParentFragment();
        return !(parent instanceof ISupportFragment) || ((ISupportFragment) parent).isSupportVisible();
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        }
        if (fragment.isAdded()) {
            List<Fragment> children = fragment.getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (!(child instanceof ISupportFragment)) continue;
                SupportFragmentDelegate delegate = ((ISupportFragment) child).getSupportDelegate();
                if (visible && delegate.shouldBeVisible()) {
                    delegate.dispatchSupportVisible(true);
                } else if (!visible && delegate.supportVisible) {
                    delegate.dispatchSupportVisible(false);
                }
            }
        }
        if (!visible) support.onSupportInvisible();
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    // the fragment's own callbacks: nothing more to do here than what the lifecycle does
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    /** Sets the result a fragment started for a result hands back when it is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        Bundle args = fragment.getArguments();
        if (args == null || !args.containsKey(TransactionDelegate.KEY_RESULT_RECORD)) return;
        ResultRecord record = args.getParcelable(TransactionDelegate.KEY_RESULT_RECORD);
        if (record != null) {
            record.resultCode = resultCode;
            record.resultBundle = bundle;
        }
    }

    // ---- animator ----

    /** The host activity's animator, unless the fragment gives its own. */
    public FragmentAnimator onCreateFragmentAnimator() {
        if (supportActivity == null) return null;
        FragmentAnimator animator = supportActivity.getSupportDelegate().getFragmentAnimator();
        return animator == null ? null : animator.copy();
    }

    /**
     * Unlike Fragmentation, which throws when the fragment is not attached, this returns whatever
     * onCreateFragmentAnimator gives, null included.
     */
    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator;
    }

    // ---- the stack ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        transactionDelegate.loadRootTransaction(fragment.getChildFragmentManager(), containerId, toFragment, true, false);
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        transactionDelegate.loadMultipleRootTransaction(fragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        transactionDelegate.showHideFragment(fragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        transactionDelegate.dispatchStartTransaction(fragment.getFragmentManager(), support, toFragment, 0,
                launchMode, TransactionDelegate.TYPE_ADD, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        transactionDelegate.dispatchStartTransaction(fragment.getFragmentManager(), support, toFragment, requestCode,
                ISupportFragment.STANDARD, TransactionDelegate.TYPE_ADD_RESULT, null);
    }

    public void startWithPop(ISupportFragment toFragment) {
        transactionDelegate.startWithPop(fragment.getFragmentManager(), support, toFragment);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        transactionDelegate.startWithPopTo(fragment.getFragmentManager(), support, toFragment,
                targetFragmentClass.getName(), includeTargetFragment);
    }

    public void replaceFragment(ISupportFragment toFragment, boolean addToBackStack) {
        transactionDelegate.dispatchStartTransaction(fragment.getFragmentManager(), support, toFragment, 0,
                ISupportFragment.STANDARD, addToBackStack ? TransactionDelegate.TYPE_REPLACE
                        : TransactionDelegate.TYPE_REPLACE_DONT_BACK, null);
    }

    public void pop() {
        transactionDelegate.pop(fragment.getFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        popTo(targetFragmentClass, includeTargetFragment, null, 0);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        transactionDelegate.popTo(targetFragmentClass.getName(), includeTargetFragment, afterPopTransactionRunnable,
                fragment.getFragmentManager(), popAnim);
    }

    public void hideSoftInput() {
        SupportHelper.hideSoftInput(fragment.getView());
    }
}
