package com.zenrimex.cyvabex.event;

/**
 * A call's engine id became known (type 1) or the call ended (type 2); the waits on a call end at
 * the event that names the call by its engine id or its server call id.
 */
public class CallEvent {
    private final int type;
    /**
     * Defaults to 0, and serverCallId to null, until set. Each setter returns this so they can be
     * chained.
     */
    private int callId;
    private String serverCallId;

    public CallEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCallId() {
        return callId;
    }

    public CallEvent setCallId(int callId) {
        this.callId = callId;
        return this;
    }

    public String getServerCallId() {
        return serverCallId;
    }

    public CallEvent setServerCallId(String serverCallId) {
        this.serverCallId = serverCallId;
        return this;
    }
}
