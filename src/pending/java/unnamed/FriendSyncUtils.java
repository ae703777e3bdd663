package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import io.realm.RealmQuery;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import io.realm.Case;

public abstract class FriendSyncUtils {

    /**
     * maxDecodeSize -1 turns off downsampling. Otherwise, a bounds-only pass measures the image
     * and inSampleSize doubles until the longest side fits. For example, 4000 with a max of 1000
     * gives an inSampleSize of 4.
     */
    public static Bitmap decodeOrientedBitmap(int size, int maxDecodeSize, byte[] bytes) throws IOException {
        BitmapFactory.Options options = null;
        if (maxDecodeSize != -1) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, size, options);
            int originalSize = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (originalSize > maxDecodeSize) {
                options.inSampleSize *= 2;
                originalSize /= 2;
            }
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, size, options);
        if (options != null) {
            // 还原
            options.inSampleSize = 1;
        }
        if (bitmap == null) {
            throw vj8.a("Could not decode image data", new IllegalStateException());
        }

        final h53 exifInterface;
        // EXIF data is read from the full byte array, not just from the first size bytes used for
        // decoding.
        try (InputStream stream = new ByteArrayInputStream(bytes)) {
            exifInterface = new h53(stream);
        }

        int rotation;
        // The EXIF orientation defaults to 1 when it is missing. Mirrored orientations 4, 5 and 7
        // only get rotated; the flip is not applied.
        switch (exifInterface.d(1, "Orientation")) {
            case 3:
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8:
                rotation = 270;
                break;
            case 6:
            case 7:
                rotation = 90;
                break;
            default:
                rotation = 0;
                break;
        }

        if (rotation != 0) {
            final Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else {
            return bitmap;
        }
    }

    /**
     * 关系类型为 13 或 16，且本地与服务器关系时间不一致的好友
     */
    public static ArrayList<ServerFriend> listUnknownRelationFriends(r69 realm) {
        ArrayList<ServerFriend> list = new ArrayList<>();
        // This keeps friends whose uid does not match 9999_* and is not the local user, and whose
        // relationType is 13 or 16.
        RealmQuery<ServerFriend> q = realm.l0(ServerFriend.class);
        Case caseMode = Case.SENSITIVE;
        q.C("uid", "9999_*", caseMode);
        q.K("uid", ProfileManager.getInstance().uid, caseMode);
        q.t("relationType", new Integer[]{13, 16});
        p89 results = q.m();
        xf8 iterator = new gf8(results);
        while (iterator.hasNext()) {
            ServerFriend sf = (ServerFriend) iterator.next();
            if (sf.getRelationTime() != sf.getServerRelationTime()) {
                list.add(sf);
            }
        }
        return list;
    }

    /**
     * 同步服务器好友列表到本地数据库
     *
     * @param relationTimestamp 好友服务器写入时间戳
     * @param serverFriends     服务器好友列表
     */
    public static void syncServerFriends(r69 realm, long relationTimestamp, ArrayList<ServerFriend> serverFriends) {
        // A timestamp of 0 skips the sync entirely, so nothing is written and the refresh time is
        // left untouched.
        if (relationTimestamp == 0) {
            return;
        }
        boolean success = false;
        realm.a();
        try {
            ArrayList<String> toUnSyncUids = new ArrayList<>();
            for (ServerFriend f : serverFriends) {
                toUnSyncUids.add(f.getUid());
                // Type 15, the local user and "0_1" are only updated when a local record already
                // exists; they are never inserted.
                boolean sync = f.getRelationType() == 15 || TextUtils.equals(f.getUid(), ProfileManager.getInstance().uid) || "0_1".equals(f.getUid());
                ServerFriend localFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.fromServerFriend(f), !sync);
                if (localFriend != null) {
                    int oldRelationType = localFriend.getRelationType();
                    mergeServerFriend(realm, localFriend, f);
                    if (localFriend.getRelationType() != oldRelationType) {
                        ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), localFriend.getRelationType(), oldRelationType);
                    }
                } else if (!sync) {
                    ServerFriend.insert(realm, f);
                    ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), f.getRelationType(), -1);
                }
            }
            //把全量列表中没有的设置为隐藏
            RealmQuery<ServerFriend> uq = realm.l0(ServerFriend.class);
            // This hides every friend that is not already at type 15 and whose uid is absent from
            // the full list. An empty server list therefore hides all of them.
            uq.H(15, "serverRelationType");
            uq.c();
            uq.G();
            uq.u("uid", toUnSyncUids.toArray(new String[0]));
            uq.g();
            p89 uqResults = uq.m();
            xf8 iterator = new gf8(uqResults);
            while (iterator.hasNext()) {
                ((ServerFriend) iterator.next()).setServerRelationType(15);
            }
            realm.j();
            success = true;
            // The refresh time is stored only after a successful commit. Any exception is
            // swallowed, and the open transaction is rolled back.
            ProfileManager.getInstance().putLong(relationTimestamp, "serverFriendRefreshTime");
        } catch (Throwable e) {
        } finally {
            // 失败时回滚事务
            if (!success && realm.L()) {
                realm.b();
            }
        }
    }

    /**
     * 增量处理服务器好友更新
     *
     * @param relationTimestamp 好友服务器写入时间戳
     * @param insertedList      增量新增好友数据
     * @param changedList       增量更新好友数据
     * @param deletedList       增量删除好友
     */
    public static void syncFriendChanges(r69 realm, long relationTimestamp, ArrayList<ServerFriend> insertedList, ArrayList<ServerFriend> changedList, ArrayList<String> deletedList) {
        if (relationTimestamp == 0 || (insertedList.isEmpty() && changedList.isEmpty() && deletedList.isEmpty())) {
            return;
        }
        boolean success = false;
        realm.a();
        try {
            ArrayList<ServerFriend> list = new ArrayList<>();
            list.addAll(insertedList);
            list.addAll(changedList);
            for (ServerFriend f : list) {
                boolean sync = f.getRelationType() == 15 || TextUtils.equals(f.getUid(), ProfileManager.getInstance().uid) || "0_1".equals(f.getUid());
                ServerFriend localFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.fromServerFriend(f), !sync);
                if (localFriend != null) {
                    int oldRelationType = localFriend.getRelationType();
                    mergeServerFriend(realm, localFriend, f);
                    if (localFriend.getRelationType() != oldRelationType) {
                        ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), localFriend.getRelationType(), oldRelationType);
                    }
                } else if (!sync) {
                    ServerFriend.insert(realm, f);
                    ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), f.getRelationType(), -1);
                }
            }
            if (!deletedList.isEmpty()) {
                RealmQuery<ServerFriend> uq = realm.l0(ServerFriend.class);
                // Deleted uids are marked with server type 15 instead of having their rows
                // removed.
                uq.u("uid", deletedList.toArray(new String[0]));
                p89 de = uq.m();
                xf8 iterator = new gf8(de);
                while (iterator.hasNext()) {
                    ((ServerFriend) iterator.next()).setServerRelationType(15);
                }
            }
            realm.j();
            success = true;
            ProfileManager.getInstance().putLong(relationTimestamp, "serverFriendRefreshTime");
        } catch (Throwable e) {
        } finally {
            // 失败时回滚事务
            if (!success && realm.L()) {
                realm.b();
            }
        }
    }

    public static void mergeServerFriend(r69 realm, ServerFriend o, ServerFriend n) {
        if (!TextUtils.isEmpty(n.getAccount()) && !n.getAccount().equals(o.getAccount())) {
            o.setAccount(n.getAccount());
        }
        // The local relation type follows the server only while it has not diverged from the local
        // server type.
        if (o.getRelationType() == o.getServerRelationType() && o.getRelationType() != n.getRelationType()) {
            o.setRelationType(n.getRelationType());
            o.setServerRelationType(n.getServerRelationType());
        }
        if (o.getServerRelationType() != n.getServerRelationType()) {
            o.setServerRelationType(n.getServerRelationType());
        }
        // Names, ringtones, tag and times are overwritten only when a newer relation time or
        // server relation time arrives. A record with relation time 0 can only fill in an empty
        // name or tag.
        if (o.getRelationTime() < n.getRelationTime() || o.getServerRelationTime() < n.getServerRelationTime()) {
            o.setName(n.getName());
            o.setNameSortKey(n.getNameSortKey());
            o.setNickname(n.getNickname());
            o.setAvatar(n.getAvatar());
            o.setRemark(n.getRemark());

            // 先复制旧的铃声，再覆盖
            RORingtone oPreTelephony = null;
            if (o.getTelephonyRingtone() != null) {
                oPreTelephony = RingtoneHelper.copyRingtone(o.getTelephonyRingtone(), 0, 63);
            }
            RORingtone oPreNotification = null;
            if (o.getNotificationRingtone() != null) {
                oPreNotification = RingtoneHelper.copyRingtone(o.getNotificationRingtone(), 0, 63);
            }
            NotificationChannelManager.updateRingtones(FriendNameKt.from(n), oPreTelephony, o.getTelephonyRingtoneOption(), oPreNotification, o.getNotificationRingtoneOption());
            o.setTelephonyRingtone(n.getTelephonyRingtone());
            o.setTelephonyRingtoneOption(n.getTelephonyRingtoneOption());
            o.setNotificationRingtone(n.getNotificationRingtone());
            o.setNotificationRingtoneOption(n.getNotificationRingtoneOption());
            o.realmSet$tag(n.realmGet$tag());
            o.setRelationTime(n.getRelationTime());
            o.setServerRelationTime(n.getServerRelationTime());
        } else if (o.getRelationTime() == 0) {
            if (TextUtils.isEmpty(o.getName()) && !TextUtils.equals(o.getName(), n.getName())) {
                o.setName(n.getName());
                o.setNameSortKey(n.getNameSortKey());
            }
            if (TextUtils.isEmpty(o.realmGet$tag()) && !TextUtils.equals(o.realmGet$tag(), n.realmGet$tag())) {
                o.realmSet$tag(n.realmGet$tag());
            }
        }
        CallLogUtils.updateCallLogNames(realm, o);
    }
}
