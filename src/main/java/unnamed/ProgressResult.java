package unnamed;

/**
 * A key's loading flag (written from its sites: the downloads put (id, true, false) when a load
 * starts and (id, false, false) when it ends; IMProgressView shows while visible).
 */
public final class ProgressResult extends ProgressUrlState {
    /**
     * True from a load's start until its end; failed is carried alongside.
     */
    public final boolean visible;
    public final boolean failed;

    public ProgressResult(String url, boolean visible, boolean failed) {
        super(url);
        this.visible = visible;
        this.failed = failed;
    }
}
