/*
 * Static helpers that each make one Android ShortcutInfo or ShortcutManager call on the given
 * object. The ShortcutInfo helpers return void and drop the value the platform method returns, so
 * callers get only the call itself.
 */
package unnamed;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.List;

public abstract class ShortcutCompat {
    public static void readUserHandle(ShortcutInfo info) {
        info.getUserHandle();
    }

    public static void readLastChangedTimestamp(ShortcutInfo info) {
        info.getLastChangedTimestamp();
    }

    /**
     * The raw List is passed to the manager unchanged, so its element type is not checked here.
     */
    public static void addDynamicShortcuts(ShortcutManager manager, List list) {
        manager.addDynamicShortcuts(list);
    }

    public static void checkDynamic(ShortcutInfo info) {
        info.isDynamic();
    }

    public static void checkPinned(ShortcutInfo info) {
        info.isPinned();
    }

    public static void checkDeclaredInManifest(ShortcutInfo info) {
        info.isDeclaredInManifest();
    }

    public static void checkImmutable(ShortcutInfo info) {
        info.isImmutable();
    }

    public static void checkEnabled(ShortcutInfo info) {
        info.isEnabled();
    }

    public static void checkKeyFieldsOnly(ShortcutInfo info) {
        info.hasKeyFieldsOnly();
    }
}
