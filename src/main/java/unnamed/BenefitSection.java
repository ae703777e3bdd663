package unnamed;

import java.util.List;

/**
 * One titled group of the benefits pages (VipBenefitUtils.buildVipBenefitInfos): its title, its key,
 * the banners shown as a pager (family's exclusives only) and the benefits listed under it.
 */
public final class BenefitSection {
    public final int title;
    public final String key;
    /** The section's banners (the remote config may replace them: VipBenefitConfig). */
    public List<VipBenefitBannerInfo> items;
    public final List<Benefit> benefits;
    /**
     * The tag of a list section (VipBenefitPageAction): its text and icon. Nothing gives a section
     * its own tag, so it reads the section's title, with no icon (-1 hides it).
     */
    public final int label;
    /**
     * -1 is no resource, so the tag shows text only.
     */
    public final int iconResId = -1;

    // defaults: the builder's mask for the fields it leaves at their defaults; nothing reads it.
    public BenefitSection(int title, int defaults, String key, List<VipBenefitBannerInfo> items, List<Benefit> benefits) {
        this.title = title;
        this.key = key;
        // Not final, so the remote config can swap the banners after the section is built.
        this.items = items;
        this.benefits = benefits;
        // The tag reuses the title resource, so changing a section's title changes its tag too.
        this.label = title;
    }
}
