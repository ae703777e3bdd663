/*
 * Gives read access to a header, items, footers, menu and theme, plus enabled, loading and visible
 * flags.
 */
package unnamed;

import java.util.List;

public interface SettingsState extends NativeAdContract {
    List getFooters();

    Header getHeader();

    List getItems();

    Menu2 getMenu();

    Theme getTheme();

    boolean isEnabled();

    boolean isLoading();

    boolean isVisible();
}
