/*
 * Adds a download task handler, a start time and an enabled flag to BaseState.
 */
package unnamed;

public final class SessionState extends BaseState {

    public DownloadTask handler;
    public long startTime;
    public boolean enabled;
}
