package unnamed;

/**
 * Registers six session-related flags on one builder in its static initializer, with their default
 * values.
 */
public final class MeasurementFlags {
    /**
     * The only flag kept in a field; the builder still receives the others.
     */
    public static final FlagValue fixBackgroundEngagementFlag;

    static {
        // Run once, when the class is first initialised.
        Builder builder = new Builder(FlagUris.getUri(), true, true);
        builder.createBoolValue("measurement.client.sessions.background_sessions_enabled", true);
        fixBackgroundEngagementFlag = builder.createBoolValue("measurement.client.sessions.enable_fix_background_engagement", false);
        builder.createBoolValue("measurement.client.sessions.immediate_start_enabled_foreground", true);
        builder.createBoolValue("measurement.client.sessions.enable_pause_engagement_in_background", true);
        builder.createBoolValue("measurement.client.sessions.session_id_enabled", true);
        builder.createLongValue(0L, "measurement.id.client.sessions.enable_fix_background_engagement");
    }
}
