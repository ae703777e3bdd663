package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * The launcher badge state that CallLogUtils.applyBadgeCount reads (body lost, written from its
 * site): whether the platform takes badge counts (probed once per process under LOCK), the
 * badger, and the app's launcher component. The badger is the launchers' common
 * BADGE_COUNT_UPDATE broadcast.
 */
public final class BadgeCounter {

    /**
     * Guards the one-time probe of supported, so two threads don't both run it.
     */
    public static final Object LOCK = new Object();
    /**
     * Null until probed; volatile, so a reader outside LOCK sees the value once it is set.
     */
    public static volatile Boolean supported;
    public static Badger badger;
    public static ComponentName componentName;

    private BadgeCounter() {
    }

    /** Sets the badge count of a launcher component. */
    public interface Badger {
        void executeBadge(Context context, ComponentName componentName, int count) throws BadgeException;
    }

    /** Finds the app's launcher component; false when the app has none to badge. */
    public static boolean initBadger(Context context) {
        // Null when the package has no launcher activity, and then there is nothing to badge.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            return false;
        }
        componentName = launchIntent.getComponent();
        // Uses the component passed in, not the one found here.
        badger = (ctx, component, count) -> {
            // Launchers that don't listen for this broadcast ignore it and report no error, so the
            // count may not show.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", component.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            ctx.sendBroadcast(intent);
        };
        return true;
    }
}
