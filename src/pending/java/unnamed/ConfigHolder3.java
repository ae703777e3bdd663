/*
 * Pairs a fixed ReadinessCheck with a mutable active flag, false by default, and a result that
 * starts null.
 */
package unnamed;

public final class ConfigHolder3 {
    public final ReadinessCheck config;
    public boolean active;
    public PermissionHelper2 result = null;

    public ConfigHolder3(ReadinessCheck readinessCheck) {
        this.config = readinessCheck;
    }
}
