/*
 * Reads and writes group records (ServerGroup) and their member records (ServerMember) in a Realm
 * database, and renames matching conversations and call logs when names differ. The plain query
 * helpers work on a Realm the caller owns. Each Observable-returning method opens its own Realm
 * inside a map or doOnNext step, runs at most one write transaction per step, closes the Realm
 * through try-with-resources, and passes results through RxUtilsKt transformers. The two refresh
 * handlers turn a GroupRefreshInfo payload into unmanaged objects, merge them into the database,
 * delete records missing from a full list, and then store the payload's update time.
 * copyOrUpdateServerMembers and the methods whose names end in InTransaction open no transaction
 * themselves, so callers must already hold a write transaction on the same Realm.
 */
package com.zenrimex.cyvabex.db;

import unnamed.ServerFriendUtils;

import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.ConversationManagerKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群信息的数据库操作辅助类
 */

public class ServerGroupHelpers {

    /**
     * Returns the first group with a matching id, or null when the Realm is null or closed or when
     * no group has that id. first(null) supplies null for an empty result instead of throwing.
     */
    public static ServerGroup getGroupById(Realm realm, String id) {
        RealmResults<ServerGroup> results = getGroupResultsById(realm, id);
        if (results != null) {
            return results.first(null);
        }
        return null;
    }

    /**
     * Returns a live result of the groups with this id, or null for a null or closed Realm, so
     * callers must check for null before iterating or calling first.
     */
    public static RealmResults<ServerGroup> getGroupResultsById(Realm realm, String id) {
        if (realm == null || realm.isClosed()) {
            return null;
        }
        return realm.where(ServerGroup.class).equalTo("id", id)
                .findAll();
    }

    /**
     * Finds members by an id pattern rather than through a group's member list. In Realm's like
     * syntax the asterisk matches any run of characters and the dot is literal, so id "g1" matches
     * "g1.abc" but neither "g10.abc" nor "g1" itself. Returns null for a null or closed Realm.
     */
    public static RealmResults<ServerMember> getServerMemberList(Realm realm, String id) {
        if (realm == null || realm.isClosed()) {
            return null;
        }
        return realm.where(ServerMember.class).like("id", id + ".*")
                .findAll();
    }

    /**
     * Returns every stored group ordered by sortKey ascending. No visibility filter is applied,
     * and unlike the lookups above the Realm is not checked for null or closed state, so the
     * caller must pass an open Realm.
     */
    public static RealmResults<ServerGroup> getAllVisibleGroups(Realm realm) {
        RealmResults<ServerGroup> groups = realm.where(ServerGroup.class).sort("sortKey", Sort.ASCENDING).findAll();
        return groups;
    }

    /**
     * Returns every stored member across all groups, ordered by sortKey ascending. The Realm is
     * not checked for null or closed state.
     */
    public static RealmResults<ServerMember> getAllServerMembers(Realm realm) {
        RealmResults<ServerMember> members = realm.where(ServerMember.class).sort("sortKey", Sort.ASCENDING).findAll();
        return members;
    }

