/*
 * Holds one named stream data value for a call. The id comes from a static counter shared by all
 * instances, so in one process the ids run 1, 2, 3 and so on in creation order.
 */
package com.zenrimex.cyvabex.call.bean;

import java.util.concurrent.atomic.AtomicInteger;

public class StreamDataBean {

    public static AtomicInteger idGetter = new AtomicInteger();

    /**
     * The field initializer runs before the constructor body, so the id is set even before callId
     * is assigned.
     */
    public int id = idGetter.incrementAndGet();

    public int callId;

    public String dataName;

    public String value;

    public StreamDataBean(int callId, String dataName, String value) {
        this.callId = callId;
        this.dataName = dataName;
        this.value = value;
    }

    public int getCallId() {
        return callId;
    }

    public String getDataName() {
        return dataName;
    }

    public String getValue() {
        return value;
    }
}
