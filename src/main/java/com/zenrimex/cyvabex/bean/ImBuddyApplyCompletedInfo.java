/*
 * Records a completed buddy application: apply and message ids, a box string, the invitee uid, an
 * Rid, BaseTime and UpdateTime values, a partial-update flag, an int from and a nested relation
 * bean with a type, a tag and a display name. Most setters return this for chaining. setBaseTime,
 * setIsPartialUpdate and the nested setTag return void and end a chain. Every field starts at its
 * Java default, so unset ids and times read as 0, and unset strings and the nested bean read as
 * null.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImBuddyApplyCompletedInfo {

    private long BaseTime;
    private String Box;
    private int ApplyId;
    private String InviteeUid;
    private MtcBuddyUpdatedRelationKeyBean MtcBuddyUpdatedRelationKey;
    private int MsgId;
    private long UpdateTime;

    private String Rid;

    /**
     * Set to 0 explicitly, which is the value Java would give anyway; getFrom returns 0 until
     * setFrom runs.
     */
    private int from = 0;

    /**
     * Defaults to false, unlike GroupRefreshInfo, where the flag of the same name starts as true.
     */
    private boolean IsPartialUpdate;

    public long getBaseTime() {
        return BaseTime;
    }

    public String getBox() {
        return Box;
    }

    public int getApplyId() {
        return ApplyId;
    }

    public int getMsgId() {
        return MsgId;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public int getFrom() {
        return from;
    }

    public ImBuddyApplyCompletedInfo setFrom(int from) {
        this.from = from;
        return this;
    }

    public boolean isIsPartialUpdate() {
        return IsPartialUpdate;
    }

    public String getRid() {
        return Rid;
    }

    public String getInviteeUid() {
        return InviteeUid;
    }

    /**
     * Returns null when no relation was set, so callers must check before reading its fields.
     */
    public MtcBuddyUpdatedRelationKeyBean getMtcBuddyUpdatedRelationKey() {
        return MtcBuddyUpdatedRelationKey;
    }

    public void setBaseTime(long BaseTime) {
        this.BaseTime = BaseTime;
    }

    public ImBuddyApplyCompletedInfo setBox(String Box) {
        this.Box = Box;
        return this;
    }

    public ImBuddyApplyCompletedInfo setApplyId(int ApplyId) {
        this.ApplyId = ApplyId;
        return this;
    }

    public ImBuddyApplyCompletedInfo setInviteeUid(String InviteeUid) {
        this.InviteeUid = InviteeUid;
        return this;
    }

    public ImBuddyApplyCompletedInfo setMtcBuddyUpdatedRelationKey(MtcBuddyUpdatedRelationKeyBean MtcBuddyUpdatedRelationKey) {
        this.MtcBuddyUpdatedRelationKey = MtcBuddyUpdatedRelationKey;
        return this;
    }

    public ImBuddyApplyCompletedInfo setMsgId(int MsgId) {
        this.MsgId = MsgId;
        return this;
    }

    public void setIsPartialUpdate(boolean IsPartialUpdate) {
        this.IsPartialUpdate = IsPartialUpdate;
    }

    public ImBuddyApplyCompletedInfo setRid(String Rid) {
        this.Rid = Rid;
        return this;
    }

    public ImBuddyApplyCompletedInfo setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
        return this;
    }


    @Keep
    public static class MtcBuddyUpdatedRelationKeyBean {
        private int RelationType;
        private String Tag;
        private String DisplayName;

        public int getRelationType() {
            return RelationType;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public String getTag() {
            return Tag;
        }

        public MtcBuddyUpdatedRelationKeyBean setRelationType(int RelationType) {
            this.RelationType = RelationType;
            return this;
        }

        public MtcBuddyUpdatedRelationKeyBean setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
            return this;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }
    }
}
