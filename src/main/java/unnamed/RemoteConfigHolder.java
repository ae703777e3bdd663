/*
 * Fetches the "abGroupPaywall" string from ConfigManager, parses it into a JSONObject and exposes
 * three values read from it, each computed lazily. Every key Lazy calls read, which forces config,
 * so the string is fetched and parsed at most once per holder, and a parse failure is cached as
 * null too.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.config.ConfigManager;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The paywall's remote configuration (VipBenefitConfig.remoteConfig): the "abGroupPaywall" JSON and
 * the A/B group and default tab it names. Body lost; written from its sites (VipBenefitConfig's
 * constructor reads config; VipBenefitsNewFragment.onCreate reads abGroupName, abGroupId and
 * selectedTypeValue) and its twins LazyValueSupplier #5 (the JSON) and AbGroupReader #0-#2 (its keys).
 */
public final class RemoteConfigHolder {

    public final Lazy config = LazyKt.lazy(() -> {
        String configText = ConfigManager.getInstance().getStringByKey("abGroupPaywall");
        if (TextUtils.isEmpty(configText)) {
            return null;
        }
        try {
            return new JSONObject(configText);
        } catch (Throwable th) {
            com.zenrimex.cyvabex.utils.LogUtils.e("JTVipBenefitConfig", "parse vip benefit config fail:", th);
            return null;
        }
    });

    public final Lazy abGroupName = LazyKt.lazy(() -> read("ab_group_name"));

    public final Lazy abGroupId = LazyKt.lazy(() -> read("ab_group_id"));

    public final Lazy selectedTypeValue = LazyKt.lazy(() -> read("paywall_defaultTab"));

    private String read(String key) {
        JSONObject json = (JSONObject) config.getValue();
        if (json == null) {
            return null;
        }
        // optString gives an empty string for a missing key; read turns that, a missing config and
        // an unparsed config into null alike.
        String text = json.optString(key);
        return text != null && text.length() > 0 ? text : null;
    }
}
