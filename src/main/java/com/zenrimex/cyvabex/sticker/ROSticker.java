/*
 * Realm model for one sticker: an md5, a modification time and a link to an ROFileUrl record. Each
 * public getter and setter delegates to a realmGet$/realmSet$ accessor that a managed Realm proxy
 * overrides, so data is read and written through these methods and not the bare fields. The class
 * also acts as a list entry for the BaseRecyclerViewAdapterHelper multi-type adapter.
 */
package com.zenrimex.cyvabex.sticker;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

@Keep
public class ROSticker extends RealmObject implements MultiItemEntity {

    public static final String TABLE_NAME = "ROSticker";

    /**
     * Query field names; each string must equal the Java field it names, or queries using it fail.
     */
    public static final String FIELD_MD5 = "md5";

    public static final String FIELD_MODIFIED_AT = "modifiedAt";

    public static final String FIELD_FILE_URL = "fileUrl";

    private String md5;

    /**
     * Plain long, 0 on a new unmanaged instance until set.
     */
    private long modifiedAt;

    /**
     * Link to another Realm object; null until one is assigned.
     */
    private ROFileUrl fileUrl;

    public ROSticker() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getModifiedAt() {
        return realmGet$modifiedAt();
    }

    public void setModifiedAt(long modifiedAt) {
        realmSet$modifiedAt(modifiedAt);
    }

    public ROFileUrl getFileUrl() {
        return realmGet$fileUrl();
    }

    public void setFileUrl(ROFileUrl fileUrl) {
        realmSet$fileUrl(fileUrl);
    }

    public String getMd5() {
        return realmGet$md5();
    }

    public void setMd5(String md5) {
        realmSet$md5(md5);
    }

    @Override
    public String toString() {
        return "ROSticker{" +
                "md5='" + realmGet$md5() + '\'' +
                ", modifiedAt=" + realmGet$modifiedAt() +
                ", fileUrl=" + realmGet$fileUrl() +
                '}';
    }

    /**
     * Every ROSticker reports item type 1, so the multi-type adapter maps all stickers to whatever
     * layout is registered for that type.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String realmGet$md5() {
        return md5;
    }

    public void realmSet$md5(String md5) {
        this.md5 = md5;
    }

    public long realmGet$modifiedAt() {
        return modifiedAt;
    }

    public void realmSet$modifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public ROFileUrl realmGet$fileUrl() {
        return fileUrl;
    }

    public void realmSet$fileUrl(ROFileUrl fileUrl) {
        this.fileUrl = fileUrl;
    }
}
