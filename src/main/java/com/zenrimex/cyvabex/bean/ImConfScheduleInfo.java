/*
 * Describes a scheduled conference: info type, title, start time, declared duration, number, uuid,
 * password, the chairman's name and uid, and two yes-or-no options. The two options are stored as
 * the strings "1" and "0" and read back as booleans, so the stored form stays a string while
 * callers work with booleans. Only the two option setters and setPassword return this; the other
 * setters return void.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class ImConfScheduleInfo {
    /**
     * Used by both option setters and getters. The getters compare only against VALUE_TRUE, so
     * VALUE_FALSE is just the stored form for false.
     */
    private static final String VALUE_TRUE = "1";
    private static final String VALUE_FALSE = "0";

    private String infoType;
    private String title;
    private long startTime;
    private int duration;
    private String confNumber;
    private String uuid;
    private String password;
    private String allowJoinBeforeChairman;
    private String chairmanVideoOpen;
    private String chairmanName;
    private String chairmanUid;

    /**
     * @return 房主昵称
     */
    public String getChairmanName() {
        return chairmanName;
    }

    public String getChairmanUid() {
        return chairmanUid;
    }

    public String getConfNumber() {
        return confNumber;
    }

    /**
     * @return 声明的时长
     */
    public int getDuration() {
        return duration;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getPassword() {
        return password;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * @return 会议标题
     */
    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Null, "0" or any text other than "1" all read as false. The field is null until
     * setAllowJoinBeforeChairman runs, so the result starts out false.
     */
    public boolean isAllowJoinBeforeChairman() {
        return VALUE_TRUE.equals(allowJoinBeforeChairman);
    }

    public boolean isChairmanVideoOpen() {
        return VALUE_TRUE.equals(chairmanVideoOpen);
    }

    /**
     * Example: true stores "1" and false stores "0", and isAllowJoinBeforeChairman then returns
     * true or false to match.
     */
    public ImConfScheduleInfo setAllowJoinBeforeChairman(boolean allowJoinBeforeChairman) {
        this.allowJoinBeforeChairman = allowJoinBeforeChairman ? VALUE_TRUE : VALUE_FALSE;
        return this;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public void setChairmanUid(String chairmanUid) {
        this.chairmanUid = chairmanUid;
    }

    public ImConfScheduleInfo setChairmanVideoOpen(boolean chairmanVideoOpen) {
        this.chairmanVideoOpen = chairmanVideoOpen ? VALUE_TRUE : VALUE_FALSE;
        return this;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public ImConfScheduleInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
