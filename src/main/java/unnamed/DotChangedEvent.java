package unnamed;

/**
 * A red dot changed; type says which one its subscribers refresh (user center: 1 and 4 the theme
 * dot, 2 the new-version dot, 3 the menu, 5 the ringtone dot, 8 the sticker dot; appearance screen:
 * 1 the theme, 4 the app icon).
 */
public final class DotChangedEvent {
    /**
     * The same number means different dots to different subscribers, e.g. 4.
     */
    public final int type;

    public DotChangedEvent(int type) {
        this.type = type;
    }
}
