/*
 * Function1 callbacks for ThemeFragment, chosen by kind. Kind 0 logs a theme change, stores and
 * applies the selected theme, and restarts the main activity. Kinds 1 and 2 report a result for
 * the selected theme, and kinds 3 and 4 forward view clicks as actions 1 and 2. Other kinds build
 * a stream that either passes TRUE straight on or runs the VIP purchase flow, attaching new
 * callbacks of kind 1 or 2 to report the outcome.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenrimex.cyvabex.MainSupportActivity;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public final class ThemeFragmentCallback implements Function1 {
    public final int kind;
    public final ThemeFragment fragment;

    public ThemeFragmentCallback(ThemeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    // Each kind is a separate callback of the theme screen
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                final Boolean checkVip = (Boolean) obj;
                FragmentLogger logger = ThemeFragment.logger;
                int selectedType = fragment.getSelectedTheme().type;
                final StyleAttributes styleAttributes = fragment.currentTheme;
                // currentTheme must be initialised. When it is null, throwUninitialized is called
                // instead of returning.
                if (styleAttributes != null) {
                    int currentType = styleAttributes.type;
                    // Track the change only when another theme was picked
                    if (selectedType != currentType) {
                        final StyleAttributes newTheme = fragment.getSelectedTheme();
                        newTheme.getClass();
                        String str = newTheme.label;
                        Pair typePair = new Pair("type", str);
                        // type is the new theme's label, and vip is premium when its enabled flag
                        // is set and none otherwise. The same map is sent to both EventLogger and
                        // LogUploader.
                        Map params = PairMaps.mapOf(typePair, new Pair("vip", (newTheme.enabled ? "premium" : "none")));
                        EventLogger.logEvent("newTheme_action", params);
                        LogUploader.sendLog(12, "newTheme_action", params);
                    }
                    String str2 = ThemeManager.DEFAULT_THEME_KEY;
                    ThemeManager themeManager = ThemeManagerHolder.DEFAULT;
                    // The selection is stored before applySelection runs, and both happen before
                    // the activity restarts.
                    themeManager.selectTheme(fragment.getSelectedTheme());
                    themeManager.applySelection();
                    Uri uri = MainSupportActivity.launchUri;
                    Context requireContext = fragment.requireContext();
                    requireContext.getClass();
                    // The explicit intent carries fixed flags, and overridePendingTransition is
                    // called right after startActivity to replace the default transition.
                    Intent intent = new Intent(requireContext, MainSupportActivity.class);
                    intent.addFlags(67141632);
                    fragment.startActivity(intent);
                    fragment.requireActivity().overridePendingTransition(0, 2130772039);
                    return Unit.INSTANCE;
                }
                PropertyChecks.throwUninitialized("currentTheme");
                throw null;
            }
            case 1: {
                SubscriptionToken disposable = (SubscriptionToken) obj;
                FragmentLogger logger = ThemeFragment.logger;
                // The token is not inspected, so this callback always reports ok.
                AnalyticsTracker2.trackNewThemeResult(fragment.getSelectedTheme(), AnalyticsTracker.joinSource("theme", "me"), "ok");
                return Unit.INSTANCE;
            }
            case 2: {
                Boolean checkVip2 = (Boolean) obj;
                FragmentLogger logger = ThemeFragment.logger;
                // true is reported as purchase and false as cancel.
                AnalyticsTracker2.trackNewThemeResult(fragment.getSelectedTheme(), AnalyticsTracker.joinSource("theme", "me"), checkVip2.booleanValue() ? "purchase" : "cancel");
                return Unit.INSTANCE;
            }
            case 3: {
                View receiver = (View) obj;
                FragmentLogger logger = ThemeFragment.logger;
                // Kinds 3 and 4 differ only in the action number passed to onActionClicked.
                fragment.onActionClicked(1);
                return Unit.INSTANCE;
            }
            case 4: {
                View receiver2 = (View) obj;
                FragmentLogger logger = ThemeFragment.logger;
                fragment.onActionClicked(2);
                return Unit.INSTANCE;
            }
            default: {
                final Boolean checkVip3 = (Boolean) obj;
                FragmentLogger logger = ThemeFragment.logger;
                ThemeFragment fragment2 = this.fragment;
                ActionFn emptyAction = StandardFunctions.EMPTY_ACTION;
                AbstractObservable result;
                // true path: a one-item stream of TRUE with a kind 1 callback attached through
                // LifecycleHookStream. false path: a requireVip stream mapped by
                // ThemeFragmentMapper(5), with a kind 2 callback attached to its results.
                if (checkVip3.booleanValue()) {
                    CallObservable just = BaseStream.of(Boolean.TRUE);
                    result = new LifecycleHookStream(just, new ConsumerAdapter(2, new ThemeFragmentCallback(fragment2, 1)), emptyAction, 2);
                } else {
                    String source = AnalyticsTracker.joinSource("themes", "me");
                    // The extra map holds one entry, source, set to the selected theme's label.
                    Map map = Collections.singletonMap("source", fragment2.getSelectedTheme().label);
                    BaseStream vipStream = VipActionStep.requireVip(fragment2, source, map, "themes", VipDefaults.create(), null, null, 32736);
                    MappedStream mapped = vipStream.transform(new FunctionAdapter(16, new ThemeFragmentMapper(5)));
                    result = new EachHookStream(mapped, new ConsumerAdapter(3, new ThemeFragmentCallback(fragment2, 2)), StandardFunctions.EMPTY_CONSUMER, emptyAction);
                }
                // The caller gets the stream object itself rather than Unit.
                return result;
            }
        }
    }

}
