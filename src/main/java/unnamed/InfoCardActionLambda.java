/*
 * Runs one of the group details screen's actions, picked by the number given at construction, so
 * one class can stand in for several callbacks that only need the fragment. Navigation actions
 * push a new fragment through the parent relation fragment's delegate. Sharing is a chain that the
 * default branch builds from instances with other numbers. It maps the parental-control request
 * through action 5 and flat-maps the result into action 6's dialog or contact picker. Action 7
 * then sends each picked list. Actions that only act return Unit; 5 returns a Boolean and 6 an
 * Observable.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import io.reactivex.Observable;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom;
import com.zenrimex.cyvabex.ui.group.UiGroupDialogs;
import com.zenrimex.cyvabex.ui.infocard.RelationGroupDetailsFragment;
import com.zenrimex.cyvabex.ui.pick.RxPickUser;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import java.util.List;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.internal.functions.Functions;
import kotlin.Pair;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import com.cyvabex.R;
import kotlin.Unit;

/**
 * Click and stream callbacks of the group details screen; {@code action} selects which one runs.
 */
public final class InfoCardActionLambda implements Function1 {

    /**
     * Branch number: 0 to 8 select a case below, and any other value, negatives included, runs the
     * share flow in the default branch.
     */
    public final int action;

    /**
     * Every branch reads its group, person and strings from this screen. It has to be attached,
     * because branches call requireActivity or getString.
     */
    public final RelationGroupDetailsFragment fragment;

