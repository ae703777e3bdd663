/*
 * Opens the Realm database that belongs to the current profile and upgrades older files to the
 * current schema one version at a time. getInstance builds one RealmConfiguration per profile uid
 * and caches it in a static map. That configuration carries schema version 205, the Migration
 * class, compaction on launch and a placeholder MediaFile row for files created from scratch. When
 * Realm opens a file stored at an older version, Migration.migrate applies the case for every
 * version number after the stored one, in ascending order, so each case relies on the tables and
 * fields left by the earlier ones. The other helpers either open an instance the same way, or turn
 * the old integer message types into the string names that step 122 stores.
 */
package com.zenrimex.cyvabex.realm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.RomUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.StringUtils;
import com.cyvabex.R;
import com.cyvabex.ui.MtcUtils;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.Sort;
import io.realm.exceptions.RealmFileException;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers only; every database access goes through getInstance, so the file name, schema
 * version and migration are set in that one place.
 */
public class RealmHelper {

    /**
     * Built configurations keyed by file name, which is the profile uid plus ".realm". This class
     * only adds entries and never removes them, so a profile opened twice reuses the same
     * configuration object instead of building a new one.
     */
    public static final HashMap<String, RealmConfiguration> sConfigurationMap = new HashMap<>();

    /**
     * Returns a new Realm reference for the current profile, creating or upgrading the file on
     * first open. The caller owns the returned instance and must close it, as executeTransaction
     * and deleteAllRealm below do with try-with-resources.
     */
    public static Realm getInstance() {
        // The name is read from JTProfileManager at every call, so changing the active profile
        // changes which database is opened; for example, uid "abc" opens "abc.realm".
        String realmName = JTProfileManager.getInstance().getUeUid() + ".realm";
        RealmConfiguration configuration = sConfigurationMap.get(realmName);

        // The first lookup happens without a lock so that the common case, an already built
        // configuration, costs only one map read.
        if (configuration == null) {
            synchronized (RealmHelper.class) {
                // Checked again under the class lock so that two threads asking for a new uid at
                // the same moment build and store only one configuration.
                configuration = sConfigurationMap.get(realmName);
                if (configuration == null) {
                    // The schemaVersion given here must equal the highest case in
                    // Migration.migrate. Raising it without adding a matching case leaves the new
                    // version as a no-op, and adding a case above it means the case never runs.
                    configuration = new RealmConfiguration.Builder()
                            .name(realmName)
                            .schemaVersion(205)
                            .migration(new Migration())
                            .compactOnLaunch()
                            .initialData((realm) -> {
                                // initialData runs only in the transaction that creates a
                                // brand-new file, never on a file that is being upgraded. It seeds
                                // the MediaFile placeholder with primary key -1 and mediaType -1.
                                // Because dateAdded is Long.MAX_VALUE, the placeholder comes first
                                // in any sort on dateAdded in descending order. Steps 114 and 118
                                // of the migration create the same row in upgraded files.
                                MediaFile mediaFile = realm.createObject(MediaFile.class, -1);
                                mediaFile.setMediaType(-1);
                                mediaFile.setDateAdded(Long.MAX_VALUE);
                            })
                            .allowWritesOnUiThread(true)
                            .build();
                    sConfigurationMap.put(realmName, configuration);
                }
            }
        }

        final RealmConfiguration realmConfiguration = configuration;
        Realm realm;
        try {
            // Opening a file whose stored schema version is lower than 205 runs Migration.migrate
            // inside this call, so an exception thrown by any migration step also reaches the
            // catch below.
            realm = Realm.getInstance(realmConfiguration);
        } catch (Throwable throwable) {
            // Every failure is logged first, whether it is then retried or rethrown.
            LogUtils.e("RealmHelper", "Realm.getInstance fail", throwable);
            // Only a RealmFileException whose kind is PERMISSION_DENIED gets a retry; every other
            // throwable is rethrown unchanged.
            if (throwable instanceof RealmFileException
                    && ((RealmFileException) throwable).getKind() == RealmFileException.Kind.PERMISSION_DENIED) {
                // Both sidecar paths are derived from the database path by adding a suffix: for
                // "/x/abc.realm" they are "/x/abc.realm.management" and "/x/abc.realm.note".
                File managementDir = new File(realmConfiguration.getPath() + ".management");
                File notePath = new File(realmConfiguration.getPath() + ".note");
                // listFiles returns null when the directory is missing or cannot be read, so the
                // loop is skipped in that case. Only the files inside the directory are deleted,
                // not the directory itself, and the delete results are ignored.
                File[] files = managementDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                notePath.delete();
                // A single retry. If it fails again, the exception is not caught here and
                // propagates to the caller.
                realm = Realm.getInstance(realmConfiguration);
            } else {
                // Rethrows the original throwable. Realm.getInstance declares no checked
                // exceptions, so Java's precise rethrow allows this without a throws clause on the
                // method.
                throw throwable;
            }
        }
        return realm;
    }

    /**
     * Runs the transaction synchronously on the calling thread and closes the instance afterwards,
     * even when the transaction throws. Realm's executeTransaction cancels the write and rethrows,
     * so no partial write is committed.
     */
    @Deprecated
    public static void executeTransaction(Realm.Transaction transaction) {
        try (Realm realm = RealmHelper.getInstance()) {
            realm.executeTransaction(transaction);
        }
    }

    /**
     * Opens an instance only to learn the file path, so calling this can itself create the file
     * (running initialData) or upgrade it before it is deleted.
     */
    public static void deleteAllRealm() {
        final String path;
        // The instance is closed at the end of this block, before the delete, so this method holds
        // no open reference of its own to the file it removes.
        try (Realm realm = RealmHelper.getInstance()) {
            path = realm.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File realmFile = new File(path);
        // Only the main database file is deleted; the ".management" and ".note" paths handled in
        // getInstance are left in place, and the delete result is ignored.
        realmFile.delete();
    }

    /**
     * Schema upgrade steps for the per-profile database. The private constructor means only
     * RealmHelper can create one.
     */
    public static class Migration implements RealmMigration {

        private Migration() {
        }

        @Override
        public void migrate(@NonNull DynamicRealm realm, long oldVersion, long newVersion) {
            RealmSchema schema = realm.getSchema();
            // The Integer 1 used as a query value in step 55 (the RecommendContactInfo type) and
            // in step 105 (one of the CallLog types).
            Integer type_ServerFriend = 1;
            // Visits every version after the stored one, up to the target. For example, a file
            // stored at 120 runs cases 121 through 205. Numbers without a case, such as 7 to 11,
            // 21, 34 or 191, fall to default and change nothing.
            for (int i = (int) oldVersion + 1; i <= newVersion; i++) {
                // Cases must keep running in ascending order. Many of them use tables, fields or
                // values that an earlier case created; for example, step 138 queries readState
                // from step 133 and the string type from step 122.
                switch (i) {
                    case 3: {
                        // 3
                        RealmObjectSchema serverFriend = schema.create("ServerFriend");
                        serverFriend.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("name", String.class)
                                .addField("category", String.class)
                                .addField("label", String.class)
                                .addField("favorite", boolean.class)
                                .addField("sortKey", String.class)
                                .addField("status", String.class, FieldAttribute.REQUIRED)
                                .addField("accountType", String.class)
                                .addField("accountId", String.class);

                        RealmObjectSchema serverFriendInfo = schema.create("ServerFriendInfo");
                        serverFriendInfo.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("imported", boolean.class)
                                .addField("updateTime", long.class);
                    } break;
                    case 4: {
                        // 4
                        RealmObjectSchema accountInfo = schema.create("AccountInfo")
                                .addField("accountId", String.class)
                                .addField("accountType", String.class);
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        // Assertions are not enabled by default on Android, so a missing table
                        // shows up as a NullPointerException on the next call rather than as an
                        // assertion failure.
                        assert serverFriend != null;
                        // Moves each friend's flat accountId and accountType into a one-element
                        // accountInfos list. The transform must run before the two removeField
                        // calls, because it reads the fields that those calls drop.
                        serverFriend.addRealmListField("accountInfos", accountInfo)
                                .transform(obj -> {
                                    DynamicRealmObject accountInfos = realm.createObject("AccountInfo");
                                    accountInfos.setString("accountId", obj.getString("accountId"));
                                    accountInfos.setString("accountType", obj.getString("accountType"));
                                    obj.getList("accountInfos").add(accountInfos);
                                }).removeField("accountId")
                                .removeField("accountType");
                    } break;
                    case 5: {
                        // 5
                        schema.create("CallLog")
                                .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                                .addField("callId", String.class)
                                .addField("timestamp", long.class)
                                .addField("startTime", long.class)
                                .addField("endTime", long.class)
                                .addField("accountType", String.class)
                                .addField("accountId", String.class)
                                .addField("incoming", boolean.class)
                                .addField("state", int.class)
                                .addField("type", int.class)
                                .addField("reason", int.class)
                                .addField("name", String.class)
                                .addField("read", boolean.class);
                    } break;
                    case 6: {
                        // 6
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // groupId is indexed when it is added; step 14 removes it again.
                        callLog.addField("groupId", int.class, FieldAttribute.INDEXED);
                    } break;
                    case 12: {
                        // 12
                        RealmObjectSchema item = schema.create("RecollectionItem")
                                .addField("date", Date.class, FieldAttribute.INDEXED)
                                .addField("fileKey", String.class, FieldAttribute.REQUIRED)
                                .addField("type", String.class, FieldAttribute.REQUIRED)
                                .addField("uri", String.class, FieldAttribute.REQUIRED);
                        schema.create("RecollectionGroup")
                                .addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("latestDate", Date.class, FieldAttribute.REQUIRED)
                                .addField("name", String.class)
                                .addRealmListField("items", item)
                                .addRealmObjectField("latestItem", item);
                    } break;
                    case 13: {
                        // 13
                        RealmObjectSchema conversation = schema.create("Conversation")
                                .addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("uid", String.class);
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        conversation.addRealmObjectField("latestLog", callLog)
                                .addField("latestTime", long.class)
                                .addField("blocked", boolean.class)
                                .addField("name", String.class);
                        // Remembers each peer uri that already has a Conversation. Calling
                        // createObject twice with the same primary key would fail, so only the
                        // first CallLog visited for each uri creates one and becomes its
                        // latestLog. The visit order is whatever order transform uses, not a sort
                        // by timestamp.
                        HashSet<String> moduleNameSet = new HashSet<>();
                        callLog = schema.get("CallLog");
                        assert callLog != null;
                        // peerUri用来判断call log的所属方.
                        callLog.renameField("callId", "logId")
                                .addField("peerUri", String.class)
                                .addField("peerUid", String.class)
                                .addField("messageId", String.class)
                                .addField("content", String.class)
                                .transform(obj -> {
                                    // For example, two logs with the same accountType and
                                    // accountId produce the same uri, so they share one
                                    // Conversation and only the first one fills its name,
                                    // latestLog and latestTime.
                                    String uri = MtcExtUtils.Mtc_UserFormUriX(obj.getString("accountType"),
                                            obj.getString("accountId"));
                                    obj.setString("peerUri", uri);
                                    if (!moduleNameSet.contains(uri)) {
                                        moduleNameSet.add(uri);
                                        DynamicRealmObject conv = realm.createObject("Conversation", uri);
                                        conv.setString("name", obj.getString("name"));
                                        conv.setObject("latestLog", obj);
                                        conv.setLong("latestTime", obj.getLong("timestamp"));
                                    }
                                })
                                .removeField("accountType")
                                .removeField("accountId")
                                .removeField("name");
                    } break;
                    case 14: {
                        // 14
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // The order of renames matters: logId is moved back to callId first, which
                        // frees the name logId, and only then is id renamed to logId. Swapping the
                        // two would try to create a second field named logId.
                        callLog.renameField("logId", "callId")
                                .renameField("peerUri", "uri")
                                .renameField("peerUid", "uid")
                                .removeField("groupId")
                                .addField("senderUid", String.class)
                                .renameField("id", "logId");
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Only the fields are renamed here; the values stored in them stay as they
                        // were.
                        conversation.renameField("latestTime", "lastContactTime")
                                .renameField("latestLog", "lastCallLog");
                    } break;
                    case 15: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Existing conversations get the int default 0 for unreadCount.
                        conversation.addField("unreadCount", int.class);
                    } break;
                    case 16: {
                        // 16
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // blocked is dropped from Conversation. name goes back into CallLog, where
                        // step 13 had removed it, so the old names are not restored.
                        conversation.removeField("blocked");
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("name", String.class);
                        // A second conversation table that carries the latest call's fields as its
                        // own columns instead of linking to a CallLog, keyed by uri until step 18
                        // removes the key.
                        RealmObjectSchema callConversation = schema.create("CallConversation")
                                .addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("uid", String.class)
                                .addField("name", String.class)
                                .addField("unreadCount", int.class)
                                .addField("callId", String.class)
                                .addField("timestamp", long.class)
                                .addField("incoming", boolean.class)
                                .addField("state", int.class)
                                .addField("type", int.class)
                                .addField("read", boolean.class)
                                .addField("startTime", long.class)
                                .addField("endTime", long.class)
                                .addField("reason", int.class)
                                .addField("content", String.class);
                    } break;
                    case 17: {
                        // 17 转大写
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Rows with a null sortKey are skipped, and every other sortKey is
                        // upper-cased in the device's default locale.
                        serverFriend.transform(obj -> {
                            String sortKey = obj.getString("sortKey");
                            if (sortKey != null) {
                                obj.setString("sortKey", sortKey.toUpperCase());
                            }
                        });
                    } break;
                    case 18: {
                        // 18
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Conversation takes over the columns that CallConversation already has,
                        // and loses its uri primary key. The transform copies from lastCallLog
                        // before removeField drops both lastContactTime and that link.
                        conversation.addField("callId", String.class)
                                .addField("timestamp", long.class)
                                .addField("incoming", boolean.class)
                                .addField("state", int.class)
                                .addField("type", int.class)
                                .addField("read", boolean.class)
                                .addField("startTime", long.class)
                                .addField("endTime", long.class)
                                .addField("reason", int.class)
                                .addField("content", String.class)
                                .removePrimaryKey()
                                .transform(obj -> {
                                    DynamicRealmObject lastCallLog = obj.getObject("lastCallLog");
                                    // Conversations without a linked log keep the defaults of the
                                    // new columns: null strings, zero numbers and false flags.
                                    if (lastCallLog == null) {
                                        return;
                                    }
                                    obj.setString("callId", lastCallLog.getString("callId"));
                                    obj.setLong("timestamp", lastCallLog.getLong("timestamp"));
                                    obj.setBoolean("incoming", lastCallLog.getBoolean("incoming"));
                                    obj.setInt("state", lastCallLog.getInt("state"));
                                    obj.setInt("type", lastCallLog.getInt("type"));
                                    obj.setBoolean("read", lastCallLog.getBoolean("read"));
                                    obj.setLong("startTime", lastCallLog.getLong("startTime"));
                                    obj.setLong("endTime", lastCallLog.getLong("endTime"));
                                    obj.setInt("reason", lastCallLog.getInt("reason"));
                                    obj.setString("content", lastCallLog.getString("content"));
                                })
                                .removeField("lastContactTime")
                                .removeField("lastCallLog");
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        // CallConversation also loses its uri key, so from here on neither
                        // conversation table enforces a unique uri.
                        callConversation.removePrimaryKey();
                    } break;
                    case 19: {
                        // 19 phone
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // phones is built from the accountInfos list before that list is removed
                        // in the same chain; the AccountInfo table itself is dropped below, once
                        // nothing links to it any more.
                        serverFriend.addField("phones", String.class)
                                .addField("relationType", int.class)
                                .addField("cyvabexId", String.class)
                                .transform(obj -> {
                                    RealmList<DynamicRealmObject> accountInfos = obj.getList("accountInfos");
                                    StringBuilder sb = new StringBuilder();
                                    // Only entries whose accountType is "phone" are kept, each
                                    // followed by a comma. For example, phone ids "111" and "222"
                                    // plus one other type give "111,222,", and a friend with no
                                    // phone entries gets "".
                                    for (DynamicRealmObject accountInfo : accountInfos) {
                                        String accountType = accountInfo.getString("accountType");
                                        String accountId = accountInfo.getString("accountId");
                                        if (!TextUtils.equals(accountType, "phone")) {
                                            continue;
                                        }
                                        sb.append(accountId).append(",");
                                    }
                                    obj.setString("phones", sb.toString());
                                    // Every existing friend gets relationType 13, whatever its
                                    // account types are.
                                    obj.setInt("relationType", 13);
                                })
                                .removeField("accountInfos");
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("imdnId", String.class);
                        schema.remove("AccountInfo");
                    } break;
                    case 20: {
                        // 20 头像URL
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // addField returns the same schema, so accountInfo here is the
                        // ServerFriend schema. Both conversation tables get a link to
                        // ServerFriend.
                        RealmObjectSchema accountInfo = serverFriend.addField("thumbnailUrl", String.class)
                                .addField("avatarUrl", String.class);
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addRealmObjectField("serverFriend", accountInfo);
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.addRealmObjectField("serverFriend", accountInfo);
                    } break;
                    case 22: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("draft", String.class);
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // Every existing CallLog of int type 3 is rewritten to type 6; no other
                        // type changes.
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 3) {
                                obj.setInt("type", 6);
                            }
                        });
                    } break;
                    case 23: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("senderName", String.class);

