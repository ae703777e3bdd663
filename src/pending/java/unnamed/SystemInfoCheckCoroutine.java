/*
 * Reads the "systemInfos" config and parses it into a list of remote system-info entries. For each
 * entry it runs a chain of checks against the captured login figures: check time, stored handled
 * activity ids, VIP types, excluded and required ids, expiry, active days and day ranges. Each
 * entry that passes has its messages scheduled as background work, each after its own delay plus
 * any wait until the begin time. The ids kept in ProfileManager are the one state shared across
 * runs; each entry reads them and writes back before its remaining checks.
 */
package unnamed;

import android.app.Application;

import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfo;
import com.zenrimex.cyvabex.im.JTRemoteImSystemInfoParameters;
import com.zenrimex.cyvabex.im.JTRemoteImSystemTriggerInfo;
import com.zenrimex.cyvabex.im.JTSystemInfoHelper$loadSystemInfoConfigs$1;
import com.zenrimex.cyvabex.im.JTSystemInfoPlanMessageWorker;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * A two-argument coroutine lambda that carries the check inputs, so they can be used again when a
 * fresh instance is built in create.
 */
public final class SystemInfoCheckCoroutine extends ArityLambda implements Combiner {
    /**
     * Set only by create, to the scope object handed to it; invokeSuspend reads it back as a
     * ScopeHandle.
     */
    public Object scope;
    /**
     * Compared for equality with each trigger's checkTime; only entries with the same string are
     * processed.
     */
    public final String $checkTime;
    /**
     * Current time in millis, used for expiry, begin offset, end time and linkInfo endTime
     * arithmetic.
     */
    public final long $currentTime;
    public final long $lastLoginTime;
    /**
     * These three holders are read through their element field, once for the log line and once for
     * the checks of each entry.
     */
    public final ArrayListSupplier $consecutiveDays;
    public final ArrayListSupplier $activeDays;
    public final ArrayListSupplier $inactiveDays;

