/*
 * Immutable holder that wraps a single MenuItemCache value.
 */
package unnamed;

public final class ConfigHolder8 {
    public final MenuItemCache value;

    public ConfigHolder8(MenuItemCache value) {
        this.value = value;
    }
}
