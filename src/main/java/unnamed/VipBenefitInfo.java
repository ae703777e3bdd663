/*
 * Holds the display settings of one paid benefit: the vip type, a fixed set of resource ids set
 * once by the constructor, and optional text, colour, font and gradient settings. The optional
 * settings start as null and are assigned afterwards through public mutable fields. The
 * constructor derives two of the ids from bits of a defaults mask. equals, hashCode and toString
 * cover every field, and hashCode and toString also add two constant -1 entries that have no
 * field.
 */
package unnamed;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import com.cyvabex.R;

/**
 * <p>记录每一个付费权益的配置。
 */
public final class VipBenefitInfo {

    /** 付费的 vip 类型 */
    @NonNull
    public final String vipType;

    /** 该付费权益所绑定的页面背景 */
    public final int bgResId;

    /** 该付费权益页面的大按钮背景 */
    public final int btnBgResId;

    /** 大按钮的背景颜色 */
    @Nullable
    public ArrayList<String> btnBgColors = null;

    /** 大按钮的 Gradient 背景 */
    @Nullable
    public VipBenefitGradient btnBgGradient = null;

    /** 付费权益按钮上显示的文字 */
    @Nullable
    public LinkedHashMap<String, String> btnTitles = null;

    /** 按钮文字的字体参数 */
    @Nullable
    public BannerFont btnTitleFont = null;

    /** 付费权益页面大按钮的文案颜色 */
    public final int btnTitleColorResId;

    /** 大按钮文案的颜色列表 */
    @Nullable
    public ArrayList<String> btnTitleColors = null;

    /** 价格文案 */
    @Nullable
    public LinkedHashMap<String, String> priceTitles = null;

    /** 价格文字的字体参数 */
    @Nullable
    public BannerFont priceFont = null;

    /** 价格文字的颜色列表 */
    @Nullable
    public ArrayList<String> priceColors = null;

    /** 推广文案 */
    @Nullable
    public LinkedHashMap<String, String> promoteTitles = null;

    /** 推广文字的字体参数 */
    @Nullable
    public BannerFont promoteFont = null;

    /** 推广文字的颜色列表 */
    @Nullable
    public ArrayList<String> promoteColors = null;

    /** 推广文字的 Gradient 背景 */
    @Nullable
    public VipBenefitGradient promoteGradient = null;

    /** 权益按钮的蒙版 */
    public final int btnMaskColorResId;

    /** 设置该付费权益的 vip tab 文字 */
    public final int vipTabTitleResId;

    /** 设置该付费权益的 vip tab 文字颜色 */
    public final int vipTabTitleColorResId;

    /** 设置该付费权益的 vip tab 文字的角标图片 */
    @DrawableRes
    public final int vipTabTitleBadgeResId;

    /** 设置该付费权益的 vip tab icon */
    public final int vipTabIconResId;

    /** 设置该付费权益的 vip tab bg */
    public final int vipTabBgResId;

    /** 设置该付费权益的 功能列表 的文字颜色 */
    public final int allFeatureTextColorResId;

    /** 设置该付费权益 all features 的bg */
    @DrawableRes
    public final int allFeatureBgResId;

    /** 设置该付费权益 all features item 之间的 divider 背景 */
    @DrawableRes
    public final int allFeatureDividerBgResId;

    /** vip tab 的 summary 字符串资源 */
    @StringRes
    public final int tabSummaryResId;

    /** 权益功能的分组列表 */
    @NonNull
    public final List groupList;

