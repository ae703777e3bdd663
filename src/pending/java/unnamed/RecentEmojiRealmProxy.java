/*
 * Realm-managed proxy for RecentEmoji that maps three persisted properties, type and emoji as
 * strings and timestamp as an integer, to table columns whose keys are held in a CounterState.
 * createExpectedObjectSchemaInfo and createColumnInfo describe the schema and resolve the column
 * keys; copyOrUpdate and insert write unmanaged objects into a Realm, and createDetachedCopy reads
 * a managed one back into a plain object. The per-thread RealmThreadContext carries the realm, row
 * and column info into initProxy, so copyOrUpdate fills that context before it constructs a proxy.
 * Each accessor checks that the realm is valid before touching the row.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class RecentEmojiRealmProxy extends RecentEmoji implements ViewController {
    public static final OsObjectSchemaInfo expectedSchema = createExpectedObjectSchemaInfo();
    /**
     * Column keys: totalBytes holds the type column, windowStart the emoji column and windowEnd
     * the timestamp column, taken from the thread context in initProxy.
     */
    public CounterState columnInfo;
    /**
     * Links this proxy to its realm and row; it stays null until initProxy runs.
     */
    public ProxyState proxyState;

    public RecentEmojiRealmProxy() {
        this.proxyState.finishConstruction();
    }

    /**
     * Returns an object already managed by this Realm file unchanged; otherwise it copies the
     * three fields into a new row and returns a proxy bound to that row. The map records
     * source-to-copy pairs, so an object seen twice in one pass yields the same proxy.
     */
    public static RecentEmoji copyOrUpdate(Realm realm, CounterState columnInfo, RecentEmoji error, HashMap map, Set set) {
        RealmSchema realmSchema = realm.schema;
        if (error instanceof ViewController && !RealmObjectUtil.isFrozen(error)) {
            ViewController viewController = (ViewController) error;
            // A managed object from another thread is rejected; frozen objects skip these checks
            // and are copied like unmanaged ones.
            if ((BaseRealm) viewController.getProxyState().realm != null) {
                if (((BaseRealm) viewController.getProxyState().realm).threadId != realm.threadId) {
                    CaseDispatcher.throwIllegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // The same file path means the object is already managed here, so no copy is made.
                if (((BaseRealm) viewController.getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                    return error;
                }
            }
        }
        ThreadLocal threadLocal = BaseRealm.objectContext;
        RealmThreadContext currentContext = (RealmThreadContext) threadLocal.get();
        // A source already copied in this pass returns its earlier copy, so shared references stay
        // shared.
        ViewController viewController2 = (ViewController) map.get(error);
        if (viewController2 != null) {
            return (RecentEmoji) viewController2;
        }
        ViewController viewController22 = (ViewController) map.get(error);
        if (viewController22 != null) {
            return (RecentEmoji) viewController22;
        }
        Table dynamicRealmClass = realmSchema.getTable(RecentEmoji.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(dynamicRealmClass, set);
        // Values are staged in the builder by column key, in the order type, emoji, then
        // timestamp.
        osObjectBuilder.k(columnInfo.totalBytes, error.realmGet$type());
        osObjectBuilder.k(columnInfo.windowStart, error.getEmoji());
        osObjectBuilder.f(columnInfo.windowEnd, error.getTimestamp());
        UncheckedRow sent = osObjectBuilder.B();
        RealmThreadContext realmThreadContext = (RealmThreadContext) threadLocal.get();
        // The thread context must hold the realm, the new row and the column info before the proxy
        // is constructed. It is cleared right after, so a later proxy cannot pick up this row.
        realmThreadContext.set(realm, sent, realmSchema.getColumnInfo(RecentEmoji.class), false, Collections.emptyList());
        RecentEmojiRealmProxy recentEmojiRealmProxy = new RecentEmojiRealmProxy();
        realmThreadContext.clear();
        map.put(error, recentEmojiRealmProxy);
        return recentEmojiRealmProxy;
    }

    /**
     * Looks up the RecentEmoji schema and stores the key of each of its three columns in the
     * CounterState fields that the accessors read.
     */
    public static CounterState createColumnInfo(OsSchemaInfo osSchemaInfo) {
        CounterState columnInfo = new CounterState(3, true);
        OsObjectSchemaInfo schemaInfo = osSchemaInfo.a("RecentEmoji");
        columnInfo.totalBytes = columnInfo.addColumnDetails("type", "type", schemaInfo);
        columnInfo.windowStart = columnInfo.addColumnDetails("emoji", "emoji", schemaInfo);
        columnInfo.windowEnd = columnInfo.addColumnDetails("timestamp", "timestamp", schemaInfo);
        return columnInfo;
    }

    /**
     * Copies a managed object into a plain RecentEmoji, using the map as a cache. On a first visit
     * the new copy is stored with index 0. A cached entry with index 0 or less is returned as it
     * is, and a positive index is reset to 0 and its object refilled from the source.
     */
    public static RecentEmoji createDetachedCopy(RecentEmoji recentEmoji, HashMap map) {
        RecentEmoji recentEmoji2;
        if (recentEmoji == null) {
            return null;
        }
        BufferSlot2 cacheData = (BufferSlot2) map.get(recentEmoji);
        if (cacheData == null) {
            recentEmoji2 = new RecentEmoji();
            map.put(recentEmoji, new BufferSlot2(0, recentEmoji2));
        } else {
            int cacheMinVersion = cacheData.index;
            RealmObjectUtil object = cacheData.owner;
            if (cacheMinVersion <= 0) {
                return (RecentEmoji) object;
            }
            recentEmoji2 = (RecentEmoji) object;
            cacheData.index = 0;
        }
        Realm realm = (Realm) (BaseRealm) ((ViewController) recentEmoji).getProxyState().realm;
        recentEmoji2.realmSet$type(recentEmoji.realmGet$type());
        recentEmoji2.setEmoji(recentEmoji.getEmoji());
        recentEmoji2.setTimestamp(recentEmoji.getTimestamp());
        return recentEmoji2;
    }

    /**
     * Writes the object as a new row and returns its object key; an object already managed by this
     * Realm file returns its existing key without writing anything.
     */
    public static long insert(Realm realm, RecentEmoji recentEmoji, HashMap map) {
        RealmSchema realmSchema = realm.schema;
        if ((recentEmoji instanceof ViewController) && !RealmObjectUtil.isFrozen(recentEmoji)) {
            ViewController viewController = (ViewController) recentEmoji;
            if ((BaseRealm) viewController.getProxyState().realm != null && ((BaseRealm) viewController.getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                return ((ObjectRow) viewController.getProxyState().row).getObjectKey();
            }
        }
        Table dynamicRealmClass = realmSchema.getTable(RecentEmoji.class);
        long tablePtr = dynamicRealmClass.a;
        CounterState columnInfo = (CounterState) realmSchema.getColumnInfo(RecentEmoji.class);
        long occurrences = OsObject.createRow(dynamicRealmClass);
        // The map receives the source object paired with its new row key.
        map.put(recentEmoji, Long.valueOf(occurrences));
        String realmGet$type = recentEmoji.realmGet$type();
        // Null strings are skipped, which leaves that column of the new row at its default;
        // timestamp is a primitive and is always written.
        if (realmGet$type != null) {
            Table.nativeSetString(tablePtr, columnInfo.totalBytes, occurrences, realmGet$type, false);
        }
        String emoji = recentEmoji.getEmoji();
        if (emoji != null) {
            Table.nativeSetString(tablePtr, columnInfo.windowStart, occurrences, emoji, false);
        }
        Table.nativeSetLong(tablePtr, columnInfo.windowEnd, occurrences, recentEmoji.getTimestamp(), false);
        return occurrences;
    }

    /**
     * Describes the expected RecentEmoji class: two string properties and one integer property,
     * with no link properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        long[] linkPropertyIndices = new long[0];
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        long[] nativePropertyIndices = {Property.nativeCreatePersistedProperty("type", "", Property.a(realmFieldType, false), false, false), Property.nativeCreatePersistedProperty("emoji", "", Property.a(realmFieldType, false), false, false), Property.nativeCreatePersistedProperty("timestamp", "", Property.a(RealmFieldType.INTEGER, true), false, false)};
        OsObjectSchemaInfo updatable = new OsObjectSchemaInfo("", "RecentEmoji", false);
        OsObjectSchemaInfo.a(updatable.a, nativePropertyIndices, linkPropertyIndices);
        return updatable;
    }

    @Override // unnamed.ViewController
    public ProxyState getProxyState() {
        return this.proxyState;
    }

    @Override // unnamed.ViewController
    public void initProxy() {
        // Runs only once; a proxy that already has state keeps it.
        if (this.proxyState != null) {
            return;
        }
        RealmThreadContext realmThreadContext = (RealmThreadContext) BaseRealm.objectContext.get();
        this.columnInfo = (CounterState) realmThreadContext.columnInfo;
        ProxyState proxyState = new ProxyState(this);
        this.proxyState = proxyState;
        proxyState.realm = realmThreadContext.realm;
        proxyState.row = realmThreadContext.row;
        proxyState.acceptDefaultValue = realmThreadContext.acceptDefaultValue;
        proxyState.excludeFields = realmThreadContext.excludeFields;
    }

    /**
     * Each getter checks the realm first, then reads its column from the row by the stored key.
     */
    @Override // unnamed.RecentEmoji
    public String getEmoji() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.windowStart);
    }

    @Override // unnamed.RecentEmoji
    public long getTimestamp() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getLong(this.columnInfo.windowEnd);
    }

    @Override // unnamed.RecentEmoji
    public String realmGet$type() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.totalBytes);
    }

    @Override // unnamed.RecentEmoji
    public void setEmoji(String str) {
        ProxyState proxyState = this.proxyState;
        // Outside construction, the write goes straight to the row, and null is stored as a null
        // cell. During construction the value is written through the row's table by object key
        // only when acceptDefaultValue is set; otherwise it is dropped.
        if (!proxyState.underConstruction) {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (str == null) {
                ((ObjectRow) this.proxyState.row).setNull(this.columnInfo.windowStart);
                return;
            } else {
                ((ObjectRow) this.proxyState.row).setString(this.columnInfo.windowStart, str);
                return;
            }
        }
        if (proxyState.acceptDefaultValue) {
            ObjectRow object = (ObjectRow) proxyState.row;
            if (str == null) {
                object.getTable().E(this.columnInfo.windowStart, object.getObjectKey());
            } else {
                object.getTable().F(this.columnInfo.windowStart, object.getObjectKey(), str);
            }
        }
    }

    @Override // unnamed.RecentEmoji
    public void setTimestamp(long j10) {
        ProxyState proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ((ObjectRow) this.proxyState.row).setLong(this.columnInfo.windowEnd, j10);
        } else if (proxyState.acceptDefaultValue) {
            ObjectRow object = (ObjectRow) proxyState.row;
            object.getTable().D(this.columnInfo.windowEnd, object.getObjectKey(), j10);
        }
    }

    @Override // unnamed.RecentEmoji
    public void realmSet$type(String str) {
        ProxyState proxyState = this.proxyState;
        if (!proxyState.underConstruction) {
            ((BaseRealm) proxyState.realm).checkIfValid();
            if (str == null) {
                ((ObjectRow) this.proxyState.row).setNull(this.columnInfo.totalBytes);
                return;
            } else {
                ((ObjectRow) this.proxyState.row).setString(this.columnInfo.totalBytes, str);
                return;
            }
        }
        if (proxyState.acceptDefaultValue) {
            ObjectRow object = (ObjectRow) proxyState.row;
            if (str == null) {
                object.getTable().E(this.columnInfo.totalBytes, object.getObjectKey());
            } else {
                object.getTable().F(this.columnInfo.totalBytes, object.getObjectKey(), str);
            }
        }
    }

    /**
     * Two proxies are equal only when they share the Realm path, frozen state, version, table
     * string from n() and object key; a null path or a null table string matches only another
     * null.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RecentEmojiRealmProxy.class != obj.getClass()) {
            return false;
        }
        RecentEmojiRealmProxy object = (RecentEmojiRealmProxy) obj;
        BaseRealm realm = (BaseRealm) this.proxyState.realm;
        BaseRealm baseRealm = (BaseRealm) object.proxyState.realm;
        String path = realm.configuration.path;
        String path2 = baseRealm.configuration.path;
        if (path == null) {
            if (path2 != null) {
                return false;
            }
        } else if (!path.equals(path2)) {
            return false;
        }
        // Proxies over different versions of the same file are unequal, even for the same object
        // key.
        if (realm.isFrozen() != baseRealm.isFrozen() || !realm.sharedRealm.getVersionID().equals(baseRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String version = ((ObjectRow) this.proxyState.row).getTable().n();
        String version2 = ((ObjectRow) object.proxyState.row).getTable().n();
        if (version == null) {
            if (version2 != null) {
                return false;
            }
        } else if (!version.equals(version2)) {
            return false;
        }
        return ((ObjectRow) this.proxyState.row).getObjectKey() == ((ObjectRow) object.proxyState.row).getObjectKey();
    }

    /**
     * Combines the path, the table string and the object key with the usual 31 multiplier,
     * starting from 17 (17 * 31 = 527). The key's high and low 32 bits are folded together with
     * XOR. Version and frozen state are left out, which keeps equal objects hashing alike.
     */
    public int hashCode() {
        ProxyState proxyState = this.proxyState;
        String path = ((BaseRealm) proxyState.realm).configuration.path;
        String version = ((ObjectRow) proxyState.row).getTable().n();
        long objectKey = ((ObjectRow) this.proxyState.row).getObjectKey();
        int i9 = 0;
        int hashCode = (527 + (path != null ? path.hashCode() : 0)) * 31;
        if (version != null) {
            i9 = version.hashCode();
        }
        return ((hashCode + i9) * 31) + ((int) (objectKey ^ (objectKey >>> 32)));
    }
}