    public SystemInfoCheckCoroutine(String checkTime, long currentTime, long lastLoginTime, ArrayListSupplier consecutiveDays, ArrayListSupplier activeDays, ArrayListSupplier inactiveDays, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.$checkTime = checkTime;
        this.$currentTime = currentTime;
        this.$lastLoginTime = lastLoginTime;
        this.$consecutiveDays = consecutiveDays;
        this.$activeDays = activeDays;
        this.$inactiveDays = inactiveDays;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same captured values, so each launch gets its own scope
        // field.
        SystemInfoCheckCoroutine systemInfoCheckCoroutine = new SystemInfoCheckCoroutine(this.$checkTime, this.$currentTime, this.$lastLoginTime, this.$consecutiveDays, this.$activeDays, this.$inactiveDays, continuation);
        systemInfoCheckCoroutine.scope = obj;
        return systemInfoCheckCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a ScopeHandle or the cast throws.
        SystemInfoCheckCoroutine systemInfoCheckCoroutine = (SystemInfoCheckCoroutine) create((ScopeHandle) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends here, so its result is ignored and Unit is returned
        // directly.
        systemInfoCheckCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ScopeHandle coroutineScope = (ScopeHandle) this.scope;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure, before any config is read.
        ResultUtils.throwOnFailure(result);
        String configKey = ConfigKeys.key("systemInfos");
        // The reader's result is used with length() right away, so this code expects a non-null
        // string.
        String systemInfosJson = ((DefaultConfigReader) ConfigReaders.current).readString(configKey);
        // An empty config string is treated like a missing one, so both reach the parse-fail log
        // below.
        if (systemInfosJson.length() == 0) {
            systemInfosJson = null;
        }
        List systemInfoConfigs;
        if (systemInfosJson != null) {
            try {
                // Any exception while parsing is caught and turns into null, which leads to the
                // parse-fail log at the end rather than a thrown error.
                systemInfoConfigs = (List) JsonHelper.fromJsonType(systemInfosJson, new JTSystemInfoHelper$loadSystemInfoConfigs$1().type);
            } catch (Throwable e) {
                systemInfoConfigs = null;
            }
        } else {
            systemInfoConfigs = null;
        }
        if (systemInfoConfigs != null) {
            infos:
            for (JTRemoteImSystemInfo jTRemoteImSystemInfo : (List<JTRemoteImSystemInfo>) systemInfoConfigs) {
                String activityId = jTRemoteImSystemInfo.getTrigger().getActivityId();
                // All inputs are logged for every entry before any check runs, so each entry
                // leaves one log line even when it is skipped.
                StringBuilder handleLog = new StringBuilder("handleSystemInfo(" + activityId + "), checkTime:" + this.$checkTime + ", currentTime:" + this.$currentTime + ", lastLoginTime:" + this.$lastLoginTime + ", consecutiveLoginDays:" + this.$consecutiveDays.element + ", activeDays:" + this.$activeDays.element + ", inactiveDays:");
                LogHelper.appendAndLog(handleLog, "JTLoginSysMsgHelper", this.$inactiveDays.element, 3);
                // Local copies of the counts are used by the day checks below.
                int consecutiveDays = this.$consecutiveDays.element;
                int activeDays = this.$activeDays.element;
                int inactiveDays = this.$inactiveDays.element;
                JTRemoteImSystemTriggerInfo trigger = jTRemoteImSystemInfo.getTrigger();
                String triggerActivityId = trigger.getActivityId();
                // Entries whose checkTime differs from this run are skipped before the activity is
                // recorded, so they stay eligible for a later check.
                if (!this.$checkTime.equals(trigger.getCheckTime())) {
                    CyvaBexLog.log("JTLoginSysMsgHelper", "checkTime check fail(" + triggerActivityId + "), " + this.$checkTime + " not match " + trigger.getCheckTime());
                    continue;
                }
                // Record the activity as handled so it is only processed once
                List<String> handledActivityIds = ProfileManager.getInstance().getHandledActivityIds();
                if (handledActivityIds != null) {
                    if (handledActivityIds.contains(triggerActivityId)) {
                        CyvaBexLog.log("JTLoginSysMsgHelper", "activityId duplicated(" + triggerActivityId + "), handledActivityIds:" + handledActivityIds);
                        continue;
                    }
                    ProfileManager profileManager = ProfileManager.getInstance();
                    // The id is stored under processedSystemInfoActivityIds before the VIP, id,
                    // time and day checks. An entry that fails one of those checks is therefore
                    // still stored.
                    ArrayList<String> arrayList = new ArrayList<>(handledActivityIds);
                    arrayList.add(triggerActivityId);
                    // The list always holds the new id, so this empty branch does not run here.
                    if (arrayList.isEmpty()) {
                        profileManager.putString("", "processedSystemInfoActivityIds");
                    } else {
                        profileManager.putString(JsonHelper.toJson(arrayList), "processedSystemInfoActivityIds");
                    }
                } else {
                    ProfileManager profileManager = ProfileManager.getInstance();
                    // When nothing was stored yet, a one-element list holding this entry's id is
                    // written.
                    List<String> singletonList = CollectionsKt.listOf(trigger.getActivityId());
                    if (singletonList.isEmpty()) {
                        profileManager.putString("", "processedSystemInfoActivityIds");
                    } else {
                        profileManager.putString(JsonHelper.toJson(singletonList), "processedSystemInfoActivityIds");
                    }
                }
                List<String> inVipTypes = trigger.getInVipTypes();
                // A null inVipTypes skips the VIP check. Otherwise the helper decides, and false
                // drops the entry.
                if (inVipTypes != null && !VipSystemInfoHelper.checkInVipTypes(inVipTypes, triggerActivityId, "JTLoginSysMsgHelper")) {
                    continue;
                }
                List<String> exActivityIds = trigger.getExActivityIds();
                if (exActivityIds != null) {
                    for (String exActivityId : exActivityIds) {
                        // handledActivityIds is the list read before this id was added, so the
                        // entry's own id cannot exclude itself.
                        if (handledActivityIds != null && handledActivityIds.contains(exActivityId)) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "exActivityIds check fail(" + triggerActivityId + "), exActivityIds:" + trigger.getExActivityIds() + ", handledActivityIds:" + handledActivityIds);
                            continue infos;
                        }
                    }
                }
                List<String> inActivityIds = trigger.getInActivityIds();
                if (inActivityIds != null) {
                    for (String inActivityId : inActivityIds) {
                        // When no ids were handled yet, the list is null and no required id can
                        // be present.
                        if (handledActivityIds == null || !handledActivityIds.contains(inActivityId)) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "inActivityIds check fail(" + triggerActivityId + "), inActivityIds:" + trigger.getInActivityIds() + ", handledActivityIds:" + handledActivityIds);
                            continue infos;
                        }
                    }
                }
                Long expireTime = trigger.getExpireTime();
                if (expireTime != null) {
                    long expireSeconds = expireTime.longValue();
                    // expireTime is in seconds while currentTime is in millis, hence the *1000.
                    if (this.$currentTime > expireSeconds * 1000L) {
                        CyvaBexLog.log("JTLoginSysMsgHelper", "expireTime check fail(" + triggerActivityId + "), over expireTime:" + expireSeconds + ", currentTime:" + this.$currentTime);
                        continue;
                    }
                }
                Number requiredActiveDays = trigger.getActiveDays();
                if (requiredActiveDays != null) {
                    int intValue = requiredActiveDays.intValue();
                    // A negative count is treated as unknown and fails the check; otherwise
                    // activeDays acts as an upper bound.
                    if (activeDays < 0) {
                        CyvaBexLog.log("JTLoginSysMsgHelper", "activeDays check fail(" + triggerActivityId + "), require activeDays:" + intValue + ", invalid activeDays:" + activeDays);
                        continue;
                    }
                    // Example: with a required 3, activeDays 3 passes and 5 fails.
                    if (activeDays > intValue) {
                        CyvaBexLog.log("JTLoginSysMsgHelper", "activeDays check fail(" + triggerActivityId + "), " + activeDays + " is larger than " + intValue);
                        continue;
                    }
                }
                List<Integer> consecutiveActiveDaysRange = trigger.getConsecutiveActiveDaysRange();
                if (consecutiveActiveDaysRange != null) {
                    // An empty range means no limit; one value is a minimum, and two or more
                    // values give an inclusive [min, max] using the first two.
                    List<Integer> list = consecutiveActiveDaysRange.isEmpty() ? null : consecutiveActiveDaysRange;
                    if (list != null) {
                        // Example: range [3] rejects 2 consecutive days. Range [3, 7] rejects 8
                        // and accepts 5. Elements after the second are ignored.
                        if (list.size() == 1 && consecutiveDays < list.get(0).intValue()) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "consecutiveActiveDaysRange check fail(" + triggerActivityId + "), less than consecutiveActiveDaysRange:" + list + ", consecutiveActiveDays:" + consecutiveDays);
                            continue;
                        }
                        if (list.size() > 1 && (consecutiveDays < list.get(0).intValue() || consecutiveDays > list.get(1).intValue())) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "consecutiveActiveDaysRange check fail(" + triggerActivityId + "), out of consecutiveActiveDaysRange:" + list + ", consecutiveActiveDays:" + consecutiveDays);
                            continue;
                        }
                    }
                }
                List<Integer> inactiveDaysRange = trigger.getInactiveDaysRange();
                if (inactiveDaysRange != null) {
                    // Same range rules as the consecutive-days range, applied to inactiveDays.
                    List<Integer> list2 = inactiveDaysRange.isEmpty() ? null : inactiveDaysRange;
                    if (list2 != null) {
                        // Here a negative count fails only when a non-empty range is set; with no
                        // range it passes.
                        if (inactiveDays < 0) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "inactiveDaysRange check fail(" + triggerActivityId + "), inactiveDaysRange:" + list2 + ", invalid inactiveDays:" + inactiveDays);
                            continue;
                        }
                        if (list2.size() == 1 && inactiveDays < list2.get(0).intValue()) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "inactiveDaysRange check fail(" + triggerActivityId + "), less than inactiveDaysRange:" + list2 + ", inactiveDays:" + inactiveDays);
                            continue;
                        }
                        if (list2.size() > 1 && (inactiveDays < list2.get(0).intValue() || inactiveDays > list2.get(1).intValue())) {
                            CyvaBexLog.log("JTLoginSysMsgHelper", "inactiveDaysRange check fail(" + triggerActivityId + "), out of inactiveDaysRange:" + list2 + ", inactiveDays:" + inactiveDays);
                            continue;
                        }
                    }
                }
                Long endTime = trigger.getEndTime();
                // A missing endTime means no deadline.
                long endMillis = endTime != null ? endTime.longValue() * 1000L : Long.MAX_VALUE;
                // Delay until the begin time when it lies in the future
                long delayOffset = (trigger.getBeginTime() == null || trigger.getBeginTime() * 1000L < this.$currentTime) ? 0L : trigger.getBeginTime() * 1000L - this.$currentTime;
                Long minDelay = null;
                // Finds the smallest delay among the messages, used below for the link end time
                // when there is no beginTime; it stays null if no parameters parse.
                for (ImSystemInfo imSystemInfo : jTRemoteImSystemInfo.getImInfos()) {
                    JTRemoteImSystemInfoParameters jTRemoteImSystemInfoParameters = (JTRemoteImSystemInfoParameters) JsonHelper.fromJsonClass(imSystemInfo.getMtcImParametersKey().getInfoKey(), JTRemoteImSystemInfoParameters.class);
                    if (jTRemoteImSystemInfoParameters != null) {
                        long delayMins = jTRemoteImSystemInfoParameters.getDelayMins();
                        // Example: delayMins 5 gives 300,000 ms. Messages whose parameters do not
                        // parse are left out of the minimum here, though the next loop still
                        // handles them with a zero delay.
                        minDelay = Math.min(minDelay != null ? minDelay.longValue() : Long.MAX_VALUE, delayMins * 60000L);
                    }
                }
                for (ImSystemInfo imSystemInfo : jTRemoteImSystemInfo.getImInfos()) {
                    JTRemoteImSystemInfoParameters jTRemoteImSystemInfoParameters2 = (JTRemoteImSystemInfoParameters) JsonHelper.fromJsonClass(imSystemInfo.getMtcImParametersKey().getInfoKey(), JTRemoteImSystemInfoParameters.class);
                    // Parameters are parsed again for each message. If they fail to parse, the
                    // delay is 0 rather than the message being dropped.
                    long delayMins2 = jTRemoteImSystemInfoParameters2 != null ? jTRemoteImSystemInfoParameters2.getDelayMins() : 0L;
                    long delay = delayMins2 * 60000L;
                    // Each message is sent only if its scheduled moment, now plus its delay and
                    // the begin offset, is before endTime.
                    if (this.$currentTime + delay + delayOffset < endMillis) {
                        Long beginTime = trigger.getBeginTime();
                        // Used only for the linkInfo endTime below, where it takes priority over
                        // current time plus minDelay.
                        Long beginMillis = beginTime != null ? Long.valueOf(beginTime.longValue() * 1000L) : null;
                        String mtcImParametersKey = imSystemInfo.getMtcImParametersKey().getInfoKey();
                        // Fill in the link end time from its timing days when none is set
                        if (mtcImParametersKey != null) {
                            // JSON errors at either level are swallowed. The parameters stay
                            // unchanged and the message is still scheduled.
                            try {
                                JSONObject jSONObject = new JSONObject(mtcImParametersKey);
                                String optString = jSONObject.optString("linkInfo");
                                if (optString.length() == 0) {
                                    optString = null;
                                }
                                if (optString != null) {
                                    try {
                                        JSONObject jSONObject2 = new JSONObject(optString);
                                        // Example: timingDays 3 and beginTime 1000 s give endTime
                                        // (1000000 + 259200000) / 1000 = 260200 s.
                                        if (!jSONObject2.has("endTime") && jSONObject2.optInt("timingDays") > 0) {
                                            long timingMillis = jSONObject2.optInt("timingDays") * 86400000L;
                                            // Example without beginTime: currentTime 1,000,000,
                                            // minDelay 300,000 and timingDays 1 give (1,000,000 +
                                            // 300,000 + 86,400,000) / 1000 = 87,700 s.
                                            jSONObject2.put("endTime", beginMillis != null ? (beginMillis.longValue() + timingMillis) / 1000L : (this.$currentTime + (minDelay != null ? minDelay.longValue() : 0L) + timingMillis) / 1000L);
                                            jSONObject.put("linkInfo", jSONObject2.toString());
                                            // The rewritten JSON goes back into the message's
                                            // parameters before scheduling, so the work receives
                                            // the filled-in endTime.
                                            imSystemInfo.getMtcImParametersKey().setInfoKey(jSONObject.toString());
                                        }
                                    } catch (Throwable e) {
                                    }
                                }
                            } catch (Throwable e2) {
                            }
                        }
                        // Every message is scheduled under the same work tag, together with the
                        // trigger's VIP types and activity id, for the helper to use.
                        Application application = ActivityThreadHelper.getApplication();
                        // The total delay passed on is the message delay plus the begin offset, in
                        // millis.
                        VipSystemInfoHelper.scheduleMessageWork(application, JTSystemInfoPlanMessageWorker.class, "tag_system_info_message_work_request", imSystemInfo, delay + delayOffset, trigger.getInVipTypes(), triggerActivityId, "JTLoginSysMsgHelper");
                    } else {
                        // The skip log shows the trigger times in millis next to the computed
                        // delay and offset, so the failed end-time comparison can be checked by
                        // hand.
                        StringBuilder sb = new StringBuilder("skip system info message(");
                        sb.append(triggerActivityId);
                        sb.append("), beginTime:");
                        Long beginTime = trigger.getBeginTime();
                        if (beginTime == null) {
                            beginTime = 0L;
                        }
                        // Missing times are logged as 0 so the line always has every field.
                        sb.append(beginTime.longValue() * 1000L);
                        sb.append(", endTime:");
                        Long endTime2 = trigger.getEndTime();
                        if (endTime2 == null) {
                            endTime2 = 0L;
                        }
                        sb.append(endTime2.longValue() * 1000L);
                        sb.append(", expireTime:");
                        Long expireTime2 = trigger.getExpireTime();
                        if (expireTime2 == null) {
                            expireTime2 = 0L;
                        }
                        sb.append(expireTime2.longValue() * 1000L);
                        sb.append(", currentTime:");
                        sb.append(this.$currentTime);
                        sb.append(", delayTime:");
                        sb.append(delay);
                        sb.append(", delayTimeOffset:");
                        sb.append(delayOffset);
                        CyvaBexLog.log("JTLoginSysMsgHelper", sb.toString());
                    }
                }
            }
        } else {
            // Reached when the config is missing, empty or fails to parse. No entry is processed
            // and no id is stored.
            CyvaBexLog.log("JTLoginSysMsgHelper", "checkSystemInfo fail, systemInfosJson parse fail, checkTime:" + this.$checkTime + ", currentTime:" + this.$currentTime + ", lastLoginTime:" + this.$lastLoginTime + ", consecutiveLoginDays:" + this.$consecutiveDays.element + ", activeDays:" + this.$activeDays.element + ", inactiveDays:" + this.$inactiveDays.element);
        }
        // Unit is returned on both paths, and nothing here suspends.
        return Unit.INSTANCE;
    }
}