    /**
     * The badge resource is not a parameter; it is chosen from defaultsMask, as is the
     * all-features background. Only bits 0x80000 and 0x800000 of the mask are read, and the
     * optional fields start null whatever is passed.
     */
    public VipBenefitInfo(
            @NonNull String vipType,
            int bgResId,
            int btnBgResId,
            int btnTitleColorResId,
            @DrawableRes int btnMaskColorResId,
            int vipTabTitleResId,
            int vipTabTitleColorResId,
            int vipTabIconResId,
            int vipTabBgResId,
            int allFeatureTextColorResId,
            @DrawableRes int allFeatureBgResId,
            @DrawableRes int allFeatureDividerBgResId,
            @StringRes int tabSummaryResId,
            @NonNull List groupList,
            int defaultsMask
    ) {
        // defaultsMask 中对应位被设置时，该资源取 -1
        int badgeResId = (defaultsMask & 0x80000) != 0 ? -1 : R.drawable.ic_badge_res_id;
        // 0x800000 is a different bit from 0x80000 above. With defaultsMask 0x800000 the badge is
        // R.drawable.ic_badge_res_id and allFeatureBgResId becomes -1. With 0x880000 both are -1,
        // and with 0 both keep their normal values.
        int featureBgResId = (defaultsMask & 0x800000) != 0 ? -1 : allFeatureBgResId;
        this.vipType = vipType;
        this.bgResId = bgResId;
        this.btnBgResId = btnBgResId;
        this.btnTitleColorResId = btnTitleColorResId;
        this.btnMaskColorResId = btnMaskColorResId;
        this.vipTabTitleResId = vipTabTitleResId;
        this.vipTabTitleColorResId = vipTabTitleColorResId;
        // Stores the badge id derived from the mask, not a caller value.
        this.vipTabTitleBadgeResId = badgeResId;
        this.vipTabIconResId = vipTabIconResId;
        this.vipTabBgResId = vipTabBgResId;
        this.allFeatureTextColorResId = allFeatureTextColorResId;
        // Stores the value derived from the mask, so the allFeatureBgResId argument is dropped
        // when bit 0x800000 is set.
        this.allFeatureBgResId = featureBgResId;
        this.allFeatureDividerBgResId = allFeatureDividerBgResId;
        this.tabSummaryResId = tabSummaryResId;
        // The caller's list is stored itself, so later changes to that list change this object's
        // equals and hashCode results.
        this.groupList = groupList;
    }

