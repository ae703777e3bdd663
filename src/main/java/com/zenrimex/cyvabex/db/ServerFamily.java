/*
 * Realm record of an organization keyed by orgId. Its members come from the ServerPeople rows
 * whose serverFamily field points here, and the creator and joined-member queries filter that
 * backlink by memberStatus. It is also Parcelable, but only its scalar fields are written; a copy
 * read from a Parcel has no member list.
 */
package com.zenrimex.cyvabex.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrimex.cyvabex.profile.JTProfileManager;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ServerFamily extends RealmObject implements Parcelable {
    /**
     * Realm fills this backlink only on managed objects. It stays null on instances from either
     * constructor, so the member queries below need a managed ServerFamily.
     */
    @LinkingObjects("serverFamily")
    public final RealmResults<ServerPeople> realmServerPeopleList;

    @PrimaryKey
    public int orgId;
    @Required
    public String orgName;
    @Required
    public String orgClass;
    public int maxMemberNum;
    public long expireTime;
    public boolean isActive;

    public ServerFamily() {
        this.realmServerPeopleList = null;
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other
     * corrupts every field that follows.
     */
    public ServerFamily(Parcel in) {
        this.realmServerPeopleList = null;
        orgId = in.readInt();
        orgName = in.readString();
        orgClass = in.readString();
        maxMemberNum = in.readInt();
        expireTime = in.readLong();
        isActive = in.readByte() != 0;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgClass() {
        return orgClass;
    }

    public void setOrgClass(String orgClass) {
        this.orgClass = orgClass;
    }

    public int getMaxMemberNum() {
        return maxMemberNum;
    }

    public void setMaxMemberNum(int maxMemberNum) {
        this.maxMemberNum = maxMemberNum;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public RealmResults<ServerPeople> getRealmServerPeopleList() {
        return this.realmServerPeopleList;
    }

    /**
     * True when the current user's uid appears among the members with memberStatus 1, the same
     * status getCreator treats as the creator.
     */
    public boolean isSelfCreator() {
        return this.getRealmServerPeopleList().where().equalTo("uid", JTProfileManager.getInstance().getUeUid())
                .equalTo("memberStatus", 1).findFirst() != null;
    }

    public ServerPeople getCreator() {
        return this.getRealmServerPeopleList().where()
                .equalTo("memberStatus", 1).findFirst();
    }

    /**
     * Realm's between is inclusive, so statuses 1, 2 and 3 count as joined, while 0 or 4 would
     * not.
     */
    public RealmResults<ServerPeople> getJoinedServerPeopleList() {
        return this.getRealmServerPeopleList().where()
                .between("memberStatus", 1, 3)
                .findAll();
    }

    //-----------Parcelable Start-----------

    public static final Creator<ServerFamily> CREATOR = new Creator<ServerFamily>() {
        @Override
        public ServerFamily createFromParcel(Parcel in) {
            return new ServerFamily(in);
        }

        @Override
        public ServerFamily[] newArray(int size) {
            return new ServerFamily[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orgId);
        dest.writeString(orgName);
        dest.writeString(orgClass);
        dest.writeInt(maxMemberNum);
        dest.writeLong(expireTime);
        // The boolean is written as one byte, 1 or 0, and the Parcel constructor reads any
        // non-zero byte back as true.
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    //-----------Parcelable End-----------

}
