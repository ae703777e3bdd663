package unnamed;

/**
 * A listener of a JTGSYVideoView (addVideoCallBack): told when the controls hide and show, when the
 * first frame is drawn, and of the player's events, each with the url and the title and view of
 * the player. Each hook does nothing unless overridden.
 */
public abstract class BaseCallback {

    /** The controls were hidden. */
    public void onHide(String url, Object... args) {
    }

    /** The controls were shown. */
    public void onShow(String url, Object... args) {
    }

    /** The first frame of the video is drawn. */
    public void hidePreview() {
    }

    /** Playing failed; args[1] is the player. */
    public void showErrorText(String url, Object... args) {
    }

    /**
     * The start icon was tapped; like the other hooks, it does nothing unless overridden.
     */
    public void onClickStartIcon(String url, Object... args) {
    }
}
