/*
 * Reads the platinum family plan from remote configuration once, on the first request, and caches
 * the parsed object, or null, for the rest of the process. getConfig hands out that cached value.
 * release takes a group id.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.vip.model.JTVipPlatinumFamilyInfo;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The platinum family plan as the remote configuration gives it (JTVipPlatinumFamilyInfo: its
 * price and pages). Body lost; written from its sites (VipBenefitsNewFragment.startPurchase reads
 * configLazy and getConfig()'s purchase page urls).
 */
public final class NetworkCheck {

    /** The configuration key the plan's JSON is read under. Value lost: in no source. */
    public static final String CONFIG_KEY = null;

    /**
     * LazyKt.lazy is synchronized, so concurrent first calls parse only once. A null result is
     * cached like any other, so later calls never repeat the lookup.
     */
    public static final Lazy configLazy = LazyKt.lazy(() -> {
        // A null key skips the configuration lookup and leaves json null.
        String json = CONFIG_KEY == null ? null : ConfigManager.getInstance().getStringByKey(CONFIG_KEY);
        // TextUtils.isEmpty covers both a missing value and an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, JTVipPlatinumFamilyInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    });

    private NetworkCheck() {
    }

    /**
     * Body lost; written from its site (MessageHelper.handleGroupRefresh: the family group removed
     * or dismissed, by its id). No source keeps anything for a group here, so nothing is released.
     */
    public static void release(String groupId) {
    }

    /** The plan, or null while the configuration has none. */
    public static JTVipPlatinumFamilyInfo getConfig() {
        return (JTVipPlatinumFamilyInfo) configLazy.getValue();
    }
}
