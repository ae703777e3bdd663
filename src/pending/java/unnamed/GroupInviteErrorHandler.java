/*
 * Maps a failed invite's Throwable to a reactive source that shows an alert dialog built with
 * AlertDialogBuilder and passed through FeatureFlags2. The host context, group id and the persons
 * being invited come from the LoadPersonUseCase payload. Without network, a no-network dialog is
 * shown. An ApiErrorException with a message and a non-empty persons list is split into per-person
 * rejection reasons, which choose between re-checking the sendable persons, a family-members
 * dialog and a blocked-contacts dialog. Every other case ends in a title-only dialog.
 */
package unnamed;

import com.cyvabex.R;
import com.cyvabex.ui.MtcDelegate;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.internal.functions.Functions;

public final class GroupInviteErrorHandler extends ErrorMapper {

    /**
     * When true, the re-check branch runs even when every invited person got a rejection entry.
     */
    public final boolean forceSync;
    /**
     * Passed as the last argument to GroupMemberUtils.checkFamilyInvite on the re-check path.
     */
    public final boolean strict;

    public GroupInviteErrorHandler(LoadPersonUseCase payload, String groupId, boolean forceSync, boolean strict) {
        super(payload, groupId);
        this.forceSync = forceSync;
        this.strict = strict;
    }

