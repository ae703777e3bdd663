/*
 * Reports either upload progress or a finished result. The int constructor caps percent at 99. The
 * String constructor marks completion with 100 and stores the resulting URI.
 */
package com.zenrimex.cyvabex.oss;

public class OSSResponse {
    public int percent;
    public String uriString;
    public boolean isEncrypted;

    public OSSResponse(int percent) {
        // Capping reserves 100 for the URI-carrying response, so a reported 100 becomes 99.
        // setPercent applies no such cap.
        this.percent = Math.min(99, percent);
    }

    public OSSResponse(String uriString) {
        this.percent = 100;
        this.uriString = uriString;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public void setUriString(String uriString) {
        this.uriString = uriString;
    }

    public String getUriString() {
        return uriString;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    @Override
    public String toString() {
        // uriString is left out entirely when it is null.
        return "OSSResponse{" +
                "percent=" + percent +
                (uriString == null ? "" : ", uriString='" + uriString + '\'') +
                '}';
    }
}
