package unnamed;

/** A load state of one key in UrlCache (written from its sites: the views filter states by url). */
public abstract class ProgressUrlState {
    /**
     * Views compare this with their own url and ignore states for other keys.
     */
    public final String url;

    protected ProgressUrlState(String url) {
        this.url = url;
    }
}
