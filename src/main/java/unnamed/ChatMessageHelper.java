package unnamed;

import zlc.season.rxdownload4.manager.TaskManager;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.bean.JSONHelper;
import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.Realm;
import kotlin.jvm.functions.Function1;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;

import android.net.Uri;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcIm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;

public final class ChatMessageHelper {

    public static boolean active;
    public static String refreshTag = "";
    public static final ArrayList playedVoiceIds = new ArrayList<>();

    public static final CallLog extractResetCallLog(CallLog log) {
        ROFileUrl fileUrl = log.realmGet$fileUrl();
        CallLog copy;
        // StickerFileUtils.hasSharedFile (exists nowhere; body lost, written from its site): the log's
        // file has a local copy, which the detached copy returned here lets the caller delete
        // (deleteItemFiles deletes the same two paths).
        if (fileUrl != null && (!android.text.TextUtils.isEmpty(fileUrl.getLocalUriString())
                || !android.text.TextUtils.isEmpty(fileUrl.getPreviewFilePath()))) {
            copy = log.getRealm().copyFromRealm(log);
            ROFileUrl attached = log.realmGet$fileUrl();
            if (attached != null) {
                attached.deleteFromRealm();
            }
        } else {
            copy = null;
        }

        log.setContent("");
        log.setUserData("");
        log.setVoiceStatus(0);
        log.setVoiceText(null);
        log.setExtraInfo(null);
        log.setState(113);
        log.getScheduleInfo().clear();
        log.realmSet$fileUrl(null);
        return copy;
    }

    public static final void deleteItemFiles(ArrayList list) {
        int size = list.size();
        int i = 0;
        while (i < size) {
            Object next = list.get(i);
            i++;
            if (next instanceof CallLog) {
                CallLog callLog = (CallLog) next;
                ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                // A text or a reset log has no file record, so it has no file to delete.
                if (fileUrl == null) {
                    continue;
                }
                if (callLog.isIncoming()) {
                    deleteLocalFile(fileUrl.getPreviewFilePath());
                }
                if (Intrinsics.areEqual(callLog.realmGet$type(), "File")) {
                    deleteLocalFile(fileUrl.getLocalUriString());
                    TaskManager task = DownloadUtils.createDownloadTask(fileUrl);
                    // IndexedTask#0 (exists nowhere; body lost, written from its site): the file's
                    // download record goes too, on the main thread.
                    MainThreads.runOnMainThread(() -> { task.delete(); return kotlin.Unit.INSTANCE; });
                }
                if (Intrinsics.areEqual(callLog.realmGet$type(), "Sticker")) {
                    deleteLocalFile(fileUrl.getLocalUriString());
                }
                continue;
            }
            if (next instanceof ROSticker) {
                deleteLocalFile(((ROSticker) next).getFileUrl().getLocalUriString());
                continue;
            }
            if (next instanceof ROStickerPackItem) {
                DownloadRegistry registry = DownloadUtils.executor;
                ROStickerPackItem item = (ROStickerPackItem) next;
                ROFileUrl fileUrl = item.getFileUrl();
                TaskManager task = DownloadUtils.createDownloadTask(fileUrl);
                MainThreads.runOnMainThread(() -> { task.delete(); return kotlin.Unit.INSTANCE; });
                deleteLocalFile(item.getFileUrl().getLocalUriString());
            }
        }
    }

    public static final void deleteLocalFile(String str) {
        File file;
        if (str == null || str.length() <= 0) 
            str = null;

        if (str != null) {
            Uri uri = Uri.parse(str);
            if (uri != null) {
                String path = uri.getPath();
                
                if (path != null && path.length() > 0) {
                    file = new File(path);
                } else {
                    file = null;
                }

                if (file != null) {
                    File existing = file.isFile() && file.exists() ? file : null;

                    if (existing != null) {
                        existing.delete();
                    }
                }
            }
        }
    }

    public static final void updateMessage(String id) {
        // Body lost: in no source, and nothing calls it (its transactions were R8's MessageTransaction
        // #26 then #22, which exist nowhere):
        // MainThreadCheck.prepare();
        // RealmHelper.getInstance().execute(new MessageTransaction(id, 26), new MessageTransaction(id, 22), null);
    }

