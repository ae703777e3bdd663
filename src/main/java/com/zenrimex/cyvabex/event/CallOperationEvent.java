package com.zenrimex.cyvabex.event;

/**
 * An operation on the call screen, posted on the EventBus by the call presenters: eventId says which
 * (7 record button enabled, 9 night vision result, 10, 13, 14 camera toggled, 18 recording view shown
 * with its RecordingBean, 19 recording view gone), enable and obj carry its value.
 */
public class CallOperationEvent {
    private final int eventId;
    private boolean enable;
    private Object obj;

    public CallOperationEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }

    public boolean isEnable() {
        return enable;
    }

    public CallOperationEvent setEnable(boolean enable) {
        this.enable = enable;
        return this;
    }

    /**
     * What obj holds depends on eventId, and readers cast it to match.
     */
    public Object getObj() {
        return obj;
    }

    public CallOperationEvent setObj(Object obj) {
        this.obj = obj;
        return this;
    }
}
