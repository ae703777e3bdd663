/*
 * Runs one of four callbacks around a phone number, chosen by kind. Kind 0 builds a call, invite
 * or copy dialog and routes the user's choice to a new kind-1 handler, which carries it out. Kind
 * 2 checks a family invite. Any other kind takes a pods config and returns a stream that alerts,
 * starts the reward flow, confirms an unbind or binds the kid. Deferred and subscription results
 * use the shared subscribe and observe schedulers.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.dialog.BasicSingleSelectDialogFragment;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.JTLinkedTextView;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Handles a phone number action or a kid's pods config, chosen by {@link #kind}.
 */
public final class PersonActionHandler implements Function1 {
    /**
     * 0 shows the dialog, 1 acts on its choice and 2 checks the invite. Any other value, including
     * negatives, takes the pods-config branch.
     */
    public final int kind;
    public final FragmentActivity fragment;
    public final String phoneNumber;

    public PersonActionHandler(FragmentActivity fragment, String phoneNumber, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final Object invoke(Object obj) {
        final int kind = this.kind;
        final OnSubscribeConsumer subscribeOn = AppSchedulers.subscribeOn;
        final ActionHolder observeOn = AppSchedulers.observeOn;
        final String number = this.phoneNumber;
        final FragmentActivity fragment = this.fragment;
        switch (kind) {
            case 0: {
                Boolean enabled = (Boolean) obj;
                Pattern phonePattern = JTLinkedTextView.PHONE_PATTERN;
                // Item ids 1, 2 and 3 are the values that case 1 later receives as the choice.
                ArrayList items = ListUtils.arrayListOf(new BasicSingleSelectDialogFragment.ItemData[]{
                        new BasicSingleSelectDialogFragment.ItemData(1, fragment.getString(R.string.sms_call)),
                        new BasicSingleSelectDialogFragment.ItemData(2, fragment.getString(R.string.invite_sms)),
                        new BasicSingleSelectDialogFragment.ItemData(3, fragment.getString(R.string.copy))});
                SingleSelectDialog dialog = new SingleSelectDialog(Objects.requireNonNull(fragment.getSupportFragmentManager()), items, number, true);
                // The choice goes to a kind-1 handler for the same activity and number, wrapped by
                // ActionResultFunction with selector 4.
                PersonActionHandler choiceHandler = new PersonActionHandler(fragment, number, 1);
                ActionResultFunction resultFunction = new ActionResultFunction(choiceHandler, 4);

                return new DeferredTaskAction(dialog, resultFunction, subscribeOn, observeOn);
            }
            case 1: {
                Integer choice = (Integer) obj;
                Pattern phonePattern = JTLinkedTextView.PHONE_PATTERN;
                // Choice 1 opens the dialer with a tel: URI, and choice 2 opens an SMS composer
                // with smsto:. Anything else, including null, copies the number; for example, a
                // choice of 3 copies it.
                if (choice == null || choice.intValue() != 1) {
                    if (choice == null || choice.intValue() != 2) {
                        ClipboardUtils.copyToClipboard(fragment, number);
                    } else {
                        PhoneNumberHelper.startActivitySafely(fragment, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:".concat(number))), true, true);
                    }
                } else {
                    PhoneNumberHelper.startActivitySafely(fragment, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:".concat(number))), true, true);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                Boolean confirmed = (Boolean) obj;
                Pattern phonePattern = JTLinkedTextView.PHONE_PATTERN;
                // The invite check gets FALSE as its error fallback value, and this case returns
                // the check's stream rather than Unit.
                return AppLinkRouter.checkFamilyInvite(fragment, number).onErrorReturnValue(Boolean.FALSE);
            }
            default: {
                PodsConfig podsConfig = (PodsConfig) obj;

                String bluetoothMac = podsConfig.bluetoothMac;
                String rewardType = podsConfig.rewardType;
                Person kidPerson = podsConfig.getKidPerson();

                // A config without a kid person throws the wrapped error immediately instead of
                // returning a stream.
                if (kidPerson == null) {
                    throw AbstractKey.wrapError("get kid person fail");
                }
                // Comparing the kid's uid with the signed-in profile uid stops users adding
                // themselves. That case returns only the alert's stream, passed through filterWhen
                // with TRUE.
                boolean isSelf = Intrinsics.areEqual(kidPerson.uid, ProfileManager.getInstance().uid);
                FragmentActivity activity = this.fragment;
                ResultStream result;
                if (isSelf) {
                    AlertBuilder alertBuilder = new AlertBuilder(activity);
                    alertBuilder.title = activity.getString(R.string.add);
                    alertBuilder.message = activity.getString(R.string.not_add_self);
                    result = AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.TRUE);
                } else {
                    // rewardType chooses the flow. Exactly "talkiePodsReward" takes the reward
                    // path, any other non-empty type asks to confirm an unbind, and null or empty
                    // binds the kid.
                    boolean isReward = Intrinsics.areEqual(rewardType, "talkiePodsReward");
                    String target = this.phoneNumber;

                    if (isReward) {
                        // The reward path needs a non-empty bluetoothMac. Without one it returns
                        // an error stream carrying InvalidRequestException, still routed through a
                        // callback for the same number.
                        if (bluetoothMac != null && bluetoothMac.length() != 0) {
                            // Network availability is read once, when invoke runs, not when the
                            // reward stream later emits.
                            boolean networkAvailable = NetworkCheck.isAvailable();
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            // The chain shows the reward page for the MAC, continues with the
                            // config and kid, runs the pods step, and then reports through
                            // KidScanReporter on the observe scheduler.
                            ResultStream rewardStream = RewardPageHelper.show(activity, fragmentManager, bluetoothMac);
                            ContinuationLambda continuation = new ContinuationLambda(21, activity, podsConfig, kidPerson, target);
                            ResultStream mapped = rewardStream.flatMap(new MappingFunction5(continuation, 10));
                            TalkiePodsFunction podsFunction = new TalkiePodsFunction(podsConfig, networkAvailable, kidPerson);
                            ResultStream flatMapped = mapped.flatMap(new MappingFunction5(podsFunction, 11));
                            KidScanReporter reporter = new KidScanReporter(target, podsConfig, 1);
                            DispatchingCallback callback = new DispatchingCallback(reporter, 26);
                            result = new ReactiveSourceSubscription(flatMapped, callback, observeOn, 2);
                        } else {
                            ErrorResult error = ResultStream.error(new InvalidRequestException("invalid bluetoothMac for talkiePodsReward"));
                            MomentActionFunction action = new MomentActionFunction(target, 23);
                            DispatchingCallback callback = new DispatchingCallback(action, 25);
                            result = new ReactiveSourceSubscription(error, callback, observeOn, 2);
                        }
                    } else if (rewardType != null && rewardType.length() != 0) {
                        ResultStream unbindStream = ParentAccountHelper.confirmUnbind(activity, target);
                        PodsSource mapSource = new PodsSource(podsConfig, 1);
                        DeferredTaskAction mapped = unbindStream.mapAsync(new DispatchingCallback(mapSource, 27));
                        PodsSource errorSource = new PodsSource(podsConfig, 0);
                        DispatchingCallback callback = new DispatchingCallback(errorSource, 22);
                        result = new ReactiveSourceSubscription(mapped, callback, observeOn, 2);
                    } else {
                        // VIP status is also read at invoke time and handed to the action that
                        // runs after the bind subscription.
                        boolean familyOrPlatinum = VipStatusHelper.isFamilyOrPlatinum();
                        KidBindSource bindSource = ParentAccountHelper.bindKid(activity, target, podsConfig, kidPerson);
                        KidScanReporter reporter = new KidScanReporter(target, podsConfig, 0);
                        DispatchingCallback callback = new DispatchingCallback(reporter, 23);
                        ReactiveSourceSubscription subscription = new ReactiveSourceSubscription(bindSource, callback, observeOn, 2);
                        ActionFunction3 action = new ActionFunction3(familyOrPlatinum, activity, 8);
                        DispatchingCallback actionCallback = new DispatchingCallback(action, 24);
                        result = new DeferredTaskAction(subscription, actionCallback, subscribeOn, observeOn);
                    }
                }
                return result;
            }
        }
    }

}
