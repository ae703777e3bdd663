/*
 * Holds one group-invite-completed record as plain values plus a nested
 * MtcGroupUpdatedRelationKeyBean, with no logic beyond reading and writing fields. Every setter
 * returns the same instance, so a record can be filled in one chained expression such as new
 * ImGroupInviteCompletedInfo().setInviteId(3).setRid(r).setIsPartialUpdate(true). The nested bean
 * is held by reference, so the getter returns the same object and changes made through it show in
 * this record. Nothing is checked, so unset fields keep Java defaults: null for strings and the
 * nested bean, 0 for numbers and false for the flag.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImGroupInviteCompletedInfo {
    private long BaseTime;
    private String Box;
    private int InviteId;
    private String InvokerUid;
    /**
     * Read through isIsPartialUpdate rather than a get method, and false until setIsPartialUpdate
     * is called.
     */
    private boolean IsPartialUpdate;
    private int MsgId;
    private MtcGroupUpdatedRelationKeyBean MtcGroupUpdatedRelationKey;
    private String Rid;
    /**
     * BaseTime and UpdateTime are long, so values beyond the int range fit without overflow.
     */
    private long UpdateTime;
    private String UserUid;

    public long getBaseTime() {
        return BaseTime;
    }

    public String getBox() {
        return Box;
    }

    public int getInviteId() {
        return InviteId;
    }

    public String getInvokerUid() {
        return InvokerUid;
    }

    public int getMsgId() {
        return MsgId;
    }

    public MtcGroupUpdatedRelationKeyBean getMtcGroupUpdatedRelationKey() {
        return MtcGroupUpdatedRelationKey;
    }

    public String getRid() {
        return Rid;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public String getUserUid() {
        return UserUid;
    }

    public boolean isIsPartialUpdate() {
        return IsPartialUpdate;
    }

    public ImGroupInviteCompletedInfo setBaseTime(long baseTime) {
        BaseTime = baseTime;
        return this;
    }

    public ImGroupInviteCompletedInfo setBox(String box) {
        Box = box;
        return this;
    }

    public ImGroupInviteCompletedInfo setInviteId(int inviteId) {
        InviteId = inviteId;
        return this;
    }

    public ImGroupInviteCompletedInfo setInvokerUid(String invokerUid) {
        InvokerUid = invokerUid;
        return this;
    }

    public ImGroupInviteCompletedInfo setIsPartialUpdate(boolean isPartialUpdate) {
        IsPartialUpdate = isPartialUpdate;
        return this;
    }

    public ImGroupInviteCompletedInfo setMsgId(int msgId) {
        MsgId = msgId;
        return this;
    }

    public ImGroupInviteCompletedInfo setMtcGroupUpdatedRelationKey(MtcGroupUpdatedRelationKeyBean mtcGroupUpdatedRelationKey) {
        MtcGroupUpdatedRelationKey = mtcGroupUpdatedRelationKey;
        return this;
    }

    public ImGroupInviteCompletedInfo setRid(String rid) {
        Rid = rid;
        return this;
    }

    public ImGroupInviteCompletedInfo setUpdateTime(long updateTime) {
        UpdateTime = updateTime;
        return this;
    }

    public ImGroupInviteCompletedInfo setUserUid(String userUid) {
        UserUid = userUid;
        return this;
    }

    /**
     * Static, so it can be built without an outer record and attached later. Like the outer class,
     * its setters return this for chaining, and RelationType reads 0 until it is set.
     */
    @Keep
    public static class MtcGroupUpdatedRelationKeyBean {
        private String DisplayName;
        private int RelationType;
        private String Tag;

        public String getDisplayName() {
            return DisplayName;
        }

        public int getRelationType() {
            return RelationType;
        }

        public String getTag() {
            return Tag;
        }

        public MtcGroupUpdatedRelationKeyBean setDisplayName(String displayName) {
            DisplayName = displayName;
            return this;
        }

        public MtcGroupUpdatedRelationKeyBean setRelationType(int relationType) {
            RelationType = relationType;
            return this;
        }

        public MtcGroupUpdatedRelationKeyBean setTag(String tag) {
            Tag = tag;
            return this;
        }
    }
}
