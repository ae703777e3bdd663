package unnamed;

/**
 * The price line of one membership type on the benefits page: the view model caches one per type
 * and publishes the selected type's; the page shows {@code title}, or the plan name formatted with
 * {@code titleArg} (the monthly price) when there is no title text.
 */
public final class TitleUpdate {
    /**
     * The membership type this line belongs to, which is the key the view model caches it under.
     */
    public final String vipType;
    public final String titleArg;
    public final String title;

    public TitleUpdate(String vipType, String titleArg, String title) {
        this.vipType = vipType;
        this.titleArg = titleArg;
        this.title = title;
    }
}
