/*
 * Builds the JSON user-info object handed to in-app web pages, opens the report web page for a
 * defendant, and routes wish links to a parent account. buildUserInfo adds profile, membership and
 * traffic fields only when an auto-login value is stored, then adds device, display and build
 * fields for every caller, plus purchase fields in kids builds. handleWishLink checks the link's
 * query parameters. It then either shares straight to the first stored parent through
 * shareWishLink, or, with no parent, goes through showWishDialog, which asks for a parent account
 * and then calls shareWishLink. The report page's host is cached in a static field on first use.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.DensityUtils;
import com.zenrimex.cyvabex.utils.SystemBarUtilsKt;

import com.cyvabex.R;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;

/**
 * Static helpers for the in-app web pages: the user-info payload, the report page and wish links.
 * (R8 had also merged Compose's pointer hit test here, isPointInBounds(ScopeNode, long): called only
 * by Compose's own ScopeNode, it is left out.)
 */
public abstract class WebUtils {
    /** The report page's host, resolved on first use (its holder, H5Hosts, is lost: kept here). */
    private static String h5Host;

    /**
     * 构建全局统一的用户信息
     */
    public static JSONObject buildUserInfo(Context context) throws JSONException {
        // The result mixes value types: most fields are strings, with dates and dues passed
        // through String.valueOf, but hdPlus is an int and closeAds, isTestMode, isOldUser and
        // showRedDot.rateus are booleans, so page code must accept both.
        JSONObject userInfo = new JSONObject();
        // An empty auto-login value means no signed-in profile, so every profile, membership and
        // traffic field is left out and only the device and build fields below are sent.
        if (!AppPrefs.getAutoLogin().isEmpty()) {
            ProfileManager profile = ProfileManager.getInstance();

            // 国家代码
            String country = CountryManager.getCountryIso(context, profile.profileJson.optString("loginCountry"));
            // The country resolved from loginCountry wins; the profile's Basic.Country is used
            // only when that resolution gives an empty string.
            if (TextUtils.isEmpty(country)) {
                country = profile.profileJson.optString("Basic.Country");
            }

            userInfo.put("uid", profile.uid);
            userInfo.put("name", profile.getName());
            userInfo.put("nickname", profile.getName());
            userInfo.put("cyvabexId", profile.getAccountId());
            userInfo.put("phone", profile.getPhone());
            userInfo.put("thumbnailUrl", profile.getAvatarUrl());
            userInfo.put("avatarUrl", profile.getAvatarUrl());
            userInfo.put("country", country);
            userInfo.put("phoneCountry", profile.profileJson.optString("Phone.Country"));
            userInfo.put("countryCode", profile.getCountryCode());
            userInfo.put("gender", profile.profileJson.optString("Basic.Gender"));
            userInfo.put("birthday", String.valueOf(profile.getBirthday()));
            userInfo.put("ageRange", profile.getAgeRange());
            userInfo.put("myFamilyDue", String.valueOf(profile.getFamilyDue()));
            userInfo.put("familyOwnerDue", String.valueOf(profile.getMyFamilyDue()));
            userInfo.put("familyDue", String.valueOf(profile.getFamilyDue()));
            userInfo.put("platinumFamilyOwnerDue", String.valueOf(profile.getPlatinumFamilyOwnerDue()));
            userInfo.put("platinumFamilyMemberDue", String.valueOf(profile.getPlatinumFamilyMemberDue()));

            // With hideMembershipDue set, no education, kids or premium due is sent; otherwise
            // kids builds add only kidsPremiumDue beside educationDue, and other builds add
            // premiumDue and plusDue, the latter read straight from the profile JSON as a long.
            if (!BuildFlags.hideMembershipDue) {
                userInfo.put("educationDue", String.valueOf(profile.getEducationDue()));
                if (BuildFlags.kids) {
                    userInfo.put("kidsPremiumDue", String.valueOf(profile.getKidsVipDue()));
                } else {
                    userInfo.put("premiumDue", String.valueOf(profile.getPremiumDue()));
                    userInfo.put("plusDue", String.valueOf(profile.profileJson.optLong("plusDue")));
                }
            }

            // Bit field: 1 when the wifi traffic mode is 0, 2 when the cellular one is, so
            // both give 3 (as com.zenrimex.cyvabex.utils.WebUtils sends it).
            int hdPlusCode = 0;
            List trafficModeNames = TrafficModeNavFragment.TRAFFIC_MODE_NAMES;
            // Example: wifi mode 0 with cellular mode 1 gives hdPlus 1; cellular 0 alone gives 2;
            // neither at 0 gives 0.
            if (TrafficModeHelper.getWifiTrafficMode(context) == 0) {
                hdPlusCode += 1;
            }
            if (TrafficModeHelper.getCellularTrafficMode(context) == 0) {
                hdPlusCode += 2;
            }
            userInfo.put("hdPlus", hdPlusCode);
        }

        // 在外面取，如果当前正好在显示 Activity 以及状态栏正好隐藏了，会取到 0，以此做兼容
        int statusBarHeight = DensityUtils.pxToDp(SystemBarUtilsKt.getStatusBarHeight(context));
        // Only an Activity has a window to measure, so for any other context the device-level
        // height is kept; both heights are converted to dp before they are compared and sent.
        int activityStatusBarHeight = 0;
        if (context instanceof Activity) {
            activityStatusBarHeight = DensityUtils.pxToDp(SystemBarUtilsKt.getWindowStatusBarHeight((Activity) context));
        }
        if (activityStatusBarHeight != 0) {
            statusBarHeight = activityStatusBarHeight;
        }
        userInfo.put("statusBarHeight", String.valueOf(statusBarHeight));

        userInfo.put("deviceCountry", ContactLocaleUtils.getSystemLocale().getCountry());
        userInfo.put("deviceLanguage", ContactLocaleUtils.getSystemLocale().toString());
        userInfo.put("os", String.valueOf(Build.VERSION.SDK_INT));
        userInfo.put("language", ContactLocaleUtils.getAppLocale().toString());
        // The action bar size is resolved from the context's theme and truncated to an int.
        int actionBarHeight = (int) ThemeUtils.resolveThemeDimension(context, android.R.attr.actionBarSize);
        userInfo.put("topBarHeight", String.valueOf(actionBarHeight));
        userInfo.put("version", "android." + AppInfo.getVersionName(context));
        userInfo.put("isKids", BuildFlags.kids ? "1" : "0");
        userInfo.put("product", ProHelper.getInstance().getProduct());
        userInfo.put("channel", BuildFlags.channel);
        userInfo.put("isDark", !context.getResources().getBoolean(R.bool.common_is_light) ? "1" : "0");
        // As com.zenrimex.cyvabex.utils.WebUtils sends it: true when ads are not requested.
        userInfo.put("closeAds", !com.zenrimex.cyvabex.vip.VipUtilsKt.requestAd());
        userInfo.put("showRedDot", new JSONObject().put("rateus", false));
        userInfo.put("isTestMode", AppPrefs.containsKey("version_advanced_test_mode"));
        // H5 SDK 版本
        userInfo.put("jsBridgeVersion", "7");
        userInfo.put("serverTime", String.valueOf(ServerTimeSync.getServerTimeMillis()));
        // In kids builds, payWay is "googleplay" when no IAP manager is available, otherwise the
        // store name of the manager's platform.
        if (BuildFlags.kids) {
            IAPManager iap = com.zenrimex.cyvabex.helpers.JusHelper.getInstance().getIAPManager(context);
            userInfo.put("payWay", iap == null ? "googleplay" : PurchaseUtils.getStoreName(iap.platform()));
            // isOldUser needs a stored login; mainland builds then compare the sign-up date with
            // one fixed cutoff, overseas builds with another, and builds that are neither always
            // count as old users.
            userInfo.put("isOldUser", !AppPrefs.getAutoLogin().isEmpty() && (BuildFlags.isMainland() ? ProfileManager.getInstance().getSignUpDate() <= 1571151600L : (!BuildFlags.isOverseasBuild() || ProfileManager.getInstance().getSignUpDate() <= 1566622020L)));
            userInfo.put("isDebug", false);
            userInfo.put("showLaterBtn", true);
        }
        return userInfo;
    }

