package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ImBuddyApplyInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.FriendRequestHelpers;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.manager.MtcGroupManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.NotificationManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.realm.Realm;

/**
 * The IM side's handler of the engine's group-changed notification (MtcGroupChangedNotification),
 * written from its callers (MtcNotify, MessageHelper, MtcGroupManager's member transformer): the
 * payload is {"RidType": 0|1, "Rid": group id}. RidType 0 is one group's own data (its members and
 * properties), which are fetched again; any other RidType is the group list, which is refreshed in
 * full (as JCNotify reads the same payload: 8 group info change, 5 group list change).
 */
public final class ImMessageHandler {

    private ImMessageHandler() {
    }

    public static void onGroupChanged(String json) {
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        if (payload.optInt("RidType") == 0) {
            String groupId = payload.optString("Rid");
            MtcGroupManager.refreshMemberList(groupId, -1L)
                    .flatMap(ok -> MtcGroupManager.refreshGroupProperties(groupId))
                    .subscribe();
        } else {
            MtcGroupManager.refreshGroupList(-1L).subscribe();
        }
    }

    /**
     * A friend request that reached this account (a "P2PApply" push, or the engine's
     * MtcBuddyApplyReceivedNotification in the other version's dispatcher). Body lost; written from
     * its sites (the push's ImBuddyApplyInfo: the applicant Rid and her name, the request's Time and
     * Description) and from what the friend-request readers take: the FriendRequestV2 log whose
     * content is the invite she sent, the FriendRequest the friends tab counts, and the request's
     * notification. A request from a blocked user or a friend is not stored.
     */
    public static void handleBuddyApply(ImBuddyApplyInfo info) {
        if (TextUtils.isEmpty(info.getRid())) {
            return;
        }
        Observable.just(info)
                .map(apply -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        realm.beginTransaction();
                        try {
                            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm,
                                    Person.create(null, apply.getRid(), apply.getDisplayName()), true);
                            CallLog added = null;
                            if (friend != null && !friend.isBlockedPeople() && !friend.isFriendPeople()) {
                                added = MessageStorage.addMessage(realm, CallLog.newInCallLog(realm, apply.getMsgId(),
                                        apply.getRid(), null, apply.getDisplayName(), "FriendRequestV2",
                                        apply.getDescription(), null, apply.getTime(), apply.getRid(),
                                        apply.getDisplayName(), null, false));
                            }
                            if (added != null) {
                                FriendRequestHelpers.onFriendRequestReceived(realm, added);
                            }
                            realm.commitTransaction();
                            return added == null ? new CallLog[0] : new CallLog[]{realm.copyFromRealm(added)};
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                            throw t;
                        }
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .filter(logs -> logs.length > 0)
                .subscribe(logs -> NotificationManager.post(logs[0]),
                        e -> LogUtils.e("ImMessageHandler", "handleBuddyApply fail", e));
    }
}
