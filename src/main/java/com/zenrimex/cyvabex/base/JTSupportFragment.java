package com.zenrimex.cyvabex.base;

import me.yokeyword.fragmentation.ISupportFragment;

/** A fragment of the app's fragment stack: the stack moves that BaseSupportFragment makes. */
public interface JTSupportFragment extends ISupportFragment {

    void start(ISupportFragment toFragment);

    void start(ISupportFragment toFragment, int launchMode);

    /** Starts a page whose result comes back to onFragmentResult under requestCode. */
    default void startForResult(ISupportFragment toFragment, int requestCode) {
        // The default goes straight to the delegate. BaseSupportFragmentKt overrides it with the
        // same call.
        getSupportDelegate().startForResult(toFragment, requestCode);
    }

    void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment);

    void pop();

    /**
     * Pops back to the nearest fragment of that class. includeTargetFragment pops that fragment
     * too.
     */
    void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment);

    void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim);

    ISupportFragment getPreFragment();

    <T extends ISupportFragment> T findFragment(Class<T> fragmentClass);
}
