/*
 * Immutable record of one mention span, with its start and end offsets plus the mentioned uid and
 * display name, read through plain getters.
 */
package com.zenrimex.cyvabex.at;

public class AtSegmentInfo {

    public final int start;
    public final int end;
    public final String uid;
    public final String name;

    public AtSegmentInfo(int start, int end, String uid, String name) {
        this.start = start;
        this.end = end;
        this.uid = uid;
        this.name = name;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
