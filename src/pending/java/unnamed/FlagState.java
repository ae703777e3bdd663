/*
 * State holder that adds an enabled flag and a pending request to StateBase.
 */
package unnamed;

public final class FlagState extends StateBase {
    public boolean enabled;
    public PendingRequest pendingRequest;
}
