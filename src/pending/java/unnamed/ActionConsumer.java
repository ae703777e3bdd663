/*
 * Consumer whose accept runs one of many unrelated callbacks, chosen by the type given at
 * construction; types 0 to 27 each have a branch, and any other value falls to the last one. Each
 * branch casts the emitted argument and the base class's key and value fields to what it expects,
 * so a consumer must be built with matching objects or accept throws a ClassCastException. The
 * branches cover error toasts, opening screens, ending calls, Glide image loads, message send
 * tracking and send state, group validity, alias storage and verification tracking. Type 16 builds
 * and subscribes a type 23 consumer itself.
 */
package unnamed;

import com.zenrimex.cyvabex.dialog.ProgressDialogFragment;
import com.zenrimex.cyvabex.oss.OSSResponse;

import com.zenrimex.cyvabex.realm.RealmHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Locale;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.events.ImTracker;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.events.AuthCodeTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.zenrimex.cyvabex.utils.LogUtils;
import kotlin.Pair;

public final class ActionConsumer
        extends KeyValueBase {
    /**
     * Selects the branch in accept and stays fixed for the consumer's life.
     */
    public final int type;

    public ActionConsumer(
            Object object,
            DoodleImageTask value,
            int typeRef) {
        super(object, value);
        type = typeRef;
    }

    @Override
    public final void accept(Object arg) {
        if (type == 0) {
            Throwable throwable = (Throwable) arg;
            // The throwable is not used; only a fixed string resource is shown as a toast.
            com.hjq.toast.ToastUtils.show(ActivityThreadHelper.getApplication().getString(2132017876));
        } else if (type == 1) {
            String it = (String) arg;
            FragmentActivity activity = (FragmentActivity) key;
            // The emitted string is not used; the dialog text is a fixed resource string taken
            // from the key activity.
            String text = activity.getString(2132017795);
            activity.getClass();
            text.getClass();
            // MultiRoleHelper2.showInActivity is ProgressDialogFragment.show's defaults form (rule 1)
            ProgressDialogFragment.Companion.show(activity, text, false);
        } else if (type == 2) {
            ServerFriend friend = (ServerFriend) arg;
            Person person = Person.fromServerFriend(friend);
            // All three origin fields are set to "Invite Link" before either screen opens.
            person.setFrom("Invite Link");
            person.setFromPage("Invite Link");
            person.setPreviousPage("Invite Link");
            // Strangers get the add-friend dialog, while friends and relatives open the relation
            // details screen.
            // (isRelative exists in no form: a stranger is who is neither friend nor relative)
            if (friend.isStranger()) {
                FragmentActivity activity = (FragmentActivity) key;
                activity.getClass();
                // AddFriendDialog exists in no form (its "arg_person" argument is the program's
                // add-friend request screen's, rule 1): the request screen opens for the person
                activity.startActivity(new Intent(activity, SendFriendRequestActivity.class).putExtra("arg_person", person));
            } else {
                Activity activity2 = (Activity) key;
                activity2.getClass();
                Intent intent = new Intent(activity2, JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity.class);
                // The person reaches the details screen under the extra "key_relation".
                intent.putExtra("key_relation", person);
                activity2.startActivity(intent);
            }
        } else if (type == 3) {
            // The error must be an ApiException; its code is passed straight through as the finish
            // reason, with "self" as the terminator.
            int finishReason = ((ApiException) (Throwable) arg).code;
            com.zenrimex.cyvabex.manager.CallManager.getInstance().term((CallItem) key, finishReason, "self");
        } else if (type == 4) {
            Throwable throwable = (Throwable) arg;
            // Code -110 maps to finish reason -9, while any other ApiException code, and any other
            // throwable, maps to -1, with "auto" as the terminator.
            int finishReason = throwable instanceof ApiException && ((ApiException) throwable).code == -110 ? -9 : -1;
            com.zenrimex.cyvabex.manager.CallManager.getInstance().term((CallItem) key, finishReason, "auto");
        } else if (type == 5) {
            // arg is the completion's event (CompletionEvent exists in no form); only the toast shows
            Toaster.show((Context) key);
        } else if (type == 6) {
            Throwable throwable = (Throwable) arg;
            DoodleImageTask doodleImageTask = (DoodleImageTask) key;
            // Failure is reported only when the task has a holder; without one the error is
            // dropped.
            if (doodleImageTask.getHolder() != null) {
                doodleImageTask.getHolder().onFailed(throwable);
            }
        } else if (type == 7) {
            Disposable disposable = (Disposable) arg;
            // Types 7 and 8 do the same thing: any earlier Glide request on the task's view is
            // cleared when the load is subscribed, and the disposable itself is not used.
            GlideApp.with((Context) key).clear(((DoodleImageTask) value).getView());
        } else if (type == 8) {
            Disposable disposable = (Disposable) arg;
            GlideApp.with((Context) key).clear(((DoodleImageTask) value).getView());
        } else if (type == 9) {
            Disposable disposable = (Disposable) arg;
            GlideRequests requestManager = GlideApp.with((Context) key);
            DoodleImageTask doodleImageTask = (DoodleImageTask) value;
            // The old request is cleared before the holder, if there is one, hears onStarted.
            requestManager.clear(doodleImageTask.getView());
            if (doodleImageTask.getHolder() != null) {
                doodleImageTask.getHolder().onStarted();
            }
        } else if (type == 10) {
            Throwable throwable = (Throwable) arg;
            CallLog callLog = (CallLog) key;
            // The error must be an ApiException, and the call log must yield a person, since
            // loginCountry is read from it.
            ApiException apiException = (ApiException) throwable;
            String msgType = ImTracker.getMessageType(callLog);
            Person person = ImTracker.getPerson(callLog);
            String errorMsg = ImTracker.getErrorMessage(apiException);
            String target = ImTracker.person2value(person);
            String country = person.loginCountry;
            // One "imSendResult" event carries the type, target, country (or "none" when it is
            // null), source "im", result "fail" and the error text; the send result and failure
            // report follow.
            Tracker.track("imSendResult", "type", msgType, "to", target, "country", country == null ? "none" : country, "from", "im",
                    "result", "fail", "error", errorMsg);
            ImTracker.trackSendResult(callLog, false, apiException.code, errorMsg, null);
            ImTracker.reportFailure(errorMsg, msgType, callLog.getUid());
        } else if (type == 11) {
            // Types 11 and 12 set state 109 whatever the error is.
            Throwable throwable = (Throwable) arg;
            ((CallLog) key).setState(109);
        } else if (type == 12) {
            Throwable throwable = (Throwable) arg;
            ((CallLog) key).setState(109);
        } else if (type == 13) {
            Throwable throwable = (Throwable) arg;
            // The error must be an ApiException.
            ImTracker.handleError((CallLog) key, "im", (ApiException) throwable);
        } else if (type == 14) {
            String id = (String) arg;
            String alias = (String) key;
            HashMap aliases = IdAliasStore.ALIASES;
            // These getClass calls throw NullPointerException on a null id or alias before
            // anything is stored.
            id.getClass();
            alias.getClass();
            // The map is shared and static, so a later alias for the same id replaces the earlier
            // one.
            IdAliasStore.ALIASES.put(id, alias);
        } else if (type == 15) {
            Throwable throwable = (Throwable) arg;
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                String message = apiException.getMessage();
                // Code 2004, or a message containing "group_id_deleted" or "org_id_invalid", marks
                // the group named by key invalid; errors that are not ApiException leave it
                // unchanged.
                if (apiException.code == 2004 || (message != null && (message.contains("group_id_deleted") || message.contains("org_id_invalid")))) {
                    ConversationRepository.setGroupValid((String) key, false);
                }
            }
        } else if (type == 16) {
            Throwable throwable = (Throwable) arg;
            CallLog callLog = (CallLog) key;
            LogUtils.e("MtcUserManager", "sendImplFail:" + callLog.getUid() + ", " + callLog.getImdnId(), throwable);
            // Only a FileNotFoundException is recorded, with the message type appended to the
            // text.
            if (throwable instanceof FileNotFoundException) {
                Locale locale = Locale.US;
                // CrashReporter.report is the program's CrashlyticsHelper.recordThrowable (rule 1)
                CrashlyticsHelper.recordThrowable("FileNotFoundException:imSend " + callLog.realmGet$type());
            }
            // The recall state is written in the background by a type-23 consumer that holds this
            // throwable as its key. (Combiner#11 and ArgumentHolder#9, its result's mapping and
            // consumer, exist nowhere: the chain is only subscribed.)
            ActionConsumer actionConsumer = new ActionConsumer(throwable, null, 23);
            // The subscription is not kept; failures of the background step are only logged under
            // the tag "MtcUserManager".
            Observable.just(callLog).doOnNext(actionConsumer).subscribeOn(Schedulers.io()).subscribe(
                    ignored -> { },
                    error -> LogUtils.e("MtcUserManager", "applyRecallState:" + callLog.getUid(), error));
        } else if (type == 17) {
            Throwable throwable = (Throwable) arg;
            CallLog tmp = (CallLog) key;
            // Only "Doodle" messages get their progress reset to -1 and a failed send result;
            // types 18 and 19 do the same for any message.
            if ("Doodle".equals(tmp.realmGet$type())) {
                PercentOption.register(-1, tmp.getImdnId());
                ApiException apiException = (ApiException) throwable;
                ImTracker.trackSendResult(tmp, false, apiException.code, ImTracker.getErrorMessage(apiException), null);
            }
        } else if (type == 18) {
            Throwable throwable = (Throwable) arg;
            CallLog tmp = (CallLog) key;
            PercentOption.register(-1, tmp.getImdnId());
            ApiException apiException2 = (ApiException) throwable;
            ImTracker.trackSendResult(tmp, false, apiException2.code, ImTracker.getErrorMessage(apiException2), null);
        } else if (type == 19) {
            Throwable throwable = (Throwable) arg;
            CallLog tmp = (CallLog) key;
            PercentOption.register(-1, tmp.getImdnId());
            ApiException apiException3 = (ApiException) throwable;
            ImTracker.trackSendResult(tmp, false, apiException3.code, ImTracker.getErrorMessage(apiException3), null);
        } else if (type == 20) {
            OSSResponse response = (OSSResponse) arg;
            String imdnId = ((CallLog) key).getImdnId();
            // Progress is scaled by 0.99 and truncated: 100 becomes 99 and 50 becomes 49.
            PercentOption.register((int) (response.percent * 0.99f), imdnId);
        } else if (type == 21) {
            Throwable throwable = (Throwable) arg;
            CallLog tmp = (CallLog) key;
            ApiException apiException4 = (ApiException) throwable;
            // Only the failed send result is tracked; the progress is left as it is.
            ImTracker.trackSendResult(tmp, false, apiException4.code, ImTracker.getErrorMessage(apiException4), null);
        } else if (type == 22) {
            Throwable throwable = (Throwable) arg;
            CallLog tmp = (CallLog) key;
            // Cancellation is only logged.
            LogUtils.d("MtcUserManager", "resend cancelled:" + tmp.getUid() + ", " + tmp.getImdnId());
        } else if (type == 23) {
            CallLog callLog7 = (CallLog) arg;
            // Runs on the io scheduler when started from type 16; here the key is the send error
            // and the argument is the call log.
            Realm realm = RealmHelper.getInstance();
            try {
                Throwable throwable = (Throwable) key;
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    int code = apiException.code;
                    // Codes 4002 and 4003 map straight to send states 10 and 11. Otherwise the
                    // message is checked in order and the first match wins:
                    // "account-deleted-error" gives 7, "account-banned-error" 8 and "not_in_group"
                    // 12. A null message counts as empty, and an unmatched error or a
                    // non-ApiException leaves the send state unchanged.
                    if (code == 4002) {
                        callLog7.setSendState(10);
                    } else if (code == 4003) {
                        callLog7.setSendState(11);
                    } else {
                        String message = apiException.getMessage() == null ? "" : apiException.getMessage();
                        if (message.contains("account-deleted-error")) {
                            callLog7.setSendState(7);
                        } else if (message.contains("account-banned-error")) {
                            callLog7.setSendState(8);
                        } else if (message.contains("not_in_group")) {
                            callLog7.setSendState(12);
                        }
                    }
                }
                // The recall state is applied to every call log, whatever the error mapped to.
                CallLogRealm.applyRecallState(realm, callLog7);
            } catch (Throwable th) {
                // On failure the realm is still closed; an error from closing is attached to the
                // original as suppressed, and the original is rethrown.
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            // This close runs only on the success path, so the realm is closed exactly once either
            // way.
            realm.close();
        } else if (type == 24) {
            // Types 24 and 26 record a failed verify for "firebase" and "yunpian" with the error's
            // message, and types 25 and 27 record success; the key state and the result are not
            // used.
            Throwable throwable = (Throwable) arg;
            ActivityState state = (ActivityState) key;
            // VerifyCodeTracker is the program's AuthCodeTracker (rule 1): the verify step's result
            AuthCodeTracker.verifyFail("firebase", MtcException.getErrorMsg(throwable));
        } else if (type == 25) {
            Boolean result = (Boolean) arg;
            ActivityState state2 = (ActivityState) key;
            AuthCodeTracker.verifyOk("firebase");
        } else if (type == 26) {
            Throwable throwable = (Throwable) arg;
            ActivityState state3 = (ActivityState) key;
            AuthCodeTracker.verifyFail("yunpian", MtcException.getErrorMsg(throwable));
        } else if (type == 27) {
            Boolean result2 = (Boolean) arg;
            ActivityState state4 = (ActivityState) key;
            AuthCodeTracker.verifyOk("yunpian");
        } else {
            Boolean result2 = (Boolean) arg;
            // Reached for any type not matched above; the first parent friend from the query is
            // passed along with the activity and share data taken from the key's args.
            ServerFriend friend = (ServerFriend) ServerFriendUtils.queryParents(RealmHelper.getInstance(), false).first();
            ActivityArgs args = (ActivityArgs) key;
            WebUtils.shareWishLink((FragmentActivity) args.activity, (ShareContent) args.data, friend);
        }
    }
}
