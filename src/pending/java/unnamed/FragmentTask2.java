/*
 * Action that runs one of three operations on a VipDiscountPurchaseFragment, chosen by type.
 */
package unnamed;

public final class FragmentTask2 implements Action {
    public final int type;
    public final VipDiscountPurchaseFragment fragment;

    public FragmentTask2(VipDiscountPurchaseFragment vipDiscountPurchaseFragment, int i) {
        this.type = i;
        this.fragment = vipDiscountPurchaseFragment;
    }

    @Override
    public final void run() {
        int i = this.type;
        VipDiscountPurchaseFragment vipDiscountPurchaseFragment = this.fragment;
        // Type 0 hands the activity to ActivityHelper.handle, type 1 calls pop, and every other
        // value refreshes the state with false.
        switch (i) {
            case 0:
                androidx.fragment.app.r activity = vipDiscountPurchaseFragment.requireActivity();
                ActivityHelper.handle(activity);
                return;
            case 1:
                vipDiscountPurchaseFragment.pop();
                return;
            default:
                vipDiscountPurchaseFragment.refreshState(false);
                return;
        }
    }
}
