/*
 * Runs one of many single-argument steps inside reactive chains, choosing it by the integer given
 * at construction. The steps cover conference checks and calls (0, 2–5), call-log and account-id
 * sync (6–12), small value conversions (13–16, 26, 27), server-group update and sync (17–25 and
 * the default) and group creation (28). Several branches build chains from new GroupStep instances
 * of other kinds: 2 uses 3 and 4, 10 uses 12, and the default runs 17 and then 18. Because of
 * this, the kind numbers are wired to each other and to the input types their callers pass. The
 * branches read the signed-in user through Profile.get(), and whatever a branch throws leaves
 * apply through sneakyThrow.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.JTServerGroupProperties;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.Profile;
import com.zenrimex.cyvabex.realm.RealmProvider;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.cyvabex.inapppurchase.IAPManager;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

/**
 * Holds no state besides kind, so one instance can be reused across any number of subscriptions.
 */
public final class GroupStep implements StepFunction {

    /**
     * Fixed at construction; apply switches on it, and any value without its own case, including
     * negatives and anything above 28, falls to the default group-update chain.
     */
    public final int kind;

    public GroupStep(int kind) {
        this.kind = kind;
    }

    /**
     * Casts obj to whatever the chosen branch expects, so a caller must pair each kind with the
     * matching input type; a mismatch surfaces as a ClassCastException, rethrown like any other
     * failure.
     */
    @Override
    public final Object apply(Object obj) {
        try {
            // Shared by case 2 and case 11 as the no-op action argument of their stream wrappers.
            RxAction emptyAction = Functions.EMPTY_ACTION;
            switch (this.kind) {
                case 0: {
                    Triple triple = (Triple) obj;
                    // A query with no participants fails the step with a wrapped ApiException
                    // before any message is picked or the context is read.
                    if (((ConfQuery) triple.getSecond()).participants.isEmpty()) {
                        throw ExceptionWrapper.wrap(new ApiException());
                    }
                    Context context = (Context) triple.getFirst();
                    String message;
                    // Immediate conferences pick between two strings depending on whether the
                    // current user is among the participants; non-immediate ones get a third
                    // string regardless of participants.
                    if (((ConfScheduledLog) triple.getThird()).isImmediate()) {
                        ArrayList participants = ((ConfQuery) triple.getSecond()).participants;
                        int size = participants.size();
                        boolean joined = false;
                        // Linear scan comparing each participant's uid with the signed-in uid; it
                        // stops at the first match, so duplicate entries change nothing.
                        for (int i = 0; i < size; i++) {
                            if (TextUtils.equals(((ConfParticipant) participants.get(i)).user.uid,
                                    Profile.get().uid)) {
                                joined = true;
                                break;
                            }
                        }
                        message = joined ? context.getString(2132018930) : context.getString(2132018922);
                    } else {
                        message = context.getString(2132018927);
                    }
                    // The context is passed on so the next step can still use it; the third slot
                    // is null here.
                    return new Triple(context, message, null);
                }
                case 1:
                    return Boolean.FALSE;
                case 2: {
                    Triple triple = (Triple) obj;
                    // Case 3 runs first on the registry's schedulers and its result goes through
                    // FlatMapStream with MergeStep 6; that outcome is zipped with the original
                    // triple and handed to case 4, and the result is then zipped again for
                    // ResultSteps 24 and 25.
                    RxStream ownerCheck = RxStream.just(triple).compose(DisposableRegistry.applySchedulers())
                            .flatMap(new GroupStep(3));
                    MergeStep filter = new MergeStep(6);
                    // The same triple is zipped back in at each stage, so the combiner at every
                    // stage sees the original input alongside the previous result.
                    RxStream stopped = RxStream.zip(new FlatMapStream(ownerCheck, filter, 3), RxStream.just(triple),
                            new MergeStep(5)).flatMap(new GroupStep(4));
                    ResultStep resultStep = new ResultStep(24);
                    RxStream updated = RxStream.zip(new TransformStream(stopped, resultStep, 2), RxStream.just(triple),
                            new MergeStep(5)).flatMap(new ResultStep(25));
                    ConfStep confStep = new ConfStep(triple, 7);
                    // ConfStep 7 runs as a side effect on the updated stream, and ConfCallback 1
                    // receives the final outcome; both are built around the same triple.
                    SideEffectStream withSideEffect = new SideEffectStream(updated, confStep, emptyAction, 2);
                    ConfCallback callback = new ConfCallback(triple, 1);
                    return new FlatMapStream(withSideEffect, callback, 2);
                }
                case 3: {
                    Triple triple = (Triple) obj;
                    // A deleted log short-circuits to TRUE. Otherwise the chairman check for the
                    // current user is zipped with the triple and then with its third element,
                    // through ResultSteps 28 and 29. Errors inside that chain also become TRUE.
                    return !((ConfScheduledLog) triple.getSecond()).isDeleted()
                            ? RxStream.zip(RxStream.zip(RxStream.just(Boolean.valueOf(TextUtils.equals(
                                    ((ConfScheduledLog) triple.getSecond()).getChairmanUid(), Profile.get().uid))),
                                    RxStream.just(triple), new MergeStep(1)).flatMap(new ResultStep(28)),
                                    RxStream.just(triple.getThird()), new MergeStep(2)).flatMap(new ResultStep(29))
                                    .onErrorReturnItem(Boolean.TRUE)
                            : RxStream.just(Boolean.TRUE);
                }
                case 4: {
                    Triple triple = (Triple) obj;
                    // Logs of type 1 are rejected with a wrapped ApiException, so only other types
                    // reach the call below.
                    if (((ConfScheduledLog) triple.getSecond()).getType() == 1) {
                        throw ExceptionWrapper.wrap(new ApiException());
                    }
                    boolean isChairman = TextUtils.equals(((ConfScheduledLog) triple.getSecond()).getChairmanUid(),
                            Profile.get().uid);
                    ConfScheduledLog log = (ConfScheduledLog) triple.getSecond();
                    RxStream result;
                    // The chairman path wraps the conference number in a one-element list for task
                    // 25 and then zips the number back in twice for ResultSteps 26 and 27; any
                    // other user only runs task 27 on the single number.
                    if (isChairman) {
                        ArrayList confNumbers = CollectionHelper.newArrayList(new String[]{log.getConfNumber()});
                        SparseArray pendingResults = ConfCallApi.pendingResults;
                        ConfCallTask task = new ConfCallTask(confNumbers, 25);
                        result = RxStream.zip(RxStream.zip(new CallableStream(task, 6),
                                RxStream.just(((ConfScheduledLog) triple.getSecond()).getConfNumber()), new ZipCombiner(19))
                                .flatMap(new ResultStep(26)),
                                RxStream.just(((ConfScheduledLog) triple.getSecond()).getConfNumber()), new ZipCombiner(19))
                                .flatMap(new ResultStep(27));
                    } else {
                        String confNumber = log.getConfNumber();
                        SparseArray pendingResults = ConfCallApi.pendingResults;
                        ConfCallTask task = new ConfCallTask(confNumber, 27);
                        result = new CallableStream(task, 6);
                    }
                    return result;
                }
                case 5:
                    // Positive counts give true; zero and negative counts give false.
                    return ((Integer) obj).intValue() > 0;
                case 6: {
                    ValuePair pair = (ValuePair) obj;
                    // Builds a call log for the invited member, attaching the group serialized as
                    // invite info, and sets its state to 104 before returning it.
                    CallLog createFromPerson = CallLog.createFromPerson(Person.fromServerMember((ServerMember) pair.second),
                            "OrgInvite", JsonHelper.toJson(new ServerGroupInviteInfo((ServerGroup) pair.first)));
                    createFromPerson.state = 104;
                    return createFromPerson;
                }
                case 7:
                    return CallLogSyncHelper.getCallLogAsync((CallLog) obj);
                case 8: {
                    String json = (String) obj;
                    // A JSON array with no entries is treated as a failure; malformed JSON throws
                    // JSONException, which passes through sneakyThrow unchanged.
                    JSONArray jsonArray = new JSONArray(json);
                    if (jsonArray.length() <= 0) {
                        throw ErrorFactory.newException("notify error");
                    }
                    return jsonArray;
                }
                case 9: {
                    JSONArray jsonArray = (JSONArray) obj;
                    // Every id starts as an empty string, so an account type missing from the
                    // array later clears the matching stored value; only one key accumulates into
                    // a list.
                    ArrayList amazonUserIds = new ArrayList<>();
                    String email = "";
                    String familyId = "";
                    String username = "";
                    String phone = "";
                    String huawei = "";
                    String countryCode = "";
                    String facebook = "";
                    String google = "";
                    String uuid = "";
                    String parentPhone = "";
                    // Each entry carries a type key and an id; unknown types are ignored, and a
                    // repeated type overwrites the earlier id, except for the list-collected key.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject account = jsonArray.getJSONObject(i);
                        String idType = account.optString("MtcUeIdTypeKey");
                        String id = account.optString("MtcUeIdKey");
                        switch (idType) {
                            case "google":
                                google = id;
                                break;
                            case "huawei":
                                huawei = id;
                                break;
                            case "amazonUserId":
                                amazonUserIds.add(id);
                                break;
                            case "username":
                                username = id;
                                break;
                            case "uuid":
                                uuid = id;
                                break;
                            case "email":
                                email = id;
                                break;
                            case "phone":
                                // The country code is derived from the phone id itself, so both
                                // values come from the same entry.
                                countryCode = PhoneNumberHelper.getCountryCode(id);
                                phone = id;
                                break;
                            case "facebook":
                                facebook = id;
                                break;
                            case "familyId":
                                familyId = id;
                                break;
                            case "parentPhone": {
                                AtomicBoolean parsing = ParentPhoneParser.parsing;
                                // the parent phone is stored as "<phone>#<suffix>"
                                parentPhone = "";
                                // For example an id of 5551234#a yields 5551234, while an id
                                // without the separator leaves the value empty.
                                if (!TextUtils.isEmpty(id)) {
                                    int separator = id.indexOf("#");
                                    if (separator != -1) {
                                        parentPhone = id.substring(0, separator);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Records whether any value in the local store changed, so provisioning is
                    // saved at most once after all updates.
                    boolean changed = false;
                    // The id type the user logged in with is never overwritten from this list,
                    // while its profile property below is still written.
                    String loginIdType = MtcUeDb.Mtc_UeDbGetIdTypeX();
                    // Each store write is skipped when the stored value already equals the new
                    // one, so changed is set only by real differences.
                    if (!"username".equals(loginIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetUserName(), username)) {
                        MtcUeDb.Mtc_UeDbSetUserName(username);
                        changed = true;
                    }
                    Profile.get().setProperty(username, "cyvabexId");
                    if (!"phone".equals(loginIdType)) {
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetPhone(), phone)) {
                            MtcUeDb.Mtc_UeDbSetPhone(phone);
                            changed = true;
                        }
                        // The country code goes to both stores together, and only when the phone
                        // is not the login type.
                        if (!TextUtils.equals(MtcUeDb.Mtc_UeDbGetAuthCountryCode(), countryCode)) {
                            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
                            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
                            changed = true;
                        }
                    }
                    Profile.get().setProperty(phone, "phone");
                    Profile.get().setProperty(countryCode, "Ue.CountryCode");
                    Profile.get().setProperty(parentPhone, "parentPhone");
                    if (!"facebook".equals(loginIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetFacebook(), facebook)) {
                        MtcUeDb.Mtc_UeDbSetFacebook(facebook);
                        changed = true;
                    }
                    Profile.get().setProperty(facebook, "Ue.Facebook");
                    if (!"google".equals(loginIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetGoogle(), google)) {
                        MtcUeDb.Mtc_UeDbSetGoogle(google);
                        changed = true;
                    }
                    Profile.get().setProperty(google, "Ue.Google");
                    if (!"email".equals(loginIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetEmail(), email)) {
                        MtcUeDb.Mtc_UeDbSetEmail(email);
                        changed = true;
                    }
                    Profile.get().setProperty(email, "Ue.Email");
                    if (!"huawei".equals(loginIdType) && !TextUtils.equals(MtcUeDb.Mtc_UeDbGetHuawei(), huawei)) {
                        MtcUeDb.Mtc_UeDbSetHuawei(huawei);
                        changed = true;
                    }
                    Profile.get().setProperty(huawei, "Ue.Huawei");
                    Profile.get().setProperty(uuid, "uuid");
                    Profile.get().setProperty(familyId, "familyId");
                    // Saving happens once and only on a change, while the profile properties above
                    // are written on every run.
                    if (changed) {
                        MtcProf.Mtc_ProfSaveProvision();
                    }
                    // The collected ids are this step's output; the list is empty when the array
                    // held none of that type.
                    return amazonUserIds;
                }
                case 10: {
                    List list = (List) obj;
                    RxStream result;
                    // Without in-app purchases the step reports TRUE. With both the feature and a
                    // manager present, the handler runs with the manager and the list, its result
                    // goes through case 12, and any error becomes FALSE. An absent manager also
                    // gives TRUE.
                    if (!FeatureFlags.isIapEnabled()) {
                        result = RxStream.just(Boolean.TRUE);
                    } else {
                        IAPManager iAPManager = ProductCatalogHolder.getManager();
                        if (FeatureFlags.isIapEnabled() && iAPManager != null) {
                            MultiTaskHandler handler = new MultiTaskHandler(28, iAPManager, list);
                            result = new CallableStream(handler, 6).flatMap(new GroupStep(12))
                                    .onErrorReturnItem(Boolean.FALSE);
                        } else {
                            result = RxStream.just(Boolean.TRUE);
                        }
                    }
                    return result;
                }
                case 11: {
                    RxStream result;
                    // A uuid is created only when the profile has none. A random one is stored as
                    // an account property and zipped with itself for AccountStep 28 and
                    // ServerGroupFunction 18, with errors mapping to FALSE. An existing uuid
                    // yields TRUE at once.
                    if (TextUtils.isEmpty(Profile.get().getUuid())) {
                        String uuid = UUID.randomUUID().toString();
                        ZipStream zipped = RxStream.zip(AccountPropertyApi.setProperty("uuid", uuid),
                                RxStream.just(uuid), new ZipCombiner(19));
                        AccountStep accountStep = new AccountStep(28);
                        result = new LifecycleStream(zipped, accountStep, Functions.emptyConsumer(), emptyAction)
                                .map(new ServerGroupFunction(18)).onErrorReturnItem(Boolean.FALSE);
                    } else {
                        result = RxStream.just(Boolean.TRUE);
                    }
                    return result;
                }
                case 12: {
                    // Stores one collected id as an account property, zipping the value back in so
                    // ServerGroupFunction 18 receives it along with the request result.
                    String amazonUserId = (String) obj;
                    return RxStream.zip(AccountPropertyApi.setProperty("amazonUserId", amazonUserId),
                            RxStream.just(amazonUserId), new ZipCombiner(19)).map(new ServerGroupFunction(18));
                }
                case 13: {
                    String uri = ((OssResponse) obj).uri;
                    HashMap cache = EncryptedFiles.cache;
                    return "encrypted://".concat(uri);
                }
                case 14: {
                    String uid = (String) obj;
                    // Only the uid is set; every other field keeps the ServerFriend defaults.
                    ServerFriend serverFriend = new ServerFriend();
                    serverFriend.setUid(uid);
                    return serverFriend;
                }
                case 15: {
                    String id = (String) obj;
                    LinkedList pendingRequests = ScheduleApi.pendingRequests;
                    // Returns a CallableStream over a ScheduleTask of kind 17 built from the id.
                    ScheduleTask task = new ScheduleTask(id, 17);
                    return new CallableStream(task, 6);
                }
                case 16:
                    // Passes on the invite info held in the third slot of the incoming triple.
                    return (ServerGroupInviteInfo) ((Triple) obj).getThird();
                case 17: {
                    Triple triple = (Triple) obj;
                    // The second element holds the group's properties JSON, and a null parse
                    // result ends the step through requireNonNull.
                    JTServerGroupProperties properties = (JTServerGroupProperties) JsonHelper.fromJson(
                            (String) triple.getSecond(), JTServerGroupProperties.class);
                    Objects.requireNonNull(properties);
                    String name = properties.getProperties().getName();
                    int permission = properties.getProperties().getPermission();
                    String category = null;
                    long vipDue = 0L;
                    long familyDue = 0L;
                    long platinumFamilyDue = 0L;
                    // Category and the three due times come from a JSON tag nested inside the
                    // properties; with an empty tag they stay null and 0.
                    if (!TextUtils.isEmpty(properties.getProperties().getTag())) {
                        try {
                            JSONObject tag = new JSONObject(properties.getProperties().getTag());
                            category = tag.optString("category");
                            vipDue = tag.optLong("vipDue");
                            familyDue = tag.optLong("familyDue");
                            platinumFamilyDue = tag.optLong("platinumFamilyDue");
                        } catch (Throwable e) {
                            // a malformed tag keeps the values read so far
                        }
                    }
                    // The realm is closed when this block ends, which is why every group returned
                    // from inside it is a copy.
                    try (Realm realm = RealmProvider.open()) {
                        // Dues are applied to the profile only for family groups owned by someone
                        // else, and a family group missing locally ends the step with FALSE.
                        if ("family".equals(category)) {
                            String groupId = (String) triple.getFirst();
                            RealmQuery query = realm.where(ServerGroup.class);
                            query.l("id", groupId, QueryCase.SENSITIVE);
                            ServerGroup group = (ServerGroup) RealmHelper.firstOrNull(query.m());
                            if (group == null) {
                                return new Triple(Boolean.FALSE, null, null);
                            }
                            ServerMember owner = GroupUtils.getOwner(group);
                            if (owner != null && !owner.getUid().equals(Profile.get().uid)) {
                                // The vip due is read before and after tracking, so the account is
                                // refreshed and listeners are notified only when it rose during
                                // these steps and still lies after the server's current time.
                                long oldVipDue = Profile.get().getVipDue();
                                DueTracker.track(platinumFamilyDue);
                                long due;
                                // For example familyDue 100 and vipDue 200 give 200 when
                                // platinumFamilyDue is 0, but 100 when it is positive; the
                                // profile's family due is then raised only if this is later than
                                // the stored one, never lowered.
                                if (platinumFamilyDue > 0L) {
                                    due = familyDue;
                                } else {
                                    due = Math.max(familyDue, vipDue);
                                }
                                if (due > Profile.get().getFamilyDue()) {
                                    Profile.get().setFamilyDue(due);
                                }
                                long newVipDue = Profile.get().getVipDue();
                                if (newVipDue > oldVipDue && newVipDue > ServerTimeSync.getServerTimeMillis()) {
                                    GsonProvider.refreshAccount();
                                    GsonProvider.notifyAccountChanged();
                                }
                            }
                        }
                        // only a group whose stored values differ from the server's needs an update
                        RealmQuery query = realm.where(ServerGroup.class);
                        String groupId = (String) triple.getFirst();
                        QueryCase sensitive = QueryCase.SENSITIVE;
                        query.l("id", groupId, sensitive);
                        query.c();
                        query.K("name", name, sensitive);
                        query.L();
                        query.K("category", category, sensitive);
                        query.L();
                        query.H(permission, "permission");
                        query.L();
                        query.J("vipDue", vipDue);
                        query.L();
                        query.J("familyDue", familyDue);
                        query.L();
                        query.J("platinumFamilyDue", platinumFamilyDue);
                        query.g();
                        ServerGroup group = (ServerGroup) query.o();
                        // No matching row ends the step with FALSE and no group, which makes case
                        // 18 skip the sync.
                        if (group == null) {
                            return new Triple(Boolean.FALSE, null, null);
                        }
                        // All edits happen in one transaction, committed once after every field
                        // has been compared.
                        realm.beginTransaction();
                        boolean changed = false;
                        try {
                            // A new name also refreshes its pinyin and renames matching call logs,
                            // and a name or category change updates the call-friend entry.
                            if (!TextUtils.equals(group.getName(), name)) {
                                changed = true;
                                group.setName(name);
                                group.setNamePinyin(PinyinHelper.toPinyin(name));
                                CallLogUtils.updateCallLogNames(realm, group);
                            }
                            if (!TextUtils.equals(group.getCategory(), category)) {
                                changed = true;
                                group.setCategory(category);
                            }
                            if (changed) {
                                CallFriendSync.updateGroupEntry(realm, group);
                            }
                            ServerMember owner = GroupUtils.getOwner(group);
                            // Due times are copied onto the group only when someone other than the
                            // current user owns it, matching the profile update above.
                            if (owner != null && !owner.getUid().equals(Profile.get().uid)) {
                                if (group.getVipDue() != vipDue) {
                                    changed = true;
                                    group.setVipDue(vipDue);
                                }
                                if (group.getFamilyDue() != familyDue) {
                                    changed = true;
                                    group.setFamilyDue(familyDue);
                                }
                                if (group.getPlatinumFamilyDue() != platinumFamilyDue) {
                                    changed = true;
                                    group.setPlatinumFamilyDue(platinumFamilyDue);
                                }
                            }
                            // Permission is stored as status but does not set changed, so a
                            // permission-only update is committed without the sync in case 18.
                            if (group.getStatus() != permission) {
                                group.setStatus(permission);
                            }
                            realm.commitTransaction();
                            Person.refreshGroup(group);
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                        // The copy is taken before the realm closes; a FALSE result carries no
                        // group.
                        return new Triple(changed, changed ? (ServerGroup) realm.copyFromRealm(group) : null, null);
                    }
                }
                case 18: {
                    Triple triple = (Triple) obj;
                    // Consumes case 17's triple: a TRUE flag syncs the changed group, otherwise
                    // FALSE is passed on without a request.
                    return ((Boolean) triple.getFirst()).booleanValue()
                            ? ConversationRepository.syncGroup((ServerGroup) triple.getSecond())
                            : RxStream.just(Boolean.FALSE);
                }
                case 19: {
                    Long updateTime = (Long) obj;
                    LinkedList pendingRequests = ScheduleApi.pendingRequests;
                    // Passes updateTime to a ScheduleTask of kind 21 and runs ResultMapper 16 on
                    // success.
                    ScheduleTask task = new ScheduleTask(21, null, updateTime);
                    return new CallableStream(task, 6).doOnSuccess(new ResultMapper(16));
                }
                case 20: {
                    String id = (String) obj;
                    ConfCallTask task = new ConfCallTask(id, 22);
                    return new CallableStream(task, 6);
                }
                case 21:
                    // Returns TRUE when group sync is off or a server group id is already stored;
                    // only with sync on and no id does it fall to the helper's default result.
                    return !FeatureFlags.groupSyncEnabled ? RxStream.just(Boolean.TRUE)
                            : !TextUtils.isEmpty(Profile.get().getServerGroupId()) ? RxStream.just(Boolean.TRUE)
                            : SingleHelper.defaultResult();
                case 22:
                    return ConversationRepository.checkUpdateTime(
                            Profile.get().properties.optLong("serverGroupUpdateTime", -1L));
                case 23: {
                    try (Realm realm = RealmProvider.open()) {
                        // Each managed group is copied out while the realm is still open, because
                        // the list outlives the try block.
                        ArrayList groups = CollectionHelper.newArrayList(new ServerGroup[0]);
                        QueryResults results = GroupMapper.queryGroups(realm).m();
                        ResultIterator iterator = new QueryResultIterator(results);
                        while (iterator.hasNext()) {
                            groups.add((ServerGroup) realm.copyFromRealm((ServerGroup) iterator.next()));
                        }
                        return groups;
                    }
                }
                case 24: {
                    List syncedGroups = (List) obj;
                    RxStream result;
                    // An empty list gives FALSE without any request; otherwise each group goes
                    // through ServerGroupFunction 1 and CollectStream 4 gathers the results.
                    if (syncedGroups.isEmpty()) {
                        result = RxStream.just(Boolean.FALSE);
                    } else {
                        RxStream groups = RxStream.fromIterable(syncedGroups).flatMap(new ServerGroupFunction(1));
                        result = new CollectStream(groups, 4);
                    }
                    return result;
                }
                case 25: {
                    try (Realm realm = RealmProvider.open()) {
                        ServerGroup group = GroupMapper.findGroup(realm);
                        // Returns FALSE with no group when none is found, otherwise TRUE with a
                        // detached copy, the same shape case 18 consumes.
                        if (group == null) {
                            return new Triple(Boolean.FALSE, null, null);
                        }
                        return new Triple(Boolean.TRUE, (ServerGroup) realm.copyFromRealm(group), null);
                    }
                }
                case 26:
                    return ConversationRepository.fetchGroup((String) obj);
                case 27:
                    return Boolean.TRUE;
                case 28: {
                    Triple triple = (Triple) obj;
                    // The selected persons from the third slot are copied into a new list, so the
                    // caller's collection is left unmodified; null leaves only the current user.
                    ArrayList persons = new ArrayList<>();
                    Object selected = triple.getThird();
                    if (selected != null) {
                        persons.addAll((Collection) selected);
                    }
                    Person self = Person.fromUid(Profile.get().getUid());
                    // The current user is inserted at index 0 only when the list does not already
                    // contain it.
                    if (!persons.contains(self)) {
                        persons.add(0, self);
                    }
                    ArrayList members = new ArrayList<>();
                    int size = persons.size();
                    for (int i = 0; i < size; i++) {
                        Person person = (Person) persons.get(i);
                        ServerMember serverMember = new ServerMember();
                        serverMember.uid = person.uid;
                        // The alias is preferred as the member name, with the person's name used
                        // when the alias is empty.
                        serverMember.name = person.alias;
                        if (TextUtils.isEmpty(serverMember.name)) {
                            serverMember.name = person.name;
                        }
                        serverMember.namePinyin = PinyinHelper.toPinyin(serverMember.name);
                        // The current user gets permission 257 and everyone else 259.
                        serverMember.perm = TextUtils.equals(person.uid, Profile.get().uid) ? 257 : 259;
                        members.add(serverMember);
                    }
                    String membersJson = ConversationRepository.serializeMembers(members).toString();
                    String groupName = (String) triple.getFirst();
                    // Without a given name, the member names are joined with commas and cut to 32
                    // characters; for example Ann, Bo and Cy give Ann,Bo,Cy, while a 40-character
                    // join keeps only its first 32.
                    if (TextUtils.isEmpty(groupName)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < members.size(); i++) {
                            sb.append(((ServerMember) members.get(i)).getName());
                            if (i < members.size() - 1) {
                                sb.append(",");
                            }
                        }
                        groupName = sb.toString();
                        if (groupName.length() > 32) {
                            groupName = groupName.substring(0, 32);
                        }
                    }
                    // Creation runs through ServerGroupFunction 10 on the registry's schedulers,
                    // and its result is zipped with the member list for MergeStep 21.
                    return RxStream.zip(RxStream.just(new Triple(groupName, (String) triple.getSecond(), membersJson))
                                    .compose(DisposableRegistry.applySchedulers()).flatMap(new ServerGroupFunction(10)),
                            RxStream.just(members), new MergeStep(21));
                }
                default: {
                    // Updates the local group through case 17, applies StreamTransformer 8, then
                    // syncs through case 18 when anything changed.
                    RxStream updated = RxStream.just((Triple) obj).map(new GroupStep(17));
                    LinkedHashMap transformers = DisposableRegistry.transformers;
                    return updated.compose(new StreamTransformer(8)).flatMap(new GroupStep(18));
                }
            }
        } catch (Throwable thrown) {
            // Whatever a branch throws, including the wrapped ApiExceptions above, propagates as
            // thrown and is not wrapped again.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions (e.g. JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
