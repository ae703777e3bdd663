/*
 * Backs a parent-control record with a row in a nine-column Realm table. Static helpers declare
 * the schema, resolve column keys, copy a plain record into a Realm, overwrite an existing row and
 * build detached plain copies. The instance accessors read and write the backing row through the
 * resolved column keys. A proxy gets its realm, row, column info and flags from a per-thread
 * context: newInstance fills that context before construction and clears it afterward, and
 * injectObjectContext copies the values in. Equality and hashing rest on the realm path, the table
 * name and the object key.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class ParentControlRecordRealmProxy extends ParentControlRecord implements ViewController {
    /**
     * Built once by the static block at the end of the class. Its nine properties, and their
     * order, must match the lookups in createColumnInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Set by injectObjectContext. Every accessor dereferences it, so using a proxy whose context
     * was never injected throws NullPointerException.
     */
    public ParentControlColumnInfo columnInfo;
    public ProxyState proxyState;

    /**
     * proxyState has no initializer, so a value assigned while the superclass constructor runs is
     * kept. It must already be non-null when this line runs.
     */
    public ParentControlRecordRealmProxy() {
        proxyState.i();
    }

    /**
     * Turns a record into one managed by realm. An object already managed at the same realm path
     * is returned as it is, and a copy already recorded in map for this source is reused.
     * Otherwise all nine values are written into a new row, and the new proxy is stored in map.
     * set is passed to the row builder unchanged.
     */
    public static ParentControlRecord copyOrUpdate(
            Realm realm,
            ParentControlColumnInfo columnInfo,
            ParentControlRecord object,
            HashMap map,
            Set set) {
        ParentControlRecord cached;
        ViewController cache;
        BaseRealm baseRealm;
        // Only an unfrozen proxy with a realm takes this shortcut. Plain objects, frozen objects
        // and proxies without a realm fall through and are copied.
        if (object instanceof ViewController && !RealmObjectUtil.isFrozen(object) && (baseRealm =
                (BaseRealm) (cache = (ViewController) object).getProxyState().f) != null) {
            BaseRealm realm2 = (BaseRealm) cache.getProxyState().f;
            // Realms that differ in b are rejected with an IllegalArgument error, and nothing is
            // copied.
            if (realm2.b != realm.b) {
                CaseDispatcher.throwIllegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                return null;
            }
            // A matching path means the object already lives in this Realm, so no new row is
            // written.
            if (realm2.c.c.equals(realm.c.c)) {
                return object;
            }
        }
        RealmThreadContext context = (RealmThreadContext) BaseRealm.j.get();
        cached = (ParentControlRecord) ((ViewController) map.get(object));
        if (cached != null) {
            return cached;
        }

        cached = (ParentControlRecord) ((ViewController) map.get(object));
        if (cached != null) {
            return cached;
        }

        Table table = realm.k.h(ParentControlRecord.class);
        OsObjectBuilder objectBuilder = new OsObjectBuilder(table, set);
        // The source's getters supply every value, so a plain record and a proxy from another
        // realm are copied the same way.
        objectBuilder.k(columnInfo.labelColKey, object.getLabel());
        objectBuilder.k(columnInfo.fromColKey, object.getFrom());
        objectBuilder.k(columnInfo.allowedColKey, object.getAllowed());
        objectBuilder.d(columnInfo.triggerLevelColKey, Integer.valueOf(object.getTriggerLevel()));
        objectBuilder.a(columnInfo.isObfuscatedColKey, Boolean.valueOf(object.isObfuscated()));
        objectBuilder.k(columnInfo.linkColKey, object.realmGet$link());
        objectBuilder.k(columnInfo.bluetoothModelColKey, object.realmGet$bluetoothModel());
        objectBuilder.k(columnInfo.bluetoothNameColKey, object.realmGet$bluetoothName());
        objectBuilder.k(columnInfo.bluetoothMacColKey, object.realmGet$bluetoothMac());
        // The finished row becomes the backing row of a fresh proxy, passed in through the
        // per-thread context.
        ParentControlRecordRealmProxy result = newInstance(
                realm,
                objectBuilder.B());
        // Keyed by the source object, so a second reference to it in the same copy pass returns
        // this proxy instead of inserting another row.
        map.put(object, result);
        return result;
    }

    public static ParentControlColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        ParentControlColumnInfo result = new ParentControlColumnInfo(9, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ROKidsParentControl");
        // Each key is looked up by name once here; after that, the accessors address columns only
        // by these stored keys.
        result.labelColKey = result.addColumnDetails("", "", objectSchemaInfo);
        result.fromColKey = result.addColumnDetails("from", "from", objectSchemaInfo);
        result.allowedColKey = result.addColumnDetails("allowed", "allowed", objectSchemaInfo);
        result.triggerLevelColKey = result.addColumnDetails("triggerLevel", "triggerLevel", objectSchemaInfo);
        result.isObfuscatedColKey = result.addColumnDetails("isObfuscated", "isObfuscated", objectSchemaInfo);
        result.linkColKey = result.addColumnDetails("link", "link", objectSchemaInfo);
        result.bluetoothModelColKey = result.addColumnDetails("bluetoothModel", "bluetoothModel", objectSchemaInfo);
        result.bluetoothNameColKey = result.addColumnDetails("bluetoothName", "bluetoothName", objectSchemaInfo);
        result.bluetoothMacColKey = result.addColumnDetails("bluetoothMac", "bluetoothMac", objectSchemaInfo);
        return result;
    }

    /**
     * Copies a managed record into a plain object. forced maps each source to a slot holding its
     * copy and the smallest depth at which it was reached. A first visit makes a new copy. A
     * revisit at the same or a greater depth returns the stored copy untouched. A revisit at a
     * smaller depth lowers the slot's depth and refills the same copy. For example, a first call
     * at depth 3 stores 3, a later call at depth 5 returns the copy, and a call at depth 1 stores
     * 1 and copies the fields again.
     */
    public static ParentControlRecord copyDetached(
            ParentControlRecord record,
            int depth,
            HashMap forced) {
        ParentControlRecord copy;
        BufferSlot2 bufferSlot;
        RealmObjectUtil slotValue;
        // The depth test holds for every int, so only a null record returns null.
        if (depth <= Integer.MAX_VALUE && record != null) {
            bufferSlot = (BufferSlot2) forced.get(record);
            if (bufferSlot == null) {
                copy = new ParentControlRecord();
                forced.put(record, new BufferSlot2(depth, copy));
            } else {
                int minDepth = bufferSlot.minDepth;
                slotValue = bufferSlot.object;
                if (depth >= minDepth) {
                    return (ParentControlRecord) slotValue;
                }
                copy = (ParentControlRecord) slotValue;
                bufferSlot.minDepth = depth;
            }

            // The cast requires record to be a proxy; a plain record throws ClassCastException
            // here.
            Realm realm = (Realm) (BaseRealm) ((ViewController) record).getProxyState().f;
            // Values are read from the source on every fill, so a refill at a smaller depth picks
            // up the row's current values.
            copy.setLabel(record.getLabel());
            copy.setFrom(record.getFrom());
            copy.setAllowed(record.getAllowed());
            copy.setTriggerLevel(record.getTriggerLevel());
            copy.setObfuscated(record.isObfuscated());
            copy.realmSet$link(record.realmGet$link());
            copy.realmSet$bluetoothModel(record.realmGet$bluetoothModel());
            copy.realmSet$bluetoothName(record.realmGet$bluetoothName());
            copy.realmSet$bluetoothMac(record.realmGet$bluetoothMac());
            return copy;
        } else {
            return null;
        }
    }

    /**
     * Creates a proxy over row. The thread's context is first filled with the realm, the row, the
     * record class's column info, false for acceptDefaultValue and an empty list of excluded
     * fields, because the proxy takes its state from that context while it is being built.
     * Clearing the context afterward stops a later construction on this thread from picking up
     * this row.
     */
    public static ParentControlRecordRealmProxy newInstance(
            Realm realm,
            UncheckedRow row) {
        RealmThreadContext context = (RealmThreadContext) BaseRealm.j.get();
        context.set(
                realm,
                row,
                realm.k.d(ParentControlRecord.class),
                false,
                Collections.EMPTY_LIST);
        ParentControlRecordRealmProxy proxy = new ParentControlRecordRealmProxy();
        context.clear();
        return proxy;
    }

    /**
     * Overwrites the row behind forced with all nine values from object, in the same column order
     * as copyOrUpdate. Column info and table come from realm itself. forced must be a proxy,
     * because it is cast to ViewController.
     */
    public static void updateInRealm(
            Realm realm,
            ParentControlRecord object,
            ParentControlRecord forced,
            Set set) {
        ParentControlColumnInfo columnInfo = (ParentControlColumnInfo) realm.k.d(ParentControlRecord.class);
        Table table = realm.k.h(ParentControlRecord.class);
        OsObjectBuilder objectBuilder = new OsObjectBuilder(table, set);
        objectBuilder.k(columnInfo.labelColKey, object.getLabel());
        objectBuilder.k(columnInfo.fromColKey, object.getFrom());
        objectBuilder.k(columnInfo.allowedColKey, object.getAllowed());
        objectBuilder.d(columnInfo.triggerLevelColKey, Integer.valueOf(object.getTriggerLevel()));
        objectBuilder.a(columnInfo.isObfuscatedColKey, Boolean.valueOf(object.isObfuscated()));
        objectBuilder.k(columnInfo.linkColKey, object.realmGet$link());
        objectBuilder.k(columnInfo.bluetoothModelColKey, object.realmGet$bluetoothModel());
        objectBuilder.k(columnInfo.bluetoothNameColKey, object.realmGet$bluetoothName());
        objectBuilder.k(columnInfo.bluetoothMacColKey, object.realmGet$bluetoothMac());
        objectBuilder.C((ViewController) forced);
    }

    @Override
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    @Override
    public final void injectObjectContext() {
        // Returns at once when state is already present, so repeated calls keep the first realm
        // and row.
        if (this.proxyState != null) {
            return;
        }
        // Copies the context's realm into f, its row into d, acceptDefaultValue into b and
        // excludeFields into g. The accessors later read f and d.
        RealmThreadContext context = (RealmThreadContext) BaseRealm.j.get();
        this.columnInfo = (ParentControlColumnInfo) context.columnInfo;
        ProxyState proxyState = new ProxyState(this);
        this.proxyState = proxyState;
        proxyState.f = context.realm;
        proxyState.d = context.row;
        proxyState.b = context.acceptDefaultValue;
        proxyState.g = context.excludeFields;
    }

    @Override
    public final String getAllowed() {
        ((BaseRealm) this.proxyState.f).f();
        // Every getter first calls the realm's f(), then reads its column from row d using the key
        // resolved in createColumnInfo.
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.allowedColKey);
    }

    /**
     * Two proxies are equal only when the class, realm path, K() result, version ID, table name
     * and object key all match. The same row read at two realm versions is therefore not equal.
     */
    @Override
    public final boolean equals(Object forced) {
        if (this == forced) {
            return true;
        }
        if (forced == null || ParentControlRecordRealmProxy.class != forced.getClass()) {
            return false;
        }

        ParentControlRecordRealmProxy forcedProxy = (ParentControlRecordRealmProxy) forced;
        BaseRealm baseRealm1 = (BaseRealm) this.proxyState.f;
        BaseRealm baseRealm2 = (BaseRealm) forcedProxy.proxyState.f;
        String str1 = baseRealm1.c.c;
        String str2 = baseRealm2.c.c;
        // Null-safe: two null paths count as equal, while one null path and one non-null path do
        // not.
        if (str1 != null ? !str1.equals(str2) : str2 != null) {
            return false;
        }

        if (baseRealm1.K() != baseRealm2.K()) {
            return false;
        }
        if (!baseRealm1.e.getVersionID().equals(baseRealm2.e.getVersionID())) {
            return false;
        }

        String str3 = ((ObjectRow) this.proxyState.d).getTable().n();
        String str4 = ((ObjectRow) forcedProxy.proxyState.d).getTable().n();
        if (str3 != null ? !str3.equals(str4) : str4 != null) {
            return false;
        }
        return ((ObjectRow) this.proxyState.d).getObjectKey() == ((ObjectRow) forcedProxy.proxyState.d).getObjectKey();
    }

    @Override
    public final String getFrom() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.fromColKey);
    }

    @Override
    public final String getLabel() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.labelColKey);
    }

    @Override
    public final boolean isObfuscated() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getBoolean(this.columnInfo.isObfuscatedColKey);
    }

    @Override
    public final int hashCode() {
        // Combines the same path, table name and object key that equals compares, so equal proxies
        // hash equally; the version is left out.
        ProxyState proxyState = this.proxyState;
        String str = ((BaseRealm) proxyState.f).c.c;
        String str2 = ((ObjectRow) proxyState.d).getTable().n();
        long l = ((ObjectRow) this.proxyState.d).getObjectKey();
        final int hash1 = str != null ? str.hashCode() : 0;
        final int hash2 = str2 != null ? str2.hashCode() : 0;
        // Computes ((pathHash + 527) * 31 + tableHash) * 31 + foldedKey, with int overflow
        // wrapping, where foldedKey is the low 32 bits of key XOR (key >>> 32). With both strings
        // null and key 5, the result is 527 * 31 * 31 + 5 = 506452.
        return (int) (l >>> 32 ^ l) + (((hash1 + 0x20f) * 0x1f) + hash2) * 0x1f;
    }

    @Override
    public final int getTriggerLevel() {
        ((BaseRealm) this.proxyState.f).f();
        // The column holds a long; the cast keeps only its low 32 bits.
        return (int) ((ObjectRow) this.proxyState.d).getLong(this.columnInfo.triggerLevelColKey);
    }

    @Override
    public final void setAllowed(String value) {
        ProxyState proxyState = this.proxyState;
        // There are two write paths. When a is set, the setter returns without writing unless b is
        // true, and if b is true it writes through the table by object key. Otherwise it calls the
        // realm's f() and writes to the row directly. newInstance puts false into the context, and
        // injectObjectContext copies that value into b.
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            // A null value clears the column instead of storing a string; every string setter
            // follows this pattern on both paths.
            if (value == null) {
                row.getTable().E(this.columnInfo.allowedColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.allowedColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.allowedColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.allowedColKey, value);
        }
    }

    @Override
    public final void setFrom(String value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.fromColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.fromColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.fromColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.fromColKey, value);
        }
    }

    @Override
    public final void setLabel(String value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.labelColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.labelColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.labelColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.labelColKey, value);
        }
    }

    @Override
    public final void setObfuscated(boolean value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            // A boolean has no null case, so one table write covers every value.
            row.getTable().z(this.columnInfo.isObfuscatedColKey,
                    row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) proxyState.f).f();
        ((ObjectRow) this.proxyState.d).setBoolean(this.columnInfo.isObfuscatedColKey, value);
    }

    @Override
    public final String realmGet$bluetoothMac() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.bluetoothMacColKey);
    }

    @Override
    public final String realmGet$bluetoothModel() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.bluetoothModelColKey);
    }

    @Override
    public final String realmGet$bluetoothName() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.bluetoothNameColKey);
    }

    @Override
    public final String realmGet$link() {
        ((BaseRealm) this.proxyState.f).f();
        return ((ObjectRow) this.proxyState.d).getString(this.columnInfo.linkColKey);
    }

    @Override
    public final void realmSet$bluetoothMac(String value) {
        ProxyState proxyState = this.proxyState;
        // The Bluetooth and link setters repeat setAllowed's two paths and null handling, each for
        // its own column.
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.bluetoothMacColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.bluetoothMacColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.bluetoothMacColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.bluetoothMacColKey, value);
        }
    }

    @Override
    public final void realmSet$bluetoothModel(String value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.bluetoothModelColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.bluetoothModelColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.bluetoothModelColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.bluetoothModelColKey, value);
        }
    }

    @Override
    public final void realmSet$bluetoothName(String value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.bluetoothNameColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.bluetoothNameColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.bluetoothNameColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.bluetoothNameColKey, value);
        }
    }

    @Override
    public final void realmSet$link(String value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.linkColKey,
                        row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.linkColKey,
                        row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.f).f();
        if (value == null) {
            ((ObjectRow) this.proxyState.d).setNull(this.columnInfo.linkColKey);
        } else {
            ((ObjectRow) this.proxyState.d).setString(this.columnInfo.linkColKey, value);
        }
    }

    @Override
    public final void setTriggerLevel(int value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }

            ObjectRow row = (ObjectRow) proxyState.d;
            // Both paths write the int as a whole number, and getTriggerLevel narrows the stored
            // long back to int, so any int value round-trips unchanged.
            row.getTable().D(this.columnInfo.triggerLevelColKey,
                    row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) proxyState.f).f();
        ((ObjectRow) this.proxyState.d).setLong(this.columnInfo.triggerLevelColKey, value);
    }

    static {
        // Declares the record class's schema with nine persisted properties, in the order that
        // createColumnInfo looks them up.
        ObjectSchemaBuilder builder = new ObjectSchemaBuilder("", "ROKidsParentControl", true, 9, 0);
        builder.addPersistedProperty("", "", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "from", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "allowed", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "triggerLevel", RealmFieldType.INTEGER, false, true);
        builder.addPersistedProperty("", "isObfuscated", RealmFieldType.BOOLEAN, false, true);
        builder.addPersistedProperty("", "link", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "bluetoothModel", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "bluetoothName", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "bluetoothMac", RealmFieldType.STRING, false, false);
        // The built schema is stored once in the static schemaInfo and shared by every proxy.
        schemaInfo = builder.build();
    }
}
