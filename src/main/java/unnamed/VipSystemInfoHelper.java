/*
 * Schedules delayed WorkManager jobs that turn a system-info message into a stored record, and
 * acts on the message's link when it is clicked. enqueueMessageTask2 packs the current uid, the
 * message as JSON, the activity id and the allowed VIP types into the job's input under fixed
 * keys. parseMessageData reads the same keys back inside the worker, throwing ApiException to drop
 * the job when the data is bad, nobody is logged in, the user changed or no VIP type matches.
 * postSystemInfo then inserts a SystemInfoRecord into Realm with a link from createRoLink, and
 * handleLink later routes such a link by its type.
 */
package unnamed;

import kotlin.text.StringsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfoParameters;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class VipSystemInfoHelper {

    /**
     * clz is cast to a worker class without a runtime check, and uniqueId is only a tag. Plain
     * enqueue does not replace earlier work, so two calls with the same tag schedule two jobs, and
     * that tag can cancel both.
     */
    public static void enqueueMessageTask2(
            Application context, Class<?> clz, String uniqueId, ImSystemInfo imSystemInfo,
            long delayMillis, List<String> inVipTypes, String activityId, String logTag) {
        // A null activityId throws NullPointerException here, before anything is built or
        // scheduled.
        Objects.requireNonNull(activityId);
        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        LogUtils.printLog(3, logTag, "enqueueMessageTask(" + activityId + "), tag=" + uniqueId +
                ", delayTime=" + delayMillis + "" + imdnId +
                ", inVipTypes:" + inVipTypes);
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // The uid at enqueue time lets parseMessageData drop the job if a different user is logged
        // in when it runs.
        map.put("arg_system_info_message_self_uid", ProfileManager.getInstance().uid);
        map.put("arg_system_info_message_im_info_json", JsonHelper.toJson(imSystemInfo));
        map.put("arg_system_info_message_activity_id", activityId);
        // A null list becomes an empty array, which parseMessageData treats as no VIP restriction.
        String[] vipTypeArray = null;
        if (inVipTypes != null) {
            vipTypeArray = inVipTypes.toArray(new String[0]);
        }
        if (vipTypeArray == null) {
            vipTypeArray = new String[0];
        }
        map.put("arg_system_info_in_vip_types", vipTypeArray);

        // WorkManager caps the serialized size of Data, so a message JSON that is too large makes
        // build() throw instead of scheduling.
        Data inputData = new Data.Builder().putAll(map).build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder((Class<? extends ListenableWorker>) clz)
                .setInputData(inputData)
                .addTag(uniqueId)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .build();

        WorkManager.getInstance(context).enqueue(request);
    }

    /**
     * Returns true at the first entry the user currently satisfies; entries that don't match are
     * passed over. For example, ["Family", "Kids Premium"] with only Kids VIP active skips Family
     * and returns true on Kids Premium. An empty list, or one with no match, falls through to the
     * failure log and returns false.
     */
    public static boolean checkInVipTypes(List<String> inVipTypes, String activityId, String logTag) {
        boolean matched;
        for (String inVipType : inVipTypes) {
            if (Intrinsics.areEqual(inVipType, "CyvaBex Premium") && VipStatusHelper.isPremiumActive()) {
                matched = true;
            } else if (Intrinsics.areEqual(inVipType, "Kids Premium") && VipStatusHelper.isKidsVipActive()) {
                matched = true;
            } else if (Intrinsics.areEqual(inVipType, "Family")
                    && (ProfileManager.getInstance().isFamilyActive()
                    && ProfileManager.getInstance().getFamilyDue() > ServerTimeSync.getServerTimeMillis()
                    || ProfileManager.getInstance().getFamilyExtraExpireTime() > ServerTimeSync.getServerTimeMillis())) {
                matched = true;
            } else if (Intrinsics.areEqual(inVipType, "Platinum Family") && PlatinumFamilyManager.isPlatinumFamilyActive()) {
                matched = true;
            } else if (Intrinsics.areEqual(inVipType, "") && !VipStatusHelper.hasVipAccess()) {
                // An empty type string matches users who have no VIP access at all.
                matched = true;
            } else {
                continue;
            }
            return matched;
        }

        // Reached only when nothing matched; the states are recomputed solely for the failure log.
        boolean isPremium = VipStatusHelper.isPremiumActive();
        boolean isPlatinumFamily = PlatinumFamilyManager.isPlatinumFamilyActive();
        boolean isKidsPremium = VipStatusHelper.isKidsVipActive();
        // && binds tighter than ||, so a family extra expiry still in the future counts even when
        // isFamilyActive() is false; the Family branch above uses the same formula.
        boolean isFamily = ProfileManager.getInstance().isFamilyActive()
                && ProfileManager.getInstance().getFamilyDue() > ServerTimeSync.getServerTimeMillis()
                || ProfileManager.getInstance().getFamilyExtraExpireTime() > ServerTimeSync.getServerTimeMillis();
        boolean isMembership = VipStatusHelper.hasVipAccess();
        LogUtils.e(logTag, "checkInVipTypes fail(" + activityId + "), inVipTypes:" + inVipTypes + ", isPremium:" + isPremium +
                ", isPlatinumFamily:" + isPlatinumFamily + ", isKidsPremium:" + isKidsPremium + ", isFamily:" + isFamily + ", isMembership:" + isMembership);
        return false;
    }


    /**
     * Checks run in order and each failure throws ApiException, so the caller gets either complete
     * task data or an exception naming the first problem found.
     */
    public static SystemInfoTaskData parseMessageData(Data inputData, String logTag) {
        ImSystemInfo imSystemInfo = null;
        String imSystemInfoJson = inputData.getString("arg_system_info_message_im_info_json");
        if (imSystemInfoJson != null) {
            imSystemInfo = JsonHelper.fromJsonClass(imSystemInfoJson, ImSystemInfo.class);
        }
        // Both a missing key and JSON that fails to parse end here.
        if (imSystemInfo == null) {
            throw new ApiException("inputData json invalid:" + inputData.getString("arg_system_info_message_im_info_json"));
        }
        String imdnId = imSystemInfo.getMtcImParametersKey().getMtcImImdnIdKey();
        String activityId = inputData.getString("arg_system_info_message_activity_id");
        if (activityId == null) {
            throw new ApiException("inputData no activityId, imdnId:" + imdnId);
        }
        // A zero Helpers.currentLength() is reported as not logged in.
        if (Helpers.currentLength() == 0) {
            throw new ApiException("not login, activityId:" + activityId + "" + imdnId);
        }
        String selfUid = inputData.getString("arg_system_info_message_self_uid");
        // areEqual treats two nulls as equal, so a job stored with no uid still passes while no
        // uid is set.
        if (!Intrinsics.areEqual(selfUid, ProfileManager.getInstance().uid)) {
            throw new ApiException("login uid changed:" + inputData.getString("arg_system_info_message_self_uid") +
                    " -> " + ProfileManager.getInstance().uid + ", activityId:" + activityId + "" + imdnId);
        }
        String[] inVipTypeArray = inputData.getStringArray("arg_system_info_in_vip_types");
        if (inVipTypeArray != null) {
            // An empty array, which the enqueue side writes for a null list, means no restriction;
            // checkInVipTypes would return false for it, so the check is skipped.
            if (inVipTypeArray.length == 0) {
                inVipTypeArray = null;
            }
            if (inVipTypeArray != null) {
                List<String> inVipTypes = kotlin.collections.ArraysKt.toList(inVipTypeArray);
                if (!checkInVipTypes(inVipTypes, activityId, logTag)) {
                    throw new ApiException("inVipType check fail, activityId:" + activityId + "" + imdnId);
                }
            }
        }
        // A null imdnId fails here with NullPointerException rather than ApiException.
        return new SystemInfoTaskData(imSystemInfo, Objects.requireNonNull(imdnId), activityId);
    }

    /**
     * Builds one SystemInfoRecord from the message and inserts it in a single Realm transaction;
     * the Realm instance is closed on both the success and the failure path.
     */
    public static void postSystemInfo(ImSystemInfo imSystemInfo, String activityId) {
        io.realm.Realm realm = RealmHelper.getInstance();
        try {
            String accountId = imSystemInfo.getMtcImParametersKey().getMtcImSenderUidKey();
            // Messages without a sender uid are stored under the fixed account id "0_1".
            if (accountId == null) {
                accountId = "0_1";
            }
            String shortDisplayName = imSystemInfo.getMtcImParametersKey().getMtcImDisplayNameKey();
            String content = imSystemInfo.getMtcImInfoContentKey();
            if (content == null) {
                content = "";
            }
            String linkJson = null;
            ROLink link = createRoLink(imSystemInfo);
            if (link != null) {
                linkJson = JsonHelper.toJson(link);
            }

            // Advanced test mode stamps the record with the device clock; otherwise the
            // server-synced time is used.
            long now = AppPrefs.getBoolean("version_advanced_test_mode", false) ? System.currentTimeMillis() : ServerTimeSync.getServerTimeMillis();
            SystemInfoRecord systemInfo = new SystemInfoRecord(accountId, shortDisplayName, content, now, activityId, imSystemInfo, linkJson);
            realm.executeTransaction(r -> r.insert(systemInfo));
        } catch (Throwable e) {
            // Rethrows the original failure; closeFinally closes the Realm first and attaches any
            // close error as suppressed.
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(realm, e);
            }
        }
        // Success-path close; when something threw, the catch block has already closed the Realm.
        realm.close();
    }


    /**
     * The link fields come from the JSON in the message's info key. When that fails to parse, the
     * result is null and the record carries no link.
     */
    public static ROLink createRoLink(ImSystemInfo imSystemInfo) {
        JTRemoteImSystemInfoParameters parameters = JsonHelper.fromJsonClass(imSystemInfo.getMtcImParametersKey().getInfoKey(), JTRemoteImSystemInfoParameters.class);
        if (parameters == null) {
            return null;
        }
        ROLink link = new ROLink();
        link.setCover(parameters.getCover());
        link.setTitle(parameters.getTitle());
        link.setTitleClick(parameters.getTitleClick());
        link.setButton(parameters.getButton());
        link.setLinkType(parameters.getLinkType());
        // The parameters' linkUrl becomes the link that handleLink opens.
        link.setLink(parameters.getLinkUrl());
        link.setLinkInfo(parameters.getLinkInfo());
        return link;
    }

    /**
     * A null or empty link does nothing, and not even the click is recorded. Otherwise the click
     * is recorded first, then the link type picks the target. "web" with a leading slash is an
     * in-app route and other "web" links open BridgeWebViewActivity. "browser" hands the URI to an
     * ACTION_VIEW intent and "velvatro" goes to VelvaTroManager. Any other type is ignored once
     * the click is recorded.
     */
    public static void handleLink(Context context, ROLink link, CallLog callLog) {
        String linkStr = link.getLink();
        if (linkStr != null && linkStr.length() <= 0) {
            linkStr = null;
        }
        if (linkStr == null) {
            return;
        }
        // The click session's params later supply the "from" value for web links.
        SysMsgSession systemInfo = SysMsgTracker.onSysMsgClick(callLog);
        if (Intrinsics.areEqual(link.getLinkType(), "web")) {
            JTVipDiscountPlanInfo data;
            // Only the two discount paths are known routes; any other path, or linkInfo that does
            // not parse as a plan, ends in the service-busy toast.
            if (StringsKt.startsWith(linkStr, "/", false)) {
                if (Intrinsics.areEqual(link.getLink(), "/app/discount/planA")) {
                    data = JsonHelper.fromJsonClass(link.getLinkInfo(), JTVipDiscountPlanInfo.class);
                    if (data != null) {
                        // Plan A opens the discount screen with type 1, plan B with type 2.
                        startDiscountPlan(context, data, 1);
                        return;
                    }
                } else if (Intrinsics.areEqual(link.getLink(), "/app/discount/planB")) {
                    data = JsonHelper.fromJsonClass(link.getLinkInfo(), JTVipDiscountPlanInfo.class);
                    if (data != null) {
                        startDiscountPlan(context, data, 2);
                        return;
                    }
                }
                com.hjq.toast.ToastUtils.show(context.getString(R.string.com_toast_err_service_busy));
                return;
            }
            // (WebUrlHelper.buildUrl, lost: in no source; the link is opened as the message gives it.)
            String requestUrl = linkStr;

            // Empty values from the click params fall back to the defaults
            String from = "";
            String scene = "marketingLink";
            String requestId = null;
            if (systemInfo != null) {
                JSONObject params = systemInfo.params;
                if (params != null) {
                    String fromValue = params.optString("from");
                    if (fromValue != null && fromValue.length() > 0) {
                        from = fromValue;
                    }
                    String sceneValue = params.optString("scene");
                    if (sceneValue != null && sceneValue.length() > 0) {
                        scene = sceneValue;
                    }
                }
                requestId = systemInfo.traceId;
            }
            // WebLauncher.open (lost), written from its site: the app's web page for the link, from the
            // click's "from"; the scene and request id have no place in BridgeWebViewActivity's launch.
            com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity.launch(context, requestUrl, null, from);
        } else if (Intrinsics.areEqual(link.getLinkType(), "browser")) {
            com.zenrimex.cyvabex.utils.ThirdPartAppUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(linkStr)));
        } else if (Intrinsics.areEqual(link.getLinkType(), "velvatro")) {
            VelvaTroManager.loadUrl(context, linkStr);
        }
    }

    // Body lost (DiscountPlanLauncher exists in no form), written from its site and the screen it opens:
    // JTVipDiscountPlanSupportActivity reads the plan as JSON and the type (2 is the B variant).
    private static void startDiscountPlan(Context context, JTVipDiscountPlanInfo data, int type) {
        Intent intent = new Intent(context, com.zenrimex.cyvabex.vip.ui.activity.JTVipDiscountPlanSupportActivity.class)
                .putExtra("arg_discount_plan_info", JsonHelper.toJson(data))
                .putExtra("arg_discount_plan_type", type);
        com.zenrimex.cyvabex.utils.ThirdPartAppUtils.startActivity(context, intent);
    }
}
