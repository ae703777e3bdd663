/*
 * Outcome of a call: a success flag plus an optional cookie, error code, string or long payload.
 * Each constructor except the three-argument one sets cookie and error to 0, and any payload not
 * passed stays null or 0.
 */
package com.zenrimex.cloud;

public class JCResult {

    public boolean succ;
    public int cookie;
    public int error;
    public String strValue;
    public long longValue;

    public JCResult(boolean succ) {
        this.succ = succ;
        this.cookie = 0;
        this.error = 0;
    }

    public JCResult(boolean succ, long longValue) {
        this.succ = succ;
        this.cookie = 0;
        this.error = 0;
        this.longValue = longValue;
    }

    public JCResult(boolean succ, String strValue) {
        this.succ = succ;
        this.cookie = 0;
        this.error = 0;
        this.strValue = strValue;
    }

    public JCResult(boolean succ, int cookie, int error) {
        this.succ = succ;
        this.cookie = cookie;
        this.error = error;
    }

}
