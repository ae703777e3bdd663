/*
 * Reply for clock synchronisation whose payload pairs a local time with a server time.
 * TimestampData cannot change after construction: both longs are final and set once in its
 * constructor, with getters and no setters.
 */
package zalroren.model;

/**
 * 时钟同步数据返回
 */
public class TimestampResponse extends BaseResponse<TimestampResponse.TimestampData> {

    public static class TimestampData {
        private final long localTime;
        private final long serverTime;

        public TimestampData(long localTime, long serverTime) {
            this.localTime = localTime;
            this.serverTime = serverTime;
        }

        public long getLocalTime() {
            return localTime;
        }

        public long getServerTime() {
            return serverTime;
        }

        @Override
        public String toString() {
            return "TimestampData{" +
                    "localTime=" + localTime +
                    ", serverTime=" + serverTime +
                    '}';
        }
    }

}
