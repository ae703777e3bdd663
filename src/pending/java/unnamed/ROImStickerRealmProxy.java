/*
 * Realm proxy for ROImSticker whose one persisted field, fileName, lives in a database row instead
 * of a Java field. A proxy's realm, row and column keys come from the per-thread
 * BaseRealm.threadContext, which newProxyInstance fills around construction. Static helpers copy
 * stickers into a realm, back out to plain objects, or onto an existing row. Equality and hashing
 * use the realm path, table and object key, not field values.
 */
package unnamed;

import com.zenrimex.cyvabex.sticker.ROImSticker;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import io.realm.BaseRealm;

public final class ROImStickerRealmProxy extends ROImSticker implements ViewController {

    public static final OsObjectSchemaInfo expectedSchemaInfo;

    /**
     * Column keys for this table, taken from the thread context; fileNameKey locates the fileName
     * column.
     */
    public ROImStickerColumnInfo columnInfo;
    public ProxyStateHolder proxyState;

    static {
        // The expected schema is one table, ROImSticker, with a single string property fileName
        // and no computed properties.
        long[] computedProperties = new long[0];
        long[] persistedProperties = {Property.nativeCreatePersistedProperty("fileName", "",
                Property.a(RealmFieldType.STRING, false), false, false)};
        OsObjectSchemaInfo info = new OsObjectSchemaInfo("", "ROImSticker", true);
        OsObjectSchemaInfo.a(info.a, persistedProperties, computedProperties);
        expectedSchemaInfo = info;
    }

    public ROImStickerRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public final void initRealmState() {
        // A proxy that is already initialized keeps its first state, and later calls change
        // nothing.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever realm, row and column info were last put into this thread's context, for
        // example by newProxyInstance.
        RealmObjectContext context = (RealmObjectContext) BaseRealm.threadContext.get();
        columnInfo = (ROImStickerColumnInfo) context.columnInfo;
        ProxyStateHolder useProxyStateCache = new ProxyStateHolder(this);
        proxyState = useProxyStateCache;
        useProxyStateCache.realm = context.realm;
        useProxyStateCache.row = context.row;
        useProxyStateCache.acceptDefaultValue = context.acceptDefaultValue;
        useProxyStateCache.excludeFields = context.excludeFields;
    }

