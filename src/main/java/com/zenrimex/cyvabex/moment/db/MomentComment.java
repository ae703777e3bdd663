package com.zenrimex.cyvabex.moment.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import unnamed.RORelation;

/**
 * Realm-persisted comment on a moment: the "MomentComment" table as the schema's migration (step
 * 213) and the mediator's proxy define it. The author and the user replied to are "JTOrg" rows
 * (RORelation); a comment not yet on the server has no commentId (-1). Only the members the
 * screens read have accessors.
 */
public class MomentComment extends RealmObject {
    /**
     * Primary key: one row per uuid, and it exists before the server assigns a commentId.
     */
    @PrimaryKey
    public String commentUuid;
    public String momentId;
    public long commentId;
    public String commentInfo;
    public long createTime;
    public RORelation fromUser;
    public RORelation toUser;
    public int userStatus;

    /**
     * Realm needs a public no-argument constructor to build its proxies.
     */
    public MomentComment() {
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public RORelation getFromUser() {
        return fromUser;
    }

    public RORelation getToUser() {
        return toUser;
    }

    public int getUserStatus() {
        return userStatus;
    }
}
