/*
 * Applies an accepted buddy request to the local Realm store and then updates the app around it.
 * updateFriend is the RealmTransaction step: it finds or creates the ServerFriend row for person,
 * copies the relation type and display name from applyInfo, refreshes pinyin and derived fields,
 * and reports the old and new relation types to ServerFriendUtils. onSuccess is the
 * SuccessCallback step. When the request's rid is the signed-in user's own uid, it only inserts a
 * text tip for the person. Otherwise it notifies friend listeners, marks the uid, queues an async
 * Realm task and sends two person-info updates.
 */
package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.bean.ImBuddyApplyCompletedInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;

public final class BuddyApplyAcceptTask implements RealmTransaction, SuccessCallback {

    public final ImBuddyApplyCompletedInfo applyInfo;
    public final Person person;

    @Override
    public void updateFriend(Realm realm) {
        ServerFriend person = ServerFriendUtils.findOrCreateServerFriend(realm, this.person, true);
        // A row that already has relation type 13 makes the transaction abort with an exception,
        // so none of the writes below happen for it.
        if (person.getRelationType() == 13) {
            throw new TransactionAbortedException("already be contact friend, ignore it");
        }
        // The old type is read before it is overwritten, because handleRelationTypeChange needs
        // both the new type and the old one.
        int old = person.getRelationType();
        person.setRelationType(applyInfo.getMtcBuddyUpdatedRelationKey().getRelationType());
        person.setDisplayName(applyInfo.getMtcBuddyUpdatedRelationKey().getDisplayName());
        person.setPinyin(PinyinHelper.toPinyin(person.getName()));
        person.refreshDerived();
        person.markUpdated();
        ServerFriendUtils.handleRelationTypeChange(realm, person.getUid(),
                person.getRelationType(), old);
    }

    @Override
    public void onSuccess() {
        // The rid is compared with the signed-in profile's uid to pick which of the two branches
        // below runs.
        boolean isSelf = Intrinsics.areEqual(applyInfo.getRid(), ProfileManager.getInstance().uid);
        if (isSelf) {
            String callTip = ActivityThreadHelper.getApplication().getString(2132017627);
            StateTipsFormatter.insertTip(person, "Text", 0, callTip,
                        16);
            return;
        }
        // The uid is read once and reused for the marker and for the async task, which runs with
        // the value 12.
        String uid = person.uid;
        FriendListNotifier.notifyChanged();
        FriendMarker.mark(uid);
        RealmHelper.getInstance().executeAsync(new UidRealmTask(uid, 12), null, null);
        CallLogSender.updatePersonInfo(this.person, "FriendGreeting");
        CallLogSender.updatePersonInfo(this.person, "FriendStartChatting");
        ToastHelper.show(2132017558);
    }

    /**
     * The two constructors take the same arguments in opposite order and set the same fields.
     */
    public BuddyApplyAcceptTask(ImBuddyApplyCompletedInfo applyInfo, Person person) {
        this.applyInfo = applyInfo;
        this.person = person;
    }

    public BuddyApplyAcceptTask(Person person, ImBuddyApplyCompletedInfo applyInfo) {
        this.person = person;
        this.applyInfo = applyInfo;
    }
}
