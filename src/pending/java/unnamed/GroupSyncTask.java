/*
 * Packs many small reactive callbacks into one class, with the integer index given at construction
 * choosing the behavior in each interface method. convert applies schedulers or transformers to an
 * s48 stream, and accept performs side effects, mostly Realm writes for contacts, friends, groups
 * and members. map reads SQLite cursors, test unboxes booleans, and apply combines two values into
 * a Triple or passes one through. Each Realm branch opens its own instance in try-with-resources,
 * writes inside one transaction, and on any Throwable cancels an open transaction and swallows the
 * error.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import io.realm.RealmResults;

import io.realm.Realm;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import com.amazonaws.AmazonClientException;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import io.reactivex.functions.Consumer;

public final class GroupSyncTask implements Consumer, Converter, EventSink, Transformer, MapFunction, BinaryFunction {
    /**
     * The only state. Each switch falls to its default for any index it does not list; for
     * example, index 10 passed to accept runs the default member-sync branch.
     */
    public final int index;

    public GroupSyncTask(int i) {
        this.index = i;
    }

    /**
     * Only the index is kept; the function argument is not stored.
     */
    public GroupSyncTask(int i, Function1 function) {
        this.index = i;
    }

    public static void throwInvalidArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwInvalidArguments(Object first, Object second) {
        // Both values are turned into strings and joined with no separator; a null becomes "null".
        String message = "" + first + second;
        throw new IllegalArgumentException(message);
    }

    public static void throwClientException(Object value, String prefix) {
        // The message is the prefix immediately followed by the value.
        throw new AmazonClientException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public final i88 convert(s48 single) {
        switch (this.index) {
            case 2:
                // Builds a stream of LoginResult events from the bus, keeps those for which
                // SyncFunction(22) returns true, and passes it to L.
                io.reactivex.Observable loginEvents = EventBus2.bus.toObservable(LoginResult.class);
                SyncFunction syncFunction = new SyncFunction(22);
                // R8's ObservableCallable#3 (filter) over ResumeAction#10 (the function as a predicate).
                return single.L(loginEvents.filter(event -> (Boolean) syncFunction.invoke(event)));
            case 3:
                SyncFunction syncFunction2 = new SyncFunction(18);
                // Wraps SyncFunction(18) in FunctionWrapper with tag 2 before handing it to q.
                return single.q(new FunctionWrapper(syncFunction2, 2));
            case 4:
                // The executor is fetched through getValue on each call and cast; a held value
                // that is not an ExecutorService throws ClassCastException.
                ExecutorService executorService = (ExecutorService) AppExecutors.executor.getValue();
                return single.I(new Scheduler2(executorService)).A(SchedulerHolder.getScheduler());
            case 5:
                return single.I(Schedulers2.sharedScheduler).A(SchedulerHolder.getScheduler());
            case 7:
                SyncFunction syncFunction3 = new SyncFunction(15);
                // The Function rejects a null parameter through getClass and casts the result of
                // SyncFunction(15) to i88.
                return single.q(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object param) {
                        param.getClass();
                        return (i88) syncFunction3.invoke(param);
                    }
                });
            case 8:
                // A scheduler is obtained from Schedulers2.newScheduler() on every conversion.
                return single.I(Schedulers2.newScheduler()).A(SchedulerHolder.getScheduler());
            case 9:
                IndexedFunction indexedFunction = new IndexedFunction(2);
                // Errors in the single are handed to IndexedFunction(2) to supply a replacement
                // source.
                return single.onErrorResumeNext(indexedFunction);
            default:
                // Indexes not listed above, including 0, 1 and 6, use the RxJava io scheduler for
                // I.
                return single.I(io.reactivex.schedulers.Schedulers.io()).A(SchedulerHolder.getScheduler());
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                kotlin.Triple triple = (kotlin.Triple) obj;
                // The settings entry is written only when the incoming version differs from the
                // stored one. For example, incoming 5 against stored 4 stores 5, while 5 against 5
                // writes nothing.
                int intValue = ((Integer) triple.getFirst()).intValue();
                int intValue2 = ProfileManager.getInstance().settings.optInt("uploadContactVersion");
                if (intValue != intValue2) {
                    ProfileManager.getInstance().put((Integer) triple.getFirst(), "uploadContactVersion");
                    return;
                }
                return;
            case 1:
                List<Contact> list = (List) obj;
                // An empty list returns before any Realm instance is opened.
                if (list.isEmpty()) {
                    return;
                }
                try (Realm d = RealmHelper.getInstance()) {
                    int size = list.size();
                    String[] strArr = new String[size];
                    // Marks each in-memory contact as uploaded and collects its value for the
                    // query below.
                    for (int i = 0; i < size; i++) {
                        list.get(i).setUploaded(true);
                        strArr[i] = list.get(i).getValue();
                    }
                    // Selects stored contacts whose value is in the batch and that are not yet
                    // flagged, so rows that are already uploaded are not rewritten.
                    RealmQuery l0 = d.where(Contact.class);
                    l0.in("value", strArr);
                    l0.equalTo("isUploaded", Boolean.FALSE);
                    RealmResults m = l0.findAll();
                    // The transaction starts only after the query; all updates commit together or
                    // are cancelled together.
                    d.beginTransaction();
                    try {
                        java.util.Iterator iterator = m.iterator();
                        while (iterator.hasNext()) {
                            ((Contact) iterator.next()).setUploaded(true);
                        }
                        d.commitTransaction();
                    } catch (Throwable th) {
                        // roll back a transaction that is still open
                        if (d.isInTransaction()) {
                            d.cancelTransaction();
                        }
                    }
                }
                return;
            case 14:
                ((PayloadEvent) obj).payload.getClass();
                return;
            case 16:
                // The third element of the Triple must be a String; it is passed on to
                // ServerFriend.updateFromSync.
                String str = (String) ((kotlin.Triple) obj).getThird();
                ServerFriend.updateFromSync(str);
                return;
            case 17:
                String str2 = (String) obj;
                // Any Throwable, including failures to open Realm, is swallowed, so a failed store
                // leaves no trace.
                try (Realm d1 = RealmHelper.getInstance()) {
                    RealmSecStore.store(d1, str2);
                } catch (Throwable th) {
                    // failures are ignored
                }
                return;
            case 19:
                kotlin.Triple triple2 = (kotlin.Triple) obj;
                try (Realm d2 = RealmHelper.getInstance()) {
                    d2.beginTransaction();
                    try {
                        // Each friend is reset and has its relations resolved against this Realm
                        // before the upsert. copyToRealmOrUpdate inserts a new object or
                        // overwrites an existing one with the same primary key. One failure
                        // cancels the whole batch.
                        for (ServerFriend serverFriend : (List<ServerFriend>) triple2.getSecond()) {
                            serverFriend.resetLocalState();
                            serverFriend.resolveRelations(d2);
                            d2.copyToRealmOrUpdate(serverFriend);
                        }
                        d2.commitTransaction();
                    } catch (Throwable th) {
                        if (d2.isInTransaction()) {
                            d2.cancelTransaction();
                        }
                    }
                }
                return;
            case 20:
                // The Boolean value is ignored; every call posts one RefreshEvent.
                Boolean bool = (Boolean) obj;
                EventBus2.post(new RefreshEvent());
                return;
            case 21:
                GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) obj;
                try (Realm d3 = RealmHelper.getInstance()) {
                    RealmQuery l02 = d3.where(ServerGroup.class);
                    l02.equalTo("id", groupRefreshInfo.getRid(), Case.SENSITIVE);
                    // Matches only a group whose stored updateTime differs from the incoming one.
                    // For example, stored 100 and incoming 100 find nothing, so no transaction is
                    // opened.
                    l02.notEqualTo("updateTime", groupRefreshInfo.getUpdateTime());
                    ServerGroup serverGroup2 = (ServerGroup) l02.findFirst();
                    if (serverGroup2 != null) {
                        d3.beginTransaction();
                        try {
                            serverGroup2.setUpdateTime(groupRefreshInfo.getUpdateTime());
                            d3.commitTransaction();
                        } catch (Throwable th) {
                            if (d3.isInTransaction()) {
                                d3.cancelTransaction();
                            }
                        }
                    }
                }
                return;
            case 22:
                kotlin.Triple triple3 = (kotlin.Triple) obj;
                try (Realm d4 = RealmHelper.getInstance()) {
                    RealmQuery l03 = d4.where(ServerGroup.class);
                    // The Triple carries the group id first and the list of member uids second;
                    // the id match is case-sensitive.
                    l03.equalTo("id", (String) triple3.getFirst(), Case.SENSITIVE);
                    ServerGroup serverGroup = (ServerGroup) l03.findFirst();
                    if (serverGroup != null) {
                        RealmQuery o = serverGroup.getServerMembers().where();
                        List list3 = (List) triple3.getSecond();
                        // toArray(new String[0]) requires every entry to be a String, or it throws
                        // ArrayStoreException.
                        o.in("uid", (String[]) list3.toArray(new String[0]));
                        RealmResults m2 = o.findAll();
                        // Every matched member is logged before deletion. deleteAllFromRealm
                        // removes the member objects from Realm itself, not just from this group's
                        // list.
                        if (!m2.isEmpty()) {
                            java.util.Iterator iterator2 = m2.iterator();
                            while (iterator2.hasNext()) {
                                ServerMember serverMember = (ServerMember) iterator2.next();
                                LogUtils.printLog(3, "JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
                            }
                            d4.beginTransaction();
                            try {
                                m2.deleteAllFromRealm();
                                d4.commitTransaction();
                            } catch (Throwable th) {
                                if (d4.isInTransaction()) {
                                    d4.cancelTransaction();
                                }
                            }
                        }
                    }
                }
                return;
            case 23:
                ServerGroup serverGroup3 = (ServerGroup) obj;
                try (Realm d5 = RealmHelper.getInstance()) {
                    RealmQuery l04 = d5.where(ServerGroup.class);
                    l04.equalTo("id", serverGroup3.getId(), Case.SENSITIVE);
                    // Inserts the group only if no group with the same id exists; an existing
                    // group is left untouched.
                    if ((ServerGroup) l04.findFirst() == null) {
                        d5.beginTransaction();
                        try {
                            // The saved instance returned by GroupMapper.save, not the detached
                            // argument, is what updateCallLogNames receives. The family entry is
                            // created only for family or platinum-family groups.
                            ServerGroup a2 = GroupMapper.save(d5, serverGroup3);
                            if (GroupUtils.isFamily(serverGroup3) || GroupUtils.isPlatinumFamily(serverGroup3)) {
                                CallFriendSync.createEntry(d5, serverGroup3.getId(), serverGroup3.getName(), serverGroup3.getType());
                            }
                            CallFriendSync.updateGroupEntry(d5, serverGroup3);
                            CallLogUtils.updateCallLogNames(d5, a2);
                            d5.commitTransaction();
                        } catch (Throwable th) {
                            if (d5.isInTransaction()) {
                                d5.cancelTransaction();
                            }
                        }
                    }
                }
                return;
            case 24:
                GroupRefreshInfo groupRefreshInfo2 = (GroupRefreshInfo) obj;
                // Runs only for partial updates that carry a non-empty list of removed relations;
                // full updates skip member removal here.
                if (groupRefreshInfo2.isIsPartialUpdate() && groupRefreshInfo2.getRemovedRelationList() != null && !groupRefreshInfo2.getRemovedRelationList().isEmpty()) {
                    try (Realm d6 = RealmHelper.getInstance()) {
                        RealmQuery l05 = d6.where(ServerGroup.class);
                        l05.equalTo("id", groupRefreshInfo2.getRid(), Case.SENSITIVE);
                        ServerGroup serverGroup5 = (ServerGroup) l05.findFirst();
                        if (serverGroup5 != null) {
                            ArrayList arrayList = new ArrayList();
                            for (String str3 : groupRefreshInfo2.getRemovedRelationList()) {
                                // Prefixes are stripped so the entries match the uid format stored
                                // on members.
                                arrayList.add(MtcExtUtils.stripPhonePrefix(str3));
                            }
                            RealmQuery o2 = serverGroup5.getServerMembers().where();
                            o2.in("uid", (String[]) arrayList.toArray(new String[0]));
                            RealmResults m3 = o2.findAll();
                            if (!m3.isEmpty()) {
                                java.util.Iterator iterator3 = m3.iterator();
                                while (iterator3.hasNext()) {
                                    ServerMember serverMember2 = (ServerMember) iterator3.next();
                                    LogUtils.printLog(3, "JTServerGroup", "ServerGroup(" + serverGroup5.getId() + ") delete serverMember(" + serverMember2.getUid() + ")");
                                }
                                d6.beginTransaction();
                                try {
                                    m3.deleteAllFromRealm();
                                    d6.commitTransaction();
                                } catch (Throwable th) {
                                    if (d6.isInTransaction()) {
                                        d6.cancelTransaction();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            default:
                // Expects a Triple of member list first and GroupRefreshInfo second, the shape
                // built by apply case 25.
                kotlin.Triple triple4 = (kotlin.Triple) obj;
                try (Realm d7 = RealmHelper.getInstance()) {
                    RealmQuery l06 = d7.where(ServerGroup.class);
                    l06.equalTo("id", ((GroupRefreshInfo) triple4.getSecond()).getRid(), Case.SENSITIVE);
                    ServerGroup serverGroup6 = (ServerGroup) l06.findFirst();
                    if (serverGroup6 != null) {
                        List members = (List) triple4.getFirst();
                        d7.beginTransaction();
                        try {
                            // Members are always saved. Only a full update, one that is not
                            // partial, also applies the list to the group and recalculates the
                            // family VIP expiry.
                            GroupMapper.saveMembers(d7, serverGroup6, members);
                            if (!((GroupRefreshInfo) triple4.getSecond()).isIsPartialUpdate()) {
                                GroupMapper.applyMembers(serverGroup6, members);
                                if (GroupUtils.isPlatinumFamily(serverGroup6)) {
                                    ServerMember admin = GroupUtils.getFamilyAdmin(serverGroup6);
                                    // Only non-admin members of a platinum family update their
                                    // family VIP expiry from the group's dates.
                                    if (admin != null && !TextUtils.equals(admin.getUid(), ProfileManager.getInstance().uid)) {
                                        long j = ProfileManager.getInstance().getVipExpire();
                                        NetworkCheck.checkExpiry(serverGroup6.getPlatinumFamilyDue());
                                        // With platinumFamilyDue above 0, familyDue is used;
                                        // otherwise the larger of platinumFamilyDue and vipDue is
                                        // used. For example, 0 and 500 give 500, which is stored
                                        // only if it exceeds the current family VIP expiry.
                                        long max = serverGroup6.getPlatinumFamilyDue() > 0 ? serverGroup6.getFamilyDue() : Math.max(serverGroup6.getPlatinumFamilyDue(), serverGroup6.getVipDue());
                                        if (max > ProfileManager.getInstance().getFamilyVipExpire()) {
                                            ProfileManager.getInstance().setFamilyVipExpire(max);
                                        }
                                        long j2 = ProfileManager.getInstance().getVipExpire();
                                        // Compares vipExpire read before and after the update.
                                        // When it grew and lies beyond the server time, VIP is
                                        // refreshed and listeners are notified.
                                        if (j2 > j && j2 > ServerTimeSync.getServerTimeMillis()) {
                                            ApiProvider.refreshVip();
                                            ApiProvider.notifyVipChanged();
                                        }
                                    }
                                }
                            }
                            d7.commitTransaction();
                        } catch (Throwable th) {
                            if (d7.isInTransaction()) {
                                d7.cancelTransaction();
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public final Object map(Object obj) {
        switch (this.index) {
            case 12:
                // Selects each transport context that has at least one event, without duplicates.
                // Column 0 (_id) is selected but not read into the record.
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportRecordBuilder builder = TransportRecord.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityCodec.fromValue(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        // Extras are stored as Base64 text and decoded with the default flags; a
                        // null column stays null.
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.build());
                    }
                } finally {
                    // The cursor is closed even if building a record throws.
                    cursor.close();
                }
                return list;
            default:
                // True when the cursor has at least one row; the cursor is not closed here.
                return ((Cursor) obj).getCount() > 0;
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 6:
                // Both branches unbox the input, so a null Boolean throws NullPointerException.
                return (Boolean) obj;
            default:
                return (Boolean) obj;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.index) {
            case 18:
                String str = (String) obj;
                kotlin.Triple triple = (kotlin.Triple) obj2;
                // Keeps the first two elements and replaces the third with the string from the
                // first argument.
                triple = new kotlin.Triple(triple.getFirst(), triple.getSecond(), str);
                return triple;
            case 25:
                // Packs the member list and refresh info into a Triple with a null third element.
                return new kotlin.Triple((List) obj, (GroupRefreshInfo) obj2, null);
            default:
                Boolean bool = (Boolean) obj;
                // The Boolean is ignored and the refresh info passes through; the cast throws if
                // obj2 is another type.
                return (GroupRefreshInfo) obj2;
        }
    }
}
