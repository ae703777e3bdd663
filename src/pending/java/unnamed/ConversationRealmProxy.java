/*
 * Binds the Conversation object schema to Realm rows and exposes its nineteen columns through
 * overriding getters and setters of ContactInfo2. The static block describes the schema, and
 * createColumnInfo resolves the column keys that every accessor reads through columnInfo. A proxy
 * instance gets its realm, row and flags from the thread-local object context in
 * injectObjectContext. copyOrUpdate and insert turn an unmanaged graph into rows: scalar columns
 * first, then the result is recorded in the caller's map, then the four links are resolved by
 * reusing mapped entries or recursing into the linked types' proxies. createDetachedCopy goes the
 * other way, and equals and hashCode identify a proxy by realm path, table and object key.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmFieldType;
import io.realm.com_zenrimex_cyvabex_calllog_CallLogRealmProxy;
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
 * Managed view of one Conversation row. proxyState holds the realm and the row, columnInfo holds
 * the column keys, and each accessor checks the realm before it touches the row.
 */
public final class ConversationRealmProxy extends ContactInfo2 implements ViewController {
    /**
     * Filled once by injectObjectContext. It carries the realm, the row, and the
     * underConstruction, acceptDefaultValue and excludeFields state that every setter branches on.
     */
    public ProxyState proxyState;
    /**
     * Column keys for this row's table, taken from the thread-local context in
     * injectObjectContext. All getters and setters index the row through it, so it must match the
     * schema of the table the row belongs to.
     */
    public ConversationColumnInfo columnInfo;
    /**
     * Built once in the static block below and shared by all instances; it holds the property list
     * of the Conversation type.
     */
    public static final OsObjectSchemaInfo schemaInfo;

