/*
 * Packs several unrelated Rx mapping steps into one ApplyFunction object. kind chooses the branch
 * at apply time, and first and second are values captured at construction, cast to whatever that
 * branch expects. Some branches ignore the input passed to apply, while others are driven by it.
 * Callers must pair each kind with matching first and second types, because a mismatch only shows
 * up as a ClassCastException inside apply.
 */
package unnamed;

import com.cyvabex.R;
import android.content.Context;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.im.viewholder.MessageViewHolderHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;
import com.zenrimex.cyvabex.ui.group.UiGroupHelper$GroupDeleteConfirmFunction;

import java.util.List;
import java.util.Map;
import io.reactivex.internal.functions.Functions;

public final class FunctionDispatcher2 implements ApplyFunction {
    /**
     * Branch selector: 0 to 4 pick those cases, and any other value falls through to the
     * group-deletion branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public FunctionDispatcher2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.ApplyFunction
    public final Object apply(Object input) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                CallActivity callActivity = (CallActivity) first;
                Map map = (Map) second;
                Boolean bool = (Boolean) input;
                // The Boolean input is cast but not otherwise used; the result depends only on the
                // activity and map captured at construction.
                return BitmapPool.track(callActivity, AnalyticsTracker.params("games", "call"), map, "games", false, null, false, null, false, 32752);
            case 1:
                ConfManager confManager = (ConfManager) first;
                Person person = (Person) second;
                Integer it = (Integer) input;
                // An input of -1 becomes an error built with code -102 instead of an emitted
                // value, and a null person short-circuits to a Single of TRUE.
                if (it.intValue() == -1) {
                    throw ErrorFactory.create(-102, null);
                }
                if (person == null) {
                    return RxSingle.just(Boolean.TRUE);
                }
                // Otherwise a Single is built from EventBus2's CallEvent stream, combined with the
                // input value through CallbackDispatcher4.
                RxSingle g = new ObservableElementSource(new ObservableOperator(EventBus2.INSTANCE.observe(CallEvent.class), new CallbackDispatcher4(it, 4), 3)).toSingle();
                // MultiCallback3#7 un-merged here: its lines, as they were.
                return new DeferredTaskAction(g, (io.reactivex.functions.Consumer<Object>) obj -> {
                    ConfManager confManager7 = confManager;
                    Person local = person;
                    ChoiceResult result = (ChoiceResult) obj;
                    // Only choice 1 sends an invite. The text joins three string resources with
                    // newlines: the middle one is formatted with a further resource string and the
                    // dashed meeting number, and the last one with the raw number.
                    if (result.choice == 1) {
                        String number = confManager7.session.meeting.number;
                        InviteSender.send(local,
                                CyvaBexContext.get().getString(2132017358) + "\n"
                                + CyvaBexContext.get().getString(2132018875, CyvaBexContext.get().getString(2132018060), NumberFormatter.insertDashes(number)) + "\n"
                                + CyvaBexContext.get().getString(2132019010, number));
                    }
                }, RxDefaults.NO_OP, Functions.EMPTY_ACTION);
            case 2:
                MessageViewHolderHelper viewHolderHelper = (MessageViewHolderHelper) first;
                String str = (String) second;
                Boolean bool2 = (Boolean) input;
                // The input is ignored, and any error from the invite check becomes FALSE, so the
                // stream does not fail at this step.
                return AppLinkRouter.checkFamilyInvite(viewHolderHelper.host.requireActivity(), str).onErrorReturnItem(Boolean.FALSE);
            case 3:
                Context context = (Context) first;
                ServerGroup group = (ServerGroup) second;
                List list = (List) input;
                // Member names are built from the input list and the group's category, and they go
                // both into the log text and into userData.
                String d = CallLogFactory.buildMemberNames(group.getCategory(), list);
                CallLog logFromDetail = CallLog.getLogFromDetail(Person.fromServerGroup(group), "GroupRemove", CallLogTextFormatter2.buildGroupRemoveSpan(context, ProfileManager.getInstance().uid, ProfileManager.getInstance().getDisplayName(), d, null).toString());
                logFromDetail.userData = d;
                logFromDetail.state = 104;
                return logFromDetail;
            case 4:
                SocialAccountsSettingNavFragment socialAccountsSettingNavFragment = (SocialAccountsSettingNavFragment) first;
                String str2 = (String) second;
                Throwable th = (Throwable) input;
                // getClass() throws a NullPointerException for a null input before any branch is
                // taken.
                th.getClass();
                // Only a RequestException with code 0 leads to the confirmation alert; every other
                // error is wrapped, together with the throwable, into an ObservableOperator over
                // EmptyCompletable.
                if (!(th instanceof RequestException) || ((RequestException) th).code != 0) {
                    return new ObservableOperator(EmptyCompletable.INSTANCE, new RxFunctionHolder(th, 9), 2);
                }
                AlertBuilder alertBuilder = new AlertBuilder(socialAccountsSettingNavFragment);
                alertBuilder.message = socialAccountsSettingNavFragment.getString(R.string.social_account_competition_synced, str2);
                alertBuilder.positiveButton = socialAccountsSettingNavFragment.getString(R.string.experted_popup_btn_ok);
                alertBuilder.negativeButton = socialAccountsSettingNavFragment.getString(R.string.alert_dialog_cancel);
                // After the alert, the two CaseFunction steps run SocialLoginSteps variants 10 and
                // 11 in that order, and the chain ends with an empty completable.
                return AlertShower.show(alertBuilder).map(new CaseFunction(1, new SocialLoginSteps(socialAccountsSettingNavFragment, 10))).flatMap(new CaseFunction(2, new SocialLoginSteps(socialAccountsSettingNavFragment, 11))).andThen(EmptyCompletable.INSTANCE);
            default:
                // Every kind outside 0 to 4 lands here. The input session is unused, and the
                // session captured as second is the one passed on.
                UiGroupHelper$GroupDeleteConfirmFunction confirmFunction = (UiGroupHelper$GroupDeleteConfirmFunction) first;
                CallSession callSession = (CallSession) second;
                CallSession it2 = (CallSession) input;
                androidx.fragment.app.r fragmentManager = confirmFunction.host;
                ServerGroup group2 = confirmFunction.group;
                List members = confirmFunction.members;
                // Loads the group's member data under DisposableRegistry's default timeout, zips
                // it with the group id through Consumer4, and maps the pair before
                // GroupDeleteFunction is chained on.
                ChainedObservable chain = RxSingle.zip(RxSingle.just(new GroupMembersArgs(group2, members, null)).map(new ServerGroupFunction(21)).compose(DisposableRegistry.createDefaultTimeout()).flatMap(new GroupLoader(group2, members, fragmentManager, 0)), RxSingle.just(group2.getId()), new Consumer4(18)).map(new ServerGroupFunction(18));
                return new ChainedObservable(chain, new GroupDeleteFunction(1, confirmFunction, callSession), 1);
        }
    }
}
