/*
 * One Function1 class covering two steps chosen by kind. Kind 0 builds the send-request from the
 * friend, the phone field's text, and the activity's source and group name. Any other kind takes
 * the step's argument as an Integer result code and returns an Observable of Boolean. Its
 * SendFriendRequestAction side effects are attached with doOnNext, so they run only when that
 * Observable is subscribed, and then in the order written.
 */
package unnamed;

import com.cyvabex.cloud.lemon.MtcConstants;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;

import android.content.Intent;
import android.text.TextUtils;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import com.cyvabex.R;

/**
 * The two steps of SendFriendRequestAction's send (kind 8). Body lost; written from its sites
 * (SendFriendRequestAction kind 8's two flatMaps) and its twin FriendRequestSendLambda kinds 0, 1 and
 * the default, in plain RxJava: kind 0 sends the request (the typed note, the screen's source and group
 * name); kind 1 takes the result code: sent (ZOK or 2020) toasts and closes with result -3; 2025 (the
 * person is a friend already) saves the friend and opens the chat with result 1; any other code
 * closes with result -1 (its message, StatusResultAction#5, is lost).
 */
public final class FriendRequestStep implements Function1 {
    public final ServerFriend friend;
    public final SendFriendRequestActivity activity;
    public final int kind;

    public FriendRequestStep(ServerFriend friend, SendFriendRequestActivity activity, int kind) {
        this.friend = friend;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        if (kind == 0) {
            // String.valueOf on the field's text gives "null" if getText returns null.
            return CallLogSender.buildInviteRequest(friend, String.valueOf(((InputBinding) activity.getBinding()).phoneEdit.getText()), activity.source, activity.groupName);
        }
        // Every kind other than 0 reaches this line. A non-Integer argument throws
        // ClassCastException, and a null one throws NullPointerException on unboxing.
        int code = ((Integer) arg).intValue();
        // ZOK and 2020 are treated alike. Both emit TRUE after the toast and actions 5 and 6.
        if (code == MtcConstants.ZOK || code == 2020) {
            return Observable.just(Boolean.TRUE)
                    .doOnNext(sent -> com.zenrimex.cyvabex.utils.ToastUtils.info(activity, activity.getString(R.string.flow_step_function), R.drawable.ic_toast_request_sent))
                    .doOnNext(sent -> new SendFriendRequestAction(activity, 5).invoke(sent))
                    .doOnNext(sent -> new SendFriendRequestAction(activity, 6).invoke(sent));
        }
        if (code == 2025) {
            // Looks up the locally stored copy of this friend by uid. The result is null if there
            // is none.
            ServerFriend stored = RealmHelper.getInstance().where(ServerFriend.class).equalTo("uid", friend.getUid()).findFirst();
            Observable<ServerFriend> saved;
            // The sync is skipped only when all three hold: relation 13, a stored copy, and an
            // equal name. For example, a stored copy with another name sets relation 13 and syncs
            // again.
            if (friend.getRelationType() == 13 && stored != null && TextUtils.equals(stored.getName(), friend.getName())) {
                saved = Observable.just(friend);
            } else {
                friend.setRelationType(13);
                // The sync's own result is discarded and replaced by the updated friend, so the
                // next step always receives a ServerFriend.
                saved = CallLogSender.syncFriend(friend).map(sent -> friend);
            }
            // Actions 1, 2 and 3 each run once on the same Person, in that order, before the
            // result becomes TRUE.
            return saved.map(Person::fromServerFriend)
                    .doOnNext(person -> new SendFriendRequestAction(activity, 1).invoke(person))
                    .doOnNext(person -> new SendFriendRequestAction(activity, 2).invoke(person))
                    .doOnNext(person -> new SendFriendRequestAction(activity, 3).invoke(person))
                    .map(person -> Boolean.TRUE);
        }
        // Every other code emits FALSE and runs action 4.
        return Observable.just(Boolean.FALSE)
                .doOnNext(sent -> new SendFriendRequestAction(activity, 4).invoke(sent));
    }
}
