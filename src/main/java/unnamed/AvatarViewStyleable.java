package unnamed;

/**
 * Styleable arrays under their shrunk holder's name (the app's R.styleable entries that the code
 * names here). Only the one a group file reads is declared.
 */
public final class AvatarViewStyleable {
    /**
     * Only holds the arrays and is never instantiated.
     */
    private AvatarViewStyleable() {
    }

    /**
     * The app theme's styleable that StyleAttributes reads by index (up to 620). Value lost: in no
     * source (no styleable of the resources has these entries, and the theme styles are empty). Declared
     * with the 621 slots StyleAttributes reads and no attribute in any, so each read answers its default.
     */
    public static final int[] STYLEABLE = new int[621];

    /**
     * PercentageImageView's styleable (index 0: its aspect ratio, read as a float). Value lost: in no
     * source (attrs.xml declares no PercentageImageView, and row_item_message_link_in sets no ratio).
     * One slot with no attribute, so the ratio reads its default 0 and the view measures as usual.
     */
    public static final int[] PercentageImageView = new int[1];
}
