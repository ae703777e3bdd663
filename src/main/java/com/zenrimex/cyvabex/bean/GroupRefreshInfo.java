/*
 * Describes a change to a group: its name, an Rid with an RidType, the uid and name of whoever
 * made the change, and several lists of relation entries. A full RelationList sits beside added,
 * updated and removed lists, along with an IsPartialUpdate flag and BaseTime and UpdateTime
 * values. The class stores these without checking that they agree with one another. Each relation
 * entry may carry a CfgsBean holding two ringtone strings. Setters return void, so an instance is
 * filled one statement at a time.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GroupRefreshInfo {

    private String GroupName;

    private String Rid;

    /**
     * Defaults to 0, as do RemovedType and each entry's RelationType and RidType.
     */
    private int RidType;

    private String InvokerUid;

    private String InvokerName;

    private int RemovedType;

    public List<RelationListBean> getAddedRelationList() {
        return AddedRelationList;
    }

    public long getBaseTime() {
        return BaseTime;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getInvokerName() {
        return InvokerName;
    }

    public String getInvokerUid() {
        return InvokerUid;
    }

    public int getRemovedType() {
        return RemovedType;
    }

    public List<RelationListBean> getRelationList() {
        return RelationList;
    }

    public List<String> getRemovedRelationList() {
        return RemovedRelationList;
    }

    public String getRid() {
        return Rid;
    }

    public int getRidType() {
        return RidType;
    }

    public boolean isIsPartialUpdate() {
        return IsPartialUpdate;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public List<RelationListBean> getUpdatedRelationList() {
        return UpdatedRelationList;
    }

    public void setAddedRelationList(List<RelationListBean> AddedRelationList) {
        this.AddedRelationList = AddedRelationList;
    }

    public void setBaseTime(long BaseTime) {
        this.BaseTime = BaseTime;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setInvokerName(String InvokerName) {
        this.InvokerName = InvokerName;
    }

    public void setInvokerUid(String InvokerUid) {
        this.InvokerUid = InvokerUid;
    }

    public void setIsPartialUpdate(boolean IsPartialUpdate) {
        this.IsPartialUpdate = IsPartialUpdate;
    }

    public void setRelationList(List<RelationListBean> RelationList) {
        this.RelationList = RelationList;
    }

    public void setRemovedRelationList(List<String> RemovedRelationList) {
        this.RemovedRelationList = RemovedRelationList;
    }

    public void setRemovedType(int RemovedType) {
        this.RemovedType = RemovedType;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public void setRidType(int RidType) {
        this.RidType = RidType;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    public void setUpdatedRelationList(List<RelationListBean> UpdatedRelationList) {
        this.UpdatedRelationList = UpdatedRelationList;
    }

    /**
     * Removed entries are plain strings, not RelationListBean objects, so they carry no type, name
     * or ringtone settings.
     */
    private List<String> RemovedRelationList;

    /**
     * The full list and the three change lists are independent fields; setting one leaves the
     * others as they were.
     */
    private List<RelationListBean> RelationList;

    private List<RelationListBean> AddedRelationList;

    private List<RelationListBean> UpdatedRelationList;

    /**
     * Defaults to true, so an instance that is never given this value reads as a partial update.
     * The flag of the same name in ImBuddyApplyCompletedInfo defaults to false.
     */
    private boolean IsPartialUpdate = true;

    private long UpdateTime;

    /**
     * BaseTime and UpdateTime default to 0 when not set.
     */
    private long BaseTime;

    @Keep
    public static class RelationListBean {

        private int RelationType;
        private String Rid;
        private int RidType;
        private String DisplayName;
        private String Tag;
        /**
         * Stays null until setCfgs is called, so code that reads getCfgs has to handle a missing
         * settings object.
         */
        private CfgsBean Cfgs;

        public String getDisplayName() {
            return DisplayName;
        }

        public CfgsBean getCfgs() {
            return Cfgs;
        }

        public int getRelationType() {
            return RelationType;
        }

        public String getRid() {
            return Rid;
        }

        public int getRidType() {
            return RidType;
        }

        public String getTag() {
            return Tag;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }

        public void setCfgs(CfgsBean Cfgs) {
            this.Cfgs = Cfgs;
        }

        public void setRelationType(int RelationType) {
            this.RelationType = RelationType;
        }

        public void setRid(String Rid) {
            this.Rid = Rid;
        }

        public void setRidType(int RidType) {
            this.RidType = RidType;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }
    }

    @Keep
    public static class CfgsBean {

        private String ImRingtone;
        private String CallRingtone;

        public String getCallRingtone() {
            return CallRingtone;
        }

        public String getImRingtone() {
            return ImRingtone;
        }

        public void setCallRingtone(String CallRingtone) {
            this.CallRingtone = CallRingtone;
        }

        public void setImRingtone(String ImRingtone) {
            this.ImRingtone = ImRingtone;
        }
    }
}
