/*
 * Fills text views in the host fragment's binding from two strings and a Long, with the mode
 * chosen at construction deciding which views are used and what role each argument plays. Mode 0
 * fills the shared-member views, and any other mode fills the family views. Optional lines are
 * shown with visibility 0 (View.VISIBLE) when their value is present and hidden with 8 (View.GONE)
 * otherwise. Unit is returned in both cases.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class TextUpdateFunction implements Function3
{
    public final int mode;
    public final VipPurchaseSupportFragment host;
    
    public TextUpdateFunction(final VipPurchaseSupportFragment host, final int mode) {
        this.mode = mode;
        this.host = host;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final int mode = this.mode;
        final Unit instance = Unit.INSTANCE;
        final VipPurchaseSupportFragment vipPurchaseSupportFragment = this.host;
        final String first = (String) o;
        final String second = (String) o2;
        final Long amount = (Long) o3;
        switch (mode) {
            // For non-zero modes, first is the member text and second is an optional free-time
            // text, while the Long is ignored; for example, an empty second hides the free-time
            // line.
            default: {
                vipPurchaseSupportFragment.getBinding().tvFamilyMember.setText(vipPurchaseSupportFragment.getString(2132017852, first));
                if (second.length() > 0) {
                    vipPurchaseSupportFragment.getBinding().tvFamilyFreeTime.setText(vipPurchaseSupportFragment.getString(2132018532, second));
                    final View view = vipPurchaseSupportFragment.getBinding().tvFamilyFreeTime;
                    view.setVisibility(0);
                }
                else {
                    final View view = vipPurchaseSupportFragment.getBinding().tvFamilyFreeTime;
                    view.setVisibility(8);
                }
                return instance;
            }
            case 0: {
                // The Long is unboxed here, so it must be non-null in mode 0.
                final long longValue = amount;
                // In this mode the roles swap: second fills the member line and first fills the
                // capacity hint.
                vipPurchaseSupportFragment.getBinding().tvSharedMember.setText(vipPurchaseSupportFragment.getString(2132018655, second));
                if (first.length() > 0) {
                    vipPurchaseSupportFragment.getBinding().tvSharedCapacityHint.setText(vipPurchaseSupportFragment.getString(2132018531, first));
                    final View view = vipPurchaseSupportFragment.getBinding().tvSharedCapacityHint;
                    view.setVisibility(0);
                }
                else {
                    final View view = vipPurchaseSupportFragment.getBinding().tvSharedCapacityHint;
                    view.setVisibility(8);
                }
                // A zero or negative amount hides the free-time line, while 30 shows it with 30
                // formatted into the text.
                if (longValue > 0L) {
                    vipPurchaseSupportFragment.getBinding().tvMemberFreeTime.setText(vipPurchaseSupportFragment.getString(2132018183, amount));
                    final View view = vipPurchaseSupportFragment.getBinding().tvMemberFreeTime;
                    view.setVisibility(0);
                }
                else {
                    final View view = vipPurchaseSupportFragment.getBinding().tvMemberFreeTime;
                    view.setVisibility(8);
                }
                return instance;
            }
        }
    }
}
