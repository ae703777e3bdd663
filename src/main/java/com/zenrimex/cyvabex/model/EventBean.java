/*
 * Holds one event's name, start and end instants, and four integer ids; the start and end arrive
 * as text in TIME_FORMAT and are stored as epoch milliseconds.
 */
package com.zenrimex.cyvabex.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 事件bean
 */
public class EventBean {
    private String name;
    private long starTime;
    private long endTime;
    private int callBgId;
    private int eventBgId;
    private int eventFabDecId;
    private int eventInstructionId;
    /**
     * Both time setters use this pattern, which has no seconds field, so every parsed instant
     * falls on a whole minute.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public String getName() {
        return name;
    }

    /**
     * The primitive field is autoboxed into a new or cached Long on each call, and is 0 if no
     * start was ever parsed.
     */
    public Long getStarTime() {
        return starTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parses in GMT rather than the device zone, so the same text gives the same milliseconds on
     * any device. A new formatter is built per call because SimpleDateFormat is not thread-safe.
     * On a ParseException the stack trace is printed and starTime keeps its previous value.
     */
    public void setStarTime(String starTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            this.starTime = sdf.parse(starTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing rules as setStarTime, applied to endTime.
     */
    public void setEndTime(String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
           this.endTime = sdf.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public int getCallBgId() {
        return callBgId;
    }

    public void setCallBgId(int callBgId) {
        this.callBgId = callBgId;
    }

    public int getEventBgId() {
        return eventBgId;
    }

    public void setEventBgId(int eventBgId) {
        this.eventBgId = eventBgId;
    }

    public int getEventFabDecId() {
        return eventFabDecId;
    }

    public void setEventFabDecId(int eventFabDecId) {
        this.eventFabDecId = eventFabDecId;
    }

    public int getEventInstructionId() {
        return eventInstructionId;
    }

    public void setEventInstructionId(int eventInstructionId) {
        this.eventInstructionId = eventInstructionId;
    }
}
