/*
 * Runnable action bound to a VipDiscountPlanBFragment whose mode picks one of three behaviours.
 * Mode 0 exits the host activity through ActivityHelper, mode 1 forwards a back press to the
 * activity's dispatcher, and any other value clears the fragment's loading state. The owner is
 * fixed at construction, so one instance always acts on the same fragment.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public final class FragmentTask implements Action {
    public final int mode;
    public final VipDiscountPlanBFragment owner;

    public FragmentTask(VipDiscountPlanBFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        VipDiscountPlanBFragment instance = owner;
        switch (this.mode) {
            case 0: {
                VipDiscountPlanBCompanion companion = VipDiscountPlanBFragment.Companion;
                // requireActivity throws when the fragment is detached, so mode 0 must only run
                // while attached; getClass adds a null check.
                FragmentActivity activity = instance.requireActivity();
                activity.getClass();
                ActivityHelper.exit(activity);
                return;
            }
            case 1: {
                VipDiscountPlanBCompanion companion = VipDiscountPlanBFragment.Companion;
                // getActivity can be null once detached, so mode 1 silently does nothing then
                // instead of throwing.
                HostActivity activity = this.owner.getActivity();
                if (activity != null) {
                    BackPressDispatcher dispatcher = activity.getOnBackPressedDispatcher();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                VipDiscountPlanBCompanion companion = VipDiscountPlanBFragment.Companion;
                // Covers every mode other than 0 and 1, e.g. 2.
                instance.setLoading(false);
                return;
            }
        }
    }
}
