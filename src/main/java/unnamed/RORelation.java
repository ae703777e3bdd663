/*
 * Stores a Realm-persisted relation entry that ties a user id, name and avatar to an optional
 * member, group or friend record. Equality and hashing use only the uid, so entries for the same
 * user collapse into one in sets and maps. The text form shows each linked record as its managed
 * and valid flags rather than its contents.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.friend.ServerFriend;

import java.util.Objects;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class RORelation extends RealmObject {

    public String uid;// 用户ID

    public String name;// 用户名称

    public String avatarUrl;// 用户头像

    /**
     * Each of the three links may be null, and toString prints "null" for a missing one.
     */
    public ServerMember serverMember;

    public ServerGroup serverGroup;

    public ServerFriend serverFriend;

    // constructor; a proxy subclass initialises itself here
    public RORelation() {
        if (this instanceof RealmObjectProxy) ((RealmObjectProxy) this).realm$injectObjectContext();
    }

    // getter and setter
    // ID
    public String getUid() {
        return uid;
    }
    // getter
    public String getName() {
        return name;
    }
    // setter
    public void setName(String name) {
        this.name = name;
    }
    // friend
    public ServerFriend getServerFriend() {
        return serverFriend;
    }
      // set a friend
    public void setServerFriend(ServerFriend serverFriend) {
        this.serverFriend = serverFriend;
    }
    // setter
    public void setUid(String uid) {
        this.uid = uid;
    }

    // compare two entry
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof RORelation) {
            RORelation that = (RORelation) obj;
            // Only uid is compared, so two entries with different names but the same uid are
            // equal, and two entries whose uid is null are also equal.
            return Objects.equals(getUid(), that.getUid());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same single field that equals compares, which keeps the two consistent; a
        // null uid hashes to 0.
        return Objects.hashCode(getUid());
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("RORelation").append("{");
        sb.append("uid=").append("'").append(this.getUid()).append("', ");
        sb.append("name=").append("'").append(this.getName()).append("', ");
        sb.append("avatarUrl=").append("'").append(avatarUrl).append("', ");
        // A linked record appears as, for example, "true-true" when it is managed and still valid.
        sb.append("serverFriend=").append(this.getServerFriend() == null ? "null" : this.getServerFriend().isManaged() + "-" + this.getServerFriend().isValid()).append(", ");
        sb.append("serverGroup=").append(serverGroup == null ? "null" : serverGroup.isManaged() + "-" + serverGroup.isValid()).append(", ");
        sb.append("serverMember=").append(serverMember == null ? "null" : serverMember.isManaged() + "-" + serverMember.isValid());
        sb.append("}");

        return sb.toString();
    }
}
