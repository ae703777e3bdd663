/*
 * Maps headset and media key presses to app action strings and carries each action out against the
 * current call, the current conference or the active talkie relation. dispatchMediaKeyEvent turns
 * a KeyEvent into one of four action strings, or null, and hands it to handleTalkieAction.
 * handleTalkieAction tries a one-to-one call first, then a conference, then the talkie relation.
 * The hook-key double-press check reads and writes BaseBroadcastReceiver.lastEventTime, so any
 * other writer of that field shifts the timing here. getPreferences separately caches one
 * SharedPreferences instance in the static field.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.model.Person;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaKeyHandler {
    /**
     * Cache filled by the first getPreferences call; every later call returns it, whatever Context
     * is passed.
     */
    public static SharedPreferences preferences;

    /**
     * The hook and stop keys act only on key-down, while the record key maps down and every other
     * action to a start and stop pair. Keys other than 79, 86 and 130 return before
     * handleTalkieAction is reached.
     */
    public static void dispatchMediaKeyEvent(KeyEvent keyEvent) {
        String str;
        int action = keyEvent.getAction();
        int keyCode = keyEvent.getKeyCode();
        if (keyCode == 79) {
            if (action == 0) {
                long uptimeMillis = SystemClock.uptimeMillis();
                // A second press within 600 ms is left to the delayed task instead of answering.
                if (uptimeMillis - BaseBroadcastReceiver.lastEventTime < 600) {
                    // The delayed task runs on the calling thread's Looper, and requireNonNull
                    // throws when the calling thread has none.
                    Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
                    HeadsetClickTask clickTask = new HeadsetClickTask(uptimeMillis);
                    handler.postDelayed(clickTask, 600L);
                    str = null;
                } else {
                    str = "com.zenrimex.cyvabex.ACTION_ANSWER";
                }
                // Updated on every hook-key down press, so the window slides: presses at 1000,
                // 1400 and 1900 ms answer on the first and post tasks for the second (gap 400) and
                // the third (gap 500).
                BaseBroadcastReceiver.lastEventTime = uptimeMillis;
            } else {
                // Hook-key up events give null, which matches no branch in handleTalkieAction and
                // so does nothing.
                str = null;
            }
        } else if (keyEvent.getKeyCode() == 86) {
            // 86 is KEYCODE_MEDIA_STOP; only its down event sends TERM.
            str = action == 0 ? "com.zenrimex.cyvabex.ACTION_TERM" : null;
        } else if (keyEvent.getKeyCode() != 130) {
            return;
        } else {
            // 130 is KEYCODE_MEDIA_RECORD; down becomes RECORD_DOWN and every other action,
            // including up, becomes RECORD_UP.
            str = action == 0 ? "com.zenrimex.cyvabex.ACTION_RECORD_DOWN" : "com.zenrimex.cyvabex.ACTION_RECORD_UP";
        }
        handleTalkieAction(str);
    }

    /**
     * Runs one action string, and null or an unknown string does nothing. For ANSWER and TERM a
     * present call wins over a conference, and a present conference wins over the talkie relation,
     * even when that call or conference is not in a state the action accepts. RECORD_DOWN and
     * RECORD_UP act only when there is neither a call nor a conference.
     */
    public static void handleTalkieAction(String str) {
        if (Intrinsics.areEqual(str, "com.zenrimex.cyvabex.ACTION_ANSWER")) {
            JTCall firstCall = CallManager.registry.getFirstCall();
            if (firstCall != null) {
                int i = BaseBroadcastReceiver.actionState;
                if (JTCall.isActive(firstCall.state) && firstCall.isIncoming()) {
                    JTCall.answer(ActivityThreadHelper.getApplication(), firstCall.callId);
                    JTGlobalManager.finishSession(firstCall);
                    return;
                }
                return;
            }
            ConfInfo currentConfInfo = CallStats.registry.currentConfInfo();
            if (currentConfInfo != null) {
                int i2 = BaseBroadcastReceiver.actionState;
                if (ConfInfo.isActive(currentConfInfo.state) && ConfInfo.isIncoming(currentConfInfo.state)) {
                    // Posts a ServiceStopTask carrying the conference id and 0 to the notification
                    // handler, then finishes the session as the call branch does.
                    NotificationHandlerHolder.NOTIFICATION_HANDLER.post(new ServiceStopTask(ActivityThreadHelper.getApplication(), currentConfInfo.confId, 0));
                    JTGlobalManager.finishSession(currentConfInfo);
                    return;
                }
                return;
            }
            RORelation activeRelation2 = TalkieHelper.getActiveRelation();
            if (activeRelation2 == null) {
                return;
            }
            int i3 = BaseBroadcastReceiver.actionState;
            MediaRecorderManager mediaRecorderManager = MediaRecorderManager.INSTANCE;
            String uid = activeRelation2.getUid();
            Objects.requireNonNull(uid);
            // With the talkie relation, ANSWER alternates: if a record file already exists for the
            // uid it is sent, tagged "talkie.earphone"; otherwise talkie access is requested, or a
            // toast is shown when talkie is disabled.
            if (MediaRecorderManager.getRecordFile(uid) != null) {
                TalkieHelper talkieHelper = TalkieHelper.INSTANCE;
                TalkieHelper.sendRecordFile(Person.fromRealmFriend(activeRelation2), "talkie.earphone");
                return;
            }
            TalkieHelper talkieHelper2 = TalkieHelper.INSTANCE;
            if (!TalkieHelper.enabled) {
                ToastHelper.show(R.string.jt_talkie_disable_earphone_action_tips);
                return;
            }
            String uid2 = activeRelation2.getUid();
            Objects.requireNonNull(uid2);
            TalkieHelper.requestTalkieAccess(uid2);
        } else if (Intrinsics.areEqual(str, "com.zenrimex.cyvabex.ACTION_TERM")) {
            CallRegistry callRegistry = CallManager.registry;
            JTCall firstCall2 = callRegistry.getFirstCall();
            if (firstCall2 != null) {
                int i4 = BaseBroadcastReceiver.actionState;
                if (JTCall.isActive(firstCall2.state)) {
                    // Only an active call is terminated, with 1002 and "self"; an inactive call
                    // still blocks the conference and talkie fallbacks.
                    callRegistry.terminateCall(firstCall2, 1002, "self");
                    return;
                }
                return;
            }
            ConfRegistry confRegistry = CallStats.registry;
            ConfInfo currentConfInfo2 = confRegistry.currentConfInfo();
            if (currentConfInfo2 != null) {
                int i5 = BaseBroadcastReceiver.actionState;
                if (!ConfInfo.isActive(currentConfInfo2.state)) {
                    return;
                }
                confRegistry.leaveConf(currentConfInfo2);
            } else {
                RORelation activeRelation = TalkieHelper.getActiveRelation();
                if (activeRelation == null) {
                    return;
                }
                int i6 = BaseBroadcastReceiver.actionState;
                MediaRecorderManager mediaRecorderManager2 = MediaRecorderManager.INSTANCE;
                MediaRecorderManager.removeReference(activeRelation.getUid(), null);
            }
        } else if (Intrinsics.areEqual(str, "com.zenrimex.cyvabex.ACTION_RECORD_DOWN")) {
            // RECORD_DOWN ignores the key while a call or conference exists, and does not request
            // access again when a record file for the uid is already present.
            if (CallManager.registry.getFirstCall() == null && CallStats.registry.currentConfInfo() == null) {
                RORelation activeRelation3 = TalkieHelper.getActiveRelation();
                if (activeRelation3 == null) {
                    return;
                }
                int i7 = BaseBroadcastReceiver.actionState;
                MediaRecorderManager mediaRecorderManager3 = MediaRecorderManager.INSTANCE;
                String uid3 = activeRelation3.getUid();
                Objects.requireNonNull(uid3);
                if (MediaRecorderManager.getRecordFile(uid3) != null) {
                    return;
                }
                TalkieHelper talkieHelper3 = TalkieHelper.INSTANCE;
                if (!TalkieHelper.enabled) {
                    ToastHelper.show(R.string.jt_talkie_disable_earphone_action_tips);
                    return;
                }
                String uid4 = activeRelation3.getUid();
                Objects.requireNonNull(uid4);
                TalkieHelper.requestTalkieAccess(uid4);
            }
        } else if (Intrinsics.areEqual(str, "com.zenrimex.cyvabex.ACTION_RECORD_UP") && CallManager.registry.getFirstCall() == null && CallStats.registry.currentConfInfo() == null) {
            RORelation activeRelation4 = TalkieHelper.getActiveRelation();
            if (activeRelation4 == null) {
                return;
            }
            int i8 = BaseBroadcastReceiver.actionState;
            MediaRecorderManager mediaRecorderManager4 = MediaRecorderManager.INSTANCE;
            String uid5 = activeRelation4.getUid();
            Objects.requireNonNull(uid5);
            // RECORD_UP sends only when a record file exists for the uid, so a release with no
            // recording sends nothing.
            if (MediaRecorderManager.getRecordFile(uid5) == null) {
                return;
            }
            TalkieHelper talkieHelper4 = TalkieHelper.INSTANCE;
            TalkieHelper.sendRecordFile(Person.fromRealmFriend(activeRelation4), "talkie.earphone");
        }
    }

    /**
     * Creates the cached preferences once, inside a lock on SharedPreferences.class, by running
     * ContextTask(context, 9) through DiskReadPolicy.allowDiskReads; later calls take the same
     * lock and return the cached object. An exception during creation propagates and leaves the
     * field null, so the next call tries again.
     */
    public static SharedPreferences getPreferences(Context context) throws Exception {
        SharedPreferences sharedPreferences;
        synchronized (SharedPreferences.class) {
            if (preferences == null) {
                preferences = (SharedPreferences) DiskReadPolicy.allowDiskReads(new ContextTask(context, 9));
            }
            sharedPreferences = preferences;
        }
        return sharedPreferences;
    }
}
