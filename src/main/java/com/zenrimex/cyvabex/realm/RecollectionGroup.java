package com.zenrimex.cyvabex.realm;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** The memories kept with one person or group (its uri), newest first through latestItem/latestDate. */
public class RecollectionGroup extends RealmObject {
    /**
     * One row per uri. Inserting a second group with the same uri fails unless it is written as an
     * update.
     */
    @PrimaryKey
    private String uri;
    private String name;
    private RealmList<RecollectionItem> items = new RealmList<>();
    /**
     * latestDate and latestItem are stored, not worked out from items, so whoever changes items
     * must set them as well.
     */
    private long latestDate;
    private RecollectionItem latestItem;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<RecollectionItem> getItems() {
        return items;
    }

    public void setItems(RealmList<RecollectionItem> items) {
        this.items = items;
    }

    public long getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(long latestDate) {
        this.latestDate = latestDate;
    }

    public RecollectionItem getLatestItem() {
        return latestItem;
    }

    public void setLatestItem(RecollectionItem latestItem) {
        this.latestItem = latestItem;
    }
}
