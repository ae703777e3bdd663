/*
 * Carries the data for one doodle item as a mutable bean: a type tag, a size, local and image
 * paths, plain and encrypted URLs, and an expiry value. Callers build it with a size and two
 * paths, then fill the URLs and expiry through setters. Gson maps it to and from JSON. @Keep stops
 * code shrinking from removing or renaming it, so the field names stay usable as JSON keys.
 */
package com.zenrimex.cyvabex.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImDoodleInfo {
    /**
     * Starts as "Doodle" for every new instance because the constructor never sets it; only
     * setInfoType replaces it.
     */
    private String infoType = "Doodle";
    private int size;
    private String localPath;
    private String url;
    /**
     * Pins the serialized key through Gson's SerializedName annotation, so renaming this field does not change
     * the wire name. toString leaves this value out.
     */
    @SerializedName("encryptedUrl")
    private String encryptedUrl;
    /**
     * Stays 0 after construction until setFileExpiryDate is called.
     */
    private long fileExpiryDate;
    private String imagePath;

    /**
     * Sets only size, localPath and imagePath, so url and encryptedUrl start null and
     * fileExpiryDate starts 0.
     */
    public ImDoodleInfo(int size, String localPath, String imagePath) {
        this.size = size;
        this.localPath = localPath;
        this.imagePath = imagePath;
    }

    public String getEncryptedUrl() {
        return encryptedUrl;
    }

    public long getFileExpiryDate() {
        return fileExpiryDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setEncryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
    }

    public void setFileExpiryDate(long fileExpiryDate) {
        this.fileExpiryDate = fileExpiryDate;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ImDoodleInfo{" +
                "infoType='" + infoType + '\'' +
                ", size=" + size +
                ", localPath='" + localPath + '\'' +
                ", url='" + url + '\'' +
                ", fileExpiryDate=" + fileExpiryDate +
                ", imagePath='" + imagePath + '\'' +
                '}';
    }
}
