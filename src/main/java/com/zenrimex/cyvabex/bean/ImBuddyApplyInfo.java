/*
 * Holds a buddy application: a box, the invitee uid, a relation type, a display name, a long Time,
 * a description, apply and message ids, an Rid and an int from. Every setter returns this, so an
 * instance can be built in one chained expression. ImBuddyApplyCompletedInfo repeats several of
 * these fields under the same names.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImBuddyApplyInfo {
    private String Box;
    private String InviteeUid;
    private int RelationType;
    private String DisplayName;
    private long Time;
    private String Description;
    private int ApplyId;
    private int MsgId;
    private String Rid;
    /**
     * Starts at 0, so getFrom reports 0 for any instance whose setFrom was never called.
     */
    private int from = 0;

    public String getBox() {
        return Box;
    }

    public int getApplyId() {
        return ApplyId;
    }

    public int getMsgId() {
        return MsgId;
    }

    public int getFrom() {
        return from;
    }

    public ImBuddyApplyInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public String getInviteeUid() {
        return InviteeUid;
    }

    public String getDescription() {
        return Description;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public int getRelationType() {
        return RelationType;
    }

    public String getRid() {
        return Rid;
    }

    public long getTime() {
        return Time;
    }

    /**
     * Parameters here are lower-case while the fields are capitalised. Each assignment goes
     * through this, so the field, not the parameter, receives the value.
     */
    public ImBuddyApplyInfo setBox(String box) {
        this.Box = box;
        return this;
    }

    public ImBuddyApplyInfo setApplyId(int applyId) {
        this.ApplyId = applyId;
        return this;
    }

    public ImBuddyApplyInfo setDescription(String description) {
        this.Description = description;
        return this;
    }

    public ImBuddyApplyInfo setDisplayName(String displayName) {
        this.DisplayName = displayName;
        return this;
    }

    public ImBuddyApplyInfo setInviteeUid(String inviteeUid) {
        this.InviteeUid = inviteeUid;
        return this;
    }

    public ImBuddyApplyInfo setMsgId(int msgId) {
        this.MsgId = msgId;
        return this;
    }

    public ImBuddyApplyInfo setRelationType(int relationType) {
        this.RelationType = relationType;
        return this;
    }

    public ImBuddyApplyInfo setRid(String Rid) {
        this.Rid = Rid;
        return this;
    }

    public ImBuddyApplyInfo setTime(long time) {
        this.Time = time;
        return this;
    }
}