    @Override
    public final String realmGet$fileName() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Reads the string by column key from the row once the realm has passed checkIfValid.
        return ((RealmRow) proxyState.row).getString(columnInfo.fileNameKey);
    }

    public static ROImSticker createDetachedCopy(ROImSticker realmObject, int currentDepth, HashMap cache) {
        if (currentDepth > Integer.MAX_VALUE || realmObject == null) {
            return null;
        }

        // The cache maps each source object to a slot that holds the depth it was copied at and
        // the copy.
        BufferSlot2 cacheData = (BufferSlot2) cache.get(realmObject);
        ROImSticker unmanagedObject;
        if (cacheData == null) {
            unmanagedObject = new ROImSticker();
            cache.put(realmObject, new BufferSlot2(currentDepth, unmanagedObject));
        } else {
            int cachedDepth = cacheData.index;
            RealmObjectUtil cachedObject = cacheData.owner;
            // A copy made at the same or a shallower depth is reused as it is: if it was cached at
            // depth 1, a request at depth 2 returns it untouched, while if it was cached at depth
            // 3, a request at depth 1 refills it and records depth 1.
            if (currentDepth >= cachedDepth) {
                return (ROImSticker) cachedObject;
            }
            unmanagedObject = (ROImSticker) cachedObject;
            cacheData.index = currentDepth;
        }

        BaseRealm objectRealm = (BaseRealm) (BaseRealm) ((ViewController) realmObject).getProxyState().realm;

        unmanagedObject.realmSet$fileName(realmObject.realmGet$fileName());

        return unmanagedObject;
    }

    public static ROImSticker copyOrUpdate(BaseRealm realm, ROImStickerColumnInfo columnInfo, ROImSticker realmObject, HashMap cache, Set set) {
        // Live, non-frozen proxies are checked first: one owned by a realm on another thread is
        // rejected, and one from the same realm path is returned as it is. Frozen and plain
        // objects go on to be copied.
        if (realmObject instanceof ViewController && !RealmObjectUtil.isFrozen(realmObject)) {
            ViewController proxy = (ViewController) realmObject;
            if ((BaseRealm) proxy.getProxyState().realm != null) {
                final BaseRealm otherRealm = (BaseRealm) proxy.getProxyState().realm;
                if (otherRealm.threadId != realm.threadId) {
                    ThrowHelper.throwIllegalArgument("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                    return null;
                }
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return realmObject;
                }
            }
        }
        final RealmObjectContext localReference = (RealmObjectContext) BaseRealm.threadContext.get();
        // An object already copied during this operation returns the same copy, so shared
        // references map to one row.
        ViewController cachedRealmObject = (ViewController) cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (ROImSticker) cachedRealmObject;
        }

        ViewController cachedCopy = (ViewController) cache.get(realmObject);
        if (cachedCopy != null) {
            return (ROImSticker) cachedCopy;
        }

        Table table = realm.schema.getTable(ROImSticker.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, set);

        builder.k(columnInfo.fileNameKey, realmObject.realmGet$fileName());

        ROImStickerRealmProxy realmObjectCopy = newProxyInstance(realm, builder.B());
        cache.put(realmObject, realmObjectCopy);
        return realmObjectCopy;
    }

    public static ROImStickerRealmProxy newProxyInstance(BaseRealm realm, UncheckedRow row) {
        RealmObjectContext objectContext = (RealmObjectContext) BaseRealm.threadContext.get();
        // The context is set before the constructor and cleared after it, so this realm, row and
        // column info stay in the thread context only while this proxy is created.
        objectContext.set(realm, row, realm.schema.getColumnInfo(ROImSticker.class), false, Collections.EMPTY_LIST);
        ROImStickerRealmProxy obj = new ROImStickerRealmProxy();
        objectContext.clear();
        return obj;
    }

    @Override
    public final ProxyStateHolder getProxyState() {
        return proxyState;
    }

    @Override
    public final int hashCode() {
        String realmName = ((BaseRealm) proxyState.realm).configuration.path;
        String tableName = ((RealmRow) proxyState.row).getTable().n();
        long rowIndex = ((RealmRow) proxyState.row).getObjectKey();

        // Combines path, table name and object key with the usual 17 and 31 multipliers; the long
        // key is folded by XOR of its halves, so key 2^32 + 1 becomes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (ROImStickerRealmProxy.class != obj.getClass()) {
            return false;
        }

        ROImStickerRealmProxy aROImSticker = (ROImStickerRealmProxy) obj;

        BaseRealm realm = (BaseRealm) proxyState.realm;
        BaseRealm otherRealm = (BaseRealm) aROImSticker.proxyState.realm;

        String path = realm.configuration.path;
        String otherPath = otherRealm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Two proxies match only if they share realm path, frozen state and version ID, and after
        // that table name and object key.
        if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ((RealmRow) proxyState.row).getTable().n();
        String otherTableName = ((RealmRow) aROImSticker.proxyState.row).getTable().n();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return ((RealmRow) proxyState.row).getObjectKey() == ((RealmRow) aROImSticker.proxyState.row).getObjectKey();
    }

    /**
     * Collects newObject's fileName under its column key and passes existingObject, as a proxy, to
     * the builder.
     */
    public static void update(BaseRealm realm, ROImSticker newObject, ROImSticker existingObject, Set set) {
        ROImStickerColumnInfo columnInfo = (ROImStickerColumnInfo) realm.schema.getColumnInfo(ROImSticker.class);
        Table table = realm.schema.getTable(ROImSticker.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, set);
        builder.k(columnInfo.fileNameKey, newObject.realmGet$fileName());
        builder.C((ViewController) existingObject);
    }

    @Override
    public final void realmSet$fileName(String value) {
        // During construction, values are written only when acceptDefaultValue is set, going
        // straight to the table by column key and object key; otherwise they are dropped.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            RealmRow row = (RealmRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.fileNameKey, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.fileNameKey, row.getObjectKey(), value);
            return;
        }

        ((BaseRealm) proxyState.realm).checkIfValid();
        // After construction the realm must be valid, and null and non-null values use separate
        // row setters.
        if (value == null) {
            ((RealmRow) proxyState.row).setNull(columnInfo.fileNameKey);
            return;
        }
        ((RealmRow) proxyState.row).setString(columnInfo.fileNameKey, value);
    }
}
