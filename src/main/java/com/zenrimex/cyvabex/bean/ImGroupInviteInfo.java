/*
 * Carries the fields of one group invite as a mutable record whose setters all return this, so
 * callers can build it in a single chain. Besides the invite values it keeps an int named from,
 * which starts at 0 and changes only through setFrom. No field is validated, so strings stay null
 * and numbers stay 0 until they are set.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImGroupInviteInfo {

    private String Box;
    private String Description;
    private String DisplayName;
    private int InviteId;
    private String InviterId;
    private String InviterName;
    private int MsgId;
    private int RelationType;
    private String Rid;
    /**
     * A long, so values beyond the int range fit without overflow.
     */
    private long ServerTime;
    private String UserUid;
    private int from;

    /**
     * Stores 0, the same value an int field has by default; callers that need another value call
     * setFrom after construction, which returns this so it can open a chain.
     */
    public ImGroupInviteInfo() {
        from = 0;
    }

    public String getBox() {
        return Box;
    }

    public String getDescription() {
        return Description;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public int getFrom() {
        return from;
    }

    public int getInviteId() {
        return InviteId;
    }

    public String getInviterId() {
        return InviterId;
    }

    public String getInviterName() {
        return InviterName;
    }

    public int getMsgId() {
        return MsgId;
    }

    public int getRelationType() {
        return RelationType;
    }

    public String getRid() {
        return Rid;
    }

    public long getServerTime() {
        return ServerTime;
    }

    public String getUserUid() {
        return UserUid;
    }

    public ImGroupInviteInfo setBox(String box) {
        Box = box;
        return this;
    }

    public ImGroupInviteInfo setDescription(String description) {
        Description = description;
        return this;
    }

    public ImGroupInviteInfo setDisplayName(String displayName) {
        DisplayName = displayName;
        return this;
    }

    /**
     * The parameter shadows the field, which is why this.from is needed here while the other
     * setters assign their capitalized fields directly.
     */
    public ImGroupInviteInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public ImGroupInviteInfo setInviteId(int inviteId) {
        InviteId = inviteId;
        return this;
    }

    public ImGroupInviteInfo setInviterId(String inviterId) {
        InviterId = inviterId;
        return this;
    }

    public ImGroupInviteInfo setInviterName(String inviterName) {
        InviterName = inviterName;
        return this;
    }

    public ImGroupInviteInfo setMsgId(int msgId) {
        MsgId = msgId;
        return this;
    }

    public ImGroupInviteInfo setRelationType(int relationType) {
        RelationType = relationType;
        return this;
    }

    public ImGroupInviteInfo setRid(String rid) {
        Rid = rid;
        return this;
    }

    public ImGroupInviteInfo setServerTime(long serverTime) {
        ServerTime = serverTime;
        return this;
    }

    public ImGroupInviteInfo setUserUid(String userUid) {
        UserUid = userUid;
        return this;
    }
}
