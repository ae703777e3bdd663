/*
 * Maps CallConversation objects onto rows of a native Realm table. A static block declares the
 * expected schema, and createColumnInfo resolves each property name to a column index that every
 * accessor then uses through its row. Three static paths move data: copy builds a managed proxy
 * inside a realm, insert writes a row directly and returns its object key, and createDetachedCopy
 * goes the other way and builds unmanaged objects. Each path takes a cache map from its caller, so
 * a linked object reached more than once maps to one result. Setters behave differently while the
 * proxy is still under construction.
 */
package unnamed;

import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmFieldType;
import io.realm.com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy;
import io.realm.com_zenrimex_cyvabex_db_ServerGroupRealmProxy;
import io.realm.com_zenrimex_cyvabex_friend_ServerFriendRealmProxy;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

/**
 * Managed view of one CallConversation row. Every accessor is overridden to go through proxyState
 * and columnInfo instead of Java fields, so both must be set by injectRealmContext before any
 * getter or setter is used.
 */
public final class CallConversationRealmProxy extends CallConversation implements ManagedProxy {

    /**
     * Schema this class expects the realm file to have: 13 scalar properties followed by 4 links,
     * built once when the class loads.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    static {
        // The 17 passed here equals the number of properties added below (13 scalar plus 4 links)
        // and the count given to the column info in createColumnInfo.
        SchemaInfoBuilder builder = new SchemaInfoBuilder("", "CallConversation", false, 17, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // Among the scalar entries, every STRING property passes false as its last flag and every
        // INTEGER or BOOLEAN property passes true.
        builder.addPersistedProperty("", "uri", stringType, false, false);
        builder.addPersistedProperty("", "uid", stringType, false, false);
        builder.addPersistedProperty("", "name", stringType, false, false);
        RealmFieldType integerType = RealmFieldType.INTEGER;
        builder.addPersistedProperty("", "unreadCount", integerType, false, true);
        builder.addPersistedProperty("", "serverCallId", stringType, false, false);
        builder.addPersistedProperty("", "timestamp", integerType, false, true);
        builder.addPersistedProperty("", "incoming", RealmFieldType.BOOLEAN, false, true);
        builder.addPersistedProperty("", "state", integerType, false, true);
        builder.addPersistedProperty("", "type", stringType, false, false);
        builder.addPersistedProperty("", "category", stringType, false, false);
        builder.addPersistedProperty("", "duration", integerType, false, true);
        builder.addPersistedProperty("", "reason", integerType, false, true);
        builder.addPersistedProperty("", "content", stringType, false, false);
        RealmFieldType objectType = RealmFieldType.OBJECT;
        // Link properties name their target by schema class name (ServerFriend, ServerGroup,
        // ConfScheduledLog, DiscoverConfLog) rather than by Java type.
        builder.addPersistedLinkProperty("serverFriend", objectType, "ServerFriend");
        builder.addPersistedLinkProperty("serverGroup", objectType, "ServerGroup");
        builder.addPersistedLinkProperty("confScheduledLog", objectType, "ConfScheduledLog");
        builder.addPersistedLinkProperty("discoverConfLog", objectType, "DiscoverConfLog");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Column indices for this table, read by every accessor and by copy and insert; assigned from
     * the thread-local context in injectRealmContext.
     */
    public CallConversationColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags. It stays null until injectRealmContext
     * runs, which is how that method tells it has already run.
     */
    public ObjectProxyState proxyState;

