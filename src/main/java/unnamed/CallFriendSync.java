/*
 * Keeps the Realm-stored Conversation entries of a chat list in step with friends, groups and call
 * logs. findEntry looks an entry up by uid and falls back to uri for entries that have no uid;
 * findOrCreateEntry, createEntry and updateEntry build on it, and applyLogToEntry uses them to
 * fold each new CallLog into its entry's latest log, unread counters and friend or group link. Any
 * path that creates or edits managed objects needs an open write transaction: syncFriendEntries
 * and saveLogEntry open one themselves, and the other methods expect the caller to hold it.
 * parsePreferenceKey is a separate helper that splits a preference reference into a file name and
 * a key.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.calllog.ConversationsKt;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import io.realm.Sort;
import io.realm.Realm;

public abstract class CallFriendSync {

    /**
     * Creates and stores a new entry for the given uid, linked to its group or friend.
     */
    public static final Conversation createEntry(int sortKey, Realm realm, String uid, String name, String uri) {
        // The getClass calls throw a NullPointerException at once when realm, uid or name is null,
        // before anything is built.
        realm.getClass();
        uid.getClass();
        name.getClass();

        Conversation entry = new Conversation();
        entry.uri = uri;
        entry.uid = uid;
        entry.name = name;
        // The index is taken from CounterStore.nextCounter for the Conversation index field, the
        // same call findOrCreateEntry uses.
        entry.index = (int) CounterStore.nextCounter(realm, Conversation.class, "index", -1L);
        // The sortKey argument becomes the sticky value; syncFriendEntries passes the friend's own
        // sticky field here.
        entry.sticky = sortKey;

        // Uids that MtcExtUtils.isNineNineDashId accepts are linked to a ServerGroup; every
        // other uid is linked to a ServerFriend.
        if (MtcExtUtils.isNineNineDashId(uid)) {
            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", uid, Case.SENSITIVE).findFirst();
            if (group != null) {
                entry.serverGroup = group;
                // A group that is found replaces the caller's name with its display name and also
                // supplies the category; with no group the name passed in stays.
                entry.name = group.getDisplayName();
                entry.category = group.getCategory();
            }
        } else {
            // The lookup person is built from the entry itself, after uid, uri and name have been
            // set on it.
            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, Person.fromGroupMember(entry), true);
            if (friend != null) {
                entry.serverFriend = friend;
                entry.name = friend.getDisplayName();
            }
        }

        // copyToRealm stores the object and returns the managed copy; Realm only allows this
        // inside a write transaction, so callers must already hold one.
        Conversation obj = realm.copyToRealm(entry);
        obj.getClass();
        return obj;
    }

    /**
     * Adds an entry for each friend whose uid is missing from the entries gathered below. The
     * whole batch runs in one transaction, which is cancelled if any step throws, so no partial
     * batch is committed.
     */
    public static final void syncFriendEntries(Realm realm) {
        realm.getClass();

        RealmQuery query2 = realm.where(Conversation.class);
        Case caseMode = Case.SENSITIVE;
        // Entries with uid 0_1 or a uid matching 9999-* are left out of the known-uid list, so a
        // friend with such a uid still reaches updateEntry, where findEntry finds the stored entry
        // and only its sticky value changes.
        query2.notEqualTo("uid", "0_1", caseMode);
        query2.beginGroup();
        query2.not();
        query2.like("uid", "9999-*", caseMode);
        query2.endGroup();

        RealmResults entries = query2.findAll();
        ArrayList uidList = new ArrayList();

        Iterator it = entries.iterator();
        while (it.hasNext()) {
            uidList.add(((Conversation) it.next()).getUid());
        }

        // Friends that do not have an entry yet
        RealmQuery query = ServerFriendUtils.queryFriends(realm).findAll().where();
        query.beginGroup();
        query.not();
        // The not/in pair inside the group keeps only the friends whose uid is absent from
        // uidList.
        query.in("uid", (String[]) uidList.toArray(new String[0]));
        query.endGroup();
        // Friends are handled sticky first (descending), then by sortKey ascending, and this order
        // decides which new entry draws which index.
        query.sort(
                new String[]{"sticky", "sortKey"},
                new Sort[]{Sort.DESCENDING, Sort.ASCENDING}
        );

        RealmResults results = query.findAll();
        if (!results.isEmpty()) {
            // The empty check means no transaction is opened when there is nothing to add.
            realm.beginTransaction();
            try {
                Iterator it2 = results.iterator();
                while (it2.hasNext()) {
                    ServerFriend friend = (ServerFriend) it2.next();
                    String uid = friend.getUid();
                    uid.getClass();
                    updateEntry(realm, uid, FriendNameKt.getDisplayName(friend, null), friend.sticky);
                }
                realm.commitTransaction();
            } catch (Throwable th) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                return;
            }
        }
    }

    /**
     * An existing entry, found by uid only, gets just the new sticky value and keeps its name;
     * otherwise a new entry is created with uri None. Needs an open write transaction.
     */
    public static final void updateEntry(Realm realm, String uid, String name, int sortKey) {
        realm.getClass();
        uid.getClass();
        name.getClass();
        Conversation entry = findEntry(realm, uid, null);
        if (entry != null) {
            entry.setSticky(sortKey);
        } else {
            createEntry(sortKey, realm, uid, name, "None");
        }
    }

    /**
     * Builds the message query for one person: logs for person.uid, newest first, leaving out
     * states 113 and 114, the listed control types and PollVote logs the current user sent.
     */
    public static final RealmResults queryCallLogs(Realm realm, Person person, boolean async) {
        person.getClass();

        RealmQuery query = realm.where(CallLog.class);
        Case caseMode = Case.SENSITIVE;

        query.equalTo("uid", person.uid, caseMode);
        // Each not() negates only the next condition, so this pair means the state is neither 113
        // nor 114.
        query.not();
        query.in("state", new Integer[]{113, 114});
        // This not() applies to the type in() below, so the listed types are excluded, not
        // selected.
        query.not();

        String[] baseTypes = {"JtSms", "React"};
        String[] extraTypes = {"SensitivityControl", "kidsFriendControl", "kidsParentControl", "TalkiePodsControl"};

        // When BuildFlags.enabled is set, the four control types are excluded as well; otherwise
        // only JtSms and React are.
        String[] finalTypes = BuildFlags.enabled
                ? ArraysKt.plus(baseTypes, extraTypes)
                : baseTypes;

        query.in("type", finalTypes);
        // The group keeps a log unless it is a PollVote sent by the current user: a PollVote from
        // another sender passes the senderUid test, and any other type passes the first test.
        query.beginGroup();
        query.not();

        query.equalTo("type", "PollVote", caseMode);
        query.or();

        query.notEqualTo("senderUid", ProfileManager.getInstance().uid, caseMode);
        query.endGroup();

        // Descending timestamp, with logId breaking ties, puts the latest log first, which
        // refreshEntryLog relies on.
        String[] sortFields = {"timestamp", "logId"};
        Sort[] sortOrders = new Sort[2];
        sortOrders[0] = Sort.DESCENDING;
        sortOrders[1] = Sort.DESCENDING;

        query.sort(sortFields, sortOrders);

        // findAllAsync returns results that fill in later; findAll runs the query now.
        return async ? query.findAllAsync() : query.findAll();
    }

    /**
     * Looks up by uid first; only when that finds nothing does it try uri, and then only among
     * entries whose uid is empty, so an entry that has a uid is never matched by uri alone. A null
     * or empty argument skips its lookup, and null is returned when both lookups miss.
     */
    public static final Conversation findEntry(Realm realm, String uid, String peerId) {
        realm.getClass();
        Conversation entry = null;
        if (uid != null && uid.length() != 0) {
            RealmQuery query = realm.where(Conversation.class);
            query.equalTo("uid", uid, Case.SENSITIVE);
            entry = (Conversation) query.findFirst();
        }
        if (entry == null && peerId != null && peerId.length() != 0) {
            RealmQuery query = realm.where(Conversation.class);
            query.equalTo("uri", peerId, Case.SENSITIVE);
            query.isEmpty("uid");
            entry = (Conversation) query.findFirst();
        }
        return entry;
    }

    /**
     * Prefers the stored entry's display name and falls back to the log's own name when no entry
     * matches.
     */
    public static final String getEntryName(Realm realm, CallLog log) {
        log.getClass();
        Conversation entry = findEntry(realm, log.getUid(), log.getUri());
        if (entry != null) {
            return ConversationsKt.displayName(entry);
        }
        String name = log.getName();
        name.getClass();
        return name;
    }

    /**
     * A new entry gets only uid, uri and an index; applyLogToEntry fills in the name, the links
     * and the log afterwards. Needs an open write transaction.
     */
    public static final Conversation findOrCreateEntry(Realm realm, CallLog log) {
        realm.getClass();
        Conversation entry = findEntry(realm, log.getUid(), log.getUri());
        if (entry == null) {
            Conversation newEntry = new Conversation();
            newEntry.uid = log.getUid();
            newEntry.uri = log.getUri();
            int index = (int) CounterStore.nextCounter(realm, Conversation.class, "index", -1L);
            newEntry.index = index;

            Conversation result = realm.copyToRealm(newEntry);
            result.getClass();
            return result;
        }
        return entry;
    }

    /**
     * Selects entries whose uid matches the Realm like pattern 9999~*, where * stands for any run
     * of characters.
     */
    public static final RealmResults queryAllEntries(Realm realm, boolean async) {
        RealmQuery query = realm.where(Conversation.class);
        query.like("uid", "9999~*", Case.SENSITIVE);
        return async ? query.findAllAsync() : query.findAll();
    }

    /**
     * queryCallLogs sorts newest first, so the first result is the entry's latest log; when no
     * logs are left, setNullCallLog flags the entry instead.
     */
    public static final void refreshEntryLog(Realm realm, Conversation entry) {
        CallLog firstLog = (CallLog) CollectionsKt.firstOrNull(queryCallLogs(realm, Person.fromGroupMember(entry), false));
        if (firstLog != null) {
            ConversationsKt.applyLog(entry, firstLog);
        } else {
            ConversationManagerKt.setNullCallLog(entry, true);
        }
    }

    /**
     * The query matches the group's entry only when its name or category differs, so an entry
     * already in step is left alone; each field is then written only if it changed. Editing a
     * managed entry needs an open write transaction.
     */
    public static final void updateGroupEntry(Realm realm, ServerGroup group) {
        group.getClass();
        RealmQuery query = realm.where(Conversation.class);
        Case caseMode = Case.SENSITIVE;

        query.equalTo("uid", group.getId(), caseMode);
        query.beginGroup();
        query.notEqualTo("name", group.getName(), caseMode);
        query.or();
        query.notEqualTo("category", group.getCategory(), caseMode);
        query.endGroup();

        Conversation entry = (Conversation) query.findFirst();
        if (entry != null) {
            if (!Intrinsics.areEqual(entry.getName(), group.getName())) {
                entry.setName(group.getName());
            }
            if (!Intrinsics.areEqual(entry.getCategory(), group.getCategory())) {
                entry.setCategory(group.getCategory());
            }
        }
    }

    /**
     * Reuses the caller's transaction if one is open, so the change commits with the caller's
     * work; otherwise it wraps the update in its own transaction, which it cancels on any error
     * without rethrowing.
     */
    public static final void saveLogEntry(Realm realm, CallLog log) {
        realm.getClass();
        if (realm.isInTransaction()) {
            applyLogToEntry(realm, log);
            return;
        }
        realm.beginTransaction();
        try {
            applyLogToEntry(realm, log);
            realm.commitTransaction();
        } catch (Throwable th) {
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        }
    }

    /**
     * Folds one log into its entry, creating the entry first if needed; needs an open write
     * transaction, which saveLogEntry provides.
     */
    public static final void applyLogToEntry(Realm realm, CallLog log) {
        realm.getClass();
        Conversation entry = findOrCreateEntry(realm, log);
        long logTimestamp = log.getTimestamp();
        CallLog latestLog = entry.getCallLog();
        long latestTimestamp = 0;
        if (latestLog != null) {
            latestTimestamp = latestLog.getTimestamp();
        }

        // The log replaces the shown one only if it is at least as new, and an entry with no log
        // counts as timestamp 0, so the first log always applies. Example: shown log at 1000,
        // incoming at 900, so the shown log stays but the counters below still change.
        if (logTimestamp >= latestTimestamp) {
            ConversationsKt.applyLog(entry, log);
        }

        // An incoming log in state 112 lowers the unread count, and the AtSelf or AtAll count with
        // it; any other incoming log that is not a call record raises them. Outgoing logs leave
        // all counters alone.
        if (log.isIncoming() && log.getState() == 112) {
            entry.setUnreadCount(entry.getUnreadCount() - 1);
            if ("AtSelf".equals(log.realmGet$type())) {
                entry.setAtSelfCount(entry.getAtSelfCount() - 1);
            } else if ("AtAll".equals(log.realmGet$type())) {
                entry.setAtAllCount(entry.getAtAllCount() - 1);
            }
        } else if (log.isIncoming() && log.getState() != 112 && !CallLogUtils.isCallRecord(log)) {
            entry.setUnreadCount(entry.getUnreadCount() + 1);
            if ("AtSelf".equals(log.realmGet$type())) {
                entry.setAtSelfCount(entry.getAtSelfCount() + 1);
            } else if ("AtAll".equals(log.realmGet$type())) {
                entry.setAtAllCount(entry.getAtAllCount() + 1);
            }
        }

        // Entries made by findOrCreateEntry have no friend or group link, so it is added here the
        // first time; the log's sender name serves as the display name when the friend is looked
        // up or created.
        if (MtcExtUtils.isNineNineUnderscoreId(entry.getUid())) {
            if (entry.getServerFriend() == null) {
                Person person = Person.fromGroupMember(entry);
                person.displayName = log.getSenderName();
                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, true);
                if (friend != null) {
                    entry.setName(friend.getDisplayName());
                    entry.setSticky(friend.sticky);
                }
                // The link is set even when no friend was found, and then it stays null.
                entry.setServerFriend(friend);
            }
        } else if (MtcExtUtils.isNineNineDashId(entry.getUid()) && entry.getServerGroup() == null) {
            String uid = entry.getUid();
            uid.getClass();
            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", uid, Case.SENSITIVE).findFirst();
            if (group != null) {
                entry.setName(group.getDisplayName());
                entry.setSticky(group.getSticky());
                entry.setCategory(group.getCategory());
            }
            // As with friends, the group link is set even when the lookup found nothing.
            entry.setServerGroup(group);
        }

        // The call conversation is linked only while BuildFlags.enabled is off.
        if (entry.getCallConversation() == null && !BuildFlags.enabled) {
            entry.setCallConversation(CallConversationManager.getConversationByUidOrUri(realm, entry.getUid()));
        }

        // A new log brings a hidden entry back into view.
        if (entry.isHidden()) {
            entry.setHidden(false);
        }
    }

    /**
     * Parses "file/key" or "key" (default preferences file) into a preference reference.
     */
    public static android.util.Pair<String, String> parsePreferenceKey(Context context, String key) {
        // Null or empty input gives null.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String delimiter = "/";
        // The limit -1 keeps trailing empty parts, so "file/" splits into file and an empty key
        // and is rejected below, while "a/b/c" gives three parts and returns null.
        String[] parts = key.split(delimiter, -1);
        int length = parts.length;

        String fileName = null;
        String prefKey = null;

        if (length == 1) {
            // A bare key goes to the file named after the package plus _preferences, which is the
            // name Android uses for the default shared preferences.
            fileName = String.valueOf(context.getPackageName()).concat("_preferences");
            prefKey = parts[0];
        } else if (length == 2) {
            fileName = parts[0];
            prefKey = parts[1];
        } else {
            return null;
        }

        // Rejects an empty side, such as in "/key".
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(prefKey)) {
            return null;
        }

        // R8's PrefixedLogger#10 was only this pair of file and key.
        return new android.util.Pair<>(fileName, prefKey);
    }
}
