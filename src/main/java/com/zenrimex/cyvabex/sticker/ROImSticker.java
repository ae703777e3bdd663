/*
 * Realm model that stores one sticker file name under the table and field names given by its
 * constants; the getter and setter go through the realmGet$/realmSet$ accessors, which a managed
 * proxy overrides.
 */
package com.zenrimex.cyvabex.sticker;

import androidx.annotation.Keep;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmObject;


@Keep
public class ROImSticker extends RealmObject {

    public static final String TABLE_NAME = "ROImSticker";

    /**
     * This string must match the Java field name exactly, or Realm queries built with it fail.
     */
    public static final String FIELD_FILE_NAME = "fileName";

    private String fileName;

    /**
     * On a managed proxy, the object context is attached here before any accessor runs.
     */
    public ROImSticker() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    @Override
    public String toString() {
        return "ROImSticker{" +
                "fileName='" + realmGet$fileName() + '\'' +
                '}';
    }

    public String realmGet$fileName() {
        return fileName;
    }

    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }
}
