/*
 * Packs three unrelated coroutine bodies into one class and selects one by kind. invoke always
 * calls create first, which builds a fresh task bound to the given continuation, and then runs
 * invokeSuspend on that new task. The four $ fields and L$0 are argument slots whose types depend
 * on kind, so the casts in create and invokeSuspend must match what the constructors stored. No
 * branch suspends: each one runs to the end inside invokeSuspend, and any Throwable leaves through
 * rethrow without being wrapped.
 */
package unnamed;

import android.util.Size;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent$JTTrigger;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.cyvabex.cloud.lemon.MtcAcv;
import com.cyvabex.cloud.lemon.MtcConstants;

import io.realm.RealmQuery;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import io.realm.Case;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import io.realm.Realm;
import kotlin.Unit;

/**
 * One class for three suspend tasks chosen by kind: 0 launches the profile tasks, 1 uploads a log
 * record, and any other value looks up or stores a sticker.
 */
public final class SuspendLogTask extends ArityLambda implements Combiner {
    /**
     * Only 0 and 1 have branches of their own, and every other value takes the default branch;
     * create always rebuilds a default-branch task with kind 2.
     */
    public final int kind;
    /**
     * Not final, because kind 0's create stores the scope here after construction; kind 1 holds
     * the trigger here and other kinds hold the sticker md5.
     */
    public Object L$0;
    /**
     * For kind 0 the four slots hold ProfileSource, ContactSource, ImageSource2 and RenderSource;
     * for kind 1 they hold String, String, String and Map; otherwise they hold String, File,
     * CallLog and Size.
     */
    public final Object $category;
    public final Object $reason;
    public final Object $specialDescription;
    public final Object $extra;

    /**
     * Used for kinds 1 and 2; kind 0 tasks come from the five-argument constructor further down.
     */
    public SuspendLogTask(Object obj, String str, Object obj2, Object obj3, Object obj4, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.L$0 = obj;
        this.$category = str;
        this.$reason = obj2;
        this.$specialDescription = obj3;
        this.$extra = obj4;
    }

