/*
 * A plain mutable holder for a type string, the boolean returned by isVip, and a long expiry time,
 * with getters and setters. It performs no checks, so type may be null.
 */
package com.zenrimex.cyvabex.vip.model;

import androidx.annotation.Keep;

@Keep
public class JTVipExpireInfo {

    /**
     * The fields are package-private, so classes in this package can read and write them without
     * the accessors.
     */
    String type;
    boolean isVip;
    long expireTime;

    public JTVipExpireInfo(String type, boolean isVip, long expireTime) {
        this.type = type;
        this.isVip = isVip;
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getType() {
        return type;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

}
