/*
 * Supplies one of two values from a VIP benefit detail dialog fragment's arguments, chosen by the
 * type given at construction.
 */
package unnamed;

import android.os.Bundle;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo;

public final class DialogArgumentSupplier implements ValueSupplier {
    public final int type;
    public final VipBenefitDetailDialogFragment fragment;

    public DialogArgumentSupplier(VipBenefitDetailDialogFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Type 0 reads the parcelable info under arg_benefit_dialog_info; any other type reads the
        // arg_force_hide_btn flag, which is false when absent. Both go through requireArguments,
        // so the fragment must have arguments set.
        int type = this.type;
        VipBenefitDetailDialogFragment fragment = this.fragment;
        switch (type) {
            case 0:
                Class infoClass = JTVipBenefitDetailDialogFragmentInfo.class;
                Bundle args = fragment.requireArguments();
                Object param = ParcelableArgs.getParcelable(args, "arg_benefit_dialog_info", infoClass);
                // Calling getClass on the result throws NullPointerException when the info is
                // missing, so null is never returned.
                param.getClass();
                return (JTVipBenefitDetailDialogFragmentInfo) param;
            default:
                boolean param2 = fragment.requireArguments().getBoolean("arg_force_hide_btn", false);
                return param2;
        }
    }
}
