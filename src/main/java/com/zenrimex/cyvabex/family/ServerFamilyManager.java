/*
 * Keeps a local Realm copy of the user's family groups and their members in step with the payment
 * server, and exposes each server operation as an RxJava Observable. Most request methods build a
 * JSON body, pass it through the connect transformer, call RxMtcPayment.Mtc_PaymentCommon with a
 * command name, and then hand the reply's "orgInfo" to singleTransformer. That transformer stores
 * the group through server2Local and emits its orgId. getRxRefresh instead reconciles the full
 * group list and deletes local rows the server no longer returns. Both write paths also update the
 * family due times and active flag held by JTProfileManager, which isVip checks against the server
 * timestamp.
 */
package com.zenrimex.cyvabex.family;

import android.content.Context;
import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerFamily;
import com.zenrimex.cyvabex.db.ServerPeople;
import com.zenrimex.cyvabex.events.PurchaseTracker;
import com.zenrimex.cyvabex.events.ServerTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.purchase.PurchaseInfo;
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxMtcPayment;
import com.zenrimex.cyvabex.rx.RxObservableTransformer;
import com.zenrimex.cyvabex.rx.RxParameter;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerFamilyManager {
    /**
     * Returns a live query over every stored family, so the results are usable only while the
     * caller's Realm stays open.
     */
    public static RealmResults<ServerFamily> getServerFamilyList(Realm realm) {
        return realm.where(ServerFamily.class).findAll();
    }

    // 更新家庭及成员列表。
    public static Observable<Boolean> getRxRefresh(Context context) {
        // Fetches every group the user belongs to and makes the local tables match the reply.
        // Emits TRUE once the reconciliation has run. A reply without "orgInfoList" gives an empty
        // string, which JSONArray rejects, so the stream ends with a JSONException.
        return RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgGetUserInfo", "{}")
                .zipWith(Observable.just(context), (object, o) -> new RxParameter<>(o, new JSONArray(object.optString("orgInfoList"))))
                .flatMap(parameter -> Observable.just(parameter).doOnNext(p -> {
                    // The Realm is closed by try-with-resources. A transaction is opened lazily,
                    // right before the first write, so a refresh that finds nothing changed
                    // commits nothing.
                    try (Realm realm = RealmHelper.getInstance()) {
                        // These stay null when the reply has no groups or no members. Null later
                        // selects every local row for deletion.
                        List<Integer> orgIds = null;
                        List<String> peopleIds = null;
                        // newFamilyDue follows the latest expiry across all groups, and
                        // newIsFamilyActive follows that same group. newMyFamilyDue stays -1
                        // unless the current user's member status is 1.
                        long newFamilyDue = 0;
                        long newMyFamilyDue = -1;
                        boolean newIsFamilyActive = false;
                        int myMemberStatus = 0;
                        for (int i = 0; i < p.getParamY().length(); i++) {
                            JSONObject aJSONObject = p.getParamY().getJSONObject(i);
                            ServerFamily newServerFamily = json2ServerFamily(aJSONObject);
                            if (orgIds == null) orgIds = Lists.newArrayList();
                            orgIds.add(newServerFamily.getOrgId());
                            List<ServerPeople> newServerPeoples = Lists.newArrayList();
                            JSONArray serverPeoplesArray = aJSONObject.optJSONArray("memberList");
                            // A group without "memberList" skips this loop and keeps no members.
                            for (int j = 0; serverPeoplesArray != null && j < serverPeoplesArray.length(); j++) {
                                ServerPeople newServerPeople = json2ServerPeople(serverPeoplesArray.getJSONObject(j));
                                newServerPeoples.add(newServerPeople);
                                if (peopleIds == null) peopleIds = Lists.newArrayList();
                                peopleIds.add(newServerPeople.getId());
                                // The current user is found by comparing each member uid with the
                                // profile's own uid. That member's status decides whether this
                                // group's expiry counts toward newMyFamilyDue.
                                if (TextUtils.equals(newServerPeople.getUid(), JTProfileManager.getInstance().getUeUid())) {
                                    myMemberStatus = newServerPeople.getMemberStatus();
                                }
                            }
                            // The comparison is strict, so when two groups share an expiry the
                            // first one sets the active flag. Example: groups expiring at 100
                            // (inactive) and 200 (active) give a due of 200 and active true.
                            if (newServerFamily.getExpireTime() > newFamilyDue) {
                                newIsFamilyActive = newServerFamily.isActive();
                                newFamilyDue = newServerFamily.getExpireTime();
                            }
                            // Keeps the larger of the running value and this group's expiry.
                            // Example: starting at -1, an expiry of 300 gives 300, and a later 250
                            // leaves it at 300.
                            if (myMemberStatus == 1) {
                                newMyFamilyDue = newServerFamily.getExpireTime() > newMyFamilyDue ? newServerFamily.getExpireTime() : newMyFamilyDue;
                            }
                            // An existing family is updated in place only when a compared field
                            // differs, so an unchanged group starts no write.
                            ServerFamily serverFamily = realm.where(ServerFamily.class).equalTo("orgId", newServerFamily.getOrgId()).findFirst();
                            if (serverFamily != null) {
                                final boolean dirty = !TextUtils.equals(newServerFamily.getOrgName(), serverFamily.getOrgName()) ||
                                        !TextUtils.equals(newServerFamily.getOrgClass(), serverFamily.getOrgClass()) ||
                                        newServerFamily.getMaxMemberNum() != serverFamily.getMaxMemberNum() ||
                                        newServerFamily.getExpireTime() != serverFamily.getExpireTime() ||
                                        newServerFamily.isActive() != serverFamily.isActive();
                                if (dirty) {
                                    // Every write site uses this guard, so each refresh opens at
                                    // most one transaction and commits it once at the end.
                                    if (!realm.isInTransaction()) realm.beginTransaction();
                                    serverFamily.setOrgName(newServerFamily.getOrgName());
                                    serverFamily.setOrgClass(newServerFamily.getOrgClass());
                                    serverFamily.setMaxMemberNum(newServerFamily.getMaxMemberNum());
                                    serverFamily.setExpireTime(newServerFamily.getExpireTime());
                                    serverFamily.setActive(newServerFamily.isActive());
                                }
                            } else {
                                // The managed copy returned here, not newServerFamily, must be the
                                // object linked from members.
                                if (!realm.isInTransaction()) realm.beginTransaction();
                                serverFamily = realm.copyToRealmOrUpdate(newServerFamily);
                            }
                            // Members are linked only after their family is managed, because
                            // setServerFamily needs the Realm-managed family object.
                            for (ServerPeople newServerPeople : newServerPeoples) {
                                ServerPeople serverPeople = realm.where(ServerPeople.class).equalTo("id", newServerPeople.getId()).findFirst();
                                if (serverPeople != null) {
                                    // A row whose friend or family link is null also counts as
                                    // dirty, so a refresh repairs missing links even when the
                                    // fields match.
                                    final boolean dirty = newServerPeople.getMemberStatus() != serverPeople.getMemberStatus() ||
                                            !TextUtils.equals(newServerPeople.getMemberName(), serverPeople.getMemberName()) ||
                                            newServerPeople.getJoinTime() != serverPeople.getJoinTime() ||
                                            (serverPeople.getServerFriend() == null || serverPeople.getServerFamily() == null);
                                    if (dirty) {
                                        if (!realm.isInTransaction()) realm.beginTransaction();
                                        serverPeople.setMemberStatus(newServerPeople.getMemberStatus());
                                        serverPeople.setMemberName(newServerPeople.getMemberName());
                                        serverPeople.setJoinTime(newServerPeople.getJoinTime());
                                        // Finds or creates the friend record from the member's uid
                                        // and name. Passing null as the first Person argument
                                        // builds the person from uid and name only.
                                        serverPeople.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, newServerPeople.getUid(), newServerPeople.getMemberName()), true));
                                        serverPeople.setServerFamily(serverFamily);
                                    }
                                } else {
                                    if (!realm.isInTransaction()) realm.beginTransaction();
                                    serverPeople = realm.copyToRealmOrUpdate(newServerPeople);
                                    // A new member row gets both links right after it is copied
                                    // in, within the same transaction.
                                    serverPeople.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, newServerPeople.getUid(), newServerPeople.getMemberName()), true));
                                    serverPeople.setServerFamily(serverFamily);
                                }
                            }
                        }
                        RealmResults<ServerPeople> peopleResults;
                        if (peopleIds != null) {
                            // Deletes local members whose id was not in the reply. When the reply
                            // had no members, every member row is removed.
                            peopleResults = realm.where(ServerPeople.class).not().in("id", peopleIds.toArray(new String[0])).findAll();
                        } else {
                            peopleResults = realm.where(ServerPeople.class).findAll();
                        }
                        if (peopleResults.size() > 0) {
                            if (!realm.isInTransaction()) realm.beginTransaction();
                            peopleResults.deleteAllFromRealm();
                        }
                        RealmResults<ServerFamily> familyResults;
                        if (orgIds != null) {
                            // Deletes local families the reply no longer lists, or all of them
                            // when it listed none.
                            familyResults = realm.where(ServerFamily.class).not().in("orgId", orgIds.toArray(new Integer[0])).findAll();
                        } else {
                            familyResults = realm.where(ServerFamily.class).findAll();
                        }
                        if (familyResults.size() > 0) {
                            if (!realm.isInTransaction()) realm.beginTransaction();
                            for (ServerFamily familyResult : familyResults) {
                                // Member lists are deleted while their family objects still exist,
                                // because after deleteAllFromRealm the families can no longer be
                                // read.
                                familyResult.getRealmServerPeopleList().deleteAllFromRealm();
                            }
                            familyResults.deleteAllFromRealm();
                        }
                        // One commit covers every write above. If nothing was written, no
                        // transaction is open and nothing is committed.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        // Profile values are written after the commit and only when they differ.
                        // Unlike server2Local, a refresh can lower the due time, for example when
                        // a group expires or is removed.
                        if (JTProfileManager.getInstance().getFamilyDue() != newFamilyDue) {
                            JTProfileManager.getInstance().setFamilyDue(newFamilyDue);
                        }
                        if (JTProfileManager.getInstance().getMyFamilyDue() != newMyFamilyDue) {
                            JTProfileManager.getInstance().setMyFamilyDue(newMyFamilyDue);
                        }
                        if (JTProfileManager.getInstance().isFamilyActive() != newIsFamilyActive) {
                            JTProfileManager.getInstance().setFamilyActive(newIsFamilyActive);
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .map(integerRxParameter -> Boolean.TRUE))
                .map(aBoolean -> Boolean.TRUE);
    }

    /**
     * Reports a store purchase to the server and emits the orgId that singleTransformer stores.
     * The body carries the platform, SKU, order id, purchase token, app package name and the
     * user's display name. retry(3) resubscribes only the server call, so there are at most four
     * attempts. The tracker events sit outside it, so each subscription logs one start and one
     * success or failure.
     */
    public static Observable<Integer> getRxPurchase(Context context, String to, String from, String trackEntry, PurchaseInfo purchaseInfo) {
        return Observable.zip(Observable.just(to), Observable.just(purchaseInfo),
                (s, purchaseInfo1) -> new JSONObject()
                        .put("platform", s)
                        .put("productId", purchaseInfo1.getSku())
                        .put("orderId", purchaseInfo1.getOrderId())
                        .put("token", purchaseInfo1.getPurchaseToken()))
                .zipWith(Observable.just(context), (jsonObject, context1) -> jsonObject.put("packageName", context1.getPackageName()))
                .zipWith(Observable.just(context), (jsonObject, context1) -> jsonObject.put("memberName", JTProfileManager.getInstance().getDisplayName()).toString())
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(inputStr -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgPurchase", inputStr).retry(3))
                .compose(singleTransformer(context))
                .doOnSubscribe(disposable -> ServerTracker.payServer("family", from, trackEntry, purchaseInfo.getSku()))
                .doOnNext(integer -> ServerTracker.payServerSuccess("family", from, trackEntry, purchaseInfo.getSku()))
                .doOnError(throwable -> ServerTracker.payServerFail("family", from, trackEntry, purchaseInfo.getSku(), MtcException.getErrorMsg(throwable)));
    }

    // 发现purchase，触发恢复购买。
    public static Observable<Boolean> restorePurchase(Context context, PurchaseManagerExecutor purchaseManagerExecutor, String to) {
        // Looks for store subscriptions that belong to the family plan and sends any
        // unacknowledged ones to the server. The first step waits for isSupport to emit before
        // querying purchases. queryPurchasedSubscription yields a map from SKU to PurchaseInfo.
        return Observable.just(new RxParameter<>(context, purchaseManagerExecutor))
                .flatMap(parameter -> parameter.getParamY().isSupport(parameter.getParamX(), to)
                        .zipWith(Observable.just(parameter), (aBoolean, o) -> o))
                .flatMap(parameter -> parameter.getParamY().queryPurchasedSubscription(parameter.getParamX(), to))
                .flatMap(map -> {
                    List<PurchaseInfo> validatePurchases = Lists.newArrayList();
                    // Only SKUs listed by getSubsProductIdsForVerify for "family" on this platform
                    // count. A null list keeps nothing and leads to the error below.
                    String[] selfProductIds = purchaseManagerExecutor.getSubsProductIdsForVerify("family", to);
                    if (null != selfProductIds) {
                        for (String sku : map.keySet()) {
                            PurchaseInfo purchaseInfo = map.get(sku);
                            if (null == purchaseInfo) continue;
                            for (String selfProductId : selfProductIds) {
                                if (selfProductId.equals(sku)) {
                                    validatePurchases.add(purchaseInfo);
                                    break;
                                }
                            }
                        }
                    }
                    // With no matching purchase the stream fails with MtcException(-129). The
                    // trailing onErrorReturnItem turns that failure, and any other error, into
                    // FALSE.
                    if (validatePurchases.isEmpty()) {
                        throw Exceptions.propagate(new MtcException(-129));
                    }
                    return Observable.fromArray(validatePurchases.toArray(new PurchaseInfo[0]));
                })
                .flatMap(purchaseInfo -> {
                    // Acknowledged purchases are already handled, so they give FALSE without a
                    // server call. Each unacknowledged one goes through getRxPurchase with
                    // "restore" as its source and maps to TRUE. takeLast(1) keeps only the final
                    // emission, so with several purchases the result comes from whichever finished
                    // last.
                    if (purchaseInfo.isAcknowledged()) {
                        return Observable.just(Boolean.FALSE);
                    } else {
                        return ServerFamilyManager.getRxPurchase(context, to, "restore", PurchaseTracker.formatFrom("restore", "launch"), purchaseInfo)
                                .map(integer -> Boolean.TRUE)
                                .doOnSubscribe(disposable -> LogUtils.d("JusVip.Family", "restore subs:" + purchaseInfo.getSku()));
                    }
                }).takeLast(1).onErrorReturnItem(Boolean.FALSE);
    }

    // 服务器创建账号并加入家人组。
    public static Observable<Integer> getRxAccountNewAndAdd(Context context, int orgId, String newName, String newPwd) {
        // Asks the server to create an account with the given name and password and add it to the
        // group. Emits the stored orgId. orgId is sent as a string.
        return Observable.just(new RxParameter<>(newName, newPwd))
                .map(parameter -> {
                    JSONObject object = new JSONObject();
                    object.put("memberName", parameter.getParamX());
                    object.put("password", parameter.getParamY());
                    return object;
                })
                .zipWith(Observable.just(orgId), (jsonObject, integer) -> jsonObject.put("orgId", String.valueOf(integer)).toString())
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(inputStr -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgCreateAddUser", inputStr))
                .compose(singleTransformer(context));
    }

    // 修改家庭名称。
    public static Observable<Integer> getRxEditName(Context context, int orgId, String newName) {
        // Renames a group on the server, then stores the returned group and emits its orgId. orgId
        // is sent as a string.
        return Observable.just(new RxParameter<>(orgId, newName))
                .map(parameter -> {
                    JSONObject object = new JSONObject();
                    object.put("orgId", String.valueOf(parameter.getParamX()));
                    object.put("orgName", parameter.getParamY());
                    return object.toString();
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(inputStr -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgSetName", inputStr))
                .compose(singleTransformer(context));
    }

    // 发送邀请，生成邀请链接。
    public static Observable<String> getRxInvitation(Context context, int orgId, Person person) {
        // Asks the server to invite the person into the group and emits the invite URL. The
        // returned "orgInfo" is written locally before the URL is emitted. A missing "orgInfo"
        // fails the stream. A missing "inviteUrl" emits an empty string.
        return Observable.just(person)
                .map(person1 -> {
                    JSONObject object = new JSONObject();
                    object.put("memberUid", person1.getUid());
                    object.put("memberName", person1.getDisplayName());
                    return object;
                })
                .zipWith(Observable.just(orgId), (jsonObject, integer) -> jsonObject.put("orgId", String.valueOf(integer)).toString())
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(inputStr -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgInviteUser", inputStr))
                .zipWith(Observable.just(context), (jsonObject, o) -> new RxParameter<>(o, jsonObject))
                .flatMap(parameter -> Observable.just(parameter)
                        .doOnNext(p -> server2Local(new JSONObject(p.getParamY().getString("orgInfo"))))
                        .compose(RxUtilsKt.realmTransformer())
                        .map(p -> p.getParamY().optString("inviteUrl")));
    }

    // 使用邀请码加入家庭。
    public static Observable<Integer> getRxAcceptInvitation(Context context, String code) {
        // Joins a group by invite code. After the reply is stored, it sends the group's creator a
        // localized text message and emits the joined orgId.
        return Observable.just(code)
                .map(inviteCode -> {
                    JSONObject object = new JSONObject();
                    object.put("inviteCode", inviteCode);
                    return object.toString();
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(inputStr -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgConfirmInvite", inputStr))
                .compose(singleTransformer(context))
                .zipWith(Observable.just(context), (integer, o) -> new RxParameter<>(o, integer))
                .doOnNext(integerRxParameter -> {
                    Person person = null;
                    try (Realm realm = RealmHelper.getInstance()) {
                        // The lookup runs after singleTransformer has stored the reply, so the
                        // joined group is normally already present. If it is not, no message is
                        // sent.
                        ServerFamily serverFamily = realm.where(ServerFamily.class).equalTo("orgId", integerRxParameter.getParamY()).findFirst();
                        if (serverFamily != null) {
                            // The Person is built inside the try block because the creator's
                            // friend record is a managed object. It cannot be read once the Realm
                            // closes.
                            person = Person.create(serverFamily.getCreator().getServerFriend());
                        }
                    }
                    if (person != null) {
                        MtcUserManager.sendText(CallLog.newOutCallLog(person,
                                "Text", integerRxParameter.getParamX().getString(R.string.CyvaBex_Premium_Family_join_im_text)));
                    }
                })
                .map(RxParameter::getParamY);
    }

    // 退出家庭。
    public static Observable<Integer> getRxQuit(Context context, int orgId, String orgMemberUid) {
        // Sends the group id and the uid to remove from it, then stores the updated group returned
        // by the server.
        return Observable.just(new RxParameter<>(orgId, orgMemberUid))
                .map(parameter -> {
                    JSONObject object = new JSONObject();
                    object.put("orgId", String.valueOf(parameter.getParamX()));
                    object.put("quitUid", parameter.getParamY());
                    return object.toString();
                })
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(s -> RxMtcPayment.Mtc_PaymentCommon("cyvabexOrgQuitOrg", s))
                .compose(singleTransformer(context));
    }

    // 发送邀请链接。
    public static void sendInvitationRequest(Context context, Person person, String inviteLink) {
        // Sends the person a link card carrying the invite link. Its summary is formatted with the
        // current user's display name.
        MtcUserManager.sendLink(person, new ImSystemInfo.MtcImParametersKeyBean()
                .setCover("https://h5.app.example/appStatic/images/banner_family_invitation.png").setLink(inviteLink)
                .setTitle(context.getString(R.string.CyvaBex_Premium_Family_join_title))
                .setSummary(context.getString(R.string.CyvaBex_Premium_Family_join_summary,
                        JTProfileManager.getInstance().getDisplayName())));
    }

    // 发送提醒续费链接。
    public static void sendRemindRequest(Context context, Person person) {
        // Sends the person a link card with a fixed renewal link and localized title and summary.
        MtcUserManager.sendLink(person, new ImSystemInfo.MtcImParametersKeyBean()
                .setCover("https://h5.app.example/appStatic/images/banner_family_invitation.png").setLink("https://app.example/family")
                .setTitle(context.getString(R.string.CyvaBex_Premium_Family_renew_title))
                .setSummary(context.getString(R.string.CyvaBex_Premium_Family_renew_summary)));
    }

    // 结果写入本地。
    // 返回 orgId。
    public static int server2Local(JSONObject object) {
        // Stores one group from a server reply, unlike getRxRefresh, which reconciles the whole
        // list. A single transaction upserts the group and its members and removes members missing
        // from the reply. If parsing or a write throws, the transaction is rolled back, the error
        // is swallowed, and the method still returns orgId.
        try (Realm realm = RealmHelper.getInstance()) {
            // These start at the same defaults as in getRxRefresh. The finally block reads them
            // whether or not the write succeeded.
            long newFamilyDue = 0;
            long newMyFamilyDue = -1;
            boolean newIsFamilyActive = false;
            // Stays 0 when json2ServerFamily throws, for example on a reply without "orgId", and 0
            // is then returned.
            int orgId = 0;
            realm.beginTransaction();
            try {
                ServerFamily newServerFamily = json2ServerFamily(object);
                orgId = newServerFamily.getOrgId();
                final List<String> peopleIds = Lists.newArrayList();
                final List<ServerPeople> newServerPeoples = Lists.newArrayList();
                JSONArray serverPeoplesArray = object.optJSONArray("memberList");
                int myMemberStatus = 0;
                for (int j = 0; serverPeoplesArray != null && j < serverPeoplesArray.length(); j++) {
                    ServerPeople newServerPeople = json2ServerPeople(serverPeoplesArray.getJSONObject(j));
                    newServerPeoples.add(newServerPeople);
                    peopleIds.add(newServerPeople.getId());
                    if (TextUtils.equals(newServerPeople.getUid(), JTProfileManager.getInstance().getUeUid())) {
                        myMemberStatus = newServerPeople.getMemberStatus();
                    }
                }
                // An expiry of 0 or less leaves due at 0 and active false. The false flag is still
                // written to the profile below.
                if (newServerFamily.getExpireTime() > 0) {
                    newIsFamilyActive = newServerFamily.isActive();
                    newFamilyDue = newServerFamily.getExpireTime();
                }
                if (myMemberStatus == 1) {
                    newMyFamilyDue = newServerFamily.getExpireTime() > newMyFamilyDue ? newServerFamily.getExpireTime() : newMyFamilyDue;
                }
                // copyToRealmOrUpdate overwrites every stored field of an existing family. No
                // field comparison is done here.
                final ServerFamily serverFamily = realm.copyToRealmOrUpdate(newServerFamily);
                // Only this group's own member list is filtered, so members of other groups are
                // left alone. An empty reply list clears the group's members.
                serverFamily.getRealmServerPeopleList().where().not().in("id", peopleIds.toArray(new String[0])).findAll().deleteAllFromRealm();
                for (ServerPeople newServerPeople : newServerPeoples) {
                    // Each member is upserted by its id and then relinked to its friend and to the
                    // managed family.
                    final ServerPeople serverPeople = realm.copyToRealmOrUpdate(newServerPeople);
                    serverPeople.setServerFriend(ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, serverPeople.getUid(), serverPeople.getMemberName()), true));
                    serverPeople.setServerFamily(serverFamily);
                }
                realm.commitTransaction();
            } catch (Throwable e) {
                // 失败时回滚，仍按已解析的值更新本地状态。
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            } finally {
                // Due times only move forward here. Example: a stored due of 500 and a reply of
                // 300 leave 500, while a reply of 700 sets 700.
                if (newFamilyDue > JTProfileManager.getInstance().getFamilyDue()) {
                    JTProfileManager.getInstance().setFamilyDue(newFamilyDue);
                }
                if (newMyFamilyDue > JTProfileManager.getInstance().getMyFamilyDue()) {
                    JTProfileManager.getInstance().setMyFamilyDue(newMyFamilyDue);
                }
                // The active flag is copied as-is, so a reply for an inactive or unexpiring group
                // can clear a flag set by another group.
                if (JTProfileManager.getInstance().isFamilyActive() != newIsFamilyActive) {
                    JTProfileManager.getInstance().setFamilyActive(newIsFamilyActive);
                }
            }
            // The Realm closes after this return, through try-with-resources.
            return orgId;
        }
    }

    /**
     * True only when the profile marks the family active and its due time is later than the
     * server-adjusted timestamp. A due of 0 is therefore never VIP.
     */
    public static boolean isVip() {
        return JTProfileManager.getInstance().isFamilyActive()
                && JTProfileManager.getInstance().getFamilyDue() > ApiTimestamp.INSTANCE.getTimestamp();
    }

    /**
     * Turns a server reply into the stored group's orgId. The reply must carry "orgInfo" as a JSON
     * string. Parsing it, or a missing key, fails the stream with a JSONException. The constructor
     * keeps the context as getParamX, which is paired with each reply. server2Local then runs
     * under realmTransformer.
     */
    public static ObservableTransformer<JSONObject, Integer> singleTransformer(Context context) {
        return new RxObservableTransformer<Context, Void, JSONObject, Integer>(context) {
            @Override
            public ObservableSource<Integer> apply(Observable<JSONObject> upstream) {
                return upstream
                        .map(jsonObject -> new JSONObject(jsonObject.getString("orgInfo")))
                        .zipWith(Observable.just(getParamX()), (jsonObject, o) -> new RxParameter<>(o, jsonObject))
                        .flatMap(parameter -> Observable.just(parameter)
                                .map(p -> server2Local(p.getParamY()))
                                .compose(RxUtilsKt.realmTransformer()));
            }
        };
    }

    /**
     * Only "orgId" is required, and getInt throws when it is absent. Missing optional fields
     * default to an empty string, 0, or false.
     */
    public static ServerFamily json2ServerFamily(JSONObject aJSONObject) throws JSONException {
        ServerFamily newServerFamily = new ServerFamily();
        newServerFamily.setOrgId(aJSONObject.getInt("orgId"));
        newServerFamily.setOrgName(aJSONObject.optString("orgName"));
        newServerFamily.setOrgClass(aJSONObject.optString("orgClass"));
        newServerFamily.setMaxMemberNum(aJSONObject.optInt("maxMemberNum"));
        newServerFamily.setExpireTime(aJSONObject.optLong("expireTime"));
        newServerFamily.setActive(aJSONObject.optBoolean("isActive"));
        return newServerFamily;
    }

    /**
     * "uid", "orgId" and "memberStatus" are required and throw when absent. The row id is derived
     * from orgId and uid by ServerPeople.generateId, and getRxRefresh and server2Local use that id
     * to find and keep rows.
     */
    public static ServerPeople json2ServerPeople(JSONObject aJSONObject) throws JSONException {
        ServerPeople newServerPeople = new ServerPeople();
        newServerPeople.setUid(aJSONObject.getString("uid"));
        newServerPeople.setId(ServerPeople.generateId(aJSONObject.getInt("orgId"), newServerPeople.getUid()));
        newServerPeople.setMemberStatus(aJSONObject.getInt("memberStatus"));
        newServerPeople.setMemberName(aJSONObject.optString("memberName"));
        newServerPeople.setJoinTime(aJSONObject.optLong("joinTime"));
        return newServerPeople;
    }

    /**
     * The throwable must be an MtcException, because the cast has no check. For reason -126, the
     * nested "MtcPaymentInformationKey.reason" picks the message. If any part of that lookup
     * fails, reason stays -1 and the generic network message is shown.
     */
    public static void toastError(Context context, Throwable throwable) {
        MtcException e = (MtcException) throwable;
        if (e.getReason() == -126) {
            int reason = -1;
            try {
                JSONObject object = new JSONObject(e.getJson());
                JSONObject jsonObject = Objects.requireNonNull(object.optJSONObject("MtcPaymentInformationKey"));
                reason = jsonObject.getInt("reason");
            } catch (Exception ignored) {
            }
            ToastUtils.fail(context, getErrorResId(reason));
        } else {
            ToastUtils.fail(context, R.string.Network_failed_try_again_later);
        }
    }

    /**
     * Maps a server reason code to a message resource. 4008 reuses the 4005 message and 4011
     * reuses the 4002 message. Any unlisted code, including -1, falls back to the network-failure
     * message.
     */
    public static int getErrorResId(int reason) {
        switch (reason) {
            case 4005:
                return R.string.family_error_4005;
            case 4007:
                return R.string.family_error_4007;
            case 4008:
                return R.string.family_error_4005;
            case 4009:
                return R.string.family_error_4009;
            case 4010:
                return R.string.family_error_4010;
            case 4000:
                return R.string.family_error_4000;
            case 4001:
                return R.string.family_error_4001;
            case 4003:
                return R.string.family_error_4003;
            case 4004:
                return R.string.family_error_4004;
            case 4011:
            case 4002:
                return R.string.family_error_4002;
            case 2043:
                return R.string.family_error_2043;
            default:
                return R.string.Network_failed_try_again_later;
        }
    }
}
