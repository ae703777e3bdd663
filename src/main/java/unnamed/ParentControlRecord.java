/*
 * Realm model object that holds one parental-control entry as public fields with plain accessors.
 * The constructor binds Realm's proxy context before any field is read, and toString reports part
 * of the state.
 */
package unnamed;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;

public class ParentControlRecord extends RealmObject {
    public String allowed;
    public String bluetoothMac;
    public String bluetoothModel;
    public String bluetoothName;
    public String from;
    public String imdnId;
    public String link;
    public boolean obfuscated;
    public int triggerLevel;

    public ParentControlRecord() {
        // Only subclasses that implement RealmObjectProxy pass this check. Instances built
        // directly with new skip the injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAllowed() {
        return allowed;
    }

    public String getFrom() {
        return from;
    }

    public String getImdnId() {
        return imdnId;
    }

    public boolean isObfuscated() {
        return obfuscated;
    }

    public int getTriggerLevel() {
        return triggerLevel;
    }

    public void setAllowed(String allowed) {
        this.allowed = allowed;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImdnId(String imdnId) {
        this.imdnId = imdnId;
    }

    public void setObfuscated(boolean obfuscated) {
        this.obfuscated = obfuscated;
    }

    public void setTriggerLevel(int triggerLevel) {
        this.triggerLevel = triggerLevel;
    }

    /**
     * These realmGet$/realmSet$ accessors read and write the bluetooth and link fields directly,
     * with no checks. They are the only accessors for those four fields.
     */
    public String realmGet$bluetoothMac() {
        return this.bluetoothMac;
    }

    public String realmGet$bluetoothModel() {
        return this.bluetoothModel;
    }

    public String realmGet$bluetoothName() {
        return this.bluetoothName;
    }

    public String realmGet$link() {
        return this.link;
    }

    public void realmSet$bluetoothMac(String str) {
        this.bluetoothMac = str;
    }

    public void realmSet$bluetoothModel(String str) {
        this.bluetoothModel = str;
    }

    public void realmSet$bluetoothName(String str) {
        this.bluetoothName = str;
    }

    public void realmSet$link(String str) {
        this.link = str;
    }

    @Override
    public final String toString() {
        return "ROKidsParentControl{imdnId='" + getImdnId() + "', from='" + getFrom() + "', allowed='" + getAllowed() + "', triggerLevel=" + getTriggerLevel() + ", isObfuscated=" + isObfuscated() + "}";
    }
}
