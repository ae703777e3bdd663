/*
 * Click callback for the app-icon screen with two modes. Mode 0 returns an analytics pair of
 * "appIcon" and the fragment's "arg_from" argument, or "me" when that argument is absent. Any
 * other mode logs the click on the selected icon. It then applies the icon directly, or for a
 * premium icon without VIP access it starts an async task whose result goes to a PendingAction.
 */
package unnamed;

import com.zenrimex.cyvabex.analytics.Analytics;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import kotlin.Unit;

public final class IconClickAction implements Invokable {
    public final int mode;

    public final AppIconFragment fragment;

    public IconClickAction(AppIconFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Pairs.of("appIcon", this.fragment.requireArguments().getString("arg_from", "me"));
            default:
                AppIconFragment fragment = this.fragment;
                IconState value = (IconState) ((LazyValue) fragment.selectedIcon).getValue();
                // The label is zero-padded to two digits, so icon number 3 gives "kids-03" or
                // "cyvabex-03", and 12 gives "cyvabex-12".
                String string = AppFlavor.kids ? String.format(Locale.US, "kids-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(value.number)}, 1)) : String.format(Locale.US, "cyvabex-%02d", Arrays.copyOf(new Object[]{Integer.valueOf(value.number)}, 1));
                Analytics.logEvent("newIcon_click", new String[]{"type", string, "from", fragment.getCurrentIconName()});
                // Free icons, and premium icons when VIP access is present, are applied at once.
                // Only premium without VIP takes the async path.
                if (value.premium && !VipStatusHelper.hasVipAccess()) {
                    String currentIconName = fragment.getCurrentIconName();
                    Map singletonMap = Collections.singletonMap("source", string);
                    AsyncSource source = BitmapPool.createTask(fragment, currentIconName, singletonMap, "appIcon", VipStatusHelper.hasActiveSession(), null, null, 32736);
                    PendingAction action = new PendingAction(fragment, value, string, 9);
                    ActionClickListener3 listener = new ActionClickListener3(action, 22);
                    // The task runs on subscribeScheduler and delivers to the listener on
                    // observeScheduler.
                    new ScheduledSubscription(source, listener, AppSchedulers.subscribeScheduler, AppSchedulers.observeScheduler).start();
                } else {
                    fragment.changeAppIcon(value, string, false);
                }
                // Both paths return Unit, so callers get no result from this mode.
                return Unit.INSTANCE;
        }
    }
}
