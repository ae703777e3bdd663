/*
 * Binds JTDiscoverConfLog objects to rows of the DiscoverConfLog Realm table, which has eight
 * columns: a string id used as primary key, four more strings, createTime as a long and status as
 * an int. Static helpers move data between plain objects and rows. insert writes a row unless the
 * object is already stored, copyOrUpdate yields a proxy for a new or existing row, and
 * createDetachedCopy builds a plain copy. Proxy instances read and write through the row in
 * proxyState, using keys from columnInfo. initializeProxy fills both from the per-thread
 * RealmThreadContext, which copyOrUpdate sets and clears around each construction.
 */
package unnamed;

import io.realm.RealmFieldType;
import io.realm.internal.OsObject;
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

public final class DiscoverConfLogRealmProxy extends JTDiscoverConfLog implements ViewController {
    /**
     * Built once in the static block; its property order matches the column order in
     * createColumnInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo;
    /**
     * Column keys used by every accessor; null until initializeProxy copies them from the thread
     * context.
     */
    public DiscoverConfLogColumnInfo columnInfo;
    /**
     * Null until initializeProxy runs. That method returns early once this is set, so the first
     * context it sees is kept.
     */
    public ProxyState proxyState;

    public DiscoverConfLogRealmProxy() {
        this.proxyState.i();
    }

    /**
     * Resolves the key of each of the eight columns in the DiscoverConfLog object schema; the 8
     * passed to the constructor matches the number of columns registered below.
     */
    public static DiscoverConfLogColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        DiscoverConfLogColumnInfo discoverConfLogColumnInfo = new DiscoverConfLogColumnInfo(8, true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("DiscoverConfLog");
        discoverConfLogColumnInfo.idColKey = discoverConfLogColumnInfo.addColumnDetails("", "", objectSchemaInfo);
        discoverConfLogColumnInfo.confNumberColKey = discoverConfLogColumnInfo.addColumnDetails("confNumber", "confNumber", objectSchemaInfo);
        discoverConfLogColumnInfo.createTimeColKey = discoverConfLogColumnInfo.addColumnDetails("createTime", "createTime", objectSchemaInfo);
        discoverConfLogColumnInfo.creatorUidColKey = discoverConfLogColumnInfo.addColumnDetails("creatorUid", "creatorUid", objectSchemaInfo);
        discoverConfLogColumnInfo.creatorNameColKey = discoverConfLogColumnInfo.addColumnDetails("creatorName", "creatorName", objectSchemaInfo);
        discoverConfLogColumnInfo.chairmanUidColKey = discoverConfLogColumnInfo.addColumnDetails("chairmanUid", "chairmanUid", objectSchemaInfo);
        discoverConfLogColumnInfo.chairmanNameColKey = discoverConfLogColumnInfo.addColumnDetails("chairmanName", "chairmanName", objectSchemaInfo);
        discoverConfLogColumnInfo.statusColKey = discoverConfLogColumnInfo.addColumnDetails("status", "status", objectSchemaInfo);
        return discoverConfLogColumnInfo;
    }

