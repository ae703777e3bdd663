/*
 * Describes an incoming call: a call id, a user-data string, the caller's name and uid, a server
 * call id and a nested UserData with a call time and a call type. Most setters return this, so a
 * caller can fill an instance in one chain. setMtcUserDataKey returns void and must be called as
 * its own statement. @Keep stops shrinking from removing or renaming the class and its fields.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class CallIncomingInfo {

    /**
     * Starts at -1, so a reader can tell an info whose call id was never set from one that was
     * given id 0.
     */
    private int MtcCallIdKey = -1;

    private String MtcUserDataKey;

    public String getCallerName() {
        return callerName;
    }

    public CallIncomingInfo setCallerName(String callerName) {
        this.callerName = callerName;
        return this;
    }

    public String getCallerUid() {
        return callerUid;
    }

    public CallIncomingInfo setCallerUid(String callerUid) {
        this.callerUid = callerUid;
        return this;
    }

    public int getMtcCallIdKey() {
        return MtcCallIdKey;
    }

    public String getMtcUserDataKey() {
        return MtcUserDataKey;
    }

    public void setMtcUserDataKey(String MtcUserDataKey) {
        this.MtcUserDataKey = MtcUserDataKey;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public CallIncomingInfo setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
        return this;
    }

    public UserData getUserData() {
        return userData;
    }

    public CallIncomingInfo setUserData(UserData userData) {
        this.userData = userData;
        return this;
    }

    public CallIncomingInfo setMtcCallIdKey(int MtcCallIdKey) {
        this.MtcCallIdKey = MtcCallIdKey;
        return this;
    }

    private String callerName;

    private String callerUid;

    private String serverCallId;

    private UserData userData;

    @Override
    public String toString() {
        return "CallIncomingInfo{" +
                "MtcCallIdKey=" + MtcCallIdKey +
                ", MtcUserDataKey='" + MtcUserDataKey + '\'' +
                '}';
    }

    @Keep
    public static class UserData {

        private long call_time_key;

        /**
         * Defaults to 0 when never set, and call_time_key likewise defaults to 0.
         */
        private int call_type_key = 0;

        public UserData setCallTimeKey(long call_time_key) {
            this.call_time_key = call_time_key;
            return this;
        }

        public UserData setCallTypeKey(int call_type_key) {
            this.call_type_key = call_type_key;
            return this;
        }

        public long getCallTimeKey() {
            return call_time_key;
        }

        public int getCallTypeKey() {
            return call_type_key;
        }

        @Override
        public String toString() {
            return "UserData{" +
                    "call_time_key=" + call_time_key +
                    ", call_type_key=" + call_type_key +
                    '}';
        }
    }

}
