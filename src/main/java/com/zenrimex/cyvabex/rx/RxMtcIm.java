package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;

import com.cyvabex.cloud.lemon.MtcIm;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityThreadHelper;

/**
 * The engine's message requests (MtcIm) as Observables, and the bodies a chat entry travels with.
 * A send emits the message id the engine gave it (MtcImMsgIdKey of MtcImSend...OkNotification) and
 * fails with the MtcImReasonKey of MtcImSend...DidFailNotification.
 */
public class RxMtcIm {

    /**
     * The name must match the engine's notification names. For example, "SendText" waits for
     * MtcImSendTextOkNotification and MtcImSendTextDidFailNotification.
     */
    private static Observable<String> request(String name, RxMtcRequest.Call call) {
        return RxMtcRequest.request(ActivityThreadHelper.getApplication(), "MtcIm" + name + "OkNotification",
                "MtcIm" + name + "DidFailNotification", "MtcImReasonKey", call);
    }

    public static Observable<Integer> Mtc_ImSendText(String to, String text, String userData) {
        // This is -1 when the success JSON lacks MtcImMsgIdKey. An empty info string makes new
        // JSONObject throw, so the stream fails.
        return request("SendText", cookie -> MtcIm.Mtc_ImSendText(cookie, to, text, userData))
                .map(info -> new JSONObject(info).optInt("MtcImMsgIdKey", -1));
    }

    public static Observable<Integer> Mtc_ImSendInfo(String to, String type, String content, String userData) {
        return request("SendInfo", cookie -> MtcIm.Mtc_ImSendInfo(cookie, to, type, content, userData))
                .map(info -> new JSONObject(info).optInt("MtcImMsgIdKey", -1));
    }

    /** Tells the sender that this user has read its messages up to msgId. */
    public static Observable<Boolean> Mtc_ImMarkRead(String uid, int msgId) {
        return request("MarkRead", cookie -> MtcIm.Mtc_ImMarkRead(cookie, uid, msgId)).map(info -> true);
    }

    /**
     * The body of a chat entry as it is sent: a file's url without this device's paths, a link at
     * its final address, a location's four fields, the recalled message's ids; other types their
     * content (an empty one as a space).
     */
    public static String getCallLogContent(CallLog log) throws JSONException {
        switch (log.getType()) {
            case "Photo":
            case "Movie":
            case "Voice":
            case "File": {
                ROFileUrl fileUrl = log.realmGet$fileUrl();
                // Without a fileUrl, the stored content is sent as it is.
                if (fileUrl == null) {
                    return log.getContent();
                }
                // Round-trips through JSON to work on a separate object, so clearing the local
                // paths below leaves the stored fileUrl as it was.
                ROFileUrl sent = JSONHelper.fromJson(JSONHelper.toJson(fileUrl), ROFileUrl.class);
                sent.setFilePath(null);
                sent.setPreviewFilePath(null);
                sent.setLocalUriString(null);
                return JSONHelper.toJson(sent);
            }
            case "Link": {
                JSONObject json = new JSONObject(log.getContent());
                String link = json.optString("toLink");
                // A missing or empty toLink leaves the JSON unchanged, including its "link".
                if (!TextUtils.isEmpty(link)) {
                    json.put("link", link);
                    json.remove("toLink");
                }
                return json.toString();
            }
            case "Location": {
                // Only these four fields go out. A missing latitude or longitude gives NaN, which
                // put rejects with JSONException.
                JSONObject old = new JSONObject(log.getContent());
                JSONObject json = new JSONObject();
                json.put("latitude", old.optDouble("latitude"));
                json.put("longitude", old.optDouble("longitude"));
                json.put("name", old.optString("name"));
                json.put("address", old.optString("address"));
                return json.toString();
            }
            case "Recall":
                return new JSONObject().put("MtcImImdnIdKey", log.getImdnId()).put("MtcImMsgIdKey", log.getMsgId()).toString();
            default:
                // Null or empty content is sent as a single space, so the body is never empty.
                return TextUtils.isEmpty(log.getContent()) ? " " : log.getContent();
        }
    }
}