    /**
     * Builds an unmanaged copy. map remembers, for each source, the copy made and the smallest
     * depth i it was made at. A null source yields null.
     */
    public static JTDiscoverConfLog createDetachedCopy(JTDiscoverConfLog jTDiscoverConfLog, int i, HashMap map) {
        JTDiscoverConfLog jTDiscoverConfLog2;
        if (i <= Integer.MAX_VALUE && jTDiscoverConfLog != null) {
            CacheData cacheData = (CacheData) map.get(jTDiscoverConfLog);
            // First visit: create the copy and record it at this depth. Seen before at a depth no
            // greater than i: return the cached copy untouched. Seen at a greater depth: lower
            // minDepth to i and refresh the cached copy's fields. Example: a copy cached at depth
            // 3 is rewritten by a call at depth 1, which stores 1; a later call at depth 5 returns
            // it as is.
            if (cacheData == null) {
                jTDiscoverConfLog2 = new JTDiscoverConfLog();
                map.put(jTDiscoverConfLog, new CacheData(i, jTDiscoverConfLog2));
            } else if (i >= cacheData.minDepth) {
                return (JTDiscoverConfLog) cacheData.object;
            } else {
                JTDiscoverConfLog jTDiscoverConfLog3 = (JTDiscoverConfLog) cacheData.object;
                cacheData.minDepth = i;
                jTDiscoverConfLog2 = jTDiscoverConfLog3;
            }
            Realm realm = (Realm) ((ViewController) jTDiscoverConfLog).getProxyState().f;
            // Every one of the eight fields, id included, is copied through its getter and setter.
            jTDiscoverConfLog2.setId(jTDiscoverConfLog.getId());
            jTDiscoverConfLog2.setConfNumber(jTDiscoverConfLog.getConfNumber());
            jTDiscoverConfLog2.setCreateTime(jTDiscoverConfLog.getCreateTime());
            jTDiscoverConfLog2.realmSet$creatorUid(jTDiscoverConfLog.realmGet$creatorUid());
            jTDiscoverConfLog2.setCreatorName(jTDiscoverConfLog.getCreatorName());
            jTDiscoverConfLog2.setChairmanUid(jTDiscoverConfLog.getChairmanUid());
            jTDiscoverConfLog2.setChairmanName(jTDiscoverConfLog.getChairmanName());
            jTDiscoverConfLog2.setStatus(jTDiscoverConfLog.getStatus());
            return jTDiscoverConfLog2;
        }
        return null;
    }

