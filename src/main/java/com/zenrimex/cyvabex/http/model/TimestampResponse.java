/*
 * Reply envelope whose payload pairs a local time and a server time. TimestampData cannot change
 * once built, and toString comes unwrapped from BaseResponse.
 */
package com.zenrimex.cyvabex.http.model;

public class TimestampResponse extends BaseResponse<TimestampResponse.TimestampData> {

    public static class TimestampData {
        /**
         * Both values are plain longs; this class sets no unit and does no arithmetic between
         * them.
         */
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
