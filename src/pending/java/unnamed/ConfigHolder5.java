/*
 * Mutable holder for one ConfigTarget reference, set at construction.
 */
package unnamed;

public final class ConfigHolder5 {
    public ConfigTarget target;

    public ConfigHolder5(ConfigTarget target) {
        this.target = target;
    }
}
