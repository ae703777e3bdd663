/*
 * Used as the body of a Realm transaction, apply walks the friends result set and then the groups
 * result set, writing the ringtone onto each record through one setter chosen by mode. Each record
 * is given the result of its own copyRingtone call with the arguments 0 and 63.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import io.realm.Realm;

/**
 * Writes one ringtone to every friend and group in a Realm transaction: mode 0 sets the call
 * ringtone, any other mode the notification ringtone.
 */
public final class RingtoneApplier implements RealmTransaction {

    public final int mode;
    public final RealmResultSet friends;
    public final RealmResultSet groups;
    public final RORingtone ringtone;

    /**
     * Stores the inputs unchanged; nothing is read from Realm until apply runs.
     */
    public RingtoneApplier(RealmResultSet friends, RealmResultSet groups, RORingtone ringtone, int mode) {
        this.mode = mode;
        this.friends = friends;
        this.groups = groups;
        this.ringtone = ringtone;
    }

    @Override
    public void apply(Realm realm) {
        int mode = this.mode;
        RORingtone ringtone = this.ringtone;
        RealmResultSet groups = this.groups;
        RealmResultSet friends = this.friends;
        switch(mode) {
            case 0:
                RealmIterator friendIterator = new RealmIteratorImpl(friends);

                // An empty result set skips the loop, so no record is touched and nothing fails.
                while(friendIterator.hasNext()) {
                    ((ServerFriend)friendIterator.next()).setRingtone(RingtoneProviderKt.copyRingtone(ringtone, 0, 63));
                }

                RealmIterator groupIterator = new RealmIteratorImpl(groups);

                while(groupIterator.hasNext()) {
                    ((ServerGroup)groupIterator.next()).setRingtone(RingtoneProviderKt.copyRingtone(ringtone, 0, 63));
                }

                // Without this return, case 0 would fall through into default and also overwrite
                // the notification ringtone.
                return;
            // Any mode other than 0, including negative values, ends up here.
            default:
                RealmIterator notificationFriendIterator = new RealmIteratorImpl(friends);

                while(notificationFriendIterator.hasNext()) {
                    ((ServerFriend)notificationFriendIterator.next()).setNotificationRingtone(RingtoneProviderKt.copyRingtone(ringtone, 0, 63));
                }

                RealmIterator notificationGroupIterator = new RealmIteratorImpl(groups);

                while(notificationGroupIterator.hasNext()) {
                    ((ServerGroup)notificationGroupIterator.next()).setNotificationRingtone(RingtoneProviderKt.copyRingtone(ringtone, 0, 63));
                }

        }
    }
}
