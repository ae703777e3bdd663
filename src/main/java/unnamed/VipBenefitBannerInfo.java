/*
 * Holds the look of one VIP benefit banner in three alternative forms: local resource IDs, remote
 * lists and maps of colors, URLs and text, and a detail dialog. It also works out which of these
 * forms can be used. The constructor takes every value plus a bit mask that forces chosen
 * arguments to their defaults, then computes the validity flags once. All fields are final, so the
 * flags stay in step with the values. equals, hashCode and toString compare, mix and print every
 * value field, so instances behave as value objects.
 */
package unnamed;

import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class VipBenefitBannerInfo {

    /**
     * Set when at least one of the four resource IDs is not -1, so the banner can be built from
     * local resources.
     */
    public final boolean isLocalConfigValid;
    /**
     * Always false, since the only constructor assigns it a constant.
     */
    public final boolean isRemoteConfigValid;
    /**
     * Set when any of bgColors, bgGradient, bgUrls, imgUrls, titles or descriptions is non-null;
     * the font and color-list fields alone never make it true.
     */
    public final boolean isRemoteConfigNewValid;

    public final String benefitId;

    /**
     * -1 marks a missing resource ID in all four of these fields, both as the masked default and
     * in the isLocalConfigValid test.
     */
    public final int bgColorResId;
    public final int imgResId;
    public final int titleResId;
    public final int descriptionResId;

    public final List bgColors;
    public final VipBenefitGradient bgGradient;
    public final List bgUrls;
    public final List imgUrls;
    public final Map titles;
    public final BannerFont titleFont;
    public final List titleColors;
    public final Map descriptions;
    public final BannerFont descriptionFont;
    public final List descriptionColors;

    public final JTVipBenefitDetailDialogInfo dialogInfo;

    /**
     * Bits 0x2 to 0x10 reset the four resource IDs to -1, and bits 0x200 to 0x40000 reset the ten
     * object fields from bgColors to descriptionColors to null. benefitId and dialogInfo are
     * always taken as passed. For example, defaultsMask 0x1E turns all four IDs into -1, so
     * isLocalConfigValid ends false whatever IDs were passed.
     */
    public VipBenefitBannerInfo(String benefitId, int bgColorResId, int imgResId, int titleResId, int descriptionResId, ArrayList bgColors, VipBenefitGradient bgGradient, ArrayList bgUrls, ArrayList imgUrls, LinkedHashMap titles, BannerFont titleFont, ArrayList titleColors, LinkedHashMap descriptions, BannerFont descriptionFont, ArrayList descriptionColors, JTVipBenefitDetailDialogInfo dialogInfo, int defaultsMask) {
        // Each set bit of defaultsMask replaces the matching argument with its default value
        this.benefitId = benefitId;
        this.bgColorResId = (defaultsMask & 0x2) != 0 ? -1 : bgColorResId;
        this.imgResId = (defaultsMask & 0x4) != 0 ? -1 : imgResId;
        this.titleResId = (defaultsMask & 0x8) != 0 ? -1 : titleResId;
        this.descriptionResId = (defaultsMask & 0x10) != 0 ? -1 : descriptionResId;
        this.bgColors = (defaultsMask & 0x200) != 0 ? null : bgColors;
        this.bgGradient = (defaultsMask & 0x400) != 0 ? null : bgGradient;
        this.bgUrls = (defaultsMask & 0x800) != 0 ? null : bgUrls;
        this.imgUrls = (defaultsMask & 0x1000) != 0 ? null : imgUrls;
        this.titles = (defaultsMask & 0x2000) != 0 ? null : titles;
        this.titleFont = (defaultsMask & 0x4000) != 0 ? null : titleFont;
        this.titleColors = (defaultsMask & 0x8000) != 0 ? null : titleColors;
        this.descriptions = (defaultsMask & 0x10000) != 0 ? null : descriptions;
        this.descriptionFont = (defaultsMask & 0x20000) != 0 ? null : descriptionFont;
        this.descriptionColors = (defaultsMask & 0x40000) != 0 ? null : descriptionColors;
        this.dialogInfo = dialogInfo;

        // Computed from the fields after masking, not from the raw arguments, so a masked-out ID
        // can never count as valid.
        boolean isConfigValid = this.bgColorResId != -1 || this.imgResId != -1 || this.titleResId != -1 || this.descriptionResId != -1;
        this.isLocalConfigValid = isConfigValid;
        this.isRemoteConfigValid = false;
        this.isRemoteConfigNewValid = this.bgColors != null || this.bgGradient != null || this.bgUrls != null || this.imgUrls != null || this.titles != null || this.descriptions != null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof VipBenefitBannerInfo) {
            VipBenefitBannerInfo o = (VipBenefitBannerInfo) obj;
            // benefitId is dereferenced directly here and in hashCode, so both need it non-null.
            // Every other object field goes through Intrinsics.areEqual, which treats two nulls as
            // equal.
            return benefitId.equals(o.benefitId) &&
                    bgColorResId == o.bgColorResId &&
                    imgResId == o.imgResId &&
                    titleResId == o.titleResId &&
                    descriptionResId == o.descriptionResId &&
                    Intrinsics.areEqual(bgColors, o.bgColors) &&
                    Intrinsics.areEqual(bgGradient, o.bgGradient) &&
                    Intrinsics.areEqual(bgUrls, o.bgUrls) &&
                    Intrinsics.areEqual(imgUrls, o.imgUrls) &&
                    Intrinsics.areEqual(titles, o.titles) &&
                    Intrinsics.areEqual(titleFont, o.titleFont) &&
                    Intrinsics.areEqual(titleColors, o.titleColors) &&
                    Intrinsics.areEqual(descriptions, o.descriptions) &&
                    Intrinsics.areEqual(descriptionFont, o.descriptionFont) &&
                    Intrinsics.areEqual(descriptionColors, o.descriptionColors) &&
                    Intrinsics.areEqual(dialogInfo, o.dialogInfo);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int result = benefitId.hashCode();
        result = 31 * result + bgColorResId;
        result = 31 * result + imgResId;
        result = 31 * result + titleResId;
        result = 31 * result + descriptionResId;
        // bgColorStr, imgUrl, titleStr and descriptionStr are always null but still take part in the hash
        result = 31 * 31 * 31 * 31 * result;
        result = 31 * result + (bgColors == null ? 0 : bgColors.hashCode());
        result = 31 * result + (bgGradient == null ? 0 : bgGradient.hashCode());
        result = 31 * result + (bgUrls == null ? 0 : bgUrls.hashCode());
        result = 31 * result + (imgUrls == null ? 0 : imgUrls.hashCode());
        result = 31 * result + (titles == null ? 0 : titles.hashCode());
        result = 31 * result + (titleFont == null ? 0 : titleFont.hashCode());
        result = 31 * result + (titleColors == null ? 0 : titleColors.hashCode());
        result = 31 * result + (descriptions == null ? 0 : descriptions.hashCode());
        result = 31 * result + (descriptionFont == null ? 0 : descriptionFont.hashCode());
        result = 31 * result + (descriptionColors == null ? 0 : descriptionColors.hashCode());
        result = 31 * result + (dialogInfo == null ? 0 : dialogInfo.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        // Only whether dialogInfo is present goes into the text, as true or false, not the
        // dialog's own contents.
        boolean b = dialogInfo != null;
        return "JTVipBenefitBannerInfo(benefitId=" + benefitId + ", bgColorResId=" + bgColorResId + ", imgResId=" + imgResId + ", titleResId=" + titleResId + ", descriptionResId=" + descriptionResId + ", bgColorStr=null, imgUrl=null, titleStr=null, descriptionStr=null, bgColors=" + bgColors + ", bgGradient=" + bgGradient + ", bgUrls=" + bgUrls + ", imgUrls=" + imgUrls + ", titles=" + titles + ", titleFont=" + titleFont + ", titleColors=" + titleColors + ", descriptions=" + descriptions + ", descriptionFont=" + descriptionFont + ", descriptionColors=" + descriptionColors + ", dialogInfo=" + b + ", isLocalConfigValid=" + isLocalConfigValid + ", isRemoteConfigValid=" + isRemoteConfigValid + ", isRemoteConfigNewValid=" + isRemoteConfigNewValid + ")";
    }
}