    public CallConversationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    // Copies an object into the given realm, reusing objects already copied in this pass
    public static CallConversation copy(Realm realm, CallConversationColumnInfo columnInfo,
            CallConversation object, boolean update, HashMap cache, Set flags) {
        SchemaRegistry schema = realm.schema;
        // Only a managed, non-frozen object whose realm is set can skip the copy, depending on
        // thread and file path below. Frozen and unmanaged objects always go on to the cache
        // lookup and a full copy.
        if (object instanceof ManagedProxy && !RealmEntity.isFrozen(object)) {
            ManagedProxy proxy = (ManagedProxy) object;
            if ((BaseRealm) proxy.getProxyState().realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxy.getProxyState().realm;
                // A managed object from a realm on another thread is rejected: Errors.fail gets
                // the message and, should it return, copy returns null without writing anything.
                if (otherRealm.threadId != realm.threadId) {
                    Errors.fail("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // Same thread and same file path means the object already lives in this realm, so
                // it is returned as is. A managed object from a different file continues into a
                // full copy.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        ThreadLocal objectContext = BaseRealm.objectContext;
        ObjectContext unusedContext = (ObjectContext) objectContext.get();
        // The cache maps each source object already handled in this copy pass to its new proxy, so
        // an object reached twice, or through a cycle of links, yields one row.
        ManagedProxy cachedProxy = (ManagedProxy) cache.get(object);
        if (cachedProxy != null) {
            return (CallConversation) cachedProxy;
        }
        ManagedProxy cachedProxyAgain = (ManagedProxy) cache.get(object);
        if (cachedProxyAgain != null) {
            return (CallConversation) cachedProxyAgain;
        }
        // Only the 13 scalar columns go into the builder. The four link columns are set afterwards
        // on the finished proxy, because their targets may need copying themselves first.
        Table table = schema.getTable(CallConversation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k(columnInfo.uriIndex, object.getUri());
        builder.k(columnInfo.uidIndex, object.getUid());
        builder.k(columnInfo.nameIndex, object.getName());
        builder.d(columnInfo.unreadCountIndex, object.getUnreadCount());
        builder.k(columnInfo.serverCallIdIndex, object.getServerCallId());
        builder.f(columnInfo.timestampIndex, object.getTimestamp());
        builder.a(columnInfo.incomingIndex, object.isIncoming());
        builder.d(columnInfo.stateIndex, object.getState());
        builder.k(columnInfo.typeIndex, object.realmGet$type());
        builder.k(columnInfo.categoryIndex, object.getCategory());
        builder.f(columnInfo.durationIndex, object.realmGet$duration());
        builder.d(columnInfo.reasonIndex, object.getReason());
        builder.k(columnInfo.contentIndex, object.getContent());
        UncheckedRow row = builder.B();
        // The thread-local context is loaded with this realm, the new row and the table's column
        // info just before the proxy is constructed, and cleared right after. That way only this
        // construction sees those values; injectRealmContext is what reads them.
        ObjectContext context = (ObjectContext) objectContext.get();
        context.set(realm, row, schema.getColumnInfo(CallConversation.class), false, Collections.EMPTY_LIST);
        CallConversationRealmProxy realmObject = new CallConversationRealmProxy();
        context.clear();
        // Registered before any link is followed: if a linked object leads back to this
        // conversation, the cache lookup returns this proxy instead of copying it again and
        // recursing without end.
        cache.put(object, realmObject);
        // Each link is resolved the same way. Null clears the link, and an object already in the
        // cache is linked directly. Otherwise the result of the target proxy class's static
        // method, given the same realm, update flag, cache and flags, is linked.
        ServerFriend friend = object.getServerFriend();
        if (friend == null) {
            realmObject.setServerFriend(null);
        } else {
            ServerFriend cachedFriend = (ServerFriend) cache.get(friend);
            if (cachedFriend != null) {
                realmObject.setServerFriend(cachedFriend);
            } else {
                realmObject.setServerFriend(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm,
                        (ServerFriendColumnInfo) schema.getColumnInfo(ServerFriend.class), friend, update, cache, flags));
            }
        }
        ServerGroup group = object.getServerGroup();
        if (group == null) {
            realmObject.setServerGroup(null);
        } else {
            ServerGroup cachedGroup = (ServerGroup) cache.get(group);
            if (cachedGroup != null) {
                realmObject.setServerGroup(cachedGroup);
            } else {
                realmObject.setServerGroup(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.a0(realm,
                        (ServerGroupColumnInfo) schema.getColumnInfo(ServerGroup.class), group, update, cache, flags));
            }
        }
        ConfScheduledLog log = object.getConfScheduledLog();
        if (log == null) {
            realmObject.setConfScheduledLog(null);
        } else {
            ConfScheduledLog cachedLog = (ConfScheduledLog) cache.get(log);
            if (cachedLog != null) {
                realmObject.setConfScheduledLog(cachedLog);
            } else {
                realmObject.setConfScheduledLog(com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.c0(realm,
                        (ConfScheduledLogColumnInfo) schema.getColumnInfo(ConfScheduledLog.class), log, update, cache,
                        flags));
            }
        }
        // DiscoverConfLog is resolved last, and each of its three branches returns realmObject, so
        // the result is the new proxy whatever state that link ends in.
        DiscoverConfLog discoverLog = object.getDiscoverConfLog();
        if (discoverLog == null) {
            realmObject.setDiscoverConfLog(null);
            return realmObject;
        }
        DiscoverConfLog cachedDiscoverLog = (DiscoverConfLog) cache.get(discoverLog);
        if (cachedDiscoverLog != null) {
            realmObject.setDiscoverConfLog(cachedDiscoverLog);
            return realmObject;
        }
        // DiscoverConfLogRealmProxy.copy receives the same cache, so a log already copied in this
        // pass through another conversation is not copied twice.
        realmObject.setDiscoverConfLog(DiscoverConfLogRealmProxy.copy(realm,
                (DiscoverConfLogColumnInfo) schema.getColumnInfo(DiscoverConfLog.class), discoverLog, update, cache,
                flags));
        return realmObject;
    }

    /**
     * Looks up the CallConversation entry in the given schema and records the column index of each
     * of the 17 properties by name. Copy, insert and every accessor read these index fields, so
     * they must all be assigned before a proxy is used.
     */
    public static CallConversationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        CallConversationColumnInfo columnInfo = new CallConversationColumnInfo(17, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CallConversation");
        columnInfo.uriIndex = columnInfo.addColumnDetails("uri", "uri", objectSchemaInfo);
        columnInfo.uidIndex = columnInfo.addColumnDetails("uid", "uid", objectSchemaInfo);
        columnInfo.nameIndex = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
        columnInfo.unreadCountIndex = columnInfo.addColumnDetails("unreadCount", "unreadCount", objectSchemaInfo);
        columnInfo.serverCallIdIndex = columnInfo.addColumnDetails("serverCallId", "serverCallId", objectSchemaInfo);
        columnInfo.timestampIndex = columnInfo.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
        columnInfo.incomingIndex = columnInfo.addColumnDetails("incoming", "incoming", objectSchemaInfo);
        columnInfo.stateIndex = columnInfo.addColumnDetails("state", "state", objectSchemaInfo);
        columnInfo.typeIndex = columnInfo.addColumnDetails("type", "type", objectSchemaInfo);
        columnInfo.categoryIndex = columnInfo.addColumnDetails("category", "category", objectSchemaInfo);
        columnInfo.durationIndex = columnInfo.addColumnDetails("duration", "duration", objectSchemaInfo);
        columnInfo.reasonIndex = columnInfo.addColumnDetails("reason", "reason", objectSchemaInfo);
        columnInfo.contentIndex = columnInfo.addColumnDetails("content", "content", objectSchemaInfo);
        // Link columns are resolved the same way as scalar ones; their index is what isNullLink,
        // getLink, setLink and nullifyLink take in the link accessors.
        columnInfo.serverFriendIndex = columnInfo.addColumnDetails("serverFriend", "serverFriend", objectSchemaInfo);
        columnInfo.serverGroupIndex = columnInfo.addColumnDetails("serverGroup", "serverGroup", objectSchemaInfo);
        columnInfo.confScheduledLogIndex = columnInfo.addColumnDetails("confScheduledLog", "confScheduledLog",
                objectSchemaInfo);
        columnInfo.discoverConfLogIndex = columnInfo.addColumnDetails("discoverConfLog", "discoverConfLog",
                objectSchemaInfo);
        return columnInfo;
    }

    // Builds an unmanaged copy, following links one level deeper each time
    public static CallConversation createDetachedCopy(CallConversation object, int currentDepth, HashMap cache) {
        // A null object yields null, which is how an unset link in the parent ends up null in the
        // detached copy.
        if (currentDepth <= Integer.MAX_VALUE && object != null) {
            // Here the cache maps each managed object to a DetachedCacheEntry holding its
            // unmanaged copy and the smallest depth at which that copy was filled.
            DetachedCacheEntry cachedEntry = (DetachedCacheEntry) cache.get(object);
            CallConversation unmanagedObject;
            if (cachedEntry == null) {
                unmanagedObject = new CallConversation();
                // The entry is stored before fields and links are filled, so a cycle leading back
                // to this object finds the entry and stops instead of recursing.
                cache.put(object, new DetachedCacheEntry(currentDepth, unmanagedObject));
            } else {
                int cachedDepth = cachedEntry.minDepth;
                RealmEntity cachedObject = cachedEntry.object;
                // An entry filled at the same or a shallower depth is already at least as
                // complete, so it is returned untouched. Example: filled at depth 1 and reached
                // again at depth 3, the depth-1 copy comes back as is.
                if (currentDepth >= cachedDepth) {
                    return (CallConversation) cachedObject;
                }
                // When the object is reached at a shallower depth than before, the existing copy
                // is reused and refilled, and minDepth is lowered. Example: first filled at depth
                // 3 and now reached at depth 1, minDepth becomes 1 and its links are revisited at
                // depth 2.
                unmanagedObject = (CallConversation) cachedObject;
                cachedEntry.minDepth = currentDepth;
            }
            Realm realm = (Realm) (BaseRealm) ((ManagedProxy) object).getProxyState().realm;
            // Scalar fields are copied through the managed getters, so each read runs the realm
            // validity check before the value lands in the plain object.
            unmanagedObject.setUri(object.getUri());
            unmanagedObject.setUid(object.getUid());
            unmanagedObject.setName(object.getName());
            unmanagedObject.setUnreadCount(object.getUnreadCount());
            unmanagedObject.setServerCallId(object.getServerCallId());
            unmanagedObject.setTimestamp(object.getTimestamp());
            unmanagedObject.setIncoming(object.isIncoming());
            unmanagedObject.setState(object.getState());
            unmanagedObject.realmSet$type(object.realmGet$type());
            unmanagedObject.setCategory(object.getCategory());
            unmanagedObject.realmSet$duration(object.realmGet$duration());
            unmanagedObject.setReason(object.getReason());
            unmanagedObject.setContent(object.getContent());
            ServerFriend friend = object.getServerFriend();
            // Every linked object is copied one level deeper than this one, and all four calls
            // share the same cache.
            int nextDepth = currentDepth + 1;
            unmanagedObject.setServerFriend(
                    com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.r1(friend, nextDepth, Integer.MAX_VALUE, cache));
            unmanagedObject.setServerGroup(
                    com_zenrimex_cyvabex_db_ServerGroupRealmProxy.c0(object.getServerGroup(), nextDepth, cache));
            unmanagedObject.setConfScheduledLog(com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy
                    .e0(object.getConfScheduledLog(), nextDepth, cache));
            unmanagedObject.setDiscoverConfLog(
                    DiscoverConfLogRealmProxy.createDetachedCopy(object.getDiscoverConfLog(), nextDepth, cache));
            return unmanagedObject;
        }
        return null;
    }

    // Writes the object into a new row and returns its object key
    public static long insert(Realm realm, CallConversation object, HashMap cache) {
        SchemaRegistry schema = realm.schema;
        // An object that is managed, not frozen and already stored in a realm at the same file
        // path gets no new row; its existing object key is returned and nothing is written.
        if (object instanceof ManagedProxy && !RealmEntity.isFrozen(object)) {
            ManagedProxy proxy = (ManagedProxy) object;
            if ((BaseRealm) proxy.getProxyState().realm != null
                    && ((BaseRealm) proxy.getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                return ((RowAccessor) proxy.getProxyState().row).getObjectKey();
            }
        }
        Table table = schema.getTable(CallConversation.class);
        // The value read from the table here is passed as the first argument of every native
        // setter call below.
        long tableNativePtr = table.a;
        CallConversationColumnInfo columnInfo = (CallConversationColumnInfo) schema.getColumnInfo(CallConversation.class);
        // A new empty row is created first; its key is both the return value and what the cache
        // stores for this object.
        long createRow = OsObject.createRow(table);
        // In insert the cache maps objects to Long row keys rather than proxies. The key is stored
        // before any link is followed, so a link leading back here reuses this row instead of
        // inserting again.
        cache.put(object, createRow);
        // String columns are written only when the getter returns non-null; on null the column is
        // left as the new row created it.
        String uri = object.getUri();
        if (uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, createRow, uri, false);
        }
        String uid = object.getUid();
        if (uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, createRow, uid, false);
        }
        String name = object.getName();
        if (name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, createRow, name, false);
        }
        // Numeric and boolean columns are always written, since their getters return primitives
        // and have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, createRow, object.getUnreadCount(), false);
        String serverCallId = object.getServerCallId();
        if (serverCallId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serverCallIdIndex, createRow, serverCallId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, createRow, object.getTimestamp(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.incomingIndex, createRow, object.isIncoming(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stateIndex, createRow, object.getState(), false);
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, createRow, type, false);
        }
        String category = object.getCategory();
        if (category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, createRow, category, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, createRow, object.realmGet$duration(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.reasonIndex, createRow, object.getReason(), false);
        String content = object.getContent();
        if (content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, createRow, content, false);
        }
        // A null link is skipped and the column stays unset. Otherwise the cached key is linked
        // when the target was already inserted in this pass. If not, the key returned by the
        // ServerFriend proxy's static call, given this realm, the object and the cache, is used.
        ServerFriend friend = object.getServerFriend();
        if (friend != null) {
            Long cachedKey = (Long) cache.get(friend);
            Long linkKey = cachedKey == null
                    ? Long.valueOf(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.s1(realm, friend, cache)) : cachedKey;
            Table.nativeSetLink(tableNativePtr, columnInfo.serverFriendIndex, createRow, linkKey, false);
        }
        ServerGroup group = object.getServerGroup();
        if (group != null) {
            Long cachedKey = (Long) cache.get(group);
            Long linkKey = cachedKey == null
                    ? Long.valueOf(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.d0(realm, group, cache)) : cachedKey;
            Table.nativeSetLink(tableNativePtr, columnInfo.serverGroupIndex, createRow, linkKey, false);
        }
        ConfScheduledLog log = object.getConfScheduledLog();
        if (log != null) {
            Long cachedKey = (Long) cache.get(log);
            Long linkKey = cachedKey == null
                    ? Long.valueOf(com_zenrimex_cyvabex_conf_scheduled_ConfScheduledLogRealmProxy.f0(realm, log, cache))
                    : cachedKey;
            Table.nativeSetLink(tableNativePtr, columnInfo.confScheduledLogIndex, createRow, linkKey, false);
        }
        // The shared cache also reaches DiscoverConfLogRealmProxy.insert, so a log already keyed
        // in this pass is linked by that key with no second insert.
        DiscoverConfLog discoverLog = object.getDiscoverConfLog();
        if (discoverLog != null) {
            Long cachedKey = (Long) cache.get(discoverLog);
            Long linkKey = cachedKey == null
                    ? Long.valueOf(DiscoverConfLogRealmProxy.insert(realm, discoverLog, cache)) : cachedKey;
            Table.nativeSetLink(tableNativePtr, columnInfo.discoverConfLogIndex, createRow, linkKey, false);
        }
        return createRow;
    }

    @Override
    public final void injectRealmContext() {
        // Runs at most once per proxy. A non-null proxyState means the context was already taken,
        // so a second call keeps the first realm and row.
        if (proxyState != null) {
            return;
        }
        // Takes the column info, realm, row, default-value flag and excluded fields from the
        // thread-local context, which copy fills just before constructing a proxy. Read at any
        // other time, the context would not hold this object's row.
        ObjectContext context = (ObjectContext) BaseRealm.objectContext.get();
        columnInfo = (CallConversationColumnInfo) context.columnInfo;
        ObjectProxyState state = new ObjectProxyState(this);
        proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludeFields = context.excludeFields;
    }

    @Override
    public final ObjectProxyState getProxyState() {
        return proxyState;
    }

    @Override
    public final String getUri() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Every getter calls checkIfValid on the realm first, then reads the column at the index
        // resolved by createColumnInfo. A string column can come back null, since insert and the
        // setters may leave or set it null.
        return ((RowAccessor) proxyState.row).getString(columnInfo.uriIndex);
    }

    @Override
    public final void setUri(String value) {
        ObjectProxyState state = this.proxyState;
        // While the object is being created, values are only written when defaults are accepted
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.uriIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.uriIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        // After construction checkIfValid runs first; then null goes through setNull and any other
        // value through setString.
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.uriIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.uriIndex, value);
    }

