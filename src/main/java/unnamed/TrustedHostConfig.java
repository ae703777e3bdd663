package unnamed;

/**
 * The discover tab's banner entry: the page it opens (link) and the source and scene it reports
 * (written from its caller, TabDiscoverSupportFragment; the first commit doesn't hold it).
 */
public final class TrustedHostConfig {
    public String from;
    public String scene;
    /**
     * All three fields are mutable and stay null until the caller sets them.
     */
    public String link;
}