    /**
     * Two instances are equal only when every field matches, including the mutable optional ones.
     * An instance whose optional fields change after it goes into a hash-based collection may no
     * longer be found there.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference skips the comparison and returns true at once.
        if (this != obj) {
            // Nullable fields go through Objects.equals, so two nulls match and a null never
            // equals a set value. groupList uses its own equals and must be non-null.
            return (obj instanceof VipBenefitInfo) && Objects.equals(this.vipType, ((VipBenefitInfo) obj).vipType) && this.bgResId == ((VipBenefitInfo) obj).bgResId && this.btnBgResId == ((VipBenefitInfo) obj).btnBgResId
                    && Objects.equals(this.btnBgColors, ((VipBenefitInfo) obj).btnBgColors)
                    && Objects.equals(this.btnBgGradient, ((VipBenefitInfo) obj).btnBgGradient)
                    && Objects.equals(this.btnTitles, ((VipBenefitInfo) obj).btnTitles)
                    && Objects.equals(this.btnTitleFont, ((VipBenefitInfo) obj).btnTitleFont)
                    && this.btnTitleColorResId == ((VipBenefitInfo) obj).btnTitleColorResId
                            && Objects.equals(this.btnTitleColors, ((VipBenefitInfo) obj).btnTitleColors)
                            && Objects.equals(this.priceTitles, ((VipBenefitInfo) obj).priceTitles)
                            && Objects.equals(this.priceFont, ((VipBenefitInfo) obj).priceFont)
                    && Objects.equals(this.priceColors, ((VipBenefitInfo) obj).priceColors)
                    && Objects.equals(this.promoteTitles, ((VipBenefitInfo) obj).promoteTitles)
                    && Objects.equals(this.promoteFont, ((VipBenefitInfo) obj).promoteFont)
                    && Objects.equals(this.promoteColors, ((VipBenefitInfo) obj).promoteColors)
                    && Objects.equals(this.promoteGradient, ((VipBenefitInfo) obj).promoteGradient)
                            && this.btnMaskColorResId == ((VipBenefitInfo) obj).btnMaskColorResId
                            && this.vipTabTitleResId == ((VipBenefitInfo) obj).vipTabTitleResId
                            && this.vipTabTitleColorResId == ((VipBenefitInfo) obj).vipTabTitleColorResId
                            && this.vipTabTitleBadgeResId == ((VipBenefitInfo) obj).vipTabTitleBadgeResId
                            && this.vipTabIconResId == ((VipBenefitInfo) obj).vipTabIconResId
                            && this.vipTabBgResId == ((VipBenefitInfo) obj).vipTabBgResId
                            && this.allFeatureTextColorResId == ((VipBenefitInfo) obj).allFeatureTextColorResId
                            && this.allFeatureBgResId == ((VipBenefitInfo) obj).allFeatureBgResId
                            && this.allFeatureDividerBgResId == ((VipBenefitInfo) obj).allFeatureDividerBgResId
                            && this.tabSummaryResId == ((VipBenefitInfo) obj).tabSummaryResId
                    && this.groupList.equals(((VipBenefitInfo) obj).groupList);
        }
        // Reached only when obj is this same instance.
        return true;
    }

    /**
     * Folds the same fields in the same order as equals with the usual multiply-by-31 step, so
     * equal instances always give equal hashes; int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        // Starts from vipType's hash, so a null vipType throws NullPointerException here.
        int result = this.vipType.hashCode();
        result = result * 31 + this.bgResId;
        result = result * 31 + this.btnBgResId;
        // A null optional field adds 0, which keeps the hash consistent with Objects.equals
        // treating two nulls as equal.
        result = result * 31 + (this.btnBgColors == null ? 0 : this.btnBgColors.hashCode());
        result = result * 31 + (this.btnBgGradient == null ? 0 : this.btnBgGradient.hashCode());
        result = result * 31 + (this.btnTitles == null ? 0 : this.btnTitles.hashCode());
        result = result * 31 + (this.btnTitleFont == null ? 0 : this.btnTitleFont.hashCode());
        // Resource ids are added as plain ints, so an id set to -1 by the mask adds -1.
        result = result * 31 + this.btnTitleColorResId;
        result = result * 31 + (this.btnTitleColors == null ? 0 : this.btnTitleColors.hashCode());
        result = result * 31 + (this.priceTitles == null ? 0 : this.priceTitles.hashCode());
        result = result * 31 + (this.priceFont == null ? 0 : this.priceFont.hashCode());
        result = result * 31 + (this.priceColors == null ? 0 : this.priceColors.hashCode());
        result = result * 31 + (this.promoteTitles == null ? 0 : this.promoteTitles.hashCode());
        result = result * 31 + (this.promoteFont == null ? 0 : this.promoteFont.hashCode());
        result = result * 31 + (this.promoteColors == null ? 0 : this.promoteColors.hashCode());
        result = result * 31 + (this.promoteGradient == null ? 0 : this.promoteGradient.hashCode());
        result = result * 31 + this.btnMaskColorResId;
        result = result * 31 + this.vipTabTitleResId;
        result = result * 31 + this.vipTabTitleColorResId;
        result = result * 31 + this.vipTabTitleBadgeResId;
        result = result * 31 + this.vipTabIconResId;
        result = result * 31 + this.vipTabBgResId;
        result = result * 31 + this.allFeatureTextColorResId;
        result = result * 31 + this.allFeatureBgResId;
        result = result * 31 + this.allFeatureDividerBgResId;
        result = result * 31 + this.tabSummaryResId;
        // vipIconResId 与 topBackgroundResId 固定为 -1
        result = result * 31 - 1;
        result = result * 31 - 1;
        // groupList comes last: its hash plus the running result times 31.
        return this.groupList.hashCode() + result * 31;
    }

    @Override
    public String toString() {
        // Prints every field under the label JTVipBenefitInfo, with the two constant -1 entries
        // written as literals before groupList.
        return "JTVipBenefitInfo(vipType=" + this.vipType + ", bgResId=" + this.bgResId + ", btnBgResId=" + this.btnBgResId + ", btnBgColors=" + this.btnBgColors + ", btnBgGradient=" + this.btnBgGradient + ", btnTitles=" + this.btnTitles + ", btnTitleFont=" + this.btnTitleFont + ", btnTitleColorResId=" + this.btnTitleColorResId + ", btnTitleColors=" + this.btnTitleColors + ", priceTitles=" + this.priceTitles + ", priceFont=" + this.priceFont + ", priceColors=" + this.priceColors + ", promoteTitles=" + this.promoteTitles + ", promoteFont=" + this.promoteFont + ", promoteColors=" + this.promoteColors + ", promoteGradient=" + this.promoteGradient + ", btnMaskColorResId=" + this.btnMaskColorResId + ", vipTabTitleResId=" + this.vipTabTitleResId + ", vipTabTitleColorResId=" + this.vipTabTitleColorResId + ", vipTabTitleBadgeResId=" + this.vipTabTitleBadgeResId + ", vipTabIconResId=" + this.vipTabIconResId + ", vipTabBgResId=" + this.vipTabBgResId + ", allFeatureTextColorResId=" + this.allFeatureTextColorResId + ", allFeatureBgResId=" + this.allFeatureBgResId + ", allFeatureDividerBgResId=" + this.allFeatureDividerBgResId + ", tabSummaryResId=" + this.tabSummaryResId + ", vipIconResId=-1, topBackgroundResId=-1, groupList=" + this.groupList + ")";
    }
}
