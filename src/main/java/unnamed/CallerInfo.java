package unnamed;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class CallerInfo extends RealmObject {
    /**
     * Kept as a String rather than a boolean, so toString prints it in quotes.
     */
    public String allowed;
    public long duration;
    public String encryptedUrl;
    public String fileUrl;
    public String imdnId;
    public boolean isObfuscated;
    public String movieTime;
    public String receiverName;
    public String receiverUid;
    public String senderName;
    public String senderUid;
    public String type;

    public CallerInfo() {
        // Managed proxies get their object context injected on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverUid(String receiverUid) {
        this.receiverUid = receiverUid;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public String getAllowed() {
        return allowed;
    }

    public String getImdnId() {
        return imdnId;
    }

    public boolean isObfuscated() {
        return isObfuscated;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverUid() {
        return receiverUid;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public void setObfuscated(boolean obfuscated) {
        isObfuscated = obfuscated;
    }

    /**
     * duration, encryptedUrl, fileUrl, movieTime and type have no plain getters or setters, only
     * these realmGet$/realmSet$ pairs, which in this class read and write the fields directly.
     */
    public long realmGet$duration() {
        return this.duration;
    }

    public String realmGet$encryptedUrl() {
        return this.encryptedUrl;
    }

    public String realmGet$fileUrl() {
        return this.fileUrl;
    }

    public String realmGet$movieTime() {
        return this.movieTime;
    }

    public String realmGet$type() {
        return this.type;
    }

    public void realmSet$duration(long j) {
        this.duration = j;
    }

    public void realmSet$encryptedUrl(String str) {
        this.encryptedUrl = str;
    }

    public void realmSet$fileUrl(String str) {
        this.fileUrl = str;
    }

    public void realmSet$movieTime(String str) {
        this.movieTime = str;
    }

    public void realmSet$type(String str) {
        this.type = str;
    }

    /**
     * The fixed label at the front of the string differs from the class name.
     */
    @Override // java.lang.Object
    public final String toString() {
        // Each field appears once in a fixed order. String values are wrapped in single quotes,
        // duration and the flag are not, and a null field prints as null inside its quotes.
        return "ROKidsSensitiveControl{imdnId='" + getImdnId() + "', senderUid='" + getSenderUid() + "', senderName='" + getSenderName() + "', receiverUid='" + getReceiverUid() + "', receiverName='" + getReceiverName() + "', type='" + realmGet$type() + "', encryptedUrl='" + realmGet$encryptedUrl() + "', fileUrl='" + realmGet$fileUrl() + "', movieTime='" + realmGet$movieTime() + "', duration=" + realmGet$duration() + ", allowed='" + getAllowed() + "', isObfuscated=" + isObfuscated() + '}';
    }
}
