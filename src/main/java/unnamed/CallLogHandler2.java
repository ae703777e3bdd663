/*
 * Bundles many small RxJava steps for chat call logs into one class, with caseId choosing the
 * branch. apply combines two stream values, mostly an upload response and a CallLog whose file url
 * it updates, while accept runs a side effect on one value. The accept side sends logs, registers
 * progress numbers against a log's imdnId, writes log and friend rows to Realm, builds an image
 * preview file, posts a bus event and shows a profile-flagged tip. Cases 4, 16 and 22 and the
 * default of accept close the Realm they open, on success and on failure. Neither method wraps
 * what it throws.
 */
package unnamed;

import android.os.Build;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Size;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.cyvabex.ui.MtcDelegate;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmQuery;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;
import io.realm.Case;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public final class CallLogHandler2 implements Consumer, BiFunction {
    /**
     * Picks the branch in both apply and accept. The case numbers of the two switches don't
     * overlap, and an id missing from a switch runs that switch's default branch.
     */
    public final int caseId;

    public CallLogHandler2(final int caseId) {
        this.caseId = caseId;
    }

    @Override
    public Object apply(final Object o, final Object o2) {
        // The catch hands any throwable, including the checked JSONException from case 5, to
        // rethrow$, so it leaves apply unwrapped even though this override declares no exceptions.
        try {
            switch (this.caseId) {
                case 2: {
                    final OssResponse response = (OssResponse)o;
                    final CallLog callLog = (CallLog)o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(response.uriString);
                    // The expiry becomes the server time from ServerTimeSync, rounded up by
                    // TimeFormat.toSecondsCeil, plus 1296000. The whole fileUrl is then serialized
                    // into userData, so the stored JSON carries the new url and the new expiry.
                    callLog.realmGet$fileUrl().setFileExpiryDate(TimeFormat.toSecondsCeil(ServerTimeSync.getServerTimeMillis()) + 1296000);
                    callLog.setUserData(FileUrlChecker.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 5: {
                    final OssResponse response = (OssResponse)o;
                    final CallLog callLog = (CallLog)o2;
                    // Only a changed url is written. Instead of re-serializing fileUrl, only the
                    // encryptedUrl key of the existing userData JSON is replaced, so the other
                    // keys survive. If userData isn't valid JSON, the JSONObject constructor
                    // throws.
                    if (!TextUtils.equals(callLog.realmGet$fileUrl().getEncryptedUrl(), response.uriString)) {
                        callLog.realmGet$fileUrl().setEncryptedUrl(response.uriString);
                        final JSONObject jsonObject = new JSONObject(callLog.getUserData());
                        jsonObject.put("encryptedUrl", response.uriString);
                        callLog.setUserData(jsonObject.toString());
                    }
                    return callLog;
                }
                // Cases 14 and 15 match case 2, except that the serialized fileUrl goes into
                // content instead of userData.
                case 14: {
                    final OssResponse response = (OssResponse)o;
                    final CallLog callLog = (CallLog)o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(response.uriString);
                    callLog.realmGet$fileUrl().setFileExpiryDate(TimeFormat.toSecondsCeil(ServerTimeSync.getServerTimeMillis()) + 1296000);
                    callLog.setContent(FileUrlChecker.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 15: {
                    final OssResponse response = (OssResponse)o;
                    final CallLog callLog = (CallLog)o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(response.uriString);
                    callLog.realmGet$fileUrl().setFileExpiryDate(TimeFormat.toSecondsCeil(ServerTimeSync.getServerTimeMillis()) + 1296000);
                    callLog.setContent(FileUrlChecker.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                // Like case 2, but the expiry date is left as it was.
                case 18: {
                    final OssResponse response = (OssResponse)o;
                    final CallLog callLog = (CallLog)o2;
                    callLog.realmGet$fileUrl().setEncryptedUrl(response.uriString);
                    callLog.setUserData(FileUrlChecker.toJson(callLog.realmGet$fileUrl()));
                    return callLog;
                }
                case 26: {
                    // The first value is only cast, so a non-CallLog still fails with
                    // ClassCastException; the result is the second value.
                    final CallLog callLog = (CallLog)o;
                    return (CallLog)o2;
                }
                case 27: {
                    final String s = (String)o;
                    // Body lost (IndexedFunction #4's map and GroupSyncRegistry.pending exist in no
                    // form): the synced friend passes the realm thread unchanged.
                    final io.reactivex.Observable single = io.reactivex.Observable.just((ServerFriend)o2);
                    // GroupSyncTask #8's branch is RxUtilsKt.realmTransformer (realm thread, then main).
                    single.compose(com.zenrimex.cyvabex.rx.RxUtilsKt.realmTransformer()).subscribe();
                    // The string, not the friend, is what this step emits.
                    return s;
                }
                default:
                    // A Triple of the optional local path and the log: ConfInviteStep #28, next in the chain, reads it so.
                    return new kotlin.Triple((String)o, (CallLog)o2, null);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns; the throw keyword only satisfies the compiler.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void accept(final Object o) throws Exception {
        // accept declares throws Exception, so checked exceptions, such as those from Glide's
        // blocking get() or from the file descriptor, leave it directly.
        switch (this.caseId) {
            case 0:
                CallLogSender.sendImplVoice((CallLog)o, "");
                return;
            // Cases 1 and 8 make the same call; case 17 passes false instead of true.
            case 1:
                CallLogSender.sendImplInfo((CallLog)o, true);
                return;
            // Cases 3, 6, 7, 9, 10, 12, 13 and 24 differ only in the number registered for the
            // log's imdnId: 50, 50, 99, 0, 90, 99, 100 and 0, in that order.
            case 3:
                PercentOption.register(50, ((CallLog)o).getImdnId());
                return;
            case 4: {
                final CallLog callLog = (CallLog)o;
                final Realm realm = RealmHelper.getInstance();
                try {
                    // Looks for the first stored Sticker log, matched case-sensitively, whose
                    // fileUrl md5 equals this log's and whose userData contains the text fileUrl.
                    // A match lends its userData to this log, which is then written back with
                    // CallLogRealm.updateMessage; with no match nothing changes.
                    final RealmQuery query = realm.where(CallLog.class);
                    final Case mode = Case.SENSITIVE;
                    query.equalTo("type", "Sticker", mode);
                    query.isNotNull("fileUrl");
                    query.equalTo("fileUrl.md5", callLog.realmGet$fileUrl().getMd5(), mode);
                    query.contains("userData", "fileUrl", mode);
                    final CallLog existing = (CallLog)query.findFirst();
                    if (existing != null) {
                        callLog.setUserData(existing.getUserData());
                        CallLogRealm.updateMessage(realm, callLog);
                    }
                }
                catch (final Throwable t) {
                    try {
                        realm.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                realm.close();
                return;
            }
            case 6:
                PercentOption.register(50, ((CallLog)o).getImdnId());
                return;
            case 7:
                PercentOption.register(99, ((CallLog)o).getImdnId());
                return;
            case 8:
                CallLogSender.sendImplInfo((CallLog)o, true);
                return;
            case 9:
                PercentOption.register(0, ((CallLog)o).getImdnId());
                return;
            case 10:
                PercentOption.register(90, ((CallLog)o).getImdnId());
                return;
            case 11:
                // Here the value is a String, not a CallLog. One that fails isNineNineUnderscoreId
                // throws ApiException(-118, null), which ends an Rx chain with an error; any other
                // value passes without effect.
                if (!MtcExtUtils.isNineNineUnderscoreId((String)o)) {
                    throw new ApiException(-118, null);
                }
                return;
            case 12:
                PercentOption.register(99, ((CallLog)o).getImdnId());
                return;
            case 13:
                PercentOption.register(100, ((CallLog)o).getImdnId());
                return;
            case 16: {
                final CallLog callLog = (CallLog)o;
                final Realm realm = RealmHelper.getInstance();
                try {
                    // markSentState returns the stored log. A null return stops here with
                    // NullPointerException before the conversation is touched, and React logs skip
                    // the conversation update.
                    final CallLog saved = CallLogRealm.markSentState(realm, callLog);
                    Objects.requireNonNull(saved);
                    if (!"React".equals(saved.realmGet$type())) {
                        ConversationManagerKt.updateToConversation(realm, saved);
                    }
                }
                catch (final Throwable t) {
                    try {
                        realm.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                realm.close();
                return;
            }
            case 17:
                CallLogSender.sendImplInfo((CallLog)o, false);
                return;
            case 19: {
                final CallLog callLog = (CallLog)o;
                final ROFileUrl rofileUrl = callLog.realmGet$fileUrl();
                File file;
                // A non-empty local uri wins. Otherwise the remote url from
                // FileUrlChecker.resolveUrl is fetched through Glide as a file, bypassing the
                // memory cache, and get() blocks the calling thread until the download finishes or
                // fails.
                if (!TextUtils.isEmpty(rofileUrl.getLocalUriString())) {
                    // The local uri is a file uri (the download stores Uri.fromFile): its path.
                    final String path = Uri.parse(rofileUrl.getLocalUriString()).getPath();
                    file = new File(path);
                }
                else {
                    final String remoteUrl = FileUrlChecker.resolveUrl(rofileUrl);
                    // Glide under its R8 names (a.e = Glide.with); the cache flag is skipMemoryCache.
                    file = com.bumptech.glide.Glide.with(ActivityThreadHelper.getApplication()).asFile().load(UrlNormalizer.normalizeUrl(remoteUrl)).skipMemoryCache(true)
                            .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                }
                // Larger files get a separate thumbnail.
                if (file.length() > 9216L) {
                    // Body lost (AppInfo.assertWorkerThread); written from its message: off the main thread.
                    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                        throw new IllegalStateException("get im image thumbnail file path must be in thread");
                    }
                    final ParcelFileDescriptor openFileDescriptor = ActivityThreadHelper.getApplication().getContentResolver()
                            .openFileDescriptor(Uri.fromFile(file), "");
                    Objects.requireNonNull(openFileDescriptor);
                    String calculateMd5Str;
                    try {
                        // The md5 of the file's bytes names the thumbnail, so the same content
                        // always maps to the same cache file name. The descriptor is closed
                        // whether hashing succeeds or not.
                        calculateMd5Str = BinaryUtil.calculateMd5Str(openFileDescriptor.getFileDescriptor());
                    }
                    catch (final Throwable t) {
                        try {
                            openFileDescriptor.close();
                        }
                        catch (final Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                    openFileDescriptor.close();
                    final String lowerCase = file.getAbsolutePath().toLowerCase(Locale.US);
                    // Only paths ending in gif, checked on the path lowercased with Locale.US, get
                    // the gif extension.
                    final String extension = !lowerCase.endsWith("gif") ? lowerCase.endsWith("") ? "" : "jpg" : "gif";
                    final StringBuilder sb = new StringBuilder();
                    // Body lost (LogFileFactory.getDirectory); written from its site: the app's cache directory.
                    sb.append(ActivityThreadHelper.getApplication().getCacheDir().getAbsolutePath());
                    // The name is built from the cache directory, then IMG-THUMBNAIL-, then the
                    // md5, a dot and the extension.
                    sb.append(File.separator).append("IMG-THUMBNAIL-").append(calculateMd5Str).append(".");
                    final String thumbnailPath = sb.append(extension).toString();
                    final File thumbnailFile = new File(thumbnailPath);
                    // If a cached file with that name is over 9216 bytes, it is left alone and
                    // nextFreeFile picks a numbered sibling; otherwise the name itself is used.
                    final File target = thumbnailFile.length() > 9216L ? nextFreeFile(thumbnailFile) : thumbnailFile;
                    // File.length() is 0 for a missing file, so only a missing or empty target is
                    // rendered. A cached thumbnail of 1 to 9216 bytes is reused without decoding
                    // anything.
                    if (target.length() == 0L) {
                        final Uri fromFile = Uri.fromFile(file);
                        final Size size = getImageSize(fromFile);
                        final int min = Math.min(size.getWidth(), size.getHeight());
                        final int max = Math.max(size.getWidth(), size.getHeight());
                        int[] array;
                        // The long side is scaled to 160 unless that would push the short side
                        // under 72, in which case the short side is pinned at 72. For 1000x500,
                        // scale 0.16 gives 160x80. For 2000x100, 0.08 would leave a short side of
                        // 8, so scale becomes 0.72 and the result is 1440x72. Images with a short
                        // side of at most 72 or a long side of at most 160 keep their size.
                        if (min > 72 && max > 160) {
                            float scale = 160.0f / max;
                            final float minSide = min;
                            if (scale * minSide < 72.0f) {
                                scale = 72.0f / minSide;
                            }
                            array = new int[] { (int)(size.getWidth() * scale), (int)(size.getHeight() * scale) };
                        }
                        else {
                            array = new int[] { size.getWidth(), size.getHeight() };
                        }
                        final Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                        final Bitmap.CompressFormat compressFormat = target.getAbsolutePath().endsWith("")
                                ? Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP : jpeg;
                        ImageFileUtils.saveResizedImage(Uri.fromFile(file), target, array[0], array[1], 9216, 100, compressFormat);
                    }
                    file = target;
                }
                // For files of at most 9216 bytes, file is still the original, which then serves
                // as its own preview path. The updated fileUrl is then serialized into content.
                rofileUrl.setPreviewFilePath(file.getAbsolutePath());
                callLog.setContent(FileUrlChecker.toJson(callLog.realmGet$fileUrl()));
                return;
            }
            case 20: {
                final CallLog callLog = (CallLog)o;
                // The chat screen hears it on the app's RxBus (ChatSupportFragment's moderation stream).
                final com.zenrimex.cyvabex.rx.RxBus channel = com.zenrimex.cyvabex.rx.RxBus.getInstance();
                final String uid = callLog.getUid();
                final int logId = callLog.getLogId();
                final String imdnId = callLog.getImdnId();
                final SendSensitiveCallLogEvent sendSensitiveCallLogEvent = new SendSensitiveCallLogEvent(uid, logId, imdnId);
                channel.post(sendSensitiveCallLogEvent);
                return;
            }
            case 21: {
                final CallLog callLog = (CallLog)o;
                // first(null) returns null when queryParents finds nothing, and then no sensitive
                // log is sent.
                final ServerFriend serverFriend = ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).first(null);
                if (serverFriend != null) {
                    SensitiveCallLogKt.sendSensitiveLog(serverFriend, callLog);
                }
                return;
            }
            case 22: {
                final CallLog callLog = (CallLog)o;
                final Realm realm = RealmHelper.getInstance();
                try {
                    // The delivery state is written inside the same open-and-close pattern as case
                    // 4.
                    CallLogRealm.updateDeliveryState(realm, callLog);
                }
                catch (final Throwable t) {
                    try {
                        realm.close();
                    }
                    catch (final Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
                realm.close();
                return;
            }
            case 23: {
                final CallLog callLog = (CallLog)o;
                final String uid = callLog.getUid();
                // The tip needs all of these: the log's uid equals ChatSupportFragment.lastUid,
                // the imStateTipsShowed profile flag is still false, the uid passes
                // isNineNineUnderscoreId, and the log is neither React nor Recall.
                if (TextUtils.equals(uid, ChatSupportFragment.lastUid)
                        && !ProfileManager.getInstance().profileJson.optBoolean("imStateTipsShowed", false)
                        && MtcExtUtils.isNineNineUnderscoreId(callLog.getUid()) && !"React".equals(callLog.realmGet$type())
                        && !"Recall".equals(callLog.realmGet$type())) {
                    // The flag is set before posting, so later logs already fail the check above
                    // before the main thread runs the posted tip.
                    ProfileManager.getInstance().put(Boolean.TRUE, "imStateTipsShowed");
                    // TaskRunnable#14, un-merged here: the IM state tips for this person.
                    // (The program's local tip message: IMUtilsKt.simulateReceiveMsg of type "StateTips".)
                    MtcDelegate.mainHandler.post(() -> com.zenrimex.cyvabex.im.IMUtilsKt.simulateReceiveMsg(Person.fromCallLog(callLog), "StateTips").subscribe());
                }
                return;
            }
            case 24:
                PercentOption.register(0, ((CallLog)o).getImdnId());
                return;
            case 25:
                // Body lost (ServerFriend.update(), which exists nowhere; CallLogSender.syncFriend runs it
                // before saveFriend copies the friend into the realm): nothing shows what it changed, so
                // the friend passes on as it is.
                return;
            default: {
                // Body lost (ServerFriend.deleteById, which exists nowhere); written from its name: the
                // friend row of that uid leaves the realm.
                final String uid = (String)o;
                // Any accept id not listed above lands here and must carry a uid String.
                // try-with-resources closes the Realm after the transaction, which deletes the
                // matching friend if there is one.
                try (final Realm realm = RealmHelper.getInstance()) {
                    realm.executeTransaction(r -> {
                        final ServerFriend stored = r.where(ServerFriend.class).equalTo("uid", uid).findFirst();
                        if (stored != null) {
                            stored.deleteFromRealm();
                        }
                    });
                }
                return;
            }
        }
    }

    // Body lost (FileNaming.nextFreeFile); written from its site: the first "name-N.ext" beside the file that is free.
    private static File nextFreeFile(final File file) {
        // Each candidate is rebuilt from the original name, with -N inserted before the last dot,
        // or appended when there is none. For IMG-THUMBNAIL-x.jpg the tries run
        // IMG-THUMBNAIL-x-1.jpg, then -2 and so on, until one doesn't exist. A file that doesn't
        // exist is returned as is.
        final String name = file.getName();
        final int dot = name.lastIndexOf('.');
        File next = file;
        for (int i = 1; next.exists(); i++) {
            next = new File(file.getParentFile(), dot < 0 ? name + "-" + i : name.substring(0, dot) + "-" + i + name.substring(dot));
        }
        return next;
    }

    // Body lost (FileCopier.getImageSize); written from its site: the image's bounds, decoded without pixels.
    private static Size getImageSize(final Uri uri) throws IOException {
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels. When
        // BitmapFactory can't decode, it leaves them at -1, which sends the caller to its
        // keep-size branch with -1 by -1.
        final android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (java.io.InputStream in = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri)) {
            android.graphics.BitmapFactory.decodeStream(in, null, options);
        }
        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * The type parameter is erased, so the cast never checks and any Throwable, checked or not,
     * escapes without wrapping. The RuntimeException return type only lets callers write throw
     * rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
