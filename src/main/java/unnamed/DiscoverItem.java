package unnamed;

import com.zenrimex.cyvabex.model.Person;

/**
 * One entry of the discover tab (written from its callers: TabDiscoverSupportFragment builds the
 * list, MomentLogCallback and UnreadCountCallback fill the moment entry's avatar and badge). The
 * type is what the tab's onItemClick switches on; the two ids are resources.
 */
public final class DiscoverItem {
    public final int type;
    public final int iconRes;
    public final int titleRes;
    public final String description;
    /** The author of the newest moment log, shown as the entry's avatar; null for none. */
    public Person person;
    /** The unread count shown as the entry's badge. */
    public long unreadCount;

    /**
     * person starts null and unreadCount 0 until a callback sets them; both ids are resources, not
     * text.
     */
    public DiscoverItem(int type, int iconRes, int titleRes, String description) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.description = description;
    }
}
