/*
 * Maps the ROFileUrl model onto a Realm table with 26 stored columns and three backlink
 * collections, so reads and writes on a managed instance go to its underlying row. The static
 * block describes the schema the table is expected to have. createColumnInfo turns each field into
 * a column key held in a CounterSnapshot, and every realmGet$ and realmSet$ accessor uses those
 * keys on the row kept in proxyState. copyOrUpdate and insert move a plain object into a Realm and
 * match existing rows by the fileKey primary key, while createDetachedCopy copies a managed object
 * back into an unmanaged ROFileUrl. A new proxy takes its realm, row and column keys from a
 * thread-local context, so callers set that context just before constructing one and clear it just
 * after.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public
final class ROFileUrlRealmProxy extends com.zenrimex.cyvabex.db.ROFileUrl
    implements RealmObjectProxy {

    /**
     * Built once by the static block. Its counts of 26 properties and 3 backlinks match the
     * addProperty and addBacklink calls, the CounterSnapshot(26, true) made in createColumnInfo,
     * and the three backlink registrations there.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys for this table, copied from the thread-local context in injectObjectContext.
     * Every accessor reads its column key from here, so an accessor called before injection has no
     * keys to use.
     */
    public CounterSnapshot columnInfo;
    /**
     * Holds this instance's realm, row and construction flags. It is null until
     * injectObjectContext fills it, and that method uses a non-null value as the sign that it has
     * already run.
     */
    public ProxyState proxyState;
    /**
     * Created on the first call to realmGet$roCallLogs and kept afterwards, so later calls on this
     * proxy return the same RealmResults object.
     */
    public RealmResults roCallLogs;
    /**
     * Created on the first call to realmGet$roStickers and reused after that; it stays null until
     * that getter is called.
     */
    public RealmResults roStickers;
    /**
     * Created on the first call to realmGet$roStickerPackItems and reused for the life of this
     * proxy.
     */
    public RealmResults roStickerPackItems;

    // Schema of the ROFileUrl table, including its backlinks
    static {
        // The counts 26 and 3 equal the number of addProperty and addBacklink calls below. The
        // table name ROFileUrl is the same name createColumnInfo looks up, so renaming it here
        // alone would break that lookup.
        SchemaInfoBuilder builder = new SchemaInfoBuilder("", "ROFileUrl", false, 26, 3);
        RealmFieldType stringType = RealmFieldType.STRING;
        // fileKey is the only property that sets the fourth flag, and it is the column the rest of
        // the class treats as the primary key: setters refuse to change it, and copyOrUpdate and
        // insert search on it.
        builder.addProperty("", "fileKey", stringType, true, false);
        builder.addProperty("", "encryptedUrl", stringType, false, false);
        builder.addProperty("", "fileUrl", stringType, false, false);
        // Where the Java field name differs from the stored column name, both names are passed.
        // localUriString is stored as localPath, and the same pattern applies to previewFilePath,
        // url2 and doodleInfoType; createColumnInfo pairs the same names.
        builder.addProperty("localUriString", "localPath", stringType, false, false);
        builder.addProperty("", "filePath", stringType, false, false);
        builder.addProperty("previewFilePath", "thumbnailLocalPath", stringType, false, false);
        RealmFieldType doubleType = RealmFieldType.DOUBLE;
        // Every double, integer and boolean property sets the last flag, and every string property
        // leaves it clear. These are exactly the fields whose accessors use primitive Java types.
        builder.addProperty("", "size", doubleType, false, true);
        builder.addProperty("", "duration", RealmFieldType.INTEGER, false, true);
        builder.addProperty("", "transcript", stringType, false, false);
        builder.addProperty("", "md5", stringType, false, false);
        builder.addProperty("", "suffix", stringType, false, false);
        builder.addProperty("", "width", doubleType, false, true);
        builder.addProperty("", "height", doubleType, false, true);
        builder.addProperty("", "length", doubleType, false, true);
        builder.addProperty("", "sensitive", stringType, false, false);
        builder.addProperty("", "fileName", stringType, false, false);
        builder.addProperty("", "thumbnailWidth", doubleType, false, true);
        builder.addProperty("", "thumbnailHeight", doubleType, false, true);
        builder.addProperty("", "movieTime", stringType, false, false);
        builder.addProperty("", "movieSize", stringType, false, false);
        builder.addProperty("", "movieUrl", stringType, false, false);
        builder.addProperty("", "originalUrl", stringType, false, false);
        builder.addProperty("", "fileExpiryDate", doubleType, false, true);
        builder.addProperty("", "expired", RealmFieldType.BOOLEAN, false, true);
        // url2 is stored under the column name url. createColumnInfo pairs the same two names, so
        // the pair has to change on both sides together.
        builder.addProperty("url2", "url", stringType, false, false);
        builder.addProperty("doodleInfoType", "infoType", stringType, false, false);
        // Each backlink gives the property name on this class, the source class, and that class's
        // link field. All three sources point back here through a field named fileUrl, and the
        // realmGet$ backlink getters query that same field.
        builder.addBacklink("roCallLogs", "CallLog", "fileUrl");
        builder.addBacklink("roStickers", "ROSticker", "fileUrl");
        builder.addBacklink("roStickerPackItems", "ROStickerPackItem", "fileUrl");
        // Assigned once, when the class loads, and never reassigned afterwards.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * The realm and row are not passed in. They come from the thread-local context, which
     * copyOrUpdate sets just before calling this constructor and clears just after.
     */
    public ROFileUrlRealmProxy() {
        // proxyState must already be non-null when this line runs; otherwise the call throws a
        // NullPointerException.
        proxyState.finishConstruction();
    }

    /**
     * Returns at once if proxyState is already set, so only the first call binds the row and any
     * later call is a no-op.
     */
    @Override
    public void injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context read here is the one copyOrUpdate fills with threadContext.set immediately
        // before it constructs a proxy. Calling this with no context set would copy whatever that
        // context currently holds.
        RealmThreadContext threadContext = (RealmThreadContext) BaseRealm.objectContext.get();
        columnInfo = (CounterSnapshot) threadContext.columnInfo;
        // The new ProxyState is created with this proxy as its owner before the realm, row and
        // flags are copied into it from the context.
        ProxyState state = new ProxyState(this);
        proxyState = state;
        state.realm = threadContext.realm;
        state.row = threadContext.row;
        // copyOrUpdate always passes false for acceptDefaultValue and an empty list for
        // excludeFields. So any setter run during that construction takes the early return and
        // writes nothing.
        state.acceptDefaultValue = threadContext.acceptDefaultValue;
        state.excludeFields = threadContext.excludeFields;
    }

    /**
     * This setter never writes the key. While the object is under construction the call does
     * nothing; after construction it throws. The key is written only when a row is created, in
     * copyOrUpdate through the builder or in insert through createRowWithPrimaryKey.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$fileKey(String value) {
        // The primary key may only be written while the object is being constructed
        if (!proxyState.underConstruction) {
            // The exception is built by StringUtils3.createException using the current realm and
            // thrown from here, so any assignment to fileKey after construction fails.
            throw StringUtils3.createException((BaseRealm) proxyState.realm,
                    "Primary key field 'fileKey' cannot be changed after object was created.");
        }
    }

    /**
     * checkIfValid runs first, so a closed or invalidated realm fails before the row is read.
     * Every getter in this class uses the same guard.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileKey() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // The value is read from the row on each call and is not cached in this proxy.
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.fileKeyColKey);
    }

    /**
     * Setters here take one of two paths. While the object is under construction, a value is
     * written only if acceptDefaultValue is true, and it goes through the row's table with the
     * row's object key. After construction, the realm is checked and the row is written directly,
     * with null sent to setNull.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$encryptedUrl(String value) {
        // The construction path skips checkIfValid and relies on the row supplied by the context.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            // Null and non-null values go to two different table calls, so a null string never
            // reaches the call that takes a value.
            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.encryptedUrlColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.encryptedUrlColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            // Outside construction, a null clears the column through setNull instead of being
            // passed to setString.
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.encryptedUrlColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.encryptedUrlColKey, value);
            }
        }
    }

    /**
     * Returns the stored string, which can be null because the setter stores null through setNull.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$encryptedUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.encryptedUrlColKey);
    }

    /**
     * Same two-path write as realmSet$encryptedUrl, on fileUrlColKey. This string column is
     * separate from the fileUrl link fields on other classes that the backlink getters follow.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$fileUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.fileUrlColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.fileUrlColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.fileUrlColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.fileUrlColKey, value);
            }
        }
    }

    /**
     * Reads fileUrlColKey from the row after the validity check, and can return null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.fileUrlColKey);
    }

    /**
     * Writes the column stored as localPath, because createColumnInfo maps the field
     * localUriString to that column name.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$localUriString(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.localUriStringColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.localUriStringColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.localUriStringColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.localUriStringColKey, value);
            }
        }
    }

    /**
     * Returns the value of the localPath column, read through localUriStringColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$localUriString() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.localUriStringColKey);
    }

    /**
     * Follows the shared string-setter shape. A new string column would need its own key field in
     * CounterSnapshot and a matching addColumnDetails call before a setter like this one could use
     * it.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$filePath(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.filePathColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.filePathColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.filePathColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.filePathColKey, value);
            }
        }
    }

    /**
     * Reads filePathColKey after the validity check. No conversion is done, so the value comes
     * back exactly as stored.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$filePath() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.filePathColKey);
    }

    /**
     * Writes the column stored as thumbnailLocalPath, following the previewFilePath mapping in
     * createColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$previewFilePath(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.previewFilePathColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.previewFilePathColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.previewFilePathColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.previewFilePathColKey, value);
            }
        }
    }

    /**
     * Returns the thumbnailLocalPath column value through previewFilePathColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$previewFilePath() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.previewFilePathColKey);
    }

    /**
     * Numeric setters have no null branch because the parameter is a primitive double. In the
     * construction path the value goes through a single table call, not the pair used for strings.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$size(double value) {
        // With acceptDefaultValue false during construction, the size passed in is dropped and the
        // row keeps what it already holds.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.sizeColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.sizeColKey, value);
        }
    }

    /**
     * Returns the stored double directly; a primitive column never yields null here.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$size() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.sizeColKey);
    }

    /**
     * Stored in the integer column through setLong. This method does no range checks, so any long
     * value is passed on unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$duration(long value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().D(columnInfo.durationColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setLong(columnInfo.durationColKey, value);
        }
    }

    /**
     * Reads durationColKey with getLong after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public long realmGet$duration() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (long) ((Row) proxyState.row).getLong(columnInfo.durationColKey);
    }

    /**
     * Same construction gate and null handling as the other string setters, on transcriptColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$transcript(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.transcriptColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.transcriptColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.transcriptColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.transcriptColKey, value);
            }
        }
    }

    /**
     * Returns the transcript string as stored, including null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$transcript() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.transcriptColKey);
    }

    /**
     * The md5 string is stored as given; this setter checks neither its length nor its format.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$md5(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.md5ColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.md5ColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.md5ColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.md5ColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$md5() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.md5ColKey);
    }

    /**
     * Writes suffixColKey through the shared string-setter paths, with null cleared through
     * setNull once construction is over.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$suffix(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.suffixColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.suffixColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.suffixColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.suffixColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$suffix() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.suffixColKey);
    }

    /**
     * Outside construction it checks the realm and then calls setDouble. This method applies no
     * bounds, so negative values and NaN are passed on unchanged.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$width(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.widthColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.widthColKey, value);
        }
    }

    /**
     * Returns width as a double read from widthColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$width() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.widthColKey);
    }

    /**
     * Same path as realmSet$width, on heightColKey. Width and height are written independently, so
     * one can change without the other.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$height(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.heightColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.heightColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$height() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.heightColKey);
    }

    /**
     * Double column written with the same construction gate as the other numeric setters.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$length(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.lengthColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.lengthColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$length() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.lengthColKey);
    }

    /**
     * sensitive is a string column, not a boolean, so any text or null may be stored.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$sensitive(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.sensitiveColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.sensitiveColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.sensitiveColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.sensitiveColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sensitive() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.sensitiveColKey);
    }

    /**
     * Writes fileNameColKey through the shared string paths.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$fileName(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.fileNameColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.fileNameColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.fileNameColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.fileNameColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$fileName() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.fileNameColKey);
    }

    /**
     * Thumbnail dimensions are separate double columns from width and height and are set
     * independently.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$thumbnailWidth(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.thumbnailWidthColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.thumbnailWidthColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$thumbnailWidth() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.thumbnailWidthColKey);
    }

    /**
     * Same numeric setter shape as realmSet$thumbnailWidth, on thumbnailHeightColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$thumbnailHeight(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.thumbnailHeightColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.thumbnailHeightColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public double realmGet$thumbnailHeight() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.thumbnailHeightColKey);
    }

    /**
     * movieTime is kept as a string column, so the value is stored as text without any parsing.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$movieTime(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.movieTimeColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.movieTimeColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.movieTimeColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.movieTimeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$movieTime() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.movieTimeColKey);
    }

    /**
     * movieSize is also a string column despite the numeric-sounding name, and is stored as text.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$movieSize(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.movieSizeColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.movieSizeColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.movieSizeColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.movieSizeColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$movieSize() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.movieSizeColKey);
    }

    /**
     * Writes movieUrlColKey through the shared string paths.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$movieUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.movieUrlColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.movieUrlColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.movieUrlColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.movieUrlColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$movieUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.movieUrlColKey);
    }

    /**
     * Writes originalUrlColKey. It is separate from encryptedUrl, fileUrl and url2; each is its
     * own column.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$originalUrl(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.originalUrlColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.originalUrlColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.originalUrlColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.originalUrlColKey, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$originalUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.originalUrlColKey);
    }

    /**
     * Checks both the realm and the row. checkIfAttached makes the call fail for a detached row
     * before any results are built. The results list every CallLog whose fileUrl link points at
     * this row.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults realmGet$roCallLogs() {
        BaseRealm realm = (BaseRealm) proxyState.realm;
        realm.checkIfValid();
        ((Row) proxyState.row).checkIfAttached();
        // Built once per proxy and then reused, so repeated calls return the same RealmResults
        // object.
        if (roCallLogs == null) {
            roCallLogs = RealmResults.createBacklinks(
                    realm,
                    (Row) proxyState.row,
                    CallLog.class,
                    "fileUrl");
        }
        // The validity checks above still run on every call, even when the cached results are
        // returned.
        return roCallLogs;
    }

    /**
     * Same lazy build as realmGet$roCallLogs, over ROSticker objects that link here through their
     * fileUrl field.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults realmGet$roStickers() {
        BaseRealm realm = (BaseRealm) proxyState.realm;
        realm.checkIfValid();
        ((Row) proxyState.row).checkIfAttached();
        // Only the first call builds the results; later calls skip createBacklinks and return the
        // cached field.
        if (roStickers == null) {
            roStickers = RealmResults.createBacklinks(
                    realm,
                    (Row) proxyState.row,
                    ROSticker.class,
                    "fileUrl");
        }
        return roStickers;
    }

    /**
     * Same lazy build, over ROStickerPackItem objects that link here through their fileUrl field.
     */
    @Override
    @SuppressWarnings("cast")
    public RealmResults realmGet$roStickerPackItems() {
        BaseRealm realm = (BaseRealm) proxyState.realm;
        realm.checkIfValid();
        ((Row) proxyState.row).checkIfAttached();
        // Cached in roStickerPackItems after the first call, like the other two backlink getters.
        if (roStickerPackItems == null) {
            roStickerPackItems = RealmResults.createBacklinks(
                    realm,
                    (Row) proxyState.row,
                    ROStickerPackItem.class,
                    "fileUrl");
        }
        return roStickerPackItems;
    }

    /**
     * The expiry value is stored in a double column, not a date type. The setter writes the number
     * as given and applies no conversion.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$fileExpiryDate(double value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            row.getTable().A(columnInfo.fileExpiryDateColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setDouble(columnInfo.fileExpiryDateColKey, value);
        }
    }

    /**
     * Returns the raw double stored for fileExpiryDate, which the caller has to interpret.
     */
    @Override
    @SuppressWarnings("cast")
    public double realmGet$fileExpiryDate() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (double) ((Row) proxyState.row).getDouble(columnInfo.fileExpiryDateColKey);
    }

    /**
     * Boolean setter with the same construction gate. Its construction path uses a table call
     * separate from the ones used for strings and numbers.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$expired(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            // Under construction the boolean goes through the row's table with its object key, as
            // the numeric setters do.
            row.getTable().z(columnInfo.expiredColKey, row.getObjectKey(), value);
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((Row) proxyState.row).setBoolean(columnInfo.expiredColKey, value);
        }
    }

    /**
     * Returns the stored boolean after the validity check.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$expired() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (boolean) ((Row) proxyState.row).getBoolean(columnInfo.expiredColKey);
    }

    /**
     * Writes the column stored as url, following the url2-to-url mapping in createColumnInfo.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$url2(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.url2ColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.url2ColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.url2ColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.url2ColKey, value);
            }
        }
    }

    /**
     * Returns the url column value through url2ColKey.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$url2() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.url2ColKey);
    }

    /**
     * Writes the column stored as infoType, following the doodleInfoType mapping.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$doodleInfoType(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }

            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.doodleInfoTypeColKey, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.doodleInfoTypeColKey, row.getObjectKey(), value);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (value == null) {
                ((Row) proxyState.row).setNull(columnInfo.doodleInfoTypeColKey);
            } else {
                ((Row) proxyState.row).setString(columnInfo.doodleInfoTypeColKey, value);
            }
        }
    }

    /**
     * Returns the infoType column value through doodleInfoTypeColKey, including null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$doodleInfoType() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return (java.lang.String) ((Row) proxyState.row).getString(columnInfo.doodleInfoTypeColKey);
    }

    /**
     * Gives static code such as copyOrUpdate and insert access to the realm and row behind any
     * proxy instance.
     */
    @Override
    public ProxyState getProxyState() {
        return proxyState;
    }

    /**
     * Resolves every field to its column key in the ROFileUrl object schema and stores the keys in
     * a new CounterSnapshot sized for 26 columns. Each addColumnDetails call passes the Java field
     * name first and the stored column name second. The three backlinks are registered last,
     * naming the CallLog, ROSticker and ROStickerPackItem tables in the same schemaInfo.
     */
    public static CounterSnapshot createColumnInfo(OsSchemaInfo schemaInfo) {
        CounterSnapshot columnInfo = new CounterSnapshot(26, true);
        // The object schema fetched here is passed to every addColumnDetails call below.
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ROFileUrl");
        columnInfo.fileKeyColKey = columnInfo.addColumnDetails("fileKey", "fileKey", objectSchemaInfo);
        columnInfo.encryptedUrlColKey = columnInfo.addColumnDetails("encryptedUrl", "encryptedUrl", objectSchemaInfo);
        columnInfo.fileUrlColKey = columnInfo.addColumnDetails("fileUrl", "fileUrl", objectSchemaInfo);
        // The four renamed fields, localUriString, previewFilePath, url2 and doodleInfoType, pass
        // a column name that differs from the field name, matching the static schema.
        columnInfo.localUriStringColKey = columnInfo.addColumnDetails("localUriString", "localPath", objectSchemaInfo);
        columnInfo.filePathColKey = columnInfo.addColumnDetails("filePath", "filePath", objectSchemaInfo);
        columnInfo.previewFilePathColKey = columnInfo.addColumnDetails("previewFilePath", "thumbnailLocalPath", objectSchemaInfo);
        columnInfo.sizeColKey = columnInfo.addColumnDetails("size", "size", objectSchemaInfo);
        columnInfo.durationColKey = columnInfo.addColumnDetails("duration", "duration", objectSchemaInfo);
        columnInfo.transcriptColKey = columnInfo.addColumnDetails("transcript", "transcript", objectSchemaInfo);
        columnInfo.md5ColKey = columnInfo.addColumnDetails("md5", "md5", objectSchemaInfo);
        columnInfo.suffixColKey = columnInfo.addColumnDetails("suffix", "suffix", objectSchemaInfo);
        columnInfo.widthColKey = columnInfo.addColumnDetails("width", "width", objectSchemaInfo);
        columnInfo.heightColKey = columnInfo.addColumnDetails("height", "height", objectSchemaInfo);
        columnInfo.lengthColKey = columnInfo.addColumnDetails("length", "length", objectSchemaInfo);
        columnInfo.sensitiveColKey = columnInfo.addColumnDetails("sensitive", "sensitive", objectSchemaInfo);
        columnInfo.fileNameColKey = columnInfo.addColumnDetails("fileName", "fileName", objectSchemaInfo);
        columnInfo.thumbnailWidthColKey = columnInfo.addColumnDetails("thumbnailWidth", "thumbnailWidth", objectSchemaInfo);
        columnInfo.thumbnailHeightColKey = columnInfo.addColumnDetails("thumbnailHeight", "thumbnailHeight", objectSchemaInfo);
        columnInfo.movieTimeColKey = columnInfo.addColumnDetails("movieTime", "movieTime", objectSchemaInfo);
        columnInfo.movieSizeColKey = columnInfo.addColumnDetails("movieSize", "movieSize", objectSchemaInfo);
        columnInfo.movieUrlColKey = columnInfo.addColumnDetails("movieUrl", "movieUrl", objectSchemaInfo);
        columnInfo.originalUrlColKey = columnInfo.addColumnDetails("originalUrl", "originalUrl", objectSchemaInfo);
        columnInfo.fileExpiryDateColKey = columnInfo.addColumnDetails("fileExpiryDate", "fileExpiryDate", objectSchemaInfo);
        columnInfo.expiredColKey = columnInfo.addColumnDetails("expired", "expired", objectSchemaInfo);
        columnInfo.url2ColKey = columnInfo.addColumnDetails("url2", "url", objectSchemaInfo);
        columnInfo.doodleInfoTypeColKey = columnInfo.addColumnDetails("doodleInfoType", "infoType", objectSchemaInfo);
        // Backlink details take the whole schemaInfo, not objectSchemaInfo, because they refer to
        // other classes' tables.
        columnInfo.addBacklinkDetails(schemaInfo, "roCallLogs", "CallLog", "fileUrl");
        columnInfo.addBacklinkDetails(schemaInfo, "roStickers", "ROSticker", "fileUrl");
        columnInfo.addBacklinkDetails(schemaInfo, "roStickerPackItems", "ROStickerPackItem", "fileUrl");
        return columnInfo;
    }

    /**
     * Returns a managed ROFileUrl for the given object. The cache maps source objects to their
     * managed results, so an object met twice in one operation yields a single row. flags is
     * handed to each OsObjectBuilder. When update is true, a row with the same fileKey is
     * overwritten; otherwise a new row is built.
     */
    @SuppressWarnings("cast")
    public static ROFileUrl copyOrUpdate(Realm realm, CounterSnapshot columnInfo, ROFileUrl object, boolean update,
                                  Map cache, Set flags) {
        // A non-frozen proxy is checked against the target realm first, because it may already be
        // managed and need no copy.
        boolean isExistingPrimaryKeyObject = (object instanceof RealmObjectProxy) && !RealmObjectUtil.isFrozen(object);
        if (isExistingPrimaryKeyObject) {
            ProxyState proxyState = ((RealmObjectProxy) object).getProxyState();
            if (proxyState.realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxyState.realm;
                if (otherRealm.threadId != realm.threadId) {
                    // An object bound to a realm on another thread is rejected with this message,
                    // and null is returned right after.
                    ErrorUtils.illegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }

                // Equal file paths mean the object already lives in this realm, so it is returned
                // unchanged. A proxy from a different file falls through and is copied like a
                // plain object.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }

        RealmThreadContext threadContext = (RealmThreadContext) BaseRealm.objectContext.get();
        // A hit means this source object was already copied earlier in the same operation, so that
        // copy is returned instead of building another.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (ROFileUrl) cachedRealmObject;
        }

        ROFileUrl realmObject = null;
        boolean canUpdate = update;
        // Looks up the row by primary key: a null fileKey searches for the null key, and any other
        // value searches by string.
        if (canUpdate) {
            Table table = realm.schema.getTable(ROFileUrl.class);
            long pkColumnIndex = columnInfo.fileKeyColKey;
            String pkValue = object.realmGet$fileKey();
            long rowIndex;
            if (pkValue == null) {
                rowIndex = Table.nativeFindFirstNull(table.a, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(table.a, pkColumnIndex, pkValue);
            }
            // A result of -1 means no row matched, which turns the update into the create path
            // further down.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is wrapped by setting the context, then constructing the
                    // proxy that reads it. clear runs in finally, so a failed construction does
                    // not leave the context set for the next proxy.
                    threadContext.set(realm, table.p(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new ROFileUrlRealmProxy();
                    // Cached before the columns are written, so the same source object met again
                    // maps to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }

        // All 26 columns, fileKey included, are taken from the source object, so its nulls and
        // zeros are written along with everything else. The builder's E call follows the last
        // column, and the proxy made above is returned.
        if (canUpdate) {
            // Overwrite the existing row with the values of the given object
            Table table = realm.schema.getTable(ROFileUrl.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.k(columnInfo.fileKeyColKey, object.realmGet$fileKey());
            builder.k(columnInfo.encryptedUrlColKey, object.realmGet$encryptedUrl());
            builder.k(columnInfo.fileUrlColKey, object.realmGet$fileUrl());
            builder.k(columnInfo.localUriStringColKey, object.realmGet$localUriString());
            builder.k(columnInfo.filePathColKey, object.realmGet$filePath());
            builder.k(columnInfo.previewFilePathColKey, object.realmGet$previewFilePath());
            builder.b(columnInfo.sizeColKey, object.realmGet$size());
            builder.f(columnInfo.durationColKey, object.realmGet$duration());
            builder.k(columnInfo.transcriptColKey, object.realmGet$transcript());
            builder.k(columnInfo.md5ColKey, object.realmGet$md5());
            builder.k(columnInfo.suffixColKey, object.realmGet$suffix());
            builder.b(columnInfo.widthColKey, object.realmGet$width());
            builder.b(columnInfo.heightColKey, object.realmGet$height());
            builder.b(columnInfo.lengthColKey, object.realmGet$length());
            builder.k(columnInfo.sensitiveColKey, object.realmGet$sensitive());
            builder.k(columnInfo.fileNameColKey, object.realmGet$fileName());
            builder.b(columnInfo.thumbnailWidthColKey, object.realmGet$thumbnailWidth());
            builder.b(columnInfo.thumbnailHeightColKey, object.realmGet$thumbnailHeight());
            builder.k(columnInfo.movieTimeColKey, object.realmGet$movieTime());
            builder.k(columnInfo.movieSizeColKey, object.realmGet$movieSize());
            builder.k(columnInfo.movieUrlColKey, object.realmGet$movieUrl());
            builder.k(columnInfo.originalUrlColKey, object.realmGet$originalUrl());
            builder.b(columnInfo.fileExpiryDateColKey, object.realmGet$fileExpiryDate());
            builder.a(columnInfo.expiredColKey, object.realmGet$expired());
            builder.k(columnInfo.url2ColKey, object.realmGet$url2());
            builder.k(columnInfo.doodleInfoTypeColKey, object.realmGet$doodleInfoType());
            builder.E();
            return realmObject;
        }

        // Second cache check before creating a row. This path is reached only when update was
        // false or no row matched the fileKey.
        cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (ROFileUrl) cachedRealmObject;
        }

        // A fresh OsObjectBuilder with the caller's flags receives all 26 values, in the same
        // order as the update path.
        Table table = realm.schema.getTable(ROFileUrl.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k(columnInfo.fileKeyColKey, object.realmGet$fileKey());
        builder.k(columnInfo.encryptedUrlColKey, object.realmGet$encryptedUrl());
        builder.k(columnInfo.fileUrlColKey, object.realmGet$fileUrl());
        builder.k(columnInfo.localUriStringColKey, object.realmGet$localUriString());
        builder.k(columnInfo.filePathColKey, object.realmGet$filePath());
        builder.k(columnInfo.previewFilePathColKey, object.realmGet$previewFilePath());
        builder.b(columnInfo.sizeColKey, object.realmGet$size());
        builder.f(columnInfo.durationColKey, object.realmGet$duration());
        builder.k(columnInfo.transcriptColKey, object.realmGet$transcript());
        builder.k(columnInfo.md5ColKey, object.realmGet$md5());
        builder.k(columnInfo.suffixColKey, object.realmGet$suffix());
        builder.b(columnInfo.widthColKey, object.realmGet$width());
        builder.b(columnInfo.heightColKey, object.realmGet$height());
        builder.b(columnInfo.lengthColKey, object.realmGet$length());
        builder.k(columnInfo.sensitiveColKey, object.realmGet$sensitive());
        builder.k(columnInfo.fileNameColKey, object.realmGet$fileName());
        builder.b(columnInfo.thumbnailWidthColKey, object.realmGet$thumbnailWidth());
        builder.b(columnInfo.thumbnailHeightColKey, object.realmGet$thumbnailHeight());
        builder.k(columnInfo.movieTimeColKey, object.realmGet$movieTime());
        builder.k(columnInfo.movieSizeColKey, object.realmGet$movieSize());
        builder.k(columnInfo.movieUrlColKey, object.realmGet$movieUrl());
        builder.k(columnInfo.originalUrlColKey, object.realmGet$originalUrl());
        builder.b(columnInfo.fileExpiryDateColKey, object.realmGet$fileExpiryDate());
        builder.a(columnInfo.expiredColKey, object.realmGet$expired());
        builder.k(columnInfo.url2ColKey, object.realmGet$url2());
        builder.k(columnInfo.doodleInfoTypeColKey, object.realmGet$doodleInfoType());

        // The row returned by the builder is wrapped in a proxy using the same set, construct,
        // clear order as the update path. Here the column info comes from realm.schema instead of
        // the columnInfo argument.
        UncheckedRow row = builder.B();
        threadContext = (RealmThreadContext) BaseRealm.objectContext.get();
        threadContext.set(realm, row, realm.schema.getColumnInfo(ROFileUrl.class), false, Collections.<String> emptyList());
        ROFileUrlRealmProxy copiedObject = new ROFileUrlRealmProxy();
        threadContext.clear();
        // Caching the new proxy under its source object means a later request for that object in
        // the same operation returns this proxy and builds no second row.
        cache.put(object, copiedObject);
        return copiedObject;
    }

    /**
     * Copies a managed ROFileUrl into a new unmanaged ROFileUrl, reading each stored column
     * through the proxy's getters. The cache holds a CachedObject with the smallest depth at which
     * each source was reached, so the same object reached again at an equal or greater depth is
     * returned without copying.
     */
    public static ROFileUrl createDetachedCopy(ROFileUrl realmObject, int currentDepth, HashMap cache) {
        // Only a null realmObject can send this method to the final null return.
        if (currentDepth <= Integer.MAX_VALUE && realmObject != null) {
            CachedObject cachedObject = (CachedObject) cache.get(realmObject);
            ROFileUrl unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new ROFileUrl();
                cache.put(realmObject, new CachedObject(currentDepth, unmanagedObject));
            } else {
                // Example: a copy cached at depth 2 and reached again at depth 3 is returned as it
                // is. Reached at depth 1, the same copy is refilled and minDepth drops to 1.
                int minDepth = cachedObject.minDepth;
                RealmObjectUtil cached = cachedObject.object;
                // Reuse the earlier copy unless this object is now reached at a smaller depth
                if (currentDepth >= minDepth) {
                    return (ROFileUrl) cached;
                }
                unmanagedObject = (ROFileUrl) cached;
                cachedObject.minDepth = currentDepth;
            }
            Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().realm;
            // Only the 26 stored columns are copied; the three backlink collections are left out.
            // Each getter checks realm validity, so a realm that becomes invalid stops the copy
            // partway.
            unmanagedObject.realmSet$fileKey(realmObject.realmGet$fileKey());
            unmanagedObject.realmSet$encryptedUrl(realmObject.realmGet$encryptedUrl());
            unmanagedObject.realmSet$fileUrl(realmObject.realmGet$fileUrl());
            unmanagedObject.realmSet$localUriString(realmObject.realmGet$localUriString());
            unmanagedObject.realmSet$filePath(realmObject.realmGet$filePath());
            unmanagedObject.realmSet$previewFilePath(realmObject.realmGet$previewFilePath());
            unmanagedObject.realmSet$size(realmObject.realmGet$size());
            unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
            unmanagedObject.realmSet$transcript(realmObject.realmGet$transcript());
            unmanagedObject.realmSet$md5(realmObject.realmGet$md5());
            unmanagedObject.realmSet$suffix(realmObject.realmGet$suffix());
            unmanagedObject.realmSet$width(realmObject.realmGet$width());
            unmanagedObject.realmSet$height(realmObject.realmGet$height());
            unmanagedObject.realmSet$length(realmObject.realmGet$length());
            unmanagedObject.realmSet$sensitive(realmObject.realmGet$sensitive());
            unmanagedObject.realmSet$fileName(realmObject.realmGet$fileName());
            unmanagedObject.realmSet$thumbnailWidth(realmObject.realmGet$thumbnailWidth());
            unmanagedObject.realmSet$thumbnailHeight(realmObject.realmGet$thumbnailHeight());
            unmanagedObject.realmSet$movieTime(realmObject.realmGet$movieTime());
            unmanagedObject.realmSet$movieSize(realmObject.realmGet$movieSize());
            unmanagedObject.realmSet$movieUrl(realmObject.realmGet$movieUrl());
            unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
            unmanagedObject.realmSet$fileExpiryDate(realmObject.realmGet$fileExpiryDate());
            unmanagedObject.realmSet$expired(realmObject.realmGet$expired());
            unmanagedObject.realmSet$url2(realmObject.realmGet$url2());
            unmanagedObject.realmSet$doodleInfoType(realmObject.realmGet$doodleInfoType());
            return unmanagedObject;
        }
        return null;
    }

    /**
     * Writes object into realm without creating a proxy and returns the object key of its row,
     * storing that key in cache under the object.
     */
    public static long insert(Realm realm, ROFileUrl object, HashMap cache) {
        RealmSchema schema = realm.schema;
        // A non-frozen proxy already in a realm with the same file path returns its existing key,
        // and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObjectUtil.isFrozen(object)) {
            ProxyState proxyState = ((RealmObjectProxy) object).getProxyState();
            if (proxyState.realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxyState.realm;
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return ((Row) ((RealmObjectProxy) object).getProxyState().row).getObjectKey();
                }
            }
        }
        Table table = schema.getTable(ROFileUrl.class);
        long tableNativePtr = table.a;
        CounterSnapshot columnInfo = (CounterSnapshot) schema.getColumnInfo(ROFileUrl.class);
        long pkColumnIndex = columnInfo.fileKeyColKey;
        // The row is found by fileKey as in copyOrUpdate.
        String primaryKeyValue = object.realmGet$fileKey();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // With no match, a new row is created with the key already set, so fileKey is not written
        // again below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.G(primaryKeyValue);
        }
        // The cache stores the row key, not a proxy, unlike the cache in copyOrUpdate.
        cache.put(object, rowIndex);
        // String columns are written only when the source value is non-null. A null leaves that
        // column untouched, so on a row found by key the earlier value stays.
        String realmGet$encryptedUrl = object.realmGet$encryptedUrl();
        if (realmGet$encryptedUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.encryptedUrlColKey, rowIndex, realmGet$encryptedUrl, false);
        }
        String realmGet$fileUrl = object.realmGet$fileUrl();
        if (realmGet$fileUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileUrlColKey, rowIndex, realmGet$fileUrl, false);
        }
        String realmGet$localUriString = object.realmGet$localUriString();
        if (realmGet$localUriString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localUriStringColKey, rowIndex, realmGet$localUriString, false);
        }
        String realmGet$filePath = object.realmGet$filePath();
        if (realmGet$filePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.filePathColKey, rowIndex, realmGet$filePath, false);
        }
        String realmGet$previewFilePath = object.realmGet$previewFilePath();
        if (realmGet$previewFilePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.previewFilePathColKey, rowIndex, realmGet$previewFilePath, false);
        }
        // Numeric and boolean columns are written on every call because primitives cannot be null,
        // so a source value of 0 or false is also written.
        Table.nativeSetDouble(tableNativePtr, columnInfo.sizeColKey, rowIndex, object.realmGet$size(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, object.realmGet$duration(), false);
        String realmGet$transcript = object.realmGet$transcript();
        if (realmGet$transcript != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transcriptColKey, rowIndex, realmGet$transcript, false);
        }
        String realmGet$md5 = object.realmGet$md5();
        if (realmGet$md5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, rowIndex, realmGet$md5, false);
        }
        String realmGet$suffix = object.realmGet$suffix();
        if (realmGet$suffix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suffixColKey, rowIndex, realmGet$suffix, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.widthColKey, rowIndex, object.realmGet$width(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.heightColKey, rowIndex, object.realmGet$height(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.lengthColKey, rowIndex, object.realmGet$length(), false);
        String realmGet$sensitive = object.realmGet$sensitive();
        if (realmGet$sensitive != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sensitiveColKey, rowIndex, realmGet$sensitive, false);
        }
        String realmGet$fileName = object.realmGet$fileName();
        if (realmGet$fileName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileNameColKey, rowIndex, realmGet$fileName, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.thumbnailWidthColKey, rowIndex, object.realmGet$thumbnailWidth(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.thumbnailHeightColKey, rowIndex, object.realmGet$thumbnailHeight(), false);
        String realmGet$movieTime = object.realmGet$movieTime();
        if (realmGet$movieTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movieTimeColKey, rowIndex, realmGet$movieTime, false);
        }
        String realmGet$movieSize = object.realmGet$movieSize();
        if (realmGet$movieSize != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movieSizeColKey, rowIndex, realmGet$movieSize, false);
        }
        String realmGet$movieUrl = object.realmGet$movieUrl();
        if (realmGet$movieUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.movieUrlColKey, rowIndex, realmGet$movieUrl, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, realmGet$originalUrl, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.fileExpiryDateColKey, rowIndex, object.realmGet$fileExpiryDate(), false);
        // expired is written unconditionally, as the other primitive columns are.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.expiredColKey, rowIndex, object.realmGet$expired(), false);
        String realmGet$url2 = object.realmGet$url2();
        if (realmGet$url2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.url2ColKey, rowIndex, realmGet$url2, false);
        }
        String realmGet$doodleInfoType = object.realmGet$doodleInfoType();
        if (realmGet$doodleInfoType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.doodleInfoTypeColKey, rowIndex, realmGet$doodleInfoType, false);
        }
        // For a new row this is the key createRowWithPrimaryKey returned; for a matched row it is
        // the key the lookup found.
        return rowIndex;
    }

    /**
     * Combines the realm path, table name and object key in the 17/31 scheme. Version and frozen
     * state are left out, which stays consistent with equals because objects it calls equal share
     * all three inputs.
     */
    @Override
    public int hashCode() {
        String realmName = ((BaseRealm) proxyState.realm).configuration.path;
        String tableName = ((Row) proxyState.row).getTable().n();
        long rowIndex = ((Row) proxyState.row).getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The key is folded to an int by XOR of its two halves. Key 5 adds 5, while key
        // 4294967297, which is 2^32 + 1, becomes 4294967296 after the XOR and adds 0 once cast to
        // int.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class, their realms have the same file
     * path, the same frozen state and the same version, and they point at the same table and
     * object key. A plain ROFileUrl never equals a proxy, because getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ROFileUrlRealmProxy aROFileUrl = (ROFileUrlRealmProxy) o;

        BaseRealm realm = (BaseRealm) proxyState.realm;
        BaseRealm otherRealm = (BaseRealm) aROFileUrl.proxyState.realm;

        String path = realm.configuration.path;
        String otherPath = otherRealm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version must match as well, so the same row read through realm instances at
        // different versions compares unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = ((Row) proxyState.row).getTable().n();
        String otherTableName = ((Row) aROFileUrl.proxyState.row).getTable().n();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Within the same path, version and table, the object key alone decides equality; field
        // values are never compared.
        if (((Row) proxyState.row).getObjectKey() != ((Row) aROFileUrl.proxyState.row).getObjectKey()) {
            return false;
        }

        return true;
    }
}
