package unnamed;

/**
 * One row of the social login sheet (CyvaBexIdLoginAction's list, SocialBottomSheetDialogAdapter's
 * rows): the platform's icon and its label. Exists in no form: written from its callers.
 */
public final class SocialLoginItem {
    /**
     * Both are fixed once built. iconRes is a resource id shown as the row's icon.
     */
    public final int iconRes;
    public final String text;

    public SocialLoginItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }
}
