/*
 * Copies time, payload and enabled from a TwilightContext into typed fields; a value of the wrong
 * type throws ClassCastException.
 */
package unnamed;

public final class ConfigSnapshot3 {
    public final SnapshotPayload payload;
    public final Boolean enabled;
    public final Long time;


    public ConfigSnapshot3(TwilightContext twilightContext) {
        time = (Long) twilightContext.time;
        payload = (SnapshotPayload) twilightContext.payload;
        enabled = (Boolean) twilightContext.enabled;
    }
}
