/*
 * Static helpers that move friend data between the server's relation JSON and the locally stored
 * ServerFriend rows, plus image and bitmap sizing helpers that do not touch Realm. Incoming data
 * is parsed by parseServerFriend into unmanaged ServerFriend objects, which syncRelations hands to
 * FriendSyncUtils as either a full snapshot or an added/updated/removed change set.
 * findOrCreateServerFriend looks up, or creates, the managed row and fills its empty fields.
 * Outgoing changes run the other way: changeRelation writes the new relation type to Realm, then
 * sendRelation sends friendToTagJson to the server as an add or update request. Relation type 13
 * is the contact relation: the queries filter on it, and handleRelationTypeChange clears a uid's
 * requests and call logs when it enters 13.
 */
package unnamed;

import com.cyvabex.ui.MtcUtils;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.util.Size;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.db.FriendRequest;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxMtcBuddy;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.StringUtils;
import com.cyvabex.cloud.lemon.MtcUser;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;

public abstract class ServerFriendUtils {
    public static void saveResizedImage(Uri uri, File file) {
        // 按屏幕尺寸计算存储尺寸
        int saveMinEdge;
        int saveMaxEdge;
        // The short and long screen sides become the save edges, e.g. a 1080x2340 screen gives
        // saveMinEdge 1080 and saveMaxEdge 2340. They are later swapped to match the image's
        // orientation.
        Application application = ActivityThreadHelper.getApplication();
        int screenHeight = MtcUtils.getScreenHeight(application);
        int screenWidth = MtcUtils.getScreenWidth(application);
        if (screenHeight > screenWidth) {
            saveMinEdge = screenWidth;
            saveMaxEdge = screenHeight;
        } else {
            saveMinEdge = screenHeight;
            saveMaxEdge = screenWidth;
        }

        int minEdge;
        int maxEdge;
        // Body lost (FileCopier.getImageSize); written from its site: the image's bounds, decoded without its pixels.
        android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (java.io.InputStream in = ActivityThreadHelper.getApplication().getContentResolver().openInputStream(uri)) {
            android.graphics.BitmapFactory.decodeStream(in, null, bounds);
        } catch (java.io.IOException | SecurityException e) {
            // an unreadable image keeps the unknown size (-1, -1)
        }
        // An unreadable image reaches the size test as -1 by -1. It is not larger than the screen
        // and not portrait, so it keeps the landscape order (long side as width).
        Size imageSize = new Size(bounds.outWidth, bounds.outHeight);
        int width = imageSize.getWidth();
        int height = imageSize.getHeight();
        // The screen is read again, giving the same short/long pair. Here it is used only for the
        // size and ratio tests, and minEdge/maxEdge are never swapped.
        final int screenHeightOnly = MtcUtils.getScreenHeight(ActivityThreadHelper.getApplication());
        final int screenWidthOnly = MtcUtils.getScreenWidth(ActivityThreadHelper.getApplication());
        if (screenHeightOnly > screenWidthOnly) {
            minEdge = screenWidthOnly;
            maxEdge = screenHeightOnly;
        } else {
            minEdge = screenHeightOnly;
            maxEdge = screenWidthOnly;
        }
        // Only an image larger than the long screen side on either axis is tested for being overly
        // elongated. Smaller images just get the orientation swap.
        if (width > maxEdge || height > maxEdge) {
            float ratio;
            if (width > height) {
                // ratio is always long side over short side, so it is at least 1 whatever the
                // orientation.
                ratio = width * 1.0f / height;
            } else {
                ratio = height * 1.0f / width;
            }
            // spec is 1.33 times the screen's own aspect ratio. For example, 2340 * 1.33 / 1080 ≈
            // 2.88, so a 1000x4000 image (ratio 4.0) takes the long-image branch, while a
            // 2000x3000 image (ratio 1.5) is only reoriented.
            double spec = maxEdge * 1.33 / minEdge;
            // Long images get Integer.MIN_VALUE for both edges. That value is passed unchanged to
            // ImageFileUtils.saveResizedImage.
            if (ratio > spec) {
                // 大图
                saveMinEdge = saveMaxEdge = Integer.MIN_VALUE;
            } else {
                // For a portrait image the swap makes the width argument the short screen side and
                // the height argument the long one, e.g. 1080 by 2340.
                if (imageSize.getWidth() < imageSize.getHeight()) {
                    int temp = saveMinEdge;
                    saveMinEdge = saveMaxEdge;
                    saveMaxEdge = temp;
                }
            }
        } else {
            if (imageSize.getWidth() < imageSize.getHeight()) {
                int temp = saveMinEdge;
                saveMinEdge = saveMaxEdge;
                saveMaxEdge = temp;
            }
        }

        // saveImage takes (width, height), so it receives (saveMaxEdge, saveMinEdge). That is why
        // the swaps above turn the pair into the image's orientation.
        saveImage(uri, file, saveMaxEdge, saveMinEdge);
    }