    public InfoCardActionLambda(RelationGroupDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    /**
     * Only action 6 and action 7 read the argument. Action 6 unboxes it as a Boolean, so null
     * would throw, and action 7 casts it to a list of persons; every other branch ignores it.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (this.action) {
            // Actions 0 and 1 open the same group call picker and differ only in the number they
            // pass on, 2 or 4.
            case 0:
                return UiGroupDialogs.showGroupCallPicker(fragment, fragment.getGroup(), 2);
            case 1:
                return UiGroupDialogs.showGroupCallPicker(fragment, fragment.getGroup(), 4);
            case 2:
                FragmentActivity activity = fragment.requireActivity();
                // Inside the main activity, the chat is pushed onto the parent relation fragment's
                // stack. Any other host activity reaches the chat through the secondary navigation
                // helper instead.
                if (activity instanceof MainSupportActivity) {
                    BaseSupportFragmentKt chatParent = fragment.getParentRelationFragment();
                    ChatSupportFragment chatFragment = ChatSupportFragment.newInstance(fragment.getPerson());
                    chatParent.delegate.start(chatFragment, 2);
                } else {
                    ExtendNavigationKt.secondaryNavToChat(activity, fragment.getPerson());
                }

                return Unit.INSTANCE;
            case 3:
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // The dialog opener takes a continuation, so it runs in a coroutine on the view's
                // lifecycle scope, which cancels it if the view is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> InfoCardDialogKt.openInfoCardDialog(fragment, continuation));
                return Unit.INSTANCE;
            case 4:
                BaseSupportFragmentKt backgroundParent = fragment.getParentRelationFragment();
                ChatBackgroundSupportFragment backgroundFragment = new ChatBackgroundSupportFragment();
                Person backgroundPerson = fragment.getPerson();
                // The chat background screen reads the person under the key arg_person.
                backgroundFragment.setArguments(BundleKt.bundleOf(new Pair("arg_person", backgroundPerson)));
                backgroundParent.delegate.start(backgroundFragment, 1);
                return Unit.INSTANCE;
            case 5:
                // Returns a Boolean that action 6 receives as its argument (permission 2: anyone may
                // invite).
                return fragment.getGroup().isPermissionTypeNoControl();
            case 6:
                Observable result;
                // False means action 5 found the group's permission is not the no-control type, so
                // a confirm dialog is shown instead of the picker. Its message depends on whether
                // the user is a member.
                if (!(Boolean) arg) {
                    RxBasicConfirmDialog.Builder alert = new RxBasicConfirmDialog.Builder(fragment);
                    alert.message = fragment.isSelfMember ? fragment.getString(R.string.admin_share_group_failed_due_to_permission_denied_message, new Object[]{fragment.getString(R.string.info_card_action_lambda), fragment.getString(R.string.info_card_action_lambda_group_pick_dialog_function)}) : fragment.getString(R.string.log);
                    alert.confirmText = fragment.getString(R.string.positive_text_feedback_nav_fragment);
                    // The dialog's Observable is returned so that the default branch's flatMap
                    // subscribes to it.
                    result = alert.build().request();
                } else {
                    // The program's share-to-contacts picker (RxPickUser, as GroupInfoFragment shares a
                    // group); action 7 runs for each list of persons it emits.
                    Observable<List<Person>> shareResult = new RxPickUser.Builder(fragment.requireActivity(), "type_share_group")
                            .setGroupId(fragment.getGroup().getId()).build().request();
                    InfoCardActionLambda onShared = new InfoCardActionLambda(fragment, 7);
                    // doOnNext passes the picker's lists downstream unchanged and sends each one
                    // through action 7 as a side effect.
                    result = shareResult.doOnNext(onShared::invoke);
                }
                return result;
            case 7:
                List<Person> persons = (List<Person>) arg;
                // The sorted member list is set on the object copyFromRealm returns, not on the
                // group the fragment holds, and that object is what gets serialized.
                ServerGroup group = RealmHelper.getInstance().copyFromRealm(fragment.getGroup());
                group.setUnManagedServerMembers(fragment.getGroup().copySortedServerMemberList());
                String inviteJson = JsonHelper.toJson(new ServerGroupInviteInfo(group));
                String userData;
                try {
                    // The invite JSON is parsed and extended. For example, an invite of {"a":1}
                    // yields an object with a = 1, infoGroupShareUserData = the text {"a":1}, and
                    // infoType = GroupShare.
                    JSONObject json = new JSONObject(inviteJson);
                    json.put("infoGroupShareUserData", inviteJson);
                    json.put("infoType", "GroupShare");
                    userData = json.toString();
                } catch (JSONException e) {
                    // A failure is rethrown as the original JSONException without wrapping, and
                    // nothing is sent to anyone.
                    throw sneakyThrow(e);
                }
                // The shown text is the content string filled with the group name and wrapped in
                // square brackets.
                String text = "[" + fragment.getString(R.string.content, new Object[]{fragment.getGroup().getName()}) + "]";
                Iterator personIterator = persons.iterator();

                // Each picked person gets a separate call log of type GroupShare, all carrying the
                // same text and user data. An empty list sends nothing, but the group has still
                // been serialized above.
                while (personIterator.hasNext()) {
                    CallLog log = CallLog.createFromPerson((Person) personIterator.next(), "GroupShare", text);
                    log.userData = userData;
                    CallLogSender.resendFile(log);
                }

                return Unit.INSTANCE;
            case 8:
                BaseSupportFragmentKt ringtoneParent = fragment.getParentRelationFragment();
                Person person = fragment.getPerson();
                RingtonePrefFragment ringtoneFragment = new RingtonePrefFragment();
                // The ringtone screen gets the person under the key person and from = im.
                ringtoneFragment.setArguments(BundleKt.bundleOf(new Pair("person", person), new Pair("from", "im")));
                ringtoneParent.delegate.start(ringtoneFragment, 1);
                return Unit.INSTANCE;
            default:
                // Here the parental-control request is turned into an Observable so that the share
                // steps can be chained onto it.
                Observable<Boolean> parentalControl = ProHelper.getInstance().requestParentalControl(fragment, JTKidsParentControlFrom.ShareGroup).toObservable();
                InfoCardActionLambda canShare = new InfoCardActionLambda(fragment, 5);
                InfoCardActionLambda share = new InfoCardActionLambda(fragment, 6);
                // Each value the parental-control request emits is replaced by the group's
                // permission flag from action 5, which ignores the value it receives.
                Observable<Boolean> mapped = parentalControl.map(allowed -> (Boolean) canShare.invoke(allowed));
                // flatMap subscribes to the Observable that action 6 returns for each flag.
                // Nothing in the chain runs until subscribe is called here.
                mapped.flatMap(everyone -> (Observable<?>) share.invoke(everyone)).subscribe();
                return Unit.INSTANCE;
        }
    }

    /** Rethrows a checked exception unchanged, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the checked exception leaves as itself. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e); the method
        // never returns.
        throw (T) thrown;
    }
}
