/*
 * Value object pairing an RCS online status code with a last-online timestamp, with equality and a
 * readable string based on both fields.
 */
package com.zenrimex.cyvabex.userstatus;

public class StatusInfo {

    /**
     * RCS：已登录的账号在线状态
     */
    public int rcsStatus;

    /**
     * 最近在线时间
     */
    public long lastOnlineTimestamp;

    public int getRcsStatus() {
        return rcsStatus;
    }

    public void setRcsStatus(int rcsStatus) {
        this.rcsStatus = rcsStatus;
    }

    public long getLastOnlineTimestamp() {
        return lastOnlineTimestamp;
    }

    public void setLastOnlineTimestamp(long lastOnlineTimestamp) {
        this.lastOnlineTimestamp = lastOnlineTimestamp;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StatusInfo)) {
            return false;
        }
        // Two instances are equal only when both fields match. Null or any other type fails the
        // instanceof test and yields false, not an exception.
        return rcsStatus == ((StatusInfo) obj).rcsStatus
                && lastOnlineTimestamp == ((StatusInfo) obj).lastOnlineTimestamp;
    }

    @Override
    public String toString() {
        return "StatusInfo{" +
                "rcsStatus=" + rcsStatus +
                ", lastOnlineTimestamp=" + lastOnlineTimestamp +
                '}';
    }
}
