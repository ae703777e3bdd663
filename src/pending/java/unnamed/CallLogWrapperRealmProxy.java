/*
 * Realm proxy for a CallLogWrapper record: an integer primary key logId and a callLog link to a
 * CallLog object. The static methods store an unmanaged wrapper in a Realm (copyOrUpdate, insert)
 * or detach a managed one (copyWithDepth). They pass the linked CallLog to the CallLog proxy's
 * matching method, using the same cache map so each object is handled once. An instance reads and
 * writes its row through proxyState, which injectContext fills from the thread-local
 * RealmThreadContext. That context is set just before a proxy is constructed and cleared just
 * after.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;

import io.realm.RealmFieldType;
import io.realm.com_zenrimex_cyvabex_calllog_CallLogRealmProxy;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class CallLogWrapperRealmProxy extends ReferenceUpdate
implements ViewController {
    /**
     * Built once at class load: a persisted logId integer property, a callLog link property
     * targeting the CallLog class, and no computed properties.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;
    /**
     * Column keys for this table: elapsedTime is used as the logId column and totalTime as the
     * callLog link column.
     */
    public StatsAccumulator columnInfo;
    public ProxyState proxyState;

    static {
        long[] computedProperties = new long[0];
        long[] persistedProperties = new long[]{Property.nativeCreatePersistedProperty("logId", "", Property.a(RealmFieldType.INTEGER, true), true, false), Property.nativeCreatePersistedLinkProperty("callLog", "", Property.a(RealmFieldType.OBJECT, false), "CallLog")};
        OsObjectSchemaInfo schemaInfo = new OsObjectSchemaInfo("", "CallLogWrapper", false);
        OsObjectSchemaInfo.a(schemaInfo.a, persistedProperties, computedProperties);
        SCHEMA_INFO = schemaInfo;
    }

    public CallLogWrapperRealmProxy() {
        this.proxyState.finishConstruction();
    }

    public static ReferenceUpdate copyOrUpdate(Realm realm, StatsAccumulator columnInfo, ReferenceUpdate wrapper, boolean update, HashMap cache, Set flags) {
        RealmSchema realmSchema = realm.schema;
        // A wrapper that is already a proxy is returned unchanged when it belongs to this Realm
        // file. One owned by a Realm on another thread is refused.
        if (wrapper instanceof ViewController && !RealmObjectUtil.isFrozen(wrapper) && ((ViewController)wrapper).getProxyState().realm != null) {
            if (((BaseRealm)((ViewController)wrapper).getProxyState().realm).threadId != realm.threadId) {
                CaseDispatcher.throwIllegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                return null;
            }
            if (((BaseRealm)((ViewController)wrapper).getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                return wrapper;
            }
        }
        // injectContext reads this thread-local context, so it is filled right before each proxy
        // construction and cleared right after.
        ThreadLocal objectContext = BaseRealm.objectContext;
        RealmThreadContext context = (RealmThreadContext)objectContext.get();
        // The cache maps each source object to its copy, so a wrapper reached twice returns the
        // first result.
        ViewController cachedProxy = (ViewController)cache.get(wrapper);
        if (cachedProxy != null) {
            return (ReferenceUpdate)cachedProxy;
        }
        boolean updateExisting = update;
        CallLogWrapperRealmProxy existingProxy = null;
        // With update set, an existing row is looked up by logId. For example, logId 42 with no
        // matching row gives rowIndex -1, so the code falls through to creating a new row.
        if (update) {
            Table table = realmSchema.getTable(ReferenceUpdate.class);
            long primaryKeyColumn = columnInfo.elapsedTime;
            long logId = wrapper.getLogId();
            long rowIndex = Table.nativeFindFirstInt(table.a, primaryKeyColumn, logId);
            if (rowIndex == -1L) {
                updateExisting = false;
            } else {
                try {
                    context.set(realm, table.p(rowIndex), columnInfo, false, Collections.emptyList());
                    existingProxy = new CallLogWrapperRealmProxy();
                    cache.put(wrapper, existingProxy);
                }
                finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // context for the next proxy built on this thread.
                    context.clear();
                }
            }
        }
        // The existing row is rewritten with logId and the callLog link. A cached CallLog copy is
        // reused when there is one; otherwise the CallLog is copied with update forced to true.
        if (updateExisting) {
            Table table = realmSchema.getTable(ReferenceUpdate.class);
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, flags);
            osObjectBuilder.d(columnInfo.elapsedTime, wrapper.getLogId());
            CallLog callLog = wrapper.getCallLog();
            if (callLog == null) {
                osObjectBuilder.g(columnInfo.totalTime);
            } else {
                CallLog cachedLog = (CallLog)cache.get(callLog);
                long linkColumn = columnInfo.totalTime;
                if (cachedLog != null) {
                    osObjectBuilder.h(linkColumn, cachedLog);
                } else {
                    osObjectBuilder.h(linkColumn, com_zenrimex_cyvabex_calllog_CallLogRealmProxy.N0(realm, (CallLogColumnInfo)realmSchema.getColumnInfo(CallLog.class), callLog, true, cache, flags));
                }
            }
            osObjectBuilder.E();
            return existingProxy;
        }
        cachedProxy = (ViewController)cache.get(wrapper);
        if (cachedProxy != null) {
            return (ReferenceUpdate)cachedProxy;
        }
        Table table = realmSchema.getTable(ReferenceUpdate.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, flags);
        osObjectBuilder.d(columnInfo.elapsedTime, wrapper.getLogId());
        UncheckedRow row = osObjectBuilder.B();
        RealmThreadContext rowContext = (RealmThreadContext)objectContext.get();
        rowContext.set(realm, row, realmSchema.getColumnInfo(ReferenceUpdate.class), false, Collections.emptyList());
        // The new proxy goes into the cache before its link is set. A later lookup with the same
        // cache, including one from the CallLog copy below, then gets this proxy.
        CallLogWrapperRealmProxy newProxy = new CallLogWrapperRealmProxy();
        rowContext.clear();
        cache.put(wrapper, newProxy);
        CallLog callLog = wrapper.getCallLog();
        if (callLog == null) {
            newProxy.setCallLog(null);
            return newProxy;
        }
        CallLog cachedLog = (CallLog)cache.get(callLog);
        if (cachedLog != null) {
            newProxy.setCallLog(cachedLog);
            return newProxy;
        }
        // Unlike the update path, this passes the caller's update flag on to the CallLog copy.
        newProxy.setCallLog(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.N0(realm, (CallLogColumnInfo)realmSchema.getColumnInfo(CallLog.class), callLog, update, cache, flags));
        return newProxy;
    }

    public static ReferenceUpdate copyWithDepth(ReferenceUpdate wrapper, int depth, HashMap cache) {
        ReferenceUpdate copy;
        if (depth > Integer.MAX_VALUE || wrapper == null) {
            return null;
        }
        // Each copy is cached with the smallest depth it was reached at. A later visit at the same
        // or a greater depth returns that copy. A visit at a smaller depth refills the copy and
        // lowers the stored depth, e.g. first seen at 3, then at 1, the copy is redone with index
        // 1.
        BufferSlot2 slot = (BufferSlot2) cache.get(wrapper);
        if (slot == null) {
            copy = new ReferenceUpdate();
            cache.put(wrapper, new BufferSlot2(depth, copy));
        } else if (depth >= slot.index) {
            return (ReferenceUpdate) slot.owner;
        } else {
            copy = (ReferenceUpdate) slot.owner;
            slot.index = depth;
        }
        Realm sourceRealm = (Realm) ((ViewController) wrapper).getProxyState().realm;
        copy.setLogId(wrapper.getLogId());
        copy.setCallLog(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.P0(wrapper.getCallLog(), depth + 1, cache));
        return copy;
    }

    public static long insert(Realm realm, ReferenceUpdate wrapper, HashMap cache) {
        RealmSchema realmSchema = realm.schema;
        // A proxy already stored in this Realm file is not written again; its object key is
        // returned.
        if (wrapper instanceof ViewController && !RealmObjectUtil.isFrozen(wrapper)) {
            ViewController proxy = (ViewController) wrapper;
            if (proxy.getProxyState().realm != null && ((BaseRealm) proxy.getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                return ((ObjectRow) proxy.getProxyState().row).getObjectKey();
            }
        }
        Table table = realmSchema.getTable(ReferenceUpdate.class);
        long tablePointer = table.a;
        StatsAccumulator columnInfo = (StatsAccumulator)realmSchema.getColumnInfo(ReferenceUpdate.class);
        long primaryKeyColumn = columnInfo.elapsedTime;
        Integer logId = wrapper.getLogId();
        // A logId that already has a row ends the call with an exception, so insert never
        // overwrites.
        if (Table.nativeFindFirstInt(tablePointer, primaryKeyColumn, wrapper.getLogId()) != -1L) {
            Table.G(logId);
            throw null;
        }
        long rowKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, wrapper.getLogId());
        // Here the cache maps source objects to Long row keys, not to proxies as in copyOrUpdate,
        // so a map built for one of these methods cannot serve the other.
        cache.put(wrapper, rowKey);
        CallLog callLog = wrapper.getCallLog();
        if (callLog != null) {
            Long cachedKey = (Long) cache.get(callLog);
            Long linkKey = cachedKey == null ? Long.valueOf(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.Q0(realm, callLog, cache)) : cachedKey;
            Table.nativeSetLink(tablePointer, columnInfo.totalTime, rowKey, linkKey, false);
        }
        return rowKey;
    }

    @Override
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    /**
     * Runs at most once per proxy. Later calls return early, so the realm, row and flags captured
     * first are kept.
     */
    @Override
	public final void injectContext() {
        if (this.proxyState != null) {
            return;
        }
        RealmThreadContext realmThreadContext = (RealmThreadContext)BaseRealm.objectContext.get();
        this.columnInfo = (StatsAccumulator)realmThreadContext.columnInfo;
        this.proxyState = new ProxyState(this);
        this.proxyState.realm = realmThreadContext.realm;
        this.proxyState.row = realmThreadContext.row;
        this.proxyState.acceptDefaultValue = realmThreadContext.acceptDefaultValue;
        this.proxyState.excludedFields = realmThreadContext.excludedFields;
    }

    @Override
    public final CallLog getCallLog() {
        ((BaseRealm)this.proxyState.realm).checkIfValid();
        // The Realm is checked before the row is read. A null link gives null; otherwise the
        // CallLog is fetched from the same Realm by its stored object key.
        if (((ObjectRow)this.proxyState.row).isNullLink(this.columnInfo.totalTime)) {
            return null;
        }
        return (CallLog)((BaseRealm)this.proxyState.realm).get(CallLog.class, ((ObjectRow)this.proxyState.row).getLink(this.columnInfo.totalTime), Collections.emptyList());
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null) {
            Class otherClass = object.getClass();
            // Equal only when both objects are proxies of this class pointing at the same object
            // key in the same table and Realm file, with the same frozen state and Realm version.
            if (CallLogWrapperRealmProxy.class == otherClass) {
                CallLogWrapperRealmProxy other = (CallLogWrapperRealmProxy) object;
                BaseRealm baseRealm = (BaseRealm) this.proxyState.realm;
                BaseRealm otherRealm = (BaseRealm) other.proxyState.realm;
                String path = baseRealm.configuration.path;
                String otherPath = otherRealm.configuration.path;
                if (path != null ? !path.equals(otherPath) : otherPath != null) {
                    return false;
                }
                if (baseRealm.isFrozen() != otherRealm.isFrozen()) {
                    return false;
                }
                if (!baseRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    return false;
                }
                String tableName = ((ObjectRow) this.proxyState.row).getTable().n();
                String otherTableName = ((ObjectRow) other.proxyState.row).getTable().n();
                if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                    return false;
                }
                return ((ObjectRow) this.proxyState.row).getObjectKey() == ((ObjectRow) other.proxyState.row).getObjectKey();
            }
        }
        return false;
    }

    @Override
    public final int getLogId() {
        ((BaseRealm)this.proxyState.realm).checkIfValid();
        return (int)((ObjectRow)this.proxyState.row).getLong(this.columnInfo.elapsedTime);
    }

    @Override
	public final int hashCode() {
        // Uses the same path, table and key as equals, so equal proxies hash alike. The 64-bit key
        // is folded by XOR of its halves, e.g. key 0x100000002 contributes 3.
        String realmPath = ((BaseRealm)this.proxyState.realm).configuration.path;
        String tableName = ((ObjectRow)this.proxyState.row).getTable().n();
        long objectKey = ((ObjectRow)this.proxyState.row).getObjectKey();
        int result = 527 + (realmPath != null ? realmPath.hashCode() : 0);
        result = result * 31 + (tableName != null ? tableName.hashCode() : 0);
        result = result * 31 + (int)(objectKey >>> 32 ^ objectKey);
        return result;
    }

    @Override
    public final void setCallLog(CallLog callLog) {
        BaseRealm baseRealm = (BaseRealm)this.proxyState.realm;
        Realm realm = (Realm)baseRealm;
        // During construction the link is written only if default values are accepted and callLog
        // is not excluded. An unmanaged CallLog is first copied into this Realm so there is a row
        // to link to.
        if (this.proxyState.underConstruction) {
            if (!this.proxyState.acceptDefaultValue) {
                return;
            }
            if (((List)this.proxyState.excludedFields).contains("callLog")) {
                return;
            }
            if (callLog != null && !RealmObjectUtil.isManaged(callLog)) {
                callLog = (CallLog)realm.copyToRealm(callLog);
            }
            ProxyState state = this.proxyState;
            ObjectRow row = (ObjectRow)state.row;
            if (callLog == null) {
                row.nullifyLink(this.columnInfo.totalTime);
            } else {
                state.verifyObject(callLog);
                row.getTable().C(this.columnInfo.totalTime, row.getObjectKey(), ((ObjectRow)((ViewController)callLog).getProxyState().row).getObjectKey());
            }
        } else {
            // Outside construction nothing is copied: the link takes its key from the CallLog's
            // own proxy row, so the argument must already be a proxy.
            baseRealm.checkIfValid();
            ProxyState state = this.proxyState;
            if (callLog == null) {
                ((ObjectRow)state.row).nullifyLink(this.columnInfo.totalTime);
            } else {
                state.verifyObject(callLog);
                ((ObjectRow)this.proxyState.row).setLink(this.columnInfo.totalTime, ((ObjectRow)((ViewController)callLog).getProxyState().row).getObjectKey());
            }
        }
    }

    @Override
    public final void setLogId(int logId) {
        // Only a call made outside construction throws. A call during construction writes nothing,
        // because the key is set when the row is created.
        if (!this.proxyState.underConstruction) {
            throw StringUtils3.createRealmException((BaseRealm)this.proxyState.realm, "Primary key field 'logId' cannot be changed after object was created.");
        }
    }

    @Override
	public final String toString() {
        if (RealmObjectUtil.isValid(this)) {
            StringBuilder stringBuilder = new StringBuilder("CallLogWrapper = proxy[");
            stringBuilder.append("{logId:");
            stringBuilder.append(this.getLogId());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{callLog:");
            // Shows only whether callLog is set, not its content. An invalid object returns a
            // fixed text without touching its row.
            stringBuilder.append(this.getCallLog() != null ? "CallLog" : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
        return "Invalid object";
    }

}
