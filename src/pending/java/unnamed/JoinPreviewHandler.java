package unnamed;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import kotlin.jvm.functions.Function1;

/**
 * Small handlers for the family join preview screen, chosen by kind. Kind 3 wires the others into
 * one join request.
 */
public final class JoinPreviewHandler
        implements Function1 {
    public final int kind;
    public final FamilyJoinPreviewActivity activity;

    public JoinPreviewHandler(FamilyJoinPreviewActivity familyJoinPreviewActivity, int n) {
        this.kind = n;
        this.activity = familyJoinPreviewActivity;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        UnitObject unitObject = UnitObject.INSTANCE;
        FamilyJoinPreviewActivity activity = this.activity;
        // While a join is loading, back presses are intercepted (kind 5 enables the callback).
        // Success and failure both disable it again.
        switch (n) {
            case 0: {
                ServerGroupInviteInfo serverGroupInviteInfo = (ServerGroupInviteInfo) object;
                ProgressLoadingButton progressLoadingButton = ((FamilyJoinPreviewBinding) activity.getBinding()).joinButton;
                progressLoadingButton.stopLoading();
                // After a successful join, the button stays disabled and the screen opens the
                // group chat and closes itself.
                activity.backPressedCallback.setEnabled(false);
                progressLoadingButton.setText(activity.getString(2132017658));
                progressLoadingButton.setEnabled(false);
                String string = activity.getString(2132019336, serverGroupInviteInfo.getGroupName());
                ToastHelper.show(string);
                ConversationNavigator.open(activity,
                        Person.forGroup(null, serverGroupInviteInfo.getGroupId(), serverGroupInviteInfo.getGroupName()), 14);
                activity.finish();
                return unitObject;
            }
            case 1: {
                ((FamilyJoinPreviewBinding) activity.getBinding()).joinButton.stopLoading();
                activity.backPressedCallback.setEnabled(false);
                return unitObject;
            }
            case 2: {
                Throwable throwable = (Throwable) object;
                // Offline is checked first, so a network failure shows the generic message
                // whatever the server error says.
                String message = !NetworkState.isAvailable() ? activity.getString(2132018069)
                        : ServerErrors.matches(throwable.getMessage(), "exceed_size_limit") ? activity.getString(2132017521)
                        : ServerErrors.matches(throwable.getMessage(), "target_type_granted") ? activity.getString(2132018662)
                        : ServerErrors.matches(throwable.getMessage(), "group_id_deleted", "org_id_invalid") ? activity.getString(2132018523)
                        : activity.getString(2132018069);
                DialogBuilder dialogBuilder = new DialogBuilder(activity);
                dialogBuilder.title = activity.getString(2132018550);
                dialogBuilder.message = message;
                dialogBuilder.positiveText = activity.getString(2132017927);
                RxSource dialog = DialogHelper.show(dialogBuilder);
                CaseDispatcher2 caseDispatcher2 = new CaseDispatcher2(7);
                return dialog.transform(new CaseFunction2(caseDispatcher2, 10));
            }
            case 3: {
                RxSource source = RxSource.just((CallLog) activity.callLogLazy.getValue());
                JoinPreviewHandler callLogHandler = new JoinPreviewHandler(activity, 4);
                RxSource handled = source.transform(new CaseFunction2(callLogHandler, 12));
                CaseDispatcher2 caseDispatcher2 = new CaseDispatcher2(8);
                RxSource mapped = handled.transform(new CaseFunction2(caseDispatcher2, 13));
                JoinPreviewHandler successHandler = new JoinPreviewHandler(activity, 0);
                CaseConsumer onSuccess = new CaseConsumer(successHandler, 11);
                RxAction emptyAction;
                RxSource withSuccess = new DoOnEachSource(mapped, onSuccess, RxCallbacks.EMPTY_CONSUMER,
                        emptyAction = RxCallbacks.EMPTY_ACTION);
                JoinPreviewHandler failureHandler = new JoinPreviewHandler(activity, 1);
                DoOnEachSource withFailure = withSuccess.doOnError(new CaseConsumer(failureHandler, 12));
                JoinPreviewHandler errorDialogHandler = new JoinPreviewHandler(activity, 2);
                CaseFunction2 errorDialog = new CaseFunction2(errorDialogHandler, 9);
                ErrorResumeSource resumed = new ErrorResumeSource(withFailure, errorDialog, 1);
                JoinPreviewHandler subscribeHandler = new JoinPreviewHandler(activity, 5);
                CaseConsumer onSubscribe = new CaseConsumer(subscribeHandler, 14);
                // The subscribe hook starts the loading state. Binding until DESTROY stops the
                // chain from touching the activity after it is gone.
                new LifecycleHookSource(resumed, onSubscribe, emptyAction, 2)
                        .compose(activity.bindUntilEvent(LifecycleEvent.DESTROY)).subscribe();
                return unitObject;
            }
            case 4: {
                CallLog callLog = (CallLog) object;
                return CallLogHandler.handle(activity, callLog);
            }
            default: {
                ((FamilyJoinPreviewBinding) activity.getBinding()).joinButton.startLoading();
                activity.backPressedCallback.setEnabled(true);
                return unitObject;
            }
        }
    }
}