    /**
     * Copies this task's slots into a new task for the given continuation, so a task can be
     * started more than once without sharing L$0.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int kind = this.kind;
        Object extra = this.$extra;
        Object description = this.$specialDescription;
        Object reason = this.$reason;
        Object category = this.$category;
        switch (kind) {
            case 0:
                {
                    // Kind 0 needs a fresh copy that carries the scope in L$0 for invokeSuspend.
                    SuspendLogTask suspendLogTask = new SuspendLogTask((ProfileSource) category, (ContactSource) reason, (ImageSource2) description, (RenderSource) extra, continuation);
                    suspendLogTask.L$0 = obj;
                    return suspendLogTask;
                }
            case 1:
                return new SuspendLogTask((JTAliyunSLSAgent$JTTrigger) this.L$0, (String) category, (String) reason, (String) description, (Map) extra, continuation, 1);
            default:
                // Passes 2 even when this task's kind is some other non-0, non-1 value, so the
                // copy lands in the same default branch.
                return new SuspendLogTask((String) this.L$0, (String) category, (File) reason, (CallLog) description, (Size) extra, continuation, 2);
        }
    }

    /**
     * obj is the coroutine scope and obj2 the continuation, so that their order matches the
     * two-argument lambda form.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (kind) {
            case 0:
                // Returns the Job of the render launch made in invokeSuspend.
                return ((SuspendLogTask) create(coroutineScope, continuation)).invokeSuspend(unit);
            // Kind 1 throws away the task's result and always returns Unit.
            case 1:
                {
                    ((SuspendLogTask) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
            default:
                // Returns the Pair of file URL and sticker count built in the default branch.
                return ((SuspendLogTask) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int kind = this.kind;
            ROSticker sticker = null;
            String logLink = null;
            Object extra = this.$extra;
            Object description = this.$specialDescription;
            Object reason = this.$reason;
            Object category = this.$category;
            switch (kind) {
                case 0:
                    {
                        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                        ResultChecks.throwOnFailure(obj);
                        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                        ProfileSource profileSource = (ProfileSource) category;
                        ContactSource contactSource = (ContactSource) reason;
                        ImageSource2 imageSource = (ImageSource2) description;
                        // Both launches return at once, so the upload and the render run side by
                        // side; only the render job is returned.
                        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileUploadTask(profileSource, contactSource, imageSource, null, 0));
                        RenderSource renderSource = (RenderSource) extra;
                        // The scope taken from L$0 owns both launched children.
                        return BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileRenderTask(profileSource, renderSource, null, 2));
                    }
                case 1:
                    {
                        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                        ResultChecks.throwOnFailure(obj);
                        LogProducerClient client = (LogProducerClient) LogUploader.CLIENT.getValue();
                        // With no log client available, nothing is packed or uploaded.
                        if (client != null) {
                            JTAliyunSLSAgent$JTTrigger trigger = (JTAliyunSLSAgent$JTTrigger) this.L$0;
                            String str = (String) category;
                            String str2 = (String) reason;
                            String str3 = (String) description;
                            Map map = (Map) extra;
                            // The archive is written to this file, and the same path is then
                            // handed to the upload.
                            File fileC = LogFileFactory.createLogFile();
                            // Pack the log directory into an archive before uploading it
                            int packResult = MtcAcv.Mtc_AcvPack(fileC.getAbsolutePath(),
                                    new JSONObject().put("Paths", new JSONArray().put(MtcDelegate.logDirectory(ApplicationProvider.getContext()))).toString());
                            // ZOK is the success code from the packing call; any other result goes
                            // to the else branch.
                            int ok = MtcConstants.ZOK;
                            int flush = 1;
                            String errorMessage;
                            // The upload runs only if packing succeeded; otherwise a fixed error
                            // message is recorded instead.
                            if (packResult == ok) {
                                try {
                                    // The packed file is uploaded with the category "log" and the
                                    // extension "tgz".
                                    RxSingle upload = DownloadUtils.uploadFile("log", new ROFileUrl(), fileC.getAbsolutePath(), "tgz", null);
                                    BlockingObserver observer = new BlockingObserver(1, 1);
                                    upload.subscribeWith(observer);
                                    // Blocks this coroutine's thread until the upload finishes; an
                                    // empty result counts as a failure.
                                    Object response = observer.blockingGet();
                                    if (response == null) {
                                        throw new NoSuchElementException();
                                    }
                                    OssResponse ossResponse = (OssResponse) response;
                                    String cdnUrl = ossResponse.cdnUrl;
                                    // The CDN URL is preferred, and the plain URL is used only
                                    // when it is null.
                                    logLink = cdnUrl == null ? ossResponse.url : cdnUrl;
                                    errorMessage = null;
                                } catch (Throwable th) {
                                    // Any failure in the upload is caught and recorded as
                                    // logLinkError, so the log record is still sent.
                                    errorMessage = th.getMessage();
                                }
                            } else {
                                errorMessage = "Mtc_AcvPack invoke fail";
                            }
                            Log log = new Log();
                            LazyValue clientValue = LogUploader.CLIENT;
                            LogUploader.fillLogContents(log);
                            log.putContent("category", str);
                            // Category is always put, but reason and description are skipped when
                            // null or empty; for example, a reason of "" adds no reason entry.
                            if (str2 != null && str2.length() != 0) {
                                log.putContent("reason", str2);
                            }
                            if (str3 != null && str3.length() != 0) {
                                log.putContent("description", str3);
                            }
                            // The caller's map entries are added after the fixed keys.
                            LogUploader.putMapContents(log, map);
                            // The record carries a link or an error message, never both.
                            if (logLink != null && logLink.length() != 0) {
                                log.putContent("logLink", logLink);
                            } else if (errorMessage != null && errorMessage.length() != 0) {
                                log.putContent("logLinkError", errorMessage);
                            }
                            // Locale.ROOT keeps the lowercasing the same on every device; for
                            // example, a Turkish locale would turn "I" into a dotless i.
                            String triggerName = trigger.name().toLowerCase(Locale.ROOT);
                            log.putContent("trigger", triggerName);
                            // App triggers are passed 0 here, and every other trigger is passed 1.
                            client.addLog(log, trigger == JTAliyunSLSAgent$JTTrigger.App ? 0 : flush);
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
                        ResultChecks.throwOnFailure(obj);
                        // The realm opened here is closed on both paths: by realm.close after
                        // success, or by the finally block when an error is thrown.
                        Realm realm = RealmManager.open();
                        String md5 = (String) this.L$0;
                        String fileKey = (String) category;
                        File file = (File) reason;
                        CallLog callLog = (CallLog) description;
                        Size thumbnailSize = (Size) extra;
                        Pair argPair;
                        try {
                            RealmQuery query = realm.where(ROSticker.class);
                            // The match is exact and case-sensitive, so md5 strings differing only
                            // in letter case are treated as different stickers.
                            query.equalTo("md5", md5, Case.SENSITIVE);
                            RealmEntity found = query.findFirst();
                            // The sticker cache holds at most 1000 entries
                            if ((ROSticker) found == null && realm.where(ROSticker.class).count() >= 1000L) {
                                // Error -169 means the cache is full, and it applies only when
                                // adding a sticker that is not already stored.
                                throw new StickerDownloadException(-169, null);
                            }
                            ROSticker existing = (ROSticker) found;
                            if (existing != null) {
                                // An existing sticker is updated inside a transaction, and its
                                // file URL is then copied out of the realm.
                                realm.executeTransaction(new RealmCallback(existing, 2));
                                sticker = existing;
                            }
                            ROFileUrl fileUrl;
                            if (sticker != null) {
                                // copyFromRealm returns an unmanaged copy, which stays readable
                                // after the realm is closed.
                                fileUrl = (ROFileUrl) realm.copyFromRealm(sticker.getFileUrl());
                            } else {
                                ROSticker newSticker = new ROSticker();
                                newSticker.setMd5(md5);
                                // The modification time comes from the server-synced clock, not
                                // the device clock.
                                newSticker.setModifiedAt(ServerTimeSync.getServerTimeMillis());
                                realm.executeTransaction(new StickerFileUrlUpdater(realm, newSticker, md5, fileKey, file, callLog, thumbnailSize));
                                fileUrl = newSticker.getFileUrl();
                            }
                            // Counted after any transaction above, so the total includes whatever
                            // that transaction stored.
                            long count = realm.where(ROSticker.class).count();
                            Long total = new Long(count);
                            argPair = new Pair(fileUrl, total);
                        } catch (Throwable e) {
                            try {
                                // The error is thrown again unchanged, and the finally block
                                // closes the realm with that error before it propagates.
                                throw e;
                            } finally {
                                AutoCloseHelper.closeFinally(realm, e);
                            }
                        }
                        realm.close();
                        return argPair;
                    }
            }
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves invokeSuspend unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * L$0 stays null here; create sets it to the scope on the copy that actually runs.
     */
    public SuspendLogTask(ProfileSource profileSource, ContactSource contactSource, ImageSource2 imageSource2, RenderSource renderSource, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.$category = profileSource;
        this.$reason = contactSource;
        this.$specialDescription = imageSource2;
        this.$extra = renderSource;
    }

    /**
     * Throws any Throwable without declaring it, including checked ones.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(x) so the compiler
        // sees the branch end, though the method itself never returns.
        throw (T) thrown;
    }
}
