/*
 * Runs one of fifteen background jobs inside a coroutine, picked by caseId: saving a doodle
 * bitmap, reloading and playing a chat call log, calling a store gateway, saving to the gallery,
 * deleting an album entry, tearing down a doodle layout, several Realm reads and transactions,
 * pinning a contact shortcut, decoding, scaling and watermarking an image, updating hearing
 * settings, and describing shared media. The three Object slots carry each job's inputs, and their
 * meaning depends on caseId. invoke calls create to copy the slots into a fresh instance for the
 * same case, then runs that copy's invokeSuspend once. create and invokeSuspend must agree on
 * which value sits in which slot, so a change to one case touches all three methods. Cases 4 and 6
 * also receive the scope object from create in firstArg.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Icon;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Size;
import android.widget.ImageView;

import com.amazonaws.http.HttpMethodName;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsControlResponseData;
import com.zenrimex.cyvabex.talkiepods.model.JTKidsTalkiePodsHearingMode;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import io.realm.Case;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;
import kotlin.Unit;

/**
 * The arity passed to the superclass is 2 because invoke takes a scope handle and a continuation.
 */
public final class ActionContinuation extends ArityLambda implements Combiner {
    /**
     * Selects the branch in invoke, invokeSuspend and create. It is fixed at construction, and
     * create passes the same id on to the copy, except that any id above 13 becomes 14.
     */
    public final int caseId;
    /**
     * Not final because create for cases 4 and 6 stores the scope object here after construction.
     * Case 6 reads it back as a CoroutineScopeHandle.
     */
    public Object firstArg;
    /**
     * Holds the second input of the current case, such as a fragment, a Uri, a call log or a
     * sample value.
     */
    public final Object secondArg;
    /**
     * Holds the third input of the current case. Many cases keep a String key, uid or path here.
     */
    public final Object thirdArg;

