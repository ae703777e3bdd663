/*
 * Visual style for a subscription plan, with two variants. Variant 0 gives the Family plan and any
 * other value gives the Premium plan. Each getter switches on the variant and returns a fixed
 * resource id, a colour or a plan type string. Callers need nothing else, because the style keeps
 * no state besides the variant.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class PlanBadgeStyle extends PlanStyle {
    /**
     * Only 0 is special. Every other value, including negatives, selects the second set of
     * resources.
     */
    public final int variant;

    public PlanBadgeStyle(int variant) {
        super();
        this.variant = variant;
    }

    private final void bindBottomView(View view) {
    }

    private final void bindTopView(View view) {
    }

    /**
     * Both branches return at once, so binding leaves the view unchanged.
     */
    @Override
    public final void bindView(View view) {
        switch (this.variant) {
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * Resource ids are fixed constants per variant. A change to the app's resources must be
     * matched here.
     */
    @Override
    public final int getIconRes() {
        switch (this.variant) {
            case 0:
                return 2131231055;
            default:
                return 2131231057;
        }
    }

    @Override
    public final int getBackgroundRes() {
        switch (this.variant) {
            case 0:
                return 2131230930;
            default:
                return 2131230988;
        }
    }

    @Override
    public final int getBannerRes() {
        switch (this.variant) {
            case 0:
                return 2131232956;
            default:
                return 2131232955;
        }
    }

    @Override
    public final int getTitleRes() {
        switch (this.variant) {
            case 0:
                return 2132017671;
            default:
                return 2132017669;
        }
    }

    /**
     * Variant 0 reads a fixed colour resource. Other variants resolve textColorPrimary from the
     * context's theme, so their text follows the current theme.
     */
    @Override
    public final int getTextColor(Context context) {
        switch (this.variant) {
            case 0:
                // getClass acts as a null check and throws NullPointerException when the context
                // is null.
                context.getClass();
                return context.getColor(2131101089);
            default:
                context.getClass();
                return ThemeUtils.resolveColor(context, android.R.attr.textColorPrimary);
        }
    }

    /**
     * The value comes from the VipType constant for the chosen plan.
     */
    @Override
    public final String getVipType() {
        switch (this.variant) {
            case 0:
                return VipType.Family.getValue();
            default:
                return VipType.Premium.getValue();
        }
    }

    @Override
    public final int getBadgeRes() {
        switch (this.variant) {
            case 0:
                return 2131232390;
            default:
                return 2131232389;
        }
    }

    @Override
    public final int getSupportIconRes() {
        switch (this.variant) {
            case 0:
                return 2131230898;
            default:
                return 2131230901;
        }
    }

    /**
     * Variant 0 parses a colour string with Color.parseColor. Other variants return -1, which as
     * ARGB is opaque white.
     */
    @Override
    public final int getAccentColor() {
        switch (this.variant) {
            case 0:
                return Color.parseColor("");
            default:
                return -1;
        }
    }
}
