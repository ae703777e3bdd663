package com.zenrimex.cyvabex.calllog;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A realm object that pairs a log id with a call log.
 */
public class CallLogWrapper extends RealmObject {
    @PrimaryKey
    public int logId;

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public CallLog callLog;

    public void setCallLog(CallLog callLog) {
        this.callLog = callLog;
    }

    public CallLog getCallLog() {
        return callLog;
    }
}
