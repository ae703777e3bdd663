/*
 * Defines five sticker constants in a fixed order. At class load, the static block records that
 * order in an entries list and creates the companion object, and each constant exposes its id and
 * image resource through getters.
 */
package unnamed;

import com.cyvabex.R;

/**
 * Each sticker pairs a stable string id with its drawable resource.
 */
public enum HalloweenSticker {
    /**
     * Declaration order sets each constant's ordinal and the order of getEntries, so reordering
     * these lines changes both.
     */
    GHOSTLY_MISCHIEF("ghostlyMischief", R.drawable.new_im_sticker_ghostly_mischief),
    MUMMY_SCREAM("mummyScream", R.drawable.new_im_sticker_mummy_scream),
    SPOOKY_SLIME("spookySlime", R.drawable.new_im_sticker_spooky_slime),
    SPOOKY_SNAP("spookySnap", R.drawable.new_im_sticker_spooky_snap),
    MONSTER_CHOMP("monsterChomp", R.drawable.new_im_sticker_monster_chomp);

    private static final EntryList $ENTRIES;
    public static final StickerCompanion Companion;
    private final String id;
    private final int imageRes;

    static {
        // The entries list is built from values() once, in declaration order.
        HalloweenSticker[] stickers = HalloweenSticker.values();
        // Capturing the list once means every getEntries call returns the same object without
        // calling values() again.
        $ENTRIES = EnumEntriesFactory.of(stickers);
        Companion = new StickerCompanion();
    }

    HalloweenSticker(String id, int imageRes) {
        this.id = id;
        this.imageRes = imageRes;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final int getImageRes() {
        return imageRes;
    }
}
