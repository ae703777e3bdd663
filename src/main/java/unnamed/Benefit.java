/*
 * Immutable value holding a benefit's id, icon and name resource numbers and a detail-dialog
 * payload, with value-based equals, hashCode and toString that agree on which fields count.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

public final class Benefit {
    public final String benefitId;
    public final int iconResId;
    public final int nameResId;
    public final JTVipBenefitDetailDialogInfo dialogInfo;

    public Benefit(String benefitId, int iconResId, int nameResId, JTVipBenefitDetailDialogInfo dialogInfo) {
        this.benefitId = benefitId;
        this.iconResId = iconResId;
        this.nameResId = nameResId;
        this.dialogInfo = dialogInfo;
    }

    /**
     * Two benefits are equal only when all four fields match; a null or foreign-typed argument
     * fails the instanceof check and yields false. benefitId and dialogInfo must be non-null,
     * because both equals and hashCode call methods on them.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Benefit) {
                Benefit benefit = (Benefit) obj;
                if (benefitId.equals(benefit.benefitId) && iconResId == benefit.iconResId && nameResId == benefit.nameResId && dialogInfo.equals(benefit.dialogInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields with the usual multiply-by-31 chain. A fixed -1 sits in the slot that
     * toString labels descResId, so it adds the same amount for every instance and equal objects
     * still hash alike.
     */
    @Override
    public final int hashCode() {
        return (((((((benefitId.hashCode() * 31) + iconResId) * 31) + nameResId) * 31) + -1) * 31) + dialogInfo.hashCode();
    }

    /**
     * The printed label is JTVipBenefitDetailInfo rather than this class's name, and descResId
     * always prints as -1.
     */
    @Override
    public final String toString() {
        // R8's StringBuilderHelper.start, as the concatenation it stood for.
        return new StringBuilder("JTVipBenefitDetailInfo(benefitId=").append(benefitId).append(", iconResId=").append(iconResId)
                .append(", nameResId=").append(nameResId)
                .append(", descResId=-1, dialogInfo=").append(dialogInfo).append(")").toString();
    }
}
