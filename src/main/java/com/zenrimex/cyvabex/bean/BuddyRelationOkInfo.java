/*
 * Carries two long fields, BaseTime and UpdateTime, through plain getters and setters; both start
 * at 0, and @Keep stops shrinking from removing or renaming them.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

@Keep
public class BuddyRelationOkInfo {
    private long BaseTime;
    private long UpdateTime;

    public long getBaseTime() {
        return BaseTime;
    }

    public long getUpdateTime() {
        return UpdateTime;
    }

    public void setBaseTime(long BaseTime) {
        this.BaseTime = BaseTime;
    }

    public void setUpdateTime(long UpdateTime) {
        this.UpdateTime = UpdateTime;
    }
}
