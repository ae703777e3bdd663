/*
 * A Realm-stored record that ties a message id, a ServerFriend, a sender, a group name and an
 * allowed value to a flag, with plain getters and setters and a text form.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class KidsFriendControl extends RealmObject {
    public String allowed;
    public String from;
    public String groupName;
    public String imdnId;
    public boolean isObfuscated;
    public ServerFriend serverFriend;

    public KidsFriendControl() {
        // Only the proxy subclass that Realm creates for managed objects passes this test; it
        // injects the object's realm context during construction.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAllowed() {
        return this.allowed;
    }

    public String getFrom() {
        return this.from;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getImdnId() {
        return this.imdnId;
    }

    public ServerFriend getServerFriend() {
        return this.serverFriend;
    }

    public boolean isObfuscated() {
        return this.isObfuscated;
    }

    public void setAllowed(String str) {
        this.allowed = str;
    }

    public void setFrom(String str) {
        this.from = str;
    }

    public void setGroupName(String str) {
        this.groupName = str;
    }

    public void setImdnId(String str) {
        this.imdnId = str;
    }

    public void setObfuscated(boolean z) {
        this.isObfuscated = z;
    }

    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }

    @Override
    public final String toString() {
        // Each value is read through its getter; the string fields are quoted, while serverFriend
        // and the flag are printed bare.
        return "ROKidsFriendControl{imdnId='" + getImdnId() + "', serverFriend=" + getServerFriend() + ", from='" + getFrom() + "', groupName='" + getGroupName() + "', allowed='" + getAllowed() + "', isObfuscated=" + isObfuscated() + '}';
    }
}
