/*
 * Packs thirty small coroutine bodies into one class, where caseIndex picks which body runs and
 * payload carries the one object that body acts on. A caller builds an instance with a case number
 * and payload, and invoke then calls create to get a fresh instance bound to the new continuation,
 * and runs invokeSuspend on it with Unit. The two must agree: the types that create casts payload
 * to must match what invokeSuspend casts it to for the same case. The bodies cover media file
 * preparation, camera and doodle resets, earbud commands, Realm lookups and writes for incoming
 * messages, polls, ringtones and purchases, and sharing a QR card image.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.CallIncomingInfo;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.bean.ImMarkDeliveredReadInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.db.ROLink;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.poll.ROPoll;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity;
import com.zenrimex.cyvabex.ui.camera.JTCaptureControlView;
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity;
import com.tradplus.ads.open.nativead.TPNative;

import io.realm.RealmQuery;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

public final class SuspendTaskLambda2 extends ArityLambda implements Combiner {
    /**
     * Chooses the body in both create and invokeSuspend. Values 0 to 28 each have their own
     * branch, and any other value falls to the default branch. Note that create turns an unknown
     * value into 29.
     */
    public final int caseIndex;

    /**
     * Holds the single object the chosen body works on, untyped here. Each branch casts it to the
     * type the matching create branch used, so a wrong payload for a case fails with
     * ClassCastException when the body runs.
     */
    public final Object payload;

    /**
     * Binds case 2 to a DataOwner. It gives the same result as the general constructor called with
     * index 2.
     */
    public SuspendTaskLambda2(Continuation continuation, DataOwner dataOwner) {
        super(2, continuation);
        this.caseIndex = 2;
        this.payload = dataOwner;
    }

    /**
     * Stores the case number as given, with no range check. An index outside 0 to 28 is served by
     * the default branches, which treat the payload as a SessionHolder.
     */
    public SuspendTaskLambda2(Object obj, Continuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.payload = obj;
    }

    /**
     * Copies this instance for a new continuation, keeping caseIndex and payload and ignoring obj.
     * Each branch casts payload to its case's type, so a mismatch shows up here rather than later.
     * Cases 7 and 8 keep it uncast.
     */
    @Override // unnamed.ArityLambda
    public final Continuation create(Object obj, Continuation continuation2) {
        Object obj2 = this.payload;
        switch (this.caseIndex) {
            case 0:
                return new SuspendTaskLambda2((Coordinator) obj2, continuation2, 0);
            case 1:
                return new SuspendTaskLambda2((ConstraintsTracker) obj2, continuation2, 1);
            case 2:
                return new SuspendTaskLambda2(continuation2, (DataOwner) obj2);
            case 3:
                return new SuspendTaskLambda2((MediaFile) obj2, continuation2, 3);
            case 4:
                return new SuspendTaskLambda2((ScreenFlashController) obj2, continuation2, 4);
            case 5:
                return new SuspendTaskLambda2((JTCameraActivity) obj2, continuation2, 5);
            case 6:
                return new SuspendTaskLambda2((ValueSupplier2) obj2, continuation2, 6);
            case 7:
                return new SuspendTaskLambda2(obj2, continuation2, 7);
            case 8:
                return new SuspendTaskLambda2(obj2, continuation2, 8);
            case 9:
                return new SuspendTaskLambda2((DoodleVideoRecorder) obj2, continuation2, 9);
            case 10:
                return new SuspendTaskLambda2((DoodlePlayer) obj2, continuation2, 10);
            case 11:
                return new SuspendTaskLambda2((ActionFunction2) obj2, continuation2, 11);
            case 12:
                return new SuspendTaskLambda2((JTKidsTalkiePodsHearingMode) obj2, continuation2, 12);
            case 13:
                return new SuspendTaskLambda2((JTKidsTalkiePodsControlResponseData) obj2, continuation2, 13);
            case 14:
                return new SuspendTaskLambda2((Set) obj2, continuation2, 14);
            case 15:
                return new SuspendTaskLambda2((GroupRefreshInfo) obj2, continuation2, 15);
            case 16:
                return new SuspendTaskLambda2((ImMarkDeliveredReadInfo) obj2, continuation2, 16);
            case 17:
                return new SuspendTaskLambda2((MomentInfoKeyInfo) obj2, continuation2, 17);
            case 18:
                return new SuspendTaskLambda2((CallIncomingInfo) obj2, continuation2, 18);
            case 19:
                return new SuspendTaskLambda2((ImBuddyApplyInfo) obj2, continuation2, 19);
            case 20:
                return new SuspendTaskLambda2((ROPoll) obj2, continuation2, 20);
            case 21:
                return new SuspendTaskLambda2((ROSticker) obj2, continuation2, 21);
            case 22:
                return new SuspendTaskLambda2((RORingtone) obj2, continuation2, 22);
            case 23:
                return new SuspendTaskLambda2((SpeechModelRegistry) obj2, continuation2, 23);
            case 24:
                return new SuspendTaskLambda2((ROFileUrl) obj2, continuation2, 24);
            case 25:
                return new SuspendTaskLambda2((ViewModelHolder) obj2, continuation2, 25);
            case 26:
                return new SuspendTaskLambda2((TPNative) obj2, continuation2, 26);
            case 27:
                return new SuspendTaskLambda2((IAPPurchaseInfo) obj2, continuation2, 27);
            case 28:
                return new SuspendTaskLambda2((MyQRActivity) obj2, continuation2, 28);
            default:
                return new SuspendTaskLambda2((SessionHolder) obj2, continuation2, 29);
        }
    }

    /**
     * Builds a fresh copy through create and runs its body at once with Unit as the resumed value.
     * That way the receiving instance's own state is never reused. The first argument is cast only
     * as a type check, because create ignores it. Case 1 expects a ScopeArgument and every other
     * case expects a CoroutineScope.
     */
    @Override // unnamed.Combiner
    public final Object invoke(Object obj, Object obj2) {
        Unit unitObject = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 1:
                return ((SuspendTaskLambda2) create((ScopeArgument) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 2:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 3:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 4:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 5:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 6:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 7:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 8:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 9:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 10:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 11:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 12:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 13:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 14:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 15:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 16:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 17:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 18:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 19:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 20:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 21:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 22:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 23:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 24:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 25:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 26:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 27:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            case 28:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
            default:
                return ((SuspendTaskLambda2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unitObject);
        }
    }

    /**
     * Runs the body that caseIndex selects and returns its result. Most cases give Unit, but cases
     * 3, 6, 17, 23 and 28 return a value that callers rely on. Anything a branch throws leaves
     * through the outer catch unchanged.
     */
    @Override // unnamed.ArityLambda
    public final Object invokeSuspend(Object obj) {
        try {
            ResultCallback7 resultCallback7;
            switch (this.caseIndex) {
                case 0:
                    // Each branch first hands the resumed value to throwOnFailure before touching
                    // the payload, so no side effect happens when resuming with a failure.
                    ResultKt.throwOnFailure(obj);
                    ((Coordinator) this.payload).update(true);
                    return Unit.INSTANCE;
                case 1:
                    ResultKt.throwOnFailure(obj);
                    LibraryVersion.getSecondaryInstance().debug(ConstraintTracker.TAG, "Constraints changed for " + ((ConstraintsTracker) this.payload));
                    return Unit.INSTANCE;
                case 2:
                    ResultKt.throwOnFailure(obj);
                    // The closeable may be absent, so it is closed only when set. A second run
                    // after it was closed calls close again on the same object.
                    Closeable2 closeable = ((DataOwner) this.payload).closeable;
                    if (closeable != null) {
                        closeable.close();
                    }
                    return Unit.INSTANCE;
                case 3:
                    ResultKt.throwOnFailure(obj);
                    MediaFile mediaFile = (MediaFile) this.payload;
                    // Works out a local file path for the media, and falls back to the original
                    // data path whenever preparing the copy does not succeed.
                    Uri previewUri = mediaFile.getPreviewUri();
                    try {
                        if (mediaFile.isVideo()) {
                            // The target file name is derived from the preview URI, so an existing
                            // non-empty file at that path is reused as-is and no new work is done.
                            File file = new File(LogFileFactory.getVideoPath(previewUri));
                            // File.length is 0 both for a missing file and for an empty one, so
                            // either case triggers a fresh transcode.
                            if (file.length() == 0) {
                                previewUri.getClass();
                                // If transcoding reports false, the original data path is returned
                                // instead of the half-made target file.
                                if (!VideoTranscodeUtils.transcode(previewUri, file)) {
                                    return mediaFile.getData();
                                }
                            }
                            return file.getAbsolutePath();
                        }
                        File file2 = new File(LogFileFactory.getImagePath(previewUri));
                        if (file2.length() == 0) {
                            // For images the copy uses FileCopier when it accepts the URI, and the
                            // other copier otherwise. Either way, a file that already has content
                            // is returned without copying.
                            if (FileCopier.canCopy(previewUri)) {
                                FileCopier.copy(previewUri, file2);
                            } else {
                                ServerFriendUtils.copy(previewUri, file2);
                            }
                        }
                        return file2.getAbsolutePath();
                    } catch (Throwable th) {
                        LogUtils.e("FeedbackNavFragment", "compressForUpload failed", th);
                        return mediaFile.getData();
                    }
                case 4:
                    ResultKt.throwOnFailure(obj);
                    // The screen flash holder may be absent, so clear is called only when it is
                    // set. The debug log below is written either way once debugging is on for that
                    // tag.
                    ScreenFlashHolder screenFlashHolder = ((ScreenFlashController) this.payload).screenFlash;
                    if (screenFlashHolder != null) {
                        screenFlashHolder.clear();
                    }
                    if (CameraLogger.isDebugEnabled("CXCP")) {
                        Log.d("CXCP", "screenFlashPostCapture: ScreenFlash.clear() invoked");
                    }
                    return Unit.INSTANCE;
                case 5:
                    ResultKt.throwOnFailure(obj);
                    JTCameraActivity cameraActivity = (JTCameraActivity) this.payload;
                    // Makes the capture controls visible again by clearing the hidden flag before
                    // applying visibility. It then sets the activity's capture state to -1.
                    JTCaptureControlView captureControlView = ((CameraCaptureBinding) cameraActivity.getBinding()).captureControlView;
                    captureControlView.hidden = false;
                    captureControlView.applyVisibility(true, true);
                    cameraActivity.setCaptureState(-1);
                    return Unit.INSTANCE;
                case 6:
                    ResultKt.throwOnFailure(obj);
                    // Returns whatever the supplier gives, so this case's result is the supplier's
                    // value rather than Unit.
                    return ((ValueSupplier2) this.payload).get();
                case 7:
                    ResultKt.throwOnFailure(obj);
                    ((kotlin.jvm.functions.Function0) this.payload).invoke();
                    return Unit.INSTANCE;
                case 8:
                    ResultKt.throwOnFailure(obj);
                    ((kotlin.jvm.functions.Function0) this.payload).invoke();
                    return Unit.INSTANCE;
                case 9:
                    ResultKt.throwOnFailure(obj);
                    // Resets the player owned by the recorder in the same way case 10 resets a
                    // player passed directly: it clears the layout, zeroes progress and total,
                    // drops the current item and clears both flags.
                    DoodlePlayer recorderPlayer = ((DoodleVideoRecorder) this.payload).player;
                    recorderPlayer.doodleLayout.clear();
                    recorderPlayer.progress = 0;
                    recorderPlayer.total = 0;
                    recorderPlayer.current = null;
                    recorderPlayer.started = false;
                    recorderPlayer.finished = false;
                    return Unit.INSTANCE;
                case 10:
                    ResultKt.throwOnFailure(obj);
                    DoodlePlayer doodlePlayer = (DoodlePlayer) this.payload;
                    doodlePlayer.doodleLayout.clear();
                    doodlePlayer.progress = 0;
                    doodlePlayer.total = 0;
                    doodlePlayer.current = null;
                    doodlePlayer.started = false;
                    doodlePlayer.finished = false;
                    return Unit.INSTANCE;
                case 11:
                    ResultKt.throwOnFailure(obj);
                    ((ActionFunction2) this.payload).invoke(new Integer(0));
                    return Unit.INSTANCE;
                case 12:
                    ResultKt.throwOnFailure(obj);
                    JTKidsTalkiePodsHearingMode hearingMode = (JTKidsTalkiePodsHearingMode) this.payload;
                    // getClass here serves as a null check: a null hearing mode throws
                    // NullPointerException before anything is logged or sent.
                    hearingMode.getClass();
                    LogUtils.printLog(3, "JTTalkiePodsBLEManager", "Executing set hearing mode command: " + hearingMode);
                    BleConnectionManager bleConnectionManager = BleConnectionManager.INSTANCE;
                    int level;
                    // Maps the mode to a level value: softSoundMode gives 75, temporaryBoostMode
                    // gives 94, and every other mode gives 85. All three fit in a signed byte, so
                    // the cast below keeps them unchanged.
                    switch (hearingMode) {
                        case softSoundMode:
                            level = 75;
                            break;
                        case temporaryBoostMode:
                            level = 94;
                            break;
                        default:
                            level = 85;
                            break;
                    }
                    // The command is built from the byte 13 and the chosen level. nextSequence is
                    // called before send for each command.
                    byte[] command = ByteCommands.build((byte) 13, (byte) level);
                    MainThreadCheck.nextSequence();
                    BleConnectionManager.send(command);
                    return Unit.INSTANCE;
                case 13:
                    ResultKt.throwOnFailure(obj);
                    // Passes the control response straight to the sync manager and returns Unit.
                    KidsTalkiePodsSyncManager.handleResponse((JTKidsTalkiePodsControlResponseData) this.payload);
                    return Unit.INSTANCE;
                case 14:
                    ResultKt.throwOnFailure(obj);
                    Set set = (Set) this.payload;
                    try {
                        // The set of files is handed to a database transaction as a whole.
                        MediaFileManagerKt.getDatabase().h0(new DeleteMediaFilesTransaction(set), null, null);
                    } catch (RuntimeException e) {
                        Helpers.logError("clean deleted files fail:", e.getMessage(), "JTMediaFileManager");
                    }
                    return Unit.INSTANCE;
                case 15:
                    ResultKt.throwOnFailure(obj);
                    // Reads the stored group update time, with -1 when the key is missing.
                    long optLong = ProfileManager.getInstance().json.optLong("serverGroupUpdateTime", -1L);
                    GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) this.payload;
                    // Refreshes only when a stored time exists (greater than 0) and the incoming
                    // base time is newer. For example, stored 1000 and base 1500 refreshes from
                    // 1000, while stored 1000 and base 900, or a missing stored time, does
                    // nothing.
                    if (groupRefreshInfo.getBaseTime() > optLong && optLong > 0) {
                        ConversationRepository.refreshGroups(optLong).G();
                    }
                    return Unit.INSTANCE;
                case 16:
                    ResultKt.throwOnFailure(obj);
                    // The Realm opened here is closed when the try block ends, after the write
                    // call has returned.
                    try (Realm readRealm = RealmHelper.getInstance()) {
                        readRealm.d0(new SuspendTask(3, readRealm, (ImMarkDeliveredReadInfo) this.payload));
                    }
                    return Unit.INSTANCE;
                case 17:
                    ResultKt.throwOnFailure(obj);
                    try (Realm momentRealm = RealmHelper.getInstance()) {
                        MomentInfoKeyInfo momentInfoKeyInfo = (MomentInfoKeyInfo) this.payload;
                        // A moment message whose imdnId is already stored is treated as a
                        // duplicate. It returns null rather than Unit, so callers must accept a
                        // null result.
                        if (MomentRealmHelper.findByImdnId(momentRealm, momentInfoKeyInfo.getImdnId()) != null) {
                            LogUtils.printLog(3, "JTMessageManager", "receive same moment message:" + momentInfoKeyInfo.getImdnId());
                            return null;
                        }
                        // For the info types Moment and Moment.Text, a moment whose id is already
                        // stored is also skipped with null. Other info types skip only the imdnId
                        // check above.
                        if ((Intrinsics.areEqual(momentInfoKeyInfo.getInfoType(), "Moment") || Intrinsics.areEqual(momentInfoKeyInfo.getInfoType(), "Moment.Text")) && MomentRealmHelper.findByMomentId(momentRealm, momentInfoKeyInfo.getMoment().getMomentId()) != null) {
                            LogUtils.printLog(3, "JTMessageManager", "receive fetched post moment message:" + momentInfoKeyInfo.getMoment().getMomentId());
                            return null;
                        }
                        // The holder starts at 0 and is handed to the write callback, and whatever
                        // it holds afterwards becomes this case's result.
                        ValueHolder11 valueHolder11 = new ValueHolder11(0);
                        momentRealm.d0(new FileMessageUpdateCallback(valueHolder11, momentRealm, momentInfoKeyInfo, 15));
                        return valueHolder11.element;
                    }
                case 18:
                    ResultKt.throwOnFailure(obj);
                    // Wakes up with the given reason and schedules background work before passing
                    // the incoming call on, so both run before the call manager sees the call.
                    MtcExtUtils.wakeUp2("refreshWhenReceivePush", 0, true);
                    JApplication.scheduleBackgroundTask(true);
                    CallManager.INSTANCE.onIncomingCall((CallIncomingInfo) this.payload);
                    return Unit.INSTANCE;
                case 19:
                    ResultKt.throwOnFailure(obj);
                    // Passes the buddy request to the message handler and returns Unit.
                    ImMessageHandler.handleBuddyApply((ImBuddyApplyInfo) this.payload);
                    return Unit.INSTANCE;
                case 20:
                    ResultKt.throwOnFailure(obj);
                    Unit unitObject = Unit.INSTANCE;
                    ROPoll poll = (ROPoll) this.payload;
                    // The Realm is opened for the lookup and closed on every return path from this
                    // block.
                    try (Realm pollRealm = RealmHelper.getInstance()) {
                        RealmQuery pollQuery = pollRealm.l0(ROPoll.class);
                        String pollId = poll.getPollId();
                        Case caseMode = Case.SENSITIVE;
                        // Looks for a stored poll using the incoming poll's pollId and creatorUid,
                        // compared case-sensitively, together with its endTime and hasVoted
                        // values.
                        pollQuery.l("pollId", pollId, caseMode);
                        pollQuery.c();
                        pollQuery.K("creatorUid", poll.getCreatorUid(), caseMode);
                        pollQuery.L();
                        long endTime = poll.getEndTime();
                        pollQuery.J("endTime", new Long(endTime));
                        pollQuery.L();
                        pollQuery.I("hasVoted", poll.isHasVoted());
                        pollQuery.g();
                        ROPoll storedPoll = (ROPoll) pollQuery.o();
                        // When no stored poll is found, the incoming poll is dropped and nothing
                        // is written.
                        if (storedPoll == null) {
                            return unitObject;
                        }
                        pollRealm.d0(new SuspendTask(7, storedPoll, poll));
                        return unitObject;
                    }
                case 21:
                    ResultKt.throwOnFailure(obj);
                    // Wraps the single sticker in a one-element list, because the delete helper
                    // takes a list.
                    ChatMessageHelper.deleteItemFiles(CollectionsKt.listOf(new ROSticker[]{(ROSticker) this.payload}));
                    return Unit.INSTANCE;
                case 22:
                    ResultKt.throwOnFailure(obj);
                    RORingtone ringtone = (RORingtone) this.payload;
                    try (Realm ringtoneRealm = RealmHelper.getInstance()) {
                        // Looks up friends and groups whose IM ringtone key equals this ringtone's
                        // key, using a case-sensitive match.
                        RealmQuery friendImQuery = ringtoneRealm.l0(ServerFriend.class);
                        String ringtoneKey = ringtone.getRingtoneKey();
                        Case caseMode2 = Case.SENSITIVE;
                        friendImQuery.l("imRingtone.ringtoneKey", ringtoneKey, caseMode2);
                        RealmResults friendImResults = friendImQuery.m();
                        RealmQuery groupImQuery = ringtoneRealm.l0(ServerGroup.class);
                        groupImQuery.l("imRingtone.ringtoneKey", ringtone.getRingtoneKey(), caseMode2);
                        RealmResults groupImResults = groupImQuery.m();
                        // Call ringtone matches are searched only when no IM match exists, so a
                        // ringtone used for both purposes gets only its IM users handled by this
                        // run.
                        if (friendImResults.isEmpty() && groupImResults.isEmpty()) {
                            RealmQuery friendCallQuery = ringtoneRealm.l0(ServerFriend.class);
                            friendCallQuery.l("callRingtone.ringtoneKey", ringtone.getRingtoneKey(), caseMode2);
                            RealmResults friendCallResults = friendCallQuery.m();
                            RealmQuery groupCallQuery = ringtoneRealm.l0(ServerGroup.class);
                            groupCallQuery.l("callRingtone.ringtoneKey", ringtone.getRingtoneKey(), caseMode2);
                            RealmResults groupCallResults = groupCallQuery.m();
                            // The write with mode 1 runs only if at least one friend or group uses
                            // the key as a call ringtone. With no match of either kind, nothing is
                            // written.
                            if (!friendCallResults.isEmpty() || !groupCallResults.isEmpty()) {
                                ringtoneRealm.d0(new Consumer2(friendCallResults, groupCallResults, ringtone, 1));
                            }
                        } else {
                            // The IM matches are passed with mode 0 to the same consumer type that
                            // the call matches use with mode 1.
                            ringtoneRealm.d0(new Consumer2(friendImResults, groupImResults, ringtone, 0));
                        }
                        return Unit.INSTANCE;
                    }
                case 23:
                    ResultKt.throwOnFailure(obj);
                    SpeechModelRegistry speechModelRegistry = (SpeechModelRegistry) this.payload;
                    List models;
                    // The cache check and the load both happen under the registry's lock, so
                    // concurrent callers load the models once and then share the cached list. A
                    // null result from loadModels leaves the cache empty, and the next call loads
                    // again.
                    synchronized (speechModelRegistry) {
                        models = speechModelRegistry.models;
                        if (models == null) {
                            models = SpeechModelRegistry.loadModels(speechModelRegistry);
                            speechModelRegistry.models = models;
                        }
                    }
                    return models;
                case 24:
                    ResultKt.throwOnFailure(obj);
                    MultiTypeHolder multiTypeHolder = DownloadUtils.executor;
                    // Downloads the file with the label storeSticker and false as the flag, then
                    // returns Unit.
                    DownloadUtils.downloadFile((ROFileUrl) this.payload, "storeSticker", false);
                    return Unit.INSTANCE;
                case 25:
                    ResultKt.throwOnFailure(obj);
                    ViewModelHolder viewModelHolder = (ViewModelHolder) this.payload;
                    BluetoothTask bluetoothTask = viewModelHolder.bluetoothTask;
                    // Picks the state in order of precedence: disabled when Bluetooth is off,
                    // otherwise connected when the task reports a connection, otherwise enabled.
                    viewModelHolder.stateData.setValue(!bluetoothTask.isEnabled() ? BluetoothDisabled.INSTANCE : bluetoothTask.connected ? BluetoothConnected.INSTANCE : BluetoothEnabled.INSTANCE);
                    return Unit.INSTANCE;
                case 26:
                    ResultKt.throwOnFailure(obj);
                    ((TPNative) this.payload).loadAd();
                    return Unit.INSTANCE;
                case 27:
                    ResultKt.throwOnFailure(obj);
                    IAPPurchaseInfo purchaseInfo = (IAPPurchaseInfo) this.payload;
                    VipPurchaseManager vipPurchaseManager = VipPurchaseManager.INSTANCE;
                    // The purchase's VIP type is what a stored lost-order entry must match for
                    // anything to be recorded.
                    String vipType = PurchaseUtils.getVipType(purchaseInfo);
                    try (Realm callLogRealm = RealmHelper.getInstance()) {
                        RealmQuery callLogQuery = callLogRealm.l0(CallLog.class);
                        // Queries call logs for uid 0_1 with timestamp in descending order, and
                        // then takes the first result.
                        callLogQuery.l("uid", "0_1", Case.SENSITIVE);
                        callLogQuery.M("timestamp", Sort.DESCENDING);
                        CallLog callLog = (CallLog) callLogQuery.o();
                        CallLog lostOrderLog = null;
                        // Only a log whose type is InactiveOrderLost counts. Any other type, or no
                        // log at all, ends this case with Unit.
                        if (callLog != null && Intrinsics.areEqual(callLog.realmGet$type(), "InactiveOrderLost")) {
                            lostOrderLog = callLog;
                        }
                        if (lostOrderLog == null) {
                            return Unit.INSTANCE;
                        }
                        // Reads vipType from the log's user data JSON. Data that is not valid JSON
                        // throws JSONException, which leaves through the outer catch.
                        if (!Intrinsics.areEqual(new JSONObject(lostOrderLog.getUserData()).optString("vipType"), vipType)) {
                            return Unit.INSTANCE;
                        }
                        String string = ActivityThreadHelper.getApplication().getString(2132019287);
                        string.getClass();
                        String vipName = VipTypeCompanion.getDisplayName(vipType);
                        long expiryTime = VipTypeCompanion.getExpiryTime(vipType);
                        // Joins two localized lines with a newline: one with the VIP display name,
                        // and one with that name and the expiry date formatted in DateFormat style
                        // 2 (MEDIUM) for the app locale.
                        String str = ActivityThreadHelper.getApplication().getString(2132018319, VipTypeCompanion.getDisplayName(vipType)) + "\n" + ActivityThreadHelper.getApplication().getString(2132019497, vipName, DateFormat.getDateInstance(2, ContactLocaleUtils.getAppLocale()).format(new Date(expiryTime)));
                        ROLink link = new ROLink();
                        link.setTitle(str);
                        // Records a new entry of type InactiveOrderRetrieved under uid 0_1, with
                        // the current server time and a random UUID. The link attached just after
                        // carries the same text as its title.
                        CallLog outgoingLog = CallLog.createOutgoing(-1, ServerTimeSync.getServerTimeMillis(), callLogRealm, "0_1", null, string, "InactiveOrderRetrieved", str, null, "0_1", string, UUID.randomUUID().toString(), false);
                        outgoingLog.link = link;
                        CallLog savedLog = CallLogSyncHelper.saveCallLog(callLogRealm, outgoingLog);
                        // A notification is shown only when saving returns a stored log. A null
                        // result is skipped quietly.
                        if (savedLog != null) {
                            ToastUtil.notifyCallLog(savedLog, false);
                        }
                        return Unit.INSTANCE;
                    }
                case 28:
                    ResultKt.throwOnFailure(obj);
                    MyQRActivity myQRActivity = (MyQRActivity) this.payload;
                    int layoutMode = MyQRActivity.layoutMode;
                    // Both branches render a QR card and share it. The dark branch sizes the
                    // bitmap from the dark card view, and the other branch sizes it from the plain
                    // card view.
                    if (ThemeUtils.isDarkTheme(myQRActivity)) {
                        // Bitmap.createBitmap throws IllegalArgumentException when the view has
                        // zero width or height, for example before layout, and that error leaves
                        // through the outer catch.
                        Bitmap bitmap = Bitmap.createBitmap(((MyQrBinding) myQRActivity.getBinding()).darkCardView.getWidth(), ((MyQrBinding) myQRActivity.getBinding()).darkCardView.getHeight(), Bitmap.Config.ARGB_8888);
                        View view = ((MyQrBinding) myQRActivity.getBinding()).cardView;
                        // The drawn view is picked by a second theme check, which matches the
                        // sizing choice as long as the theme does not change between the two
                        // checks.
                        if (ThemeUtils.isDarkTheme(myQRActivity)) {
                            view = ((MyQrBinding) myQRActivity.getBinding()).darkCardView;
                        }
                        Canvas canvas = new Canvas(bitmap);
                        // The bitmap starts fully transparent, so the theme colour is painted
                        // first to give the shared image a solid background behind the card.
                        canvas.drawColor(ThemeUtils.getAttrColor(myQRActivity, 2130970542));
                        view.draw(canvas);
                        File outputFile = FriendNameKt.saveBitmap(bitmap, 4);
                        outputFile.getClass();
                        // Shares the saved file with a localized title.
                        ShareUtils.shareFile(outputFile, myQRActivity.getString(2132018736), false, null, 14);
                        // The temporary image is kept so the share target can still read it, and
                        // is marked for deletion when the process exits. The returned Boolean is
                        // always true.
                        outputFile.deleteOnExit();
                        return Boolean.TRUE;
                    }
                    // Light-theme path: the bitmap takes the plain card view's size, then goes
                    // through the same fill, draw, save, share and delete-on-exit steps as above.
                    Bitmap bitmap2 = Bitmap.createBitmap(((MyQrBinding) myQRActivity.getBinding()).cardView.getWidth(), ((MyQrBinding) myQRActivity.getBinding()).cardView.getHeight(), Bitmap.Config.ARGB_8888);
                    View view2 = ((MyQrBinding) myQRActivity.getBinding()).cardView;
                    if (ThemeUtils.isDarkTheme(myQRActivity)) {
                        view2 = ((MyQrBinding) myQRActivity.getBinding()).darkCardView;
                    }
                    Canvas canvas2 = new Canvas(bitmap2);
                    canvas2.drawColor(ThemeUtils.getAttrColor(myQRActivity, 2130970542));
                    view2.draw(canvas2);
                    File outputFile2 = FriendNameKt.saveBitmap(bitmap2, 4);
                    outputFile2.getClass();
                    ShareUtils.shareFile(outputFile2, myQRActivity.getString(2132018736), false, null, 14);
                    outputFile2.deleteOnExit();
                    return Boolean.TRUE;
                default:
                    ResultKt.throwOnFailure(obj);
                    // The holder and its callback may each be null. The error is reported only
                    // when both exist, and Unit is returned either way.
                    SessionHolder sessionHolder = (SessionHolder) this.payload;
                    if (sessionHolder != null && (resultCallback7 = sessionHolder.callback) != null) {
                        // Reports that the surface needs a reset, passing the holder itself to the
                        // callback.
                        resultCallback7.onError(sessionHolder, SessionErrorType.SESSION_ERROR_SURFACE_NEEDS_RESET);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Any throwable from the branches is rethrown as-is, including checked exceptions, so
            // callers see the original type.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged, also checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
