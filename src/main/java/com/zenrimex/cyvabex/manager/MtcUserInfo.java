/*
 * Holds one user's profile, account and membership values as mutable public fields, with a getter
 * and setter for each field and a toString that lists every field on one line. Nothing here fills,
 * checks or persists the values, so whatever the caller assigns is what later readers see.
 */
package com.zenrimex.cyvabex.manager;

public class MtcUserInfo {
    /**
     * Every field is public, so code can read or write it directly and skip the accessors below;
     * no setter checks or changes its argument, each one just assigns it.
     */
    public String uid;
    public String nickName;
    /**
     * The long fields start at 0 until set, so a stored 0 and a value that was never assigned look
     * the same to readers of this class.
     */
    public long birthday;
    public String gender;
    public String avatarSmall;
    public String avatarLarge;
    public String version;
    public String loginCountry;
    public String cyvaBexId;
    public long familyDate;
    public long premiumDate;
    public long plusDate;
    public long educationDate;
    public String suspect;
    public long banEndTime;
    public String packageName;
    public String outPhone;
    public String parentPhone;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAvatarSmall() {
        return avatarSmall;
    }

    public void setAvatarSmall(String avatarSmall) {
        this.avatarSmall = avatarSmall;
    }

    public String getAvatarLarge() {
        return avatarLarge;
    }

    public void setAvatarLarge(String avatarLarge) {
        this.avatarLarge = avatarLarge;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLoginCountry() {
        return loginCountry;
    }

    public void setLoginCountry(String loginCountry) {
        this.loginCountry = loginCountry;
    }

    public String getCyvaBexId() {
        return cyvaBexId;
    }

    public void setCyvaBexId(String cyvaBexId) {
        this.cyvaBexId = cyvaBexId;
    }

    public long getFamilyDate() {
        return familyDate;
    }

    public void setFamilyDate(long familyDate) {
        this.familyDate = familyDate;
    }

    public long getPremiumDate() {
        return premiumDate;
    }

    public void setPremiumDate(long premiumDate) {
        this.premiumDate = premiumDate;
    }

    public long getPlusDate() {
        return plusDate;
    }

    public void setPlusDate(long plusDate) {
        this.plusDate = plusDate;
    }

    public long getEducationDate() {
        return educationDate;
    }

    /**
     * Unlike the other setters this one returns the same instance, so the call can be chained. For
     * example, new MtcUserInfo().setEducationDate(5L).getEducationDate() yields 5.
     */
    public MtcUserInfo setEducationDate(long educationDate) {
        this.educationDate = educationDate;
        return this;
    }

    public String getSuspect() {
        return suspect;
    }

    public void setSuspect(String suspect) {
        this.suspect = suspect;
    }

    public long getBanEndTime() {
        return banEndTime;
    }

    public void setBanEndTime(long banEndTime) {
        this.banEndTime = banEndTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getOutPhone() {
        return outPhone;
    }

    public void setOutPhone(String outPhone) {
        this.outPhone = outPhone;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }

    @Override
    public String toString() {
        // Builds the text by plain string concatenation, so any String field that was never set
        // prints as 'null' inside its quotes rather than raising an error. A fresh instance
        // therefore starts with uid='null' and shows birthday, familyDate, premiumDate, plusDate
        // and educationDate as bare zeros. The phone and identity fields are included as stored,
        // so anything that logs this string logs them too.
        return "MtcUserInfo{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", birthday=" + birthday +
                ", gender='" + gender + '\'' +
                ", avatarSmall='" + avatarSmall + '\'' +
                ", avatarLarge='" + avatarLarge + '\'' +
                ", version='" + version + '\'' +
                ", loginCountry='" + loginCountry + '\'' +
                ", cyvaBexId='" + cyvaBexId + '\'' +
                ", familyDate=" + familyDate +
                ", premiumDate=" + premiumDate +
                ", plusDate=" + plusDate +
                ", educationDate=" + educationDate +
                ", suspect='" + suspect + '\'' +
                ", banEndTime='" + banEndTime + '\'' +
                ", packageName='" + packageName + '\'' +
                ", outPhone='" + outPhone + '\'' +
                ", parentPhone='" + parentPhone + '\'' +
                '}';
    }
}
