/*
 * Builds the reactive streams behind group membership actions: validating, inviting, loading and
 * removing members, plus confirmation and network alerts. Invites start in buildInviteStream,
 * which turns Person objects into ServerMember entries. They then pass through buildInviteFlow,
 * which chains the server invite with a follow-up step. handleInviteResult sorts the per-member
 * results into invited and blocked members and queues call-log entries for each group. Two paths
 * return an AlertBuilder dialog stream instead of contacting the server: an empty required member
 * list and a missing network. A separate helper builds a camera InputConfiguration from one or
 * more size and format entries.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.params.InputConfiguration;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import io.realm.Case;
import kotlin.collections.CollectionsKt;

public abstract class GroupMemberUtils {
    /**
     * Invites the members first, then runs the follow-up step for the same group and members.
     */
    public static RxFlatMap buildInviteFlow(final Context context, final String groupId, final String groupType, final ArrayList members, final boolean direct) {
        // The server invite request for the given group and members is the source of the whole
        // flow.
        final RxFlatMap invited = ConversationRepository.inviteMembers(context, groupId, members).flatMap(new RxDispatchFunction(24));
        // The follow-up step carries two LoadPersonUseCase values: one with the context, group id
        // and members, the other with the group type and the direct flag.
        final FlatMapStep step = new FlatMapStep(27, new LoadPersonUseCase(context, groupId, members), new LoadPersonUseCase(groupType, direct, null));
        return new RxFlatMap(invited, step, 1);
    }
    
    public static RxStream buildInviteStream(final Context context, final String groupId, final String groupType, final List persons) {
        // Starts from an empty list; the zero-length array only supplies zero initial elements.
        final ArrayList members = CollectionsKt.arrayListOf(new ServerMember[0]);
        for (final Person person : (List<Person>) persons) {
            final ServerMember member = new ServerMember();
            member.uid = person.uid;
            // TextUtils.isEmpty is true for null or "", so a person with nickname "" and display
            // name "Ann" is sent as "Ann".
            if (TextUtils.isEmpty(member.name = person.nickName)) {
                member.name = person.displayName;
            }
            // Every person invited through this path gets relation type 259.
            member.relationType = 259;
            members.add(member);
        }
        // The invite flow always runs with direct set to true here, and its result is paired with
        // the context before the final mapping.
        return RxStream.zip(buildInviteFlow(context, groupId, groupType, members, true), RxStream.just(context), new CallbackDispatcher(14)).map(new RxDispatchFunction(23));
    }
    
    public static RxStream buildMemberValidationStream(final Context context, final String groupId, final String groupType, final List members, final boolean requireMembers) {
        // Members may be empty unless they are required and the group type is not "family".
        final boolean membersOptional = !(requireMembers && !"family".equals(groupType));
        // An empty required list shows an alert instead of contacting the server.
        if (!membersOptional && (members == null || members.isEmpty())) {
            // A null member list also takes this branch, and the context must be a
            // FragmentActivity or the cast throws ClassCastException.
            final AlertBuilder alertBuilder = new AlertBuilder((FragmentActivity) context);
            alertBuilder.message = context.getString(2132017381);
            alertBuilder.closeButton = context.getString(2132017927);
            return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.TRUE).map(new RxDispatchFunction(16));
        }
        final RxStream validated = ConversationRepository.validateMembers(context, groupId, groupType, members);
        // The handler receives the validation result together with both membersOptional and the
        // raw requireMembers flag.
        final GroupInviteErrorHandler errorHandler = new GroupInviteErrorHandler(new LoadPersonUseCase(context, groupId, members), groupType, membersOptional, requireMembers);
        return new RxFlatMap(validated, errorHandler, 1);
    }
    
    public static RxFlatMap buildRemoveMemberStream(final ServerGroup serverGroup, final ServerMember serverMember) {
        // The group and member travel together as one value into the first mapping.
        final RxStream source = RxStream.just(new LoadPersonUseCase(serverGroup, serverMember, null)).map(new RxDispatchFunction(21));
        final CallbackDispatcher dispatcher = new CallbackDispatcher(16);
        // Only the dispatcher is a real callback in PeekOperator; the other two slots get
        // DefaultCallbacks' no-op handlers.
        final RxFlatMap removed = new PeekOperator(source, dispatcher, DefaultCallbacks.noOpConsumer, DefaultCallbacks.noOpAction).flatMap(new RxDispatchFunction(22));
        // The final step is keyed to the removed member only, not the group.
        final FlatMapStep step = new FlatMapStep(29, serverMember, null);
        return new RxFlatMap(removed, step, 1);
    }
    
    public static RxStream handleInviteResult(final FragmentActivity activity, final String result, final List members, final String groupId) {
        // Without a network connection, the user only sees an alert and the stream resolves from
        // the dialog result.
        if (!MtcDelegate.isNetworkAvailable()) {
            final AlertBuilder alertBuilder = new AlertBuilder(activity);
            alertBuilder.message = activity.getString(2132020036);
            alertBuilder.positiveButton = activity.getString(2132018069);
            alertBuilder.closeButton = activity.getString(2132017927);
            // Every dialog outcome is mapped to Boolean.FALSE, and Boolean.FALSE is also passed to
            // SourceSwitchFactory.
            return new SourceSwitchFactory(AbstractKey.convertToStream(alertBuilder).flatMap(confirmed -> Boolean.FALSE), Boolean.FALSE, 2).asStream();
        }
        // Each parsed entry pairs a member uid (key) with a reason (value).
        final List<KeyValue> results = ListParser.parse(result);
        final ArrayList<ServerMember> blocked = new ArrayList<ServerMember>();
        // remaining starts as a copy of all members and loses every member whose uid appears in
        // the results.
        final ArrayList<ServerMember> remaining = new ArrayList<ServerMember>(members);
        // A member with any result entry is not invited; only the two blocking reasons also mark
        // the member as blocked.
        for (final ServerMember serverMember : (List<ServerMember>) members) {
            for (final KeyValue keyValue : results) {
                // For example, key u1 with value stranger_forbid moves u1 into blocked and out of
                // remaining, while key u2 with any other value only removes u2.
                if (serverMember.getUid().equals(keyValue.key)) {
                    if ("stranger_forbid".equals(keyValue.value) || "block_by_blacklist".equals(keyValue.value)) {
                        blocked.add(serverMember);
                    }
                    remaining.remove(serverMember);
                }
            }
        }
        // Every member got a result, so nobody was invited.
        if (members.size() == results.size()) {
            final StringBuilder sb = new StringBuilder();
            final StringBuilder names = new StringBuilder();
            // With no blocked members the message stays empty, and only the title and close button
            // are set.
            if (!blocked.isEmpty()) {
                for (int i = 0; i < blocked.size(); ++i) {
                    names.append(ChatUtils.getRemark(blocked.get(i)));
                    String separator;
                    // Names are joined with ", " and no trailing separator, so blocked A and B
                    // give "A, B".
                    if (i < blocked.size() - 1) {
                        separator = ", ";
                    }
                    else {
                        separator = "";
                    }
                    names.append(separator);
                }
                // The quantity string is picked by the blocked count and formatted with the joined
                // names.
                sb.append(activity.getResources().getQuantityString(2131886092, blocked.size(), new Object[] { names }));
            }
            final AlertBuilder alertBuilder2 = new AlertBuilder(activity);
            alertBuilder2.title = activity.getString(2132020036);
            alertBuilder2.message = sb.toString();
            alertBuilder2.closeButton = activity.getString(2132017927);
            return new SourceSwitchFactory(AbstractKey.convertToStream(alertBuilder2).flatMap(confirmed -> Boolean.FALSE), Boolean.FALSE, 2).asStream();
        }
        // try-with-resources closes the Realm handle even when requireNonNull throws.
        try (final RealmHandle realm = CallTypeMapper.openRealm()) {
            final RealmQuery query = realm.queryFor(ServerGroup.class);
            // The id match is case-sensitive, and only the first matching group is used.
            query.equalTo("id", groupId, Case.SENSITIVE);
            final ServerGroup serverGroup = (ServerGroup) CollectionUtils.firstOrNull(query.findAll());
            // The group must exist locally; a missing group throws here.
            Objects.requireNonNull(serverGroup);
            // The invitation log covers only the members left in remaining, those with no result
            // entry.
            sendGroupInvitationLog(activity, serverGroup, remaining);
            if (!blocked.isEmpty()) {
                final CallLog callLog = CallLogFactory.createBlockedLog(activity, serverGroup, blocked);
                final LinkedList pendingQueue = CallLogSender.pendingQueue;
                // Blocked members produce an extra log entry in addition to the invitation log.
                CallLogSyncHelper.getCallLogAsync(callLog).subscribe();
            }
        }
        // Success is returned once the log streams have been subscribed.
        return RxStream.just(Boolean.TRUE);
    }
    
    public static RxStream buildLoadMembersStream(final String groupId, final List members) {
        // The group id is flattened into a group source, then transformed by GroupSyncTask and
        // zipped with the given members before two mappings.
        final RxStream source = RxStream.just(groupId).flatMap(new IndexedFunction(16));
        final LinkedHashMap cache = GroupCache.cache;
        return RxStream.zip(source.transform(new GroupSyncTask(10)), RxStream.just(members), new CallbackDispatcher(15)).map(new RxDispatchFunction(17)).map(new RxDispatchFunction(18));
    }
    
    public static RxFlatMap buildGroupStream(final Context context, final String groupId, final List members) {
        // The loaded members are zipped with a LoadPersonUseCase built from the same context,
        // group id and members.
        final ZipStream zipped = RxStream.zip(buildLoadMembersStream(groupId, members), RxStream.just(new LoadPersonUseCase(context, groupId, members)), new CallbackDispatcher(21));
        // The context is cast to FragmentActivity here, so callers must pass an activity.
        final FlatMapStep step = new FlatMapStep(28, new LoadPersonUseCase((FragmentActivity) context, members, groupId), null);
        return new RxFlatMap(zipped, step, 1);
    }
    
    /**
     * A single entry maps straight to an InputConfiguration; several entries build
     * multi-resolution outputs that share the first entry's format. An empty list reports an error
     * and returns null.
     */
    public static final InputConfiguration createInputConfiguration(final String tag, final List inputConfigDataList) {
        if (!inputConfigDataList.isEmpty()) {
            if (inputConfigDataList.size() == 1) {
                final InputConfigData data = (InputConfigData) CollectionUtils.first(inputConfigDataList);
                return new InputConfiguration(data.width, data.height, data.format);
            }
            // The outputs list is presized to the entry count, or 10 when the input is not a
            // Collection.
            final ArrayList outputs = new ArrayList(CollectionsKt.collectionSizeOrDefault(inputConfigDataList, 10));
            for (final InputConfigData data : (Iterable<InputConfigData>) inputConfigDataList) {
                // The API check runs once per entry, before each output is created from that
                // entry's width, height and the tag.
                InputConfigs.verifyApi();
                outputs.add(InputConfigs.createOutput(data.width, data.height, tag));
            }
            return InputConfigs.createConfiguration(((InputConfigData) CollectionUtils.first(inputConfigDataList)).format, outputs);
        }
        Logger4.reportError("Call to create InputConfiguration but list of InputConfigData is empty.");
        return null;
    }
    
    public static void sendGroupInvitationLog(final Context context, final ServerGroup serverGroup, final List members) {
        // One data string, built from the group category and the members, feeds both the visible
        // log text and userData.
        final String data = CallLogFactory.buildMembersData(serverGroup.getCategory(), members);
        final CallLog callLog = CallLog.createFromPerson(Person.fromServerGroup(serverGroup), "GroupInvitationSent", CallTextFormatterHolder.buildGroupCreateSpan(context, data, null).toString());
        callLog.userData = data;
        // Every invitation log built here gets state 104.
        callLog.state = 104;
        final LinkedList pendingQueue = CallLogSender.pendingQueue;
        CallLogSyncHelper.getCallLogAsync(callLog).subscribe();
    }
    
    public static RxStream buildConfirmDialog(final FragmentActivity activity, final boolean usePrimaryText) {
        final AlertBuilder alertBuilder = new AlertBuilder(activity);
        int messageRes;
        // usePrimaryText picks the message and the positive button together from one of two fixed
        // pairs.
        if (usePrimaryText) {
            messageRes = 2132017520;
        }
        else {
            messageRes = 2132019250;
        }
        alertBuilder.message = activity.getString(messageRes);
        int buttonRes;
        if (usePrimaryText) {
            buttonRes = 2132018677;
        }
        else {
            buttonRes = 2132019217;
        }
        alertBuilder.positiveButton = activity.getString(buttonRes);
        alertBuilder.closeButton = activity.getString(2132017927);
        return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.TRUE);
    }
}