    /**
     * 修改群名和修改相关通话的显示名字
     */
    public static Observable<Boolean> updateGroupName(String groupId, String name) {
        // Packs both arguments into an RxSource, so the map step reads the group id as paramX and
        // the new name as paramY. The step emits false when no group has the id or when the
        // group's name already equals the new one, and true otherwise.
        return Observable.just(new RxSource(groupId, name))
                .map((Function<RxSource, Boolean>) source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        // Because of the notEqualTo filter, an unchanged name looks the same as a
                        // missing group. Renaming g1 from "Team" to "Team" finds nothing and
                        // returns false without opening a transaction.
                        ServerGroup group = realm.where(ServerGroup.class).equalTo("id", (String) source.getParamX())
                                .notEqualTo("name", (String) source.getParamY())
                                .findFirst();
                        if (group == null) {
                            return false;
                        }
                        // The lookup runs outside the transaction, and a write transaction is
                        // opened only once a group actually needs changing.
                        realm.beginTransaction();
                        try {
                            group.setName((String) source.getParamY());
                            // sortKey is rebuilt from the pinyin form of the new name, so lists
                            // sorted on sortKey order the group by its new name.
                            group.setSortKey(StringUtils.toPinyin((String) source.getParamY()));
                            // Runs inside the same transaction, so whatever it writes is committed
                            // or cancelled together with the rename.
                            CallLogManager.updateDisplayName(realm, group);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return true;
                })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * 退出群组
     * 将群和群成员从数据库中删除，deleteRecords为true时同时清除该群的通话记录和会话信息
     */
    public static void dropOutGroupsInTransaction(Realm realm, boolean deleteRecords, String...groupIds) {
        // An empty id array returns at once, before any query runs.
        if (groupIds.length == 0) {
            return;
        }
        // One query matches every requested id. Ids with no stored group are simply absent from
        // the result, and when none match the method returns without deleting anything.
        RealmResults<ServerGroup> groups = realm.where(ServerGroup.class).in("id", groupIds)
                .findAll();
        if (groups.size() == 0) {
            return;
        }
        for (ServerGroup group : groups) {
            String groupId = group.getId();
            // When deleteRecords is true, conversations and call logs whose uid equals the group
            // id are deleted as well. Both refresh handlers pass false, so leaving a group through
            // them keeps its history.
            if (deleteRecords) {
                realm.where(Conversation.class).equalTo("uid", groupId).findAll().deleteAllFromRealm();
                realm.where(CallLog.class).equalTo("uid", groupId).findAll().deleteAllFromRealm();
            }
            // Members are deleted before the group because the member list is reached through the
            // group object, which can no longer be read once it has been deleted.
            group.getServerMembers().deleteAllFromRealm();
            group.deleteFromRealm();
            LogUtils.d("JusServerGroup", "drop out server group " + groupId);
        }
    }

    /**
     * 设置群成员新的名称
     */
    public static Observable<Boolean> updateGroupMemberAlias(String groupId, String memberUid, String alias) {
        // Carries the group id, member uid and alias as paramX, paramY and paramZ. Emits false if
        // the group is missing or no member in it has that uid, and true otherwise.
        return Observable.just(new RxSource(groupId, memberUid, alias))
                .map((Function<RxSource, Boolean>) source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = realm.where(ServerGroup.class).equalTo("id", (String) source.getParamX())
                                .findFirst();
                        if (group == null) {
                            return false;
                        }
                        // Only this group's member list is searched, so the same uid in another
                        // group is left untouched.
                        ServerMember member = group.getServerMembers().where().equalTo("uid", (String) source.getParamY())
                                .findFirst();
                        if (member == null) {
                            return false;
                        }

                        realm.beginTransaction();
                        try {
                            // Only the name is written. Unlike the group rename, the member's
                            // sortKey is not rebuilt from the alias and keeps its previous value.
                            member.setName((String) source.getParamZ());
                            CallLogManager.updateDisplayName(realm, member);
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return true;
                })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * 更新修改或者新建群成员
     */
    public static void copyOrUpdateServerMembers(Realm realm, ServerGroup group, List<ServerMember> members) {
        // A null list counts as empty, so the loop does nothing. The method must run inside a
        // write transaction on realm, because copyToRealm and the edits to the member list write
        // to it.
        int size = members == null ? 0 : members.size();
        for (int i = 0; i < size; i++) {
            ServerMember oldMember;
            ServerMember newMember = members.get(i);
            // The lookup uses the primary id across all members, not only those of this group, so
            // a generated id finds its stored record even before it is linked to the group.
            oldMember = realm.where(ServerMember.class).equalTo("id", newMember.getId()).findFirst();
            // A new record gets its sortKey from the pinyin of the name and a ServerFriend that is
            // found or created for the same person. The unmanaged object is then replaced by its
            // managed copy so it can be added to the group's list.
            if (oldMember == null) {
                oldMember = new ServerMember();
                oldMember.setId(newMember.getId());
                oldMember.setUid(newMember.getUid());
                oldMember.setName(newMember.getName());
                oldMember.setSortKey(StringUtils.toPinyin(newMember.getName()));
                oldMember.setRelationType(newMember.getRelationType());
                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                        Person.create(newMember), true);
                oldMember.setServerFriend(friend);
                oldMember = realm.copyToRealm(oldMember);
            } else {
                // For an existing record only name, sortKey and relationType are written, and only
                // when they differ. Here sortKey is taken as supplied rather than recomputed, and
                // the ServerFriend link is left as it was.
                if (!TextUtils.equals(oldMember.getName(), newMember.getName())) {
                    oldMember.setName(newMember.getName());
                }
                if (!TextUtils.equals(oldMember.getSortKey(), newMember.getSortKey())) {
                    oldMember.setSortKey(newMember.getSortKey());
                }
                if (oldMember.getRelationType() != newMember.getRelationType()) {
                    oldMember.setRelationType(newMember.getRelationType());
                }
            }
            // The contains check keeps a member from being linked to the group twice when the same
            // id arrives again, for example when a partial refresh lists a member that is already
            // stored.
            if (!group.getServerMembers().contains(oldMember)) {
                group.getServerMembers().add(oldMember);
            }
            // Called for every processed member, new or existing, after the writes above and
            // inside the caller's transaction.
            CallLogManager.updateDisplayName(realm, oldMember);
        }
    }

    /**
     * 在获取最新成员列表后，删除数据库里的多余成员
     */
    public static void removeNoneExistServerMembersInTransaction(ServerGroup group, List<ServerMember> members) {
        // Collects the ids of the fresh full member list, and every stored member of this group
        // whose id is not among them is deleted. For stored members a, b and c and a fresh list of
        // a and c, only b is removed. The method must run inside a write transaction.
        List<String> ids = Lists.newArrayList();
        for (ServerMember member : members) {
            ids.add(member.getId());
        }
        // The query runs on the group's own member list, so members of other groups are never
        // considered for deletion.
        RealmResults<ServerMember> removedMembers = group.getServerMembers().where()
                .not()
                .in("id", ids.toArray(new String[0]))
                .findAll();
        for (ServerMember member: removedMembers) {
            LogUtils.d("JusServerGroup", "Group(" + group.getId() + ") remove member(" + member.getUid() + ")");
        }
        // Deleting the objects from the Realm also removes them from the group's member list.
        removedMembers.deleteAllFromRealm();
    }

    /**
     * Emits a detached copy of the group with its members attached, or fails with an MtcException
     * when no group has the id.
     */
    public static Observable<ServerGroup> findServerGroup(String groupId) {
        return Observable.just(groupId)
                .map((Function<String, ServerGroup>) s -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = getGroupById(realm, s);
                        if (group == null) {
                            // Exceptions.propagate wraps the checked exception, so it can be
                            // thrown from the mapping function and reaches subscribers through
                            // onError.
                            throw Exceptions.propagate(new MtcException(-118));
                        }
                        // copyFromRealm detaches the group so it stays readable after the try
                        // block closes the Realm. The member list is copied from the managed group
                        // before that close and attached to the detached copy.
                        return realm.copyFromRealm(group)
                                .setUnManagedServerMembers(group.copySortedServerMemberList());
                    }
                })
                .compose(RxUtilsKt.ioTransformer());
    }

    /**
     * Overwrites the stored permission. Emits false when no group has the id, and true otherwise,
     * including when the write fails.
     */
    public static Observable<Boolean> updatePermission(String groupId, int permission) {
        return Observable.just(new RxSource(groupId, permission))
                .map((Function<RxSource, Boolean>) source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = realm.where(ServerGroup.class).equalTo("id", (String) source.getParamX())
                                .findFirst();
                        if (group == null) {
                            return false;
                        }
                        realm.beginTransaction();
                        try {
                            // The int argument was boxed when the RxSource was built, so it is
                            // read back as Integer.
                            group.setPermission((Integer) source.getParamY());
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return true;
                })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Stores the given members in the group and emits the group id in every case: when the group
     * is missing, when the write succeeds and when it fails.
     */
    public static Observable<String> fetchGroupMembersFromAdd(String groupId, List<ServerMember> serverMemberList) {
        return Observable.just(new RxSource(groupId, serverMemberList))
                .map((Function<RxSource, String>) source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = realm.where(ServerGroup.class).equalTo("id", (String) source.getParamX())
                                .findFirst();
                        if (group == null) {
                            // When the group is missing nothing is written, but the id is still
                            // emitted so downstream steps run.
                            return (String) source.getParamX();
                        }
                        realm.beginTransaction();
                        try {
                            // The caller's member objects are changed in place. sortKey is
                            // recomputed from the name, and id is rebuilt from the group id and
                            // the member's uid in local form, which gives the same person in the
                            // same group the same primary key on every call.
                            for (ServerMember member : (List<ServerMember>) source.getParamY()) {
                                member.setSortKey(StringUtils.toPinyin(member.getName()));
                                member.setId(ServerMember.generateId((String) source.getParamX(),
                                        MtcExtUtils.uidServer2Local(member.getUid())));
                                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                                        Person.create(member), true);
                                // A null friend leaves the member with whatever ServerFriend it
                                // already carried.
                                if (friend != null) {
                                    member.setServerFriend(friend);
                                }
                                // A member with this primary key that already exists is updated
                                // in place and linked to the group only once.
                                ServerMember copiedMember = realm.copyToRealmOrUpdate(member);
                                if (!group.getServerMembers().contains(copiedMember)) {
                                    group.getServerMembers().add(copiedMember);
                                }
                            }
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    return (String) source.getParamX();
                })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Deletes the group's members whose uid is in uids, then emits the group id. The uids are
     * compared with the stored uid field as given, with no server-to-local conversion, so callers
     * must pass them in the stored form.
     */
    public static Observable<String> fetchGroupMembersFromDelete(String groupId, List<String> uids) {
        return Observable.just(new RxSource(groupId, uids))
                .doOnNext((Consumer<RxSource>) rxSource -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        ServerGroup group = realm.where(ServerGroup.class).equalTo("id", (String) rxSource.getParamX())
                                .findFirst();
                        // Returning from doOnNext ends only this side effect. The following map
                        // still emits the group id.
                        if (group == null) {
                            return;
                        }
                        RealmResults<ServerMember> members = group.getServerMembers().where()
                                .in("uid", ((List<String>) rxSource.getParamY()).toArray(new String[0]))
                                .findAll();
                        // When nothing matches, the transaction is skipped entirely.
                        if (members.isEmpty()) {
                            return;
                        }
                        // Logging happens before the delete because the member objects can no
                        // longer be read once they have been removed.
                        for (ServerMember toDelete: members) {
                            LogUtils.d("JusServerGroup", "Group(" + group.getId() + ") delete member(" + toDelete.getUid() + ")");
                        }
                        realm.beginTransaction();
                        try {
                            members.deleteAllFromRealm();
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .map((Function<RxSource, String>) param1 -> (String) param1.getParamX())
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Applies a group-list refresh in stages. It removes the groups named in a partial update,
     * converts the payload into unmanaged groups, merges them in one transaction, starts
     * background refreshes for groups that need full data, and finally stores the payload's update
     * time in the profile. The returned stream emits true after the update time has been handled.
     */
    public static Observable<Boolean> handleGroupListRefreshInfo(GroupRefreshInfo data) {
        return Observable.just(data)
                .doOnNext(new Consumer<GroupRefreshInfo>() {
                    @Override
                    public void accept(GroupRefreshInfo data) throws Exception {
                        // Only partial updates carry an explicit removed list. Full updates remove
                        // groups later by comparing the database with the complete list. History
                        // is kept because deleteRecords is false.
                        if (data.isIsPartialUpdate() &&
                                data.getRemovedRelationList() != null &&
                                data.getRemovedRelationList().size() > 0) {
                            try (Realm realm = RealmHelper.getInstance()) {
                                realm.beginTransaction();
                                try {
                                    dropOutGroupsInTransaction(realm, false, data.getRemovedRelationList().toArray(new String[0]));
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        }
                    }
                })
                .map(new Function<GroupRefreshInfo, List<ServerGroup>>() {
                    @Override
                    public List<ServerGroup> apply(GroupRefreshInfo data) throws Exception {
                        // Builds plain, unmanaged ServerGroup objects, and nothing is written in
                        // this step. A partial update contributes its added groups followed by its
                        // updated groups, a full update contributes the whole relation list, and a
                        // missing list counts as empty.
                        List<ServerGroup> list = Lists.newArrayList();
                        if (data.isIsPartialUpdate()) {
                            List<GroupRefreshInfo.RelationListBean> addedRelations = data.getAddedRelationList();
                            List<GroupRefreshInfo.RelationListBean> updatedRelations = data.getUpdatedRelationList();
                            int addedCount = addedRelations != null ? addedRelations.size() : 0;
                            int updatedCount = updatedRelations != null ? updatedRelations.size() : 0;
                            for (int i = 0; i < addedCount; i++) {
                                ServerGroup serverGroup = new ServerGroup();
                                serverGroup.setId(addedRelations.get(i).getRid());
                                serverGroup.setName(addedRelations.get(i).getDisplayName());
                                // The sortKey is the pinyin form of the display name, the same
                                // rule used when a group is renamed.
                                serverGroup.setSortKey(StringUtils.toPinyin(addedRelations.get(i).getDisplayName()));
                                serverGroup.setRelationType(addedRelations.get(i).getRelationType());
                                serverGroup.setTag(addedRelations.get(i).getTag());
                                list.add(serverGroup);
                            }
                            for (int i = 0; i < updatedCount; i++) {
                                ServerGroup serverGroup = new ServerGroup();
                                serverGroup.setId(updatedRelations.get(i).getRid());
                                serverGroup.setName(updatedRelations.get(i).getDisplayName());
                                serverGroup.setSortKey(StringUtils.toPinyin(updatedRelations.get(i).getDisplayName()));
                                serverGroup.setRelationType(updatedRelations.get(i).getRelationType());
                                serverGroup.setTag(updatedRelations.get(i).getTag());
                                list.add(serverGroup);
                            }
                        } else {
                            List<GroupRefreshInfo.RelationListBean> relations = data.getRelationList();
                            int relationNum = relations != null ? relations.size() : 0;
                            for (int i = 0; i < relationNum; i++) {
                                ServerGroup serverGroup = new ServerGroup();
                                serverGroup.setId(relations.get(i).getRid());
                                serverGroup.setName(relations.get(i).getDisplayName());
                                serverGroup.setSortKey(StringUtils.toPinyin(relations.get(i).getDisplayName()));
                                serverGroup.setRelationType(relations.get(i).getRelationType());
                                serverGroup.setTag(relations.get(i).getTag());
                                list.add(serverGroup);
                            }
                        }
                        // Each non-empty tag is parsed as JSON for the mute and sticky flags.
                        // optInt returns 0 for an absent key, so a tag of {"mute":1} gives mute 1
                        // and sticky 0. A tag that is not valid JSON leaves both fields as they
                        // were.
                        for (ServerGroup group: list) {
                            String tag = group.getTag();
                            if (TextUtils.isEmpty(tag)) {
                                continue;
                            }
                            try {
                                final JSONObject jsonObject = new JSONObject(tag);
                                final int mute = jsonObject.optInt("mute");
                                final int sticky = jsonObject.optInt("sticky");
                                group.setMute(mute);
                                group.setSticky(sticky);
                            } catch (JSONException e) {
                                // Ignore exception.
                            }
                        }
                        return list;
                    }
                })
                .zipWith(Observable.just(new RxSource<>(data.isIsPartialUpdate(), data.getUpdateTime())),
                        (s, s2) -> new RxSource<>(s, s2.getParamX(), s2.getParamY()))
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(s -> {
                    // The zipped RxSource carries the group list as paramX, the partial flag as
                    // paramY and the update time as paramZ.
                    final boolean isPartialUpdate = s.getParamY();
                    // 增量更新，如果没有任何变化，直接返回
                    if (isPartialUpdate && s.getParamX().size() == 0) {
                        // Skipping here bypasses only the database step. The result still reaches
                        // the final zip, so the new update time is stored even when a partial
                        // update carried only removals or nothing.
                        return Observable.just(true);
                    }

                    return Observable.just(s)
                            .map(new Function<RxSource<List<ServerGroup>, Boolean, Long>, List<ServerGroup>>() {
                                @Override
                                public List<ServerGroup> apply(RxSource<List<ServerGroup>, Boolean, Long> s) throws Exception {
                                    // changed collects the groups whose properties and members
                                    // must be fetched. allServerGroupId collects every id in the
                                    // payload for the full-update cleanup below.
                                    List<ServerGroup> changed = Lists.newArrayList();
                                    List<String> allServerGroupId = Lists.newArrayList();
                                    try (Realm realm = RealmHelper.getInstance()) {
                                        realm.beginTransaction();
                                        try {
                                            for (ServerGroup serverGroup : s.getParamX()) {
                                                // 保存allServerGroupId
                                                allServerGroupId.add(serverGroup.getId());

                                                // 如果数据库中没有该群，则添加该群，置顶的群同时创建会话
                                                ServerGroup dbServerGroup = realm.where(ServerGroup.class).equalTo("id", serverGroup.getId())
                                                        .findFirst();
                                                // A group that is not stored yet is inserted, gets a
                                                // conversation when it is sticky, and is always
                                                // added to changed so its data is fetched.
                                                if (dbServerGroup == null) {
                                                    ServerGroup.add2RealmInTransaction(realm, serverGroup);
                                                    if (serverGroup.isSticky()) {
                                                        ConversationManagerKt.createOrUpdateConversationInTransaction(realm, serverGroup.getId(), serverGroup.getName(),
                                                                serverGroup.getSticky());
                                                    }
                                                    changed.add(serverGroup);
                                                } else {
                                                    // 如果数据库中有该群，但是群名不同，则更新群名和sortKey
                                                    if (!TextUtils.equals(dbServerGroup.getName(), serverGroup.getName())) {
                                                        // Name and sortKey are replaced together, so the
                                                        // stored sortKey always comes from the same name as
                                                        // the stored name.
                                                        dbServerGroup.setName(serverGroup.getName());
                                                        dbServerGroup.setSortKey(serverGroup.getSortKey());
                                                    }
                                                    // Permission is overwritten only when the incoming
                                                    // value passes isPermissionValid; a value that fails
                                                    // the check keeps the stored one.
                                                    if (serverGroup.isPermissionValid() &&
                                                            dbServerGroup.getPermission() != serverGroup.getPermission()) {
                                                        dbServerGroup.setPermission(serverGroup.getPermission());
                                                    }
                                                    // 如果数据库中有该群，但updateTime为-1，说明该群数据还未从服务器端完整同步过
                                                    // 需要完全刷新
                                                    if (dbServerGroup.getUpdateTime() == -1l) {
                                                        // A stored group is not marked changed by a name or
                                                        // permission change alone. A stored update time of
                                                        // -1 makes it refresh, and it keeps doing so until
                                                        // handleMemberListRefreshInfo writes a different
                                                        // time for it.
                                                        changed.add(serverGroup);
                                                    }
                                                }
                                                // 如果可以通过会话找到该群，并且群名不同，则更新会话群名
                                                Conversation conversation = realm.where(Conversation.class).equalTo("uid", serverGroup.getId())
                                                        .notEqualTo("name", serverGroup.getName())
                                                        .findFirst();
                                                // findFirst renames at most one conversation per
                                                // group, while every call log with a different name
                                                // is renamed below.
                                                if (conversation != null) {
                                                    conversation.setName(serverGroup.getName());
                                                }
                                                // 如果可以通过通话记录找到该群，并且群名不同，则更新通话记录的群名
                                                RealmResults<CallLog> callLogs = realm.where(CallLog.class).equalTo("uid", serverGroup.getId())
                                                        .notEqualTo("name", serverGroup.getName())
                                                        .findAll();
                                                if (callLogs != null) {
                                                    for (CallLog result : callLogs) {
                                                        result.setName(serverGroup.getName());
                                                    }
                                                }
                                            }

                                            // The not-in query over allServerGroupId finds the
                                            // groups to drop. With stored groups g1, g2 and g3 and
                                            // a full list of g1 and g3, g2 and its members are
                                            // deleted but its conversations and call logs stay.
                                            if (!isPartialUpdate) {
                                                // 如果是全量更新，则删掉服务器端没有但数据库中存在的群信息
                                                RealmResults<ServerGroup> noneExistGroups = realm.where(ServerGroup.class).not()
                                                        .in("id", allServerGroupId.toArray(new String[0]))
                                                        .findAll();
                                                // The id list stays null when every stored group is
                                                // in the payload, and then the drop call is skipped.
                                                List<String> noneExistGroupId = null;
                                                for (ServerGroup noneExist: noneExistGroups) {
                                                    if (noneExistGroupId == null) {
                                                        noneExistGroupId = Lists.newArrayList(noneExist.getId());
                                                    } else {
                                                        noneExistGroupId.add(noneExist.getId());
                                                    }
                                                }
                                                if (noneExistGroupId != null) {
                                                    dropOutGroupsInTransaction(realm, false, noneExistGroupId.toArray(new String[0]));
                                                }
                                            }
                                            // All inserts, renames and deletions in this step
                                            // commit together; after a failure the cancel discards
                                            // all of them.
                                            realm.commitTransaction();
                                        } catch (Throwable e) {
                                            if (realm.isInTransaction()) {
                                                realm.cancelTransaction();
                                            }
                                        }
                                    }
                                    return changed;
                                }
                            })
                            .compose(RxUtilsKt.realmTransformer())
                            .flatMap(new Function<List<ServerGroup>, ObservableSource<Boolean>>() {
                                @Override
                                public ObservableSource<Boolean> apply(List<ServerGroup> changed) throws Exception {
                                    // The returned stream emits true as soon as the refreshes have
                                    // been started, without waiting for them to finish.
                                    return Observable.just(changed)
                                            .doOnNext(new Consumer<List<ServerGroup>>() {
                                                @Override
                                                public void accept(List<ServerGroup> list) throws Exception {
                                                    // Each changed group gets a property refresh and a
                                                    // member-list refresh, merged so both run. This
                                                    // inner subscription is separate from the returned
                                                    // stream, so its failures are only logged and never
                                                    // reach the caller.
                                                    Observable.fromIterable(list)
                                                            .flatMap(new Function<ServerGroup, ObservableSource<?>>() {
                                                                @Override
                                                                public ObservableSource<?> apply(ServerGroup serverGroup) throws Exception {
                                                                    // The update time passed here is read from the
                                                                    // unmanaged group built from the payload, not from
                                                                    // the stored record.
                                                                    return Observable.merge(
                                                                            MtcGroupManager.refreshGroupProperties(
                                                                                    serverGroup.getId()),
                                                                            MtcGroupManager.refreshMemberList(
                                                                                    serverGroup.getId(),
                                                                                    serverGroup.getUpdateTime()));
                                                                }
                                                            })
                                                            .subscribe(o -> { }, throwable -> LogUtils.d("JusServerGroup",
                                                                    "refresh group failed: " + throwable));
                                                }
                                            })
                                            .map((Function<List<ServerGroup>, Boolean>) val -> true);
                                }
                            });
                        })
                        .zipWith(Observable.just(data.getUpdateTime()), (b, updateTime) -> updateTime)
                        .doOnNext(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The zip above swaps the single Boolean for the payload's update
                                // time. The profile is written only when that time differs from
                                // the stored one.
                                if (JTProfileManager.getInstance().getServerGroupUpdateTime() != aLong) {
                                    JTProfileManager.getInstance().setServerGroupUpdateTime(aLong.longValue());
                                }
                            }
                        })
                        .map((Function<Long, Boolean>) val -> true);
    }

    /**
     * Applies a member-list refresh for the group named by info's rid in three stages. It deletes
     * the members listed as removed in a partial update, then creates or updates members in one
     * transaction and, for a full list, deletes stored members missing from it, and finally stores
     * the payload's update time on the group. It emits true even when the group is not stored,
     * because each stage then finds no group and writes nothing.
     */
    public static Observable<Boolean> handleMemberListRefreshInfo(GroupRefreshInfo info) {
        return Observable.just(info)
                .doOnNext(new Consumer<GroupRefreshInfo>() {
                    @Override
                    public void accept(GroupRefreshInfo groupRefreshInfo) throws Exception {
                        // Removed entries are server uids and are converted to local form before
                        // being matched against the stored uid field, unlike
                        // fetchGroupMembersFromDelete, which matches its uids as given.
                        if (info.isIsPartialUpdate() &&
                                info.getRemovedRelationList() != null &&
                                info.getRemovedRelationList().size() > 0) {
                            try (Realm realm = RealmHelper.getInstance()) {
                                ServerGroup group = realm.where(ServerGroup.class).equalTo("id", info.getRid())
                                        .findFirst();
                                if (group == null) {
                                    // Returning ends only this side effect. The later stages still
                                    // run and also find no group.
                                    return;
                                }
                                List<String> removedMembersId = Lists.newArrayList();
                                for (String rid: info.getRemovedRelationList()) {
                                    removedMembersId.add(MtcExtUtils.uidServer2Local(rid));
                                }
                                RealmResults<ServerMember> members = group.getServerMembers().where()
                                        .in("uid", removedMembersId.toArray(new String[0]))
                                        .findAll();
                                if (members.isEmpty()) {
                                    return;
                                }
                                for (ServerMember member: members) {
                                    LogUtils.d("JusServerGroup", "Group(" + group.getId() + ") remove member(" + member.getUid() + ")");
                                }
                                realm.beginTransaction();
                                try {
                                    members.deleteAllFromRealm();
                                    realm.commitTransaction();
                                } catch (Throwable e) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        }
                    }
                })
                .map(new Function<GroupRefreshInfo, List<ServerMember>>() {
                    @Override
                    public List<ServerMember> apply(GroupRefreshInfo info) throws Exception {
                        // Builds unmanaged members. uid is the local form of the server rid, and
                        // id is generated from the group rid and that uid, the same key rule
                        // fetchGroupMembersFromAdd uses, so both paths address one stored record
                        // per person per group.
                        List<ServerMember> list = Lists.newArrayList();
                        if (info.isIsPartialUpdate()) {
                            List<GroupRefreshInfo.RelationListBean> addedRelations = info.getAddedRelationList();
                            List<GroupRefreshInfo.RelationListBean> updatedRelations = info.getUpdatedRelationList();
                            int addedCount = addedRelations != null ? addedRelations.size() : 0;
                            int updatedCount = updatedRelations != null ? updatedRelations.size() : 0;
                            for (int i = 0; i < addedCount; i++) {
                                ServerMember serverGroup = new ServerMember();
                                serverGroup.setUid(MtcExtUtils.uidServer2Local(addedRelations.get(i).getRid()));
                                serverGroup.setId(ServerMember.generateId(info.getRid(), serverGroup.getUid()));
                                serverGroup.setName(addedRelations.get(i).getDisplayName());
                                serverGroup.setSortKey(StringUtils.toPinyin(addedRelations.get(i).getDisplayName()));
                                serverGroup.setRelationType(addedRelations.get(i).getRelationType());
                                list.add(serverGroup);
                            }
                            for (int i = 0; i < updatedCount; i++) {
                                ServerMember serverGroup = new ServerMember();
                                serverGroup.setUid(MtcExtUtils.uidServer2Local(updatedRelations.get(i).getRid()));
                                serverGroup.setId(ServerMember.generateId(info.getRid(), serverGroup.getUid()));
                                serverGroup.setName(updatedRelations.get(i).getDisplayName());
                                serverGroup.setSortKey(StringUtils.toPinyin(updatedRelations.get(i).getDisplayName()));
                                serverGroup.setRelationType(updatedRelations.get(i).getRelationType());
                                list.add(serverGroup);
                            }
                        } else {
                            List<GroupRefreshInfo.RelationListBean> relations = info.getRelationList();
                            int relationNum = relations != null ? relations.size() : 0;
                            for (int i = 0; i < relationNum; i++) {
                                ServerMember serverGroup = new ServerMember();
                                serverGroup.setUid(MtcExtUtils.uidServer2Local(relations.get(i).getRid()));
                                serverGroup.setId(ServerMember.generateId(info.getRid(), serverGroup.getUid()));
                                serverGroup.setName(relations.get(i).getDisplayName());
                                serverGroup.setSortKey(StringUtils.toPinyin(relations.get(i).getDisplayName()));
                                serverGroup.setRelationType(relations.get(i).getRelationType());
                                list.add(serverGroup);
                            }
                        }
                        return list;
                    }
                })
                .zipWith(Observable.just(info), (s, info1) -> new RxSource<>(s, info1))
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(new Function<RxSource<List<ServerMember>, GroupRefreshInfo, Object>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(RxSource<List<ServerMember>, GroupRefreshInfo, Object> s) throws Exception {
                        // The zipped RxSource carries the member list as paramX and the original
                        // payload as paramY.
                        final boolean isPartialUpdate = s.getParamY().isIsPartialUpdate();
                        // 增量更新，如果没有任何变化，直接返回
                        if (isPartialUpdate && s.getParamX().size() == 0) {
                            // A partial update with no added or updated members returns here, but
                            // the last stage still writes the update time.
                            return Observable.just(true);
                        }

                        return Observable.just(s)
                                .doOnNext(new Consumer<RxSource<List<ServerMember>, GroupRefreshInfo, Object>>() {
                                    @Override
                                    public void accept(RxSource<List<ServerMember>, GroupRefreshInfo, Object> s) throws Exception {
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", s.getParamY().getRid())
                                                    .findFirst();
                                            if (group == null) {
                                                return;
                                            }
                                            List<ServerMember> list = s.getParamX();
                                            realm.beginTransaction();
                                            try {
                                                // Member creation and the optional cleanup share
                                                // this one transaction, so new links and deletions
                                                // commit or cancel together.
                                                copyOrUpdateServerMembers(realm, group, list);

                                                // Only a full list is complete enough to decide
                                                // which stored members are gone. For partial
                                                // updates, removals came from the explicit removed
                                                // list in the first stage.
                                                if (!isPartialUpdate) {
                                                    removeNoneExistServerMembersInTransaction(group, list);
                                                }
                                                realm.commitTransaction();
                                            } catch (Throwable e) {
                                                if (realm.isInTransaction()) {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                        }
                                    }
                                })
                                .map(new Function<RxSource<List<ServerMember>, GroupRefreshInfo, Object>, Boolean>() {
                                    @Override
                                    public Boolean apply(RxSource<List<ServerMember>, GroupRefreshInfo, Object> listGroupRefreshInfoRxSource) throws Exception {
                                        return true;
                                    }
                                });
                    }
                })
                .zipWith(Observable.just(info), (b, groupRefreshInfo) -> groupRefreshInfo)
                .flatMap(new Function<GroupRefreshInfo, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(GroupRefreshInfo groupRefreshInfo) throws Exception {
                        return Observable.just(groupRefreshInfo)
                                .doOnNext(new Consumer<GroupRefreshInfo>() {
                                    @Override
                                    public void accept(GroupRefreshInfo lastInfo) throws Exception {
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            // The notEqualTo filter skips the write when the group
                                            // already holds this update time.
                                            // handleGroupListRefreshInfo compares this stored
                                            // value with -1 to decide whether a group needs a full
                                            // refresh.
                                            ServerGroup group = realm.where(ServerGroup.class).equalTo("id", lastInfo.getRid())
                                                    .notEqualTo("updateTime", lastInfo.getUpdateTime())
                                                    .findFirst();
                                            if (group == null) {
                                                return;
                                            }
                                            realm.beginTransaction();
                                            try {
                                                group.setUpdateTime(lastInfo.getUpdateTime());
                                                realm.commitTransaction();
                                            } catch (Throwable e) {
                                                if (realm.isInTransaction()) {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                        }
                                    }
                                })
                                .compose(RxUtilsKt.realmTransformer())
                                .map(new Function<GroupRefreshInfo, Boolean>() {
                                    @Override
                                    public Boolean apply(GroupRefreshInfo groupRefreshInfo) throws Exception {
                                        return true;
                                    }
                                });
                    }
                });

    }

    /**
     * 保存新建的群
     */
    public static Observable<Boolean> saveNewGroup(ServerGroup group) {
        // Inserts a group that is not stored yet. It emits true whether the group was inserted,
        // was already present, or the write failed.
        return Observable.just(group)
                .doOnNext(new Consumer<ServerGroup>() {
                    @Override
                    public void accept(ServerGroup group) throws Exception {
                        try (Realm realm = RealmHelper.getInstance()) {
                            ServerGroup serverGroup = realm.where(ServerGroup.class).equalTo("id", group.getId())
                                    .findFirst();
                            // An existing group is left exactly as stored: its name, flags,
                            // conversation and call logs are not touched here.
                            if (serverGroup != null) {
                                return;
                            }
                            realm.beginTransaction();
                            try {
                                ServerGroup.add2RealmInTransaction(realm, group);
                                // A sticky group also gets a conversation created or updated with
                                // its sticky value, the same rule the group-list refresh applies
                                // to new groups.
                                if (group.isSticky()) {
                                    ConversationManagerKt.createOrUpdateConversationInTransaction(realm, group.getId(), group.getName(),
                                            group.getSticky());
                                }
                                // 如果可以通过会话找到该群，并且群名不同，则更新会话群名
                                Conversation conversation = realm.where(Conversation.class).equalTo("uid", group.getId())
                                        .notEqualTo("name", group.getName())
                                        .findFirst();
                                // Conversation and call-log entries already present for this id
                                // are given the group's name when theirs differs.
                                if (conversation != null) {
                                    conversation.setName(group.getName());
                                }
                                // 如果可以通过通话记录找到该群，并且群名不同，则更新通话记录的群名
                                RealmResults<CallLog> callLogs = realm.where(CallLog.class).equalTo("uid", group.getId())
                                        .notEqualTo("name", group.getName())
                                        .findAll();
                                if (callLogs != null) {
                                    for (CallLog result : callLogs) {
                                        result.setName(group.getName());
                                    }
                                }
                                // The insert, the conversation and the renames commit together in
                                // one transaction.
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .map(new Function<ServerGroup, Boolean>() {
                    @Override
                    public Boolean apply(ServerGroup group) throws Exception {
                        return true;
                    }
                });
    }
}
