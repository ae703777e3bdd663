/*
 * Packs many small reactive steps into one function type, and apply picks the step by the
 * operationId fixed at construction. The steps send and verify SMS codes, mark call logs as read
 * in Realm, remove, invite and add group members, and turn permission answers into a result or an
 * error. Several steps build further instances of this class, so one id leads to others: 6 runs 7
 * then 8, or 1 then 2; 7 runs 15; 17 runs 19 then 20. Any throwable raised inside apply leaves it
 * unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import kotlin.Pair;
import kotlin.Triple;
import android.content.Context;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.http.model.AuthCodeTypeResponse;
import com.zenrimex.cyvabex.http.model.SendSMSCodeBody;
import com.zenrimex.cyvabex.http.model.VerifySMSCodeBody;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmProvider;
import com.zenrimex.cyvabex.sms.firebase.FirebaseBean;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import io.realm.Case;
import io.realm.BaseRealm;
import io.realm.Realm;

public final class RxDispatchFunction implements RxFunction {
    /**
     * The input type depends on the id. Each branch casts it, so a wrong type fails with
     * ClassCastException, which is rethrown as it is.
     */
    @Override
    public final Object apply(Object input) {
        try {
            RxAction defaultAction = RxDefaults.defaultAction;
            RxConsumer defaultConsumer = RxDefaults.defaultConsumer;
            String[] queryTypes = CallLogTypes.queryTypes;
            switch (operationId) {
                case 0: {
                    androidx.fragment.app.r activity = (androidx.fragment.app.r) input;
                    return ProHelper.canPublishMoment(activity);
                }
                case 1: {
                    String title = ((ActivityState) input).title;
                    // Builds a send-code body from the state's title and wraps it with
                    // AlertShower. It then goes through a flatMap stage and a map stage, each with
                    // its own handler, before being unwrapped and converted.
                    String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                    RxSingle request = AlertShower.withAlert(false, RxSingle.just(new SendSMSCodeBody(title, type)));
                    ApiResponseHandler responseHandler = new ApiResponseHandler(22);
                    RxSingle checked = request.flatMap(new ResultMapper(11, responseHandler));
                    ApiResponseHandler resultHandler = new ApiResponseHandler(23);
                    RxMap mapped = checked.map(new ResultMapper(12, resultHandler));
                    LinkedHashMap entries = DisposableRegistry.entries;
                    return ResultConverter.convert(AlertShower.unwrap(mapped));
                }
                case 2: {
                    Boolean ok = (Boolean) input;
                    // Ignores the flag and yields 1, the value of the count 1 branch in id 6. Id 8
                    // yields 0 the same way for the count 0 branch.
                    return 1;
                }
                case 3: {
                    Triple args = (Triple) input;
                    Activity activity = (Activity) args.getFirst();
                    // The input is a Triple of an Activity and a nested Triple whose second
                    // element is the scope hash. Both go into a BridgeTask wrapped in
                    // DeferredSingle.
                    String scopeHash = (String) ((Triple) args.getSecond()).getSecond();
                    BridgeTask task = new BridgeTask(6, activity, scopeHash);
                    return new DeferredSingle(task, 6);
                }
                case 4: {
                    FirebaseBean bean = (FirebaseBean) input;
                    return Boolean.TRUE;
                }
                case 5: {
                    // Expects a Triple nested as input's second, carrying phone first and code second.
                    Triple args = (Triple) ((Triple) input).getSecond();
                    String phone = (String) args.getFirst();
                    String type = AuthCodeTypeResponse.TYPE_YUNPIAN;
                    String code = (String) args.getSecond();
                    // Same pipeline shape as id 1, but with a verify body that carries the code
                    // and with different handler numbers.
                    RxSingle request = AlertShower.withAlert(false, RxSingle.just(new VerifySMSCodeBody(phone, type, code)));
                    ApiResponseHandler responseHandler = new ApiResponseHandler(29);
                    RxSingle checked = request.flatMap(new ResultMapper(19, responseHandler));
                    ApiResultHandler resultHandler = new ApiResultHandler(1);
                    RxMap mapped = checked.map(new ResultMapper(20, resultHandler));
                    LinkedHashMap entries = DisposableRegistry.entries;
                    return ResultConverter.convert(AlertShower.unwrap(mapped));
                }
                case 6: {
                    ActivityState state = (ActivityState) input;
                    int count = state.count;
                    RxSingle requestSingle;
                    // Picks the flow by count. Count 0 goes through id 7 and maps to 0 via id 8,
                    // and count 1 goes through id 1 and maps to 1 via id 2. Any other count, such
                    // as 2, builds no request and gives a failed single with "Not implement".
                    if (count == 0) {
                        RxJust source = RxSingle.just(state);
                        RequestCallbacks callbacks = new RequestCallbacks(0);
                        RxSingle actionSingle = new RxSideEffect(source, callbacks, defaultConsumer, defaultAction)
                                .flatMap(new RxDispatchFunction(7));
                        // The outer RxSideEffect runs consumer 25 on the result and doOnError runs
                        // consumer 24 on failure, both with the same state. The count 1 branch
                        // uses 27 and 26.
                        ActionConsumer consumer = new ActionConsumer(state, null, 25);
                        requestSingle = new RxSideEffect(actionSingle, consumer, defaultConsumer, defaultAction)
                                .doOnError(new ActionConsumer(state, null, 24))
                                .map(new RxDispatchFunction(8));
                    } else if (count == 1) {
                        RxJust source = RxSingle.just(state);
                        RequestCallbacks callbacks = new RequestCallbacks(1);
                        RxSingle actionSingle = new RxSideEffect(source, callbacks, defaultConsumer, defaultAction)
                                .flatMap(new RxDispatchFunction(1));
                        ActionConsumer consumer = new ActionConsumer(state, null, 27);
                        requestSingle = new RxSideEffect(actionSingle, consumer, defaultConsumer, defaultAction)
                                .doOnError(new ActionConsumer(state, null, 26))
                                .map(new RxDispatchFunction(2));
                    } else {
                        requestSingle = RxSingle.error(new ApiException("Not implement"));
                    }
                    return requestSingle;
                }
                case 7: {
                    ActivityState state = (ActivityState) input;
                    Activity activity = state.activity;
                    String title = state.title;
                    // The Triple's third slot stays null, and id 15 reads only the first two as
                    // the Context and the title.
                    RxJust source = RxSingle.just(new Triple(activity, title, null));
                    RequestCallbacks callbacks = new RequestCallbacks(13);
                    return new RxSideEffect(source, callbacks, defaultConsumer, defaultAction)
                            .flatMap(new RxDispatchFunction(15));
                }
                case 8: {
                    Boolean sent = (Boolean) input;
                    return 0;
                }
                case 9:
                    return mapRequestError((Throwable) input);
                case 10: {
                    CallSession callSession = (CallSession) input;
                    return callSession.payload;
                }
                case 11: {
                    SentinelState state = (SentinelState) input;
                    ActionHolder holder = new ActionHolder(1);
                    return new RxCreate(holder, 2);
                }
                case 12: {
                    Triple args = (Triple) input;
                    // The input Triple is (uid, msgId, unused). Finds that uid's call logs whose
                    // type is not in queryTypes, narrowed by the z call on readState and, for a
                    // msgId of 0 or more, by a msgId condition, sorted by msgId. It then sets
                    // readState 1 on each match in one transaction. A negative msgId such as -1
                    // skips the msgId condition.
                    Realm realm = RealmProvider.openRealm();
                    int count;
                    try {
                        RealmQuery query = realm.where(CallLog.class);
                        query.equalTo("uid", (String) args.getFirst(), Case.SENSITIVE);
                        query.z(1, "readState");
                        query.beginGroup();
                        query.not();
                        query.in("type", queryTypes);
                        query.endGroup();
                        if (((Integer) args.getSecond()).intValue() >= 0) {
                            Integer msgId = (Integer) args.getSecond();
                            BaseRealm base = query.b;
                            base.checkIfValid();
                            query.c.l(base.getSchema().keyPathMapping, "msgId", RealmValue.of(msgId));
                        }
                        query.M("msgId", SortOrder.ASCENDING);
                        RealmResultsList results = query.findAll();
                        // The count is taken before writing, so it is returned even when the
                        // transaction fails and is cancelled.
                        count = results.size();
                        if (count > 0) {
                            realm.beginTransaction();
                            try {
                                CollectionIterator iterator = new ResultsIterator(results);
                                while (iterator.hasNext()) {
                                    ((CallLog) iterator.next()).setReadState(1);
                                }
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                // Write errors are logged and rolled back here, not rethrown, so
                                // the caller still gets a count.
                                AppLogger.error("RxCallLog", "mark im as notification invisible fail", e);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Errors from the query itself close the Realm and are rethrown, with any
                        // close failure attached as suppressed. The success path closes the Realm
                        // after the try.
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    realm.close();
                    return RxSingle.just(count);
                }
                case 13: {
                    String uid = (String) input;
                    // Same pattern as id 12, but it keeps types inside queryTypes, uses the z call
                    // with 2, has no msgId limit and sets readState 2. Ids 12 and 13 therefore act
                    // on complementary sets of types.
                    Realm realm = RealmProvider.openRealm();
                    int count;
                    try {
                        RealmQuery query = realm.where(CallLog.class);
                        query.equalTo("uid", uid, Case.SENSITIVE);
                        query.z(2, "readState");
                        query.in("type", queryTypes);
                        RealmResultsList results = query.findAll();
                        count = results.size();
                        if (count > 0) {
                            realm.beginTransaction();
                            try {
                                CollectionIterator iterator = new ResultsIterator(results);
                                while (iterator.hasNext()) {
                                    ((CallLog) iterator.next()).setReadState(2);
                                }
                                realm.commitTransaction();
                            } catch (Throwable e) {
                                AppLogger.error("RxCallLog", "mark call as read fail", e);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (realm != null) {
                            try {
                                realm.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                        }
                        throw e;
                    }
                    realm.close();
                    return RxSingle.just(count);
                }
                case 14: {
                    Triple args = (Triple) input;
                    SparseArray callbacks = AuthCallbacks.callbacks;
                    return Boolean.TRUE;
                }
                case 15: {
                    Triple args = (Triple) input;
                    BridgeTask task = new BridgeTask((Context) args.getFirst(), (String) args.getSecond(), null);
                    return new DeferredSingle(task, 6);
                }
                case 16: {
                    Boolean ok = (Boolean) input;
                    // Whatever the flag, this step fails with ApiException code -154. Id 27 does
                    // the same.
                    return RxSingle.error(new ApiException(-154, null));
                }
                case 17:
                    // Runs the removals for one group under the default timeout. Id 19 turns the
                    // Triple into one single per member, id 20 merges them, and collect gathers
                    // the merged results into one single.
                    return RxSingle.just((Triple) input).compose(DisposableRegistry.createDefaultTimeout())
                            .map(new RxDispatchFunction(19))
                            .flatMap(new RxDispatchFunction(20))
                            .collect().asSingle();
                case 18: {
                    List responses = (List) input;
                    int errorCount = 0;
                    // Any response other than the exact string "true" counts as an error, and an
                    // empty list counts zero errors and succeeds.
                    for (String response : (List<String>) responses) {
                        if (!"true".equals(response)) {
                            ++errorCount;
                        }
                    }

                    if (errorCount == 0) {
                        return RxSingle.just(Boolean.TRUE);
                    }

                    final String PREFIX = "permission-denied:";
                    StringBuilder sb = new StringBuilder();
                    // Only responses that are neither "true" nor "false" are joined, with no
                    // separator, after a single prefix. For example ["true", "a", "b"] gives
                    // "permission-denied:ab", while ["false"] fails with an empty message.
                    for (String response : (List<String>) responses) {
                        if (!"true".equals(response)
                                && !"false".equals(response)) {
                            if (sb.length() == 0) {
                                sb.append(PREFIX);
                            }
                            sb.append(response);
                        }
                    }
                    throw ExceptionUtils.wrapRuntime(new ApiException(sb.toString()));
                }
                case 19: {
                    Triple args = (Triple) input;
                    ServerGroup group = (ServerGroup) args.getFirst();
                    List removeMemberList = (List) args.getSecond();
                    // Builds one removal single per member, in list order. An empty list gives an
                    // empty array.
                    RxSingle[] removeSingleList = new RxSingle[removeMemberList.size()];
                    for (int i = 0; i < removeMemberList.size(); ++i) {
                        removeSingleList[i] = GroupMemberUtils.removeMemberFromGroup(group, (ServerMember) removeMemberList.get(i));
                    }
                    return removeSingleList;
                }
                case 20:
                    return RxSingle.mergeAll((RxSingle[]) input);
                case 21: {
                    Triple args = (Triple) input;
                    // Serializes the invite info to JSON and drops the group id and name from it.
                    // The id is sent separately in the first Pair, and the rest of the JSON
                    // becomes the extra string.
                    JSONObject json = new JSONObject(JsonHelper.toJson(new ServerGroupInviteInfo((ServerGroup) args.getFirst())));
                    json.remove("groupId");
                    json.remove("groupName");
                    String groupId = ((ServerGroup) args.getFirst()).getId();
                    String uid = ((ServerMember) args.getSecond()).getUid();
                    int relationType = ((ServerMember) args.getSecond()).getRelationType();
                    String extra = json.toString();
                    LinkedList queue = InviteRequests.queue;
                    BridgeTask task = new BridgeTask(22,
                            new Pair(groupId, uid),
                            new Pair(Integer.valueOf(relationType), extra));
                    // The bridge result and the original Triple are zipped, and both go to
                    // ZipCombiner(5).
                    return RxSingle.zip(new DeferredSingle(task, 6), RxSingle.just(args), new ZipCombiner(5));
                }
                case 22: {
                    Triple args = (Triple) input;
                    // Yields the string "true", the value that id 18 counts as success.
                    return "true";
                }
                case 23: {
                    Triple args = (Triple) input;
                    Object memberUidList = args.getThird();
                    // The input is (Context, group id, member uid list). A non-empty list zips the
                    // group stream with the input through RequestCallbacks(17), and a null or
                    // empty list skips it and yields the group id alone.
                    return memberUidList != null && !((List) memberUidList).isEmpty()
                            ? RxSingle.zip(GroupMemberUtils.buildGroupStream((Context) args.getFirst(), (String) args.getSecond(), (List) args.getThird()),
                                    RxSingle.just(args), new RequestCallbacks(17))
                            : RxSingle.just((String) args.getSecond());
                }
                case 24: {
                    String groupId = (String) input;
                    return new Triple(groupId, null, null);
                }
                case 25: {
                    Triple args = (Triple) input;
                    // The input is a Triple of two Triples: the first holds the existing list as
                    // its second element, and the second holds the new member list as its third. A
                    // null existing list leaves the new list unchanged.
                    List memberList = (List) ((Triple) args.getSecond()).getThird();
                    Object existing = ((Triple) args.getFirst()).getSecond();
                    // Merges the existing list into the new member list, which is changed in
                    // place. Then the Triple is returned with that list as its second value
                    // (kotlin.Triple is immutable: a copy with the new second).
                    if (existing != null) {
                        memberList.addAll((Collection) existing);
                    }
                    Triple result = (Triple) args.getFirst();
                    return new Triple(result.getFirst(), memberList, result.getThird());
                }
                case 26:
                    return RxSingle.error((Throwable) input);
                case 27: {
                    Boolean codeSent = (Boolean) input;
                    return RxSingle.error(new ApiException(-154, null));
                }
                case 28: {
                    Triple args = (Triple) input;
                    List personList = (List) args.getThird();
                    // Each Person becomes a ServerMember with its uid, display name and relation
                    // type 259, so two persons give a list of two members. A null or empty list
                    // yields null as the third value, not an empty list.
                    if (personList != null && !personList.isEmpty()) {
                        ArrayList memberList = CollectionUtils.arrayListOf(new ServerMember[0]);
                        for (Person person : (List<Person>) personList) {
                            ServerMember groupUser = new ServerMember();
                            groupUser.setUid(person.uid);
                            groupUser.setName(person.displayName);
                            groupUser.setRelationType(259);
                            memberList.add(groupUser);
                        }
                        return new Triple((Context) args.getFirst(), (ServerGroup) args.getSecond(), memberList);
                    }

                    return new Triple((Context) args.getFirst(), (ServerGroup) args.getSecond(), null);
                }
                default: {
                    Triple args = (Triple) input;
                    // Ids above 28 and negative ids land here. A null third value returns the
                    // group alone. Any non-null list, even an empty one, builds the group stream,
                    // whereas id 23 skips empty lists as well.
                    return args.getThird() == null ? RxSingle.just((ServerGroup) args.getSecond())
                            : RxSingle.zip(GroupMemberUtils.buildGroupStream((Context) args.getFirst(), ((ServerGroup) args.getSecond()).getId(), (List) args.getThird()),
                                    RxSingle.just(args), new RequestCallbacks(24));
                }
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so checked exceptions such as JSONException reach
            // subscribers unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Set once in the constructor, and it alone selects the branch in apply.
     */
    public final int operationId;

    public RxDispatchFunction(int operationId) {
        this.operationId = operationId;
    }

    // Codes 2 and 3 pass through unchanged; every other code is reported as code 2.
    static Object mapRequestError(Throwable exception) {
        // The cast requires an ApiException. For example code 5 becomes a new error with code 2
        // and a null second argument, while code 3 keeps the original exception.
        int code = ((ApiException) exception).code;
        return code != 2 && code != 3 ? RxSingle.error(new ApiException(2, null)) : RxSingle.error(exception);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(t), so the
        // compiler sees the path end. T is inferred as unchecked, so no throws clause is needed.
        throw (T) thrown;
    }
}
