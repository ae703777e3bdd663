/*
 * Holds the result of a user property query: a user URI, an Rid, and a nested
 * MtcBuddyPropertyKeyBean with account, profile, ban, subscription-due and privacy values. The
 * outer class has getters and setters. The nested bean has only getters and private fields, so its
 * values can only arrive through code that writes fields directly, such as reflection. @Keep on
 * both classes stops those fields from being stripped or renamed.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import unnamed.NameAlias;

@Keep
public class UserPropQueryInfo {

    private String UserUri;
    private MtcBuddyPropertyKeyBean MtcBuddyPropertyKey;
    private String Rid;

    public String getUserUri() {
        return UserUri;
    }

    public void setUserUri(String UserUri) {
        this.UserUri = UserUri;
    }

    public MtcBuddyPropertyKeyBean getMtcBuddyPropertyKey() {
        return MtcBuddyPropertyKey;
    }

    public void setMtcBuddyPropertyKey(MtcBuddyPropertyKeyBean MtcBuddyPropertyKey) {
        this.MtcBuddyPropertyKey = MtcBuddyPropertyKey;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    @Keep
    public static class MtcBuddyPropertyKeyBean {

        @NameAlias("AccountType")
        private String accountType;
        @NameAlias("cyvabexId")
        private String cyvaBexId;
        @NameAlias("phone")
        private String outPhone;
        @NameAlias("app")
        private String packageName;
        @NameAlias("Public.Version")
        private String version;
        private String parentPhone;
        @NameAlias("Basic.NickName")
        private String nickName;
        @NameAlias("Basic.Birthday")
        private String birthday;
        @NameAlias("Basic.Gender")
        private String gender;
        /**
         * Time and due fields are primitive longs, so any that are never filled read as 0 rather
         * than null.
         */
        @NameAlias("SysSetting.BanEndTime")
        private long banEndTime;
        private long familyDue;
        private long premiumDue;
        @NameAlias("kidsVipDue")
        private long kidsPremiumDue;
        private long educationDue;
        /**
         * A primitive int, so it reads as 0 when never filled.
         */
        private int requireOrgInvite;

        /**
         * Block settings and session status are kept as raw strings; nothing here parses them.
         */
        private String blockStrangers;
        private String blockAddingFroms;
        @NameAlias("SessionsStatus")
        private String sessionsStatus;
        private String loginCountry;
        @NameAlias("hdAvatarUrl")
        private String avatarLarge;
        private String suspect;
        private long plusDue;
        private long platinumFamilyOwnerDue;
        private long platinumFamilyMemberDue;

        public String getAccountType() {
            return accountType;
        }

        public String getCyvaBexId() {
            return cyvaBexId;
        }

        public String getOutPhone() {
            return outPhone;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getVersion() {
            return version;
        }

        public String getParentPhone() {
            return parentPhone;
        }

        public String getNickName() {
            return nickName;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public long getBanEndTime() {
            return banEndTime;
        }

        public long getEducationDue() {
            return educationDue;
        }

        public long getFamilyDue() {
            return familyDue;
        }

        public long getKidsPremiumDue() {
            return kidsPremiumDue;
        }

        public long getPremiumDue() {
            return premiumDue;
        }

        public int getRequireOrgInvite() {
            return requireOrgInvite;
        }

        public String getBlockAddingFroms() {
            return blockAddingFroms;
        }

        public String getBlockStrangers() {
            return blockStrangers;
        }

        public String getSessionsStatus() {
            return sessionsStatus;
        }

        public String getLoginCountry() {
            return loginCountry;
        }

        public String getAvatarLarge() {
            return avatarLarge;
        }

        public String getSuspect() {
            return suspect;
        }

        public long getPlusDue() {
            return plusDue;
        }

        public long getPlatinumFamilyOwnerDue() {
            return platinumFamilyOwnerDue;
        }

        public long getPlatinumFamilyMemberDue() {
            return platinumFamilyMemberDue;
        }
    }
}