                        // ServerGroupOperator is keyed by uid and only stores an update time; step
                        // 132 removes the table.
                        RealmObjectSchema serverGroupOperator = schema.create("ServerGroupOperator")
                                .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("updateTime", long.class);

                        // ServerMember is created before ServerGroup because the members list
                        // below looks it up by name with schema.get.
                        schema.create("ServerMember")
                                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("name", String.class)
                                .addField("uid", String.class)
                                .addField("relationType", int.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"));

                        schema.create("ServerGroup")
                                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("name", String.class)
                                .addField("sortKey", String.class)
                                .addField("relationType", int.class)
                                .addRealmListField("members", schema.get("ServerMember"))
                                .addField("updateTime", long.class);
                    } break;
                    case 24: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("senderName", String.class);
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.addField("senderName", String.class);
                    } break;
                    case 25: {
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.addField("forceUpdateFlag", long.class);
                    } break;
                    case 26: {
                        // 传输进度进入realm缓存
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("progress", int.class);
                    } break;
                    case 27: {
                        RealmObjectSchema serverMember = schema.get("ServerMember");
                        assert serverMember != null;
                        // Fills sortKey from the member's name through StringUtils.toPinyin, row
                        // by row.
                        serverMember.addField("sortKey", String.class)
                                .transform(obj -> obj.setString("sortKey", StringUtils.toPinyin(obj.getString("name"))));
                    } break;
                    case 28: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // The REQUIRED status field is dropped, and serverRelationType starts as a
                        // copy of relationType for each friend.
                        serverFriend.removeField("status")
                                .addField("serverRelationType", int.class)
                                .transform(obj -> obj.setInt("serverRelationType", obj.getInt("relationType")));
                    } break;
                    case 29: {
                        // OutConversation has no primary key, and it copies the column set of
                        // CallConversation plus a friend link; steps 125 and 147 trim it and then
                        // remove it.
                        schema.create("OutConversation")
                                .addField("uri", String.class)
                                .addField("uid", String.class)
                                .addField("name", String.class)
                                .addField("unreadCount", int.class)
                                .addField("callId", String.class)
                                .addField("timestamp", long.class)
                                .addField("incoming", boolean.class)
                                .addField("state", int.class)
                                .addField("type", int.class)
                                .addField("read", boolean.class)
                                .addField("startTime", long.class)
                                .addField("endTime", long.class)
                                .addField("reason", int.class)
                                .addField("content", String.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                                .addField("senderName", String.class);
                    } break;
                    case 30: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("nickName", String.class);
                    } break;
                    case 31: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // serverName starts as a copy of name; step 154 removes it.
                        serverFriend.addField("serverName", String.class)
                                .transform(obj -> obj.setString("serverName", obj.getString("name")));
                    } break;
                    case 32: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("processing", boolean.class);
                    } break;
                    case 33: {
                        // 添加手机联系人数据库
                        RealmObjectSchema contact = schema.create("Contact");
                        // Contact rows are keyed by value, so two contacts with the same value
                        // cannot both be stored.
                        contact.addField("value", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("androidContactId", long.class)
                                .addField("type", int.class)
                                .addField("name", String.class)
                                .addField("valueLength", int.class)
                                .addField("nameLength", int.class)
                                .addField("nameSortKey", String.class)
                                .addField("uid", String.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    } break;
                    case 35: {
                        // 添加上传到服务器的标记
                        RealmObjectSchema contact = schema.get("Contact");
                        assert contact != null;
                        // Sets the new flag explicitly to false on every existing contact, which
                        // is the same value the default would give.
                        contact.addField("isUploaded", boolean.class)
                                .transform(obj -> obj.set("isUploaded", false));
                    } break;
                    case 36: {
                        // 移除avatarUrl
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Step 65 adds avatarUrl again and fills it from thumbnailUrl.
                        serverFriend.removeField("avatarUrl");
                    } break;
                    case 42: {
                        // 添加推荐联系人表
                        RealmObjectSchema recommendContact = schema.create("RecommendContact");
                        // RecommendContact is keyed by uid and links an optional ServerFriend.
                        recommendContact.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("avatarSmall", String.class)
                                .addField("uri", String.class)
                                .addField("senderName", String.class)
                                .addField("source", String.class)
                                .addField("mutualNumber", int.class)
                                .addField("deleted", boolean.class)
                                .addField("name", String.class)
                                .addField("ignored", boolean.class)
                                .addField("createDate", long.class)
                                .addField("isNew", boolean.class)
                                .addField("friend", int.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"));
                    } break;
                    case 43: {
                        // 添加推荐类型，方便过滤
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        // Each existing recommendation is put in one of three classes.
                        recommendContact.addField("type", int.class)
                                .transform(obj -> {
                                    String uri = obj.getString("uri");
                                    int mutualNumber = obj.getInt("mutualNumber");
                                    // A uri whose id type is "phone" gives 1; otherwise a
                                    // mutualNumber of 2 or more gives 2; anything else gives 3.
                                    // For example, a non-phone uri with 5 mutual contacts gets 2,
                                    // and a null uri with 1 gets 3.
                                    if (uri != null && "phone".equals(MtcExtUtils.Mtc_UserGetIdTypeX(uri))) {
                                        obj.setInt("type", 1);
                                    } else if (mutualNumber >= 2) {
                                        obj.setInt("type", 2);
                                    } else {
                                        obj.setInt("type", 3);
                                    }
                                });
                    } break;
                    case 45: {
                        // Deletes friends whose relationType is 0, unless their uid starts with
                        // "9999_". Realm's like treats * as any run of characters, so "9999_*"
                        // matches that prefix.
                        realm.where("ServerFriend")
                                .equalTo("relationType", 0)
                                .beginGroup()
                                    .not().like("uid", "9999_*")
                                .endGroup()
                                .findAll()
                                .deleteAllFromRealm();
                    } break;
                    case 46: {
                        // 名字处理, name默认为serverName
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.transform(obj -> {
                            // Rows with any relationType other than 0 are left unchanged.
                            int relationType = obj.getInt("relationType");
                            if (relationType != 0) {
                                return;
                            }
                            String name = obj.getString("name");
                            String serverName = obj.getString("serverName");
                            if (!TextUtils.isEmpty(name) && !name.equals(serverName) && TextUtils.isEmpty(serverName)) {
                                obj.setString("name", serverName);
                            }
                        });
                    } break;
                    case 47: {
                        // 移除ignored字段
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        recommendContact.removeField("ignored");
                    } break;
                    case 48: {
                        // 提取一个手机放在新的字段上
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // phone is filled from phones before phones is removed by the same chain.
                        serverFriend.addField("phone", String.class)
                                .transform(obj -> {
                                    String phones = obj.getString("phones");
                                    if (TextUtils.isEmpty(phones)) {
                                        return;
                                    }
                                    // String.split drops trailing empty strings. "111,222," gives
                                    // ["111","222"], so phone becomes "111"; a value made only of
                                    // commas gives an empty array and phone stays null.
                                    String[] split = phones.split(",");
                                    if (split.length == 0) {
                                        return;
                                    }
                                    obj.set("phone", split[0]);
                                })
                        .removeField("phones");
                    } break;
                    case 49: {
                        // 清除不合法的JusTalkId
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.transform(obj -> {
                            String cyvabexId = obj.getString("cyvabexId");
                            // An id is cleared when checkCyvaBexIdStandard returns anything other
                            // than 0; empty or null ids are not checked. Step 62 runs the same
                            // rule again.
                            if (!TextUtils.isEmpty(cyvabexId) && CyvaBexIdUtils.checkCyvaBexIdStandard(JApplication.instance, cyvabexId, false) != 0) {
                                obj.setString("cyvabexId", "");
                            }
                        });
                    } break;
                    case 50: {
                        // ServerFriend 去除 category favorite label 字段
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Removes three columns in one chain; their data is dropped, not moved
                        // anywhere else.
                        serverFriend.removeField("favorite")
                                .removeField("category")
                                .removeField("label");
                    } break;
                    case 51: {
                        // ServerFriend 增加 在线状态 字段
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("onlineState", int.class)
                        .addField("onlineStateTime", long.class);
                    } break;
                    case 52: {
                        // RecommendContactInfo
                        RealmObjectSchema recommendContact = schema.create("RecommendContactInfo");
                        assert recommendContact != null;
                        // The int type is the primary key, so each type has at most one update
                        // time; step 55 reads the row whose type is 1.
                        recommendContact.addField("type", int.class, FieldAttribute.PRIMARY_KEY)
                                .addField("updateTime", long.class);
                    } break;
                    case 53: {
                        // ServerFriendNewHistory
                        RealmObjectSchema recommendContact = schema.create("ServerFriendNewHistory");
                        assert recommendContact != null;
                        // History rows have no primary key, just a friend link and a timestamp.
                        recommendContact.addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                                .addField("timestamp", long.class);
                    } break;
                    case 54: {
                        // Conversation 添加 viewed 字段
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Step 58 removes this field again.
                        conversation.addField("viewed", boolean.class);
                    } break;
                    case 55: {
                        DynamicRealmObject recommendContactInfo = realm.where("RecommendContactInfo")
                                .equalTo("type", type_ServerFriend)
                                .findFirst();
                        // Starts at 0 when there is no type-1 row, so every recommendation with a
                        // createDate of 0 or more gets checked = false.
                        long lastExposedTime = 0;
                        if (recommendContactInfo != null) {
                            lastExposedTime = recommendContactInfo.getLong("updateTime");
                        }
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        // Copied into an effectively final local so that the lambda below can
                        // capture it.
                        long finalLastExposedTime = lastExposedTime;
                        // 创建时间早于上次更新时间的记录标记为已检查
                        recommendContact.addField("checked", boolean.class)
                                .transform(obj -> obj.setBoolean("checked", obj.getLong("createDate") < finalLastExposedTime));
                    } break;
                    case 56: {
                        // 删除 uid 与其他好友的 phone 相同的记录
                        RealmResults<DynamicRealmObject> serverFriends = realm.where("ServerFriend")
                                .not()
                                .beginGroup()
                                    .equalTo("uid", "0_1")
                                    .or()
                                    .like("uid", "9999_*")
                                .endGroup()
                                .findAll();
                        List<String> findAll = Lists.newArrayList();
                        for (DynamicRealmObject serverFriend : serverFriends) {
                            String uid = serverFriend.getString("uid");
                            // A friend is collected when some other friend's phone field equals
                            // this friend's uid. For example, if A has uid "X" and B has phone
                            // "X", then A is removed.
                            DynamicRealmObject exitFriend = realm.where("ServerFriend")
                                    .notEqualTo("uid", uid)
                                    .equalTo("phone", uid)
                                    .findFirst();
                            if (exitFriend == null) {
                                continue;
                            }
                            findAll.add(uid);
                        }
                        // Uids are collected first and deleted with one in query afterwards, so
                        // the results being iterated are not changed during the loop. An empty
                        // list skips the query.
                        if (findAll.size() > 0) {
                            realm.where("ServerFriend").in("uid", findAll.toArray(new String[]{}))
                                    .findAll().deleteAllFromRealm();
                        }
                    } break;
                    case 57: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        recommendContact.addField("read", boolean.class)
                                .transform(obj -> obj.setBoolean("read", true));
                    } break;
                    case 58: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.removeField("viewed");
                    } break;
                    case 59: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Every conversation is marked read, whatever its unreadCount is; step 82
                        // later brings the CallLog rows in line with this.
                        conversation.transform(obj -> obj.setBoolean("read", true));
                    } break;
                    case 60: {
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.removeField("forceUpdateFlag");
                    } break;
                    case 61: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        // 需要删除无效脏数据
                        recommendContact.transform(obj -> {
                            String source = obj.getString("source");
                            if (!"from_new_contact".equals(source)
                                    && !"from_new_recommend".equals(source)) {
                                return;
                            }
                            String uid = obj.getString("uid");
                            if (!MtcExtUtils.Mtc_UserIsValidUid(uid)) {
                                return;
                            }
                            String name = obj.getString("name");
                            if (!MtcExtUtils.Mtc_UserIsValidUid(name)) {
                                return;
                            }
                            try {
                                obj.deleteFromRealm();
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }
                        });
                    } break;
                    case 62: {
                        // 清除不合法的JusTalkId
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.transform(obj -> {
                            String cyvabexId = obj.getString("cyvabexId");
                            if (!TextUtils.isEmpty(cyvabexId) && CyvaBexIdUtils.checkCyvaBexIdStandard(JApplication.instance, cyvabexId, false) != 0) {
                                obj.setString("cyvabexId", "");
                            }
                        });
                    } break;
                    case 63: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("lastOnlineTime", long.class);
                    } break;
                    case 64: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        // 删除推荐给自己的记录
                        recommendContact.transform(obj -> {
                            String uid = obj.getString("uid");
                            if (!TextUtils.equals(uid, JTProfileManager.getInstance().getUeUid())) {
                                return;
                            }
                            obj.deleteFromRealm();
                        });
                    } break;
                    case 65: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // avatarUrl comes back (step 36 removed it) and starts as a copy of
                        // thumbnailUrl.
                        serverFriend.addField("avatarUrl", String.class)
                                .transform(obj -> obj.setString("avatarUrl", obj.getString("thumbnailUrl")));
                    } break;
                    case 66: {
                        // 需要删除无效脏数据
                        RealmResults<DynamicRealmObject> callLogs = realm.where("CallLog")
                                .equalTo("type", 6)
                                .findAll();
                        List<Integer> findAll = Lists.newArrayList();
                        // A row survives only if its content parses as JSON and its
                        // thumbnailLocalPath names a file with length above 0. File.length returns
                        // 0 for a missing file, so rows pointing at deleted files are removed.
                        // Rows whose content fails to parse are removed as well, because the catch
                        // falls through to the add.
                        for (DynamicRealmObject callLog : callLogs) {
                            try {
                                String content = callLog.getString("content");
                                JSONObject jsonObject = new JSONObject(content);
                                String thumbnailLocalPath = jsonObject.optString("thumbnailLocalPath");
                                if (!TextUtils.isEmpty(thumbnailLocalPath)) {
                                    File file = new File(thumbnailLocalPath);
                                    if (file.length() > 0) {
                                        continue;
                                    }
                                }
                            } catch (JSONException jsonException) {
                                // nothing
                            }
                            int callLogId = callLog.getInt("logId");
                            findAll.add(callLogId);
                        }
                        // Deletion happens in one in query over the collected logIds, and only
                        // when at least one was found.
                        if (findAll.size() > 0) {
                            realm.where("CallLog").in("logId", findAll.toArray(new Integer[]{}))
                                    .findAll().deleteAllFromRealm();
                        }
                        // 缩略图路径从 dataDir 开始截取
                        String dataDir = MtcUtils.getDataDir(JApplication.instance);
                        if (!TextUtils.isEmpty(dataDir)) {
                            RealmObjectSchema callLog = schema.get("CallLog");
                            assert callLog != null;
                            callLog.transform(obj -> {
                                int type = obj.getInt("type");
                                if (type != 6) {
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(obj.getString("content"));
                                    String localPath = jsonObject.optString("thumbnailLocalPath");
                                    // Paths that already start with dataDir, or do not contain it
                                    // at all, are left alone. Otherwise everything before the
                                    // first occurrence is cut: with dataDir "/d", the path
                                    // "/x/d/t.jpg" becomes "/d/t.jpg".
                                    if (localPath.startsWith(dataDir)) {
                                        return;
                                    }
                                    int index = localPath.indexOf(dataDir);
                                    if (index == -1) {
                                        return;
                                    }
                                    localPath = localPath.substring(index);
                                    jsonObject.put("thumbnailLocalPath", localPath);
                                    obj.setString("content", jsonObject.toString());
                                } catch (Exception exception) {
                                    // nothing
                                }
                            });
                        }
                    } break;
                    case 68: {
                        // Runs only on the kids channel, where every recommendation is deleted; on
                        // other channels this step does nothing.
                        if (ChannelHelper.isKids()) {
                            realm.where("RecommendContact").findAll().deleteAllFromRealm();
                        }
                    } break;
                    case 70: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // relationType 0 becomes 15; step 87 applies the same rule again and also
                        // to serverRelationType.
                        serverFriend.transform(obj -> {
                            int relationType = obj.getInt("relationType");
                            if (relationType != 0) {
                                return;
                            }
                            obj.setInt("relationType", 15);
                        });
                    } break;
                    case 71: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("tag", String.class);
                    } break;
                    case 72: {
                        RealmObjectSchema serverMember = schema.get("ServerMember");
                        assert serverMember != null;
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        // Reverses the group/member relation: each member gets a link back to its
                        // group, taken from the members list, before that list is removed.
                        serverMember.addRealmObjectField("serverGroup", serverGroup);
                        RealmResults<DynamicRealmObject> serverGroups = realm.where("ServerGroup").findAll();
                        // A member listed in more than one group keeps a link to the last group
                        // visited in this loop.
                        for (DynamicRealmObject item : serverGroups) {
                            RealmList<DynamicRealmObject> members = item.getList("members");
                            for (DynamicRealmObject member : members) {
                                member.setObject("serverGroup", item);
                            }
                        }

                        // Members that no group listed are deleted, so every remaining member has
                        // a group. Step 169 later moves the relation back into a list on
                        // ServerGroup.
                        realm.where("ServerMember").isNull("serverGroup")
                                .findAll()
                                .deleteAllFromRealm();

                        serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.removeField("members");
                    } break;
                    case 73: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("version", long.class);
                    } break;
                    case 74: {
                        // 头像URL互相补齐
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.transform(obj -> {
                            String thumbnailUrl = obj.getString("thumbnailUrl");
                            String avatarUrl = obj.getString("avatarUrl");
                            if (TextUtils.isEmpty(thumbnailUrl) && TextUtils.isEmpty(avatarUrl)) {
                                return;
                            }
                            if (!TextUtils.isEmpty(thumbnailUrl) && !TextUtils.isEmpty(avatarUrl)) {
                                return;
                            }
                            if (TextUtils.isEmpty(thumbnailUrl)) {
                                obj.setString("thumbnailUrl", avatarUrl);
                            } else {
                                obj.setString("avatarUrl", thumbnailUrl);
                            }
                        });
                    } break;
                    case 75: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("senderUid", String.class);
                    } break;
                    case 77: {
                        // version 改为string
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Removing the field and adding it again with the same name changes its
                        // type but discards the stored long values; every friend starts with a
                        // null version string.
                        serverFriend.removeField("version");
                        serverFriend.addField("version", String.class);
                    } break;
                    case 78: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("mute", int.class)
                                .addField("serverMute", int.class)
                                .addField("sticky", int.class)
                                .addField("serverSticky", int.class);

                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.addField("tag", String.class)
                                .addField("mute", int.class)
                                .addField("sticky", int.class);
                        // Conversation gets a link to ServerGroup, which is looked up by name, so
                        // ServerGroup must already exist (step 23).
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("mute", int.class)
                                .addField("sticky", int.class)
                                .addRealmObjectField("serverGroup", schema.get("ServerGroup"));
                    } break;
                    case 79: {
                        RealmResults<DynamicRealmObject> conversations = realm.where("Conversation").findAll();
                        for (DynamicRealmObject item : conversations) {
                            String uid = item.getString("uid");
                            // A uid that passes Mtc_GroupIsValidGroupId is linked to the
                            // ServerGroup with that id, and any other uid to the ServerFriend with
                            // that uid. When findFirst finds nothing, the link is set to null.
                            if (MtcExtUtils.Mtc_GroupIsValidGroupId(uid)) {
                                item.setObject("serverGroup", realm.where("ServerGroup")
                                        .equalTo("id", uid)
                                        .findFirst());
                            } else {
                                item.setObject("serverFriend", realm.where("ServerFriend")
                                        .equalTo("uid", uid)
                                        .findFirst());
                            }
                        }
                    } break;
                    case 80: {
                        // MessageChat 聊天背景存储
                        RealmObjectSchema messageChat = schema.create("MessageChat");
                        assert messageChat != null;
                        // Keyed by uid, so there is one background per chat.
                        messageChat.addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("background", String.class);
                    } break;
                    case 81: {
                        // ServerFriend pid字段
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("pid", String.class);
                    } break;
                    case 82: {
                        // 已读会话中的未读CallLog标记为已读
                        RealmResults<DynamicRealmObject> conversations = realm.where("Conversation")
                                .equalTo("read", true)
                                .greaterThan("unreadCount", 0)
                                .findAll();
                        List<String> uids = Lists.newArrayList();
                        for (DynamicRealmObject conversation : conversations) {
                            uids.add(conversation.getString("uid"));
                        }
                        // Skips the CallLog query when no conversation matched, so in is never
                        // called with an empty array.
                        if (uids.size() > 0) {
                            RealmResults<DynamicRealmObject> callLogs = realm.where("CallLog")
                                    .equalTo("read", false)
                                    .in("uid", uids.toArray(new String[]{}))
                                    .findAll();
                            for (DynamicRealmObject callLog : callLogs) {
                                callLog.setBoolean("read", true);
                            }
                        }
                    } break;
                    case 83: {
                        // 会话状态与对应CallLog的状态同步
                        RealmResults<DynamicRealmObject> conversations = realm.where("Conversation")
                                .equalTo("incoming", false).equalTo("state", 104)
                                .findAll();
                        for (DynamicRealmObject conversation : conversations) {
                            // A conversation moves to 105 only when a CallLog with the same uid
                            // and the same timestamp is already at 105.
                            DynamicRealmObject log = realm.where("CallLog")
                                    .equalTo("uid", conversation.getString("uid"))
                                    .equalTo("timestamp", conversation.getLong("timestamp"))
                                    .equalTo("state", 105).findFirst();
                            if (log != null) {
                                conversation.setInt("state", 105);
                            }
                        }
                    } break;
                    case 84: {
                        // 需要删除无效脏数据
                        realm.where("RecommendContact")
                                .equalTo("source", "from_new_contact")
                                .beginGroup()
                                .isNull("name").or().isEmpty("name")
                                .endGroup()
                                .findAll()
                                .deleteAllFromRealm();
                    } break;
                    case 85: {
                        // messageId 改为 int 类型的 msgId
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // msgId is filled from messageId before messageId is removed.
                        callLog.addField("msgId", int.class)
                                .transform(obj -> {
                                    String messageId = obj.getString("messageId");
                                    // msgId stays -1 when messageId is empty or does not parse as
                                    // an int. For example, "42" gives 42 and "abc" gives -1.
                                    int msgId = -1;
                                    if (!TextUtils.isEmpty(messageId)) {
                                        try {
                                            msgId = Integer.parseInt(messageId);
                                        } catch (Exception exception) {
                                            // nothing
                                        }
                                    }
                                    obj.setInt("msgId", msgId);
                                });
                        callLog.removeField("messageId");
                    } break;
                    case 86: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("premiumDate", long.class)
                                .addField("plusDate", long.class);
                    } break;
                    case 87: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Both relation fields are checked separately, and each one that is 0
                        // becomes 15.
                        serverFriend.transform(obj -> {
                           int relationType = obj.getInt("relationType");
                           if (relationType == 0) {
                               obj.setInt("relationType", 15);
                           }
                           int serverRelationType = obj.getInt("serverRelationType");
                           if (serverRelationType == 0) {
                               obj.setInt("serverRelationType", 15);
                           }
                        });
                    } break;
                    case 88: {
                        // 对通话状态进行修正
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int state = obj.getInt("state");
                            int targetState;
                            // Each row's state is read once and mapped once, so values do not
                            // chain: a 100 becomes 102 and is not then turned into 109 in the same
                            // step.
                            switch (state) {
                                case 100:
                                    targetState = 102;
                                    break;
                                case 101:
                                    targetState = 104;
                                    break;
                                case 102:
                                    targetState = 109;
                                    break;
                                case 103:
                                    targetState = 100;
                                    break;
                                case 104:
                                    targetState = 105;
                                    break;
                                case 105:
                                    targetState = 103;
                                    break;
                                case 106:
                                    targetState = 108;
                                    break;
                                case 107:
                                    targetState = 101;
                                    break;
                                default:
                                    targetState = -1;
                                    break;
                            }
                            // States outside 100 to 107 map to -1, fail this check and keep their
                            // value.
                            if (targetState > 0) {
                                obj.setInt("state", targetState);
                            }
                        });
                    } break;
                    case 89: {
                        // 新建一张最近使用的emoji表格
                        RealmObjectSchema recentEmoji = schema.create("RecentEmoji");
                        assert recentEmoji != null;
                        // RecentEmoji has no primary key.
                        recentEmoji.addField("emoji", String.class)
                                .addField("timestamp", long.class);
                    } break;
                    case 90: {
                        // 最近使用的emoji表格添加一个点击次数参数
                        RealmObjectSchema recentEmoji = schema.get("RecentEmoji");
                        assert recentEmoji != null;
                        // Every existing emoji row starts with a click count of 1; step 111
                        // removes the field.
                        recentEmoji.addField("clickCount", long.class)
                                .transform(obj -> obj.setLong("clickCount", 1));
                    } break;
                    case 91: {
                        // 对通话状态进行修正
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            // Only types 0, 1 and 100 in state 99 change: a positive startTime
                            // gives state 1, and any other startTime gives 3. For example, type 0,
                            // state 99 and startTime 0 gives state 3.
                            if (type != 0 && type != 1 && type != 100) {
                                return;
                            }
                            int state = obj.getInt("state");
                            if (state != 99) {
                                return;
                            }
                            long startTime = obj.getLong("startTime");
                            if (startTime > 0) {
                                obj.setInt("state", 1);
                            } else {
                                obj.setInt("state", 3);
                            }
                        });
                    } break;
                    case 92: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        // uid and the conversation link are filled from the linked friend.
                        serverFriendNewHistory.addField("uid", String.class)
                                .addRealmObjectField("conversation", schema.get("Conversation"))
                                .transform(obj -> {
                                    DynamicRealmObject serverFriend = obj.getObject("serverFriend");
                                    // Rows without a friend, or whose friend has an empty uid,
                                    // keep a null uid and no conversation link; step 94 deletes
                                    // them.
                                    String uid = serverFriend != null ? serverFriend.getString("uid") : null;
                                    if (TextUtils.isEmpty(uid)) {
                                        return;
                                    }
                                    obj.setString("uid", uid);
                                    // getDynamicRealm returns the realm being migrated, so the
                                    // query sees the Conversation rows as earlier steps left them.
                                    DynamicRealmObject conversation = obj.getDynamicRealm()
                                            .where("Conversation")
                                            .equalTo("uid", uid)
                                            .findFirst();
                                    if (conversation == null) {
                                        return;
                                    }
                                    obj.setObject("conversation", conversation);
                                });
                    } break;
                    case 93: {
                        // 空 content 统一为 ""
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // TextUtils.isEmpty is true for both null and "", so both become "".
                        callLog.transform(obj -> {
                            String content = obj.getString("content");
                            if (!TextUtils.isEmpty(content)) {
                                return;
                            }
                            obj.setString("content", "");
                        });
                    } break;
                    case 94: {
                        // 需要删除无效脏数据
                        realm.where("ServerFriendNewHistory")
                                .isEmpty("uid")
                                .or()
                                .isNull("serverFriend")
                                .findAll()
                                .deleteAllFromRealm();
                    } break;
                    case 95: {
                        // 需要修复无效脏数据, 清除无效的phone字段.
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.transform(obj -> {
                            String phone = obj.getString("phone");
                            if (TextUtils.isEmpty(phone)) {
                                return;
                            }
                            // find accepts a match anywhere in the string rather than a full
                            // match, so a phone is cleared only when no part of it matches
                            // Android's Patterns.PHONE.
                            if (Patterns.PHONE.matcher(phone).find()) {
                                return;
                            }
                            obj.setString("phone", "");
                        });
                    } break;
                    case 96: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        RealmObjectSchema serverFriendThird = schema.create("ThirdPartServerFriend");
                        assert serverFriendThird != null;
                        // Keyed by uri; each row links one ServerFriend.
                        serverFriendThird.addField("uri", String.class, FieldAttribute.PRIMARY_KEY)
                                .addRealmObjectField("serverFriend", serverFriend);
                    } break;
                    case 97: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.addField("userData", String.class);
                    } break;
                    case 98: {
                        RealmObjectSchema recollectionItem = schema.get("RecollectionItem");
                        assert recollectionItem != null;
                        recollectionItem.addField("fileSelfKey", String.class);
                    } break;
                    case 100: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // The same rename is applied to all four tables that still have callId, so
                        // code that reads serverCallId works on any of them.
                        callLog.renameField("callId", "serverCallId");
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.renameField("callId", "serverCallId");
                        RealmObjectSchema outConversation = schema.get("OutConversation");
                        assert outConversation != null;
                        outConversation.renameField("callId", "serverCallId");
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.renameField("callId", "serverCallId");
                    } break;
                    case 101: {
                        // 本地路径改为 Uri.fromFile(new File(path)).toString()
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            try {
                                String content = obj.getString("content");
                                JSONObject jsonObject = new JSONObject(content);
                                String localPath = jsonObject.optString("localPath");
                                String videoLocalPath = jsonObject.optString("videoLocalPath");
                                if (!TextUtils.isEmpty(localPath)) {
                                    String uri = Uri.fromFile(new File(localPath)).toString();
                                    jsonObject.put("localPath", uri);
                                }
                                if (!TextUtils.isEmpty(videoLocalPath)) {
                                    String uri = Uri.fromFile(new File(videoLocalPath)).toString();
                                    jsonObject.put("videoLocalPath", uri);
                                }
                                obj.setString("content", jsonObject.toString());
                            } catch (Exception exception) {
                                // nothing
                            }
                        });
                    } break;
                    case 102: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;

                        RealmObjectSchema serverFamily = schema.create("ServerFamily");
                        // A family table keyed by orgId, plus a people table keyed by a string id
                        // that links both a friend and a family.
                        serverFamily.addField("orgId", int.class, FieldAttribute.PRIMARY_KEY)
                                .addField("orgName", String.class)
                                .addField("orgClass", String.class)
                                .addField("maxMemberNum", int.class)
                                .addField("expireTime", long.class)
                                .addField("isActive", boolean.class);

                        RealmObjectSchema serverPeople = schema.create("ServerPeople");
                        serverPeople.addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("uid", String.class)
                                .addField("memberStatus", int.class)
                                .addField("memberName", String.class)
                                .addRealmObjectField("serverFriend", serverFriend)
                                .addRealmObjectField("serverFamily", serverFamily);
                    } break;
                    case 103: {
                        RealmObjectSchema serverPeople = schema.get("ServerPeople");
                        assert serverPeople != null;
                        serverPeople.addField("joinTime", long.class);
                    } break;
                    case 104: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("familyDate", long.class);
                    } break;
                    case 105: {
                        // Incoming logs of type 1 or 0 whose uid is null get "" instead, so that
                        // later equality queries on uid can match them.
                        RealmResults<DynamicRealmObject> callLogs = realm.where("CallLog")
                                .isNull("uid")
                                .equalTo("incoming", true)
                                .in("type", new Integer[] {type_ServerFriend, 0})
                                .findAll();
                        for (DynamicRealmObject callLog : callLogs) {
                            callLog.setString("uid", "");
                        }
                    } break;
                    case 106: {
                        // Deletes chat rows whose background is null, empty, or one of the two
                        // default theme values; any other background is kept.
                        realm.where("MessageChat")
                                .isNull("background")
                                .or().isEmpty("background")
                                .or().equalTo("background", "theme_background_default")
                                .or().equalTo("background", "theme_background_default_dark")
                                .findAll()
                                .deleteAllFromRealm();
                    } break;
                    case 107: {
                        RealmObjectSchema confScheduledLog = schema.create("ConfScheduledLog");
                        assert confScheduledLog != null;
                        // ConfScheduledLog is keyed by uuid.
                        confScheduledLog.addField("uuid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("confNumber", String.class)
                                .addField("title", String.class)
                                .addField("chairmanUid", String.class)
                                .addField("chairmanName", String.class)
                                .addField("startTime", long.class)
                                .addField("duration", int.class)
                                .addField("expirationTime", long.class)
                                .addField("state", int.class);
                    } break;
                    case 109: {
                        // 新建一张最近使用的涂鸦贴纸表格
                        RealmObjectSchema recentDoodleSticker = schema.create("RecentDoodleSticker");
                        assert recentDoodleSticker != null;
                        // RecentDoodleSticker has no primary key; step 115 removes stickerResId.
                        recentDoodleSticker.addField("emoji", String.class)
                                .addField("category", String.class)
                                .addField("stickerName", String.class)
                                .addField("stickerResId", int.class)
                                .addField("timestamp", long.class);
                    } break;
                    case 110: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // The same rule is applied to CallLog and to Conversation: type 2 rows
                        // with null content get "".
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 2 && obj.isNull("content")) {
                                obj.setString("content", "");
                            }
                        });
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 2 && obj.isNull("content")) {
                                obj.setString("content", "");
                            }
                        });
                    } break;
                    case 111: {
                        RealmObjectSchema recentEmoji = schema.get("RecentEmoji");
                        assert recentEmoji != null;
                        recentEmoji.removeField("clickCount");
                    } break;
                    case 112: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("educationDate", long.class);
                    } break;
                    case 113: {
                        RealmObjectSchema mediaFile = schema.create("MediaFile");
                        assert mediaFile != null;
                        mediaFile.addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                                .addField("mediaType", int.class)
                                .addField("mimeType", String.class)
                                .addField("data", String.class)
                                .addField("displayName", String.class)
                                .addField("size", long.class)
                                .addField("dateAdded", long.class)
                                .addField("dateModified", long.class)
                                .addField("width", int.class)
                                .addField("height", int.class)
                                .addField("orientation", int.class)
                                .addField("duration", long.class)
                                .addField("selectedIndex", int.class)
                                .addField("editUri", String.class);
                    } break;
                    case 114: {
                        // Upgraded files never ran initialData for MediaFile, which only appeared
                        // in step 113, so the placeholder is made here with the same values. Step
                        // 118 repeats this only when no row with mediaType -1 exists.
                        DynamicRealmObject mediaFile = realm.createObject("MediaFile", -1);
                        mediaFile.setInt("mediaType", -1);
                        mediaFile.setLong("dateAdded", Long.MAX_VALUE);
                    } break;
                    case 115: {
                        RealmObjectSchema recentDoodleSticker = schema.get("RecentDoodleSticker");
                        assert recentDoodleSticker != null;
                        recentDoodleSticker.removeField("stickerResId");
                    } break;
                    case 116: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("suspect", String.class);
                    } break;
                    case 117: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // Type 2 rows whose userData is JSON with infoType "Gif" become type 22,
                        // which getStrType later maps to "Gif". Steps 119 and 120 do the same for
                        // "Sticker" (32) and "ConfSchedule" (29). All three run before step 122
                        // turns types into strings.
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 2 && !obj.isNull("userData")) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(obj.getString("userData"));
                                } catch (Throwable e) {
                                    // nothing
                                }
                                if (jsonObject != null && "Gif".equals(jsonObject.optString("infoType"))) {
                                    obj.setInt("type", 22);
                                }
                            }
                        });
                    } break;
                    case 118: {
                        // 确保 mediaType 为 -1 的占位数据存在
                        DynamicRealmObject mediaFile = realm.where("MediaFile")
                                .equalTo("mediaType", -1)
                                .findFirst();
                        // Creates the placeholder only when it is missing, so running this step
                        // never creates a second row with mediaType -1.
                        if (mediaFile == null) {
                            mediaFile = realm.createObject("MediaFile", -1);
                            mediaFile.setInt("mediaType", -1);
                            mediaFile.setLong("dateAdded", Long.MAX_VALUE);
                        }
                    } break;
                    case 119: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 2 && !obj.isNull("userData")) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(obj.getString("userData"));
                                } catch (Throwable e) {
                                    // nothing
                                }
                                if (jsonObject != null && "Sticker".equals(jsonObject.optString("infoType"))) {
                                    obj.setInt("type", 32);
                                }
                            }
                        });
                    } break;
                    case 120: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int type = obj.getInt("type");
                            if (type == 2 && !obj.isNull("userData")) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(obj.getString("userData"));
                                } catch (Throwable e) {
                                    // nothing
                                }
                                if (jsonObject != null && "ConfSchedule".equals(jsonObject.optString("infoType"))) {
                                    obj.setInt("type", 29);
                                }
                            }
                        });
                    } break;
                    case 121: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int state = obj.getInt("state");
                            // The same rule is applied to CallLog and Conversation: state 110
                            // becomes 109 and no other state changes.
                            if (state == 110) {
                                obj.setInt("state", 109);
                            }
                        });
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.transform(obj -> {
                            int state = obj.getInt("state");
                            if (state == 110) {
                                obj.setInt("state", 109);
                            }
                        });
                    } break;
                    case 122: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // A field's type cannot change in place, so the old int column is renamed
                        // to tempType, a String type is added, the transform fills it through
                        // getStrType, and tempType is dropped. For example, 6 becomes "Photo" and
                        // 2 becomes "Text". The same four-step chain is repeated for the other
                        // three tables.
                        callLog.renameField("type", "tempType")
                                .addField("type", String.class)
                                .transform(obj -> obj.setString("type", getStrType(obj.getInt("tempType"))))
                                .removeField("tempType");
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.renameField("type", "tempType")
                                .addField("type", String.class)
                                .transform(obj -> obj.setString("type", getStrType(obj.getInt("tempType"))))
                                .removeField("tempType");
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.renameField("type", "tempType")
                                .addField("type", String.class)
                                .transform(obj -> obj.setString("type", getStrType(obj.getInt("tempType"))))
                                .removeField("tempType");
                        RealmObjectSchema outConversation = schema.get("OutConversation");
                        assert outConversation != null;
                        outConversation.renameField("type", "tempType")
                                .addField("type", String.class)
                                .transform(obj -> obj.setString("type", getStrType(obj.getInt("tempType"))))
                                .removeField("tempType");
                    } break;
                    case 123: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("banEndTime", long.class);
                    } break;
                    case 124: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.removeField("pid");
                    } break;
                    case 125: {
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        // senderName is dropped from CallConversation and OutConversation but kept
                        // in Conversation.
                        callConversation.removeField("senderName");
                        RealmObjectSchema outConversation = schema.get("OutConversation");
                        assert outConversation != null;
                        outConversation.removeField("senderName");
                    } break;
                    case 126: {
                        RealmObjectSchema recollectionItem = schema.get("RecollectionItem");
                        assert recollectionItem != null;
                        // The index must be removed before the Date field is renamed and replaced
                        // by a long of the same name. The transform stores getDate().getTime(),
                        // the epoch milliseconds. latestDate in RecollectionGroup is converted the
                        // same way below.
                        recollectionItem.removeIndex("date")
                                .renameField("date", "tempDate")
                                .addField("date", long.class)
                                .transform(obj -> obj.setLong("date", obj.getDate("tempDate").getTime()))
                                .removeField("tempDate");
                        RealmObjectSchema recollectionGroup = schema.get("RecollectionGroup");
                        assert recollectionGroup != null;
                        recollectionGroup.renameField("latestDate", "tempLatestDate")
                                .addField("latestDate", long.class)
                                .transform(obj -> obj.setLong("latestDate", obj.getDate("tempLatestDate").getTime()))
                                .removeField("tempLatestDate");
                    } break;
                    case 127: {
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.addField("permission", int.class);
                    } break;
                    case 128: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            String type = obj.getString("type");
                            // Only GroupShare rows change. Keys from the nested
                            // infoGroupShareUserData JSON are copied to the top level, replacing
                            // keys of the same name, and the nested entry is then removed. For
                            // example, {"a":1,"infoGroupShareUserData":"{\"b\":2}"} becomes
                            // {"a":1,"b":2}.
                            if ("GroupShare".equals(type)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(obj.getString("userData"));
                                    if (jsonObject.has("infoGroupShareUserData")) {
                                        JSONObject userData = new JSONObject(jsonObject.optString("infoGroupShareUserData"));
                                        Iterator<String> iterator = userData.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            jsonObject.put(key, userData.opt(key));
                                        }
                                        jsonObject.remove("infoGroupShareUserData");
                                        obj.setString("userData", jsonObject.toString());
                                    }
                                } catch (Throwable e) {
                                    // nothing
                                }
                            }
                        });
                    } break;
                    case 129: {
                        RealmObjectSchema contact = schema.get("Contact");
                        assert contact != null;
                        // The three columns are dropped together with their data.
                        contact.removeField("valueLength")
                                .removeField("nameLength")
                                .removeField("type");
                    } break;
                    case 130: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            String type = obj.getString("type");
                            if ("GroupShare".equals(type)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(obj.getString("userData"));
                                    String groupName = jsonObject.optString("groupName");
                                    // The summary is built from the string resource with the
                                    // groupName from userData, so it uses the app's language at
                                    // migration time. Rows whose userData does not parse keep
                                    // their content.
                                    String summary = JApplication.instance.getString(R.string.group_share_summary, groupName);
                                    obj.setString("content", summary);
                                } catch (Throwable e) {
                                    // nothing
                                }
                            }
                        });
                    } break;
                    case 131: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            String type = obj.getString("type");
                            if ("GroupShare".equals(type)) {
                                try {
                                    JSONObject userData = new JSONObject(obj.getString("userData"));
                                    String senderUid = userData.optString("senderUid");
                                    // The log's own senderUid and senderName are copied into
                                    // userData only when userData has no senderUid yet.
                                    if (TextUtils.isEmpty(senderUid)) {
                                        userData.put("senderUid", obj.getString("senderUid"));
                                        userData.put("senderDisplayName", obj.getString("senderName"));
                                        obj.setString("userData", userData.toString());
                                    }
                                } catch (Throwable e) {
                                    // nothing
                                }
                            }
                        });
                    } break;
                    case 132: {
                        schema.remove("ServerGroupOperator");
                    } break;
                    case 133: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // readState is computed in the first transform, while state still holds
                        // its old value: read gives 2, otherwise state 99 gives 1, otherwise 0.
                        callLog.addField("readState", int.class)
                                .transform(obj -> {
                                    if (obj.getBoolean("read")) {
                                        obj.setInt("readState", 2);
                                    } else if (obj.getInt("state") == 99) {
                                        obj.setInt("readState", 1);
                                    } else {
                                        obj.setInt("readState", 0);
                                    }
                                })
                                .transform(obj -> {
                                    if (obj.getInt("state") == 99) {
                                        obj.setInt("state", 101);
                                    }
                                })
                                .removeField("read");
                    } break;
                    case 134: {
                        RealmObjectSchema mediaFile = schema.get("MediaFile");
                        assert mediaFile != null;
                        mediaFile.addField("bucketId", int.class)
                                .addField("bucketDisplayName", String.class);
                    } break;
                    case 135: {
                        RealmObjectSchema mediaFile = schema.get("MediaFile");
                        assert mediaFile != null;
                        mediaFile.addField("selectedIndexForPreview", int.class);
                    } break;
                    case 136: {
                        RealmObjectSchema mediaFile = schema.get("MediaFile");
                        assert mediaFile != null;
                        // parsed becomes true for rows whose orientation is anything but -1; rows
                        // at -1 keep false.
                        mediaFile.addField("parsed", boolean.class).transform(obj -> {
                            if (obj.getInt("orientation") != -1) {
                                obj.setBoolean("parsed", true);
                            }
                        });
                    } break;
                    case 138: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Both counters are filled from CallLog rows with the conversation's uid,
                        // readState 0, state 101, and type "AtSelf" or "AtAll". The long from
                        // count is narrowed to int.
                        conversation.addField("atSelfCount", int.class)
                                .addField("atAllCount", int.class)
                                .transform(obj -> {
                                    String uid = obj.getString("uid");
                                    int atSelfCount = (int) obj.getDynamicRealm()
                                            .where("CallLog")
                                            .equalTo("uid", uid)
                                            .equalTo("readState", 0)
                                            .equalTo("state", 101)
                                            .equalTo("type", "AtSelf")
                                            .count();
                                    obj.setInt("atSelfCount", atSelfCount);
                                    int atAllCount = (int) obj.getDynamicRealm()
                                            .where("CallLog")
                                            .equalTo("uid", uid)
                                            .equalTo("readState", 0)
                                            .equalTo("state", 101)
                                            .equalTo("type", "AtAll")
                                            .count();
                                    obj.setInt("atAllCount", atAllCount);
                                });
                    } break;
                    case 139: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            String type = obj.getString("type");
                            // Only Doodle rows whose userData parses as JSON and has a "json" key
                            // are rewritten, with that key removed.
                            if (!"Doodle".equals(type)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(obj.getString("userData"));
                                if (jsonObject.has("json")) {
                                    jsonObject.remove("json");
                                    obj.setString("userData", jsonObject.toString());
                                }
                            } catch (Throwable e) {
                                // nothing
                            }
                        });
                    } break;
                    case 140: {
                        // Runs only on the kids channel.
                        if (ChannelHelper.isKids()) {
                            RealmObjectSchema callLog = schema.get("CallLog");
                            assert callLog != null;
                            callLog.transform(obj -> {
                                String type = obj.getString("type");
                                if (!"Location".equals(type)) {
                                    return;
                                }
                                try {
                                    // Each Location log becomes a Text log whose content is the
                                    // localized location word in brackets. When the old content
                                    // parses as JSON, that JSON plus hiddenInfoType "Location"
                                    // replaces userData. When it does not parse, userData stays as
                                    // it was, but the type and content are still rewritten.
                                    JSONObject jsonObject = new JSONObject(obj.getString("content"));
                                    jsonObject.put("hiddenInfoType", "Location");
                                    obj.setString("userData", jsonObject.toString());
                                } catch (Throwable e) {
                                    // nothing
                                }
                                obj.setString("type", "Text");
                                String content = "[" + JApplication.instance
                                        .getString(R.string.location)  + "]";
                                obj.setString("content", content);
                            });
                        }
                    } break;
                    case 141: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("packageName", String.class);
                    } break;
                    case 142: {
                        // Drops the whole ServerFriendInfo table together with its rows.
                        schema.remove("ServerFriendInfo");
                    } break;
                    case 143: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("relationship", String.class);
                    } break;
                    case 144: {
                        // Runs only on Android O or later, and only when one of the four RomUtils
                        // checks matches.
                        if (SdkUtils.hasO()) {
                            // Android O 以上部分 ROM 将该提示重新置为未读
                            if (RomUtils.isVivo() || RomUtils.isOppo() || RomUtils.isEmui() || RomUtils.isMiui()) {
                                // Picks the first CallLog from uid "0_1" with that msgId whose
                                // readState is at least 2.
                                DynamicRealmObject callLog = realm.where("CallLog")
                                        .equalTo("uid", "0_1")
                                        .equalTo("msgId", 2147483643)
                                        .greaterThanOrEqualTo("readState", 2)
                                        .findFirst();
                                if (callLog != null) {
                                    // The log is made unread and stamped with the current time.
                                    // Its conversation then copies the log's fields, is marked
                                    // unread, and has unreadCount raised by one. For example, 0
                                    // becomes 1.
                                    long timestamp = System.currentTimeMillis();
                                    callLog.setInt("readState", 0);
                                    callLog.setLong("timestamp", timestamp);
                                    DynamicRealmObject conversation = callLog.getDynamicRealm()
                                            .where("Conversation")
                                            .equalTo("uid", callLog.getString("uid"))
                                            .findFirst();
                                    if (conversation != null) {
                                        conversation.setBoolean("read", false);
                                        conversation.setInt("unreadCount", conversation.getInt("unreadCount") + 1);
                                        conversation.setString("serverCallId", callLog.getString("serverCallId"));
                                        conversation.setLong("timestamp", timestamp);
                                        conversation.setBoolean("incoming", callLog.getBoolean("incoming"));
                                        conversation.setInt("state", callLog.getInt("state"));
                                        conversation.setString("type", callLog.getString("type"));
                                        conversation.setLong("startTime", callLog.getLong("startTime"));
                                        conversation.setLong("endTime", callLog.getLong("endTime"));
                                        conversation.setInt("reason", callLog.getInt("reason"));
                                        conversation.setString("content", callLog.getString("content"));
                                        conversation.setString("senderUid", callLog.getString("senderUid"));
                                        conversation.setString("senderName", callLog.getString("senderName"));
                                    }
                                }
                            }
                        }
                    } break;
                    case 145: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("outPhone", String.class);
                    } break;
                    case 146: {
                        RealmObjectSchema confScheduledLog = schema.get("ConfScheduledLog");
                        assert confScheduledLog != null;
                        // New scheduling fields start at null, false or 0 for existing rows.
                        confScheduledLog.addField("password", String.class)
                                .addField("chairmanVideoOpen", boolean.class)
                                .addField("allowJoinBeforeChairman", boolean.class)
                                .addField("connectedTime", long.class)
                                .addField("type", int.class);
                    } break;
                    case 147: {
                        schema.remove("OutConversation");
                    } break;
                    case 148: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        // read is derived from the linked conversation before Conversation.read is
                        // removed below; history rows with no conversation keep false. For
                        // example, unreadCount 0 gives true and 3 gives false.
                        serverFriendNewHistory.addField("read", boolean.class).transform(obj -> {
                            DynamicRealmObject conversation = obj.getObject("conversation");
                            if (conversation != null) {
                                obj.set("read", conversation.getInt("unreadCount") == 0);
                            }
                        });
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // read is removed from both conversation tables, so read state is kept
                        // only through unreadCount and CallLog.readState from here on.
                        conversation.removeField("read");

                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.removeField("read");
                    } break;
                    case 149: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Links each conversation to a CallConversation row; the link starts as
                        // null.
                        conversation.addRealmObjectField("callConversation", schema.get("CallConversation"));
                    } break;
                    case 150: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("index", int.class);
                    } break;
                    case 151: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.removeField("serverMute");
                    } break;
                    case 152: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.removeField("onlineStateTime");
                    } break;
                    case 153: {
                        RealmObjectSchema confScheduledLog = schema.get("ConfScheduledLog");
                        assert confScheduledLog != null;
                        confScheduledLog.addField("lastJoinTime", long.class);
                    } break;
                    case 154: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // Two double timestamps are added, and two friend columns are removed
                        // along with their data.
                        serverFriend.addField("timestamp", double.class)
                                .addField("serverTimestamp", double.class)
                                .removeField("serverSticky")
                                .removeField("serverName");
                    } break;
                    case 155: {
                        RealmObjectSchema contact = schema.get("Contact");
                        assert contact != null;
                        contact.addField("registered", boolean.class)
                                .transform(obj -> {
                                    // When the contact's own uid is empty, the uid of the linked
                                    // friend is tested instead. registered is true only if the uid
                                    // chosen passes Mtc_UserIsValidUid.
                                    String uid = obj.getString("uid");
                                    if (TextUtils.isEmpty(uid)) {
                                        DynamicRealmObject serverFriend = obj.getObject("serverFriend");
                                        if (serverFriend != null) {
                                            uid = serverFriend.getString("uid");
                                        }
                                    }
                                    obj.setBoolean("registered", MtcExtUtils.Mtc_UserIsValidUid(uid));
                                });
                    } break;
                    case 156: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        // The old read value is kept under viewed, and a fresh read field starts
                        // false. Step 157 then removes viewed, so that value is lost.
                        serverFriendNewHistory.renameField("read", "viewed")
                                .addField("read", boolean.class)
                                .addField("content", String.class)
                                .removeField("uid")
                                .removeField("conversation");
                    } break;
                    case 157: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        serverFriendNewHistory.removeField("viewed");
                    } break;
                    case 158: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        serverFriendNewHistory.addField("expired", boolean.class);
                    } break;
                    case 159: {
                        RealmObjectSchema serverFriendNewHistory = schema.get("ServerFriendNewHistory");
                        assert serverFriendNewHistory != null;
                        serverFriendNewHistory.addField("message", String.class)
                                .transform(obj -> obj.setString("message", CallLogUtils.getFriendRequestContent(JApplication.instance, obj.getString("content"))));
                    } break;
                    case 160: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        recommendContact.addField("index", int.class);
                    } break;
                    case 161: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("parentPhone", String.class);
                    } break;
                    case 162: {
                        RealmObjectSchema contact = schema.get("Contact");
                        assert contact != null;
                        // invited becomes true when the linked friend's relationType is 13; the
                        // recommendation table gets the same rule below.
                        contact.addField("invited", boolean.class).transform(obj -> {
                            DynamicRealmObject serverFriend = obj.getObject("serverFriend");
                            if (serverFriend != null && serverFriend.getInt("relationType") == 13) {
                                obj.setBoolean("invited", true);
                            }
                        });
                    } break;
                    case 163: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        recommendContact.addField("invited", boolean.class).transform(obj -> {
                            DynamicRealmObject serverFriend = obj.getObject("serverFriend");
                            if (serverFriend != null && serverFriend.getInt("relationType") == 13) {
                                obj.setBoolean("invited", true);
                            }
                        });
                    } break;
                    case 164: {
                        RealmObjectSchema recommendContact = schema.get("RecommendContact");
                        assert recommendContact != null;
                        // Five columns are dropped. checked is renamed and negated, so a
                        // recommendation marked checked in step 55 ends with
                        // canDisplayInFriendsTab false.
                        recommendContact.removeField("isNew")
                                .removeField("senderName")
                                .removeField("friend")
                                .removeField("avatarSmall")
                                .removeField("type")
                                .renameField("checked", "canDisplayInFriendsTab")
                                .transform(obj -> obj.setBoolean("canDisplayInFriendsTab", !obj.getBoolean("canDisplayInFriendsTab")));
                    } break;
                    case 165: {
                        RealmObjectSchema contact = schema.get("Contact");
                        assert contact != null;
                        contact.transform(obj -> {
                            // A null uid becomes "", which equality queries on "" can match.
                            if (obj.getString("uid") == null) {
                                obj.setString("uid", "");
                            }
                        });
                    } break;
                    case 166: {
                        RealmObjectSchema confScheduledLog = schema.get("ConfScheduledLog");
                        assert confScheduledLog != null;
                        confScheduledLog.addField("readState", boolean.class)
                                .addField("inConf", boolean.class)
                                .removeField("expirationTime")
                                .transform(obj -> {
                                    int state = obj.getInt("state");
                                    if (state == 3) {
                                        obj.setInt("state", 1);
                                        obj.setBoolean("readState", false);
                                    } else if (state == 4) {
                                        obj.setInt("state", 1);
                                        obj.setBoolean("readState", true);
                                    } else if (state == 5) {
                                        obj.setInt("state", 2);
                                        obj.setBoolean("readState", false);
                                    } else if (state == 6 || state == 90) {
                                        obj.setInt("state", 2);
                                        obj.setBoolean("readState", true);
                                    } else {
                                        obj.setBoolean("readState", true);
                                    }
                                });
                    } break;
                    case 167: {
                        RealmObjectSchema confScheduledLog = schema.get("ConfScheduledLog");
                        assert confScheduledLog != null;
                        confScheduledLog.addField("calendarEventId", long.class);
                    } break;
                    case 168: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // Two columns are dropped, and state 105 becomes 104 in CallLog;
                        // Conversation gets the same state change below.
                        callLog.removeField("progress")
                                .removeField("processing")
                                .transform(obj -> {
                                    if (obj.getInt("state") == 105) {
                                        obj.setInt("state", 104);
                                    }
                                });

                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.transform(obj -> {
                            if (obj.getInt("state") == 105) {
                                obj.setInt("state", 104);
                            }
                        });
                    } break;
                    case 169: {
                        RealmObjectSchema serverMember = schema.get("ServerMember");
                        assert serverMember != null;
                        // The member-to-group link from step 72 is dropped first, then the
                        // relation is rebuilt as a list on ServerGroup.
                        serverMember.removeField("serverGroup");
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        assert serverGroup != null;
                        serverGroup.addRealmListField("serverMembers", schema.get("ServerMember"))
                                .transform(obj -> {
                                    String id = obj.getString("id");
                                    // Realm's like treats * as a wildcard and . as a literal dot,
                                    // so group "g1" collects members "g1.u1" and "g1.u2" but not
                                    // "g10.u1". Members whose id does not follow this pattern end
                                    // up in no list.
                                    RealmResults<DynamicRealmObject> serverMembers = obj.getDynamicRealm().where("ServerMember")
                                            .like("id", id + ".*")
                                            .findAll();
                                    obj.getList("serverMembers").addAll(serverMembers);
                                });
                    } break;
                    case 172: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("loginCountry", String.class);
                    } break;
                    case 173: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;

                        // MomentFile and MomentLike are created first because Moment and MomentLog
                        // link to them by schema object.
                        RealmObjectSchema momentFile = schema.create("MomentFile")
                                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                .addField("url", String.class)
                                .addField("width", int.class)
                                .addField("height", int.class);

                        RealmObjectSchema momentLike = schema.create("MomentLike")
                                .addField("uid", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("name", String.class)
                                .addRealmObjectField("serverFriend", serverFriend);

                        schema.create("Moment")
                                .addField("id", long.class, FieldAttribute.PRIMARY_KEY)
                                .addField("momentId", String.class)
                                .addField("uid", String.class)
                                .addField("name", String.class)
                                .addRealmObjectField("serverFriend", serverFriend)
                                .addField("createTime", long.class)
                                .addField("updateTime", long.class)
                                .addField("description", String.class)
                                .addField("type", String.class)
                                .addField("status", int.class)
                                .addRealmListField("fileList", momentFile)
                                .addRealmListField("likeList", momentLike)
                                .addField("isLiked", boolean.class);

                        schema.create("MomentLog")
                                .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("type", String.class)
                                .addField("uid", String.class)
                                .addField("name", String.class)
                                .addRealmObjectField("serverFriend", serverFriend)
                                .addField("momentId", String.class)
                                .addField("updateTime", long.class)
                                .addField("read", boolean.class)
                                .addRealmObjectField("momentFile", momentFile);
                    } break;
                    case 174: {
                        RealmObjectSchema momentFile = schema.get("MomentFile");
                        assert momentFile != null;
                        momentFile.addField("data", String.class);
                    } break;
                    case 175: {
                        RealmObjectSchema momentLog = schema.get("MomentLog");
                        assert momentLog != null;
                        momentLog.addRealmObjectField("moment", schema.get("Moment"));
                    } break;
                    case 176: {
                        RealmObjectSchema momentLog = schema.get("MomentLog");
                        assert momentLog != null;
                        momentLog.addField("momentType", String.class);
                    } break;
                    case 177: {
                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        moment.addField("userStatus", int.class);
                    } break;
                    case 178: {
                        RealmObjectSchema momentFile = schema.get("MomentFile");
                        assert momentFile != null;
                        momentFile.addField("mediaFileId", int.class);
                    } break;
                    case 179: {
                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        // The old updateTime values are kept under the new name, and
                        // serverCreateTime starts as a copy of createTime.
                        moment.renameField("updateTime", "serverUpdateTime")
                                .addField("serverCreateTime", long.class)
                                .transform(obj -> obj.setLong("serverCreateTime", obj.getLong("createTime")));
                    } break;
                    case 180: {
                        RealmObjectSchema momentFile = schema.get("MomentFile");
                        assert momentFile != null;
                        // The field is renamed and its stored values are kept.
                        momentFile.renameField("data", "uri");
                    } break;
                    case 181: {
                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        // The primary key is removed before the id field is dropped. Every row
                        // then gets a random UUID before addPrimaryKey runs, so the new key column
                        // holds unique non-null values when the key is set.
                        moment.removePrimaryKey()
                                .removeField("id")
                                .addField("momentUuid", String.class)
                                .transform(obj -> obj.setString("momentUuid", UUID.randomUUID().toString()))
                                .addPrimaryKey("momentUuid");
                    } break;
                    case 182: {
                        RealmObjectSchema momentLog = schema.get("MomentLog");
                        assert momentLog != null;
                        momentLog.addField("description", String.class);
                    } break;
                    case 183: {
                        RealmObjectSchema momentFile = schema.get("MomentFile");
                        assert momentFile != null;
                        momentFile.removeField("mediaFileId")
                                .addField("mimeType", String.class)
                                .addField("size", long.class)
                                .addField("duration", long.class);

                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        moment.transform(obj -> {
                            // Only moments with an empty momentId, userStatus 0 and a type other
                            // than "Moment.Text" are touched.
                            String momentId = obj.getString("momentId");
                            if (!TextUtils.isEmpty(momentId)) {
                                return;
                            }
                            int userStatus = obj.getInt("userStatus");
                            if (userStatus != 0) {
                                return;
                            }
                            String type = obj.getString("type");
                            if ("Moment.Text".equals(type)) {
                                return;
                            }
                            for (DynamicRealmObject momentFileObj : obj.getList("fileList")) {
                                // Every file of such a moment gets "video/mp4" if the moment type
                                // is "Moment.Movie", and "image/jpeg" otherwise.
                                String mimeType = "Moment.Movie".equals(type) ? "video/mp4" : "image/jpeg";
                                momentFileObj.setString("mimeType", mimeType);
                            }
                        });
                    } break;
                    case 184: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // duration is computed as endTime minus startTime before both fields are
                        // removed, and only for the three call types. For example, start 1000 and
                        // end 61000 give 60000. Other types keep 0. The same chain runs for
                        // CallConversation and Conversation below.
                        callLog.addField("duration", long.class).transform(obj -> {
                            String type = obj.getString("type");
                            if (!"AudioCall".equals(type)
                                    && !"VideoCall".equals(type)
                                    && !"MinCall".equals(type)) {
                                return;
                            }
                            long startTime = obj.getLong("startTime");
                            obj.setLong("duration", obj.getLong("endTime") - startTime);
                        })
                        .removeField("startTime")
                        .removeField("endTime");

                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.addField("duration", long.class).transform(obj -> {
                            String type = obj.getString("type");
                            if (!"AudioCall".equals(type)
                                    && !"VideoCall".equals(type)
                                    && !"MinCall".equals(type)) {
                                return;
                            }
                            long startTime = obj.getLong("startTime");
                            obj.setLong("duration", obj.getLong("endTime") - startTime);
                        })
                        .removeField("startTime")
                        .removeField("endTime");

                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.addField("duration", long.class).transform(obj -> {
                            String type = obj.getString("type");
                            if (!"AudioCall".equals(type)
                                    && !"VideoCall".equals(type)
                                    && !"MinCall".equals(type)) {
                                return;
                            }
                            long startTime = obj.getLong("startTime");
                            obj.setLong("duration", obj.getLong("endTime") - startTime);
                        })
                        .removeField("startTime")
                        .removeField("endTime");
                    } break;
                    case 185: {
                        RealmObjectSchema outCallConversation = schema.create("OutCallConversation");
                        assert outCallConversation != null;
                        // OutCallConversation has no primary key.
                        outCallConversation.addField("uid", String.class)
                                .addField("name", String.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                                .addField("timestamp", long.class)
                                .addField("state", int.class)
                                .addField("reason", int.class)
                                .addField("duration", long.class);
                    } break;
                    case 186: {
                        schema.remove("RecommendContactInfo");
                    } break;
                    case 187: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // smsPhone is added to CallLog here and renamed to outPhone in step 188.
                        callLog.addField("smsPhone", String.class);
                        RealmObjectSchema outSMSConversation = schema.create("OutSMSConversation");
                        assert outSMSConversation != null;
                        outSMSConversation.addField("uid", String.class)
                                .addRealmObjectField("serverFriend", schema.get("ServerFriend"))
                                .addField("content", String.class)
                                .addField("phone", String.class)
                                .addField("timestamp", long.class)
                                .addField("unreadCount", int.class);
                    } break;
                    case 188: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.renameField("smsPhone", "outPhone");
                    } break;
                    case 189: {
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        serverFriend.addField("birthday", long.class)
                                .addField("gender", String.class);
                    } break;
                    case 190: {
                        // Lambdas cannot assign to a captured local long, so an AtomicLong serves
                        // as the counter. Moments get ids 100, 101, 102 and so on, in transform
                        // order.
                        AtomicLong id = new AtomicLong(99L);
                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        moment.addField("id", long.class)
                                .addField("longitude", Double.class)
                                .addField("latitude", Double.class)
                                .addField("showMoment", boolean.class)
                                .addField("showSquare", boolean.class)
                                .transform(obj -> {
                                    obj.setLong("id", id.incrementAndGet());
                                    // Every existing moment is shown in moments; showSquare keeps
                                    // false, and the new coordinates stay null.
                                    obj.setBoolean("showMoment", true);
                                });
                    } break;
                    case 192: {
                        RealmObjectSchema moment = schema.get("Moment");
                        assert moment != null;
                        // Every existing moment is tagged with the source "moment".
                        moment.addField("momentSource", String.class)
                                .transform(obj -> obj.setString("momentSource", "moment"));
                    } break;
                    case 193: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            // Only outgoing Photo logs with a compressedPath are changed. That
                            // path is stored in localPath as a file URI and the compressedPath key
                            // is removed.
                            if (!obj.getBoolean("incoming") && "Photo".equals(obj.getString("type"))) {
                                String content = obj.getString("content");
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    String compressedPath = jsonObject.optString("compressedPath");
                                    if (!TextUtils.isEmpty(compressedPath)) {
                                        String localPath = Uri.fromFile(new File(compressedPath)).toString();
                                        jsonObject.put("localPath", localPath);
                                        jsonObject.remove("compressedPath");
                                        obj.setString("content", jsonObject.toString());
                                    }
                                } catch (Throwable throwable) {
                                    // nothing
                                }
                            }
                        });
                    } break;
                    case 194: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // CallLog gets a link to another CallLog plus reply bookkeeping fields.
                        // Step 195 replaces the link with one through a wrapper.
                        callLog.addRealmObjectField("reply", schema.get("CallLog"))
                                .addField("replyImdnId", String.class)
                                .addField("replyOriginalImdnId", String.class)
                                .addField("replyCount", long.class)
                                .transform(obj -> {
                                    int state = obj.getInt("state");
                                    // States are rotated in one pass: 102 becomes 100, 100 becomes
                                    // 101, and 101 becomes 102. Each row's original state is read
                                    // once, so the rotation does not chain; other states stay.
                                    int replyState = 0;
                                    if (state == 102) {
                                        replyState = 100;
                                    } else if (state == 100) {
                                        replyState = 101;
                                    } else if (state == 101) {
                                        replyState = 102;
                                    }
                                    if (replyState > 0) {
                                        obj.setInt("state", replyState);
                                    }
                                });
                    } break;
                    case 195: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // CallLogWrapper is keyed by logId and holds one CallLog link. CallLog's
                        // old reply link is dropped without being copied into the wrapper.
                        RealmObjectSchema callLogWrapper = schema.create("CallLogWrapper");
                        assert callLogWrapper != null;
                        callLogWrapper.addField("logId", int.class, FieldAttribute.PRIMARY_KEY)
                                .addRealmObjectField("callLog", callLog);
                        callLog.addRealmObjectField("replyCallLog", callLogWrapper)
                                .removeField("reply");
                    } break;
                    case 196: {
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        // Seven copied columns are dropped, and the conversation now links to one
                        // CallLog instead.
                        conversation.removeField("serverCallId")
                                .removeField("incoming")
                                .removeField("state")
                                .removeField("duration")
                                .removeField("reason")
                                .removeField("senderUid")
                                .removeField("senderName")
                                .addRealmObjectField("callLog", schema.get("CallLog"))
                                .transform(obj -> {
                                    String type = obj.getString("type");
                                    // Conversations with an empty type or type "None" keep a null
                                    // link.
                                    if (TextUtils.isEmpty(type) || "None".equals(type)) {
                                        return;
                                    }
                                    // The link points to the newest log for the same uid by
                                    // timestamp, skipping logs in state 110.
                                    DynamicRealmObject callLog  = obj.getDynamicRealm()
                                            .where("CallLog")
                                            .equalTo("uid", obj.getString("uid"))
                                            .notEqualTo("state", 110)
                                            .sort("timestamp", Sort.DESCENDING)
                                            .findFirst();
                                    if (callLog != null) {
                                        obj.setObject("callLog", callLog);
                                    }
                                });
                    } break;
                    case 197: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            if (!obj.getBoolean("incoming")) {
                                return;
                            }
                            long timestamp = obj.getLong("timestamp");
                            // 2022-05-13 00:00:00 (UTC+8)
                            if (timestamp <= 1652371200000L) {
                                return;
                            }
                            String type = obj.getString("type");
                            if (!"At".equals(type)
                                && !"AtSelf".equals(type)
                                && !"AtAll".equals(type)) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(obj.getString("userData"));
                                JSONArray userData = jsonObject.getJSONArray("data");
                                boolean modified = false;
                                // beginIndex is removed from every element of the data array.
                                // userData is written back only when at least one element changed,
                                // and parsing failures leave the row unchanged.
                                for (int index = 0; index < userData.length(); index++) {
                                    JSONObject object = userData.getJSONObject(index);
                                    if (object.has("beginIndex")) {
                                        object.remove("beginIndex");
                                        modified = true;
                                    }
                                }
                                if (modified) {
                                    obj.setString("userData", jsonObject.toString());
                                }
                            } catch (Throwable throwable) {
                                // nothing
                            }
                        });
                    } break;
                    case 198: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            if ("Recall".equals(obj.getString("type"))) {
                                // Every Recall log is set to state 108, which step 200 then
                                // renumbers to 112.
                                obj.setInt("state", 108);
                            }
                        });
                    } break;
                    case 199: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        // A list of links from CallLog to other CallLog rows; it starts empty.
                        callLog.addRealmListField("reactCallLogList", schema.get("CallLog"));
                    } break;
                    case 200: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform(obj -> {
                            int state = obj.getInt("state");
                            // Renumbering in one pass, reading each row's original state once: 99
                            // becomes 110, 112 becomes 111, 108 becomes 112, 110 becomes 113, and
                            // 111 becomes 114. A row at 99 ends at 110 and is not carried on to
                            // 113; other states stay.
                            int changedState = -1;
                            if (state == 99) {
                                changedState = 110;
                            } else if (state == 112) {
                                changedState = 111;
                            } else if (state == 108) {
                                changedState = 112;
                            } else if (state == 110) {
                                changedState = 113;
                            } else if (state == 111) {
                                changedState = 114;
                            }
                            if (changedState > 0) {
                                obj.setInt("state", changedState);
                            }
                        });
                    } break;
                    case 201: {
                        RealmObjectSchema callConversation = schema.get("CallConversation");
                        assert callConversation != null;
                        callConversation.transform(obj -> {
                            // Null names become "" in both conversation tables; names that are
                            // already empty are set to "" again.
                            if (TextUtils.isEmpty(obj.getString("name"))) {
                                obj.setString("name", "");
                            }
                        });
                        RealmObjectSchema conversation = schema.get("Conversation");
                        assert conversation != null;
                        conversation.transform(obj -> {
                            if (TextUtils.isEmpty(obj.getString("name"))) {
                                obj.setString("name", "");
                            }
                        });
                    } break;
                    case 202: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform( obj -> {
                            String type = obj.getString("type");
                            if (!"VideoCall".equals(type) && !"AudioCall".equals(type)) {
                                return;
                            }
                            // Audio and video calls in state 3 take the peer's uid and name as
                            // their sender fields.
                            if (obj.getInt("state") == 3) {
                                obj.setString("senderUid", obj.getString("uid"));
                                obj.setString("senderName", obj.getString("name"));
                            }
                        });
                    } break;
                    case 203: {
                        RealmObjectSchema callLog = schema.get("CallLog");
                        assert callLog != null;
                        callLog.transform( obj -> {
                            String type = obj.getString("type");
                            String senderUid = obj.getString("senderUid");
                            // && binds tighter than ||, so this reads as (type "Text" and
                            // senderUid "0_1"), or type "StateTips", or type "Risk". Matching rows
                            // take the peer's uid and name as sender.
                            if ("Text".equals(type) && "0_1".equals(senderUid) || "StateTips".equals(type) || "Risk".equals(type)) {
                                obj.setString("senderUid", obj.getString("uid"));
                                obj.setString("senderName", obj.getString("name"));
                            }
                        });
                    } break;
                    case 204: {
                        // ServerFriend's unread pro-control counters (CallLogSyncHelper counts them).
                        RealmObjectSchema serverFriend = schema.get("ServerFriend");
                        assert serverFriend != null;
                        // The four counters start at 0 for existing friends.
                        serverFriend.addField("sensitivityControlCount", int.class)
                                .addField("kidsFriendControlCount", int.class)
                                .addField("kidsParentControlCount", int.class)
                                .addField("talkiePodsControlCount", int.class);
                    } break;
                    case 205: {
                        // ServerGroup's own ringtones and their notification channels (RingtonePrefFragment);
                        // RORingtone is new in this version, so it is created here.
                        RealmObjectSchema serverGroup = schema.get("ServerGroup");
                        // Both ringtone links point to the same new table, which is keyed by
                        // ringtoneKey. Existing groups start with null links and null channel ids.
                        RealmObjectSchema ringtone = schema.create("RORingtone")
                                .addField("ringtoneKey", String.class, FieldAttribute.PRIMARY_KEY)
                                .addField("uriString", String.class);
                        assert serverGroup != null;
                        serverGroup.addRealmObjectField("imRingtone", ringtone)
                                .addRealmObjectField("callRingtone", ringtone)
                                .addField("imChannelId", String.class)
                                .addField("callChannelId", String.class);
                    } break;
                    // Covers version numbers that have no step and those beyond the highest case.
                    default:
                        break;
                }
            }
        }

        /**
         * Every Migration hashes the same as the others, so configurations built with different
         * Migration instances can compare as equal.
         */
        @Override
        public int hashCode() {
            return RealmMigration.class.hashCode();
        }

        /**
         * Returns true for any RealmMigration, not only Migration, so two configurations that
         * differ only in their migration object count as equal.
         */
        @Override
        public boolean equals(Object object) {
            return object instanceof RealmMigration;
        }
    }

    /**
     * Maps the old integer message types to the names that step 122 stores as strings. Any value
     * not listed, such as 2, 3, 14, 21, 24 or a negative value, gives "Text"; 100 gives "MinCall".
     */
    public static String getStrType(int type) {
        String realType;
        switch (type) {
            case 0:
                realType = "AudioCall";
                break;
            case 1:
                realType = "VideoCall";
                break;
            case 4:
                realType = "Info";
                break;
            case 5:
                realType = "NameCard";
                break;
            case 6:
                realType = "Photo";
                break;
            case 7:
                realType = "FriendRequest";
                break;
            case 8:
                realType = "Movie";
                break;
            case 9:
                realType = "NewGroup";
                break;
            case 10:
                realType = "InviteFriend";
                break;
            case 11:
                realType = "Registered";
                break;
            case 12:
                realType = "Link";
                break;
            case 13:
                realType = "GuideFixed";
                break;
            case 15:
                realType = "Conf";
                break;
            case 16:
                realType = "Recall";
                break;
            case 17:
                realType = "Voice";
                break;
            case 18:
                realType = "Location";
                break;
            case 19:
                realType = "AddFriendBlacklist";
                break;
            case 20:
                realType = "RemoveFriendBlacklist";
                break;
            case 22:
                realType = "Gif";
                break;
            case 23:
                realType = "OrgInvite";
                break;
            case 25:
                realType = "FriendRequestV2";
                break;
            case 26:
                realType = "FriendGreeting";
                break;
            case 27:
                realType = "FriendStartChatting";
                break;
            case 28:
                realType = "FriendRequestAccepted";
                break;
            case 29:
                realType = "ConfSchedule";
                break;
            case 30:
                realType = "RiskWarning";
                break;
            case 31:
                realType = "Doodle";
                break;
            case 32:
                realType = "Sticker";
                break;
            case 33:
                realType = "ImStrangerForbid";
                break;
            case 34:
                realType = "ImBlacklist";
                break;
            case 100:
                realType = "MinCall";
                break;
            default:
                realType = "Text";
                break;
        }
        return realType;
    }

}
