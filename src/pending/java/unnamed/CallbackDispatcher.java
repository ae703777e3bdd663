/*
 * Routes many small reactive callbacks through one class, whose instances differ only in the
 * integer kind stored at construction. accept performs one-argument side effects: reporting,
 * resolving conference participants against Realm records, sending invites, building call logs and
 * starting the calling layer. apply combines two values, mostly packing or unpacking kotlin Triple
 * objects so the next pipeline step receives the pieces it needs. test ignores kind entirely. No
 * state is shared across calls beyond the immutable kind, and each Realm used is opened and closed
 * inside its own case.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.UserRealm;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

// Shared function object; the kind passed to the constructor selects what each callback does.
public final class CallbackDispatcher implements Consumer, Handler2, BinaryFunction {
    /**
     * Fixed after construction; a kind with no matching case falls to the default branch, which is
     * the login call in accept and an equality check in apply.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Casts value according to kind, so an object of another type throws ClassCastException; any
     * kind without its own case, such as 4 or 25, treats value as a Context.
     */
    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0: {
                ActivityState state = (ActivityState) value;
                Reporter.report("firebase", state.title, state.subtitle);
                return;
            }
            case 1: {
                ActivityState state = (ActivityState) value;
                Reporter.report("yunpian", state.title, state.subtitle);
                return;
            }
            case 2:
                ((DialSession) value).callState = new CallState();
                return;
            case 3:
                AppLogger.log("%s", value);
                return;
            case 6: {
                ConfQuery query = (ConfQuery) value;
                // The try-with-resources closes the Realm after the loop. A ServerMember whose id
                // joins the query prefix with the person's uid wins; otherwise the friend lookup
                // (called with true) supplies the person, and if it returns null the original
                // person stays.
                try (Realm realm = UserRealm.openRealm()) {
                    for (Object item : query.participants) {
                        ConfParticipant participant = (ConfParticipant) item;
                        Person person = participant.person;
                        ServerMember serverMember = (ServerMember) realm.where(ServerMember.class)
                                .equalTo("id", ServerMember.joinWithDot(query.prefix, person.uid),
                                        CaseSensitivity.SENSITIVE).findFirst();
                        if (serverMember != null) {
                            participant.person = Person.fromServerMember(serverMember);
                        } else {
                            ServerFriend serverFriend = ServerFriendUtils
                                    .findOrCreateServerFriend(realm, person, true);
                            if (serverFriend != null) {
                                Person serverFriendPerson = Person.fromServerFriend(serverFriend);
                                // Preserve display name
                                serverFriendPerson.displayName = person.displayName;
                                participant.person = serverFriendPerson;
                            }
                        }
                    }
                }
                return;
            }
            case 7:
                ((ConfInfo) value).uuid = UUID.randomUUID().toString();
                return;
            case 9: {
                Triple trio = (Triple) value;
                ConfInfo confInfo = (ConfInfo) trio.getFirst();
                List people = (List) trio.getSecond();
                // The flag defaults to false, so when it is absent the chain path runs: the
                // Triple, with a null third slot, is mapped by ConfInviteStep kind 3, then
                // flat-mapped through GroupInviteStep 19 and ConfInviteStep 4.
                if (ConfigReader.getBoolean("canSendGroupConfInvite", false)) {
                    CallLogSender.sendConfInfo(confInfo, people);
                } else {
                    Chain.just(new Triple(confInfo, people, null))
                            .map(new ConfInviteStep(3))
                            .flatMap(new GroupInviteStep(19))
                            .flatMap(new ConfInviteStep(4))
                            .subscribe();
                }
                return;
            }
            case 10:
                // Success is always reported with code 0, while kind 11 forwards the ApiException
                // code with false, so its value must be that exception type.
                ResultNotifier.notifyResult(0, true);
                return;
            case 11:
                ResultNotifier.notifyResult(((ApiException) value).code, false);
                return;
            case 12: {
                ConfQuery query = (ConfQuery) value;
                // Unlike kind 6, no ServerMember lookup is made and the original display name is
                // not copied onto the replacement person.
                try (Realm realm = UserRealm.openRealm()) {
                    for (Object item : query.participants) {
                        ConfParticipant participant = (ConfParticipant) item;
                        Person person = participant.person;
                        ServerFriend serverFriend = ServerFriendUtils
                                .findOrCreateServerFriend(realm, person, true);
                        if (serverFriend != null) {
                            participant.person = Person.fromServerFriend(serverFriend);
                        }
                    }
                }
                return;
            }
            case 13: {
                Triple trio = (Triple) value;
                // Only the second element, the phone string, is logged; the first and third
                // elements are ignored.
                LogHelper.logAppended(new StringBuilder("request, phone:"), (String) trio.getSecond(), 3, "FirebasePhoneAuth");
                return;
            }
            case 16: {
                Triple trio = (Triple) value;
                ServerGroup group = (ServerGroup) trio.getFirst();
                ServerMember member = (ServerMember) trio.getSecond();
                Chain.just(new Duo(group, member))
                        .map(new GroupMemberStep(6))
                        .flatMap(new GroupMemberStep(7))
                        .subscribe();
                return;
            }
            case 20: {
                Triple trio = (Triple) value;
                Triple callInfo = (Triple) trio.getSecond();
                // Nothing is opened when the list is empty. The expected shape is ((groupId, ...),
                // (context, list, ...), ...). A null group id or a missing group makes
                // requireNonNull throw NullPointerException, and the Realm still closes.
                if (!((List) callInfo.getSecond()).isEmpty()) {
                    try (Realm userRealm = UserRealm.openRealm()) {
                        String groupId = (String) ((Triple) trio.getFirst()).getFirst();
                        ServerGroup serverGroup = (ServerGroup) CollectionUtils.unwrap(userRealm
                                .where(ServerGroup.class)
                                .equalTo("id", Objects.requireNonNull(groupId), CaseSensitivity.SENSITIVE)
                                .findAll());
                        // The call log is built before the Realm closes, so the Realm-managed
                        // ServerGroup is still usable while it is passed in.
                        CallLog callLog = CallLogFactory.create((Context) callInfo.getFirst(),
                                Objects.requireNonNull(serverGroup), (List) callInfo.getSecond());
                        CallLogSyncHelper.getCallLogAsync(callLog).subscribe();
                    }
                }
                return;
            }
            case 26: {
                String logMessage = ((Throwable) value).getMessage();
                // TextUtils.isEmpty covers both null and empty messages, so a Throwable without a
                // message is skipped; for example "q exceed-limit" is recorded as
                // "exceed-limit:buddyQueryProperty q exceed-limit".
                if (!TextUtils.isEmpty(logMessage) && logMessage.contains("exceed-limit")) {
                    DiagnosticsHandler.record(
                            String.format(Locale.US, "exceed-limit:buddyQueryProperty %s", logMessage), "limit", false);
                }
                return;
            }
            case 27: {
                Triple account = (Triple) value;
                // value is a Triple of Context and two strings; cliOpen2 runs before
                // configureEnvironment with the same Context.
                MtcDelegate.cliOpen2((Context) account.getFirst(), (String) account.getSecond(), (String) account.getThird());
                MtcDelegate.configureEnvironment((Context) account.getFirst());
                return;
            }
            case 28: {
                String group = (String) value;
                // Stores the incoming string through ProfileManager with the literal "uuid" as the
                // second argument.
                ProfileManager.getInstance().putString(group, "uuid");
                return;
            }
            default:
                MtcDelegate.login((Context) value, 1);
                return;
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        switch (kind) {
            case 5: {
                ConfQuery query = (ConfQuery) first;
                // Mutates and returns the same query object, setting the prefix that kind 6 later
                // uses for its member id lookup.
                query.prefix = (String) second;
                return query;
            }
            case 8:
                return Boolean.TRUE;
            case 14: {
                Triple trio = (Triple) first;
                Context context = (Context) second;
                // Reorders into (context, string, list), for example ((id, list, x), ctx) becomes
                // (ctx, id, list).
                return new Triple(context, (String) trio.getFirst(), (List) trio.getSecond());
            }
            case 15:
                return new Triple((ServerGroup) first, (List) second, null);
            case 17:
                return (String) ((Triple) second).getSecond();
            case 18:
                return (Throwable) second;
            case 19:
                return new Triple((Triple) first, (Triple) second, null);
            case 21: {
                Triple trio = (Triple) second;
                // Same group lookup as accept kind 20, but the id comes from trio's second slot; a
                // missing group throws NullPointerException before TRUE is returned.
                try (Realm userRealm = UserRealm.openRealm()) {
                    String groupId = (String) trio.getSecond();
                    ServerGroup serverGroup = (ServerGroup) CollectionUtils.unwrap(userRealm
                            .where(ServerGroup.class)
                            .equalTo("id", Objects.requireNonNull(groupId), CaseSensitivity.SENSITIVE)
                            .findAll());
                    GroupCallHelper.process((Context) trio.getFirst(), Objects.requireNonNull(serverGroup), (List) trio.getThird());
                }
                return Boolean.TRUE;
            }
            case 22:
                return new Triple((ServerGroup) first, (Triple) second, null);
            case 23: {
                Triple trio = (Triple) first;
                List list = (List) second;
                // Pulls the Context out of the Triple nested in trio's second slot, so ((group,
                // (ctx, a, b), c), list) becomes (ctx, group, list).
                return new Triple((Context) ((Triple) trio.getSecond()).getFirst(), (ServerGroup) trio.getFirst(), list);
            }
            case 24:
                return (ServerGroup) ((Triple) second).getSecond();
            default:
                // Calls equals on second, so a null second throws NullPointerException; reached by
                // every kind lacking a case here, including 0 through 4.
                return second.equals(first);
        }
    }

    @Override
    public boolean test(Object value) {
        // Ignores kind, so every instance passes any value except the ResultState.EMPTY instance,
        // compared by reference.
        return value != ResultState.EMPTY;
    }
}
