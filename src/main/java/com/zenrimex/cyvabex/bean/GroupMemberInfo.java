/*
 * Holds a category string and a list of relation entries, each with a relation type, a user uri
 * and a display name. Every setter returns this, so an instance can be built in one chain.
 * toString prints the list but not the category.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import java.util.Arrays;
import java.util.List;

@Keep
public class GroupMemberInfo {

    private String category;
    private List<RelationListBean> RelationList;

    public String getCategory() {
        return category;
    }

    public List<RelationListBean> getRelationList() {
        return RelationList;
    }

    public GroupMemberInfo setCategory(String category) {
        this.category = category;
        return this;
    }

    public GroupMemberInfo setRelationList(List<RelationListBean> RelationList) {
        this.RelationList = RelationList;
        return this;
    }

    /**
     * Prints null for RelationList when it is null.
     */
    @Override
    public String toString() {
        // The list is copied to an array so that Arrays.toString prints it in the form [a, b],
        // with each element shown through RelationListBean.toString.
        return "GroupMemberInfo{" +
                "RelationList=" + (RelationList == null ? "null" : Arrays.toString(RelationList.toArray(new RelationListBean[0]))) +
                '}';
    }

    @Keep
    public static class RelationListBean {

        /**
         * Defaults to 0 when no type has been set.
         */
        private int RelationType;
        private String UserUri;
        private String DisplayName;

        public String getDisplayName() {
            return DisplayName;
        }

        public int getRelationType() {
            return RelationType;
        }

        public String getUserUri() {
            return UserUri;
        }

        public RelationListBean setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
            return this;
        }

        public RelationListBean setRelationType(int RelationType) {
            this.RelationType = RelationType;
            return this;
        }

        public RelationListBean setUserUri(String UserUri) {
            this.UserUri = UserUri;
            return this;
        }

        @Override
        public String toString() {
            return "RelationListBean{" +
                    "RelationType=" + RelationType +
                    ", UserUri='" + UserUri + '\'' +
                    ", DisplayName='" + DisplayName + '\'' +
                    '}';
        }
    }
}