    @Override
    public Object apply(Object o) {
        Throwable throwable = (Throwable) o;
        Object groupType = this.groupType;
        // This flag only picks the dialog title in the no-network, blocked-contacts and fallback
        // dialogs.
        boolean family = "family".equals(groupType);
        boolean networkAvailable = MtcDelegate.checkNet();
        Object payload = this.payload;
        if (!networkAvailable) {
            LoadPersonUseCase it = (LoadPersonUseCase) payload;
            AlertDialogBuilder builder = new AlertDialogBuilder((FragmentActivity) it.host);
            builder.title = ((Context) it.host).getString(family ? R.string.convert_to_large_group_title : R.string.group_invite_title);
            builder.message = ((Context) it.host).getString(R.string.view_group_no_network);
            builder.positiveButton = ((Context) it.host).getString(R.string.action_ok);

            return RxSource.zip(FeatureFlags2.takeValue(FeatureFlags2.builder(builder), Boolean.TRUE),
                            RxSource.just(throwable), new ZipCombiner(18))
                    .map(new ResultMapper(26));
        } else if (throwable.getMessage() != null && throwable instanceof ApiErrorException) {
            ApiErrorException apiException = (ApiErrorException) throwable;
            LoadPersonUseCase module = (LoadPersonUseCase) payload;
            Object persons = module.persons;
            // A null or empty persons list also falls through to the fallback dialog.
            if (persons != null && !((List) persons).isEmpty()) {
                // Keys of the parsed pairs are matched against person uids, and values are the
                // rejection reasons.
                List<KeyValue> keyValues = ListParser.parse(apiException.getMessage());

                List<Person> blockedContacts = new ArrayList<>();
                List<Person> notFamilyMembers = new ArrayList<>();

                // Separate copies let persons be removed without changing module.persons while it
                // is being iterated.
                List<Person> canSendPersons = new ArrayList<>((Collection) module.persons);
                List<Person> invitedPersons = new ArrayList<>((Collection) module.persons);
                // Only the first entry matching the current profile uid is dropped from
                // invitedPersons, so the user is not counted as an invitee.
                for (Person testPerson : (List<Person>) module.persons) {
                    if (TextUtils.equals(ProfileManager.getInstance().uid, testPerson.uid)) {
                        invitedPersons.remove(testPerson);
                        break;
                    }
                }

                for (Person person : invitedPersons) {
                    for (KeyValue keyValue : keyValues) {
                        // A matched person leaves the sendable list whatever the reason, while
                        // unknown reasons go into neither list. A uid with several entries is
                        // added once per matching entry.
                        if (person.uid.equals(keyValue.key)) {
                            canSendPersons.remove(person);
                            if ("stranger_forbid".equals(keyValue.value) || "block_by_blacklist".equals(keyValue.value)) {
                                blockedContacts.add(person);
                            } else if ("require_org_invite".equals(keyValue.value)) {
                                notFamilyMembers.add(person);
                            }
                        }
                    }
                }

                // Fewer entries than invitees means some invitees were not rejected. For example,
                // 3 invitees and 2 entries re-check the remaining sendable person, and the blocked
                // contacts travel alongside.
                if (forceSync || keyValues.size() != invitedPersons.size()) {
                    ZippedSource zipped = RxSource.zip(
                            GroupMemberUtils.checkFamilyInvite((Context) module.host, (String) module.groupId, (String) groupType, canSendPersons, strict),
                            RxSource.just(new LoadPersonUseCase((Context) module.host, blockedContacts, null)),
                            new ZipCombiner(22));
                    InviteStepCallback callback = new InviteStepCallback(this, 1);

                    // An error in the chained check is turned into a value by ResultMapper(28)
                    // rather than propagated.
                    return RxSource.zip(new ChainedObservable(zipped, callback, Functions.emptyConsumer(), Functions.EMPTY_ACTION),
                                    RxSource.just(notFamilyMembers), new ZipCombiner(23))
                            .onErrorReturn(new ResultMapper(28))
                            .map(new ResultMapper(29));
                } else if (!notFamilyMembers.isEmpty()) {
                    AlertDialogBuilder builder = new AlertDialogBuilder((FragmentActivity) module.host);
                    builder.title = ((Context) module.host).getString(R.string.family_members_cannot_invite);
                    builder.positiveButton = ((Context) module.host).getString(R.string.action_ok);
                    return FeatureFlags2.takeValue(FeatureFlags2.builder(builder), Boolean.TRUE)
                            .map(new ResultMapper(27));
                } else {
                    StringBuilder msgBuilder = new StringBuilder();
                    StringBuilder scopedMembersBuilder = new StringBuilder();
                    if (!blockedContacts.isEmpty()) {
                        // Names are joined with ", " and no trailing separator, so blocked A and B
                        // give "A, B" and the plural quantity 2.
                        for (int i = 0; i < blockedContacts.size(); i++) {
                            scopedMembersBuilder.append(blockedContacts.get(i).displayName);
                            scopedMembersBuilder.append(i < blockedContacts.size() - 1 ? ", " : "");
                        }
                        msgBuilder.append(((Context) module.host).getResources().getQuantityString(R.plurals.blocked_contacts_text, blockedContacts.size(), scopedMembersBuilder));
                    }
                    AlertDialogBuilder optionsDialogBuilder = new AlertDialogBuilder((FragmentActivity) module.host);
                    optionsDialogBuilder.title = ((Context) module.host).getString(family ? R.string.convert_to_large_group_title : R.string.group_invite_title);
                    // With no blocked contacts the message stays an empty string.
                    optionsDialogBuilder.message = msgBuilder.toString();
                    optionsDialogBuilder.positiveButton = ((Context) module.host).getString(R.string.action_ok);

                    return RxSource.zip(FeatureFlags2.takeValue(FeatureFlags2.builder(optionsDialogBuilder), Boolean.TRUE),
                                    RxSource.just(throwable), new ZipCombiner(18))
                            .map(new ResultMapper(26));
                }
            }

        }

        // Unlike the other dialogs, this one sets no message.
        LoadPersonUseCase module = (LoadPersonUseCase) payload;
        AlertDialogBuilder optionsDialogBuilder = new AlertDialogBuilder((FragmentActivity) module.host);
        optionsDialogBuilder.title = ((Context) module.host).getString(family ? R.string.convert_to_large_group_title : R.string.group_invite_title);
        optionsDialogBuilder.positiveButton = ((Context) module.host).getString(R.string.action_ok);

        return RxSource.zip(FeatureFlags2.takeValue(FeatureFlags2.builder(optionsDialogBuilder), Boolean.TRUE),
                        RxSource.just(throwable), new ZipCombiner(18))
                .map(new ResultMapper(26));
    }

}
