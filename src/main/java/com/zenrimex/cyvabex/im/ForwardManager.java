/*
 * Forwards chat messages to other people. forward sends one CallLog to each person by choosing a
 * per-type helper, and each helper builds a fresh outgoing CallLog from the original's content and
 * passes it to MtcUserManager. Mention and call messages are turned into plain Text first.
 * forwardChats instead packs several logs into one ChatHistory JSON, mapping each type to a text
 * or info entry and stripping local paths and reply data, then sends that same string to every
 * person. Messages from a system uid are also reported to ImTracker after forwarding.
 */
package com.zenrimex.cyvabex.im;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxMtcIm;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForwardManager {
    public static void forward(List<Person> persons, CallLog log) {
        for (Person person : persons) {
            // The type decides the helper, so a new message type must be listed here or under the
            // Text. prefix to be forwarded at all.
            switch (log.getType()) {
                case "Text":
                case "At":
                case "AtAll":
                case "AtSelf":
                case "Gif":
                case "Doodle":
                case "ConfSchedule":
                case "GroupShare":
                case "Sticker":
                case "MinCall":
                case "AudioCall":
                case "VideoCall":
                    forwardText(person, log);
                    break;
                case "Photo":
                    forwardImage(person, log);
                    break;
                case "Link":
                    forwardLink(person, log);
                    break;
                case "Voice":
                    forwardVoice(person, log);
                    break;
                case "Movie":
                    forwardVideo(person, log);
                    break;
                case "Location":
                    forwardLocation(person, log);
                    break;
                case "NameCard":
                    forwardNameCard(person, log);
                    break;
                case "ChatHistory":
                    forwardChatHistory(person, log);
                    break;
                default:
                    // Types starting with Text. go out as text; any other unlisted type is skipped
                    // for every person without an error.
                    if (log.getType().startsWith("Text.")) {
                        forwardText(person, log);
                    }
                    break;
            }
        }
        // Runs once per call after the loop, not per person, and also when persons is empty.
        if (MtcExtUtils.isSystemUid(log.getUid())) {
            ImTracker.systemMsgForward(log);
        }
    }

    public static void forwardText(Person person, CallLog log) {
        String content = log.getContent();
        String type = log.getType();
        String userData = log.getUserData();
        // Only mention and call types are rewritten; all others, such as Gif or Doodle, keep their
        // original type and userData.
        switch (log.getType()) {
            case "At":
            case "AtAll":
            case "AtSelf":
                // Mentions go out as plain Text with userData dropped, e.g. an AtAll log with
                // content hi becomes type Text, content hi and no userData.
                type = "Text";
                userData = null;
                break;
            case "MinCall":
            case "VideoCall":
            case "AudioCall":
                // Label picked from the call type: MinCall, then VideoCall, and anything else here
                // (AudioCall) gets the voice call label.
                String callString = "MinCall".equals(log.getType()) ? JApplication.instance.getString(R.string.CyvaBex_to_Phone)
                        : "VideoCall".equals(log.getType()) ? JApplication.instance.getString(R.string.Video_call) : JApplication.instance.getString(R.string.Voice_call);
                // Content becomes the label formatted with square_brackets_format, a space, then
                // the text CallLogUtils derives from the log.
                content = JApplication.instance.getString(R.string.square_brackets_format, callString) + " " + CallLogUtils.getContent(JApplication.instance, log);
                // Call records are sent on as plain text
                type = "Text";
                userData = null;
                break;
            default:
                break;
        }
        // A new outgoing log is built for the recipient; the original log is not changed.
        CallLog newForward = CallLog.newOutCallLog(person, type, content);
        newForward.setUserData(userData);
        // Applied after userData is copied, so it works on the forwarded copy before sending.
        CallLogsKt.removeReplyTo(newForward);
        MtcUserManager.sendText(newForward);
    }

    public static void forwardImage(Person person, CallLog log) {
        // Media forwards reuse the original content through the forward-specific MtcUserManager
        // calls rather than sendText.
        MtcUserManager.forwardPhoto(CallLog.newOutCallLog(person, "Photo", log.getContent()));
    }

    public static void forwardVideo(Person person, CallLog log) {
        MtcUserManager.forwardVideo(CallLog.newOutCallLog(person, "Movie", log.getContent()));
    }

    public static void forwardVoice(Person person, CallLog log) {
        MtcUserManager.forwardVoice(CallLog.newOutCallLog(person, "Voice", log.getContent()));
    }

    public static void forwardNameCard(Person person, CallLog log) {
        // The name card JSON in the content is turned into a Person and rebuilt as a new name card
        // log for the recipient.
        MtcUserManager.sendImInfo(CallLogsKt.nameCardOutCallLog(person, MtcUserManager.nameCardJson2Person(log.getContent())));
    }

    public static void forwardLink(Person person, CallLog log) {
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(person, "Link", log.getContent()));
    }

    public static void forwardLocation(Person person, CallLog log) {
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(person, "Location", log.getContent()));
    }

    public static void forwardChatHistory(Person person, CallLog log) {
        MtcUserManager.sendImInfo(CallLog.newOutCallLog(person, "ChatHistory", log.getContent()));
    }

    /**
     * Throws JSONException from building entries, for instance when a Doodle log's userData is not
     * valid JSON; then nothing is sent to anyone.
     */
    public static void forwardChats(List<Person> persons, CallLog... logs) throws JSONException {
        JSONArray chatArray = new JSONArray();
        // Sorted by timestamp into a new list, oldest first; the caller's array keeps its order.
        List<CallLog> chatLog = CollectionsKt.sortedBy(Arrays.asList(logs), CallLog::getTimestamp);
        for (CallLog log : chatLog) {
            JSONObject entity = new JSONObject()
                    .put("MtcImSenderUidKey", log.getSenderUid())
                    .put("MtcImDisplayNameKey", log.getSenderName())
                    .put("MtcImTimeKey", log.getTimestamp());
            // Call logs become text entries with the same label and content format that
            // forwardText uses.
            if ("AudioCall".equals(log.getType())
                    || "VideoCall".equals(log.getType())
                    || "MinCall".equals(log.getType())
            ) {
                String callString = "MinCall".equals(log.getType()) ? JApplication.instance.getString(R.string.CyvaBex_to_Phone)
                        : "VideoCall".equals(log.getType()) ? JApplication.instance.getString(R.string.Video_call) : JApplication.instance.getString(R.string.Voice_call);
                String content = JApplication.instance.getString(R.string.square_brackets_format, callString) + " " + CallLogUtils.getContent(JApplication.instance, log);
                entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                        .put("MtcImTextKey", content);
            } else if ("Voice".equals(log.getType())) {
                // Voice messages are not carried as audio in a history, only as a bracketed voice
                // label.
                entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                        .put("MtcImTextKey", JApplication.instance.getString(R.string.square_brackets_format
                                , JApplication.instance.getString(R.string.voice)));
            } else if ("At".equals(log.getType()) || "AtSelf".equals(log.getType())
                    || "AtAll".equals(log.getType()) || "Text".equals(log.getType())) {
                entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                        .put("MtcImTextKey", log.getContent());
            } else if ("Doodle".equals(log.getType())) {
                // The Doodle's userData is parsed and its imagePath and localPath keys are dropped
                // before it goes into the entry.
                JSONObject userDataJson = new JSONObject(log.getUserData());
                userDataJson.remove("imagePath");
                userDataJson.remove("localPath");
                entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                        .put("MtcImTextKey", log.getContent())
                        .put("MtcImUserDataKey", userDataJson.toString());
            } else if ("Gif".equals(log.getType()) || "Sticker".equals(log.getType())
                    || "ConfSchedule".equals(log.getType()) || "GroupShare".equals(log.getType())
                    || log.getType().startsWith("Text.")) {
                // These types keep both content and userData; the reply key is stripped from that
                // userData below.
                entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                        .put("MtcImTextKey", log.getContent())
                        .put("MtcImUserDataKey", log.getUserData());
            } else if ("Location".equals(log.getType()) || "Photo".equals(log.getType())
                    || "Movie".equals(log.getType()) || "Link".equals(log.getType())
                    || "NameCard".equals(log.getType())) {
                // Rich types go as info entries whose content comes from RxMtcIm.getCallLogContent
                // rather than the raw log content.
                entity.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                        .put("MtcImInfoTypeKey", log.getType())
                        .put("MtcImInfoContentKey", RxMtcIm.getCallLogContent(log));
            } else if ("ChatHistory".equals(log.getType())) {
                //嵌套的chat history UI处理不了
                if (CallLogsKt.chatHistoryCount(log) == 0 || CallLogsKt.chatHistoryNestCount(log) > 1) {
                    entity.put("MtcImMsgTypeKey", "IM_MSG_TEXT")
                            .put("MtcImTextKey", JApplication.instance.getString(R.string.square_brackets_format, JApplication.instance.getString(R.string.Chat_history)));
                } else {
                    entity.put("MtcImMsgTypeKey", "IM_MSG_INFO")
                            .put("MtcImInfoTypeKey", log.getType())
                            .put("MtcImInfoContentKey", RxMtcIm.getCallLogContent(log));
                }
            } else {
                // Any other type is left out of chatList entirely, so the sent history can be
                // shorter than logs.
                continue;
            }
            // optString gives an empty string when the key is absent, so only entries that carry
            // userData are rewritten.
            String userData = entity.optString("MtcImUserDataKey");
            if (!TextUtils.isEmpty(userData)) {
                try {
                    JSONObject userDataJson = new JSONObject(userData);
                    // Drops the reply key from the userData; if the userData is not a JSON object
                    // the catch leaves the entry as it was.
                    userDataJson.remove("reply");
                    entity.put("MtcImUserDataKey", userDataJson.toString());
                } catch (Throwable ignore) {
                }
            }
            chatArray.put(entity);
        }
        JSONObject rootJson = new JSONObject();
        rootJson.put("chatList", chatArray);
        String result = rootJson.toString();
        // The length is formatted with US grouping, e.g. 12345 characters logs as 12,345.
        LogUtils.d("ForwardManager", "Forward chat history length=" + NumberFormat.getInstance(Locale.US).format(result.length()));
        // The same JSON string goes to every person; with an empty persons list it is built but
        // never sent.
        for (Person person : persons) {
            MtcUserManager.sendImInfo(CallLog.newOutCallLog(person, "ChatHistory", result));
        }
    }
}
