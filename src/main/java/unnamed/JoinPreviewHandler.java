/*
 * Runs the steps of joining a family from the preview screen, with the step chosen by kind. Kind 3
 * starts the join: it wraps the activity's call log in an Observable, has a kind 4 handler accept
 * the group invitation for that log, and subscribes until the activity is destroyed. On subscribe
 * a kind 5 handler starts the button's loading state and enables the back-pressed callback. Kind 0
 * handles the joined group, kind 1 ends loading on error, and kind 2 turns the error into a
 * confirm dialog and ends the chain empty. Each handler is built over the same activity and reads
 * its binding.
 */
package unnamed;

import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.cyvabex.ui.NetworkUtils;
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.ui.family.FamilyJoinPreviewActivity;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import kotlin.jvm.functions.Function1;
import com.cyvabex.R;
import kotlin.Unit;

public final class JoinPreviewHandler
        implements Function1 {
    /**
     * Selects the branch of invoke: 0 to 4 have their own cases, and any other value, including
     * the 5 used on subscribe, takes the default.
     */
    public final int kind;
    public final FamilyJoinPreviewActivity activity;

    public JoinPreviewHandler(FamilyJoinPreviewActivity familyJoinPreviewActivity, int n) {
        this.kind = n;
        this.activity = familyJoinPreviewActivity;
    }

    @Override
    public final Object invoke(Object object) {
        int n = this.kind;
        Unit unitObject = Unit.INSTANCE;
        FamilyJoinPreviewActivity activity = this.activity;
        switch (n) {
            case 0: {
                // Runs once for each invite the chain emits. The button keeps the joined text and
                // stays disabled, and the back-pressed callback is turned off before the activity
                // opens the chat and finishes.
                ServerGroupInviteInfo serverGroupInviteInfo = (ServerGroupInviteInfo) object;
                ProgressLoadingButton progressLoadingButton = ((com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding) activity.getBinding()).joinButton;
                progressLoadingButton.stopLoading();
                activity.backPressedCallback.setEnabled(false);
                progressLoadingButton.setText(activity.getString(R.string.join_preview_handler));
                progressLoadingButton.setEnabled(false);
                // The toast text is formatted with the group name, and the chat is opened for a
                // Person built from the group id and name, with a null first argument.
                String string = activity.getString(R.string.join_preview_handler_2, serverGroupInviteInfo.getGroupName());
                com.hjq.toast.ToastUtils.show(string);
                ExtendNavigationKt.secondaryNavToChat(activity,
                        Person.create(null, serverGroupInviteInfo.getGroupId(), serverGroupInviteInfo.getGroupName()));
                // Finishing after the navigation closes the preview screen behind the chat.
                activity.finish();
                return unitObject;
            }
            case 1: {
                ((com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding) activity.getBinding()).joinButton.stopLoading();
                activity.backPressedCallback.setEnabled(false);
                return unitObject;
            }
            case 2: {
                Throwable throwable = (Throwable) object;
                // With no network the generic text wins whatever the error says. Otherwise the
                // reasons are tried in order and the first substring match picks the text:
                // "join:target_type_granted" gives the already-joined string. A null or unmatched
                // message falls back to the generic text.
                String message = !NetworkUtils.isNetworkAvailable(activity) ? activity.getString(R.string.context_msg)
                        : matchesReason(throwable.getMessage(), "exceed_size_limit") ? activity.getString(R.string.exceed_size_limit)
                        : matchesReason(throwable.getMessage(), "target_type_granted") ? activity.getString(R.string.You_have_already_joined_the_family)
                        : matchesReason(throwable.getMessage(), "group_id_deleted", "org_id_invalid") ? activity.getString(R.string.This_family_does_not_exist)
                        : activity.getString(R.string.context_msg);
                // The dialog (R8's DialogHelper.show over its builder) is the app's confirm dialog;
                // once it closes the chain ends empty (CaseFunction2#10 over CaseDispatcher2#7).
                Observable<Boolean> dialog = new RxBasicConfirmDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.Unable_to_join_the_family))
                        .setMessage(message)
                        .setPositiveButtonText(activity.getString(R.string.positive_text_feedback_nav_fragment))
                        .build()
                        .request();
                // The dialog's result is dropped and the chain completes without emitting anything
                // downstream.
                return dialog.flatMap(closed -> Observable.<ServerGroupInviteInfo>empty());
            }
            case 3: {
                // R8's RxJava chain (CaseFunction2#12/#13/#9, CaseConsumer#11/#12/#14 over this
                // class's kinds) on RxJava's own operators.
                Observable<CallLog> source = Observable.just(activity.callLogLazy.getValue());
                JoinPreviewHandler callLogHandler = new JoinPreviewHandler(activity, 4);
                // The cast relies on kind 4 returning an ObservableSource. An exception thrown
                // inside the flatMap mapper becomes an error that the handlers below see.
                Observable<ServerGroupInviteInfo> handled = source.flatMap(
                        callLog -> (ObservableSource<ServerGroupInviteInfo>) callLogHandler.invoke(callLog));
                // CaseDispatcher2#8 (waiting for the joined group in the lost ConversationRepository)
                // is not rebuilt: the accepted invite goes on as it is.
                Observable<ServerGroupInviteInfo> mapped = handled;
                JoinPreviewHandler successHandler = new JoinPreviewHandler(activity, 0);
                // The order matters. doOnNext and doOnError sit upstream of onErrorResumeNext, so
                // they see the real outcome. The dialog path then replaces the join error, so the
                // subscribe() below, which has no error handler, does not receive it.
                Observable<ServerGroupInviteInfo> withSuccess = mapped.doOnNext(successHandler::invoke);
                JoinPreviewHandler failureHandler = new JoinPreviewHandler(activity, 1);
                Observable<ServerGroupInviteInfo> withFailure = withSuccess.doOnError(failureHandler::invoke);
                JoinPreviewHandler errorDialogHandler = new JoinPreviewHandler(activity, 2);
                Observable<ServerGroupInviteInfo> resumed = withFailure.onErrorResumeNext(
                        (Throwable error) -> (ObservableSource<ServerGroupInviteInfo>) errorDialogHandler.invoke(error));
                JoinPreviewHandler subscribeHandler = new JoinPreviewHandler(activity, 5);
                // doOnSubscribe fires before the upstream starts, so loading begins before the
                // invitation request. bindUntilEvent disposes the chain when the activity is
                // destroyed.
                resumed.doOnSubscribe(disposable -> subscribeHandler.invoke(disposable))
                        .compose(activity.<ServerGroupInviteInfo>bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                return unitObject;
            }
            case 4: {
                CallLog callLog = (CallLog) object;
                // CallLogHandler.handle exists nowhere: the invitation in the log's content (as the
                // screen reads it) is accepted, as the group join preview does.
                return MtcGroupManager.acceptGroupInvitation(activity, callLog);
            }
            default: {
                ((com.cyvabex.databinding.ActivityFamilyJoinPreviewBinding) activity.getBinding()).joinButton.startLoading();
                activity.backPressedCallback.setEnabled(true);
                return unitObject;
            }
        }
    }

    /**
     * Whether a server failure's message names one of the reasons (ServerErrors.matches exists
     * nowhere; written from its site): the join's reasons come as "kind:reason" text, alone or in
     * the ReasonDetail of a JSON message, so a message containing the reason matches.
     */
    private static boolean matchesReason(String message, String... reasons) {
        // A null message matches nothing, so the caller uses the generic text. With no reasons
        // passed the loop is skipped and the result is false.
        if (message == null) {
            return false;
        }
        for (String reason : reasons) {
            // This is a plain substring test, so "x:group_id_deleted" matches "group_id_deleted",
            // as would any message that merely contains that text.
            if (message.contains(reason)) {
                return true;
            }
        }
        return false;
    }
}
