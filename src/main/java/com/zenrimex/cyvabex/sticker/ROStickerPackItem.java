/*
 * Realm model for one item in a sticker pack: item id, md5, a string-to-string names dictionary,
 * thumbnail URL, file name and an ROFileUrl link, plus a roStickerPacks results collection. Every
 * getter and setter routes through a realmGet$/realmSet$ accessor that a managed proxy overrides.
 * Unlike the other sticker models, the constructor also clears roStickerPacks after injecting the
 * proxy context.
 */
package com.zenrimex.cyvabex.sticker;

import androidx.annotation.Keep;

import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmResults;
import io.realm.RealmDictionary;

@Keep
public class ROStickerPackItem extends RealmObject {

    public static final String TABLE_NAME = "ROStickerPackItem";

    /**
     * Each constant must equal the Java field it names, or Realm queries built with it fail.
     */
    public static final String FIELD_ITEM_ID = "itemId";

    public static final String FIELD_MD5 = "md5";

    public static final String FIELD_NAMES = "names";

    public static final String FIELD_THUMBNAIL_URL = "thumbnailUrl";

    public static final String FIELD_FILE_NAME = "fileName";

    public static final String FIELD_FILE_URL = "fileUrl";

    private String itemId;

    private String md5;

    /**
     * Exposed only by getNames besides realmSet$names; on a managed item, edits to the returned
     * dictionary need a write transaction.
     */
    private RealmDictionary<String> names;

    private String thumbnailUrl;

    private String fileName;

    /**
     * Link to an ROFileUrl object; null until one is assigned.
     */
    private ROFileUrl fileUrl;

    /**
     * Held as RealmResults, a query-result collection, with no public setter other than
     * realmSet$roStickerPacks.
     */
    private RealmResults roStickerPacks;

    public String getItemId() {
        return realmGet$itemId();
    }

    public void setItemId(String itemId) {
        realmSet$itemId(itemId);
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    public RealmDictionary<String> getNames() {
        return realmGet$names();
    }

    public String getThumbnailUrl() {
        return realmGet$thumbnailUrl();
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        realmSet$thumbnailUrl(thumbnailUrl);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public ROFileUrl getFileUrl() {
        return realmGet$fileUrl();
    }

    public void setFileUrl(ROFileUrl fileUrl) {
        realmSet$fileUrl(fileUrl);
    }

    /**
     * The context is injected first, then roStickerPacks is cleared through its accessor, so the
     * clearing goes through the proxy on a managed instance and leaves the field null on an
     * unmanaged one.
     */
    public ROStickerPackItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$roStickerPacks(null);
    }

    /**
     * On an unmanaged item this returns null unless realmSet$roStickerPacks was called after
     * construction.
     */
    public RealmResults getROStickerPacks() {
        return realmGet$roStickerPacks();
    }

    public String realmGet$itemId() {
        return itemId;
    }

    public void realmSet$itemId(String itemId) {
        this.itemId = itemId;
    }

    public String realmGet$md5() {
        return md5;
    }

    public void realmSet$md5(String md5) {
        this.md5 = md5;
    }

    public RealmDictionary<String> realmGet$names() {
        return names;
    }

    public void realmSet$names(RealmDictionary<String> names) {
        this.names = names;
    }

    public String realmGet$thumbnailUrl() {
        return thumbnailUrl;
    }

    public void realmSet$thumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String realmGet$fileName() {
        return fileName;
    }

    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    public ROFileUrl realmGet$fileUrl() {
        return fileUrl;
    }

    public void realmSet$fileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }

    public RealmResults realmGet$roStickerPacks() {
        return roStickerPacks;
    }

    public void realmSet$roStickerPacks(RealmResults roStickerPacks) {
        this.roStickerPacks = roStickerPacks;
    }
}
