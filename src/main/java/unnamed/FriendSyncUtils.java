/*
 * Decodes image bytes into an upright bitmap, and keeps the local ServerFriend table in Realm in
 * line with the server's friend list. decodeOrientedBitmap stands alone: it may downsample, then
 * decodes, then rotates by the EXIF orientation. syncServerFriends applies a full list and
 * syncFriendChanges applies inserted, changed and deleted lists. Both run inside one Realm write
 * transaction, pass every matching row through mergeServerFriend and mark rows the server dropped
 * with serverRelationType 15 instead of deleting them. They store relationTimestamp as
 * serverFriendRefreshTime only after a successful commit.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;
import androidx.media3.common.ParserException;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import io.realm.Case;

/**
 * Abstract and holding only static methods, so it is never instantiated and callers use the
 * methods directly.
 */
public abstract class FriendSyncUtils {

    /**
     * Decodes the first size bytes of the array. A maxDecodeSize of -1 skips downsampling, and any
     * other value caps the longer side by repeated halving. Throws when the data does not decode,
     * and the returned bitmap may be a new rotated copy.
     */
    public static Bitmap decodeOrientedBitmap(int size, int maxDecodeSize, byte[] bytes) throws IOException {
        BitmapFactory.Options options = null;
        if (maxDecodeSize != -1) {
            options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, size, options);
            int originalSize = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the power-of-two sample size until the longer side fits. A 4000x3000 image
            // with maxDecodeSize 1000 goes from 4000 to 2000 (sample 2) to 1000 (sample 4) and
            // stops, since 1000 is not above the limit, giving about 1000x750. If the bounds pass
            // fails, BitmapFactory reports -1 sizes and the sample size stays 1.
            while (originalSize > maxDecodeSize) {
                options.inSampleSize *= 2;
                originalSize /= 2;
            }
        }
        // options is null when maxDecodeSize is -1, and a null options decodes at full size.
        final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, size, options);
        if (options != null) {
            // 还原
            options.inSampleSize = 1;
        }
        if (bitmap == null) {
            // A null result means BitmapFactory could not read the data, and this is thrown as a
            // malformed-container ParserException instead of being returned.
            throw ParserException.createForMalformedContainer("Could not decode image data", new IllegalStateException());
        }

        final ExifInterface exifInterface;
        // EXIF is read from a new stream over the whole array, and try-with-resources closes that
        // stream before the tag is read.
        try (InputStream stream = new ByteArrayInputStream(bytes)) {
            exifInterface = new ExifInterface(stream);
        }

        int rotation;
        // Maps the EXIF orientation tag to a clockwise rotation, using 1 when the tag is absent: 3
        // and 4 give 180, 6 and 7 give 90, 5 and 8 give 270, and any other value leaves the image
        // as decoded.
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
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
            // Rotating a 1000x750 bitmap by 90 yields a new 750x1000 bitmap, built with filtering
            // off.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } else {
            return bitmap;
        }
    }

    /**
     * 关系类型为 13 或 16，且本地与服务器关系时间不一致的好友
     */
    public static ArrayList<ServerFriend> listUnknownRelationFriends(Realm realm) {
        ArrayList<ServerFriend> list = new ArrayList<>();
        RealmQuery<ServerFriend> q = realm.where(ServerFriend.class);
        Case caseMode = Case.SENSITIVE;
        // Only uids that start with the literal 9999_ match, because in a Realm like pattern the
        // asterisk stands for any run of characters; the match is case sensitive.
        q.like("uid", "9999_*", caseMode);
        // The signed-in user's own row is left out even when it matches the prefix.
        q.notEqualTo("uid", ProfileManager.getInstance().uid, caseMode);
        q.in("relationType", new Integer[]{13, 16});
        RealmResults<ServerFriend> results = q.findAll();
        Iterator<ServerFriend> iterator = results.iterator();
        while (iterator.hasNext()) {
            ServerFriend sf = iterator.next();
            // The relation-type filter runs in the database, but the timestamp comparison runs
            // here row by row. The returned items are the Realm objects from the query results.
            if (sf.getTimestamp() != sf.getServerTimestamp()) {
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
    public static void syncServerFriends(Realm realm, long relationTimestamp, ArrayList<ServerFriend> serverFriends) {
        // A zero timestamp counts as no data, so nothing is written and the stored refresh time
        // stays unchanged.
        if (relationTimestamp == 0) {
            return;
        }
        boolean success = false;
        realm.beginTransaction();
        try {
            // Collects every uid the server sent, despite the name; after the loop, local rows
            // whose uid is not in this list are marked.
            ArrayList<String> toUnSyncUids = new ArrayList<>();
            for (ServerFriend f : serverFriends) {
                toUnSyncUids.add(f.getUid());
                // sync is true for relation type 15, for the signed-in user and for uid 0_1. The
                // negated flag goes to findOrCreateServerFriend, and when no local row comes back
                // for such a friend, nothing is inserted.
                boolean sync = f.getRelationType() == 15 || TextUtils.equals(f.getUid(), ProfileManager.getInstance().uid) || "0_1".equals(f.getUid());
                ServerFriend localFriend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.fromServerFriend(f), !sync);
                if (localFriend != null) {
                    int oldRelationType = localFriend.getRelationType();
                    // The old relation type is read before merging so that a change made by
                    // mergeServerFriend can be reported with both the new and old values.
                    mergeServerFriend(realm, localFriend, f);
                    if (localFriend.getRelationType() != oldRelationType) {
                        ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), localFriend.getRelationType(), oldRelationType);
                    }
                } else if (!sync) {
                    ServerFriend.insert(realm, f);
                    // A newly inserted friend is reported with -1 as its old relation type.
                    ServerFriendUtils.handleRelationTypeChange(realm, f.getUid(), f.getRelationType(), -1);
                }
            }
            //把全量列表中没有的设置为隐藏
            RealmQuery<ServerFriend> uq = realm.where(ServerFriend.class);
            // Rows already at 15 are skipped, so only rows that change are written.
            uq.notEqualTo("serverRelationType", 15);
            uq.beginGroup();
            uq.not();
            uq.in("uid", toUnSyncUids.toArray(new String[0]));
            uq.endGroup();
            RealmResults<ServerFriend> uqResults = uq.findAll();
            Iterator<ServerFriend> iterator = uqResults.iterator();
            while (iterator.hasNext()) {
                iterator.next().setServerRelationType(15);
            }
            realm.commitTransaction();
            success = true;
            // Stored only after the commit, so a failed sync leaves the previous refresh time in
            // place.
            ProfileManager.getInstance().putLong(relationTimestamp, "serverFriendRefreshTime");
        } catch (Throwable e) {
        } finally {
            // 失败时回滚事务
            if (!success && realm.isInTransaction()) {
                // The empty catch swallows any Throwable from the body. With success still false,
                // the transaction is cancelled here and every change from this call is dropped.
                realm.cancelTransaction();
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
    public static void syncFriendChanges(Realm realm, long relationTimestamp, ArrayList<ServerFriend> insertedList, ArrayList<ServerFriend> changedList, ArrayList<String> deletedList) {
        // Returns without writing when the timestamp is zero or all three lists are empty, so an
        // empty change set does not advance serverFriendRefreshTime.
        if (relationTimestamp == 0 || (insertedList.isEmpty() && changedList.isEmpty() && deletedList.isEmpty())) {
            return;
        }
        boolean success = false;
        realm.beginTransaction();
        try {
            ArrayList<ServerFriend> list = new ArrayList<>();
            // Inserted entries go before changed ones in the same loop, so when a uid is in both
            // lists its changed entry is merged last.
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
            // Deleted uids are not removed. Their rows get serverRelationType 15, the same mark
            // the full sync gives to friends missing from the server. The guard skips the query
            // when there is nothing to mark.
            if (!deletedList.isEmpty()) {
                RealmQuery<ServerFriend> uq = realm.where(ServerFriend.class);
                uq.in("uid", deletedList.toArray(new String[0]));
                RealmResults<ServerFriend> de = uq.findAll();
                Iterator<ServerFriend> iterator = de.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setServerRelationType(15);
                }
            }
            realm.commitTransaction();
            success = true;
            ProfileManager.getInstance().putLong(relationTimestamp, "serverFriendRefreshTime");
        } catch (Throwable e) {
        } finally {
            // 失败时回滚事务
            if (!success && realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Merges server data n into the local row o in place. Every setter writes to o, so when o is a
     * managed Realm object this must run inside a write transaction, as both sync methods do.
     */
    public static void mergeServerFriend(Realm realm, ServerFriend o, ServerFriend n) {
        // An empty server id never clears a stored one.
        if (!TextUtils.isEmpty(n.getCyvaBexId()) && !n.getCyvaBexId().equals(o.getCyvaBexId())) {
            o.setCyvaBexId(n.getCyvaBexId());
        }
        // The server's relation type is taken only when the local relationType still equals its
        // serverRelationType. With o at 3 and 3 and n at 5, o's relationType becomes 5 and its
        // serverRelationType becomes n's. With o at 3 and 4, the local 3 is kept.
        if (o.getRelationType() == o.getServerRelationType() && o.getRelationType() != n.getRelationType()) {
            o.setRelationType(n.getRelationType());
            o.setServerRelationType(n.getServerRelationType());
        }
        // After this step serverRelationType always equals n's, whether or not the branch above
        // ran.
        if (o.getServerRelationType() != n.getServerRelationType()) {
            o.setServerRelationType(n.getServerRelationType());
        }
        // Profile fields, ringtones, tag and both timestamps are copied only when n is newer by
        // either timestamp; equal or older data leaves them untouched.
        if (o.getTimestamp() < n.getTimestamp() || o.getServerTimestamp() < n.getServerTimestamp()) {
            o.setName(n.getName());
            o.setSortKey(n.getSortKey());
            o.setNickName(n.getNickName());
            o.setAvatarUrl(n.getAvatarUrl());
            o.setRemark(n.getRemark());

            // 先复制旧的铃声，再覆盖
            RORingtone oPreTelephony = null;
            if (o.getCallRingtone() != null) {
                oPreTelephony = RingtoneHelper.copyRingtone(o.getCallRingtone(), 0, 63);
            }
            RORingtone oPreNotification = null;
            if (o.getImRingtone() != null) {
                oPreNotification = RingtoneHelper.copyRingtone(o.getImRingtone(), 0, 63);
            }
            // Called before the setters below, so it gets the old ringtone copies and o's old
            // channel ids together with data built from n.
            NotificationChannelManager.updateRingtones(FriendNameKt.from(n), oPreTelephony, o.getCallChannelId(), oPreNotification, o.getImChannelId());
            o.setCallRingtone(n.getCallRingtone());
            o.setCallChannelId(n.getCallChannelId());
            o.setImRingtone(n.getImRingtone());
            o.setImChannelId(n.getImChannelId());
            o.setTag(n.getTag());
            o.setTimestamp(n.getTimestamp());
            o.setServerTimestamp(n.getServerTimestamp());
        } else if (o.getTimestamp() == 0) {
            if (TextUtils.isEmpty(o.getName()) && !TextUtils.equals(o.getName(), n.getName())) {
                o.setName(n.getName());
                o.setSortKey(n.getSortKey());
            }
            if (TextUtils.isEmpty(o.getTag()) && !TextUtils.equals(o.getTag(), n.getTag())) {
                o.setTag(n.getTag());
            }
        }
        // Runs on every merge, so call log names follow o even when no field changed.
        CallLogUtils.updateCallLogNames(realm, o);
    }
}
