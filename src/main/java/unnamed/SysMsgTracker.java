/*
 * Tracks system-message call log entries through received, shown and clicked stages, sending one
 * log per stage with the message's scene, any extra object and, for shown and clicked, a trace ID.
 * Sessions sit in a static map keyed by the log's uid. reportShown creates a session on first
 * display, or gives an existing one a new random trace ID and a zero retry count. onSysMsgClick
 * reads that session and counts clicks, so a click logs nothing and returns null unless
 * reportShown already stored a session for that uid. linkToJson builds scene and extra from the
 * link's traceData query parameter, filling gaps from the link's parsed plan info.
 */
package unnamed;

import android.net.Uri;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SysMsgTracker {
    /**
     * Raw map from log uid to SysMsgSession, kept in insertion order; reportShown is the only
     * writer here, and nothing in this class removes entries.
     */
    public static final LinkedHashMap sessions = new LinkedHashMap<>();

    /**
     * Logs a click with the session's scene, trace ID and retry count, then returns the session.
     * Returns null, logging nothing, when the log is not a system message or its uid has no
     * session yet.
     */
    public static final SysMsgSession onSysMsgClick(CallLog log) {
        if (log.isSystemMessage()) {
            SysMsgSession session = (SysMsgSession) SysMsgTracker.sessions.get(log.getUid());
            if (session != null) {
                JSONObject params = session.params;
                String scene;
                // With no params on the session, the scene is reported as "unknown".
                if (params == null || (scene = params.optString("scene")) == null) {
                    scene = "unknown";
                }
                Pair scenePair = new Pair("scene", scene);
                String traceId = session.traceId;
                Pair traceIdPair = new Pair("traceId", traceId);
                Integer retryCount = session.retryCount;
                // Mutable so the optional "extra" object can be added only when present.
                Map map = MapsKt.mutableMapOf(scenePair, traceIdPair, new Pair("retry", retryCount));
                if (params != null) {
                    JSONObject extra = params.optJSONObject("extra");
                    if (extra != null) {
                        map.put("extra", extra);
                    }
                }
                LogUploader.sendLog(8, "sysMsgClick", map);
                // Bumped after sending, so the logged value counts earlier clicks since
                // reportShown last reset it: the first click after a display reports 0, a second
                // one 1.
                session.retryCount++;
                return session;
            }
        }
        return null;
    }

    /**
     * 收到系统消息时回调
     */
    public static void reportReceived(CallLog log, boolean isRepeat) {
        // Keeps no session: scene and extra are derived fresh from the log's own link on every
        // call, and repeats are flagged as "1" or "0".
        if (!log.isSystemMessage()) {
            return;
        }
        ROLink link = log.getLink();
        JSONObject object;
        if (link != null) {
            object = linkToJson(link);
        } else {
            object = null;
        }
        String scene;
        if (object == null || (scene = object.optString("scene")) == null) {
            scene = "unknown";
        }
        Pair scenePair = new Pair("scene", scene);
        String repeat = isRepeat ? "1" : "0";
        Map map = MapsKt.mutableMapOf(scenePair, new Pair("isRepeat", repeat));
        if (object != null) {
            JSONObject extra = object.optJSONObject("extra");
            if (extra != null) {
                map.put("extra", extra);
            }
        }
        LogUploader.sendLog(12, "sysMsgReceived", map);
    }

    /**
     * 收到系统消息并展示到UI时回调
     */
    public static void reportShown(CallLog log, ROLink link) throws JSONException {
        // For a known uid the session is reused but starts a new trace: a fresh UUID, retry count
        // 0, and the params' traceId overwritten so later clicks log the same ID. An unknown uid
        // gets a session built from the link argument, not from log.getLink().
        if (!log.isSystemMessage()) {
            return;
        }
        String uid = log.getUid();
        LinkedHashMap sessionMap = SysMsgTracker.sessions;
        SysMsgSession session = (SysMsgSession) sessionMap.get(uid);
        if (session != null) {
            String traceId = session.traceId = UUID.randomUUID().toString();
            session.retryCount = 0;
            JSONObject params = session.params;
            if (params != null) {
                params.put("traceId", traceId);
            }
        } else {
            session = new SysMsgSession(linkToJson(link), link, log);
            sessionMap.put(log.getUid(), session);
        }
        JSONObject params = session.params;
        String scene;
        // The same "unknown" fallback applies when the session has no params.
        if (params == null || (scene = params.optString("scene")) == null) {
            scene = "unknown";
        }
        Pair scenePair = new Pair("scene", scene);
        String traceId = session.traceId;
        Map map = MapsKt.mutableMapOf(scenePair, new Pair("traceId", traceId));
        if (params != null) {
            JSONObject extra = params.optJSONObject("extra");
            if (extra != null) {
                map.put("extra", extra);
            }
        }
        LogUploader.sendLog(8, "sysMsgShow", map);
    }

    /**
     * Returns the link's tracking JSON with keys scene and extra, or null when nothing is found.
     * With traceData present, an empty scene is filled from the plan info's scene and an empty
     * extra.campaign from its activityId. That fill replaces extra with an object holding only
     * campaign. For example, traceData {"scene":"s"} with activityId "a1" gives
     * {"scene":"s","extra":{"campaign":"a1"}}. Without traceData, the result is built from plan
     * info alone.
     */
    public static JSONObject linkToJson(ROLink link) {
        try {
            // Lazy, so link.linkInfo is parsed only when a field is missing, and at most once even
            // when both scene and campaign need it.
            Lazy planInfo = LazyKt.lazy(() -> JSONHelper.fromJson(link.linkInfo, JTVipDiscountPlanInfo.class));
            String linkText = link.getLink();
            Uri uri;
            JSONObject object;
            if (linkText != null && (uri = Uri.parse(linkText)) != null) {
                object = traceDataOf(uri);
            } else {
                object = null;
            }
            if (object != null) {
                String scene0 = object.optString("scene");
                JSONObject extra = object.optJSONObject("extra");
                String campaign;
                if (extra != null) {
                    campaign = extra.optString("campaign");
                } else {
                    campaign = null;
                }
                // Empty and null scenes both count as missing.
                if (scene0 == null || scene0.length() == 0) {
                    JTVipDiscountPlanInfo value = (JTVipDiscountPlanInfo) planInfo.getValue();
                    if (value != null) {
                        String scene = value.getScene();
                        if (scene != null) {
                            // An empty plan-info scene is treated like none, so it is never
                            // written.
                            if (scene.length() <= 0) {
                                scene = null;
                            }
                            if (scene != null) {
                                object.put("scene", scene);
                            }
                        }
                    }
                }
                if (campaign == null || campaign.length() == 0) {
                    JTVipDiscountPlanInfo value = (JTVipDiscountPlanInfo) planInfo.getValue();
                    if (value != null) {
                        String activityId = value.getActivityId();
                        if (activityId != null) {
                            if (activityId.length() <= 0) {
                                activityId = null;
                            }
                            if (activityId != null) {
                                object.put("extra", new JSONObject().put("campaign", activityId));
                            }
                        }
                    }
                }
                // An object with no keys is returned as null, the same as no data.
                if (object.length() > 0) {
                    return object;
                }
            } else {
                // No usable traceData: every key must come from plan info.
                JTVipDiscountPlanInfo value = (JTVipDiscountPlanInfo) planInfo.getValue();
                if (value != null) {
                    JSONObject result = new JSONObject();
                    String scene = value.getScene();
                    if (scene != null) {
                        if (scene.length() <= 0) {
                            scene = null;
                        }
                        if (scene != null) {
                            result.put("scene", scene);
                        }
                    }
                    String activityId = value.getActivityId();
                    // An empty activityId is dropped, so extra is added only for a non-empty
                    // campaign.
                    if (activityId != null && activityId.length() <= 0) {
                        activityId = null;
                    }
                    if (activityId != null) {
                        result.put("extra", new JSONObject().put("campaign", activityId));
                    }
                    if (result.length() > 0) {
                        return result;
                    }
                }
            }
            // Reached when plan info is absent or supplies neither scene nor activityId.
            return null;
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException from put, leaves unchanged. The throw
            // keyword only satisfies the compiler, since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /** The link's tracking params: the JSON of its traceData query parameter (null when absent or empty). */
    private static JSONObject traceDataOf(Uri uri) {
        // getQueryParameter returns null when the parameter is absent.
        String traceData = uri.getQueryParameter("traceData");
        if (traceData == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(traceData);
            // Empty or unparseable JSON yields null, which sends linkToJson down its
            // plan-info-only branch.
            return data.length() > 0 ? data : null;
        } catch (JSONException e) {
            return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the caller need not declare it.
        throw (T) thrown;
    }
}
