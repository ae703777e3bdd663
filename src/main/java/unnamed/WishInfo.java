package unnamed;

/**
 * A TalkiePods wish the page or a wish link shares: the page it comes from (roomId), the video
 * link, its cover and the cover's ratio, and the title. Written from its callers (WebUtils'
 * wish link, BridgeWebViewActivity's talkiePodsWish): the fields they set and read.
 */
public final class WishInfo {
    public final String roomId;
    public final String link;
    public final String cover;
    public final String coverRatio;
    public final String title;

    /**
     * The values are kept as given; none is checked, and coverRatio stays text.
     */
    public WishInfo(String roomId, String link, String cover, String coverRatio, String title) {
        this.roomId = roomId;
        this.link = link;
        this.cover = cover;
        this.coverRatio = coverRatio;
        this.title = title;
    }
}
