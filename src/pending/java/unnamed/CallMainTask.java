/*
 * Runnable action tied to a call-main fragment and a case number. Cases 0, 1 and 2 each call the
 * fragment's onActionCompleted. Any other case looks in the fragment's child fragment manager
 * using the ProgressDialogFragment class name as the key, and calls Z on the result when it is a
 * ProgressDialogFragment.
 */
package unnamed;

import com.zenrimex.cyvabex.call.main.CallMainFragment;

public final class CallMainTask implements Action {

    /**
     * Picks the branch in run; negative values and values above 2 take the default branch.
     */
    public final int caseIndex;

    public final CallMainFragment fragment;

    public CallMainTask(CallMainFragment callMainFragment, int i) {
        this.caseIndex = i;
        this.fragment = callMainFragment;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                this.fragment.onActionCompleted();
                return;
            case 1:
                this.fragment.onActionCompleted();
                return;
            case 2:
                this.fragment.onActionCompleted();
                return;
            default:
                CallMainFragment callMainFragment = this.fragment;
                callMainFragment.getClass();
                // getChildFragmentManager throws IllegalStateException when the fragment is not
                // attached, and that case ends the action quietly.
                try {
                    androidx.fragment.app.w childFragmentManager = callMainFragment.getChildFragmentManager();
                    childFragmentManager.getClass();
                    androidx.fragment.app.m found = childFragmentManager.D(ProgressDialogFragment.class.getName());
                    androidx.fragment.app.g progressDialogFragment = found instanceof ProgressDialogFragment ? (ProgressDialogFragment) found : null;
                    if (progressDialogFragment != null) {
                        progressDialogFragment.Z();
                    }
                } catch (IllegalStateException e) {
                    return;
                }
        }
    }
}