    public static void launchBatch(int... ids) {
        // Body lost; written from its sites (the coroutine, R8's StateMachine #16 on CoroutineScope2.getScope(),
        // exists nowhere): the chat's delete of the selected messages and the message menu's delete pass the logs'
        // ids; they are deleted as im.JTMessager's markChatsAsDeleted, which takes the same ids and has no other
        // caller, deletes them (each with the state tip after it; the conversation's last message is recomputed
        // when it was among them), on the main thread as the chat's other realm writes.
        BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> {
            try (Realm realm = RealmHelper.getInstance()) {
                com.zenrimex.cyvabex.im.JTMessagerKt.markChatsAsDeleted(realm, ids);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    public static final void refreshIm(String tag) {
        if (MtcDelegate.getIMRefreshStatus() == 4) {
            LogUtils.printLog(3, "JTMessager", "Mtc_ImRefresh is ongoing");
            return;
        }
        refreshTag = tag;
        MtcDelegate.setIMRefreshStatus(4);
        if (MtcIm.Mtc_ImRefresh(0L, null, -1L) == MtcConstants.ZOK) {
            LogUtils.printLog(3, "JTMessager", "Mtc_ImRefresh invoke ok");
            return;
        }
        LogUtils.e("JTMessager", "Mtc_ImRefresh invoke fail");
        onImRefreshFailed(new ApiException(-102, null));
        MtcDelegate.setIMRefreshStatus(5);
    }

    public static void fetchPersonProfile(Person person, ResultCallback callback) {
        // Body lost: in no source (R8's PersonTransaction #0 and CallbackRunnable #2/#3 exist nowhere,
        // and its one caller, NewChatGroupsSupportFragment, is outside the group):
        // MainThreadCheck.prepare();
        // RealmHelper.getInstance().execute(new PersonTransaction(person, 0), new CallbackRunnable(2, callback), new CallbackRunnable(3, callback));
    }

    public static final void launchForId(String id) {
        // Body lost: in no source, and nothing calls it (R8's MessageJob coroutine exists nowhere):
        // BuildersKt.launch(CoroutineScope2.getIoScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MessageJob(id, null));
    }

    public static void markVoicePlayed(String id) {
        ArrayList played = playedVoiceIds;
        if (played.contains(id)) {
            return;
        }
        played.add(id);
        LogUtils.printLog(3, "JTMessager", "voice message played:".concat(id));
        // MessageTransaction #23 (exists nowhere; body lost, written from its sites): the incoming voice
        // log of this imdnId goes from received (101) to played (102), the state the chat lists'
        // unplayed dot reads.
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            CallLog log = realm.where(CallLog.class).equalTo("imdnId", id, Case.SENSITIVE).findFirst();
            if (log != null && log.isIncoming() && log.getState() == 101) {
                log.setState(102);
            }
        });
    }

    public static final void onImRefreshFailed(ApiException exception) {
        if (MtcDelegate.getIMRefreshStatus() == 4) {
            MtcDelegate.setIMRefreshStatus(5);
            String[] params = new String[4];
            params[0] = "error";
            // ImRefreshStatusHelper (exists nowhere) is the exception's tracker label, MtcException's.
            String error = com.zenrimex.cyvabex.exception.MtcException.getMtcTrackerError(exception.code, exception.getMessage());
            params[1] = error;
            params[2] = "times";
            int times = ProfileManager.getInstance().getImRefreshTimes() + 1;
            ProfileManager.getInstance().setImRefreshTimes(times);
            String tag = refreshTag;
            params[3] = String.valueOf(times);
            Analytics.track("imRefreshFail", params);
            // The refresh status record (ImRefreshStatusHelper, exists nowhere; body lost, written from
            // its site): the failure goes to the log with its tag, count and error.
            LogUtils.printLog(3, "JTMessager", "imRefresh fail tag:" + tag + " times:" + times + " error:" + error);
            if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning() && JApplication.appInForeground
                    && !Intrinsics.areEqual(error, "terminated-error:not-logined")) {
                if (times <= 2) {
                    // DiagnosticsHandler.report(memo, tag, manual) is MtcDiag.feedback (the non-manual upload).
                    com.cyvabex.ui.MtcDiag.feedback(String.format(Locale.US, "imRefreshFail:%s %d",
                            Arrays.copyOf(new Object[]{error, Integer.valueOf(times)}, 2)), "")
                            .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
                }
                // Retry with exponential backoff, capped at 2^6 seconds.
                long delay = (long) Math.pow(2.0, Math.min(times, 6));
                // The R8 Single chain (timer, RefreshLambda #14/#15, MappedSingle, DeferredTaskAction;
                // the lambdas exist nowhere; body lost, written from its site): after the delay the
                // refresh runs again with the same tag, on the main thread as the engine calls do.
                String retryTag = tag;
                io.reactivex.Single<Long> retry = io.reactivex.Single.timer(delay, TimeUnit.SECONDS,
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                LinkedHashMap disposables = DisposableRegistry.disposablesByKey;
                // Body lost: the error consumer (R8-numbered GroupSyncTask #2, no consumer branch
                // of that number exists) is written here: a failed retry is dropped, the next
                // refresh failure schedules another.
                retry.subscribe(t -> refreshIm(retryTag), Functions.emptyConsumer());
            }
        }
    }

    public static io.reactivex.Single<com.zenrimex.cyvabex.oss.OSSResponse> loadWithResponse(String key, com.zenrimex.cyvabex.oss.OSSResponse response) {
        io.reactivex.Single<Boolean> initial = io.reactivex.Single.just(Boolean.FALSE);
        Function1 action = new Function1() {
            @Override
            public Object invoke(Object argument) {
                String imdnId = key;
                com.zenrimex.cyvabex.oss.OSSResponse ossResponse = response;
                Boolean value = (Boolean) argument;
                Realm realm = RealmHelper.getInstance();
                try {
                    RealmQuery query = realm.where(CallLog.class);
                    // Only logs with this exact, case-sensitive imdnId and a state outside 110 to 114
                    // match. A missing log raises ApiException.
                    query.equalTo("imdnId", imdnId, Case.SENSITIVE);
                    query.not();
                    query.in("state", new Integer[]{110, 111, 112, 113, 114});
                    CallLog callLog = (CallLog) query.findFirst();
                    if (callLog == null) {
                        String throwable = "call log not found:" + imdnId;
                        throw io.reactivex.exceptions.Exceptions.propagate(new ApiException(throwable));
                    }
                    // State, local URI and user data are committed together. On any failure the
                    // open transaction is cancelled and an ApiException is raised instead.
                    realm.beginTransaction();
                    try {
                        callLog.setState(116);
                        callLog.realmGet$fileUrl().setLocalUriString(Uri.fromFile(new File(ossResponse.uriString)).toString());
                        ROFileUrl fileUrl = callLog.realmGet$fileUrl();
                        callLog.setUserData(JSONHelper.toJson(fileUrl));
                        realm.commitTransaction();
                    } catch (Throwable ex) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        throw io.reactivex.exceptions.Exceptions.propagate(new ApiException("commit call log fail"));
                    }
                } catch (Throwable e) {
                    // The realm is closed on the failure path here and on the success path below,
                    // never twice.
                    kotlin.io.CloseableKt.closeFinally(realm, e);
                    throw e;
                }
                realm.close();
                return Unit.INSTANCE;
            }
        };
        // The update runs once (cached) and the single then emits the response itself: R8's own
        // Single classes here (FlatMapSingle, ResponseAction, the cache helper) exist nowhere, so
        // the chain is on RxJava's names.
        return initial.map(value -> action.invoke(value)).cache().map(unit -> response);
    }

    public static void updateMessageValue(int value, String id) {
        // The talkie download's state (115 downloading, 117 failed; 116 is set by loadWithResponse)
        // goes on the log of this imdnId (body lost, written from its site and its callers).
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            CallLog log = realm.where(CallLog.class).equalTo("imdnId", id, Case.SENSITIVE).findFirst();
            if (log != null) {
                log.setState(value);
            }
        });
    }

}
