/*
 * Runs one of a fixed set of app actions, chosen by the integer id each constructor stores in
 * taskId, on whatever thread calls run(). The actions include starting or stopping foreground
 * services with notifications built here, tearing down or starting audio input and output,
 * re-syncing compose views with the layout-bounds setting, and pruning emoji lists of glyphs the
 * font lacks. Others play sounds, install a shortcut, and build push-template and push-switch JSON
 * that is posted to MtcDelegate.mainHandler rather than applied here. Several cases change static
 * state held elsewhere, such as the audio monitors, the shared view vector and the emoji lists.
 * Some cases form start/stop pairs: 11 and 10, 12 and 13, 19 and 18, 20 and 21. Any throwable
 * leaves run() through sneakyThrow unchanged.
 */
package unnamed;

import ai.velvatro.sdk.request.event.EventCustom;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.im.transcription.JTSpeechToTextModelDownloadService;
import com.zenrimex.cyvabex.location.JTLiveLocationService;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkie.JTTalkieForegroundService;
import com.zenrimex.cyvabex.talkiepods.service.JTKidsTalkiePodsForegroundService;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfAudio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Runnable whose behaviour is chosen by taskId in run(); each id maps to one fixed action and
 * unknown ids do nothing.
 */
public final class DispatchTask4 implements Runnable {
    /**
     * Set once by a constructor and read only by run(), so the same instance repeats the same
     * action every time it is run.
     */
    public final int taskId;

    /**
     * This constructor always selects task 28, whatever is passed in; 28 falls through to the
     * default branch and does nothing.
     */
    public DispatchTask4(NullChecks otherHelper, int adapter) {
        this.taskId = 28;
    }

    /**
     * The extra arguments are accepted for call-site compatibility but not stored; only the task
     * id decides what run() does.
     */
    public DispatchTask4(int taskId, Object callee, Object endInfoHelper) {
        this.taskId = taskId;
    }

    public DispatchTask4(Object object, int taskId) {
        this.taskId = taskId;
    }

    public DispatchTask4(int taskId) {
        this.taskId = taskId;
    }

    private final void flushQueue() {
    }

    private final void resetState() {
    }

    private final void stopTimers() {
    }

    private final void releaseLocks() {
    }

    private final void clearPending() {
    }

