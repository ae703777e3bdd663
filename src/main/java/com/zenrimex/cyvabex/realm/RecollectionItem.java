package com.zenrimex.cyvabex.realm;

import io.realm.RealmObject;

/** One saved memory (a doodle, photo or video kept in the memories): its file and when it was saved. */
public class RecollectionItem extends RealmObject {
    /**
     * No primary key, so Realm keeps two items with the same values as two separate rows.
     */
    private String uri;
    private String fileKey;
    private long date;
    /**
     * type is a free string, and nothing in this class limits its values.
     */
    private String type;
    private String fileSelfKey;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileSelfKey() {
        return fileSelfKey;
    }

    public void setFileSelfKey(String fileSelfKey) {
        this.fileSelfKey = fileSelfKey;
    }
}
