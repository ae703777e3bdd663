/*
 * Declares no members of its own; it only extends SettingsSource.
 */
package unnamed;

public interface SettingsProvider extends SettingsSource {
}
