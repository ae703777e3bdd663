/*
 * Realm-persisted record of one conference log entry: id, conference number, creation time,
 * creator, chairman and an integer status. Setters and getters read and write the public fields
 * directly, except the creator uid, which only has Realm-style realmGet$/realmSet$ accessors.
 * toString builds its text through these accessors rather than the fields.
 */
package unnamed;

import android.text.TextUtils;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class JTDiscoverConfLog extends RealmObject {
    public String id;
    public String confNumber;
    public long createTime;
    public String creatorUid;
    public String creatorName;
    public String chairmanUid;
    public String chairmanName;
    public int status;

    /**
     * Returns true only for a non-empty number that starts with "conf#". Null or empty input
     * returns false instead of throwing.
     */
    public static boolean isConfPrefixed(String num) {
        return !TextUtils.isEmpty(num) && num.startsWith("conf#");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The creator uid has no plain getter or setter. This accessor pair is the only way the class
     * reads or writes it.
     */
    public String realmGet$creatorUid() {
        return this.creatorUid;
    }

    public void realmSet$creatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return this.id;
    }

    public String getConfNumber() {
        return this.confNumber;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getChairmanUid() {
        return this.chairmanUid;
    }

    public String getChairmanName() {
        return this.chairmanName;
    }

    public int getStatus() {
        return this.status;
    }

    @Override
    public final String toString() {
        return "JTDiscoverConfLog{id='" + getId() + "', confNumber='" + getConfNumber() + "', createTime=" + getCreateTime() + ", creatorUid='" + realmGet$creatorUid() + "', creatorName='" + getCreatorName() + "', chairmanUid='" + getChairmanUid() + "', chairmanName='" + getChairmanName() + "', status=" + getStatus() + '}';
    }

    /**
     * When the instance is a Realm proxy, its object context is injected during construction. A
     * plain instance skips this step.
     */
    public JTDiscoverConfLog() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