    static {
        // The type name comes first, and 19 matches the number of properties added below: 15 plain
        // ones and 4 links.
        ObjectSchemaBuilder objectSchemaBuilder = new ObjectSchemaBuilder("", "Conversation", false, 19, 0);
        // String columns pass false as the last flag, while the integer and boolean columns below
        // pass true. In the same way, the setters write null only into string columns, never into
        // a numeric or boolean one.
        objectSchemaBuilder.addProperty("", "uri", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "uid", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "name", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "unreadCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "timestamp", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "type", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "content", RealmFieldType.STRING, false, false);
        // Link columns name their target type by its schema name. serverFriend, serverGroup,
        // callLog and callConversation each hold at most one object, so their getters return
        // either that object or null.
        objectSchemaBuilder.addLinkProperty("serverFriend", RealmFieldType.OBJECT, "ServerFriend");
        objectSchemaBuilder.addLinkProperty("serverGroup", RealmFieldType.OBJECT, "ServerGroup");
        objectSchemaBuilder.addLinkProperty("callLog", RealmFieldType.OBJECT, "CallLog");
        objectSchemaBuilder.addProperty("", "index", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addLinkProperty("callConversation", RealmFieldType.OBJECT, "CallConversation");
        objectSchemaBuilder.addProperty("", "draft", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "mute", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "sticky", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "category", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addProperty("", "atSelfCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "atAllCount", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addProperty("", "hidden", RealmFieldType.BOOLEAN, false, true);
        schemaInfo = objectSchemaBuilder.build();
    }

    /**
     * This dereferences proxyState at once, so proxyState must already be filled when the body
     * runs. injectObjectContext fills it from the thread-local context, which copyOrUpdate sets
     * around the new expression. Marking construction finished switches every setter from the
     * default-value path to the normal path, which writes straight to the row.
     */
    public ConversationRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed Conversation for the given object. A live, unfrozen proxy already in a
     * realm with the same path is returned as is. Otherwise the scalar columns go into a new row,
     * a proxy is bound to that row, and each link is set. hashMap maps source objects to their
     * managed copies, so an object met twice in one graph, including a cycle back to this
     * conversation, is copied only once. set is handed unchanged to the row builder and to every
     * recursive copy.
     */
    public static ContactInfo2 copyOrUpdate(Realm realm, ConversationColumnInfo conversationColumnInfo, ContactInfo2 conversation, boolean update, HashMap hashMap, Set set) {
        Schema schema = realm.schema;
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (conversation instanceof ViewController && !RealmObject.isFrozen(conversation)) {
            ViewController proxy = (ViewController) conversation;
            if ((BaseRealm) proxy.getProxyState().realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxy.getProxyState().realm;
                // A proxy whose realm runs on another thread is rejected before any row is
                // written, and null is returned after the error call.
                if (otherRealm.threadId != realm.threadId) {
                    Errors.illegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // The same realm path means the object is already stored here, so nothing is
                // copied. A proxy from a realm at another path falls through and is copied as new
                // data.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return conversation;
                }
            }
        }
        ThreadLocal objectContext = BaseRealm.objectContext;
        RealmObjectContext context = (RealmObjectContext) objectContext.get();
        // A source already recorded in hashMap was copied earlier in this pass, so its proxy is
        // returned instead of a second row.
        ViewController viewController = (ViewController) hashMap.get(conversation);
        if (viewController != null) {
            return (ContactInfo2) viewController;
        }
        ViewController cachedProxy = (ViewController) hashMap.get(conversation);
        if (cachedProxy != null) {
            return (ContactInfo2) cachedProxy;
        }
        // The builder gets the table and the set argument, then each scalar column under its key.
        // Link columns are not given to the builder; they are set on the proxy afterwards.
        Table table = schema.getTable(ContactInfo2.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.k(conversationColumnInfo.uriIndex, conversation.getUri());
        osObjectBuilder.k(conversationColumnInfo.uidIndex, conversation.getUid());
        osObjectBuilder.k(conversationColumnInfo.nameIndex, conversation.getName());
        // Primitive values are boxed on the way in, so an unread count of 3 arrives as Integer 3
        // under unreadCountIndex, and the timestamp as a Long.
        osObjectBuilder.d(conversationColumnInfo.unreadCountIndex, Integer.valueOf(conversation.getUnreadCount()));
        osObjectBuilder.f(conversationColumnInfo.timestampIndex, Long.valueOf(conversation.getTimestamp()));
        osObjectBuilder.k(conversationColumnInfo.typeIndex, conversation.realmGet$type());
        osObjectBuilder.k(conversationColumnInfo.contentIndex, conversation.getContent());
        osObjectBuilder.d(conversationColumnInfo.indexIndex, Integer.valueOf(conversation.getIndex()));
        osObjectBuilder.k(conversationColumnInfo.draftIndex, conversation.getDraft());
        osObjectBuilder.d(conversationColumnInfo.muteIndex, Integer.valueOf(conversation.getMute()));
        osObjectBuilder.d(conversationColumnInfo.stickyIndex, Integer.valueOf(conversation.getSticky()));
        osObjectBuilder.k(conversationColumnInfo.categoryIndex, conversation.getCategory());
        osObjectBuilder.d(conversationColumnInfo.atSelfCountIndex, Integer.valueOf(conversation.getAtSelfCount()));
        osObjectBuilder.d(conversationColumnInfo.atAllCountIndex, Integer.valueOf(conversation.getAtAllCount()));
        osObjectBuilder.a(conversationColumnInfo.hiddenIndex, Boolean.valueOf(conversation.getHidden()));
        // The new proxy is bound to the UncheckedRow returned here, and all four links are still
        // unset at this point.
        UncheckedRow row = osObjectBuilder.B();
        RealmObjectContext realmObjectContext = (RealmObjectContext) objectContext.get();
        // The thread-local context must hold the realm, the row and this type's column info before
        // the proxy is constructed, because injectObjectContext copies them from it.
        // acceptDefaultValue is false and no field is excluded.
        realmObjectContext.set(realm, row, schema.getColumnInfo(ContactInfo2.class), false, Collections.emptyList());
        ConversationRealmProxy conversationRealmProxy = new ConversationRealmProxy();
        // Clearing right after construction keeps this context from reaching the next proxy built
        // on this thread.
        realmObjectContext.clear();
        // The new proxy is registered before any link is followed. A linked object that points
        // back at this conversation then finds it in hashMap instead of recursing forever.
        hashMap.put(conversation, conversationRealmProxy);
        // Each link is handled in one of three ways. Null clears the link. A source already in
        // hashMap reuses its copy. Anything else is copied through the linked type's own proxy,
        // using the same realm, update flag, hashMap and set. Construction has finished, so these
        // setters take the normal path, which needs the linked object to be managed already.
        ServerFriend serverFriend = conversation.getServerFriend();
        if (serverFriend == null) {
            conversationRealmProxy.setServerFriend(null);
        } else {
            ServerFriend serverFriend2 = (ServerFriend) hashMap.get(serverFriend);
            if (serverFriend2 != null) {
                conversationRealmProxy.setServerFriend(serverFriend2);
            } else {
                conversationRealmProxy.setServerFriend(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm, (ServerFriendColumnInfo) schema.getColumnInfo(ServerFriend.class), serverFriend, update, hashMap, set));
            }
        }
        ServerGroup serverGroup = conversation.getServerGroup();
        if (serverGroup == null) {
            conversationRealmProxy.setServerGroup(null);
        } else {
            ServerGroup serverGroup2 = (ServerGroup) hashMap.get(serverGroup);
            if (serverGroup2 != null) {
                conversationRealmProxy.setServerGroup(serverGroup2);
            } else {
                conversationRealmProxy.setServerGroup(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.a0(realm, (ServerGroupColumnInfo) schema.getColumnInfo(ServerGroup.class), serverGroup, update, hashMap, set));
            }
        }
        CallLog callLog = conversation.getCallLog();
        if (callLog == null) {
            conversationRealmProxy.setCallLog(null);
        } else {
            CallLog callLog2 = (CallLog) hashMap.get(callLog);
            if (callLog2 != null) {
                conversationRealmProxy.setCallLog(callLog2);
            } else {
                conversationRealmProxy.setCallLog(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.N0(realm, (CallLogColumnInfo) schema.getColumnInfo(CallLog.class), callLog, update, hashMap, set));
            }
        }
        CallConversation callConversation = conversation.getCallConversation();
        if (callConversation == null) {
            conversationRealmProxy.setCallConversation(null);
            return conversationRealmProxy;
        }
        // A CallConversation already copied in this pass is reused instead of being copied again.
        CallConversation callConversation2 = (CallConversation) hashMap.get(callConversation);
        if (callConversation2 != null) {
            conversationRealmProxy.setCallConversation(callConversation2);
            return conversationRealmProxy;
        }
        // This is the last link. Every branch of this block returns the same proxy, with all
        // scalar and link columns now filled.
        conversationRealmProxy.setCallConversation(CallConversationRealmProxy.copyOrUpdate(realm, (CallConversationColumnInfo) schema.getColumnInfo(CallConversation.class), callConversation, update, hashMap, set));
        return conversationRealmProxy;
    }

    /**
     * Looks up the Conversation object schema and stores the column key of each property, by name,
     * into a fresh column info sized for 19 columns. The object returned here is what columnInfo
     * points to in every proxy of this type.
     */
    public static ConversationColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        ConversationColumnInfo columnInfo = new ConversationColumnInfo(19, true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("Conversation");
        columnInfo.uriIndex = columnInfo.addColumn("uri", "uri", objectSchemaInfo);
        columnInfo.uidIndex = columnInfo.addColumn("uid", "uid", objectSchemaInfo);
        columnInfo.nameIndex = columnInfo.addColumn("name", "name", objectSchemaInfo);
        columnInfo.unreadCountIndex = columnInfo.addColumn("unreadCount", "unreadCount", objectSchemaInfo);
        columnInfo.timestampIndex = columnInfo.addColumn("timestamp", "timestamp", objectSchemaInfo);
        columnInfo.typeIndex = columnInfo.addColumn("type", "type", objectSchemaInfo);
        columnInfo.contentIndex = columnInfo.addColumn("content", "content", objectSchemaInfo);
        columnInfo.serverFriendIndex = columnInfo.addColumn("serverFriend", "serverFriend", objectSchemaInfo);
        columnInfo.serverGroupIndex = columnInfo.addColumn("serverGroup", "serverGroup", objectSchemaInfo);
        columnInfo.callLogIndex = columnInfo.addColumn("callLog", "callLog", objectSchemaInfo);
        columnInfo.indexIndex = columnInfo.addColumn("index", "index", objectSchemaInfo);
        columnInfo.callConversationIndex = columnInfo.addColumn("callConversation", "callConversation", objectSchemaInfo);
        columnInfo.draftIndex = columnInfo.addColumn("draft", "draft", objectSchemaInfo);
        columnInfo.muteIndex = columnInfo.addColumn("mute", "mute", objectSchemaInfo);
        columnInfo.stickyIndex = columnInfo.addColumn("sticky", "sticky", objectSchemaInfo);
        columnInfo.categoryIndex = columnInfo.addColumn("category", "category", objectSchemaInfo);
        columnInfo.atSelfCountIndex = columnInfo.addColumn("atSelfCount", "atSelfCount", objectSchemaInfo);
        columnInfo.atAllCountIndex = columnInfo.addColumn("atAllCount", "atAllCount", objectSchemaInfo);
        columnInfo.hiddenIndex = columnInfo.addColumn("hidden", "hidden", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Builds an unmanaged ContactInfo2 filled from a managed one. map ties each source to a slot
     * that holds its copy and the depth it was copied at. A missing slot creates a new target at
     * depth 0, a slot at depth 0 or below returns the earlier copy, and a deeper slot is reused
     * and refilled at depth 0. For example, if two paths in one graph reach the same conversation,
     * the second call finds the depth-0 slot and returns the first copy, so shared references stay
     * single objects.
     */
    public static ContactInfo2 createDetachedCopy(ContactInfo2 source, HashMap map) {
        ContactInfo2 target;
        // A null source, such as an unset link handed in by a caller, yields null.
        if (source == null) {
            return null;
        }
        BufferSlot bufferSlot = (BufferSlot) map.get(source);
        if (bufferSlot == null) {
            target = new ContactInfo2();
            // The slot is stored before any field is copied, so a link leading back to this source
            // returns this same target instead of starting another copy.
            map.put(source, new BufferSlot(0, target));
        } else {
            // A slot at depth 0 or less is returned as it stands, even if its fields are still
            // being filled further up the call stack; this is what ends cycles.
            if (bufferSlot.depth <= 0) {
                return (ContactInfo2) bufferSlot.object;
            }
            target = (ContactInfo2) bufferSlot.object;
            // Lowering the depth to 0 marks the cached copy as made at the top level, so later
            // calls for this source return it directly.
            bufferSlot.depth = 0;
        }
        Realm realm = (Realm) ((ViewController) source).getProxyState().realm;
        target.setUri(source.getUri());
        target.setUid(source.getUid());
        target.setName(source.getName());
        target.setUnreadCount(source.getUnreadCount());
        target.setTimestamp(source.getTimestamp());
        target.realmSet$type(source.realmGet$type());
        target.setContent(source.getContent());
        // Linked objects are copied through their own types' static helpers, with depth 1 and the
        // same map. The ServerFriend helper also receives Integer.MAX_VALUE.
        target.setServerFriend(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.r1(source.getServerFriend(), 1, Integer.MAX_VALUE, map));
        target.setServerGroup(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.c0(source.getServerGroup(), 1, map));
        target.setCallLog(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.P0(source.getCallLog(), 1, map));
        target.setIndex(source.getIndex());
        target.setCallConversation(CallConversationRealmProxy.createDetachedCopy(source.getCallConversation(), 1, map));
        target.setDraft(source.getDraft());
        target.setMute(source.getMute());
        target.setSticky(source.getSticky());
        target.setCategory(source.getCategory());
        target.setAtSelfCount(source.getAtSelfCount());
        target.setAtAllCount(source.getAtAllCount());
        target.setHidden(source.getHidden());
        return target;
    }

    /**
     * Writes an object and its links into the realm as new rows and returns the object key of the
     * conversation's row. Unlike copyOrUpdate, no proxy is built. map records each written source
     * against its row key as a Long, and that key is what the link columns receive.
     */
    public static long insert(Realm realm, ContactInfo2 object, HashMap map) {
        Schema schema = realm.schema;
        // An unfrozen proxy already stored in a realm with the same path is not written again; its
        // existing row key is returned.
        if (object instanceof ViewController && !RealmObject.isFrozen(object)) {
            ViewController proxy = (ViewController) object;
            if ((BaseRealm) proxy.getProxyState().realm != null && ((BaseRealm) proxy.getProxyState().realm).configuration.path.equals(realm.configuration.path)) {
                return ((Row) proxy.getProxyState().row).getObjectKey();
            }
        }
        Table schemaTable = schema.getTable(ContactInfo2.class);
        long tableNativePtr = schemaTable.a;
        ConversationColumnInfo columnInfo = (ConversationColumnInfo) schema.getColumnInfo(ContactInfo2.class);
        // The empty row is created first, and its key goes into map before any link is followed. A
        // linked object that leads back here is then linked to this row instead of being inserted
        // again.
        long nativeAddEmptyRow = OsObject.createRow(schemaTable);
        map.put(object, Long.valueOf(nativeAddEmptyRow));
        String uri = object.getUri();
        // String columns are written only when the value is non-null, so a null string is simply
        // not written to the new row. The numeric and boolean columns are always written.
        if (uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, nativeAddEmptyRow, uri, false);
        }
        String uid = object.getUid();
        if (uid != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uidIndex, nativeAddEmptyRow, uid, false);
        }
        String name = object.getName();
        if (name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, nativeAddEmptyRow, name, false);
        }
        // int getters are widened to long for the column, so an unread count of 7 is stored as 7L.
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadCountIndex, nativeAddEmptyRow, (long) object.getUnreadCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timestampIndex, nativeAddEmptyRow, object.getTimestamp(), false);
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, nativeAddEmptyRow, realmGet$type, false);
        }
        String content = object.getContent();
        if (content != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.contentIndex, nativeAddEmptyRow, content, false);
        }
        // For each link, map is checked first for a key written earlier in this pass. If there is
        // none, the linked object is inserted through its own type's helper, which supplies the
        // key, and the link column then points at it.
        ServerFriend serverFriend = object.getServerFriend();
        if (serverFriend != null) {
            Long value2 = (Long) map.get(serverFriend);
            if (value2 == null) {
                value2 = Long.valueOf(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.s1(realm, serverFriend, map));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.serverFriendIndex, nativeAddEmptyRow, value2.longValue(), false);
        }
        ServerGroup serverGroup = object.getServerGroup();
        if (serverGroup != null) {
            Long value3 = (Long) map.get(serverGroup);
            if (value3 == null) {
                value3 = Long.valueOf(com_zenrimex_cyvabex_db_ServerGroupRealmProxy.d0(realm, serverGroup, map));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.serverGroupIndex, nativeAddEmptyRow, value3.longValue(), false);
        }
        CallLog callLog = object.getCallLog();
        if (callLog != null) {
            Long value4 = (Long) map.get(callLog);
            if (value4 == null) {
                value4 = Long.valueOf(com_zenrimex_cyvabex_calllog_CallLogRealmProxy.Q0(realm, callLog, map));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.callLogIndex, nativeAddEmptyRow, value4.longValue(), false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.indexIndex, nativeAddEmptyRow, (long) object.getIndex(), false);
        CallConversation callConversation = object.getCallConversation();
        if (callConversation != null) {
            Long value5 = (Long) map.get(callConversation);
            if (value5 == null) {
                // The long result of CallConversationRealmProxy.insert serves as the row key for
                // this link, just as this method's own result does for callers.
                value5 = Long.valueOf(CallConversationRealmProxy.insert(realm, callConversation, map));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.callConversationIndex, nativeAddEmptyRow, value5.longValue(), false);
        }
        String draft = object.getDraft();
        if (draft != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.draftIndex, nativeAddEmptyRow, draft, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.muteIndex, nativeAddEmptyRow, (long) object.getMute(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.stickyIndex, nativeAddEmptyRow, (long) object.getSticky(), false);
        String category = object.getCategory();
        if (category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, nativeAddEmptyRow, category, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.atSelfCountIndex, nativeAddEmptyRow, (long) object.getAtSelfCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.atAllCountIndex, nativeAddEmptyRow, (long) object.getAtAllCount(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hiddenIndex, nativeAddEmptyRow, object.getHidden(), false);
        // The returned key is the same value put into map at the start, so every link to this
        // conversation made during the pass uses one row key.
        return nativeAddEmptyRow;
    }

    /**
     * Like every getter here, this checks the realm first and then reads the column under the key
     * held in columnInfo.
     */
    @Override
    public final String getName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.nameIndex);
    }

