package unnamed;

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
    public final int index;

    public GroupSyncTask(int i) {
        this.index = i;
    }

    public GroupSyncTask(int i, Function1 function) {
        this.index = i;
    }

    public static void throwInvalidArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwInvalidArguments(Object first, Object second) {
        String message = "" + first + second;
        throw new IllegalArgumentException(message);
    }

    public static void throwClientException(Object value, String prefix) {
        throw new AmazonClientException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public final i88 convert(s48 single) {
        switch (this.index) {
            case 2:
                io.reactivex.Observable loginEvents = EventBus2.bus.toObservable(LoginResult.class);
                SyncFunction syncFunction = new SyncFunction(22);
                return single.L(new ObservableCallable(loginEvents, new ResumeAction(syncFunction, 10), 3));
            case 3:
                SyncFunction syncFunction2 = new SyncFunction(18);
                return single.q(new FunctionWrapper(syncFunction2, 2));
            case 4:
                ExecutorService executorService = (ExecutorService) AppExecutors.executor.getValue();
                return single.I(new Scheduler2(executorService)).A(SchedulerHolder.getScheduler());
            case 5:
                return single.I(Schedulers2.sharedScheduler).A(SchedulerHolder.getScheduler());
            case 7:
                SyncFunction syncFunction3 = new SyncFunction(15);
                return single.q(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object param) {
                        param.getClass();
                        return (i88) syncFunction3.invoke(param);
                    }
                });
            case 8:
                return single.I(Schedulers2.newScheduler()).A(SchedulerHolder.getScheduler());
            case 9:
                IndexedFunction indexedFunction = new IndexedFunction(2);
                return single.onErrorResumeNext(indexedFunction);
            default:
                return single.I(io.reactivex.schedulers.Schedulers.io()).A(SchedulerHolder.getScheduler());
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.index) {
            case 0:
                cu9 triple = (cu9) obj;
                int intValue = ((Integer) triple.a).intValue();
                int intValue2 = ProfileManager.getInstance().settings.optInt("uploadContactVersion");
                if (intValue != intValue2) {
                    ProfileManager.getInstance().put((Integer) triple.a, "uploadContactVersion");
                    return;
                }
                return;
            case 1:
                List<Contact> list = (List) obj;
                if (list.isEmpty()) {
                    return;
                }
                try (r69 d = CallTypeMapper.openRealm()) {
                    int size = list.size();
                    String[] strArr = new String[size];
                    for (int i = 0; i < size; i++) {
                        list.get(i).setUploaded(true);
                        strArr[i] = list.get(i).getValue();
                    }
                    RealmQuery l0 = d.l0(Contact.class);
                    l0.u("value", strArr);
                    l0.i("isUploaded", Boolean.FALSE);
                    p89 m = l0.m();
                    d.a();
                    try {
                        RealmIterator iterator = new RealmIteratorImpl(m);
                        while (iterator.hasNext()) {
                            ((Contact) iterator.next()).setUploaded(true);
                        }
                        d.j();
                    } catch (Throwable th) {
                        // roll back a transaction that is still open
                        if (d.L()) {
                            d.b();
                        }
                    }
                }
                return;
            case 14:
                ((PayloadEvent) obj).payload.getClass();
                return;
            case 16:
                String str = (String) ((cu9) obj).c;
                ServerFriend.updateFromSync(str);
                return;
            case 17:
                String str2 = (String) obj;
                try (r69 d1 = CallTypeMapper.openRealm()) {
                    RealmSecStore.store(d1, str2);
                } catch (Throwable th) {
                    // failures are ignored
                }
                return;
            case 19:
                cu9 triple2 = (cu9) obj;
                try (r69 d2 = CallTypeMapper.openRealm()) {
                    d2.a();
                    try {
                        for (ServerFriend serverFriend : (List<ServerFriend>) triple2.b) {
                            serverFriend.resetLocalState();
                            serverFriend.resolveRelations(d2);
                            d2.V(serverFriend);
                        }
                        d2.j();
                    } catch (Throwable th) {
                        if (d2.L()) {
                            d2.b();
                        }
                    }
                }
                return;
            case 20:
                Boolean bool = (Boolean) obj;
                EventBus2.post(new RefreshEvent());
                return;
            case 21:
                GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) obj;
                try (r69 d3 = CallTypeMapper.openRealm()) {
                    RealmQuery l02 = d3.l0(ServerGroup.class);
                    l02.l("", groupRefreshInfo.getRid(), Case.SENSITIVE);
                    l02.J("updateTime", groupRefreshInfo.getUpdateTime());
                    ServerGroup serverGroup2 = (ServerGroup) l02.o();
                    if (serverGroup2 != null) {
                        d3.a();
                        try {
                            serverGroup2.setUpdateTime(groupRefreshInfo.getUpdateTime());
                            d3.j();
                        } catch (Throwable th) {
                            if (d3.L()) {
                                d3.b();
                            }
                        }
                    }
                }
                return;
            case 22:
                cu9 triple3 = (cu9) obj;
                try (r69 d4 = CallTypeMapper.openRealm()) {
                    RealmQuery l03 = d4.l0(ServerGroup.class);
                    l03.l("", (String) triple3.a, Case.SENSITIVE);
                    ServerGroup serverGroup = (ServerGroup) l03.o();
                    if (serverGroup != null) {
                        RealmQuery o = serverGroup.getExtra().o();
                        List list3 = (List) triple3.b;
                        o.u("uid", (String[]) list3.toArray(new String[0]));
                        p89 m2 = o.m();
                        if (!m2.isEmpty()) {
                            RealmIterator iterator2 = new RealmIteratorImpl(m2);
                            while (iterator2.hasNext()) {
                                ServerMember serverMember = (ServerMember) iterator2.next();
                                LogUtils.printLog(3, "JTServerGroup", "ServerGroup(" + serverGroup.getId() + ") delete serverMember(" + serverMember.getUid() + ")");
                            }
                            d4.a();
                            try {
                                m2.a();
                                d4.j();
                            } catch (Throwable th) {
                                if (d4.L()) {
                                    d4.b();
                                }
                            }
                        }
                    }
                }
                return;
            case 23:
                ServerGroup serverGroup3 = (ServerGroup) obj;
                try (r69 d5 = CallTypeMapper.openRealm()) {
                    RealmQuery l04 = d5.l0(ServerGroup.class);
                    l04.l("", serverGroup3.getId(), Case.SENSITIVE);
                    if ((ServerGroup) l04.o() == null) {
                        d5.a();
                        try {
                            ServerGroup a2 = GroupMapper.save(d5, serverGroup3);
                            if (GroupUtils.isFamily(serverGroup3) || GroupUtils.isPlatinumFamily(serverGroup3)) {
                                CallFriendSync.createEntry(d5, serverGroup3.getId(), serverGroup3.getName(), serverGroup3.getType());
                            }
                            CallFriendSync.updateGroupEntry(d5, serverGroup3);
                            CallLogUtils.updateCallLogNames(d5, a2);
                            d5.j();
                        } catch (Throwable th) {
                            if (d5.L()) {
                                d5.b();
                            }
                        }
                    }
                }
                return;
            case 24:
                GroupRefreshInfo groupRefreshInfo2 = (GroupRefreshInfo) obj;
                if (groupRefreshInfo2.isIsPartialUpdate() && groupRefreshInfo2.getRemovedRelationList() != null && !groupRefreshInfo2.getRemovedRelationList().isEmpty()) {
                    try (r69 d6 = CallTypeMapper.openRealm()) {
                        RealmQuery l05 = d6.l0(ServerGroup.class);
                        l05.l("", groupRefreshInfo2.getRid(), Case.SENSITIVE);
                        ServerGroup serverGroup5 = (ServerGroup) l05.o();
                        if (serverGroup5 != null) {
                            ArrayList arrayList = new ArrayList();
                            for (String str3 : groupRefreshInfo2.getRemovedRelationList()) {
                                arrayList.add(MtcExtUtils.stripPhonePrefix(str3));
                            }
                            RealmQuery o2 = serverGroup5.getExtra().o();
                            o2.u("uid", (String[]) arrayList.toArray(new String[0]));
                            p89 m3 = o2.m();
                            if (!m3.isEmpty()) {
                                RealmIterator iterator3 = new RealmIteratorImpl(m3);
                                while (iterator3.hasNext()) {
                                    ServerMember serverMember2 = (ServerMember) iterator3.next();
                                    LogUtils.printLog(3, "JTServerGroup", "ServerGroup(" + serverGroup5.getId() + ") delete serverMember(" + serverMember2.getUid() + ")");
                                }
                                d6.a();
                                try {
                                    m3.a();
                                    d6.j();
                                } catch (Throwable th) {
                                    if (d6.L()) {
                                        d6.b();
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            default:
                cu9 triple4 = (cu9) obj;
                try (r69 d7 = CallTypeMapper.openRealm()) {
                    RealmQuery l06 = d7.l0(ServerGroup.class);
                    l06.l("", ((GroupRefreshInfo) triple4.b).getRid(), Case.SENSITIVE);
                    ServerGroup serverGroup6 = (ServerGroup) l06.o();
                    if (serverGroup6 != null) {
                        List members = (List) triple4.a;
                        d7.a();
                        try {
                            GroupMapper.saveMembers(d7, serverGroup6, members);
                            if (!((GroupRefreshInfo) triple4.b).isIsPartialUpdate()) {
                                GroupMapper.applyMembers(serverGroup6, members);
                                if (GroupUtils.isPlatinumFamily(serverGroup6)) {
                                    ServerMember admin = GroupUtils.getFamilyAdmin(serverGroup6);
                                    if (admin != null && !TextUtils.equals(admin.getUid(), ProfileManager.getInstance().uid)) {
                                        long j = ProfileManager.getInstance().getVipExpire();
                                        NetworkCheck.checkExpiry(serverGroup6.getPlatinumFamilyDue());
                                        long max = serverGroup6.getPlatinumFamilyDue() > 0 ? serverGroup6.getFamilyDue() : Math.max(serverGroup6.getPlatinumFamilyDue(), serverGroup6.getVipDue());
                                        if (max > ProfileManager.getInstance().getFamilyVipExpire()) {
                                            ProfileManager.getInstance().setFamilyVipExpire(max);
                                        }
                                        long j2 = ProfileManager.getInstance().getVipExpire();
                                        if (j2 > j && j2 > ServerTimeSync.getServerTimeMillis()) {
                                            ApiProvider.refreshVip();
                                            ApiProvider.notifyVipChanged();
                                        }
                                    }
                                }
                            }
                            d7.j();
                        } catch (Throwable th) {
                            if (d7.L()) {
                                d7.b();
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
                Cursor cursor = ((SQLiteDatabase) obj).rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                ArrayList list;
                try {
                    list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        TransportRecordBuilder builder = TransportRecord.builder();
                        builder.setBackendName(cursor.getString(1));
                        builder.priority = PriorityCodec.fromValue(cursor.getInt(2));
                        String extras = cursor.getString(3);
                        builder.extras = extras == null ? null : Base64.decode(extras, 0);
                        list.add(builder.build());
                    }
                } finally {
                    cursor.close();
                }
                return list;
            default:
                return ((Cursor) obj).getCount() > 0;
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.index) {
            case 6:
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
                cu9 triple = (cu9) obj2;
                triple.c = str;
                return triple;
            case 25:
                return new cu9((List) obj, (GroupRefreshInfo) obj2, null);
            default:
                Boolean bool = (Boolean) obj;
                return (GroupRefreshInfo) obj2;
        }
    }
}
