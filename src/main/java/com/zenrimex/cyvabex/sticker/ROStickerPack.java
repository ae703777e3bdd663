/*
 * Realm model for a sticker pack: a content id, cover and cover-thumbnail URLs, a string-to-string
 * names dictionary, a sort order and a list of items. Public getters and setters delegate to
 * realmGet$/realmSet$ accessors, which a managed proxy overrides to reach the database. Scalar
 * fields have setters, but names and items have only getters besides their realmSet$ accessors, so
 * callers normally change them by editing the returned collection.
 */
package com.zenrimex.cyvabex.sticker;

import androidx.annotation.Keep;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmDictionary;

@Keep
public class ROStickerPack extends RealmObject {

    public static final String TABLE_NAME = "ROStickerPack";

    /**
     * Each constant must match its Java field name exactly, or Realm queries built from it fail.
     */
    public static final String FIELD_CONTENT_ID = "contentId";

    public static final String FIELD_COVER_URL = "coverUrl";

    public static final String FIELD_COVER_THUMBNAIL_URL = "coverThumbnailUrl";

    public static final String FIELD_NAMES = "names";

    public static final String FIELD_SORT_ORDER = "sortOrder";

    public static final String FIELD_ITEMS = "items";

    private String contentId;

    private String coverUrl;

    private String coverThumbnailUrl;

    /**
     * On a managed pack this is the stored dictionary itself, so edits to it need an open write
     * transaction.
     */
    private RealmDictionary<String> names;

    /**
     * 0 on a new unmanaged pack until a value is set.
     */
    private long sortOrder;

    /**
     * The list has no element type parameter, so callers cast whatever they read from it.
     */
    private RealmList items;

    public ROStickerPack() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getContentId() {
        return realmGet$contentId();
    }

    public void setContentId(String contentId) {
        realmSet$contentId(contentId);
    }

    public String getCoverUrl() {
        return realmGet$coverUrl();
    }

    public void setCoverUrl(String coverUrl) {
        realmSet$coverUrl(coverUrl);
    }

    public String getCoverThumbnailUrl() {
        return realmGet$coverThumbnailUrl();
    }

    public void setCoverThumbnailUrl(String coverThumbnailUrl) {
        realmSet$coverThumbnailUrl(coverThumbnailUrl);
    }

    /**
     * Returns the dictionary itself, not a copy; on an unmanaged pack it is null until
     * realmSet$names assigns one.
     */
    public RealmDictionary<String> getNames() {
        return realmGet$names();
    }

    public long getSortOrder() {
        return realmGet$sortOrder();
    }

    public void setSortOrder(long sortOrder) {
        realmSet$sortOrder(sortOrder);
    }

    /**
     * Returns the list itself; on an unmanaged pack it is null until realmSet$items assigns one,
     * and on a managed one changes need a write transaction.
     */
    public RealmList getItems() {
        return realmGet$items();
    }

    public String realmGet$contentId() {
        return contentId;
    }

    public void realmSet$contentId(String contentId) {
        this.contentId = contentId;
    }

    public String realmGet$coverUrl() {
        return coverUrl;
    }

    public void realmSet$coverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String realmGet$coverThumbnailUrl() {
        return coverThumbnailUrl;
    }

    public void realmSet$coverThumbnailUrl(String coverThumbnailUrl) {
        this.coverThumbnailUrl = coverThumbnailUrl;
    }

    public RealmDictionary<String> realmGet$names() {
        return names;
    }

    public void realmSet$names(RealmDictionary<String> names) {
        this.names = names;
    }

    public long realmGet$sortOrder() {
        return sortOrder;
    }

    public void realmSet$sortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RealmList realmGet$items() {
        return items;
    }

    public void realmSet$items(RealmList items) {
        this.items = items;
    }
}
