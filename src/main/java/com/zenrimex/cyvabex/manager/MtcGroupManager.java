/*
 * Wraps the group server calls of RxMtcGroup in RxJava chains and keeps the local Realm copy of
 * groups, members and call logs in step with them. Most public methods follow one path: build a
 * JSON payload, pass through RxUtilsKt.connectTransformer, make the server call, then update Realm
 * and often create and send a group call log. Member-level changes go through
 * serverMemberTimeTransformer, which runs the local follow-up first and then hands the server
 * result to ImMessageHandler. Group-level pushes from updateGroupIndividual go through
 * serverGroupTimeTransformer to MessageHelper. Many methods turn any error into false with
 * onErrorReturnItem, and the helpers at the end build the member, tag and info payloads.
 */
package com.zenrimex.cyvabex.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogManager;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.exception.MtcException;
import unnamed.ImMessageHandler;
import unnamed.MessageHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxMtcGroup;
import com.zenrimex.cyvabex.rx.RxObservableTransformer;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static, and every server call sits inside a flatMap, so nothing
 * reaches the server until the returned Observable is subscribed.
 */
public class MtcGroupManager {

    /**
     * Creates a group on the server and stores it locally, emitting the stored ServerGroup; the
     * creator is added to the member list if missing.
     */
    public static Observable<ServerGroup> createNewGroup(Context context, String groupName, List<Person> persons) {
        // The caller's list is copied, so inserting the current user below never changes it.
        List<Person> finalPersons = Lists.newArrayList(persons);
        Person self = Person.create(JTProfileManager.getInstance().toServerFriend());
        // Relies on Person equality; when the current user is already in the list, it keeps its
        // position instead of moving to the front.
        if (!finalPersons.contains(self)) {
            finalPersons.add(0, self);
        }
        List<ServerMember> members = Lists.newArrayList();
        for (Person person : finalPersons) {
            ServerMember one = new ServerMember();
            one.setUid(person.getUid());
            one.setName(person.getDisplayName());
            one.setSortKey(StringUtils.toPinyin(person.getDisplayName()));
            // The relation type follows isSelf, not list position, so a self entry passed in by
            // the caller also gets 257 and everyone else gets 259.
            one.setRelationType(person.isSelf() ? 257 : 259);
            members.add(one);
        }
        return Observable.just(new RxSource<>(groupName, members))
                .map(new Function<RxSource<String, List<ServerMember>, Object>, RxSource<String, String, Object>>() {
                    @Override
                    public RxSource<String, String, Object> apply(RxSource<String, List<ServerMember>, Object> source) throws Exception {
                        List<ServerMember> members = source.getParamY();
                        JSONArray jsonArray = serverMember2Json(members);
                        String name = source.getParamX();
                        // With no name given, one is built from the members' display names joined
                        // by commas; for example A, B and C give "A,B,C".
                        if (TextUtils.isEmpty(name)) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < members.size(); i++) {
                                ServerMember cur = members.get(i);
                                sb.append(cur.getDisplayName());
                                if (i < members.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            // Caps the built name at 32 characters; a 40-character join keeps its
                            // first 32, which may end inside a name or on a comma.
                            if (sb.length() > 32) {
                                sb.setLength(32);
                            }
                            name = sb.toString();
                        }
                        return new RxSource<>(name, jsonArray.toString());
                    }
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(source ->
                        RxMtcGroup.Mtc_GroupCreate(source.getParamX(), source.getParamY()))
                .zipWith(Observable.just(new RxSource<>(context, members)), RxSource::new)
                .flatMap(source -> {
                    // requireNonNull turns an unparseable create reply into a NullPointerException
                    // error in the stream.
                    JTServerGroupProperties info = JSONHelper.fromJson(
                            source.getParamX(), JTServerGroupProperties.class);
                    return Observable.just(Objects.requireNonNull(info))
                            .map(new Function<JTServerGroupProperties, ServerGroup>() {
                                @Override
                                public ServerGroup apply(JTServerGroupProperties info) {
                                    ServerGroup serverGroup = new ServerGroup();
                                    serverGroup.setId(info.getRid());
                                    // The stored name comes from the server's reply, not from the
                                    // name computed above.
                                    serverGroup.setName(info.getProperties().getName());
                                    serverGroup.setSortKey(StringUtils.toPinyin(info.getProperties().getName()));
                                    serverGroup.setUpdateTime(info.getUpdateTime());
                                    serverGroup.setPermission(info.getProperties().getPermission());
                                    return serverGroup;
                                }
                            }).zipWith(Observable.just(source.getParamY().getParamY()), (g, ms) -> {
                                for (ServerMember m : ms) {
                                    // Member ids can only be built here, because they combine the
                                    // group id that the server assigns on creation with each uid.
                                    String id = ServerMember.generateId(g.getId(), m.getUid());
                                    m.setId(id);
                                }
                                return g.setUnManagedServerMembers(ms);
                            }).flatMap(group -> ServerGroupHelpers.saveNewGroup(group)
                                    .zipWith(Observable.just(group),
                                            (b, g) -> g))
                            .zipWith(Observable.just(source.getParamY().getParamX()), RxSource::new)
                            .doOnNext(source1 -> {
                                List<ServerMember> tmps = source1.getParamX().getUnManagedServerMembers();
                                List<ServerMember> realMembers = Lists.newArrayList();
                                // The current user is left out of the created-log member list, so
                                // the log names only the other members.
                                for (ServerMember one : tmps) {
                                    if (TextUtils.equals(JTProfileManager.getInstance().getUeUid(), one.getUid())) {
                                        continue;
                                    }
                                    realMembers.add(one);
                                }
                                CallLog log = InfoGroupCallLogUtils.generateGroupCreatedCallLog(
                                        source1.getParamY(),
                                        source1.getParamX().getId(),
                                        source1.getParamX().getName(),
                                        realMembers);
                                // The log is sent as a side effect; a failure here becomes an
                                // error of the whole chain.
                                MtcUserManager.sendGroupInfoMessage(source1.getParamY(), log);
                            })
                            .zipWith(Observable.just(source.getParamX()), (s, paramZ) -> new RxSource<>(s.getParamY(), s.getParamX(), paramZ))
                            .map(RxSource::getParamY);
                });
    }

    /**
     * A group of the given category ("family", ...) with the persons (null: the user alone). It is
     * created as createNewGroup does; then the category goes into the group's properties tag, where
     * the group sync reads it, and into the stored group.
     */
    public static Observable<ServerGroup> createGroup(Context context, String name, String category, List<Person> persons) {
        // A null list is turned into an empty one, because createNewGroup copies the list before
        // adding the current user.
        return createNewGroup(context, name, persons == null ? new ArrayList<>() : persons)
                .flatMap(group -> {
                    // The category is nested as a string: category "family" gives properties
                    // {"Tag":"{\"category\":\"family\"}"}.
                    JSONObject tag = new JSONObject();
                    // JSONObject.put can throw a checked JSONException, which the RxJava Function
                    // turns into a stream error.
                    tag.put("category", category);
                    JSONObject properties = new JSONObject();
                    properties.put("Tag", tag.toString());
                    // Group id first, as renameGroup passes it.
                    return RxMtcGroup.Mtc_GroupSetProperties(group.getId(), properties.toString())
                            .takeLast(1)
                            .map(s -> {
                                // Runs after the property call has completed and only writes the
                                // category if the group is already stored.
                                try (Realm realm = RealmHelper.getInstance()) {
                                    realm.beginTransaction();
                                    ServerGroup stored = realm.where(ServerGroup.class).equalTo("id", group.getId()).findFirst();
                                    if (stored != null) {
                                        stored.category = category;
                                    }
                                    realm.commitTransaction();
                                }
                                // The emitted group object also gets the category, so the caller
                                // sees it without reading Realm again.
                                group.category = category;
                                return group;
                            });
                });
    }

    /**
     * Leaves the group, or deletes it when at most one member remains, then drops it locally and
     * emits the group id.
     */
    public static Observable<String> leaveGroup(ServerGroup group) {
        return Observable.just(group)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(new Function<ServerGroup, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(ServerGroup serverGroup) throws Exception {
                        // With at most one member, the current user is the only one left, so the
                        // group is removed outright instead of editing relations.
                        if (serverGroup.getServerMembers().size() <= 1) {
                            return RxMtcGroup.Mtc_GroupRemove(serverGroup.getId());
                        }
                        ServerMember owner = serverGroup.getOwner();
                        JSONArray update = null;
                        // The current user's removal is always sent; ownership transfer is added
                        // only when that user is the owner.
                        JSONArray remove = removeMembersJson(JTProfileManager.getInstance().getUeUid());
                        if (owner != null && TextUtils.equals(owner.getUid(), JTProfileManager.getInstance().getUeUid())) {
                            // The next owner is given relation type 257, the value the creator
                            // gets in createNewGroup, in the same relations call as the removal.
                            ServerMember member = serverGroup.getNextOwner();
                            ServerMember ms = new ServerMember();
                            ms.setUid(member.getUid());
                            ms.setName(member.getName());
                            ms.setRelationType(257);
                            update = serverMember2Json(Lists.newArrayList(ms));
                        }
                        JSONObject relations = new JSONObject();
                        if (update != null) {
                            relations.put("ListToUpdate", update);
                        }
                        relations.put("ListToRemove", remove);
                        return RxMtcGroup.Mtc_GroupSetRelations(serverGroup.getId(), relations.toString());
                    }
                }).zipWith(Observable.just(group.getId()), (s, paramZ) -> paramZ)
                .doOnNext(groupId -> RealmHelper.getInstance().executeTransactionAsync(
                        realm -> ServerGroupHelpers.dropOutGroupsInTransaction(realm, true, groupId)
                ));
    }

    /**
     * Fetches group-list changes since the given time and applies them locally; any failure,
     * including a null parse, emits false.
     */
    public static Observable<Boolean> refreshGroupList(long time) {
        return Observable.just(time)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap((Function<Long, ObservableSource<String>>) aLong -> RxMtcGroup.Mtc_GroupRefresh(null, aLong))
                .flatMap(result -> {
                    GroupRefreshInfo info = JSONHelper.fromJson(result, GroupRefreshInfo.class);
                    return ServerGroupHelpers.handleGroupListRefreshInfo(Objects.requireNonNull(info));
                }).onErrorReturnItem(false);
    }

    /**
     * Refreshes one group's members since updateTime; emits true once the local handler has
     * emitted, otherwise false.
     */
    public static Observable<Boolean> refreshMemberList(String groupId, long updateTime) {
        return Observable.just(new RxSource<>(groupId, updateTime))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(new Function<RxSource<String, Long, Object>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RxSource<String, Long, Object> source) throws Exception {
                        return RxMtcGroup.Mtc_GroupRefresh(source.getParamX(), source.getParamY());
                    }
                })
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String result) throws Exception {
                        GroupRefreshInfo info = JSONHelper.fromJson(result, GroupRefreshInfo.class);
                        return ServerGroupHelpers.handleMemberListRefreshInfo(Objects.requireNonNull(info));
                    }
                }).zipWith(Observable.just(groupId), (b, s) -> s)
                .map(s -> true)
                .doOnError(new RxConsumer<String, Void, Throwable>(groupId) {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only MtcException carries a reason code; other errors skip cleanup and
                        // just end as false.
                        if (!(throwable instanceof MtcException)) {
                            return;
                        }
                        int reason = ((MtcException) throwable).getReason();
                        // Reason 2004 or the message "db-error:org_id_invalid" (any letter case)
                        // makes the group be dropped locally, with the flag false unlike
                        // leaveGroup's true.
                        if (reason == 2004 || "db-error:org_id_invalid".equalsIgnoreCase(throwable.getMessage())) {
                            // 移除该组
                            try (Realm realm = RealmHelper.getInstance()) {
                                realm.beginTransaction();
                                try {
                                    ServerGroupHelpers.dropOutGroupsInTransaction(realm, false, getParamX());
                                    realm.commitTransaction();
                                } catch (Throwable ignore) {
                                    if (realm.isInTransaction()) {
                                        realm.cancelTransaction();
                                    }
                                }
                            }
                        }
                    }
                })
                .onErrorReturnItem(false);
    }

    /**
     * Adds members to a group on the server, then refreshes the local member list and sends an
     * added call log; emits the group id.
     */
    public static Observable<String> addGroupMembers(Context context, String targetGroupId, List<ServerMember> members) {
        return Observable.just(members)
                .map(new Function<List<ServerMember>, String>() {
                    @Override
                    public String apply(List<ServerMember> members) throws Exception {
                        // Produces {"ListToAdd":[...]} with each member's server uri, relation
                        // type and display name from serverMember2Json.
                        JSONObject relations = new JSONObject();
                        relations.put("ListToAdd", serverMember2Json(members));
                        return relations.toString();
                    }
                })
                .zipWith(Observable.just(targetGroupId), (relations, s) -> new RxSource<>(s, relations))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(new Function<RxSource<String, String, Object>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RxSource<String, String, Object> source) throws Exception {
                        return RxMtcGroup.Mtc_GroupSetRelations(
                                source.getParamX(), source.getParamY());
                    }
                }).compose(MtcGroupManager.serverMemberTimeTransformer(targetGroupId,
                        s -> Observable.just(new RxSource<>(context, targetGroupId, members))
                                .flatMap(source -> ServerGroupHelpers.fetchGroupMembersFromAdd(source.getParamY(), source.getParamZ()).zipWith(Observable.just(source), (o, s2) -> s2))
                                .doOnNext(source -> {
                                    try (Realm realm = RealmHelper.getInstance()) {
                                        ServerGroup serverGroup = ServerGroupHelpers.getGroupById(realm, source.getParamY());
                                        // No log is sent when the group is missing from Realm, yet
                                        // the chain still emits true.
                                        if (serverGroup != null) {
                                            CallLog log = InfoGroupCallLogUtils.generateGroupAddCallLog(
                                                    source.getParamX(), serverGroup.getId(),
                                                    serverGroup.getName(), source.getParamZ());
                                            MtcUserManager.sendGroupInfoMessage(source.getParamX(), log);
                                        }
                                    }
                                }).map(source -> true)
                )).zipWith(Observable.just(targetGroupId), (s, s2) -> s2);
    }

    /**
     * Accepts a group invitation found in a call log, marks that log accepted and sends an
     * accepted call log; emits the parsed invite.
     */
    public static Observable<ServerGroupInviteInfo> acceptGroupInvitation(Context context, CallLog log) {
        // Parsed when the method is called; if the content does not parse, requireNonNull below
        // throws directly to the caller instead of as a stream error.
        ServerGroupInviteInfo info = JSONHelper.fromJson(log.getContent(), ServerGroupInviteInfo.class);
        return Observable.just(Objects.requireNonNull(info))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(serverGroupInviteInfo -> RxMtcGroup.Mtc_GroupAcceptRelation(serverGroupInviteInfo.getApplyId(), "", "", ""))
                .zipWith(Observable.just(new RxSource<>(context, log, info)), (s, dd) -> dd)
                .doOnNext(source -> {
                    // The log is marked accepted only after the server call has emitted.
                    CallLogManager.markInvitationAsAccepted(source.getParamY().getLogId());
                    CallLog tmp = InfoGroupCallLogUtils.generateGroupInvitationAcceptCallLog(
                            source.getParamX(), source.getParamZ().getGroupId(), source.getParamZ().getGroupName(),
                            source.getParamY().getSenderUid(), source.getParamY().getSenderName());
                    MtcUserManager.sendGroupInfoMessage(source.getParamX(), tmp);
                })
                .map(RxSource::getParamZ);
    }

    /**
     * Joins a shared group by adding the current user to it, then sends a share call log; emits
     * the parsed invite.
     */
    public static Observable<ServerGroupInviteInfo> acceptGroupShare(Context context, CallLog log) {
        ServerMember realMe = new ServerMember();
        realMe.setUid(JTProfileManager.getInstance().getUeUid());
        realMe.setName(JTProfileManager.getInstance().getDisplayName());
        // The user joins with relation type 259, the value createNewGroup gives non-self members.
        realMe.setRelationType(259);
        final List<ServerMember> members = Lists.newArrayList();
        members.add(realMe);
        // Reads the log's user data, not its content as acceptGroupInvitation does; a failed parse
        // makes requireNonNull below throw at call time.
        final ServerGroupInviteInfo info = JSONHelper.fromJson(log.getUserData(), ServerGroupInviteInfo.class);
        return Observable.just(members)
                .map(new Function<List<ServerMember>, String>() {
                    @Override
                    public String apply(List<ServerMember> members) throws Exception {
                        JSONObject relations = new JSONObject();
                        relations.put("ListToAdd", serverMember2Json(members));
                        return relations.toString();
                    }
                })
                .zipWith(Observable.just(Objects.requireNonNull(info).getGroupId()), (relations, groupId) -> new RxSource<>(groupId, relations))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(new Function<RxSource<String, String, Object>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(RxSource<String, String, Object> source) throws Exception {
                        return RxMtcGroup.Mtc_GroupSetRelations(
                                source.getParamX(), source.getParamY());
                    }
                })
                .zipWith(Observable.just(new RxSource<>(context, info)), (s, dd) -> dd)
                .doOnNext(source -> {
                    CallLog tmp = InfoGroupCallLogUtils.generateGroupApplyShareCallLog(source.getParamX(),
                            source.getParamY().getGroupId(), source.getParamY().getGroupName(),
                            source.getParamY().getSenderUid(), source.getParamY().getSenderDisplayName());
                    MtcUserManager.sendGroupInfoMessage(source.getParamX(), tmp);
                })
                .zipWith(Observable.just(Objects.requireNonNull(info)), (s, s2) -> s2);
    }

    /**
     * Removes members by uid, refreshes the local member list, and records a removed call log
     * locally; emits the group id.
     */
    public static Observable<String> delGroupMembers(Context context, ServerGroup group, List<String> members) {
        return Observable.just(new RxSource<>(group, members))
                .map(new Function<RxSource<ServerGroup, List<String>, Object>, RxSource<String, ServerGroup, List<ServerMember>>>() {
                    @Override
                    public RxSource<String, ServerGroup, List<ServerMember>> apply(RxSource<ServerGroup, List<String>, Object> source) throws Exception {
                        // Builds {"ListToRemove":[server uris]}; an empty uid list gives an empty
                        // array.
                        JSONArray toRemove = removeMembersJson(source.getParamY().toArray(new String[]{}));
                        JSONObject relations = new JSONObject();
                        relations.put("ListToRemove", toRemove);
                        List<ServerMember> tmp = Lists.newArrayList();
                        // Needs a Realm-managed group whose members include every uid given;
                        // copies are taken before the server call so the log can still name
                        // members after they are deleted locally.
                        Realm realm = source.getParamX().getRealm();
                        for (String u : source.getParamY()) {
                            tmp.add(realm.copyFromRealm(source.getParamX().getMember(u)));
                        }
                        return new RxSource<>(relations.toString(), source.getParamX(), tmp);
                    }
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(source ->
                        RxMtcGroup.Mtc_GroupSetRelations(source.getParamY().getId(), source.getParamX())
                                .compose(MtcGroupManager.serverMemberTimeTransformer(source.getParamY().getId(),
                                        s -> Observable.just(source.getParamZ())
                                                .flatMap(list -> ServerGroupHelpers.fetchGroupMembersFromDelete(group.getId(), members)
                                                        .zipWith(Observable.just(list), (s2, list2) -> list2))
                                                .map(list -> InfoGroupCallLogUtils.generateGroupRemoveCallLog(
                                                        context, group.getId(), group.getName(), list))
                                                .doOnNext(log -> MtcUserManager.sendLocalGroupInfoMessage(context, log))
                                                .map(log -> true)
                                )
                        )
                )
                .zipWith(Observable.just(group.getId()), (s, paramZ) -> paramZ);
    }

    /**
     * Renames a group on the server and in its individual relation, then stores the name locally;
     * any failure emits false.
     */
    public static Observable<Boolean> renameGroup(ServerGroup group, String name) {
        return Observable.just(new RxParameter<>(group, name))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(sd -> {
                    JSONObject properties = new JSONObject();
                    properties.put("Name", sd.getParamY());
                    // The name and sort key are set on the passed group before the calls, so
                    // updateGroupIndividual sends the new name.
                    sd.getParamX().setName(sd.getParamY());
                    sd.getParamX().setSortKey(StringUtils.toPinyin(sd.getParamY()));
                    // Both calls run together; takeLast(1) waits until both complete and keeps
                    // only the last item, and nothing is stored if neither emits.
                    return Observable.merge(
                            RxMtcGroup.Mtc_GroupSetProperties(sd.getParamX().getId(), properties.toString()),
                            updateGroupIndividual(sd.getParamX()));
                }).takeLast(1)
                .zipWith(Observable.just(new RxSource<>(group, name)), (s, dd) -> dd)
                .flatMap(dd -> ServerGroupHelpers.updateGroupName(dd.getParamX().getId(), dd.getParamY()))
                .onErrorReturnItem(false);
    }

    /**
     * Sets a member's alias in a group on the server and then locally; emits true, or false on any
     * failure.
     */
    public static Observable<Boolean> renameGroupMember(String curGroupId, ServerMember cur, String name) {
        return Observable.just(new RxSource<>(curGroupId, cur, name))
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(source -> {
                    // A null member fails with MtcException(-125), which onErrorReturnItem turns
                    // into false.
                    if (source.getParamY() == null) {
                        throw Exceptions.propagate(new MtcException(-125));
                    }
                    return RxMtcGroup.Mtc_GroupUpdateRelation(
                            source.getParamX(), source.getParamY().getRelationType(), source.getParamY().getUid(), source.getParamZ()
                    ).compose(MtcGroupManager.serverMemberTimeTransformer(source.getParamX(),
                            s -> Observable.just(source)
                                    .flatMap(s2 -> ServerGroupHelpers.updateGroupMemberAlias(
                                            s2.getParamX(), s2.getParamY().getUid(), s2.getParamZ()))))
                            .map(s -> true);
                })
                .onErrorReturnItem(false);
    }

    /**
     * Pulls a group's name and permission from the server and writes any differences into Realm;
     * only a name change pushes an individual update.
     */
    public static Observable<Boolean> refreshGroupProperties(String targetGroupId) {
        return Observable.just(targetGroupId)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(RxMtcGroup::Mtc_GroupGetProperties)
                .zipWith(Observable.just(targetGroupId), (s, s2) -> new RxSource<>(s2, s))
                .flatMap(source ->
                        Observable.just(source)
                                .map(new Function<RxSource<String, String, Object>, RxSource<Boolean, ServerGroup, Object>>() {
                                    @Override
                                    public RxSource<Boolean, ServerGroup, Object> apply(RxSource<String, String, Object> source) throws Exception {
                                        JTServerGroupProperties info = JSONHelper.fromJson(source.getParamY(), JTServerGroupProperties.class);
                                        Objects.requireNonNull(info);
                                        String groupName = info.getProperties().getName();
                                        int permission = info.getProperties().getPermission();
                                        try (Realm realm = RealmHelper.getInstance()) {
                                            // Matches the id only when the stored name or
                                            // permission differs, so a missing group and an
                                            // up-to-date group both give false.
                                            ServerGroup serverGroup = realm.where(ServerGroup.class)
                                                    .equalTo("id", source.getParamX())
                                                    .beginGroup()
                                                    .notEqualTo("name", groupName)
                                                    .or()
                                                    .notEqualTo("permission", permission)
                                                    .endGroup()
                                                    .findFirst();
                                            if (serverGroup == null) {
                                                return new RxSource<>(false);
                                            }
                                            boolean needUpdate = false;
                                            realm.beginTransaction();
                                            try {
                                                // A name change also refreshes the sort key and the
                                                // names in call logs, all in the same transaction.
                                                if (!TextUtils.equals(serverGroup.getName(), groupName)) {
                                                    needUpdate = true;
                                                    serverGroup.setName(groupName);
                                                    serverGroup.setSortKey(StringUtils.toPinyin(groupName));
                                                    // 更新通话记录中的名称
                                                    CallLogManager.updateDisplayName(realm, serverGroup);
                                                }
                                                // A permission-only change is stored but leaves
                                                // needUpdate false, so no individual update follows.
                                                if (serverGroup.getPermission() != permission) {
                                                    serverGroup.setPermission(permission);
                                                }
                                                realm.commitTransaction();
                                            } catch (Throwable ignore) {
                                                if (realm.isInTransaction()) {
                                                    realm.cancelTransaction();
                                                }
                                            }
                                            // A detached copy is returned because the Realm
                                            // instance closes when the try block ends.
                                            return new RxSource<>(needUpdate, needUpdate ? realm.copyFromRealm(serverGroup) : null);
                                        }
                                    }
                                })
                                .compose(RxUtilsKt.realmTransformer())
                                .flatMap(result -> {
                                    // For example a name change from A to B pushes B through
                                    // updateGroupIndividual, while a permission change alone emits
                                    // false.
                                    if (result.getParamX()) {
                                        return updateGroupIndividual(result.getParamY());
                                    }
                                    return Observable.just(false);
                                })
                ).onErrorReturnItem(false);
    }

    /**
     * Sends the group's name, tag and push info to the server, then reports the result as a
     * group-level change; emits true, or false on any failure.
     */
    public static Observable<Boolean> updateGroupIndividual(@NonNull ServerGroup group) {
        return Observable.just(group)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(serverGroup -> RxMtcGroup.Mtc_GroupUpdateIndividualRelation(serverGroup.getId(),
                        serverGroup.getName(),
                        createGroupTag(serverGroup),
                        createGroupInfo(serverGroup)))
                .compose(serverGroupTimeTransformer())
                .map(s -> true)
                .onErrorReturnItem(false);
    }

    /**
     * Stores the group in Realm, creating or replacing it, then pushes it with
     * updateGroupIndividual.
     */
    public static Observable<Boolean> updateGroup(@NonNull ServerGroup group) {
        return Observable.just(group)
                .doOnNext(serverGroup -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            realm.copyToRealmOrUpdate(serverGroup);
                            realm.commitTransaction();
                        } catch (Throwable ignore) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(MtcGroupManager::updateGroupIndividual);
    }

    // Forwards each group result, tagged as a group-level change, to the local group sync.
    public static ObservableTransformer<String, String> serverGroupTimeTransformer() {
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                return upstream.flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // A reply that is not a JSON object throws here and becomes a stream
                        // error, which updateGroupIndividual turns into false.
                        final JSONObject jsonObject = new JSONObject(s);
                        // RidType is 1 here, against 0 in serverMemberTimeTransformer.
                        jsonObject.put("RidType", 1);
                        return Observable.just(jsonObject)
                                // MessageManager's group sync is MessageHelper.handleGroupRefresh
                                // (R8 moved it there; its log still names MessageManager).
                                .doOnNext(jsonObject1 ->
                                        MessageHelper.handleGroupRefresh(jsonObject1.toString())
                                ).zipWith(Observable.just(s), (o, o2) -> s);
                    }
                });
            }
        };
    }

    // Runs the given follow-up work, then reports the result as a member-level change of the group.
    public static <R> ObservableTransformer<String, String> serverMemberTimeTransformer(String groupId,
                                                                                        Function<String, ? extends ObservableSource<? extends R>> function) {
        // The follow-up function and group id are carried as the transformer's parameters and read
        // back with getParamX and getParamY.
        return new RxObservableTransformer<Function<String, ? extends ObservableSource<? extends R>>, String, String, String>(function, groupId) {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                return upstream.flatMap(
                        new RxFunction<Function<String, ? extends ObservableSource<? extends R>>, String, String, ObservableSource<String>>(getParamX(), getParamY()) {
                            @Override
                            public ObservableSource<String> apply(@NonNull String s) {
                                return Observable.just(s)
                                        .flatMap(getParamX())
                                        .zipWith(Observable.just(new RxSource<>(s, getParamY())), (o, s2) -> s2)
                                        .flatMap(new Function<RxSource<String, String, Object>, ObservableSource<String>>() {
                                            @Override
                                            public ObservableSource<String> apply(RxSource<String, String, Object> source) throws Exception {
                                                String rid = source.getParamX();
                                                String e = source.getParamY();
                                                final JSONObject o;
                                                try {
                                                    o = new JSONObject(rid);
                                                } catch (Throwable ignore) {
                                                    return Observable.just(rid);
                                                }
                                                return Observable.just(o.put("RidType", 0))
                                                        .zipWith(Observable.just(e), (jsonObject, s1) -> {
                                                            // The group id fills in a missing Rid, so a reply of
                                                            // {} is reported as {"RidType":0,"Rid":"g1"} for
                                                            // group g1.
                                                            if (!jsonObject.has("Rid")) {
                                                                jsonObject.put("Rid", e);
                                                            }
                                                            return o;
                                                        }).doOnNext(jsonObject -> ImMessageHandler.onGroupChanged(jsonObject.toString()))
                                                        .zipWith(Observable.just(rid), (o2, s1) -> s1);
                                            }
                                        });
                            }
                        });
            }
        };
    }

    /**
     * Turns members into the server's relation entries of UserUri, RelationType and DisplayName;
     * an exception stops the loop and returns the entries built so far.
     */
    public static JSONArray serverMember2Json(List<ServerMember> members) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (ServerMember one : members) {
                JSONObject ju = new JSONObject();
                ju.put("UserUri", MtcExtUtils.uidLocal2Server(one.getUid()));
                ju.put("RelationType", one.getRelationType());
                ju.put("DisplayName", one.getName());
                jsonArray.put(ju);
            }
        } catch (Exception ignore) {

        }
        return jsonArray;
    }

    /**
     * Like serverMember2Json but without RelationType; an exception likewise returns the entries
     * built so far.
     */
    public static JSONArray person2Json(List<Person> persons) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (Person one : persons) {
                JSONObject ju = new JSONObject();
                ju.put("UserUri", MtcExtUtils.uidLocal2Server(one.getUid()));
                ju.put("DisplayName", one.getDisplayName());
                jsonArray.put(ju);
            }
        } catch (Exception ignore) {

        }
        return jsonArray;
    }

    /**
     * Maps each local uid to its server uri; with no uids it returns an empty array.
     */
    public static JSONArray removeMembersJson(String... uids) {
        final JSONArray toRemove = new JSONArray();
        for (String uid : uids) {
            toRemove.put(MtcExtUtils.uidLocal2Server(uid));
        }
        return toRemove;
    }

    /**
     * Keeps whatever the stored tag already holds, such as a category, and overwrites only mute
     * and sticky.
     */
    public static String createGroupTag(ServerGroup group) {
        JSONObject object;
        try {
            // Any exception while parsing the stored tag, including a missing tag, starts from an
            // empty object.
            object = new JSONObject(group.getTag());
        } catch (Exception e) {
            object = new JSONObject();
        }
        // For example tag {"category":"family"} with mute 1 and sticky 0 becomes
        // {"category":"family","mute":1,"sticky":0}.
        try {
            object.put("mute", group.getMute());
            object.put("sticky", group.getSticky());
        } catch (JSONException ignore) {

        }
        return object.toString();
    }

    public static String createGroupInfo(ServerGroup group) {
        final JSONObject tmp = new JSONObject();
        try {
            // Push is off when mute is nonzero: mute 1 gives {"ImPush":"0"} and mute 0 gives
            // {"ImPush":"1"}.
            tmp.put("ImPush", group.getMute() != 0 ? "0" : "1");
        } catch (JSONException ignore) {

        }
        return tmp.toString();
    }
}