    /**
     * The encoder follows the path's ending. A path ending in "webp", in any case and with no dot
     * required, is written as WebP; every other path is written as JPEG.
     */
    public static void saveImage(Uri uri, File file, int width, int height) {
        final Bitmap.CompressFormat compressFormat;
        String path = file.getAbsolutePath();
        if (path.toLowerCase(Locale.US).endsWith("webp")) {
            // WEBP_LOSSY exists only from API 30 (R). Earlier versions use the older WEBP
            // constant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                compressFormat = Bitmap.CompressFormat.WEBP_LOSSY;
            } else {
                compressFormat = Bitmap.CompressFormat.WEBP;
            }
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        ImageFileUtils.saveResizedImage(uri, file, width, height, null, 60, compressFormat);
    }

    /**
     * ARGB_8888 takes 4 bytes per pixel; ARGB_4444 and RGB_565 take 2. A 1080x1920 bitmap
     * therefore needs about 8.3 MB on the first try and half that on the retries. An
     * OutOfMemoryError at RGB_565 reaches the caller.
     */
    public static Bitmap createBitmapSafely(final int width, final int height) {
        // 内存不足时依次降低像素格式重试
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            try {
                return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError e2) {
                return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }
        }
    }

    /**
     * ImPush is "0" for a muted friend and "1" otherwise, and both ringtones are reduced to their
     * keys. These are the keys parseServerFriend reads back from a relation's Cfgs object. If a
     * put throws, the catch keeps the fields added so far, and that partial object is returned.
     */
    public static String friendToImJson(ServerFriend friend) {
        JSONObject informJson = new JSONObject();
        try {
            informJson.put("ImPush", FriendNameKt.isMuted(friend) ? "0" : "1");
            informJson.put("Relationship", friend.getRelationship());
            informJson.put("ImRingtone", RingtoneHelper.toKey(friend.getImRingtone()));
            informJson.put("CallRingtone", RingtoneHelper.toKey(friend.getCallRingtone()));
        } catch (Throwable t) {
            // ignored
        }
        return informJson.toString();
    }

    /**
     * Starts from the friend's stored tag so that fields set elsewhere survive the round trip. The
     * result is the tag text sendRelation sends to the server, and parseServerFriend later reads
     * Phone, sticky and timestamp from it.
     */
    public static String friendToTagJson(ServerFriend friend) {
        // 需要在原有json上添加字段，sticky，timestamp
        JSONObject tagJson;
        try {
            // A null or malformed tag throws here, and the catch starts from an empty object
            // instead.
            tagJson = new JSONObject(friend.getTag());
        } catch (Throwable t) {
            tagJson = new JSONObject();
        }
        // 去除 Accounts 和 mute
        tagJson.remove("Accounts");
        // Removing keys that are absent does nothing, so a tag without Accounts or mute passes
        // through unchanged.
        tagJson.remove("mute");
        try {
            // 写入Phone字段
            if (!TextUtils.isEmpty(friend.getContactName())) {
                // Phone is written only for a non-empty contact name. Otherwise any Phone already
                // in the old tag is left as it was.
                tagJson.put("Phone", friend.getContactName());
            }
            // 添加sortKey字段
            if (TextUtils.isEmpty(friend.getSortKey())) {
                // With no local sort key, the pinyin of the display name is used, matching the
                // fallback in parseServerFriend.
                String sortKey = StringUtils.toPinyin(friend.getDisplayName());
                tagJson.put("SortKey", sortKey);
            } else {
                tagJson.put("SortKey", friend.getSortKey());
            }
            tagJson.put("sticky", friend.getSticky());
            // timestamp is written only when positive. A zero keeps whatever timestamp the old tag
            // held, while sticky is always overwritten.
            if (friend.getTimestamp() > 0L) {
                tagJson.put("timestamp", friend.getTimestamp());
            }
        } catch (Throwable t) {
            // ignored
        }
        return tagJson.toString();
    }

    /**
     * Looks the friend up by uid first, then by phone, outPhone or CyvaBex id. A record is created
     * only when createIfMissing is set and the uid passes isNineNineUnderscoreId. Returns null for
     * ids rejected by the first check.
     */
    public static ServerFriend findOrCreateServerFriend(Realm realm, Person newData, boolean createIfMissing) {
        if (MtcExtUtils.isNineNineDashId(newData.uid) || MtcExtUtils.isSpecialId(newData.uid)) {
            return null;
        }

        final String uid = newData.uid;
        String phone = newData.contactName;
        String jtId = newData.cyvaBexId;

        String userId = newData.uri;
        // A valid user URI overrides the phone or CyvaBex id according to its id type; any other
        // type leaves both unchanged.
        if (!TextUtils.isEmpty(userId) && MtcUser.Mtc_UserIsValidUri(userId)) {
            // 通过Rid判断id类型和取值
            String idType = MtcExtUtils.getUserIdType(newData.uri);
            // userId now holds just the id part of the URI. For id types other than phone and
            // username, it is computed but not used.
            userId = MtcUser.Mtc_UserGetId(newData.uri);
            if ("phone".equals(idType)) {
                phone = userId;
            } else if ("username".equals(idType)) {
                jtId = userId;
            }
        }

        ServerFriend serverFriend = null;
        // The uid match is exact and case-sensitive. An empty uid skips it, leaving only the
        // phone/id fallback.
        if (!TextUtils.isEmpty(uid)) {
            serverFriend = realm.where(ServerFriend.class)
                    .equalTo("uid", uid, Case.SENSITIVE)
                    .findFirst();
        }

        // Fallback match: phone equal to either phone or outPhone, or the CyvaBex id compared
        // case-insensitively.
        if (serverFriend == null && !MtcExtUtils.isNineNineUnderscoreId(uid) && (!TextUtils.isEmpty(jtId) || !TextUtils.isEmpty(phone))) {
            // The fallback runs only for uids that fail isNineNineUnderscoreId, so uids that pass
            // are matched by uid alone. Each phone group requires a non-empty column, so rows with
            // an empty phone or outPhone never match. With an empty phone, only the cyvabexId
            // clause can find a row.
            RealmQuery query = realm.where(ServerFriend.class)
                    .beginGroup()
                    .isNotNull("phone")
                    .isNotEmpty("phone")
                    .equalTo("phone", phone, Case.SENSITIVE)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .isNotNull("outPhone")
                    .isNotEmpty("outPhone")
                    .equalTo("outPhone", phone, Case.SENSITIVE)
                    .endGroup();
            if (!TextUtils.isEmpty(jtId)) {
                query.or()
                        .equalTo("cyvabexId", jtId, Case.INSENSITIVE);
            }
            serverFriend = (ServerFriend) query.findFirst();
        }

        // Creation is limited to non-empty uids that pass isNineNineUnderscoreId, the same uids
        // that skipped the phone and id fallback.
        if (serverFriend == null && createIfMissing && !TextUtils.isEmpty(uid) && MtcExtUtils.isNineNineUnderscoreId(uid)) {
            // Realm rejects a nested beginTransaction on the same instance, so a caller's open
            // transaction is joined instead. In that branch a failure is only logged, and the
            // caller's transaction is left for the caller to finish.
            boolean inTransaction = realm.isInTransaction();
            if (inTransaction) {
                // 已经有事务了可以直接使用 不需要再次开启事务
                try {
                    ServerFriend managedFriend = ServerFriend.add2RealmInTransaction(realm, newData.toServerFriend());
                    serverFriend = managedFriend;
                } catch (Throwable t) {
                    LogUtils.e("ServerFriendManager", "ServerFriend create fail", t);
                }
            } else {
                try {
                    // The method's own transaction is cancelled on failure so the Realm is not
                    // left mid-write. serverFriend may then still be null, and that null is
                    // returned.
                    realm.beginTransaction();
                    serverFriend = ServerFriend.add2RealmInTransaction(realm, newData.toServerFriend());
                    realm.commitTransaction();
                } catch (Throwable t) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                    LogUtils.e("ServerFriendManager", "ServerFriend create fail", t);
                }
            }
            // A buddy query for the uid is started without waiting for it or reading its result.
            // The method then returns straight away, so a row created here skips the field merge
            // below.
            CallLogSender.queryBuddy(uid).ignoreElements().andThen(EmptyCompletable.INSTANCE).subscribe();
            return serverFriend;
        }

        // Fields are only filled in when empty locally. The contact name and CyvaBex id are the
        // exceptions: they are replaced whenever they differ.
        if (serverFriend != null) {
            // The nickname is filled from displayName only when the row has neither a nickname nor
            // a display name.
            final String displayName = newData.displayName;
            boolean nickNameNeedUpdate = false;
            if (TextUtils.isEmpty(serverFriend.getNickName())) {
                if (!TextUtils.isEmpty(displayName) && TextUtils.isEmpty(serverFriend.getDisplayName())) {
                    nickNameNeedUpdate = true;
                }
            }

            final String contactName = newData.contactName;
            boolean contactNameNeedUpdate = false;
            if (!TextUtils.isEmpty(contactName) && !contactName.equals(serverFriend.getContactName())) {
                contactNameNeedUpdate = true;
            }

            // cyvaBexId is jtId after any username override from the URI, not necessarily
            // newData.cyvaBexId.
            final String cyvaBexId = jtId;
            boolean cyvaBexIdNeedUpdate = false;
            // The contact name is compared case-sensitively, but the CyvaBex id with
            // equalsIgnoreCase. An id that differs only in letter case is therefore not rewritten.
            if (!TextUtils.isEmpty(cyvaBexId) && !cyvaBexId.equalsIgnoreCase(serverFriend.getCyvaBexId())) {
                cyvaBexIdNeedUpdate = true;
            }

            final String avatarUrl = newData.avatarUrl;
            boolean avatarNeedUpdate = false;
            if (!TextUtils.isEmpty(avatarUrl) && TextUtils.isEmpty(serverFriend.getAvatarUrl())) {
                avatarNeedUpdate = true;
            }

            final long createTime = newData.createTime;
            boolean createTimeNeedUpdate = false;
            // createTime counts as empty only when it is exactly 0, so a positive incoming value
            // never replaces an existing one.
            if (createTime > 0 && serverFriend.getCreateTime() == 0) {
                createTimeNeedUpdate = true;
            }

            final String region = newData.region;
            boolean regionNeedUpdate = false;
            if (!TextUtils.isEmpty(region) && TextUtils.isEmpty(serverFriend.getRegion())) {
                regionNeedUpdate = true;
            }

            // All flags are computed first, so a transaction is opened and the row written only
            // when at least one field actually changes.
            if (nickNameNeedUpdate || contactNameNeedUpdate || cyvaBexIdNeedUpdate || avatarNeedUpdate || createTimeNeedUpdate || regionNeedUpdate) {
                // With no open transaction, the changes commit together or are cancelled as a
                // whole. Inside a caller's transaction the setters run directly, and any error is
                // swallowed.
                if (!realm.isInTransaction()) {
                    try {
                        realm.beginTransaction();

                        if (nickNameNeedUpdate) {
                            serverFriend.setNickName(displayName);
                        }
                        if (contactNameNeedUpdate) {
                            serverFriend.setContactName(contactName);
                        }
                        if (cyvaBexIdNeedUpdate) {
                            serverFriend.setCyvaBexId(cyvaBexId);
                        }
                        if (avatarNeedUpdate) {
                            serverFriend.setAvatarUrl(avatarUrl);
                        }
                        if (createTimeNeedUpdate) {
                            serverFriend.setCreateTime(createTime);
                        }
                        if (regionNeedUpdate) {
                            serverFriend.setRegion(region);
                        }

                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                } else {
                    try {
                        if (nickNameNeedUpdate) {
                            serverFriend.setNickName(displayName);
                        }
                        if (contactNameNeedUpdate) {
                            serverFriend.setContactName(contactName);
                        }
                        if (cyvaBexIdNeedUpdate) {
                            serverFriend.setCyvaBexId(cyvaBexId);
                        }
                        if (avatarNeedUpdate) {
                            serverFriend.setAvatarUrl(avatarUrl);
                        }
                        if (createTimeNeedUpdate) {
                            serverFriend.setCreateTime(createTime);
                        }
                        if (regionNeedUpdate) {
                            serverFriend.setRegion(region);
                        }
                    } catch (Throwable t) {
                        // ignored
                    }
                }
            }
        }
        return serverFriend;
    }

    /**
     * Returns the query unexecuted, so callers can add conditions and choose sync or async
     * execution. It keeps type 13 rows except the signed-in user's own uid, ordered by sortKey
     * ascending.
     */
    public static RealmQuery queryFriends(Realm realm) {
        RealmQuery query = realm.where(ServerFriend.class);
        query.equalTo("relationType", 13);
        query.notEqualTo("uid", ProfileManager.getInstance().uid, Case.SENSITIVE);
        query.sort("sortKey", Sort.ASCENDING);
        return query;
    }

    /**
     * Type 13 rows whose relationship is exactly "kid", the value parseServerFriend copies from
     * Cfgs. The query runs synchronously.
     */
    public static RealmResults<ServerFriend> queryKids(Realm realm) {
        RealmQuery<ServerFriend> query = realm.where(ServerFriend.class);
        query.equalTo("relationType", 13);
        query.equalTo("relationship", "kid", Case.SENSITIVE);
        return query.findAll();
    }

    /**
     * The flag selects only how the query runs. True returns findAllAsync results, which load
     * later; false runs findAll at once. Neither path sorts.
     */
    public static RealmResults<ServerFriend> queryParents(Realm realm, boolean isSortedAscending) {
        RealmQuery<ServerFriend> query = realm.where(ServerFriend.class);
        query.equalTo("relationType", 13);
        query.equalTo("relationship", "parent", Case.SENSITIVE);
        if (isSortedAscending) {
            return query.findAllAsync();
        } else {
            return query.findAll();
        }
    }

    /**
     * Scales the drawable so its area matches the screen's pixel area while keeping its aspect
     * ratio, then caps both sides at GL_MAX_TEXTURE_SIZE. For example, 1000x500 on a 1080x2340
     * screen gives an area ratio of 2,527,200 / 500,000 ≈ 5.054 and a factor of sqrt ≈ 2.248, so
     * the result is 2248x1124.
     */
    public static int[] computeScaledSize(Context context, int drawableWidth, int drawableHeight) {
        // 优化1,针对实际image size进行压缩，而非原图
        // 适屏显示
        double srcRatio = 1.0 * MtcUtils.getScreenHeight(context) * MtcUtils.getScreenWidth(context) / (drawableWidth * drawableHeight);
        int dstW = (int) (drawableWidth * Math.sqrt(srcRatio));
        int dstH = (int) (drawableHeight * Math.sqrt(srcRatio));

        // 优化2,针对实际GL Max Texture Size进行压缩
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        // EGL has to be initialised on the default display before a config can be chosen. The
        // version array receives the major and minor numbers.
        egl.eglInitialize(display, version);

        // Asks for an RGB config usable for pbuffers at level 0. Only the first match is used.
        int[] configAttributes = {
                EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                EGL10.EGL_LEVEL, 0,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                EGL10.EGL_NONE};

        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        egl.eglChooseConfig(display, configAttributes, configs, 1, numConfig);
        EGLConfig config = configs[0];

        int[] surfaceAttributes = {
                EGL10.EGL_WIDTH, 64,
                EGL10.EGL_HEIGHT, 64,
                EGL10.EGL_NONE
        };
        // A small 64x64 offscreen surface exists only so that a context can be made current,
        // because glGetIntegerv needs a current GL context on this thread.
        EGLSurface eglSurface = egl.eglCreatePbufferSurface(display, config, surfaceAttributes);

        int[] contextAttributes = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 1,
                EGL14.EGL_NONE
        };
        // A client version of 1 requests an OpenGL ES 1.x context, matching the GLES10 query
        // below.
        EGLContext context2 = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
        egl.eglMakeCurrent(display, eglSurface, eglSurface, context2);

        int[] maxSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

        // The context is unbound and the surface, context and display are released before any size
        // arithmetic, so no EGL object created here outlives the call.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, eglSurface);
        egl.eglDestroyContext(display, context2);
        egl.eglTerminate(display);

        // maxSize stays 0 when the GL query writes nothing. 4096 is then used as the cap.
        int maxEdge = maxSize[0];
        if (maxEdge == 0) {
            maxEdge = 4096;
        }
        // 等比例缩放适配
        if (dstH > maxEdge) {
            // Height is capped first and then width, each scaling the other side with integer
            // division. For example, 3000x6000 with a cap of 4096 becomes 2048x4096, after which
            // the width check does nothing.
            dstW = dstW * maxEdge / dstH;
            dstH = maxEdge;
        }
        if (dstW > maxEdge) {
            dstH = dstH * maxEdge / dstW;
            dstW = maxEdge;
        }

        return new int[]{dstW, dstH};
    }

    /**
     * Turns one server relation object into an unmanaged ServerFriend that is not written to
     * Realm. Rid, with its phone prefix stripped, becomes the uid. Cfgs supplies the push,
     * relationship and ringtone values, and the Tag JSON supplies phone, sticky and timestamp.
     * Missing keys read as empty strings or zero through the opt getters.
     */
    public static ServerFriend parseServerFriend(Realm realm, JSONObject relation) {
        int relationType = relation.optInt("RelationType");
        ServerFriend serverFriend = new ServerFriend();

        String rid = MtcExtUtils.stripPhonePrefix(relation.optString("Rid"));

        String displayName = relation.optString("DisplayName");
        String tag = relation.optString("Tag");
        RORingtone imRingtone = null;
        RORingtone callRingtone = null;
        String pushKey = null;
        String relationship = null;
        JSONObject config = relation.optJSONObject("Cfgs");
        if (config != null) {
            pushKey = config.optString("ImPush");
            relationship = config.optString("Relationship");
            // The relationship is accepted under either capitalisation, with "Relationship"
            // checked first.
            if (TextUtils.isEmpty(relationship)) {
                relationship = config.optString("relationship");
            }
            String imRingtoneKey = config.optString("ImRingtone");
            String callRingtoneKey = config.optString("CallRingtone");
            if (!TextUtils.isEmpty(imRingtoneKey) || !TextUtils.isEmpty(callRingtoneKey)) {
                // The local row is looked up without creation, so parsing never adds rows. Its
                // current ringtones are passed to toRealmRingtone, or null when no row matches.
                ServerFriend temp = findOrCreateServerFriend(realm, Person.create(null, rid, displayName), false);
                if (!TextUtils.isEmpty(imRingtoneKey)) {
                    imRingtone = RingtoneHelper.toRealmRingtone(imRingtoneKey, temp != null ? temp.getImRingtone() : null);
                    // Ringtones are registered only while JApplication.appInForeground is true.
                    // When it is false, they are still stored on the parsed friend.
                    if (imRingtone != null && JApplication.appInForeground) {
                        RingtoneHelper.registerRingtone(imRingtone);
                    }
                }
                if (!TextUtils.isEmpty(callRingtoneKey)) {
                    callRingtone = RingtoneHelper.toRealmRingtone(callRingtoneKey, temp != null ? temp.getCallRingtone() : null);
                    if (callRingtone != null && JApplication.appInForeground) {
                        RingtoneHelper.registerRingtone(callRingtone);
                    }
                }
            }
        }
        serverFriend.uid = rid;
        serverFriend.name = displayName;
        serverFriend.setRelationType(relationType);
        serverFriend.relationType = relationType;
        serverFriend.tag = tag;
        // ImPush "0" or "F" mutes the friend. Any other value, including a missing Cfgs (pushKey
        // null), leaves it unmuted.
        boolean imOff = "0".equals(pushKey) || "F".equals(pushKey);
        serverFriend.mute = imOff ? 1 : 0;
        serverFriend.relationship = relationship;
        serverFriend.imRingtone = imRingtone;
        serverFriend.callRingtone = callRingtone;

        // 需要解析Tag过程中的电话和拼音
        if (!TextUtils.isEmpty(tag)) {
            try {
                // 非法号码在赋值前置为空
                final JSONObject jsonObject = new JSONObject(tag);
                String oriPhone = jsonObject.optString("Phone");
                String phone = "";
                // A present Phone is kept only if Patterns.PHONE finds a phone-like run somewhere
                // in it, otherwise it is stored as empty. find() accepts a match anywhere in the
                // string, not just the whole value.
                if (TextUtils.isEmpty(oriPhone) || Patterns.PHONE.matcher(oriPhone).find()) {
                    phone = oriPhone;
                }
                int sticky = jsonObject.optInt("sticky");
                // A tag without timestamp gives 0. Truncated to a long, that is the createTime
                // which findOrCreateServerFriend treats as not yet set.
                double timestamp = jsonObject.optDouble("timestamp", 0);

                serverFriend.phone = phone;
                serverFriend.sticky = sticky;
                serverFriend.timestamp = timestamp;
                // 用timestamp充当创建时间
                serverFriend.createTime = (long) timestamp;

                // The server's SortKey is read from the relation itself, not the tag. It is taken
                // only when the tag parsed and the name is non-empty.
                if (!TextUtils.isEmpty(serverFriend.name)) {
                    String serverSortKey = relation.optString("SortKey");
                    if (!TextUtils.isEmpty(serverSortKey)) {
                        serverFriend.sortKey = serverSortKey;
                    }
                }
            } catch (Throwable t) {
                // ignored
            }
        }

        // Otherwise the sort key is the pinyin of the name. With an empty name, sortKey stays
        // unset.
        if (TextUtils.isEmpty(serverFriend.sortKey) && !TextUtils.isEmpty(serverFriend.name)) {
            serverFriend.sortKey = StringUtils.toPinyin(serverFriend.name);
        }

        return serverFriend;
    }

    /**
     * Deletes managed rows directly, so the caller must already hold a write transaction on realm.
     * Equal types return before any side effect, including the sequence push.
     */
    public static void handleRelationTypeChange(Realm realm, String uid, int oldType, int newType) {
        if (oldType == newType) {
            return;
        }
        // 顺序同步
        FriendChatHelper.putSequence(uid);

        // Leaving type 13 passes true and entering it passes false. A change between two other
        // types leaves call logs untouched.
        if (oldType == 13) {
            updateCallLogsKidsStranger(realm, uid, true);
        } else if (newType == 13) {
            updateCallLogsKidsStranger(realm, uid, false);
        }

        // Entering 13, or leaving 16 or -1, clears everything tied to the uid: the friend request,
        // request infos, conversation, CallFriendSync entry and call logs. The toast appears only
        // when at least one of them existed.
        if (newType == 13
                || oldType == 16
                || oldType == -1) {
            FriendRequest request = FriendRequestHelpers.INSTANCE.getFriendRequest(realm, uid);

            RealmQuery<ROFriendRequestInfo> infoQuery = realm.where(ROFriendRequestInfo.class)
                    .equalTo("uid", uid, Case.SENSITIVE);
            RealmResults infos = infoQuery.findAll();

            CallConversation friendsInformCallLog = CallConversationManager.getConversationByUidOrUri(realm, uid);

            Conversation callFriendSync = CallFriendSync.findEntry(realm, uid, null);

            RealmResults callLogs = realm.where(CallLog.class)
                    .equalTo("uid", uid, Case.SENSITIVE)
                    .findAll();

            if (request != null || !infos.isEmpty() || friendsInformCallLog != null || callFriendSync != null || !callLogs.isEmpty()) {
                if (request != null) {
                    request.deleteFromRealm();
                }

                if (!infos.isEmpty()) {
                    infos.deleteAllFromRealm();
                }

                if (friendsInformCallLog != null) {
                    friendsInformCallLog.deleteFromRealm();
                }

                if (callFriendSync != null) {
                    callFriendSync.deleteFromRealm();
                }

                if (!callLogs.isEmpty()) {
                    callLogs.deleteAllFromRealm();
                }

                ToastUtil.showDefault(uid);
            }
        }
    }

    /**
     * Fetches the relations changed since lastTimestamp from the server (MtcBuddyRefresh) and
     * applies them as syncRelations does for a MtcBuddyChangedNotification; emits true once they
     * are stored, false when the refresh fails.
     */
    public static Observable<Boolean> observeFriendsAfter(final long lastTimestamp) {
        return Observable.just(lastTimestamp)
                .flatMap(RxMtcBuddy::Mtc_BuddyRefresh)
                .map(info -> {
                    // Each refresh result is applied with a Realm instance closed by
                    // try-with-resources. Any exception thrown here, including a JSONException
                    // from syncRelations, also ends as false through onErrorReturnItem.
                    try (Realm realm = RealmHelper.getInstance()) {
                        syncRelations(realm, info);
                    }
                    return Boolean.TRUE;
                })
                .onErrorReturnItem(Boolean.FALSE);
    }

    /**
     * The payload is parsed before the try, so malformed top-level JSON throws without the
     * CallFriendSync resync. A non-object list element makes getJSONObject throw after the try has
     * started, so finally still runs.
     */
    public static void syncRelations(Realm realm, String serverData) throws JSONException {
        JSONObject relations = new JSONObject(serverData);
        // A missing UpdateTime reads as 0, like a missing stored time, so the resync below runs
        // only when the two values differ.
        long refreshTime = relations.optLong("UpdateTime");
        long oldRefreshTime = ProfileManager.getInstance().properties.optLong("serverFriendRefreshTime");
        try {
            JSONArray serverFriendJsonArray = relations.optJSONArray("RelationList");
            // newLocalFriends holds the full snapshot in the first path and the added friends in
            // the incremental path. In both, uids that fail isNineNineUnderscoreId are dropped.
            ArrayList<ServerFriend> newLocalFriends = new ArrayList();
            for (int i = 0; serverFriendJsonArray != null && i < serverFriendJsonArray.length(); i++) {
                JSONObject relation = serverFriendJsonArray.getJSONObject(i);
                ServerFriend serverFriend = parseServerFriend(realm, relation);
                if (MtcExtUtils.isNineNineUnderscoreId(serverFriend.uid)) {
                    newLocalFriends.add(serverFriend);
                }
            }
            // 全量更新
            if (serverFriendJsonArray != null) {
                // Any RelationList, even an empty one, counts as a full update and skips the
                // incremental lists entirely. The return still passes through finally.
                FriendSyncUtils.syncServerFriends(realm, refreshTime, newLocalFriends);
                return;
            }

            // 增量更新
            JSONArray addedRelationList = relations.optJSONArray("AddedRelationList");
            for (int i = 0; addedRelationList != null && i < addedRelationList.length(); i++) {
                JSONObject relation = addedRelationList.getJSONObject(i);
                ServerFriend serverFriend = parseServerFriend(realm, relation);
                if (MtcExtUtils.isNineNineUnderscoreId(serverFriend.uid)) {
                    newLocalFriends.add(serverFriend);
                }
            }

            JSONArray updatedRelationList = relations.optJSONArray("UpdatedRelationList");
            ArrayList<ServerFriend> updatedFriends = new ArrayList();
            for (int i = 0; updatedRelationList != null && i < updatedRelationList.length(); i++) {
                JSONObject relation = updatedRelationList.getJSONObject(i);
                ServerFriend serverFriend = parseServerFriend(realm, relation);
                if (MtcExtUtils.isNineNineUnderscoreId(serverFriend.uid)) {
                    updatedFriends.add(serverFriend);
                }
            }

            JSONArray removedRelationList = relations.optJSONArray("RemovedRelationList");
            final ArrayList<String> deletedFriendIds = new ArrayList<>();
            for (int i = 0; removedRelationList != null && i < removedRelationList.length(); i++) {
                String uid = removedRelationList.getString(i);
                // Removed entries are plain uid strings, stripped the same way as Rid in
                // parseServerFriend. Unlike added and updated entries, they are not filtered by
                // isNineNineUnderscoreId.
                uid = MtcExtUtils.stripPhonePrefix(uid);
                deletedFriendIds.add(uid);
            }

            FriendSyncUtils.syncFriendChanges(realm, refreshTime, newLocalFriends, updatedFriends, deletedFriendIds);
        } finally {
            if (refreshTime != oldRefreshTime) {
                CallFriendSync.syncFriendEntries(realm);
            }
        }
    }

    /**
     * Does nothing unless BuildFlags.enabled. It writes kidsGroupStranger on managed CallLog rows,
     * so it needs the caller's open write transaction. Logs are sorted by conversation uid and
     * then newest first, so the first log seen for each conversation is its latest. Only that log
     * can raise a notification, and only while it is unread.
     */
    public static void updateCallLogsKidsStranger(Realm realm, String friendUid, boolean kidsToFriend) {
        if (!BuildFlags.enabled) {
            return;
        }
        CallLog lastCallLog = null;
        // Kids变为朋友
        if (kidsToFriend) {
            // 全部变成通话或者消息
            RealmResults callLogs = realm.where(CallLog.class)
                    .equalTo("senderUid", friendUid, Case.SENSITIVE)
                    .equalTo("kidsGroupStranger", true)
                    .sort(new String[]{"uid", "timestamp"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING})
                    .findAll();
            // Every matching log has its flag cleared, including older logs in the same
            // conversation. The continue only skips their notification.
            for (Iterator iterator = callLogs.iterator(); iterator.hasNext(); ) {
                CallLog callLog = (CallLog) iterator.next();
                callLog.setKidsGroupStranger(false);

                // 同一会话只通知最新的一条
                if (lastCallLog != null && TextUtils.equals(lastCallLog.getUid(), callLog.getUid())) {
                    continue;
                }

                if (!callLog.isRead()) {
                    // The notifier gets a detached copy, which stays usable outside this Realm and
                    // transaction.
                    ToastUtil.notifyCallLog(realm.copyFromRealm(callLog), true);
                }
                lastCallLog = callLog;
            }
        } else {
            // 全部变成系统消息
            RealmResults callLogs = realm.where(CallLog.class)
                    .equalTo("senderUid", friendUid, Case.SENSITIVE)
                    .like("uid", "9999-*", Case.SENSITIVE)
                    .equalTo("kidsGroupStranger", false)
                    .sort(new String[]{"uid", "timestamp"}, new Sort[]{Sort.DESCENDING, Sort.DESCENDING})
                    .findAll();
            // The like pattern limits this branch to conversations whose uid starts with "9999-".
            // isKidsGroup is decided once per conversation, on its newest log, and reused for the
            // older ones.
            boolean isKidsGroup = false;
            boolean needToast;
            for (Iterator iterator = callLogs.iterator(); iterator.hasNext(); ) {
                CallLog callLog = (CallLog) iterator.next();
                // System messages are skipped before the conversation check. If a conversation's
                // newest log is a system message, its next log becomes the one that decides the
                // group and may notify.
                if (callLog.isSystemMessage()) {
                    continue;
                }
                if (lastCallLog != null && TextUtils.equals(lastCallLog.getUid(), callLog.getUid())) {
                    needToast = false;
                } else {
                    String uid = callLog.getUid();
                    // The conversation uid is looked up as a ServerGroup id. Only a group that
                    // exists and passes GroupUtils.isValidGroup exempts its logs.
                    final ServerGroup group = (ServerGroup) Helpers.queryValue(realm.where(ServerGroup.class), "id", uid, Case.SENSITIVE);
                    isKidsGroup = group != null && GroupUtils.isValidGroup(group);
                    lastCallLog = callLog;
                    needToast = true;
                }
                if (!isKidsGroup) {
                    // 表情回复已经设置过了
                    if (!"React".equals(callLog.realmGet$type())) {
                        // Logs of type React keep their flag as it is but can still trigger the
                        // notification below.
                        callLog.setKidsGroupStranger(true);
                    }
                    if (needToast && !callLog.isRead()) {
                        ToastUtil.notifyCallLog(realm.copyFromRealm(callLog), true);
                    }
                }
            }
        }
    }

    /**
     * ServerFriendManager.createNew: the friend row rebuilt from the person's fields, the old
     * row's own settings (mute, sticky, favourite, ringtones) kept; not stored yet.
     */
    public static Observable<ServerFriend> createNew(ServerFriend oldFriend, Person person) {
        return Observable.fromCallable(() -> {
            ServerFriend friend = person.toServerFriend();
            friend.keepOwnSettings(oldFriend);
            return friend;
        });
    }

    /** ServerFriendManager.addAsStranger: relation 15 (the server's update first, add on 2007). */
    public static Observable<Boolean> addAsStranger(Person person) {
        return changeRelation(person, 15, true, 2007);
    }

    /** ServerFriendManager.addAsBlock: relation 16 (the server's add first, update on 2008). */
    public static Observable<Boolean> addAsBlock(Person person) {
        return changeRelation(person, 16, false, 2008);
    }

    /** ServerFriendManager.acceptAsContact: relation 13 (the server's add first, update on 2008). */
    public static Observable<Boolean> acceptAsContact(Person person, String trackFrom) {
        LogUtils.printLog(3, "ServerFriendManager", "acceptAsContact " + person.uid + " from " + trackFrom);
        return changeRelation(person, 13, false, 2008);
    }

    /**
     * The friend row takes the new relation here (a stranger or a blocked one loses its
     * ringtones), then the server; emits whether the server took it. When the first request fails
     * with retryReason, the other one (add or update) is sent.
     */
    private static Observable<Boolean> changeRelation(Person person, int relationType, boolean updateFirst,
                                                      int retryReason) {
        return Observable.fromCallable(() -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // The managed row is copied out, changed while detached, and written back
                        // with copyToRealmOrUpdate, which replaces the stored row with the same
                        // primary key.
                        ServerFriend friend = realm.copyFromRealm(findOrCreateServerFriend(realm, person, true));
                        friend.setRelationType(relationType);
                        if (relationType != 13) {
                            friend.imRingtone = null;
                            friend.callRingtone = null;
                        }
                        // The write commits before any network request, so the local relation
                        // changes even when the server later rejects it and the result is false.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(friend);
                        realm.commitTransaction();
                        return friend;
                    }
                })
                .flatMap(friend -> sendRelation(friend, updateFirst)
                        .onErrorResumeNext(t -> failReason(t) == retryReason
                                ? sendRelation(friend, !updateFirst) : Observable.error(t)))
                .map(version -> true)
                .onErrorReturn(t -> {
                    // Every failure, from the Realm write or from either request, is logged and
                    // becomes false, so the returned stream never signals an error.
                    LogUtils.e("ServerFriendManager", "relation " + relationType + " of " + person.uid + " fail", t);
                    return false;
                });
    }

    /** The friend's relation sent to the server: updated, or added when update is false. */
    public static Observable<String> sendRelation(ServerFriend friend, boolean update) {
        // Both requests carry the friend's current relation type, uid and friendToTagJson text.
        // Only the update names the "Tag" field explicitly.
        String ueUid = JTProfileManager.getInstance().getUeUid();
        return update
                ? RxMtcBuddy.Mtc_BuddyUpdateRelation(ueUid, friend.getRelationType(), friend.getUid(), "Tag", friendToTagJson(friend))
                : RxMtcBuddy.Mtc_BuddyAddRelation(ueUid, friend.getRelationType(), friend.getUid(), friendToTagJson(friend));
    }

    /** The server's reason in a failed buddy request (the notification's MtcBuddyReasonKey). */
    private static int failReason(Throwable t) {
        // A non-MtcException, a null message, a message that is not JSON, or one without
        // MtcBuddyReasonKey all give 0. Since 0 never equals 2007 or 2008, such errors are never
        // retried with the other request.
        if (!(t instanceof MtcException) || t.getMessage() == null) {
            return 0;
        }
        try {
            return new JSONObject(t.getMessage()).optInt("MtcBuddyReasonKey");
        } catch (JSONException e) {
            return 0;
        }
    }
}