    /**
     * 打开 H5 举报页面
     */
    public static void reportDefendant(Context context, String defendant) {
        JSONObject info = new JSONObject();
        try {
            info.put("defendant", defendant);
        } catch (JSONException ignored) {
        }
        // The host is picked once per process from the test-mode setting, so a later change to
        // that setting does not move it.
        if (h5Host == null) {
            if (AdvancedSettingsActivity.isTestMode()) {
                h5Host = "test.h5.app.example";
            } else {
                h5Host = "h5.app.example";
            }
        }
        String reportUrl = "https://" + h5Host + "/reportV2/?cyvaBexCode=2";
        // The defendant goes to the page as JSON under the "info" key; if put fails, an empty
        // object is sent.
        // R8's Config.openWebPage(context, url, "info", json, ...): the app's web page with the JSON under "info".
        JSONObject pageData = new JSONObject();
        try {
            pageData.put("info", info);
        } catch (JSONException ignored) {
        }
        // Example: defendant "u1" opens the page with the string {"info":{"defendant":"u1"}} as
        // its data, and null and 0 for the other launch arguments.
        com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(context, reportUrl, null, "h5", 0, pageData.toString());
    }

    /**
     * 处理 Wish 链接
     */
    public static boolean handleWishLink(BaseNavigationActivity activity, String roomId, String link) {
        // Returns true only for an app-link URI on the expected wish host and path that carries
        // non-empty link, cover and title parameters; any other URI, or one missing any of those
        // three, returns false so the caller can handle it another way.
        Uri uri = Uri.parse(link);
        if (AppLinkRouter.isAppLinkUri(uri) && "talkiepods".equals(uri.getHost()) && "/wish".equals(uri.getPath())) {
            String linkUrl = uri.getQueryParameter("link");
            if (TextUtils.isEmpty(linkUrl)) {
                return false;
            }
            String cover = uri.getQueryParameter("cover");
            if (TextUtils.isEmpty(cover)) {
                return false;
            }
            String title = uri.getQueryParameter("title");
            if (TextUtils.isEmpty(title)) {
                return false;
            }
            String coverRatio = uri.getQueryParameter("coverRatio");
            // coverRatio is optional and becomes an empty string when absent.
            if (coverRatio == null) {
                coverRatio = "";
            }
            WishInfo wishInfo = new WishInfo(roomId, linkUrl, cover, coverRatio, title);
            // Only the first parent found is used, and with none stored the dialog asks the user
            // to bind one; true means the link was accepted, not that anything was sent.
            ServerFriend friend = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).first(null);
            if (friend == null) {
                showWishDialog(activity, wishInfo);
            } else {
                shareWishLink(activity, wishInfo, friend);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows a confirmation dialog whose answer is not awaited, then sends at once. The wish fields
     * are copied into an ROLink, which is wrapped as a "Link" call log built for the friend's
     * Person with the link's JSON as content, also set as its link field, and passed to
     * CallLogSender with flag false.
     */
    public static void shareWishLink(androidx.fragment.app.FragmentActivity activity, WishInfo wishInfo, ServerFriend friend) {
        // R8's AlertBuilder/TokenLoader are the app's confirm dialog (RxBasicConfirmDialog; its own style stands
        // for the theme attribute common_dialog_style_primary).
        com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder builder = new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(activity);
        builder.title = activity.getString(R.string.contacts_tip_sent_to);
        builder.message = activity.getString(R.string.common_ok);
        builder.build().request().subscribe(ok -> { }, e -> { });
        ROLink link = new ROLink();
        link.setLink(wishInfo.roomId);
        link.setLink(wishInfo.link);
        link.setCover(wishInfo.cover);
        link.setCoverRatio(wishInfo.coverRatio);
        link.setTitle(wishInfo.title);
        CallLog callLog = CallLog.createFromPerson(Person.fromServerFriend(friend), "Link", JsonHelper.toJson(link));
        callLog.link = link;
        CallLogSender.setSendFlag(callLog, false);
    }

    public static void showWishDialog(androidx.fragment.app.FragmentActivity activity, WishInfo wishInfo) {
        com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder builder = new com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog.Builder(activity);
        builder.title = activity.getString(R.string.wish_dialog);
        builder.message = activity.getString(R.string.live_share_wish_dialog_content);
        builder.confirmText = activity.getString(R.string.common_share);
        io.reactivex.Observable<Boolean> dialog = builder.build().request();
        // After the dialog, two activity steps run in order, then a filter decides whether the
        // share action fires.
        // Body lost (IndexedFunction #19/#20, ActivityFunction #1/#0, ShareWishAction); written from its sites: on
        // "share" the parent account is asked for (ProHelper.requestParentAccount), and once one is bound the wish
        // goes to the first parent, as ActionConsumer's default branch sends it (shareWishLink).
        dialog.filter(confirmed -> confirmed)
                .flatMap(confirmed -> ProHelper.getInstance().requestParentAccount(activity.getSupportFragmentManager(), null).toObservable())
                .filter(bound -> bound)
                .subscribe(bound -> {
                    // Parents are queried again after binding, since one may only now exist; if
                    // the list is still empty nothing is sent, and declines, a failed binding and
                    // errors all end silently.
                    ServerFriend friend = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).first(null);
                    if (friend != null) {
                        shareWishLink(activity, wishInfo, friend);
                    }
                }, e -> { });
    }
}