    @Override
    public final String getUid() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getString(columnInfo.uidIndex);
    }

    @Override
    public final void setUid(String value) {
        ObjectProxyState state = this.proxyState;
        // Same two-phase rule as setUri: the construction path works on the table by object key,
        // and the later path works on the row accessor after the validity check.
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                // Null during construction uses the value-less table call, so a null uid is never
                // passed as a string argument.
                row.getTable().E(columnInfo.uidIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.uidIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.uidIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.uidIndex, value);
    }

    @Override
    public final String getName() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getString(columnInfo.nameIndex);
    }

    @Override
    public final void setName(String value) {
        ObjectProxyState state = this.proxyState;
        // When acceptDefaultValue is false during construction, the name given here is dropped
        // without error and the column keeps whatever the row already held.
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.nameIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.nameIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.nameIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.nameIndex, value);
    }

    @Override
    public final int getUnreadCount() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // The column is read as a long and narrowed to int, keeping only the low 32 bits: a stored
        // 4294967301 reads back as 5.
        return (int) ((RowAccessor) proxyState.row).getLong(columnInfo.unreadCountIndex);
    }

    @Override
    public final void setUnreadCount(int value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            // Numeric setters have no null branch, so during construction the value goes to the
            // table directly once acceptDefaultValue allows it.
            row.getTable().D(columnInfo.unreadCountIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setLong(columnInfo.unreadCountIndex, value);
    }

    @Override
    public final String getServerCallId() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getString(columnInfo.serverCallIdIndex);
    }

    @Override
    public final void setServerCallId(String value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.serverCallIdIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.serverCallIdIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.serverCallIdIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.serverCallIdIndex, value);
    }

    @Override
    public final long getTimestamp() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Read as the full long with no narrowing, unlike the int-typed getters.
        return ((RowAccessor) proxyState.row).getLong(columnInfo.timestampIndex);
    }

    @Override
    public final void setTimestamp(long value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            row.getTable().D(columnInfo.timestampIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setLong(columnInfo.timestampIndex, value);
    }

    @Override
    public final boolean isIncoming() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getBoolean(columnInfo.incomingIndex);
    }

    @Override
    public final void setIncoming(boolean value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            // The boolean construction path uses its own table call, distinct from the ones used
            // for strings and numbers.
            row.getTable().z(columnInfo.incomingIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setBoolean(columnInfo.incomingIndex, value);
    }

    @Override
    public final int getState() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Narrowed from long to int like getUnreadCount, so only values written as int are sure to
        // read back unchanged.
        return (int) ((RowAccessor) proxyState.row).getLong(columnInfo.stateIndex);
    }

    @Override
    public final void setState(int value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            row.getTable().D(columnInfo.stateIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setLong(columnInfo.stateIndex, value);
    }

    @Override
    public final String realmGet$type() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Type and duration are reached through realmGet$ and realmSet$ accessors, which copy,
        // insert and createDetachedCopy call where the other fields use getX and setX.
        return ((RowAccessor) proxyState.row).getString(columnInfo.typeIndex);
    }

    @Override
    public final void realmSet$type(String value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.typeIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.typeIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.typeIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.typeIndex, value);
    }

    @Override
    public final String getCategory() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getString(columnInfo.categoryIndex);
    }

    @Override
    public final void setCategory(String value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.categoryIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(columnInfo.categoryIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.categoryIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.categoryIndex, value);
    }

    @Override
    public final long realmGet$duration() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Duration is stored and returned as a full long; insert and copy pass it through
        // realmGet$duration without narrowing.
        return ((RowAccessor) proxyState.row).getLong(columnInfo.durationIndex);
    }

    @Override
    public final void realmSet$duration(long value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            row.getTable().D(columnInfo.durationIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setLong(columnInfo.durationIndex, value);
    }

    @Override
    public final int getReason() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Reason is narrowed to int on read, the same as unreadCount and state.
        return (int) ((RowAccessor) proxyState.row).getLong(columnInfo.reasonIndex);
    }

    @Override
    public final void setReason(int value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            row.getTable().D(columnInfo.reasonIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        ((RowAccessor) proxyState.row).setLong(columnInfo.reasonIndex, value);
    }

    @Override
    public final String getContent() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((RowAccessor) proxyState.row).getString(columnInfo.contentIndex);
    }

    @Override
    public final void setContent(String value) {
        ObjectProxyState state = this.proxyState;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue) {
                return;
            }
            RowAccessor row = (RowAccessor) state.row;
            if (value == null) {
                row.getTable().E(columnInfo.contentIndex, row.getObjectKey());
                // Like every string setter, null content takes the value-less path during
                // construction and setNull afterwards, so the column can hold null.
                return;
            }
            row.getTable().F(columnInfo.contentIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) state.realm).checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).setNull(columnInfo.contentIndex);
            return;
        }
        ((RowAccessor) proxyState.row).setString(columnInfo.contentIndex, value);
    }

    @Override
    public final ServerFriend getServerFriend() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // A null link yields null. Otherwise the linked object key goes to the realm's get with an
        // empty excluded-field list, which returns the ServerFriend for that row.
        if (((RowAccessor) proxyState.row).isNullLink(columnInfo.serverFriendIndex)) {
            return null;
        }
        return (ServerFriend) ((BaseRealm) proxyState.realm).get(ServerFriend.class,
                ((RowAccessor) proxyState.row).getLink(columnInfo.serverFriendIndex), Collections.EMPTY_LIST);
    }

    @Override
    public final void setServerFriend(ServerFriend value) {
        ObjectProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            // During construction the link is also skipped when serverFriend is listed in
            // excludeFields, a check the scalar setters do not make.
            if (!state.acceptDefaultValue || ((List) state.excludeFields).contains("serverFriend")) {
                return;
            }
            // An unmanaged target is first copied into this realm with copyToRealm, so the link is
            // made to a managed row; a managed target is used as is.
            if (value != null && !RealmEntity.isManaged(value)) {
                value = (ServerFriend) realm.copyToRealm(value);
            }
            RowAccessor row = (RowAccessor) proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.serverFriendIndex);
                return;
            }
            // checkValidObject is given the target before its object key is read and written into
            // the link column.
            proxyState.checkValidObject(value);
            row.getTable().C(columnInfo.serverFriendIndex, row.getObjectKey(),
                    ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
            return;
        }
        // After construction there is no copyToRealm step: the value goes straight to
        // checkValidObject and its row key is linked, so the target must already be managed here.
        baseRealm.checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).nullifyLink(columnInfo.serverFriendIndex);
            return;
        }
        proxyState.checkValidObject(value);
        ((RowAccessor) proxyState.row).setLink(columnInfo.serverFriendIndex,
                ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
    }

    @Override
    public final ServerGroup getServerGroup() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Same null-link check as getServerFriend; an empty link column reads as null, not as an
        // error.
        if (((RowAccessor) proxyState.row).isNullLink(columnInfo.serverGroupIndex)) {
            return null;
        }
        return (ServerGroup) ((BaseRealm) proxyState.realm).get(ServerGroup.class,
                ((RowAccessor) proxyState.row).getLink(columnInfo.serverGroupIndex), Collections.EMPTY_LIST);
    }

    @Override
    public final void setServerGroup(ServerGroup value) {
        ObjectProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            // Same construction rules as setServerFriend, keyed on the name serverGroup in
            // excludeFields.
            if (!state.acceptDefaultValue || ((List) state.excludeFields).contains("serverGroup")) {
                return;
            }
            if (value != null && !RealmEntity.isManaged(value)) {
                value = (ServerGroup) realm.copyToRealm(value);
            }
            RowAccessor row = (RowAccessor) proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.serverGroupIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().C(columnInfo.serverGroupIndex, row.getObjectKey(),
                    ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).nullifyLink(columnInfo.serverGroupIndex);
            return;
        }
        // Setting a group after construction validates the target with checkValidObject, then
        // links by its object key.
        proxyState.checkValidObject(value);
        ((RowAccessor) proxyState.row).setLink(columnInfo.serverGroupIndex,
                ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
    }

    @Override
    public final ConfScheduledLog getConfScheduledLog() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (((RowAccessor) proxyState.row).isNullLink(columnInfo.confScheduledLogIndex)) {
            return null;
        }
        // Resolved through the realm by object key, giving a ConfScheduledLog for the linked row
        // each time the getter is called.
        return (ConfScheduledLog) ((BaseRealm) proxyState.realm).get(ConfScheduledLog.class,
                ((RowAccessor) proxyState.row).getLink(columnInfo.confScheduledLogIndex), Collections.EMPTY_LIST);
    }

    @Override
    public final void setConfScheduledLog(ConfScheduledLog value) {
        ObjectProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue || ((List) state.excludeFields).contains("confScheduledLog")) {
                return;
            }
            // A plain ConfScheduledLog passed while under construction is copied into the realm
            // before being linked.
            if (value != null && !RealmEntity.isManaged(value)) {
                value = (ConfScheduledLog) realm.copyToRealm(value);
            }
            RowAccessor row = (RowAccessor) proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.confScheduledLogIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().C(columnInfo.confScheduledLogIndex, row.getObjectKey(),
                    ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).nullifyLink(columnInfo.confScheduledLogIndex);
            return;
        }
        proxyState.checkValidObject(value);
        ((RowAccessor) proxyState.row).setLink(columnInfo.confScheduledLogIndex,
                ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
    }

    @Override
    public final DiscoverConfLog getDiscoverConfLog() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (((RowAccessor) proxyState.row).isNullLink(columnInfo.discoverConfLogIndex)) {
            return null;
        }
        // Returns the DiscoverConfLog for the linked key, or null when the link column is empty.
        return (DiscoverConfLog) ((BaseRealm) proxyState.realm).get(DiscoverConfLog.class,
                ((RowAccessor) proxyState.row).getLink(columnInfo.discoverConfLogIndex), Collections.EMPTY_LIST);
    }

    @Override
    public final void setDiscoverConfLog(DiscoverConfLog value) {
        ObjectProxyState state = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) state.realm;
        Realm realm = (Realm) baseRealm;
        if (state.underConstruction) {
            if (!state.acceptDefaultValue || ((List) state.excludeFields).contains("discoverConfLog")) {
                return;
            }
            // The DiscoverConfLog link follows the same rules: an unmanaged value is copied in
            // only during construction, and excludeFields can suppress it there.
            if (value != null && !RealmEntity.isManaged(value)) {
                value = (DiscoverConfLog) realm.copyToRealm(value);
            }
            RowAccessor row = (RowAccessor) proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.discoverConfLogIndex);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().C(columnInfo.discoverConfLogIndex, row.getObjectKey(),
                    ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
            return;
        }
        baseRealm.checkIfValid();
        if (value == null) {
            ((RowAccessor) proxyState.row).nullifyLink(columnInfo.discoverConfLogIndex);
            return;
        }
        proxyState.checkValidObject(value);
        ((RowAccessor) proxyState.row).setLink(columnInfo.discoverConfLogIndex,
                ((RowAccessor) ((ManagedProxy) value).getProxyState().row).getObjectKey());
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Only another CallConversationRealmProxy can be equal; an unmanaged CallConversation or
        // any other class fails the exact class comparison.
        if (o == null || CallConversationRealmProxy.class != o.getClass()) return false;
        CallConversationRealmProxy aCallConversation = (CallConversationRealmProxy) o;

        BaseRealm otherRealm = (BaseRealm) proxyState.realm;
        BaseRealm thisRealm = (BaseRealm) aCallConversation.proxyState.realm;
        String otherPath = otherRealm.configuration.path;
        String thisPath = thisRealm.configuration.path;
        // Both proxies must share the file path (two null paths count as equal), the frozen state
        // and the shared realm's version ID. The same row read at two different versions therefore
        // compares unequal.
        if (otherPath == null ? thisPath != null : !otherPath.equals(thisPath)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = ((RowAccessor) proxyState.row).getTable().n();
        String otherTableName = ((RowAccessor) aCallConversation.proxyState.row).getTable().n();
        // Finally the table names must match, compared null-safely, and so must the object keys.
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        return ((RowAccessor) proxyState.row).getObjectKey() == ((RowAccessor) aCallConversation.proxyState.row).getObjectKey();
    }

    @Override
    public final int hashCode() {
        // Hashes only the path, table name and object key, all of which equals also compares, so
        // equal proxies always hash alike even though frozen state and version are left out.
        String realmName = ((BaseRealm) proxyState.realm).configuration.path;
        String tableName = ((RowAccessor) proxyState.row).getTable().n();
        long objKey = ((RowAccessor) proxyState.row).getObjectKey();

        // Standard 17/31 accumulation, where a null path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into 32 bits by XORing its halves: key 4294967298 (high half 1,
        // low half 2) contributes 3.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }
}
