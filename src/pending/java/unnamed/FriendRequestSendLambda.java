/*
 * A Function1 whose behaviour depends on kind. Kind 0 builds an invite request from the captured
 * friend and the activity's phone field. Kind 1 turns an integer result code into a chain of
 * deferred steps. Any other kind stores the friend with status 13 through CallLogStore.syncFriend.
 * The cases feed each other: the 2025 branch of kind 1 creates a kind 2 instance to map the friend
 * through the default case.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.ui.friends.SendFriendRequestActivity;
import com.cyvabex.cloud.lemon.MtcConstants;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FriendRequestSendLambda implements Function1 {
    public final int kind;
    public final ServerFriend friend;
    public final SendFriendRequestActivity activity;

    public FriendRequestSendLambda(ServerFriend friend, SendFriendRequestActivity activity, int kind) {
        this.kind = kind;
        this.friend = friend;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object arg) {
        int kind = this.kind;
        SendFriendRequestActivity activity = this.activity;
        ServerFriend friend = this.friend;
        switch (kind) {
            case 0:
                ServerFriend serverFriend = (ServerFriend) arg;
                int i = SendFriendRequestActivity.UNSET;
                // arg is only checked for null; the request is built from the captured friend, not
                // from arg.
                serverFriend.getClass();
                // String.valueOf turns a null text into the string "null" rather than throwing.
                return CallLogStore.buildInviteRequest(friend, String.valueOf(((InputBinding) activity.getBinding()).phoneEdit.getText()), activity.source, activity.groupName);

            case 1:
                Integer num = (Integer) arg;
                int i2 = SendFriendRequestActivity.UNSET;
                num.getClass();

                // ZOK and 2020 take the same chain, 2025 takes a second chain, and every other
                // code takes the failure chain.
                if (num.intValue() == MtcConstants.ZOK || num.intValue() == 2020) {
                    // Each DeferredTaskAction takes the previous stage as its first argument, so
                    // the stages are built innermost first and only the outermost is returned.
                    Single single1 = Single.v(Boolean.TRUE);

                    FlowStepFunction step5 = new FlowStepFunction(5);
                    CallbackRouter cb1 = new CallbackRouter(step5, 3);
                    DeferredTaskAction task1 = new DeferredTaskAction(single1, cb1, Schedulers.d, Schedulers.c);

                    SendFriendRequestAction step6 = new SendFriendRequestAction(activity, 5);
                    CallbackRouter cb2 = new CallbackRouter(step6, 5);
                    DeferredTaskAction task2 = new DeferredTaskAction(task1, cb2, Schedulers.d, Schedulers.c);

                    SendFriendRequestAction step7 = new SendFriendRequestAction(activity, 6);
                    CallbackRouter cb3 = new CallbackRouter(step7, 6);

                    return new DeferredTaskAction(task2, cb3, Schedulers.d, Schedulers.c);
                } else if (num.intValue() == 2025) {
                    // Starts from the captured friend and maps it through a kind 2 instance of
                    // this class, so the default case below runs inside this chain.
                    Single single2 = Single.v(friend);

                    FriendRequestSendLambda step3 = new FriendRequestSendLambda(friend, activity, 2);
                    FunctionAdapter gu1 = new FunctionAdapter(step3, 15);
                    Single mapped1 = single2.q(gu1);

                    FlowStepFunction step4 = new FlowStepFunction(7);
                    FunctionAdapter gu2 = new FunctionAdapter(step4, 16);
                    ObservableOperator mapped2 = mapped1.w(gu2);

                    SendFriendRequestAction step8 = new SendFriendRequestAction(activity, 1);
                    ResumeAction router1 = new ResumeAction(step8, 28);
                    DeferredTaskAction task3 = new DeferredTaskAction(mapped2, router1, Schedulers.d, Schedulers.c);

                    SendFriendRequestAction step9 = new SendFriendRequestAction(activity, 2);
                    ResumeAction router2 = new ResumeAction(step9, 29);
                    DeferredTaskAction task4 = new DeferredTaskAction(task3, router2, Schedulers.d, Schedulers.c);

                    SendFriendRequestAction step10 = new SendFriendRequestAction(activity, 3);
                    CallbackRouter router3 = new CallbackRouter(step10, 1);
                    Single task5 = new DeferredTaskAction(task4, router3, Schedulers.d, Schedulers.c);

                    FlowStepFunction step11 = new FlowStepFunction(6);
                    FunctionAdapter converted = new FunctionAdapter(step11, 14);
                    return task5.w(converted);
                } else {
                    // The failure chain passes the code and the friend to StatusResultAction, so
                    // the handling there can tell the codes apart.
                    Single single3 = Single.v(Boolean.FALSE);

                    SendFriendRequestAction step12 = new SendFriendRequestAction(activity, 4);
                    CallbackRouter cb4 = new CallbackRouter(step12, 2);
                    DeferredTaskAction task6 = new DeferredTaskAction(single3, cb4, Schedulers.d, Schedulers.c);

                    StatusResultAction statusAction = new StatusResultAction(activity, num, friend, 5);
                    CallbackRouter cb5 = new CallbackRouter(statusAction, 4);

                    return new ReactiveSourceSubscription(task6, cb5, Schedulers.c, 2);
                }

            default:
                ServerFriend serverFriend2 = (ServerFriend) arg;
                int i3 = SendFriendRequestActivity.UNSET;
                serverFriend2.getClass();

                Single result;
                // With status 13, the stored copy is loaded by the activity's target uid.
                // copyFromRealm returns an unmanaged object, so the setters below change it
                // outside a write transaction.
                if (friend.getStatus() == 13) {
                    ServerFriend realmFriend = (ServerFriend) RealmManager.getRealm().copyFromRealm(ServerFriendUtils.findByUid(RealmManager.getRealm(), activity.getTargetUid(), true));
                    // When the names already match, nothing is synced and the stored copy is
                    // returned as it is.
                    if (Intrinsics.areEqual(realmFriend.getName(), friend.getName())) {
                        result = Single.v(realmFriend);
                    } else {
                        realmFriend.setName(friend.getName());
                        // The name and its pinyin are updated together so the stored pinyin
                        // matches the new name.
                        realmFriend.setNamePinyin(PinyinHelper.toPinyin(friend.getName()));

                        Single single2 = CallLogStore.syncFriend(realmFriend);
                        FriendActionFunction wrapper2 = new FriendActionFunction(realmFriend, 3);
                        result = single2.w(new FunctionAdapter(wrapper2, 18));
                    }
                } else {
                    // The captured friend is changed in place to status 13 before it is synced, so
                    // the change is visible to anyone holding the same object.
                    friend.setStatus(13);
                    Single single1 = CallLogStore.syncFriend(friend);
                    FriendActionFunction wrapper1 = new FriendActionFunction(friend, 2);
                    result = single1.w(new FunctionAdapter(wrapper1, 17));
                }
                return result;
        }
    }
}