    /**
     * Stores the three objects in slot order. It leaves the choice of case to the caller through
     * the last argument.
     */
    public ActionContinuation(Object obj, Object obj2, Object obj3, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Used only by create for case 4. The Uri goes to secondArg and the File to thirdArg, and
     * firstArg stays null until create assigns the scope object.
     */
    public ActionContinuation(Uri uri, File file, Continuation continuation) {
        super(2, continuation);
        this.caseId = 4;
        this.secondArg = uri;
        this.thirdArg = file;
    }

    /**
     * Used only by create for case 6. The order is reversed relative to the parameters: the string
     * key lands in thirdArg and the cursor in secondArg.
     */
    public ActionContinuation(String str, BufferCursor bufferCursor, Continuation continuation) {
        super(2, continuation);
        this.caseId = 6;
        this.thirdArg = str;
        this.secondArg = bufferCursor;
    }

    /**
     * Each call builds a fresh continuation through create and runs it once. Cases that return
     * Unit.INSTANCE here drop whatever invokeSuspend returned; the others pass the result,
     * or a suspension marker, back to the caller.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The branches that return invokeSuspend's value produce data the caller uses: a file for
        // 0, a response string for 2, a ResultBox for 4, a map for 8, a pair for 9 and a media
        // list for the default. The others report only completion.
        switch (this.caseId) {
            case 0:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 10:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 13:
                ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((ActionContinuation) create((CoroutineScopeHandle) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Puts the String into thirdArg, the Serializable into firstArg and the last object into
     * secondArg. create calls it with the old thirdArg first and the old firstArg second, so each
     * value goes back into the slot it came from.
     */
    public ActionContinuation(String str, Serializable serializable, Object obj, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.thirdArg = str;
        this.firstArg = serializable;
        this.secondArg = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Every branch runs inside this try, so checked exceptions from streams or Realm leave
        // through sneakyThrow without a throws clause.
        try {
            switch (this.caseId) {
                case 0: {
                    ResultChecks.throwOnFailure(obj);
                    Bitmap doodleCachedBitmap = ((DoodleLayout) this.firstArg).getDoodleCachedBitmap();
                    // With no cached drawing, nothing is written, the history list is left alone,
                    // and the caller receives null instead of a file.
                    if (doodleCachedBitmap == null) {
                        return null;
                    }
                    // The name is the current millisecond count plus .jpg, so a count of 123 gives
                    // 123.jpg. It then goes through FileNameHelper.safeName and is placed in the
                    // temporary directory.
                    String filename = System.currentTimeMillis() + ".jpg";
                    String path = LogFileFactory.getTemporaryPath() + File.separator + FileNameHelper.safeName(filename);
                    File file = new File(path);
                    try {
                        // The bitmap is first written to an intermediate file and then copied to
                        // the temp path. If either step yields null, the case returns null.
                        File compressed = BitmapFileWriter.save(doodleCachedBitmap, 7);
                        if (compressed == null || FileHelper.copy(compressed, file) == null) {
                            return null;
                        }
                    } finally {
                        // The finally block recycles the cached bitmap on every exit: after
                        // saving, after the early null return, or after an exception. The bitmap
                        // must not be drawn from after this call.
                        doodleCachedBitmap.recycle();
                    }
                    ChatDoodleSupportFragment chatDoodleSupportFragment = (ChatDoodleSupportFragment) this.secondArg;
                    // The path recorded in the view model's history comes from thirdArg, not from
                    // the new temp file. Only a successful save reaches this line.
                    chatDoodleSupportFragment.getViewModel().history.add(new File((String) this.thirdArg));
                    // The returned temp file is the case's result, and invoke passes it to the
                    // caller.
                    return file;
                }
                case 1: {
                    ResultChecks.throwOnFailure(obj);
                    ChatSupportFragment chatSupportFragment = (ChatSupportFragment) this.firstArg;
                    CallLog callLog = (CallLog) this.secondArg;
                    CallLog callLog2 = (CallLog) this.thirdArg;
                    DisposableRef current;
                    // A new subscription is built when the previous log's imdnId differs from the
                    // new one or when there is no live subscription. For example, a null previous
                    // log compares null with the new id and triggers a reload, unless that id is
                    // also null. A live subscription for the same id is kept.
                    if (!ObjectUtils.areEqual(callLog != null ? callLog.getImdnId() : null, callLog2.getImdnId())
                            || (current = chatSupportFragment.loadDisposable) == null || current.isDisposed()) {
                        // The old subscription is disposed before being replaced, so at most one
                        // pending-log stream feeds the fragment at a time.
                        DisposableRef previous = chatSupportFragment.loadDisposable;
                        if (previous != null) {
                            DisposableUtils.dispose(previous);
                        }
                        // The chain loads the pending logs for the new imdnId, applies two mapping
                        // steps and a filter bound to that log, switches to the main thread, and
                        // hands results to ChatLogActions. It is bound to the fragment until
                        // DESTROY_VIEW, so it stops with the view.
                        chatSupportFragment.loadDisposable = new RxCallbackStage(
                                new RxOperator(
                                        new RxOperator(PendingLogStore.pendingLogsBy(callLog2.getImdnId()),
                                                new FunctionAdapter(15, new CallLogLambdas(23)), 3)
                                                .transform(new MapperAdapter(new CallLogLambdas(24), 24)),
                                        new FunctionAdapter(16, new CallLogFilter(callLog2, 3)), 3)
                                        .observeOn(UiSchedulers.main()),
                                new FunctionAdapter(17, new ChatLogActions(chatSupportFragment, callLog2, 2)),
                                RxDefaults.errorHandler, Functions.EMPTY_ACTION)
                                .compose(chatSupportFragment.bindUntilEvent(ViewLifecycleEvent.DESTROY_VIEW))
                                .subscribe();
                    }
                    // When talkie mode is active and no player exists yet for this log's id, the
                    // audio mode is checked against the fragment's context before playback.
                    if (TalkieHelper.talkieActive) {
                        if (!TalkieHelper.playerHolder.hasPlayer(callLog2.getImdnId())) {
                            Context requireContext = chatSupportFragment.requireContext();
                            TalkieHelper.checkAudioMode(requireContext);
                        }
                    }
                    // Playback starts whether or not the subscription was rebuilt above.
                    chatSupportFragment.voicePlayer.play(callLog2, null);
                    return Unit.INSTANCE;
                }
                case 2: {
                    ResultChecks.throwOnFailure(obj);
                    // This default is returned when the request fails in any way.
                    String response = "false";
                    try {
                        String method = (String) this.thirdArg;
                        // thirdArg must name an HttpMethodName constant. An unknown name makes
                        // valueOf throw, and that is caught below, so the result stays "false".
                        // The path is "/h5/store/" followed by firstArg, and secondArg is passed
                        // as the next argument.
                        response = GatewayRequests.invokeGateway(HttpMethodName.valueOf(method),
                                "/h5/store/" + (String) this.firstArg, (String) this.secondArg,
                                Arrays.copyOf(ApiRequests.defaultHeaders(), 10));
                    } catch (Throwable th) {
                        // Any failure keeps the "false" response.
                    }
                    return response;
                }
                case 3: {
                    ResultChecks.throwOnFailure(obj);
                    // The caller reads the gallery result back from this holder after the
                    // coroutine completes, because the case itself returns only Unit.
                    ValueHolder valueHolder = (ValueHolder) this.firstArg;
                    File file = (File) this.secondArg;
                    Context context = (androidx.fragment.app.r) this.thirdArg;
                    // The file is saved with the video/mp4 MIME type, and the display name comes
                    // from a string resource looked up through the context in thirdArg.
                    valueHolder.value = FileHelper.saveToGallery(file, context.getString(2132018736), false, "video/mp4", 10);
                    return Unit.INSTANCE;
                }
                case 4: {
                    ResultChecks.throwOnFailure(obj);
                    Uri uri = (Uri) this.secondArg;
                    // The outcome starts as success and becomes a ResultFailure wrapping the
                    // throwable if the album delete throws.
                    Object outcome = Unit.INSTANCE;
                    try {
                        AlbumCleaner.delete(uri);
                    } catch (Throwable th) {
                        outcome = new ResultFailure(th);
                    }
                    File file = (File) this.thirdArg;
                    // exceptionOrNull yields the wrapped throwable only for a failure. A failure
                    // is logged with the source file's name instead of being thrown.
                    Throwable failure = ResultBox.exceptionOrNull(outcome);
                    if (failure != null) {
                        AppLog.error("JTDoodleVideoActions", "source=" + file.getName() + " cancelled album cleanup failed", failure);
                    }
                    // Success and failure are both returned boxed, so a failed delete never
                    // surfaces as an exception from this case.
                    return new ResultBox(outcome);
                }
                case 5: {
                    ResultChecks.throwOnFailure(obj);
                    LifecycleWatcher watcher = (LifecycleWatcher) this.secondArg;
                    ((androidx.fragment.app.r) this.firstArg).getLifecycle().b(watcher);
                    // The layout is read from the holder at run time. If it was never set, the
                    // case returns null and skips the teardown.
                    DoodleLayout doodleLayout = (DoodleLayout) ((ValueHolder) this.thirdArg).value;
                    if (doodleLayout == null) {
                        return null;
                    }
                    // Playback, canvas state and pending tasks are stopped before the three shared
                    // bitmaps are recycled, and the sticker preview's drawable is cleared last.
                    doodleLayout.stopPlayback();
                    doodleLayout.resetCanvas();
                    doodleLayout.cancelTasks();
                    doodleLayout.backgroundView.getSharedBitmap().recycle();
                    doodleLayout.doodleView.getSharedBitmap().recycle();
                    doodleLayout.objectView.getSharedBitmap().recycle();
                    doodleLayout.stickerPreview.setImageDrawable(null);
                    return Unit.INSTANCE;
                }
                case 6: {
                    // firstArg holds the scope object that create stored. It is handed to the
                    // transaction callback together with the key and the cursor.
                    CoroutineScopeHandle coroutineScope = (CoroutineScopeHandle) this.firstArg;
                    ResultChecks.throwOnFailure(obj);
                    // Each case that touches Realm opens its own instance here and closes it
                    // before returning. On a throw, closeFinally closes it with the throwable
                    // attached before the throwable propagates.
                    Realm realm = RealmManager.open();
                    String key = (String) this.thirdArg;
                    BufferCursor bufferCursor = (BufferCursor) this.secondArg;
                    try {
                        realm.executeTransaction(new ReleaseCallback(realm, key, coroutineScope, bufferCursor));
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeFinally(realm, th);
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
                case 7: {
                    ResultChecks.throwOnFailure(obj);
                    Realm realm = RealmManager.open();
                    String uid = (String) this.thirdArg;
                    ValueHolder valueHolder = (ValueHolder) this.firstArg;
                    String value = (String) this.secondArg;
                    try {
                        // The query matches CallLog rows by uid and then by the imdnId held in the
                        // ValueHolder, both case-sensitively.
                        RealmQuery query = realm.where(CallLog.class);
                        Case caseMode = Case.SENSITIVE;
                        query.l("uid", uid, caseMode);
                        query.x("imdnId");
                        query.w("imdnId");
                        query.l("imdnId", (String) valueHolder.value, caseMode);
                        CallLog callLog = (CallLog) query.o();
                        // The transaction runs only when a matching row was found. Otherwise the
                        // case completes with no write.
                        if (callLog != null) {
                            realm.executeTransaction(new MultiTaskHandler(2, callLog, value));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeFinally(realm, th);
                        }
                    }
                    realm.close();
                    return Unit.INSTANCE;
                }
                case 8: {
                    ResultChecks.throwOnFailure(obj);
                    Realm realm = RealmManager.open();
                    ArrayList arrayList = (ArrayList) this.firstArg;
                    PollBridge pollBridge = (PollBridge) this.secondArg;
                    String str = (String) this.thirdArg;
                    Map map;
                    try {
                        // The map is sized from the list's size, with a floor of 16 buckets on the
                        // next line, so a short list still gets the default capacity.
                        int capacity = Lists.mapCapacity(CollectionUtils.sizeOrDefault(arrayList, 10));
                        map = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
                        int size = arrayList.size();
                        int index = 0;
                        // Every element must be a JSONObject, or the cast in the lookup throws. A
                        // LinkedHashMap keeps entries in list order, and keys that compare equal
                        // keep the last lookup.
                        while (index < size) {
                            Object item = arrayList.get(index);
                            index++;
                            // Each item is mapped to the user info that PollBridge finds in the
                            // same open Realm, using the string from thirdArg.
                            map.put(item, PollBridge.findUserInfo(pollBridge, realm, (JSONObject) item, str));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeFinally(realm, th);
                        }
                    }
                    realm.close();
                    // The map is returned after the Realm is closed, so callers get values that no
                    // longer need an open instance only as far as findUserInfo provides them.
                    return map;
                }
                case 9: {
                    ResultChecks.throwOnFailure(obj);
                    Realm realm = RealmManager.open();
                    String md5 = (String) this.thirdArg;
                    File file = (File) this.firstArg;
                    Size size = (Size) this.secondArg;
                    ValuePair pair;
                    try {
                        // The sticker is looked up by its md5 key, case-sensitively.
                        RealmQuery query = realm.where(ROSticker.class);
                        query.l("md5", md5, Case.SENSITIVE);
                        Object found = query.o();
                        // A sticker that is not yet stored is refused with an ApiException once
                        // the sticker table query's e() reaches 1000 or more. The check runs
                        // before any write, so nothing is added. An existing sticker passes
                        // regardless of the count.
                        if ((ROSticker) found == null && realm.where(ROSticker.class).e() >= 1000L) {
                            throw new ApiException(-169, null);
                        }
                        ROSticker sticker = (ROSticker) found;
                        if (sticker != null) {
                            // An existing sticker is updated inside its own transaction before its
                            // file URL is read.
                            realm.executeTransaction(new RealmCallback(sticker, 1));
                        }
                        ROFileUrl rOFileUrl;
                        if (sticker != null) {
                            // The URL is copied out of Realm so the returned object stays usable
                            // after the instance is closed below.
                            rOFileUrl = (ROFileUrl) realm.copyFromRealm(sticker.getFileUrl());
                        } else {
                            // A new sticker gets its md5 and the synced server time as its
                            // modification time. The transaction callback receives the file and
                            // size to build it.
                            ROSticker newSticker = new ROSticker();
                            newSticker.setMd5(md5);
                            newSticker.setModifiedAt(ServerTimeSync.getServerTimeMillis());
                            realm.executeTransaction(new CapturedStateCallback(realm, newSticker, md5, file, size, 4));
                            rOFileUrl = newSticker.getFileUrl();
                        }
                        // The count is taken after any insert, so a new sticker is included. For
                        // example, 10 stored stickers plus one new one give 11.
                        long count = realm.where(ROSticker.class).e();
                        pair = new ValuePair(rOFileUrl, new Long(count));
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            CloseUtils.closeFinally(realm, th);
                        }
                    }
                    realm.close();
                    return pair;
                }
                case 10: {
                    String id = (String) this.firstArg;
                    ResultChecks.throwOnFailure(obj);
                    // The transaction runs only when thirdArg still equals the current profile uid
                    // and the timestamp stored for this id still equals secondArg. If either
                    // changed since the job was created, the case does nothing and returns Unit.
                    if (ObjectUtils.areEqual((String) this.thirdArg, ProfileManager.getInstance().uid)
                            && ObjectUtils.areEqual(SyncTimestamps.byId.get(id), (Long) this.secondArg)) {
                        Realm realm = RealmManager.open();
                        try {
                            realm.executeTransaction(new MultiTaskHandler(8, realm, id));
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(realm, th);
                            }
                        }
                        realm.close();
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    ResultChecks.throwOnFailure(obj);
                    androidx.fragment.app.m mVar = (androidx.fragment.app.m) this.firstArg;
                    Context requireContext = mVar.requireContext();
                    // The shortcut manager comes from the fragment's context, and the builder
                    // below uses a second requireContext call.
                    Object systemService = requireContext.getSystemService(ShortcutManager.class);
                    ShortcutManager shortcutManager = (ShortcutManager) systemService;
                    Context requireContext2 = mVar.requireContext();
                    Person person = (Person) this.secondArg;
                    Bitmap avatar = (Bitmap) this.thirdArg;
                    ShortcutApi.ensureAvailable();
                    // The shortcut id is the person's uid, and the pinned-shortcut check below
                    // compares against that id.
                    ShortcutInfo.Builder builder = ShortcutApi.newBuilder(requireContext2, person.uid);
                    Intent intent = new Intent(requireContext2, IntermediateJumpEmptyActivity.class);
                    intent.putExtra("extra_uid", person.uid);
                    intent.putExtra("extra_display_name", person.displayName);
                    intent.setAction("com.zenrimex.cyvabex.shortcut.ADD_LAUNCH_SHORTCUT");
                    intent.addFlags(268468224);
                    ShortcutInfo.Builder iconBuilder = builder.setIntent(intent)
                            .setIcon(Icon.createWithAdaptiveBitmap(avatar));
                    String label = person.displayName;
                    // ShortcutInfo.Builder rejects an empty label, so a missing display name
                    // becomes a single space.
                    if (TextUtils.isEmpty(label)) {
                        label = " ";
                    }
                    ShortcutApi.setShortLabel(iconBuilder, label);
                    ShortcutApi.setLongLabel(iconBuilder, label);
                    ShortcutInfo build = iconBuilder.build();
                    // A pinned shortcut with the same id is updated in place and the case returns.
                    // A pin request is made only when no match is found.
                    for (ShortcutInfo pinned : shortcutManager.getPinnedShortcuts()) {
                        if (TextUtils.equals(build.getId(), pinned.getId())) {
                            ShortcutApi.updateShortcuts(shortcutManager, CollectionUtils.listOf(build));
                            return Unit.INSTANCE;
                        }
                    }
                    NotificationHelper.requestPinShortcut(shortcutManager, build);
                    return Unit.INSTANCE;
                }
                case 12: {
                    Context context = (Context) this.secondArg;
                    ResultChecks.throwOnFailure(obj);
                    ContextValue contextValue = (ContextValue) this.firstArg;
                    String imagePath = contextValue.imagePath;
                    // An empty or null path ends the case with the NullPointerException raised by
                    // throw null, before any file is opened.
                    if (imagePath == null || imagePath.length() == 0) {
                        throw null;
                    }
                    File file = new File(contextValue.imagePath);
                    // The target width is the screen's width in pixels. The height limit used
                    // below is Integer.MAX_VALUE.
                    int maxWidth = context.getResources().getDisplayMetrics().widthPixels;
                    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    Uri fromFile = Uri.fromFile(file);
                    ContentResolver contentResolver = ActivityThreadHelper.getApplication().getContentResolver();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions, so no pixel memory is used before
                    // the sample size is chosen.
                    options.inJustDecodeBounds = true;
                    InputStream boundsStream = contentResolver.openInputStream(fromFile);
                    if (boundsStream != null) {
                        try {
                            BitmapFactory.decodeStream(boundsStream, null, options);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(boundsStream, th);
                            }
                        }
                        boundsStream.close();
                    }
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    // Largest power-of-two sample size that keeps the image at least maxWidth wide.
                    int sampleSize = 1;
                    // For example, a 4000-pixel-wide image on a 1080-pixel screen gives a
                    // halfWidth of 2000. 2000/1 is at least 1080, so sampleSize doubles to 2, and
                    // 2000/2 = 1000 stops the loop, so the decode comes out about 2000 wide.
                    if (outWidth > maxWidth || outHeight > Integer.MAX_VALUE) {
                        int halfWidth = outWidth / 2;
                        int halfHeight = outHeight / 2;
                        while (halfWidth / sampleSize >= maxWidth || halfHeight / sampleSize >= Integer.MAX_VALUE) {
                            sampleSize *= 2;
                        }
                    }
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    // A second stream is opened because the bounds pass consumed the first one.
                    InputStream stream = contentResolver.openInputStream(fromFile);
                    if (stream != null) {
                        Bitmap decoded;
                        try {
                            decoded = BitmapFactory.decodeStream(stream, null, options);
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } finally {
                                CloseUtils.closeFinally(stream, th);
                            }
                        }
                        stream.close();
                        // A null stream or a failed decode skips to the error report after this
                        // block.
                        if (decoded != null) {
                            // The EXIF orientation is applied, and the rotated bitmap is used only
                            // when a different object comes back.
                            Bitmap oriented = ImageFileUtils.applyExifOrientation(decoded, fromFile);
                            if (!oriented.equals(decoded)) {
                                decoded = oriented;
                            }
                            int width = decoded.getWidth();
                            int height = decoded.getHeight();
                            // FIT_CENTER scales by the smaller of the two ratios and creates a new
                            // bitmap only when the rounded size differs from the current one.
                            if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                                float floatWidth = width;
                                float floatHeight = height;
                                float min = Math.min(maxWidth / floatWidth, 2.1474836E09F / floatHeight);
                                int scaledWidth = MathRounding.roundToInt(floatWidth * min);
                                int scaledHeight = MathRounding.roundToInt(floatHeight * min);
                                if (!(scaledWidth == width && scaledHeight == height)) {
                                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
                                    if (!ObjectUtils.areEqual(createScaledBitmap, decoded)) {
                                        // The old bitmap is recycled only when createScaledBitmap
                                        // returned a different object, because it can return the
                                        // same instance.
                                        decoded.recycle();
                                    }
                                    decoded = createScaledBitmap;
                                }
                            } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                                // CENTER_CROP scales by the larger ratio so the image covers the
                                // target, and the crop below centres it.
                                float floatWidth = width;
                                float floatHeight = height;
                                float max = Math.max(maxWidth / floatWidth, 2.1474836E09F / floatHeight);
                                int scaledWidth = MathRounding.roundToInt(floatWidth * max);
                                int scaledHeight = MathRounding.roundToInt(floatHeight * max);
                                if (scaledWidth != width || scaledHeight != height) {
                                    Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true);
                                    if (!ObjectUtils.areEqual(createScaledBitmap2, decoded)) {
                                        decoded.recycle();
                                    }
                                    decoded = createScaledBitmap2;
                                }
                                // The crop offsets split the excess evenly. A 1200-wide bitmap
                                // cropped to 1080 starts at x = (1200 - 1080) / 2 = 60.
                                int cropWidth = Math.min(maxWidth, decoded.getWidth());
                                int cropHeight = Math.min(Integer.MAX_VALUE, decoded.getHeight());
                                Bitmap createBitmap = Bitmap.createBitmap(decoded, (decoded.getWidth() - cropWidth) / 2, (decoded.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
                                if (!createBitmap.equals(decoded)) {
                                    decoded.recycle();
                                }
                                decoded = createBitmap;
                            } else if (width > maxWidth || height > Integer.MAX_VALUE) {
                                float floatWidth = width;
                                float floatHeight = height;
                                float min = Math.min(maxWidth / floatWidth, 2.1474836E09F / floatHeight);
                                Bitmap createScaledBitmap3 = Bitmap.createScaledBitmap(decoded, MathRounding.roundToInt(floatWidth * min), MathRounding.roundToInt(floatHeight * min), true);
                                if (!ObjectUtils.areEqual(createScaledBitmap3, decoded)) {
                                    decoded.recycle();
                                }
                                decoded = createScaledBitmap3;
                            }
                            // The holder in thirdArg receives the saved file, and the case itself
                            // returns Unit.
                            ValueHolder valueHolder = (ValueHolder) this.thirdArg;
                            // Wide images get a watermark in the bottom-left corner.
                            if (decoded.getWidth() >= 720) {
                                // Bitmaps at least 720 pixels wide are copied onto a new canvas of
                                // the same size with the watermark drawn on top. The watermark's
                                // left edge sits at one dimension offset, and its bottom sits
                                // another offset above the image's bottom edge.
                                Resources resources = context.getResources();
                                Bitmap watermark = BitmapDecoder.decodeResource(resources, 2131233337);
                                Bitmap composed = ServerFriendUtils.createBitmapSafely(decoded.getWidth(), decoded.getHeight());
                                Canvas canvas = new Canvas(composed);
                                canvas.drawBitmap(decoded, 0.0f, 0.0f, null);
                                canvas.drawBitmap(watermark, resources.getDimensionPixelOffset(2131166584),
                                        decoded.getHeight() - watermark.getHeight()
                                        - resources.getDimensionPixelOffset(2131166583), null);
                                canvas.restoreToCount(canvas.save());
                                decoded = composed;
                            }
                            // The final bitmap, watermarked or not, is written to a file, and that
                            // file is what the caller reads back.
                            valueHolder.value = BitmapFileWriter.save(decoded, 7);
                            return Unit.INSTANCE;
                        }
                    }
                    // Reached when either stream could not be opened or decoding returned null.
                    // The message includes the file Uri, and null is returned if the call comes
                    // back.
                    Failures.error(StringConcat.withPrefix(fromFile, "Could not decode Bitmap: "));
                    return null;
                }
                case 13: {
                    HearingSettingsViewModel viewModel = (HearingSettingsViewModel) this.firstArg;
                    StateLiveData state = viewModel.state;
                    BluetoothTask bluetoothTask = viewModel.bluetoothTask;
                    ResultChecks.throwOnFailure(obj);
                    JTKidsTalkiePodsControlResponseData data;
                    try {
                        // The device's firmware version and type are read before the request, so a
                        // failure here is also caught and reported as FAILURE.
                        ROTalkiePods device = bluetoothTask.device;
                        String firmwareVersion = device.getFirmwareVersion();
                        ROTalkiePods device2 = bluetoothTask.device;
                        String type = device2.getType();
                        // The request carries only the value from secondArg and the mode from
                        // thirdArg, with the other settings passed as null, and await blocks for
                        // the response.
                        data = (JTKidsTalkiePodsControlResponseData) ApiRequests.updateHearingSettings(firmwareVersion, type, null, null, null, null, (Long) this.secondArg,
                                (JTKidsTalkiePodsHearingMode) this.thirdArg, 60).await();
                    } catch (Throwable th) {
                        // Any failure posts FAILURE to the state and ends the case normally, so no
                        // exception reaches the caller.
                        state.post(ApplyModeState.FAILURE);
                        return Unit.INSTANCE;
                    }
                    Long requestedValue = (Long) this.secondArg;
                    // The flag is true only for a non-null value above zero. For example, 30 gives
                    // true, while 0 or null gives false.
                    boolean positive = requestedValue != null && requestedValue.longValue() > 0L;
                    ApplyModeResultData resultData = new ApplyModeResultData(data, positive);
                    state.post(new ApplyModeSuccess(resultData));
                    return Unit.INSTANCE;
                }
                default: {
                    MomentShareActivity momentShareActivity = (MomentShareActivity) this.secondArg;
                    ResultChecks.throwOnFailure(obj);
                    Uri imageUri = (Uri) this.firstArg;
                    Object result = null;
                    // The image Uri wins when both are set, and the video Uri is read only when
                    // the image Uri is null. When both are null, an empty list is returned.
                    if (imageUri != null) {
                        ROMediaFile media;
                        try {
                            // Any failure while opening or reading the descriptor sets media to
                            // null, and the case then returns null rather than an empty list.
                            AssetFileDescriptor descriptor = momentShareActivity.getContentResolver().openAssetFileDescriptor(imageUri, "r");
                            if (descriptor == null) {
                                media = null;
                            } else {
                                try {
                                    FileDescriptor imageFd = descriptor.getFileDescriptor();
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Bounds-only decoding fills the MIME type, width and height
                                    // without allocating pixels.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFileDescriptor(imageFd, null, options);
                                    media = new ROMediaFile();
                                    // Ids come from a shared counter, so each media object built
                                    // here gets a distinct id. The type is 1 for an image and 3
                                    // for a video.
                                    media.id = MediaIds.counter.getAndIncrement();
                                    media.type = 1;
                                    media.uri = imageUri.toString();
                                    media.size = descriptor.getLength();
                                    media.mimeType = options.outMimeType;
                                    media.width = options.outWidth;
                                    media.height = options.outHeight;
                                } catch (Throwable th) {
                                    try {
                                        throw th;
                                    } finally {
                                        CloseUtils.closeFinally(descriptor, th);
                                    }
                                }
                                descriptor.close();
                            }
                        } catch (Throwable th) {
                            media = null;
                        }
                        if (media != null) {
                            result = CollectionUtils.arrayListOf(new ROMediaFile[]{media});
                        }
                    } else {
                        // The video path reads the MIME type, size, rotation and duration from the
                        // retriever, and the byte length comes from the descriptor.
                        Uri videoUri = (Uri) this.thirdArg;
                        if (videoUri != null) {
                            ROMediaFile media;
                            try {
                                AssetFileDescriptor descriptor = momentShareActivity.getContentResolver().openAssetFileDescriptor(videoUri, "r");
                                if (descriptor == null) {
                                    media = null;
                                } else {
                                    try {
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        try {
                                            retriever.setDataSource(descriptor.getFileDescriptor());
                                            media = new ROMediaFile();
                                            media.id = MediaIds.counter.getAndIncrement();
                                            media.type = 3;
                                            media.uri = videoUri.toString();
                                            media.mimeType = retriever.extractMetadata(12);
                                            String width = retriever.extractMetadata(18);
                                            // A missing metadata value becomes 0. A value that
                                            // does not parse throws, which the outer catch turns
                                            // into a null media object.
                                            media.width = width != null ? Integer.parseInt(width) : 0;
                                            String height = retriever.extractMetadata(19);
                                            media.height = height != null ? Integer.parseInt(height) : 0;
                                            String rotation = retriever.extractMetadata(24);
                                            media.rotation = rotation != null ? Integer.parseInt(rotation) : 0;
                                            String duration = retriever.extractMetadata(9);
                                            media.duration = duration != null ? Long.parseLong(duration) : 0L;
                                            media.size = descriptor.getLength();
                                        } catch (Throwable th) {
                                            // The retriever is released on both the failure path
                                            // and the success path below, and IOException from
                                            // release is ignored in both.
                                            try {
                                                retriever.release();
                                            } catch (IOException ignored) {
                                            }
                                            throw th;
                                        }
                                        try {
                                            retriever.release();
                                        } catch (IOException ignored) {
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            throw th;
                                        } finally {
                                            CloseUtils.closeFinally(descriptor, th);
                                        }
                                    }
                                    descriptor.close();
                                }
                            } catch (Throwable th) {
                                media = null;
                            }
                            if (media != null) {
                                result = CollectionUtils.arrayListOf(new ROMediaFile[]{media});
                            }
                        } else {
                            result = new ArrayList<>();
                        }
                    }
                    // The result is a one-element list, an empty list, or null when the media
                    // could not be read.
                    return result;
                }
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown unchanged. sneakyThrow never returns normally, so this
            // throw statement is never reached.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each case copies its three slots into a new instance with the new continuation. The
        // scope object is kept only by cases 4 and 6, which store it in firstArg.
        switch (this.caseId) {
            case 0:
                return new ActionContinuation((DoodleLayout) this.firstArg, (ChatDoodleSupportFragment) this.secondArg, (String) this.thirdArg, continuation, 0);
            case 1:
                return new ActionContinuation((ChatSupportFragment) this.firstArg, (CallLog) this.secondArg, (CallLog) this.thirdArg, continuation, 1);
            case 2:
                return new ActionContinuation((String) this.thirdArg, (String) this.firstArg, (String) this.secondArg, continuation, 2);
            case 3:
                return new ActionContinuation((ValueHolder) this.firstArg, (File) this.secondArg, (androidx.fragment.app.r) this.thirdArg, continuation, 3);
            case 4: {
                // The scope object is assigned after construction because this constructor leaves
                // firstArg unset.
                ActionContinuation continuation4 = new ActionContinuation((Uri) this.secondArg, (File) this.thirdArg, continuation);
                continuation4.firstArg = obj;
                return continuation4;
            }
            case 5:
                return new ActionContinuation((androidx.fragment.app.r) this.firstArg, (LifecycleWatcher) this.secondArg, (ValueHolder) this.thirdArg, continuation, 5);
            case 6: {
                ActionContinuation continuation6 = new ActionContinuation((String) this.thirdArg, (BufferCursor) this.secondArg, continuation);
                continuation6.firstArg = obj;
                return continuation6;
            }
            case 7:
                return new ActionContinuation((String) this.thirdArg, (ValueHolder) this.firstArg, (String) this.secondArg, continuation, 7);
            case 8:
                return new ActionContinuation((ArrayList) this.firstArg, (PollBridge) this.secondArg, (String) this.thirdArg, continuation, 8);
            case 9:
                return new ActionContinuation((String) this.thirdArg, (File) this.firstArg, (Size) this.secondArg, continuation, 9);
            case 10:
                return new ActionContinuation((String) this.thirdArg, (String) this.firstArg, (Long) this.secondArg, continuation, 10);
            case 11:
                return new ActionContinuation((androidx.fragment.app.m) this.firstArg, (Person) this.secondArg, (Bitmap) this.thirdArg, continuation, 11);
            case 12:
                return new ActionContinuation((ContextValue) this.firstArg, (Context) this.secondArg, (ValueHolder) this.thirdArg, continuation, 12);
            case 13:
                return new ActionContinuation((HearingSettingsViewModel) this.firstArg, (Long) this.secondArg, (JTKidsTalkiePodsHearingMode) this.thirdArg, continuation, 13);
            default:
                // Any caseId outside 0 to 13 lands here, and the copy is given id 14, which also
                // maps to the default branch everywhere else.
                return new ActionContinuation((Uri) this.firstArg, (MomentShareActivity) this.secondArg, (Uri) this.thirdArg, continuation, 14);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type parameter T is erased, so the cast is unchecked and the original throwable is
        // thrown unchanged. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(...) even though the method never returns.
        throw (T) thrown;
    }
}