    @Override
    public final void run() {
        // The try wraps the whole switch, so every throwable from any case leaves run() with its
        // original type, runtime exceptions and errors included, and reaches whoever called run().
        try {
            // Ids 4, 5, 6 and 28 break out of the switch and finish with no action; id 26 always
            // throws a NullPointerException.
            switch (this.taskId) {
                case 0: {
                    // A fresh StartupTask is created on each run and only queued on the shared
                    // TaskQueue; it is not executed on this thread.
                    StartupTask task = new StartupTask();
                    TaskQueue.INSTANCE.submit(task);
                    return;
                }
                case 1: {
                    int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
                    return;
                }
                case 2: {
                    // The vector keeps its elements in items, and only the first size slots are
                    // read below.
                    ObjectVector views = AndroidComposeView.P0;
                    // The shared view list is locked so its items and size stay consistent while
                    // it is walked.
                    synchronized (views) {
                        int sdkInt = Build.VERSION.SDK_INT;
                        Object[] items = views.items;
                        // Both values are read inside the lock, so the loops below cannot see a
                        // half-updated vector.
                        int size = views.size;
                        // Below API 30 the layout-bounds setting is re-read here and a view is
                        // only re-posted when its value changed; from API 30 every view is posted
                        // unconditionally.
                        if (sdkInt < 30) {
                            for (int i = 0; i < size; i++) {
                                AndroidComposeView view = (AndroidComposeView) items[i];
                                // The old value is captured before the setter runs so the
                                // comparison below can detect a change; for example, if it was
                                // true and LayoutBoundsSetting.read() now returns false, the view
                                // is posted, while false before and false after posts nothing.
                                boolean showLayoutBounds = view.getShowLayoutBounds();
                                Class<?> ignoredClass = AndroidComposeView.M0;
                                view.setShowLayoutBounds(LayoutBoundsSetting.read());
                                if (showLayoutBounds != view.getShowLayoutBounds()) {
                                    // The posted task runs later on the view's own queue, after
                                    // this lock has been released.
                                    view.post(new ComposeViewTask(view, 2));
                                }
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                AndroidComposeView view = (AndroidComposeView) items[i];
                                // From API 30 each view gets a task with mode 3, whatever its
                                // current layout-bounds value.
                                view.post(new ComposeViewTask(view, 3));
                            }
                        }
                    }
                    return;
                }
                case 3:
                    MtcDelegate.refresh();
                    return;
                case 4:
                case 5:
                case 6:
                    break;
                case 7: {
                    // A single Paint is reused for every glyph check across all eight emoji lists;
                    // the lists are changed in place.
                    Paint paint = new Paint();
                    // The eight lists are checked in this fixed order, and each one is pruned
                    // completely before the next is started.
                    ArrayList emojiLists = CollectionsKt.arrayListOf(new List[]{EmojiLists.smileysAndPeople,
                            EmojiLists.animalsAndNature, EmojiLists.foodAndDrink, EmojiLists.activity,
                            EmojiLists.travelAndPlaces, EmojiLists.objects, EmojiLists.symbols, EmojiLists.flags});
                    for (int listIndex = 0; listIndex < emojiLists.size(); listIndex++) {
                        // The inner loop walks from the last index down to 0, so removing index i
                        // only shifts entries that were already checked; for [a, b, c] with b
                        // unrenderable, c is checked at i=2, b is removed at i=1, and a is still
                        // checked at i=0.
                        List emojis = (List) emojiLists.get(listIndex);
                        // Drop every emoji the current font cannot render.
                        for (int i = emojis.size() - 1; i >= 0; i--) {
                            // Each entry is turned into a String because Paint.hasGlyph takes a
                            // String, so any CharSequence type stored in the lists is accepted.
                            String glyph = String.valueOf((CharSequence) emojis.get(i));
                            int ignored = GlyphHelper.state;
                            if (!paint.hasGlyph(glyph)) {
                                emojis.remove(i);
                            }
                        }
                    }
                    // Case 7 ends with break instead of return; nothing follows the switch, so
                    // run() simply ends.
                    break;
                }
                case 8:
                    EventCustom.a();
                    return;
                case 9: {
                    // The callback is unregistered before it is finalized and the static fields
                    // cleared, so ZmfAudio cannot call into a finalized callback.
                    ZmfAudio.removeCallback(AudioInputMonitor.inputState);
                    InputStateCallback inputState = AudioInputMonitor.inputState;
                    if (inputState != null) {
                        // The null check covers the case where no callback is held, so finalize is
                        // only called on a real object.
                        inputState.finalize();
                    }
                    // All three monitor fields are reset together, so a later start sees no
                    // callback, a zero buffer size and recording marked off.
                    AudioInputMonitor.inputState = null;
                    AudioInputMonitor.bufferSize = 0;
                    AudioInputMonitor.recordingActive = false;
                    // Stopping every audio input is the last step, after the monitor state has
                    // already been cleared.
                    AudioInputHelper.stopAllAudioInputs();
                    return;
                }
                case 10: {
                    // Case 11 adds this observer before starting output and case 10 removes it
                    // before stopping, so it is registered only between those two calls.
                    Zmf.removeObserver(AudioOutputMonitor.observer);
                    boolean initialized = AudioInputHelper.initialized;
                    AppLog.log(3, "JTAudio.Output", "outputStopAll");
                    // The return code of outputStopAll is only logged and is never checked.
                    LogFormat.logWithValue("outputStopAll result=", ZmfAudio.outputStopAll(), 3, "JTAudio.Output");
                    return;
                }
                case 11:
                    // The observer is added before any start attempt and stays registered even if
                    // every rate fails, until case 10 removes it.
                    Zmf.addObserver(AudioOutputMonitor.observer);
                    // Try each sampling rate until the output starts.
                    for (int samplingRate : AudioInputHelper.samplingRates) {
                        LogFormat.logWithValue("outputStart source=STREAM_VOICE_CALL, sampling=", samplingRate, 3, "JTAudio.Output");
                        // Each attempt is logged before and after the call; if the first rate
                        // returns non-zero and the second returns 0, two attempts are logged and
                        // the loop stops at the second.
                        int outputStart = ZmfAudio.outputStart("STREAM_VOICE_CALL", samplingRate, 0);
                        LogFormat.logWithValue("outputStart result=", outputStart, 3, "JTAudio.Output");
                        // Zero means the output started, so later rates are not tried; if every
                        // rate fails the loop ends with no output running.
                        if (outputStart == 0) {
                            break;
                        }
                    }
                    return;
                case 12: {
                    // The application context supplies the strings, the notification builder and
                    // the service start.
                    Context context = ActivityThreadHelper.getApplication();
                    String title = context.getString(2132018736);
                    String text = context.getString(2132018354);
                    // The builder is stamped with the current time, and the ticker below repeats
                    // the content text.
                    NotificationBuilder builder = CallNotificationHelper.createBuilder(context, 2, title, text, System.currentTimeMillis());
                    builder.setTicker(text);
                    // Flag 2 is set and flag 16 cleared here, keeping the foreground notification
                    // in place while the service runs.
                    builder.setFlag(2, true);
                    builder.setFlag(16, false);
                    builder.category = "status";
                    builder.visibility = 1;
                    // The service is started with an empty Intent and this notification; case 13
                    // stops the same service class.
                    ForegroundServices.start(context, JTKidsTalkiePodsForegroundService.class, new Intent(), builder.build(), -1);
                    return;
                }
                case 13:
                    ForegroundServices.stop(ActivityThreadHelper.getApplication(), JTKidsTalkiePodsForegroundService.class);
                    return;
                case 14:
                    ForegroundServices.stop(ActivityThreadHelper.getApplication(), JTLiveLocationService.class);
                    return;
                case 15:
                    SoundEffects.play(2131951627);
                    return;
                case 16:
                    SoundEffects.play(2131951624);
                    return;
                case 17:
                    try {
                        // The inner catch takes every Throwable, so a failure while building or
                        // installing the shortcut never reaches the outer sneakyThrow path and
                        // run() returns normally.
                        ShortcutInstaller.install(ActivityThreadHelper.getApplication(),
                                ShortcutHelper.buildShortcut(ShortcutHelper.getDefaultShortcutComponent()));
                    } catch (Throwable ignored) {
                        // shortcut creation failures are ignored
                    }
                    return;
                case 18:
                    ForegroundServices.stop(ActivityThreadHelper.getApplication(), JTSpeechToTextModelDownloadService.class);
                    return;
                case 19: {
                    Context context = ActivityThreadHelper.getApplication();
                    Uri launchUri = MainSupportActivity.launchUri;
                    // The intent carries the speech-to-text settings nav class plus a nav-data
                    // bundle with open_speech_to_text_models set to true.
                    Intent intent = IntentFactory.createMainIntent(0, 14, context, null)
                            .putExtra("arg_nav_class", SpeechToTextSettingsNav.class);
                    Boolean openModels = Boolean.TRUE;
                    Intent navIntent = intent.putExtra("arg_nav_data",
                            BundleUtils.bundleOf(new Pair("open_speech_to_text_models", openModels)));
                    // Request code 190744 identifies this PendingIntent; 201326592 combines
                    // FLAG_IMMUTABLE and FLAG_UPDATE_CURRENT, so a later intent with the same code
                    // replaces the extras.
                    PendingIntent activity = PendingIntent.getActivity(context, 190744, navIntent, 201326592);
                    NotificationBuilder builder = CallNotificationHelper.createBuilder(context, 2, context.getString(2132018736),
                            context.getString(2132019797), System.currentTimeMillis());
                    // Tapping the notification fires the PendingIntent built above.
                    builder.contentIntent = activity;
                    builder.setFlag(2, true);
                    builder.setFlag(16, false);
                    builder.category = "status";
                    builder.visibility = 1;
                    Notification notification = builder.build();
                    // The download service is started with this notification; case 18 stops the
                    // same service class.
                    ForegroundServices.start(context, JTSpeechToTextModelDownloadService.class, new Intent(), notification, -1);
                    return;
                }
                case 20: {
                    Context context = ActivityThreadHelper.getApplication();
                    String title = context.getString(2132018736);
                    String text = context.getString(2132018407);
                    NotificationBuilder builder = CallNotificationHelper.createBuilder(context, 2, title, text, System.currentTimeMillis());
                    builder.setTicker(text);
                    builder.setFlag(2, true);
                    builder.setFlag(16, false);
                    int requestCode = IntermediateJumpEmptyActivity.requestCode;
                    // This PendingIntent uses request code 0 and an explicit intent to
                    // IntermediateJumpEmptyActivity with the open-talkie action, unlike the
                    // settings intent built in case 19.
                    builder.contentIntent = PendingIntent.getActivity(context, 0,
                            new Intent(context, IntermediateJumpEmptyActivity.class)
                                    .setAction("com.zenrimex.cyvabex.ACTION_OPEN_TALKIE"), 201326592);
                    // This notification uses the social category, while cases 12 and 19 use
                    // status.
                    builder.category = "social";
                    builder.visibility = 1;
                    // Without BLUETOOTH_CONNECT on Android 12+ the service is started with type 128 only.
                    if (SdkVersion.isAtLeast(31)) {
                        PermissionUtils checker = Permissions.checker;
                        if (!PermissionUtils.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
                            ForegroundServices.start(context, JTTalkieForegroundService.class, new Intent(), builder.build(), 128);
                            return;
                        }
                    }
                    ForegroundServices.start(context, JTTalkieForegroundService.class, new Intent(), builder.build(), -1);
                    return;
                }
                case 21:
                    ForegroundServices.stop(ActivityThreadHelper.getApplication(), JTTalkieForegroundService.class);
                    return;
                case 22: {
                    Boolean enabled = PushSupport.enabled;
                    // Templates are collected in insertion order and handed to the main handler in
                    // one post at the end.
                    LinkedHashMap templates = new LinkedHashMap<>();
                    Boolean enabledAgain = PushSupport.enabled;
                    // Values in ${...} form are stored as literal text, and this method fills none
                    // of them in.
                    JSONObject callTemplate = new JSONObject();
                    callTemplate.put("TemplateId", "${TemplateId}");
                    callTemplate.put("callType", "${MediaType}");
                    callTemplate.put("caller", "${Caller}");
                    callTemplate.put("callId", "${CallId}");
                    callTemplate.put("callerUid", "${CallerUid}");
                    callTemplate.put("createTime", "${CreateTime}");
                    callTemplate.put("resend", "${ResendIndex}");
                    // The info type is fixed to Call here, not taken from a placeholder.
                    callTemplate.put("MtcImInfoTypeKey", "Call");
                    callTemplate.put("callTypeString", "${CallTypeString}");
                    callTemplate.put("toUid", "${AppUser}");
                    JSONObject inviteConfig = new JSONObject();
                    Context context = ActivityThreadHelper.getApplication();
                    // The single-entry map is copied into inviteConfig by the loop; the message
                    // and live-location configs repeat this with the same string resource.
                    Map<String, String> inviteAppId = Collections.singletonMap("Notify.GCM.AppId", context.getString(2132019190));
                    for (Map.Entry<String, String> entry : inviteAppId.entrySet()) {
                        inviteConfig.put(entry.getKey(), entry.getValue());
                    }
                    // 2419200 seconds is 28 days (28 x 86400), used as the time-to-live for every
                    // push template here.
                    PushSupport.putInviteTemplate(inviteConfig, "Notify.GCM.Invite", callTemplate, String.valueOf(2419200L), "10", "10");
                    // The invite config is handed over only after its template has been put into
                    // it.
                    PushSupport.addTemplates(templates, inviteConfig, PushType.Invite);
                    // This one ttl string is reused for every message template below.
                    String ttl = String.valueOf(2419200L);
                    JSONObject messageConfig = new JSONObject();
                    Context messageContext = ActivityThreadHelper.getApplication();
                    Map<String, String> messageAppId = Collections.singletonMap("Notify.GCM.AppId", messageContext.getString(2132019190));
                    for (Map.Entry<String, String> entry : messageAppId.entrySet()) {
                        messageConfig.put(entry.getKey(), entry.getValue());
                    }
                    JSONObject textTemplate = new JSONObject();
                    textTemplate.put("TemplateId", "${TemplateId}");
                    textTemplate.put("MtcImDisplayNameKey", "${Sender}");
                    textTemplate.put("MtcImSenderUidKey", "${SenderUid}");
                    textTemplate.put("MtcImMsgIdKey", "${MsgIdx}");
                    textTemplate.put("MtcImImdnIdKey", "${ImdnId}");
                    textTemplate.put("MtcImTextKey", "${Text}");
                    textTemplate.put("MtcImLabelKey", "${Box}");
                    textTemplate.put("MtcImTimeKey", "${Time}");
                    textTemplate.put("MtcImUserDataKey", "${ImUserData}");
                    textTemplate.put("resend", "${ResendIndex}");
                    textTemplate.put("MtcImInfoTypeKey", "Text");
                    textTemplate.put("toUid", "${AppUser}");
                    // The concatenation yields the key Notify.GCM.Message.Text.
                    PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "Text", textTemplate, ttl);
                    // A copy is made so the removals below do not change the shared
                    // MessageHelper.mediaTypes list.
                    ArrayList infoTypes = new ArrayList(MessageHelper.mediaTypes);
                    // List.remove(Object) drops only the first match, whereas removeAll below
                    // drops every match.
                    infoTypes.remove("ProfileUpdate");
                    infoTypes.remove("Conf");
                    // Kids mode drops family types and ParentalControlKids; other modes drop the
                    // kids-only types instead.
                    if (BuildFlags.kidsMode) {
                        infoTypes.removeAll(MessageHelper.familyTypes);
                        infoTypes.remove("ParentalControlKids");
                    } else {
                        infoTypes.removeAll(MessageHelper.kidsOnlyTypes);
                    }
                    // Each remaining type gets its own key; a type named X is stored under
                    // Notify.GCM.Message.Info.X, with X also written under MtcImInfoTypeKey.
                    for (Object item : infoTypes) {
                        String infoType = (String) item;
                        JSONObject template = new JSONObject();
                        template.put("TemplateId", "${TemplateId}");
                        template.put("MtcImDisplayNameKey", "${Sender}");
                        template.put("MtcImSenderUidKey", "${SenderUid}");
                        template.put("MtcImMsgIdKey", "${MsgIdx}");
                        template.put("MtcImImdnIdKey", "${ImdnId}");
                        // Info templates put ${Text} under MtcImInfoContentKey, where the text
                        // template uses MtcImTextKey.
                        template.put("MtcImInfoContentKey", "${Text}");
                        template.put("MtcImLabelKey", "${Box}");
                        template.put("MtcImTimeKey", "${Time}");
                        template.put("MtcImUserDataKey", "${ImUserData}");
                        template.put("resend", "${ResendIndex}");
                        template.put("MtcImInfoTypeKey", infoType);
                        template.put("toUid", "${AppUser}");
                        PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "Info." + infoType, template, ttl);
                    }
                    // Poll types are read straight from the shared list without copying or
                    // kids-mode filtering, since they are only read here.
                    ArrayList pollTypes = MessageHelper.pollTypes;
                    int pollCount = pollTypes.size();
                    for (int i = 0; i < pollCount; i++) {
                        String pollType = (String) pollTypes.get(i);
                        JSONObject template = new JSONObject();
                        template.put("TemplateId", "${TemplateId}");
                        template.put("MtcImDisplayNameKey", "${Sender}");
                        template.put("MtcImSenderUidKey", "${SenderUid}");
                        template.put("MtcImMsgIdKey", "${MsgIdx}");
                        template.put("MtcImLabelKey", "${Box}");
                        template.put("MtcImTimeKey", "${Time}");
                        // Poll templates carry ${Params} and leave out the ImdnId, text and
                        // user-data fields of the info templates.
                        template.put("MtcImParametersKey", "${Params}");
                        template.put("resend", "${ResendIndex}");
                        template.put("MtcImInfoTypeKey", pollType);
                        template.put("toUid", "${AppUser}");
                        PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "Info." + pollType, template, ttl);
                    }
                    for (Object item : (ArrayList) PushSupport.systemInfoTypes.getValue()) {
                        String systemInfoType = (String) item;
                        JSONObject template = new JSONObject();
                        template.put("TemplateId", "${TemplateId}");
                        // These two fields use placeholders named after their own keys.
                        template.put("MtcImParametersKey", "${MtcImParametersKey}");
                        template.put("MtcImInfoContentKey", "${MtcImInfoContentKey}");
                        template.put("MtcImMsgIdKey", "${MsgIdx}");
                        template.put("MtcImTimeKey", "${Time}");
                        template.put("resend", "${ResendIndex}");
                        // System info pushes use the fixed sender uid "0_1" rather than a
                        // placeholder.
                        template.put("MtcImSenderUidKey", "0_1");
                        template.put("MtcImInfoTypeKey", systemInfoType);
                        template.put("toUid", "${AppUser}");
                        // System info keys take the form Notify.GCM.Message.System.Info.<type>.
                        PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "System.Info." + systemInfoType, template, ttl);
                    }
                    // P2P apply templates are registered only outside kids mode.
                    if (!BuildFlags.kidsMode) {
                        // This produces the keys Notify.GCM.Message.System.P2PApply and
                        // Notify.GCM.Message.System.P2PApplyResponse, with plain field names such
                        // as MsgIdx and Box in place of the MtcIm keys.
                        for (String applyType : new String[]{"P2PApply", "P2PApplyResponse"}) {
                            JSONObject template = new JSONObject();
                            template.put("TemplateId", "${TemplateId}");
                            template.put("MsgIdx", "${MsgIdx}");
                            template.put("Box", "${Box}");
                            template.put("Time", "${Time}");
                            template.put("GroupId", "${GroupId}");
                            template.put("GroupName", "${GroupName}");
                            template.put("TargetId", "${TargetId}");
                            template.put("TargetType", "${TargetType}");
                            template.put("ApplicantName", "${ApplicantName}");
                            template.put("Desc", "${Desc}");
                            template.put("resend", "${ResendIndex}");
                            template.put("MtcImInfoTypeKey", applyType);
                            template.put("toUid", "${AppUser}");
                            PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "System." + applyType, template, ttl);
                        }
                    }
                    // Unlike the P2P templates, the OrgInvite template is added in every mode.
                    JSONObject orgInviteTemplate = new JSONObject();
                    orgInviteTemplate.put("TemplateId", "${TemplateId}");
                    orgInviteTemplate.put("MsgIdx", "${MsgIdx}");
                    orgInviteTemplate.put("Time", "${Time}");
                    orgInviteTemplate.put("GroupId", "${GroupId}");
                    orgInviteTemplate.put("GroupName", "${GroupName}");
                    orgInviteTemplate.put("TargetId", "${TargetId}");
                    orgInviteTemplate.put("TargetName", "${TargetName}");
                    orgInviteTemplate.put("TargetType", "${TargetType}");
                    orgInviteTemplate.put("ApplicantId", "${ApplicantId}");
                    orgInviteTemplate.put("ApplicantName", "${ApplicantName}");
                    orgInviteTemplate.put("Box", "${Box}");
                    orgInviteTemplate.put("Desc", "${Desc}");
                    orgInviteTemplate.put("resend", "${ResendIndex}");
                    orgInviteTemplate.put("MtcImInfoTypeKey", "OrgInvite");
                    orgInviteTemplate.put("toUid", "${AppUser}");
                    PushSupport.putTemplate(messageConfig, "Notify.GCM." + "Message." + "System." + "OrgInvite", orgInviteTemplate, ttl);
                    // Message templates are added only after every message kind has been put into
                    // messageConfig.
                    PushSupport.addTemplates(templates, messageConfig, PushType.Message);
                    JSONObject liveLocationTemplate = new JSONObject();
                    liveLocationTemplate.put("TemplateId", "${TemplateId}");
                    liveLocationTemplate.put("Body", "${Body}");
                    liveLocationTemplate.put("Time", "${Time}");
                    // The type is a fixed LiveLocationRequest string, and the template has no
                    // resend field.
                    liveLocationTemplate.put("Type", "LiveLocationRequest");
                    liveLocationTemplate.put("toUid", "${AppUser}");
                    JSONObject liveLocationConfig = new JSONObject();
                    Context liveLocationContext = ActivityThreadHelper.getApplication();
                    Map<String, String> liveLocationAppId = Collections.singletonMap("Notify.GCM.AppId", liveLocationContext.getString(2132019190));
                    for (Map.Entry<String, String> entry : liveLocationAppId.entrySet()) {
                        liveLocationConfig.put(entry.getKey(), entry.getValue());
                    }
                    // This key sits directly under Notify.GCM, and it uses the same 28-day ttl as
                    // the other templates.
                    PushSupport.putTemplate(liveLocationConfig, "Notify.GCM.LiveLocationRequest", liveLocationTemplate, String.valueOf(2419200L));
                    PushSupport.addTemplates(templates, liveLocationConfig, PushType.LiveLocationRequest);
                    // The filled map is handed to the main handler, and this method does not touch
                    // it after the post.
                    MtcDelegate.mainHandler.post(new TaskRunnable(templates, 13));
                    return;
                }
                case 23:
                    MtcDelegate.refreshWith(null, 0, true);
                    return;
                case 24: {
                    Boolean enabled = PushSupport.enabled;
                    // When no stored value exists, moment pushes default to enabled outside kids
                    // mode and disabled in kids mode.
                    boolean momentPrivacyApproved = ProfileManager.getInstance().settings
                            .optBoolean("momentPrivacyApproved", !BuildFlags.kidsMode);
                    // Each key written here is the name part that case 22's template keys carry
                    // after Notify.GCM., such as LiveLocationRequest or Message.System.OrgInvite.
                    JSONObject config = new JSONObject();
                    String uid = ProfileManager.getInstance().uid;
                    // The concatenation gives the literal key Notify.$AppUser, whose value is the
                    // current profile uid.
                    config.put("Notify.$" + "AppUser", uid);
                    PushSupport.putEnabled(config, "LiveLocationRequest", LiveLocationPrefs.isRequestEnabled());
                    // OrgInvite pushes are always switched on, while live-location pushes follow
                    // LiveLocationPrefs.
                    PushSupport.putEnabled(config, "Message.System." + "OrgInvite", true);
                    ArrayList momentTypes = MessageHelper.momentInfoTypes;
                    int size = momentTypes.size();
                    for (int i = 0; i < size; i++) {
                        String momentType = (String) momentTypes.get(i);
                        // Every moment type takes the same flag; in kids mode with no stored value
                        // it is false, so each Message.System.Info.<type> entry is set to
                        // disabled.
                        PushSupport.putEnabled(config, "Message.System.Info." + momentType, momentPrivacyApproved);
                    }
                    String json = config.toString();
                    // The JSON string is built off the main thread and only posted to the main
                    // handler.
                    MtcDelegate.mainHandler.post(new ConfigPostTask(json, 1));
                    return;
                }
                case 25:
                    // Only this warning is logged; the wait it mentions is fixed text, and this
                    // case itself waits for nothing.
                    LogHelper.warn("Recorder", "The source didn't become non-streaming before timeout. Waited 1000ms");
                    return;
                case 26:
                    throw null;
                default:
                    return;
            }
        } catch (Throwable thrown) {
            // Checked exceptions from JSONObject.put are rethrown as-is instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from JSONObject.put) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable is thrown without a
        // ClassCastException; when called from run(), T is inferred as RuntimeException, and the
        // RuntimeException return type lets the caller write throw, although the method never
        // returns.
        throw (T) thrown;
    }
}
