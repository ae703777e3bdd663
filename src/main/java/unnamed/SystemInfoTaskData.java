package unnamed;

import com.zenrimex.cyvabex.bean.ImSystemInfo;

/**
 * A system info message's work input, as VipSystemInfoHelper.parseMessageData reads it from the
 * worker's data: the message, its imdn id and the activity it belongs to. Written from its site.
 */
public final class SystemInfoTaskData {

    public final ImSystemInfo systemInfo;
    public final String imdnId;
    public final String activityId;

    /**
     * A plain holder; nothing here checks the three values, so any of them may be null.
     */
    public SystemInfoTaskData(ImSystemInfo systemInfo, String imdnId, String activityId) {
        this.systemInfo = systemInfo;
        this.imdnId = imdnId;
        this.activityId = activityId;
    }
}