    /**
     * A link is read in two steps. An unset link gives null; otherwise the stored key is turned
     * into a managed ServerFriend from the same realm, with no excluded fields.
     */
    @Override
    public final ServerFriend getServerFriend() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.serverFriendIndex)) {
            return null;
        }
        return (ServerFriend) ((BaseRealm) this.proxyState.realm).get(ServerFriend.class, ((Row) this.proxyState.row).getLink(this.columnInfo.serverFriendIndex), Collections.emptyList());
    }

    @Override
    public final ServerGroup getServerGroup() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.serverGroupIndex)) {
            return null;
        }
        return (ServerGroup) ((BaseRealm) this.proxyState.realm).get(ServerGroup.class, ((Row) this.proxyState.row).getLink(this.columnInfo.serverGroupIndex), Collections.emptyList());
    }

    /**
     * Integer columns are stored as long and narrowed here, so a stored value above
     * Integer.MAX_VALUE wraps. For example, 4294967297 reads as 1.
     */
    @Override
    public final int getSticky() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.stickyIndex);
    }

    /**
     * timestamp is the only integer column returned as long, so it is not narrowed.
     */
    @Override
    public final long getTimestamp() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getLong(this.columnInfo.timestampIndex);
    }

    @Override
    public final String getUid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.uidIndex);
    }

    @Override
    public final int getUnreadCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.unreadCountIndex);
    }

    @Override
    public final String getUri() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.uriIndex);
    }

    /**
     * Scalar setters have two paths. Once construction has finished, the realm is checked and the
     * row is written directly. While underConstruction, the value goes to the row's table along
     * with the column key and the row's object key, but only if acceptDefaultValue is set;
     * otherwise the call does nothing.
     */
    @Override
    public final void setAtAllCount(int i) {
        ProxyState proxyState2 = this.proxyState;
        // underConstruction stays true until the constructor marks construction finished, and
        // setters called before then take the branch below.
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.atAllCountIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.atAllCountIndex, row.getObjectKey(), (long) i);
        }
    }

    @Override
    public final void setAtSelfCount(int i) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.atSelfCountIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.atSelfCountIndex, row.getObjectKey(), (long) i);
        }
    }

    /**
     * Link setters use the same two paths. On the normal path, null clears the link, and any other
     * value must pass checkValidObject before its row key is stored. On the construction path the
     * field must also be absent from excludeFields, and an unmanaged value is first copied into
     * this realm so that it has a row key to link to.
     */
    @Override
    public final void setCallConversation(CallConversation callConversation) {
        ProxyState proxyState2 = this.proxyState;
        Realm realm = (Realm) proxyState2.realm;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (callConversation == null) {
                ((Row) this.proxyState.row).nullifyLink(this.columnInfo.callConversationIndex);
                return;
            }
            // The argument is checked before its proxy state is cast and its row key read, since
            // only a managed proxy carries a row.
            this.proxyState.checkValidObject(callConversation);
            ((Row) this.proxyState.row).setLink(this.columnInfo.callConversationIndex, ((Row) ((ViewController) callConversation).getProxyState().row).getObjectKey());
        } else if (proxyState2.acceptDefaultValue && !((List) proxyState2.excludeFields).contains("callConversation")) {
            // A managed object is linked as is; only an unmanaged one is copied first.
            if (!(callConversation == null || RealmObject.isManaged(callConversation))) {
                callConversation = (CallConversation) realm.copyObjectToRealm(callConversation);
            }
            ProxyState proxyState3 = this.proxyState;
            Row row = (Row) proxyState3.row;
            if (callConversation == null) {
                row.nullifyLink(this.columnInfo.callConversationIndex);
                return;
            }
            // checkValidObject runs after the copy, so it sees the managed object whose row key is
            // read next.
            proxyState3.checkValidObject(callConversation);
            row.getTable().C(this.columnInfo.callConversationIndex, row.getObjectKey(), ((Row) ((ViewController) callConversation).getProxyState().row).getObjectKey());
        }
    }

    @Override
    public final void setCallLog(CallLog callLog) {
        ProxyState proxyState2 = this.proxyState;
        Realm realm = (Realm) proxyState2.realm;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (callLog == null) {
                ((Row) this.proxyState.row).nullifyLink(this.columnInfo.callLogIndex);
                return;
            }
            this.proxyState.checkValidObject(callLog);
            ((Row) this.proxyState.row).setLink(this.columnInfo.callLogIndex, ((Row) ((ViewController) callLog).getProxyState().row).getObjectKey());
        } else if (proxyState2.acceptDefaultValue && !((List) proxyState2.excludeFields).contains("callLog")) {
            if (!(callLog == null || RealmObject.isManaged(callLog))) {
                callLog = (CallLog) realm.copyToRealm(callLog);
            }
            ProxyState proxyState3 = this.proxyState;
            Row row = (Row) proxyState3.row;
            if (callLog == null) {
                row.nullifyLink(this.columnInfo.callLogIndex);
                return;
            }
            proxyState3.checkValidObject(callLog);
            row.getTable().C(this.columnInfo.callLogIndex, row.getObjectKey(), ((Row) ((ViewController) callLog).getProxyState().row).getObjectKey());
        }
    }

    /**
     * String setters turn a null argument into clearing the column and write the string otherwise,
     * on both the normal and the construction path.
     */
    @Override
    public final void setCategory(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.categoryIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.categoryIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.categoryIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.categoryIndex, row.getObjectKey(), str);
        }
    }

    @Override
    public final void setContent(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.contentIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.contentIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.contentIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.contentIndex, row.getObjectKey(), str);
        }
    }

    @Override
    public final void setDraft(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.draftIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.draftIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.draftIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.draftIndex, row.getObjectKey(), str);
        }
    }

    /**
     * The boolean column is declared with the same flag as the integer columns, and this setter
     * has no null branch, unlike the string setters.
     */
    @Override
    public final void setHidden(boolean z) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setBoolean(this.columnInfo.hiddenIndex, z);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().z(this.columnInfo.hiddenIndex, row.getObjectKey(), z);
        }
    }

    @Override
    public final void setIndex(int i) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.indexIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.indexIndex, row.getObjectKey(), (long) i);
        }
    }

    @Override
    public final void setMute(int i) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.muteIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.muteIndex, row.getObjectKey(), (long) i);
        }
    }

    @Override
    public final void setName(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.nameIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.nameIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.nameIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.nameIndex, row.getObjectKey(), str);
        }
    }

    @Override
    public final void setServerFriend(ServerFriend serverFriend) {
        ProxyState proxyState2 = this.proxyState;
        Realm realm = (Realm) proxyState2.realm;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (serverFriend == null) {
                ((Row) this.proxyState.row).nullifyLink(this.columnInfo.serverFriendIndex);
                return;
            }
            this.proxyState.checkValidObject(serverFriend);
            ((Row) this.proxyState.row).setLink(this.columnInfo.serverFriendIndex, ((Row) ((ViewController) serverFriend).getProxyState().row).getObjectKey());
        } else if (proxyState2.acceptDefaultValue && !((List) proxyState2.excludeFields).contains("serverFriend")) {
            if (!(serverFriend == null || RealmObject.isManaged(serverFriend))) {
                serverFriend = (ServerFriend) realm.copyToRealm(serverFriend);
            }
            ProxyState proxyState3 = this.proxyState;
            Row row = (Row) proxyState3.row;
            if (serverFriend == null) {
                row.nullifyLink(this.columnInfo.serverFriendIndex);
                return;
            }
            proxyState3.checkValidObject(serverFriend);
            row.getTable().C(this.columnInfo.serverFriendIndex, row.getObjectKey(), ((Row) ((ViewController) serverFriend).getProxyState().row).getObjectKey());
        }
    }

    @Override
    public final void setServerGroup(ServerGroup serverGroup) {
        ProxyState proxyState2 = this.proxyState;
        Realm realm = (Realm) proxyState2.realm;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (serverGroup == null) {
                ((Row) this.proxyState.row).nullifyLink(this.columnInfo.serverGroupIndex);
                return;
            }
            this.proxyState.checkValidObject(serverGroup);
            ((Row) this.proxyState.row).setLink(this.columnInfo.serverGroupIndex, ((Row) ((ViewController) serverGroup).getProxyState().row).getObjectKey());
        } else if (proxyState2.acceptDefaultValue && !((List) proxyState2.excludeFields).contains("serverGroup")) {
            if (!(serverGroup == null || RealmObject.isManaged(serverGroup))) {
                serverGroup = (ServerGroup) realm.copyToRealm(serverGroup);
            }
            ProxyState proxyState3 = this.proxyState;
            Row row = (Row) proxyState3.row;
            if (serverGroup == null) {
                row.nullifyLink(this.columnInfo.serverGroupIndex);
                return;
            }
            proxyState3.checkValidObject(serverGroup);
            row.getTable().C(this.columnInfo.serverGroupIndex, row.getObjectKey(), ((Row) ((ViewController) serverGroup).getProxyState().row).getObjectKey());
        }
    }

    @Override
    public final void setSticky(int i) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.stickyIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.stickyIndex, row.getObjectKey(), (long) i);
        }
    }

    /**
     * The timestamp reaches the row as long on both paths, with no widening.
     */
    @Override
    public final void setTimestamp(long j) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.timestampIndex, j);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.timestampIndex, row.getObjectKey(), j);
        }
    }

    @Override
    public final void setUid(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.uidIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.uidIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.uidIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.uidIndex, row.getObjectKey(), str);
        }
    }

    @Override
    public final void setUnreadCount(int i) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.unreadCountIndex, i);
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            row.getTable().D(this.columnInfo.unreadCountIndex, row.getObjectKey(), (long) i);
        }
    }

    @Override
    public final void setUri(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.uriIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.uriIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.uriIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.uriIndex, row.getObjectKey(), str);
        }
    }

    /**
     * The static helpers use this state to tell a managed proxy from a plain object and to find
     * the proxy's realm and row.
     */
    @Override
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    /**
     * The body runs only while proxyState is null, so the first call fixes the realm, row and
     * flags, and later calls leave them untouched. It must run while the thread-local context is
     * set, as copyOrUpdate arranges; otherwise columnInfo and the row come from whatever the
     * context holds at that moment.
     */
    @Override
    public final void injectObjectContext() {
        if (this.proxyState == null) {
            RealmObjectContext realmObjectContext = (RealmObjectContext) BaseRealm.objectContext.get();
            // The cast expects the context to hold this type's column info, which copyOrUpdate
            // takes from the schema entry for ContactInfo2.
            this.columnInfo = (ConversationColumnInfo) realmObjectContext.columnInfo;
            ProxyState proxyState2 = new ProxyState(this);
            this.proxyState = proxyState2;
            proxyState2.realm = realmObjectContext.realm;
            proxyState2.row = realmObjectContext.row;
            // acceptDefaultValue and excludeFields are the values the setters consult while
            // underConstruction is still true.
            proxyState2.acceptDefaultValue = realmObjectContext.acceptDefaultValue;
            proxyState2.excludeFields = realmObjectContext.excludeFields;
        }
    }

    @Override
    public final int getAtAllCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.atAllCountIndex);
    }

    /**
     * Two proxies are equal only when all of these match: class, realm path, frozen state, realm
     * version, the n() string of their rows' tables, and object key. Paths and those strings are
     * compared so that two nulls count as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && ConversationRealmProxy.class == o.getClass()) {
            ConversationRealmProxy other = (ConversationRealmProxy) o;
            BaseRealm realm = (BaseRealm) this.proxyState.realm;
            BaseRealm otherRealm = (BaseRealm) other.proxyState.realm;
            String path = realm.configuration.path;
            String otherPath = otherRealm.configuration.path;
            if (path != null ? !path.equals(otherPath) : otherPath != null) {
                return false;
            }
            if (realm.isFrozen() != otherRealm.isFrozen()) {
                return false;
            }
            // Comparing version IDs means two views of one row read at different realm versions
            // are not equal, even with the same key.
            if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                return false;
            }
            String tableName = ((Row) this.proxyState.row).getTable().n();
            String otherTableName = ((Row) other.proxyState.row).getTable().n();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                return false;
            }
            // Once everything else matches, the object key alone decides equality.
            return ((Row) this.proxyState.row).getObjectKey() == ((Row) other.proxyState.row).getObjectKey();
        }
        return false;
    }

    @Override
    public final int getAtSelfCount() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.atSelfCountIndex);
    }

    /**
     * callConversation is read like the other links: null when unset, otherwise the managed object
     * for the stored key.
     */
    @Override
    public final CallConversation getCallConversation() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.callConversationIndex)) {
            return null;
        }
        return (CallConversation) ((BaseRealm) this.proxyState.realm).get(CallConversation.class, ((Row) this.proxyState.row).getLink(this.columnInfo.callConversationIndex), Collections.emptyList());
    }

    @Override
    public final CallLog getCallLog() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.callLogIndex)) {
            return null;
        }
        return (CallLog) ((BaseRealm) this.proxyState.realm).get(CallLog.class, ((Row) this.proxyState.row).getLink(this.columnInfo.callLogIndex), Collections.emptyList());
    }

    /**
     * Starts from 527, which is 17 * 31, and multiplies by 31 before adding each later term: path,
     * table string, folded key. With a null path, a null table string and key 5, the result is
     * (527 * 31) * 31 + 5 = 506452. Equal proxies share all three inputs, so they always hash
     * alike.
     */
    @Override
    public final int hashCode() {
        String path = ((BaseRealm) this.proxyState.realm).configuration.path;
        String n = ((Row) this.proxyState.row).getTable().n();
        long objectKey = ((Row) this.proxyState.row).getObjectKey();
        // The key's high 32 bits are XORed into its low ones and the cast keeps the low 32. For
        // key 0x100000002, the high word 1 is XORed with it and the result is 3.
        return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (n != null ? n.hashCode() : 0)) * 31
                + (int) (objectKey >>> 32 ^ objectKey);
    }

    @Override
    public final String getCategory() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.categoryIndex);
    }

    @Override
    public final String getContent() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.contentIndex);
    }

    @Override
    public final String getDraft() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.draftIndex);
    }

    @Override
    public final boolean getHidden() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getBoolean(this.columnInfo.hiddenIndex);
    }

    /**
     * index is an integer column narrowed to int, read the same way as unreadCount and sticky.
     */
    @Override
    public final int getIndex() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.indexIndex);
    }

    /**
     * These accessors read and write the type column like the other string accessors, even though
     * they use realmGet$ and realmSet$ names instead of get and set.
     */
    @Override
    public final String realmGet$type() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.typeIndex);
    }

    @Override
    public final void realmSet$type(String str) {
        ProxyState proxyState2 = this.proxyState;
        if (!proxyState2.underConstruction) {
            ((BaseRealm) proxyState2.realm).checkIfValid();
            if (str == null) {
                ((Row) this.proxyState.row).setNull(this.columnInfo.typeIndex);
                return;
            } else {
                ((Row) this.proxyState.row).setString(this.columnInfo.typeIndex, str);
                return;
            }
        } else if (proxyState2.acceptDefaultValue) {
            Row row = (Row) proxyState2.row;
            if (str == null) {
                row.getTable().E(this.columnInfo.typeIndex, row.getObjectKey());
                return;
            }
            row.getTable().F(this.columnInfo.typeIndex, row.getObjectKey(), str);
        }
    }

    /**
     * mute is stored as long and narrowed to int here, so values above Integer.MAX_VALUE wrap as
     * they do for the other counters.
     */
    @Override
    public final int getMute() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((Row) this.proxyState.row).getLong(this.columnInfo.muteIndex);
    }
}
