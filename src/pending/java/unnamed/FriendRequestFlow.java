/*
 * Drives the add-friend chain as a Function1 whose mode selects the step. The default mode takes a
 * jid, zips the loaded buddy with a query of its blockStrangers, blockAddingFroms and app
 * properties, and passes the pair to mode 2. Mode 2 chooses a family-group join check, a -2
 * blocked code, or a path that opens the send-request screen through mode 3. Mode 0 turns a result
 * code into a Single: passed through, deferred waiting, an alert, or a success toast via mode 1.
 * Both constructors set the same three fields and differ only in argument order.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.bean.UserPropQueryInfo;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class FriendRequestFlow implements Function1 {
    public final int mode;
    public final AddFriendFragment flow;
    public final Person person;

    public FriendRequestFlow(AddFriendFragment flow, Person person, int mode) {
        this.mode = mode;
        this.flow = flow;
        this.person = person;
    }

    public FriendRequestFlow(Person person, AddFriendFragment flow, int mode) {
        this.mode = mode;
        this.person = person;
        this.flow = flow;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Person person = this.person;
        AddFriendFragment flow = this.flow;
        // Each mode is a separate step of the add-friend chain
        switch (mode) {
            case 0: {
                Integer similarity = (Integer) obj;
                // obj is the integer result code; getClass rejects null before any comparison.
                similarity.getClass();
                // An arg_skip_hint extra of "true" bypasses every prompt and emits the code
                // unchanged.
                if (Boolean.parseBoolean((String) person.extras.get("arg_skip_hint"))) {
                    return Single.just(similarity);
                } else if (similarity == -3 || similarity == 0) {
                    return Single.just(similarity);
                } else if (similarity != 1) {
                    // Code 2 waits through a DeferredSingle built from ReleaseCallback unless
                    // arg_ignore_waiting is "true", which passes the code straight on.
                    if (similarity == 2) {
                        return Boolean.parseBoolean((String) person.extras.get("arg_ignore_waiting"))
                                ? Single.just(similarity)
                                : new DeferredSingle(new ReleaseCallback(flow, person, similarity, 0), 6);
                    }
                    // Every remaining code gets an alert whose text depends on the code: -4 too
                    // frequent, -5 request limit, -2 blocked, and any other value, such as -1,
                    // remote offline.
                    AlertBuilder builder = new AlertBuilder(flow);
                    builder.title = flow.getString(R.string.title_add_friend);
                    String content;
                    if (similarity == -4) {
                        content = flow.getString(R.string.error_frequently_add_friend);
                    } else if (similarity == -5) {
                        content = flow.getString(R.string.err_max_limit_sent_friend_request);
                    } else if (similarity == -2) {
                        content = flow.getString(R.string.friend_is_block_by_user, person.name, person.name);
                    } else {
                        content = flow.getString(R.string.remote_user_offline);
                    }
                    builder.message = content;
                    builder.positiveText = flow.getString(R.string.god_know);
                    // The dialog result falls back to TRUE and is then mapped together with the
                    // original code.
                    return AlertDialogs.defaultingTo(AlertDialogs.show(builder), Boolean.TRUE).map(new ActionFunction(new DispatchFunction3(similarity, 2), 10));
                } else {
                    // Code 1 still emits 1 while a mode-1 flow is attached to show the success
                    // toast.
                    return new SideEffectSingle(Single.just(similarity), new FunctionAdapter(
                            new FriendRequestFlow(flow, person, 1), 22), Schedulers.EMPTY_ACTION, 2);
                }
            }
            case 1: {
                String name = flow.getString(R.string.toast_add_friend_success, person.name);
                name.getClass();
                ToastHelper.show(name);
                return Unit.INSTANCE;
            }
            case 2: {
                ResultPair pair = (ResultPair) obj;
                Integer similarity2 = (Integer) pair.first;
                UserPropQueryInfo info = (UserPropQueryInfo) pair.second;
                boolean isDebugAppId = BuildFlags.DEBUG_APP_ID;
                String appId = info.getMtcBuddyPropertyKey().getPackageName();
                // True when the package name contains "kids" (case-sensitive) or is missing; e.g.
                // null counts as true.
                boolean kidsOrDebug = appId != null ? StringsKt.contains(appId, "kids", false) : true;
                Single joinGroupSingle;
                // Code 13 from the buddy load goes directly to a FriendStartChatting join check,
                // flagged when the debug or kids condition holds.
                if (similarity2 != null && similarity2.intValue() == 13) {
                    joinGroupSingle = RxCoroutines.single(CoroutineContexts.EMPTY,
                            new FamilyGroupJoinCheck(person, isDebugAppId || kidsOrDebug, "FriendStartChatting", 0, null));
                    return joinGroupSingle.map(new ActionFunction(new ResultMapper(9), 19));
                } else if (!isDebugAppId && !kidsOrDebug) {
                    // For a normal app with debug off, blockStrangers other than "1" lets
                    // strangers through, so the join check runs flagged true.
                    if (!Intrinsics.areEqual(info.getMtcBuddyPropertyKey().getBlockStrangers(), "1")) {
                        joinGroupSingle = RxCoroutines.single(CoroutineContexts.EMPTY,
                                new FamilyGroupJoinCheck(person, true, "FriendStartChatting", 0, null));
                        return joinGroupSingle.map(new ActionFunction(new ResultMapper(12), 21));
                    } else {
                        // With strangers blocked, a source listed in blockAddingFroms yields -2,
                        // which mode 0 shows as the blocked alert; e.g. from "search" against
                        // "qr,search" gives -2 because contains matches substrings.
                        String from = (String) person.extras.get("arg_from");
                        if (from != null && !StringsKt.isBlank(from)) {
                            String stringProperty = info.getMtcBuddyPropertyKey().getBlockAddingFroms();
                            boolean block =
                                    stringProperty != null && StringsKt.contains(stringProperty, from, false);
                            if (block) {
                                return Single.just(-2);
                            }
                        }

                        // Otherwise person.type == 16 is mapped through ObservableMapperTwo, with
                        // a mode-3 flow attached to open the send-request screen before the result
                        // mappers run.
                        Single observable = Single.just(person.type == 16);
                        ObservableMapperTwo mapper = new ObservableMapperTwo(person, 2);
                        return new EachEventSingle(observable.flatMap(new ActionFunction(mapper, 22)), new FunctionAdapter(
                                new FriendRequestFlow(flow, person, 3), 25), Schedulers.EMPTY_CONSUMER, Schedulers.EMPTY_ACTION)
                                .flatMap(new ActionFunction(new ResultMapper(10), 17)).map(new ActionFunction(new ResultMapper(11), 18));
                    }
                } else {
                    // Debug or kids builds use the FriendWaiting join check with the flag false
                    // and mode 1.
                    joinGroupSingle = RxCoroutines.single(CoroutineContexts.EMPTY,
                            new FamilyGroupJoinCheck(person, false, "FriendWaiting", 1, null));
                    return joinGroupSingle.map(new ActionFunction(new ObservableMapperTwo(person, 1), 20));
                }
            }
            case 3: {
                int unsetId = SendFriendRequestActivity.UNSET;
                // requireContext throws when detached; request code 1 labels the result this
                // fragment receives back.
                Context context = flow.requireContext();
                Intent intent = new Intent(context, SendFriendRequestActivity.class).
                        putExtra("arg_person", person);
                intent.getClass();
                flow.startActivityForResult(intent, 1);
                return Unit.INSTANCE;
            }
            default:
                // obj is the jid; getClass rejects null before any lookup starts.
                String jid = (String) obj;
                jid.getClass();
                Single buddyFromClauds = DrawableUtils3.loadBuddy(jid);
                // Serialised to the JSON array text ["blockStrangers","blockAddingFroms","app"]
                // for the property query.
                JSONArray uri = new JSONArray().put("blockStrangers").put("blockAddingFroms").put("app");
                Single flatMap = DrawableUtils3.queryProperties(jid, uri.toString())
                        .map(new ActionFunction(new ResultMapper(8), 11));
                SwitchFunction2 combiner = new SwitchFunction2(2);
                ActionFunction mapper2 = new ActionFunction(new FriendRequestFlow(person, flow, 2), 13);
                // zip emits once both the buddy load and the property query succeed; mode 2 then
                // reads the combined value as a ResultPair of code and property info.
                return Single.zip(buddyFromClauds, flatMap, new FunctionAdapter(combiner, 24)).flatMap(mapper2);
        }
    }
}
