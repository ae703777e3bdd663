package unnamed;

import com.zenrimex.cyvabex.bean.ImSystemInfo;

import io.realm.RealmObject;

/**
 * A system info message as VipSystemInfoHelper.postSystemInfo stores it: the sender's account
 * ("0_1", the system account, by default), its short display name, the content, the time it was
 * posted, the id it was posted under, the message itself (as its JSON) and its link (as ROLink's JSON).
 * Body lost; written from its site; no source reads these records back.
 */
public class SystemInfoRecord extends RealmObject {

    public String accountId;
    public String shortDisplayName;
    public String content;
    public long time;
    public String activityId;
    public String imSystemInfoJson;
    public String linkJson;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads them.
     */
    public SystemInfoRecord() {
    }

    public SystemInfoRecord(String accountId, String shortDisplayName, String content, long time, String activityId,
            ImSystemInfo imSystemInfo, String linkJson) {
        this.accountId = accountId;
        this.shortDisplayName = shortDisplayName;
        this.content = content;
        this.time = time;
        this.activityId = activityId;
        // The message is stored as JSON text. A null message stays a null column and is not
        // serialised.
        this.imSystemInfoJson = imSystemInfo == null ? null : JsonHelper.toJson(imSystemInfo);
        this.linkJson = linkJson;
    }
}
