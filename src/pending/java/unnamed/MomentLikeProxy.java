/*
 * Maps the MomentLike Realm schema onto InviteInfo. Instances are live proxies whose getters and
 * setters read and write one database row through the column keys in MomentLikeColumnInfo. The
 * static methods copy or insert unmanaged InviteInfo objects and build detached copies. A proxy
 * gets its row, realm and settings from the per-thread RealmThreadContext, which copyOrUpdate
 * fills before constructing the proxy and clears afterwards, and which initProxyState reads. The
 * HashMap that the static methods pass along records the objects already handled in one operation,
 * so a shared or cyclic ServerFriend link is processed only once. Setters behave differently while
 * the proxy is still under construction.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;

import io.realm.RealmFieldType;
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

public final class MomentLikeProxy extends InviteInfo implements ViewController {
    /**
     * Schema for the MomentLike class: four string properties and one object link to ServerFriend,
     * five in all, which is the count given to the builder.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;
    /**
     * Column keys used by every getter and setter; filled by initProxyState from the column info
     * in the thread context.
     */
    public MomentLikeColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this proxy; null until initProxyState sets it.
     */
    public ProxyState proxyState;

    static {
        SchemaInfoBuilder schemaBuilder = new SchemaInfoBuilder("", "MomentLike", false, 5, 0);
        RealmFieldType type = RealmFieldType.STRING;
        // likeId is the primary key: insert creates rows keyed by it, and setLikeId refuses
        // changes after construction.
        schemaBuilder.addPersistedProperty("", "likeId", type, true, false);
        schemaBuilder.addPersistedProperty("", "uid", type, false, false);
        schemaBuilder.addPersistedProperty("", "name", type, false, false);
        schemaBuilder.addPersistedProperty("", "", type, false, false);
        schemaBuilder.addPersistedLinkProperty("serverFriend", RealmFieldType.OBJECT, "ServerFriend");
        SCHEMA_INFO = schemaBuilder.build();
    }

    /**
     * proxyState must already be set when this runs, or this line throws NullPointerException.
     * initProxyState sets it from the RealmThreadContext, which the copy paths fill just before
     * calling this constructor.
     */
    public MomentLikeProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns the managed counterpart of realmModel2 in realm2. A proxy from a realm with the same
     * path comes back unchanged. One from another thread leads to ErrorReporter.illegalArgument,
     * and null is returned if that call returns. An object already in map gets its earlier copy.
     * With z set and a row already holding the same likeId, a proxy on that row is returned after
     * the fields go to an OsObjectBuilder; otherwise a new row is built and its proxy returned.
     */
    public static InviteInfo copyOrUpdate(Realm realm2, MomentLikeColumnInfo contactLikeColumnInfo1, InviteInfo realmModel2, boolean z, HashMap map, Set set) {
        SchemaLookup schema = realm2.schema;
        // Frozen objects and objects that are not proxies skip this check and go straight to the
        // map lookup.
        if (realmModel2 instanceof ViewController && !RealmObjectUtil.isFrozen(realmModel2)) {
            ViewController realmProxy = (ViewController) realmModel2;
            if ((BaseRealm) realmProxy.getProxyState().realm != null) {
                BaseRealm baseRealm = (BaseRealm) realmProxy.getProxyState().realm;
                if (baseRealm.threadId != realm2.threadId) {
                    ErrorReporter.illegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // The same file path means the object already lives in this realm, so it needs no
                // copy.
                if (baseRealm.configuration.path.equals(realm2.configuration.path)) {
                    return realmModel2;
                }
            }
        }
        ThreadLocal threadLocal = BaseRealm.objectContext;
        RealmThreadContext realmThreadContext = (RealmThreadContext) threadLocal.get();
        ViewController variable = (ViewController) map.get(realmModel2);
        if (variable != null) {
            return (InviteInfo) variable;
        }
        boolean z2;
        MomentLikeProxy momentLikeProxy;
        if (z) {
            Table contactLikeTable = schema.getTable(InviteInfo.class);
            long objectId = contactLikeColumnInfo1.likeIdColKey;
            String id = realmModel2.getLikeId();
            long objectId1;
            // A null primary key is searched for as a null cell. A result of -1 from either search
            // means no row holds this likeId, which sends the call down the create path.
            if (id == null) {
                objectId1 = Table.nativeFindFirstNull(contactLikeTable.a, objectId);
            } else {
                objectId1 = Table.nativeFindFirstString(contactLikeTable.a, objectId, id);
            }
            if (objectId1 != -1L) {
                // The finally clears the thread context even if construction throws, so a stale
                // row does not carry over into a later proxy on this thread.
                try {
                    realmThreadContext.set(realm2, contactLikeTable.p(objectId1), contactLikeColumnInfo1, false, Collections.EMPTY_LIST);
                    momentLikeProxy = new MomentLikeProxy();
                    // Mapped before the fields and the link are processed, so a ServerFriend chain
                    // that leads back to this object finds this proxy in map.
                    map.put(realmModel2, momentLikeProxy);
                } finally {
                    realmThreadContext.clear();
                }
                z2 = z;
            } else {
                z2 = false;
                momentLikeProxy = null;
            }
        } else {
            z2 = z;
            momentLikeProxy = null;
        }
        if (z2) {
            Table table1 = schema.getTable(InviteInfo.class);
            OsObjectBuilder osObjectBuilder1 = new OsObjectBuilder(table1, set);
            osObjectBuilder1.k(contactLikeColumnInfo1.likeIdColKey, realmModel2.getLikeId());
            osObjectBuilder1.k(contactLikeColumnInfo1.uidColKey, realmModel2.getUid());
            osObjectBuilder1.k(contactLikeColumnInfo1.nameColKey, realmModel2.getName());
            osObjectBuilder1.k(contactLikeColumnInfo1.extraValueColKey, realmModel2.getExtraValue());

            ServerFriend serverFriend = realmModel2.getServerFriend();
            // The link uses a copy already in map when there is one; otherwise the ServerFriend
            // goes to p1 with true and the same map and set.
            if (serverFriend == null) {
                osObjectBuilder1.g(contactLikeColumnInfo1.serverFriendColKey);
            } else {
                ServerFriend realmProxy1 = (ServerFriend) map.get(serverFriend);
                long serverFriendColKey = contactLikeColumnInfo1.serverFriendColKey;
                if (realmProxy1 != null) {
                    osObjectBuilder1.h(serverFriendColKey, realmProxy1);
                } else {
                    osObjectBuilder1.h(serverFriendColKey,
                            com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm2, (ServerFriendColumnInfo) schema.getColumnInfo(ServerFriend.class),
                            serverFriend, true, map, set));
                }
            }
            osObjectBuilder1.E();
            // On this path the proxy returned is the one bound to the existing row before the
            // builder ran.
            return momentLikeProxy;
        }
        ViewController cached = (ViewController) map.get(realmModel2);
        if (cached != null) {
            return (InviteInfo) cached;
        }
        // Create path: the new row comes from a builder filled with the four string fields, and
        // the link is set afterwards through the proxy's setter.
        Table contactLikeTable1 = schema.getTable(InviteInfo.class);
        OsObjectBuilder contactLikeObject = new OsObjectBuilder(contactLikeTable1, set);
        contactLikeObject.k(contactLikeColumnInfo1.likeIdColKey, realmModel2.getLikeId());
        contactLikeObject.k(contactLikeColumnInfo1.uidColKey, realmModel2.getUid());
        contactLikeObject.k(contactLikeColumnInfo1.nameColKey, realmModel2.getName());
        contactLikeObject.k(contactLikeColumnInfo1.extraValueColKey, realmModel2.getExtraValue());
        UncheckedRow contactLikeRow = contactLikeObject.B();
        RealmThreadContext realmThreadContext1 = (RealmThreadContext) threadLocal.get();
        realmThreadContext1.set(realm2, contactLikeRow, schema.getColumnInfo(InviteInfo.class), false, Collections.EMPTY_LIST);
        MomentLikeProxy momentLikeProxy1 = new MomentLikeProxy();
        realmThreadContext1.clear();
        // Recorded before the link is copied, so a ServerFriend graph pointing back here reuses
        // this proxy instead of creating a second row.
        map.put(realmModel2, momentLikeProxy1);

        ServerFriend serverFriend = realmModel2.getServerFriend();
        if (serverFriend == null) {
            momentLikeProxy1.setServerFriend(null);
            return momentLikeProxy1;
        }
        ServerFriend serverFriend2 = (ServerFriend) map.get(serverFriend);
        if (serverFriend2 != null) {
            momentLikeProxy1.setServerFriend(serverFriend2);
            return momentLikeProxy1;
        }
        // An unmapped ServerFriend goes to p1 with the caller's z, whereas the update path passes
        // true.
        momentLikeProxy1.setServerFriend(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm2, (ServerFriendColumnInfo) schema.getColumnInfo(ServerFriend.class), serverFriend, z, map,
                set));
        return momentLikeProxy1;
    }

    /**
     * Registers the five MomentLike properties with addColumnDetails against the object schema
     * taken from schemaInfo, and stores each returned key in its field; the 5 passed to the
     * constructor matches those five calls.
     */
    public static MomentLikeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        MomentLikeColumnInfo columnInfo = new MomentLikeColumnInfo(5, true);

        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MomentLike");
        columnInfo.likeIdColKey = columnInfo.addColumnDetails("likeId", "likeId", objectSchemaInfo);
        columnInfo.uidColKey = columnInfo.addColumnDetails("uid", "uid", objectSchemaInfo);
        columnInfo.nameColKey = columnInfo.addColumnDetails("name", "name", objectSchemaInfo);
        columnInfo.extraValueColKey = columnInfo.addColumnDetails("", "", objectSchemaInfo);
        columnInfo.serverFriendColKey = columnInfo.addColumnDetails("serverFriend", "serverFriend", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Makes an unmanaged InviteInfo holding realmModel1's values, where i is the depth reached in
     * the object graph; a null input gives null. map holds, for each source object, its copy and
     * the smallest depth it was copied at. An entry recorded at depth i or less is returned as is;
     * an entry from a deeper visit is refilled and its depth lowered to i. Example: an object
     * first reached at depth 3 and later at depth 1 is refilled and recorded at 1; a third visit
     * at depth 2 returns it untouched.
     */
    public static InviteInfo createDetachedCopy(InviteInfo realmModel1, int i, HashMap map) {
        if (i <= Integer.MAX_VALUE && realmModel1 != null) {
            BufferSlot2 cachedSlot = (BufferSlot2) map.get(realmModel1);
            InviteInfo newInvite;
            if (cachedSlot == null) {
                newInvite = new InviteInfo();
                map.put(realmModel1, new BufferSlot2(i, newInvite));
            } else {
                int cachedDepth = cachedSlot.index;
                RealmObjectUtil cachedObject = cachedSlot.owner;
                if (i >= cachedDepth) {
                    return (InviteInfo) cachedObject;
                }
                newInvite = (InviteInfo) cachedObject;
                cachedSlot.index = i;
            }
            Realm sourceRealm = (Realm) (BaseRealm) ((ViewController) realmModel1).getProxyState().realm;
            newInvite.setLikeId(realmModel1.getLikeId());
            newInvite.setUid(realmModel1.getUid());
            newInvite.setName(realmModel1.getName());
            newInvite.setExtraValue(realmModel1.getExtraValue());
            // The ServerFriend is copied one level deeper, with Integer.MAX_VALUE passed as the
            // limit and the same map shared.
            newInvite.setServerFriend(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.r1(realmModel1.getServerFriend(), i + 1, Integer.MAX_VALUE, map));
            return newInvite;
        }
        return null;
    }

    /**
     * Writes realmModel1 as a new row and returns its object key. A proxy already managed by a
     * realm with the same path returns its existing key and writes nothing. map receives this
     * object's row key, so a shared ServerFriend link is inserted only once.
     */
    public static long insert(Realm realm1, InviteInfo realmModel1, HashMap map) {
        SchemaLookup schema = realm1.schema;
        if (realmModel1 instanceof ViewController && !RealmObjectUtil.isFrozen(realmModel1)) {
            ViewController realmProxy = (ViewController) realmModel1;
            if ((BaseRealm) realmProxy.getProxyState().realm != null
                    && ((BaseRealm) realmProxy.getProxyState().realm).configuration.path.equals(realm1.configuration.path)) {
                return ((ObjectRow) realmProxy.getProxyState().row).getObjectKey();
            }
        }
        Table table = schema.getTable(InviteInfo.class);
        long j = table.a;
        MomentLikeColumnInfo columnInfo1 = (MomentLikeColumnInfo) schema.getColumnInfo(InviteInfo.class);
        long j2 = columnInfo1.likeIdColKey;
        String primaryKeyValue = realmModel1.getLikeId();
        // A row already holding this likeId ends the call with an exception, so insert does not
        // overwrite an existing row.
        if ((primaryKeyValue == null ? Table.nativeFindFirstNull(j, j2) : Table.nativeFindFirstString(j, j2, primaryKeyValue)) != -1L) {
            Table.G(primaryKeyValue);
            throw null;
        }
        // The row is created with its primary key and mapped before the other fields are written,
        // so a link chain that reaches back to this object gets this key.
        long rowKey = OsObject.createRowWithPrimaryKey(table, j2, primaryKeyValue);
        map.put(realmModel1, rowKey);
        String uid = realmModel1.getUid();
        // Null strings are not written, so those columns keep whatever value the new row starts
        // with.
        if (uid != null) {
            Table.nativeSetString(j, columnInfo1.uidColKey, rowKey, uid, false);
        }
        String name = realmModel1.getName();
        if (name != null) {
            Table.nativeSetString(j, columnInfo1.nameColKey, rowKey, name, false);
        }
        String extraValue = realmModel1.getExtraValue();
        if (extraValue != null) {
            Table.nativeSetString(j, columnInfo1.extraValueColKey, rowKey, extraValue, false);
        }
        ServerFriend serverFriend = realmModel1.getServerFriend();
        if (serverFriend != null) {
            // A ServerFriend already in map reuses its stored key; otherwise its key comes from
            // s1, called with the same map.
            Long cachedKey = (Long) map.get(serverFriend);
            Long linkKey = cachedKey == null ? Long.valueOf(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.s1(realm1, serverFriend, map)) : cachedKey;
            Table.nativeSetLink(j, columnInfo1.serverFriendColKey, rowKey, linkKey, false);
        }
        return rowKey;
    }

    @Override // unnamed.ViewController
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    /**
     * The body runs only while proxyState is null; later calls return at once. It copies realm,
     * row, acceptDefaultValue and excludeFields from the thread's RealmThreadContext, so that
     * context must be set before the first call.
     */
    @Override // unnamed.ViewController
    public final void initProxyState() {
        if (this.proxyState != null) {
            return;
        }
        RealmThreadContext realmThreadContext = (RealmThreadContext) BaseRealm.objectContext.get();
        this.columnInfo = (MomentLikeColumnInfo) realmThreadContext.columnInfo;
        ProxyState state2 = new ProxyState(this);
        this.proxyState = state2;
        state2.realm = realmThreadContext.realm;
        state2.row = realmThreadContext.row;
        state2.acceptDefaultValue = realmThreadContext.acceptDefaultValue;
        state2.excludeFields = realmThreadContext.excludeFields;
    }

    /**
     * Each getter first checks that the realm is still valid, then reads its string column from
     * the row by column key.
     */
    @Override // unnamed.InviteInfo
    public final String getExtraValue() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.extraValueColKey);
    }

    /**
     * Two proxies are equal only when they share class, realm path (two null paths count as
     * equal), frozen state, realm version, the string from the table's n() and object key.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class otherClass = obj.getClass();
            if (MomentLikeProxy.class == otherClass) {
                MomentLikeProxy innerObj = (MomentLikeProxy) obj;
                BaseRealm realm = (BaseRealm) this.proxyState.realm;
                BaseRealm otherRealm = (BaseRealm) innerObj.proxyState.realm;
                String path = realm.configuration.path;
                String otherPath = otherRealm.configuration.path;
                if (path != null ? !path.equals(otherPath) : otherPath != null) {
                    return false;
                }
                if (realm.isFrozen() != otherRealm.isFrozen()) {
                    return false;
                }
                if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                    return false;
                }
                String value = ((ObjectRow) this.proxyState.row).getTable().n();
                String s = ((ObjectRow) innerObj.proxyState.row).getTable().n();
                if (value != null ? !value.equals(s) : s != null) {
                    return false;
                }
                return ((ObjectRow) this.proxyState.row).getObjectKey() == ((ObjectRow) innerObj.proxyState.row).getObjectKey();
            }
        }
        return false;
    }

    @Override // unnamed.InviteInfo
    public final String getLikeId() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.likeIdColKey);
    }

    @Override // unnamed.InviteInfo
    public final String getName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.nameColKey);
    }

    /**
     * An empty link returns null; otherwise the linked key is turned into a ServerFriend object
     * through the realm's getObject.
     */
    @Override // unnamed.InviteInfo
    public final ServerFriend getServerFriend() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((ObjectRow) this.proxyState.row).isNullLink(this.columnInfo.serverFriendColKey)) {
            return null;
        }
        ProxyState state = this.proxyState;
        return (ServerFriend) ((BaseRealm) state.realm).getObject(ServerFriend.class, ((ObjectRow) state.row).getLink(this.columnInfo.serverFriendColKey), Collections.EMPTY_LIST);
    }

    /**
     * Uses the path, the table string and the object key, all of which equals also compares, so
     * equal proxies hash equally. Example: a null path, a null table string and key 5 give
     * (527*31+0)*31+5 = 506452.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        ProxyState proxyState = this.proxyState;
        String path = ((BaseRealm) proxyState.realm).configuration.path;
        String tableName = ((ObjectRow) proxyState.row).getTable().n();
        long objectKey = ((ObjectRow) this.proxyState.row).getObjectKey();
        return ((527 + (path != null ? path.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objectKey >>> 32 ^ objectKey);
    }

    @Override // unnamed.InviteInfo
    public final String getUid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.uidColKey);
    }

    /**
     * During construction the value is written only when acceptDefaultValue is set, through the
     * table with the row's object key. After construction the realm is checked for validity and
     * the column is set or nulled on the row. setName and setUid follow the same pattern.
     */
    @Override // unnamed.InviteInfo
    public final void setExtraValue(String str) {
        ProxyState v6 = this.proxyState;
        if (v6.underConstruction) {
            if (!v6.acceptDefaultValue) {
                return;
            }
            ObjectRow v0 = (ObjectRow) v6.row;
            if (str == null) {
                v0.getTable().E(this.columnInfo.extraValueColKey, v0.getObjectKey());
            } else {
                v0.getTable().F(this.columnInfo.extraValueColKey, v0.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) v6.realm).checkIfValid();
            v6 = this.proxyState;
            if (str == null) {
                ((ObjectRow) v6.row).setNull(this.columnInfo.extraValueColKey);
            } else {
                ((ObjectRow) v6.row).setString(this.columnInfo.extraValueColKey, str);
            }
        }
    }

    /**
     * After construction every call throws. During construction the value is dropped, because the
     * primary key was fixed when the row was created.
     */
    @Override // unnamed.InviteInfo
    public final void setLikeId(String str) {
        ProxyState v7 = this.proxyState;
        if (!v7.underConstruction) {
            throw StringUtils3.createException((BaseRealm) v7.realm, "Primary key field 'likeId' cannot be changed after object was created.");
        }
    }

    @Override // unnamed.InviteInfo
    public final void setName(String str) {
        ProxyState v6 = this.proxyState;
        if (!v6.underConstruction) {
            ((BaseRealm) v6.realm).checkIfValid();
            v6 = this.proxyState;
            if (str == null) {
                ((ObjectRow) v6.row).setNull(this.columnInfo.nameColKey);
            } else {
                ((ObjectRow) v6.row).setString(this.columnInfo.nameColKey, str);
            }
        } else {
            if (!v6.acceptDefaultValue) {
                return;
            }
            ObjectRow v0 = (ObjectRow) v6.row;
            if (str == null) {
                v0.getTable().E(this.columnInfo.nameColKey, v0.getObjectKey());
            } else {
                v0.getTable().F(this.columnInfo.nameColKey, v0.getObjectKey(), str);
            }
        }
    }

    /**
     * During construction the link is skipped unless acceptDefaultValue is set and serverFriend is
     * not in excludeFields; an unmanaged friend is copied into the realm first so the link can
     * point at a row. In both phases a null argument clears the link; otherwise the friend is
     * checked by checkValidObject and linked by its object key.
     */
    @Override // unnamed.InviteInfo
    public final void setServerFriend(ServerFriend invite) {
        ProxyState proxyState = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) proxyState.realm;
        Realm appContext = (Realm) baseRealm;
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue || ((List) proxyState.excludeFields).contains("serverFriend")) {
                return;
            }
            if (invite != null && !RealmObjectUtil.isManaged(invite)) {
                invite = (ServerFriend) appContext.copyToRealm(invite);
            }
            ProxyState currentState = this.proxyState;
            ObjectRow uncheckedRow1 = (ObjectRow) currentState.row;
            if (invite == null) {
                uncheckedRow1.nullifyLink(this.columnInfo.serverFriendColKey);
                return;
            }
            currentState.checkValidObject(invite);
            uncheckedRow1.getTable().C(
                    this.columnInfo.serverFriendColKey,
                    uncheckedRow1.getObjectKey(),
                    ((ObjectRow) ((ViewController) invite).getProxyState().row).getObjectKey()
            );
            return;
        }
        baseRealm.checkIfValid();
        ProxyState currentState = this.proxyState;
        if (invite == null) {
            ((ObjectRow) currentState.row).nullifyLink(this.columnInfo.serverFriendColKey);
            return;
        }
        currentState.checkValidObject(invite);
        ((ObjectRow) this.proxyState.row).setLink(
                this.columnInfo.serverFriendColKey,
                ((ObjectRow) ((ViewController) invite).getProxyState().row).getObjectKey()
        );
    }

    /**
     * An invalid object prints a fixed marker and does not touch the row. Otherwise each string
     * shows its value or null, and serverFriend appears only as the word ServerFriend or null,
     * without its contents.
     */
    @Override // java.lang.Object
    public final String toString() {
        if (!RealmObjectUtil.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder outBuilder = new StringBuilder("MomentLike = proxy[{likeId:").append(getLikeId() != null ? getLikeId() : "null")
                .append("},{uid:").append(getUid() != null ? getUid() : "null").append("},{name:")
                .append(getName() != null ? getName() : "null").append("").append(getExtraValue() != null ? getExtraValue() : "null")
                .append("},{serverFriend:");
        return StringUtils3.appendAndBuild(getServerFriend() != null ? "ServerFriend" : "null", "}]", outBuilder);
    }

    @Override // unnamed.InviteInfo
    public final void setUid(String str) {
        ProxyState v6 = this.proxyState;
        if (v6.underConstruction) {
            if (!v6.acceptDefaultValue) {
                return;
            }
            ObjectRow v0 = (ObjectRow) v6.row;
            if (str == null) {
                v0.getTable().E(this.columnInfo.uidColKey, v0.getObjectKey());
            } else {
                v0.getTable().F(this.columnInfo.uidColKey, v0.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) v6.realm).checkIfValid();
            v6 = this.proxyState;
            if (str == null) {
                ((ObjectRow) v6.row).setNull(this.columnInfo.uidColKey);
            } else {
                ((ObjectRow) v6.row).setString(this.columnInfo.uidColKey, str);
            }
        }
    }
}
