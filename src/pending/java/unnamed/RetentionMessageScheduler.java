/*
 * Coroutine body that picks the first remote system-message campaign whose trigger check time is
 * "payIncomplete" and that fits the given entrance and product. It then schedules that campaign's
 * delayed messages as tagged background work. invoke builds a fresh copy through create, storing
 * the scope on it, and runs invokeSuspend on that copy directly. invokeSuspend reads the campaign
 * JSON from shared config, filters candidates through a chain of trigger checks, and cancels work
 * already queued under the retention tag. It then rewrites each IM info's parameter JSON and
 * enqueues one worker per info. Each failed step logs and returns Unit.
 */
package unnamed;

import android.app.Application;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfo;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfoParameters;
import com.zenrimex.cyvabex.im.JTRemoteImSystemTriggerInfo;
import com.zenrimex.cyvabex.im.JTRetentionSysMsgWorker;
import com.zenrimex.cyvabex.im.JTSystemInfoHelper$loadSystemInfoConfigs$1;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class RetentionMessageScheduler extends Continuation4 implements Function2 {
    public Object scope;
    public final String entrance;
    public final JTIAPProductInfo productInfo;

    public RetentionMessageScheduler(String entrance, JTIAPProductInfo productInfo, Continuation continuation) {
        super(2, continuation);
        this.entrance = entrance;
        this.productInfo = productInfo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // This instance never runs its own body: create makes a new one holding the scope, and its
        // invokeSuspend runs at once. invokeSuspend returns Unit on every path, and invoke returns
        // Unit regardless.
        RetentionMessageScheduler copy = (RetentionMessageScheduler)
                create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.c(obj);

        // 解析系统消息，Json反序列化
        String key = ConfigKeys.keyFor("systemInfos");
        String systemInfosJson = ((SharedConfig) ConfigHolder.instance).getString(key);
        // An empty stored string is treated like a missing one, so both lead to the parse-failure
        // log and return.
        if (systemInfosJson.length() == 0) {
            systemInfosJson = null;
        }
        List systemInfos;
        if (systemInfosJson != null) {
            // Any Throwable from deserialization, such as malformed JSON, becomes the same null
            // list as a missing value.
            try {
                // 解析systemInfosJson（String->List<JTRemoteImSystemInfo>）
                systemInfos = (List) JsonHelper.fromJsonType(systemInfosJson,
                        new JTSystemInfoHelper$loadSystemInfoConfigs$1().b
                );
            } catch (Throwable th) {
                systemInfos = null;
            }
        } else {
            systemInfos = null;
        }
        Unit unit = Unit.INSTANCE;
        if (systemInfos == null) {
            AppLog.logMessage(
                    "JTRetentionSysMsgHelper", "onPaymentIncomplete: parse systemInfosJson " +
                            "failed"
            );
            return unit;
        }

        int noValue = AdvancedSettingsActivity.NO_VALUE;
        long currentTimeMs;
        // Trigger times below are in seconds and are multiplied by 1000 before being compared with
        // this value.
        if (DebugFlags.isEnabled("version_advanced_test_mode")) {
            currentTimeMs = System.currentTimeMillis();
        } else {
            currentTimeMs = TimeSource.currentTime();
        }

        // 支付疑似失败
        JTRemoteImSystemInfo matchInfo = null;
        // Candidates are checked in list order; the first one that passes every check is taken and
        // later ones are ignored.
        Iterator iterator = ((Iterable) systemInfos).iterator();
        candidates:
        while (iterator.hasNext()) {
            JTRemoteImSystemInfo info = (JTRemoteImSystemInfo) iterator.next();
            if (!EqualityUtil.areEqual(info.getTrigger().getCheckTime(), "payIncomplete")) {
                continue;
            }
            JTRemoteImSystemTriggerInfo trigger = info.getTrigger();
            String activityId = trigger.getActivityId();
            List<String> entrances = trigger.getEntrances();
            // A null or empty entrance list places no limit; a non-empty list must contain this
            // entrance.
            if (entrances != null) {
                Collection<String> collection = entrances;
                if (collection.isEmpty()) {
                    collection = null;
                }
                List<String> nonEmptyEntrances = (List<String>) collection;
                if (nonEmptyEntrances != null && !nonEmptyEntrances.contains(this.entrance)) {
                    AppLog.logMessage("JTRetentionSysMsgHelper",
                            StringBuilders.textBuilder("entrance check fail(", activityId, "), entrance=", this.entrance,
                                    ", entrances=").append(nonEmptyEntrances).toString());
                    continue;
                }
            }
            List<String> periods = trigger.getPeriods();
            // The product's month count is compared as text, so a period entry "12" matches
            // getMonths() == 12. A null period list rejects the campaign.
            if (periods == null || !periods.contains(String.valueOf(this.productInfo.getMonths()))) {
                int months = this.productInfo.getMonths();
                List<String> triggerPeriods = trigger.getPeriods();
                AppLog.logMessage("JTRetentionSysMsgHelper",
                        StringBuilders.intTextBuilder("periods check fail(", months, activityId, "), months=",
                                ", periods=").append(triggerPeriods).toString());
                continue;
            }
            // The trigger's vipType must equal the product type.
            if (!EqualityUtil.areEqual(trigger.getVipType(), this.productInfo.getType())) {
                String type = this.productInfo.getType();
                String vipType = trigger.getVipType();
                AppLog.logMessage("JTRetentionSysMsgHelper",
                        StringBuilders.textBuilder("vipType check fail(", activityId, "), type=", type,
                                ", vipType=").append(vipType).toString());
                continue;
            }
            // sentIds holds activity ids already sent. A campaign is skipped if its own id or any
            // exActivityIds entry is in the set, and also if any inActivityIds entry is absent, so
            // inActivityIds acts as a list of prerequisites.
            HashSet sentIds = ProfileManager.getInstance().getSentActivityIds();
            if (sentIds.contains(activityId)) {
                AppLog.logMessage("JTRetentionSysMsgHelper", "already sent(" + activityId + ")");
                continue;
            }
            List<String> exActivityIds = trigger.getExActivityIds();
            if (exActivityIds != null) {
                for (String id : exActivityIds) {
                    if (sentIds.contains(id)) {
                        AppLog.logMessage("JTRetentionSysMsgHelper", "exActivityIds check fail(" + activityId + "" + id);
                        // The labeled continue moves on to the next campaign, not the next id.
                        continue candidates;
                    }
                }
            }
            List<String> inActivityIds = trigger.getInActivityIds();
            if (inActivityIds != null) {
                for (String id : inActivityIds) {
                    if (!sentIds.contains(id)) {
                        AppLog.logMessage("JTRetentionSysMsgHelper", "inActivityIds check fail(" + activityId + "" + id);
                        continue candidates;
                    }
                }
            }
            // A null expireTime or endTime skips that check. A value of 90 seconds, for example,
            // is compared as 90000.
            Number expireTime = trigger.getExpireTime();
            if (expireTime != null && currentTimeMs > expireTime.longValue() * 1000L) {
                AppLog.logMessage("JTRetentionSysMsgHelper", "expireTime check fail(" + activityId + ")");
                continue;
            }
            Number endTime = trigger.getEndTime();
            if (endTime != null && currentTimeMs > endTime.longValue() * 1000L) {
                AppLog.logMessage("JTRetentionSysMsgHelper", "endTime check fail(" + activityId + ")");
                continue;
            }
            List<String> inVipTypes = trigger.getInVipTypes();
            // A null inVipTypes list passes; otherwise checkVipTypes decides whether the campaign
            // matches.
            if (inVipTypes == null || SysMsgScheduler.checkVipTypes(inVipTypes, activityId, "JTRetentionSysMsgHelper")) {
                matchInfo = info;
                break;
            }
        }
        if (matchInfo == null) {
            AlertShower.logConcat(
                    3, "onPaymentIncomplete: no matching campaign for entrance=",
                    this.entrance, "JTRetentionSysMsgHelper"
            );
            return unit;
        }


        // 停止任何已经在等待的挽回短信
        Application application = ActivityThreadHelper.getApplication();
        // getClass acts as a null check: a null application throws NullPointerException here,
        // before any work is cancelled.
        application.getClass();
        // Cancelling once before the loop, rather than inside it, keeps the messages this loop
        // enqueues under the same tag.
        WorkScheduler.getInstance(application).cancelAllWorkByTag("tag_retention_message_work_request");

        // Process setup of retention message details
        for (ImSystemInfo info1 : matchInfo.getImInfos()) {

            // Each IM info of the matched campaign leads to one enqueued worker.
            String infoKey = info1.getMtcImParametersKey().getInfoKey();

            ImSystemInfo info2;
            // A null info key leaves the info unchanged.
            if (infoKey == null) {
                info2 = null;
            } else {
                // The info key is a JSON object whose optional linkInfo value is itself a JSON
                // string. That inner object gets sysMsgType "retention" and the serialized
                // product, then is written back as a string. Example: {"linkInfo":""} becomes
                // {"linkInfo":"{\"sysMsgType\":\"retention\",\"productInfo\":{...}}"}.
                try {
                    // info2 is the same object as info1, so setInfoKey below updates info1 in
                    // place.
                    info2 = info1;
                    JSONObject jsonObject = new JSONObject(infoKey);
                    String optString = jsonObject.optString("linkInfo");
                    if (optString.length() == 0) {
                        optString = null;
                    }
                    // Build JSON data
                    JSONObject jsonObject2;
                    if (optString != null) {
                        jsonObject2 = new JSONObject(optString);
                    } else {
                        jsonObject2 = new JSONObject();
                    }
                    jsonObject2.put("sysMsgType", "retention");
                    jsonObject2.put(
                            "productInfo",
                            new JSONObject(JsonHelper.toJson(productInfo))
                    );

                    jsonObject.put("linkInfo", jsonObject2.toString());
                    info2.getMtcImParametersKey().setInfoKey(jsonObject.toString());

                } catch (Throwable th2) {
                    // A parse or put failure is logged, and the info is scheduled with its key as
                    // it was.
                    AppLog.errorWithThrowable(
                            "JTRetentionSysMsgHelper", "updateRetentionImInfo failed", th2
                    );
                    info2 = null;
                }
            }
            if (info2 != null) {
                info1 = info2;
            }

            // The delay is read from the info key JSON, including any linkInfo rewrite made above.
            JTRemoteImSystemInfoParameters parameters = (JTRemoteImSystemInfoParameters) JsonHelper.fromJsonClass(
                    info1.getMtcImParametersKey().getInfoKey(),
                    JTRemoteImSystemInfoParameters.class
            );

            // When the parameters parse to null, the delay defaults to 120 minutes. The call below
            // converts minutes to milliseconds as a long: 120 gives 7,200,000.
            long delayMins;
            if (parameters == null) {
                delayMins = 120L;
            } else {
                delayMins = parameters.getDelayMins();
            }

            Application app = ActivityThreadHelper.getApplication();
            app.getClass();
            // Schedule the message to be sent.
            SysMsgScheduler.enqueueMessageTask2(
                    app, JTRetentionSysMsgWorker.class, "tag_retention_message_work_request",
                    info1, delayMins * 60 * 1000, matchInfo.getTrigger().getInVipTypes(),
                    matchInfo.getTrigger().getActivityId(), "JTRetentionSysMsgHelper"
            );
            AppLog.printLog(
                    3,
                    "JTRetentionSysMsgHelper",
                    StringBuilders.longTextBuilder(delayMins,
                            "onPaymentIncomplete: scheduled retention msg, activityId=",
                            matchInfo.getTrigger().getActivityId(), ", delayMins=")
                            .append(", entrance=").append(this.entrance).toString()
            );
        }
        return unit;
    }

    /**
     * Each new instance gets the same entrance and product plus the scope object, so every invoke
     * starts from fresh state.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RetentionMessageScheduler retentionMessageScheduler = new RetentionMessageScheduler(
                this.entrance,
                this.productInfo, continuation
        );
        retentionMessageScheduler.scope = obj;
        return retentionMessageScheduler;
    }
}
