/*
 * Request for timeline moments bounded by creation times, with a count and the moment types
 * wanted, along with the BaseBody details; all values are final.
 */
package zalroren.model.moment;

import zalroren.model.BaseBody;

import java.util.List;

public class MomentTimelineBody extends BaseBody {
    private final String maxCreateTime;
    private final String minCreateTime;
    private final long num;
    private final List<String> momentTypeList;

    /**
     * num arrives as a boxed Long and is unboxed into the long field, so passing null throws
     * NullPointerException here. The time bounds are Strings, although MomentBean keeps createTime
     * as a long.
     */
    public MomentTimelineBody(String maxCreateTime, String minCreateTime, Long num, List<String> momentTypeList,
                              String uid, String deviceId, int clientType, String appVersion, boolean debugMode) {
        super(uid, deviceId, clientType, appVersion, debugMode);
        this.maxCreateTime = maxCreateTime;
        this.minCreateTime = minCreateTime;
        this.num = num;
        this.momentTypeList = momentTypeList;
    }

    @Override
    public String toString() {
        return "MomentTimelineBody{" +
                "maxCreateTime='" + maxCreateTime + '\'' +
                ", minCreateTime='" + minCreateTime + '\'' +
                ", num=" + num +
                ", momentTypeList=" + momentTypeList +
                '}';
    }
}