    /**
     * Writes the object as a new row without building a proxy and returns that row's object key;
     * map records the source-to-key pair.
     */
    public static long insert(Realm realm, JTDiscoverConfLog jTDiscoverConfLog, HashMap map) {
        RealmSchema schema = realm.k;
        // A ViewController source that RealmObjectUtil.isFrozen rejects as frozen is not written
        // again if its BaseRealm has the same c.c value as this realm; its current object key is
        // returned instead.
        if ((jTDiscoverConfLog instanceof ViewController) && !RealmObjectUtil.isFrozen(jTDiscoverConfLog)) {
            ViewController viewController = (ViewController) jTDiscoverConfLog;
            if (viewController.getProxyState().f != null && ((BaseRealm) viewController.getProxyState().f).c.c.equals(realm.c.c)) {
                return ((Row) viewController.getProxyState().d).getObjectKey();
            }
        }
        Table table_this = schema.h(JTDiscoverConfLog.class);
        long nativePtr = table_this.a;
        DiscoverConfLogColumnInfo discoverConfLogColumnInfo = (DiscoverConfLogColumnInfo) schema.d(JTDiscoverConfLog.class);
        long j = discoverConfLogColumnInfo.idColKey;
        String id = jTDiscoverConfLog.getId();
        // Primary-key check: a null id uses the null lookup and any other id the string lookup.
        // Any result other than -1 means a row already has this id, and the method goes no
        // further.
        if ((id == null ? Table.nativeFindFirstNull(nativePtr, j) : Table.nativeFindFirstString(nativePtr, j, id)) != -1) {
            Table.G(id);
            throw null;
        }
        long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table_this, j, id);
        // Recording the key lets later steps map this source object to its row.
        map.put(jTDiscoverConfLog, Long.valueOf(createRowWithPrimaryKey));
        String confNumber = jTDiscoverConfLog.getConfNumber();
        // Null strings are skipped, leaving the new row's value for that column as created;
        // createTime and status are always written.
        if (confNumber != null) {
            Table.nativeSetString(nativePtr, discoverConfLogColumnInfo.confNumberColKey, createRowWithPrimaryKey, confNumber, false);
        }
        Table.nativeSetLong(nativePtr, discoverConfLogColumnInfo.createTimeColKey, createRowWithPrimaryKey, jTDiscoverConfLog.getCreateTime(), false);
        String realmGet$creatorUid = jTDiscoverConfLog.realmGet$creatorUid();
        if (realmGet$creatorUid != null) {
            Table.nativeSetString(nativePtr, discoverConfLogColumnInfo.creatorUidColKey, createRowWithPrimaryKey, realmGet$creatorUid, false);
        }
        String creatorName = jTDiscoverConfLog.getCreatorName();
        if (creatorName != null) {
            Table.nativeSetString(nativePtr, discoverConfLogColumnInfo.creatorNameColKey, createRowWithPrimaryKey, creatorName, false);
        }
        String chairmanUid = jTDiscoverConfLog.getChairmanUid();
        if (chairmanUid != null) {
            Table.nativeSetString(nativePtr, discoverConfLogColumnInfo.chairmanUidColKey, createRowWithPrimaryKey, chairmanUid, false);
        }
        String chairmanName = jTDiscoverConfLog.getChairmanName();
        if (chairmanName != null) {
            Table.nativeSetString(nativePtr, discoverConfLogColumnInfo.chairmanNameColKey, createRowWithPrimaryKey, chairmanName, false);
        }
        Table.nativeSetLong(nativePtr, discoverConfLogColumnInfo.statusColKey, createRowWithPrimaryKey, jTDiscoverConfLog.getStatus(), false);
        return createRowWithPrimaryKey;
    }

    /**
     * Every getter follows the same two steps: call f() on the proxy state's BaseRealm, then read
     * its own column from the row by the key held in columnInfo.
     */
    @Override
    public String getChairmanName() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.chairmanNameColKey);
    }

    @Override
    public String getChairmanUid() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.chairmanUidColKey);
    }

    @Override
    public String getConfNumber() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.confNumberColKey);
    }

    /**
     * Read as a long straight from the column, with no conversion.
     */
    @Override
    public long getCreateTime() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getLong(this.columnInfo.createTimeColKey);
    }

    @Override
    public String getCreatorName() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.creatorNameColKey);
    }

    @Override
    public String getId() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.idColKey);
    }

    /**
     * The column is read as a long and narrowed to int, so a stored 4294967297 would come back as
     * 1; values written by setStatus always fit.
     */
    @Override
    public int getStatus() {
        ((BaseRealm) this.proxyState.f).f();
        return (int) ((Row) this.proxyState.d).getLong(this.columnInfo.statusColKey);
    }

    /**
     * Fills proxyState and columnInfo from whatever the thread context holds when it is called, so
     * it must run between a RealmThreadContext set and the matching clear.
     */
    @Override
    public void initializeProxy() {
        if (this.proxyState != null) {
            return;
        }
        RealmThreadContext realmThreadContext = (RealmThreadContext) BaseRealm.j.get();
        this.columnInfo = (DiscoverConfLogColumnInfo) realmThreadContext.columnInfo;
        ProxyState proxyState = new ProxyState(this);
        this.proxyState = proxyState;
        proxyState.f = realmThreadContext.realm;
        proxyState.d = realmThreadContext.row;
        proxyState.b = realmThreadContext.acceptDefaultValue;
        proxyState.g = realmThreadContext.excludeFields;
    }

    @Override
    public String realmGet$creatorUid() {
        ((BaseRealm) this.proxyState.f).f();
        return ((Row) this.proxyState.d).getString(this.columnInfo.creatorUidColKey);
    }

    /**
     * There are two write paths, chosen by proxyState.a. When a is true, nothing is written unless
     * b (copied from acceptDefaultValue) is true; then the value goes to the row's table by object
     * key, E for null and F for a string. When a is false, f() is called on the BaseRealm first
     * and the row is written directly with setNull or setString.
     */
    @Override
    public void realmSet$creatorUid(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            if (str == null) {
                row.getTable().E(this.columnInfo.creatorUidColKey, row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.creatorUidColKey, row.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.f).f();
            Row row2 = (Row) this.proxyState.d;
            if (str == null) {
                row2.setNull(this.columnInfo.creatorUidColKey);
            } else {
                row2.setString(this.columnInfo.creatorUidColKey, str);
            }
        }
    }

    /**
     * Same two-path write as realmSet$creatorUid, on the chairmanName column.
     */
    @Override
    public void setChairmanName(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            if (str == null) {
                row.getTable().E(this.columnInfo.chairmanNameColKey, row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.chairmanNameColKey, row.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.f).f();
            Row row2 = (Row) this.proxyState.d;
            if (str == null) {
                row2.setNull(this.columnInfo.chairmanNameColKey);
            } else {
                row2.setString(this.columnInfo.chairmanNameColKey, str);
            }
        }
    }

    /**
     * Same two-path write, on the chairmanUid column.
     */
    @Override
    public void setChairmanUid(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            if (str == null) {
                row.getTable().E(this.columnInfo.chairmanUidColKey, row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.chairmanUidColKey, row.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.f).f();
            Row row2 = (Row) this.proxyState.d;
            if (str == null) {
                row2.setNull(this.columnInfo.chairmanUidColKey);
            } else {
                row2.setString(this.columnInfo.chairmanUidColKey, str);
            }
        }
    }

    /**
     * Same two-path write, on the confNumber column.
     */
    @Override
    public void setConfNumber(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            if (str == null) {
                row.getTable().E(this.columnInfo.confNumberColKey, row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.confNumberColKey, row.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.f).f();
            Row row2 = (Row) this.proxyState.d;
            if (str == null) {
                row2.setNull(this.columnInfo.confNumberColKey);
            } else {
                row2.setString(this.columnInfo.confNumberColKey, str);
            }
        }
    }

    /**
     * Long columns have no null case: the table path uses D and the direct path uses setLong.
     */
    @Override
    public void setCreateTime(long j) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            row.getTable().D(this.columnInfo.createTimeColKey, row.getObjectKey(), j);
        } else {
            ((BaseRealm) proxyState.f).f();
            ((Row) this.proxyState.d).setLong(this.columnInfo.createTimeColKey, j);
        }
    }

    /**
     * Same two-path write, on the creatorName column.
     */
    @Override
    public void setCreatorName(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            if (str == null) {
                row.getTable().E(this.columnInfo.creatorNameColKey, row.getObjectKey());
            } else {
                row.getTable().F(this.columnInfo.creatorNameColKey, row.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.f).f();
            Row row2 = (Row) this.proxyState.d;
            if (str == null) {
                row2.setNull(this.columnInfo.creatorNameColKey);
            } else {
                row2.setString(this.columnInfo.creatorNameColKey, str);
            }
        }
    }

    /**
     * The primary key cannot change on a proxy. With proxyState.a false, the call throws the
     * exception built by StringUtils3.realmException; with a true, it is ignored and nothing is
     * written.
     */
    @Override
    public void setId(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            return;
        }
        throw StringUtils3.realmException((BaseRealm) proxyState.f, "Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * The int is widened to long for storage, so every int round-trips through getStatus
     * unchanged.
     */
    @Override
    public void setStatus(int i) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.a) {
            if (!proxyState.b) {
                return;
            }
            Row row = (Row) proxyState.d;
            row.getTable().D(this.columnInfo.statusColKey, row.getObjectKey(), i);
        } else {
            ((BaseRealm) proxyState.f).f();
            ((Row) this.proxyState.d).setLong(this.columnInfo.statusColKey, i);
        }
    }

    /**
     * Null before initializeProxy has run; insert, copyOrUpdate and createDetachedCopy reach a
     * source's row and BaseRealm through this.
     */
    @Override
    public ProxyState getProxyState() {
        return this.proxyState;
    }

    /**
     * Equal only for two proxies of this exact class that share all of these: the c.c value (nulls
     * allowed), the K() result, equal getVersionID() on their e values, the table name from n(),
     * and the object key. A plain JTDiscoverConfLog never equals a proxy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DiscoverConfLogRealmProxy.class != obj.getClass()) {
            return false;
        }
        DiscoverConfLogRealmProxy discoverConfLogRealmProxy = (DiscoverConfLogRealmProxy) obj;
        BaseRealm f = (BaseRealm) this.proxyState.f;
        BaseRealm f2 = (BaseRealm) discoverConfLogRealmProxy.proxyState.f;
        String str = f.c.c;
        String str2 = f2.c.c;
        if (str != null ? str.equals(str2) : str2 == null) {
            if (f.K() == f2.K() && f.e.getVersionID().equals(f2.e.getVersionID())) {
                String n = ((Row) this.proxyState.d).getTable().n();
                String n2 = ((Row) discoverConfLogRealmProxy.proxyState.d).getTable().n();
                if (n != null ? n.equals(n2) : n2 == null) {
                    return ((Row) this.proxyState.d).getObjectKey() == ((Row) discoverConfLogRealmProxy.proxyState.d).getObjectKey();
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Combines the c.c value, the table name and the object key, the same parts equals checks, so
     * equal proxies hash alike. Example: with both strings null and object key 5, the result is
     * (527 * 31) * 31 + 5 = 506452. The key's upper 32 bits are folded in by xor.
     */
    @Override
    public int hashCode() {
        ProxyState proxyState = this.proxyState;
        String path = ((BaseRealm) proxyState.f).c.c;
        String tableName = ((Row) proxyState.d).getTable().n();
        long objectKey = ((Row) this.proxyState.d).getObjectKey();
        return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objectKey >>> 32 ^ objectKey);
    }

    static {
        // Declares the eight properties in the same order as createColumnInfo: six STRING and two
        // INTEGER (createTime and status). Only the id entry has the first flag set, and only the
        // INTEGER entries have the second.
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        RealmFieldType realmFieldType2 = RealmFieldType.INTEGER;
        ObjectSchemaInfoBuilder builder = new ObjectSchemaInfoBuilder("JTDiscoverConfLog", "DiscoverConfLog", false, 8, 0);
        builder.addProperty("", "", realmFieldType, true, false);
        builder.addProperty("", "confNumber", realmFieldType, false, false);
        builder.addProperty("", "createTime", realmFieldType2, false, true);
        builder.addProperty("", "creatorUid", realmFieldType, false, false);
        builder.addProperty("", "creatorName", realmFieldType, false, false);
        builder.addProperty("", "chairmanUid", realmFieldType, false, false);
        builder.addProperty("", "chairmanName", realmFieldType, false, false);
        builder.addProperty("", "status", realmFieldType2, false, true);
        schemaInfo = builder.build();
    }

    /**
     * Returns a proxy for the source in this realm; z asks to update a row that already has the
     * source's id. map caches source-to-proxy results, and set is handed to each OsObjectBuilder.
     */
    public static JTDiscoverConfLog copyOrUpdate(Realm realm, DiscoverConfLogColumnInfo discoverConfLogColumnInfo, JTDiscoverConfLog jTDiscoverConfLog, boolean z, HashMap map, Set set) {
        RealmSchema schema = realm.k;
        // Consider an unfrozen ViewController source with a BaseRealm. If that BaseRealm's b
        // differs from this realm's b, the source goes to CaseDispatcher.throwIllegalArgument. If
        // it shares this realm's c.c value, it is returned as it is.
        if ((jTDiscoverConfLog instanceof ViewController) && !RealmObjectUtil.isFrozen(jTDiscoverConfLog)) {
            ViewController viewController = (ViewController) jTDiscoverConfLog;
            if (viewController.getProxyState().f != null) {
                BaseRealm baseRealm = (BaseRealm) viewController.getProxyState().f;
                if (baseRealm.b != realm.b) {
                    CaseDispatcher.throwIllegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                } else if (baseRealm.c.c.equals(realm.c.c)) {
                    return jTDiscoverConfLog;
                }
            }
        }
        RealmThreadContext realmThreadContext = (RealmThreadContext) BaseRealm.j.get();
        // A source already recorded in map gets its recorded proxy back, so one object is not
        // copied twice.
        ViewController viewController2 = (ViewController) map.get(jTDiscoverConfLog);
        if (viewController2 != null) {
            return (JTDiscoverConfLog) viewController2;
        }
        DiscoverConfLogRealmProxy discoverConfLogRealmProxy = null;
        // Update lookup. Example: z is true but the id is not in the table, so z turns false and
        // the code falls through to creating a new row. When the id is found, the proxy for the
        // existing row is built while the thread context is set. clear runs in finally, so the
        // context is emptied even if construction throws.
        if (z) {
            Table table_this = schema.h(JTDiscoverConfLog.class);
            long j = discoverConfLogColumnInfo.idColKey;
            String id = jTDiscoverConfLog.getId();
            long nativeFindFirstNull = id == null ? Table.nativeFindFirstNull(table_this.a, j) : Table.nativeFindFirstString(table_this.a, j, id);
            if (nativeFindFirstNull == -1) {
                z = false;
            } else {
                try {
                    realmThreadContext.set(realm, table_this.p(nativeFindFirstNull), discoverConfLogColumnInfo, false, Collections.emptyList());
                    discoverConfLogRealmProxy = new DiscoverConfLogRealmProxy();
                    map.put(jTDiscoverConfLog, discoverConfLogRealmProxy);
                } finally {
                    realmThreadContext.clear();
                }
            }
        }
        // Update path: writes all eight of the source's values to the matched row's columns
        // through OsObjectBuilder, calls E(), and returns the proxy built above.
        if (z) {
            Table table_this2 = schema.h(JTDiscoverConfLog.class);
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table_this2, set);
            osObjectBuilder.k(discoverConfLogColumnInfo.idColKey, jTDiscoverConfLog.getId());
            osObjectBuilder.k(discoverConfLogColumnInfo.confNumberColKey, jTDiscoverConfLog.getConfNumber());
            osObjectBuilder.f(discoverConfLogColumnInfo.createTimeColKey, Long.valueOf(jTDiscoverConfLog.getCreateTime()));
            osObjectBuilder.k(discoverConfLogColumnInfo.creatorUidColKey, jTDiscoverConfLog.realmGet$creatorUid());
            osObjectBuilder.k(discoverConfLogColumnInfo.creatorNameColKey, jTDiscoverConfLog.getCreatorName());
            osObjectBuilder.k(discoverConfLogColumnInfo.chairmanUidColKey, jTDiscoverConfLog.getChairmanUid());
            osObjectBuilder.k(discoverConfLogColumnInfo.chairmanNameColKey, jTDiscoverConfLog.getChairmanName());
            osObjectBuilder.d(discoverConfLogColumnInfo.statusColKey, Integer.valueOf(jTDiscoverConfLog.getStatus()));
            osObjectBuilder.E();
            return discoverConfLogRealmProxy;
        }
        // Create path: checks map once more, then builds a new row from all eight values with B().
        // It points the thread context at that row to construct its proxy, clears the context, and
        // records the proxy in map.
        ViewController viewController3 = (ViewController) map.get(jTDiscoverConfLog);
        if (viewController3 != null) {
            return (JTDiscoverConfLog) viewController3;
        }
        Table table_this3 = schema.h(JTDiscoverConfLog.class);
        OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table_this3, set);
        osObjectBuilder2.k(discoverConfLogColumnInfo.idColKey, jTDiscoverConfLog.getId());
        osObjectBuilder2.k(discoverConfLogColumnInfo.confNumberColKey, jTDiscoverConfLog.getConfNumber());
        osObjectBuilder2.f(discoverConfLogColumnInfo.createTimeColKey, Long.valueOf(jTDiscoverConfLog.getCreateTime()));
        osObjectBuilder2.k(discoverConfLogColumnInfo.creatorUidColKey, jTDiscoverConfLog.realmGet$creatorUid());
        osObjectBuilder2.k(discoverConfLogColumnInfo.creatorNameColKey, jTDiscoverConfLog.getCreatorName());
        osObjectBuilder2.k(discoverConfLogColumnInfo.chairmanUidColKey, jTDiscoverConfLog.getChairmanUid());
        osObjectBuilder2.k(discoverConfLogColumnInfo.chairmanNameColKey, jTDiscoverConfLog.getChairmanName());
        osObjectBuilder2.d(discoverConfLogColumnInfo.statusColKey, Integer.valueOf(jTDiscoverConfLog.getStatus()));
        UncheckedRow uncheckedRow = osObjectBuilder2.B();
        RealmThreadContext realmThreadContext2 = (RealmThreadContext) BaseRealm.j.get();
        realmThreadContext2.set(realm, uncheckedRow, schema.d(JTDiscoverConfLog.class), false, Collections.emptyList());
        DiscoverConfLogRealmProxy discoverConfLogRealmProxy2 = new DiscoverConfLogRealmProxy();
        realmThreadContext2.clear();
        map.put(jTDiscoverConfLog, discoverConfLogRealmProxy2);
        return discoverConfLogRealmProxy2;
    }
}
