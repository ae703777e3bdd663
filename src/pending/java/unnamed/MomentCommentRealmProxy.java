/*
 * Maps comment objects to and from a Realm table named MomentComment, keyed by the string
 * commentUuid and linking to two JTOrg rows. The static block declares the expected schema, and
 * createColumnInfo resolves the matching column keys. copyOrUpdate, insert and createDetachedCopy
 * then move whole objects between unmanaged and managed form, each threading a shared HashMap so
 * that an object reached again reuses its earlier result. A proxy is bound to its row through the
 * per-thread object context: the caller fills that context, constructs the proxy, then clears it,
 * and setupBeforeInit copies realm, row, the defaults flag and the excluded fields into
 * proxyState. The realmGet$ and realmSet$ accessors then read and write that row through
 * columnInfo keys after checking that the realm is valid.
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
import java.util.List;
import java.util.Set;
import io.realm.BaseRealm;

public final class MomentCommentRealmProxy extends CommentEntity implements RealmProxyInterface {

    /**
     * Schema the table is expected to match, built once in the static block; createColumnInfo
     * looks up the same eight persisted names plus the one backlink.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys for this proxy's table, taken from the thread context in setupBeforeInit; every
     * accessor indexes the row through these keys.
     */
    public MomentCommentColumnInfo columnInfo;
    /**
     * Binds the proxy to its realm and row; it stays null until setupBeforeInit runs, and its
     * underConstruction and acceptDefaultValue flags steer every setter.
     */
    public ProxyState proxyState;
    /**
     * Backlink results created lazily and cached after the first realmGet$commentList call.
     */
    public RealmResults commentList;

    static {
        // The counts 8 and 1 match the eight addPersistedProperty or addPersistedLinkProperty
        // calls and the single addBacklinkProperty call below.
        ObjectSchemaBuilder objectSchemaBuilder = new ObjectSchemaBuilder("", "MomentComment", false, 8, 1);
        // commentUuid is the only property passing true in the first flag, and it is the column
        // that copyOrUpdate and insert search when looking for an existing row.
        objectSchemaBuilder.addPersistedProperty("", "commentUuid", RealmFieldType.STRING, true, false);
        objectSchemaBuilder.addPersistedProperty("", "momentId", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addPersistedProperty("", "commentId", RealmFieldType.INTEGER, false, true);
        objectSchemaBuilder.addPersistedProperty("", "commentInfo", RealmFieldType.STRING, false, false);
        objectSchemaBuilder.addPersistedProperty("", "createTime", RealmFieldType.INTEGER, false, true);
        // Both user links target the JTOrg class, so copying or inserting a comment also copies or
        // inserts the JTOrg objects it links to.
        objectSchemaBuilder.addPersistedLinkProperty("fromUser", RealmFieldType.OBJECT, "JTOrg");
        objectSchemaBuilder.addPersistedLinkProperty("toUser", RealmFieldType.OBJECT, "JTOrg");
        objectSchemaBuilder.addPersistedProperty("", "userStatus", RealmFieldType.INTEGER, false, true);
        // roMoments is computed rather than stored: it lists the Moment objects whose commentList
        // refers to this comment.
        objectSchemaBuilder.addBacklinkProperty("roMoments", "Moment", "commentList");
        expectedObjectSchemaInfo = objectSchemaBuilder.build();
    }

    public MomentCommentRealmProxy() {
        this.proxyState.ensureInitialized();
    }

    /**
     * Returns a managed comment in one of four ways. It returns the object itself when it already
     * belongs to this realm's file, or the cached result from map when this call tree has already
     * handled it. It returns a rewritten existing row when update is set and the commentUuid is
     * found, and a newly created row otherwise. map records source-to-managed pairs so shared or
     * cyclic JTOrg links are copied once, and set is handed to each OsObjectBuilder.
     */
    public static CommentEntity copyOrUpdate(BaseRealm realm, MomentCommentColumnInfo momentCommentColumnInfo, CommentEntity commentEntity, boolean update, HashMap map, Set set) {
        RealmProxyInterface realmProxyInterface;
        RealmSchema schema = realm.schema;
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if ((commentEntity instanceof RealmProxyInterface) && !RealmObject.isFrozen(commentEntity)) {
            realmProxyInterface = (RealmProxyInterface) commentEntity;
            if (((BaseRealm) realmProxyInterface.realmGet$proxyState().realm) != null) {
                BaseRealm baseRealm = (BaseRealm) realmProxyInterface.realmGet$proxyState().realm;
                // A managed object from another thread's realm is reported through ErrorReporter,
                // and the method returns null instead of a copy.
                if (baseRealm.threadId != realm.threadId) {
                    ErrorReporter.report("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // The same thread and the same realm file mean the object is already managed here,
                // so it is returned without copying.
                if (baseRealm.configuration.path.equals(realm.configuration.path)) {
                    return commentEntity;
                }
            }
        }
        // This thread-local context is what setupBeforeInit reads when the proxy constructor runs.
        RealmObjectContext objectContext = (RealmObjectContext) BaseRealm.threadContext.get();
        // An entry here means an earlier step of the same copy already produced the managed
        // object.
        realmProxyInterface = (RealmProxyInterface) map.get(commentEntity);
        if (realmProxyInterface != null) {
            return (CommentEntity) realmProxyInterface;
        }
        boolean canUpdate;
        MomentCommentRealmProxy momentCommentRealmProxy;
        // Existing rows are consulted only when update is set; otherwise a new row is always
        // created.
        if (update) {
            Table table = schema.getTable(CommentEntity.class);
            long primaryKeyColumn = momentCommentColumnInfo.commentUuidKey;
            String realmGet$commentUuid = commentEntity.realmGet$commentUuid();
            // A null primary key is searched with the null lookup; the native find returns -1 when
            // no row matches.
            long nativeFindFirstNull = realmGet$commentUuid == null ? Table.nativeFindFirstNull(table.a, primaryKeyColumn) : Table.nativeFindFirstString(table.a, primaryKeyColumn, realmGet$commentUuid);
            if (nativeFindFirstNull != -1) {
                try {
                    // The context must hold the found row before new MomentCommentRealmProxy()
                    // runs so the proxy binds to it. The finally block clears the context even if
                    // construction throws, so a later proxy on this thread cannot pick up a stale
                    // row.
                    objectContext.set(realm, table.getUncheckedRow(nativeFindFirstNull), momentCommentColumnInfo, false, Collections.EMPTY_LIST);
                    momentCommentRealmProxy = new MomentCommentRealmProxy();
                    // Registering the proxy before the fields are written lets link copies that
                    // lead back to this comment reuse it.
                    map.put(commentEntity, momentCommentRealmProxy);
                } finally {
                    objectContext.clear();
                }
                canUpdate = update;
            } else {
                // No row has this commentUuid, so control falls through to creating one even
                // though update was requested.
                canUpdate = false;
                momentCommentRealmProxy = null;
            }
        } else {
            canUpdate = update;
            momentCommentRealmProxy = null;
        }
        // Update path: every column, including links and nulls, is rewritten into the found row
        // through one builder.
        if (canUpdate) {
            Table table2 = schema.getTable(CommentEntity.class);
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table2, set);
            osObjectBuilder.addString(momentCommentColumnInfo.commentUuidKey, commentEntity.realmGet$commentUuid());
            osObjectBuilder.addString(momentCommentColumnInfo.momentIdKey, commentEntity.realmGet$momentId());
            osObjectBuilder.addInteger(momentCommentColumnInfo.commentIdKey, commentEntity.realmGet$commentId());
            osObjectBuilder.addString(momentCommentColumnInfo.commentInfoKey, commentEntity.realmGet$commentInfo());
            osObjectBuilder.addInteger(momentCommentColumnInfo.createTimeKey, commentEntity.realmGet$createTime());
            JTOrg realmGet$fromUser = commentEntity.realmGet$fromUser();
            // A null link is written as an explicit null, so the update clears any previous
            // fromUser.
            if (realmGet$fromUser == null) {
                osObjectBuilder.addNull(momentCommentColumnInfo.fromUserKey);
            } else {
                JTOrg jTOrg = (JTOrg) map.get(realmGet$fromUser);
                if (jTOrg != null) {
                    osObjectBuilder.addObject(momentCommentColumnInfo.fromUserKey, jTOrg);
                } else {
                    // An unseen JTOrg is copied with update forced to true, matching this branch's
                    // mode; the returned managed object is what the link stores.
                    osObjectBuilder.addObject(momentCommentColumnInfo.fromUserKey, ObjectCopier.copyOrUpdate(realm, (JTOrgColumnInfo) schema.getColumnInfo(JTOrg.class), realmGet$fromUser, true, map, set));
                }
            }
            // The local variable is reused for toUser, and the same null, cached and copy cases
            // apply.
            realmGet$fromUser = commentEntity.realmGet$toUser();
            if (realmGet$fromUser == null) {
                osObjectBuilder.addNull(momentCommentColumnInfo.toUserKey);
            } else {
                JTOrg jTOrg2 = (JTOrg) map.get(realmGet$fromUser);
                if (jTOrg2 != null) {
                    osObjectBuilder.addObject(momentCommentColumnInfo.toUserKey, jTOrg2);
                } else {
                    osObjectBuilder.addObject(momentCommentColumnInfo.toUserKey, ObjectCopier.copyOrUpdate(realm, (JTOrgColumnInfo) schema.getColumnInfo(JTOrg.class), realmGet$fromUser, true, map, set));
                }
            }
            osObjectBuilder.addInteger(momentCommentColumnInfo.userStatusKey, commentEntity.realmGet$userStatus());
            // Applies the collected values to the existing object identified by the primary key
            // added first; momentCommentRealmProxy already wraps that row.
            osObjectBuilder.updateExistingTopLevelObject();
            return momentCommentRealmProxy;
        }
        realmProxyInterface = (RealmProxyInterface) map.get(commentEntity);
        if (realmProxyInterface != null) {
            return (CommentEntity) realmProxyInterface;
        }
        // Create path: only scalar columns go into the builder. Links are set afterwards through
        // the proxy setters, once the row exists and the proxy is registered in map.
        Table table3 = schema.getTable(CommentEntity.class);
        OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table3, set);
        osObjectBuilder2.addString(momentCommentColumnInfo.commentUuidKey, commentEntity.realmGet$commentUuid());
        osObjectBuilder2.addString(momentCommentColumnInfo.momentIdKey, commentEntity.realmGet$momentId());
        osObjectBuilder2.addInteger(momentCommentColumnInfo.commentIdKey, commentEntity.realmGet$commentId());
        osObjectBuilder2.addString(momentCommentColumnInfo.commentInfoKey, commentEntity.realmGet$commentInfo());
        osObjectBuilder2.addInteger(momentCommentColumnInfo.createTimeKey, commentEntity.realmGet$createTime());
        osObjectBuilder2.addInteger(momentCommentColumnInfo.userStatusKey, commentEntity.realmGet$userStatus());
        // createNewObject inserts the row using the commentUuid value added first and returns that
        // row for binding.
        UncheckedRow createNewObject = osObjectBuilder2.createNewObject();
        objectContext = (RealmObjectContext) BaseRealm.threadContext.get();
        // Column info is fetched from the schema here rather than taken from the argument, and the
        // context is cleared right after the proxy is constructed.
        objectContext.set(realm, createNewObject, schema.getColumnInfo(CommentEntity.class), false, Collections.EMPTY_LIST);
        momentCommentRealmProxy = new MomentCommentRealmProxy();
        objectContext.clear();
        // Recorded before links are resolved, so a JTOrg copy that reaches this comment again gets
        // this proxy instead of a second row.
        map.put(commentEntity, momentCommentRealmProxy);
        JTOrg realmGet$fromUser2 = commentEntity.realmGet$fromUser();
        if (realmGet$fromUser2 == null) {
            momentCommentRealmProxy.realmSet$fromUser(null);
        } else {
            JTOrg jTOrg3 = (JTOrg) map.get(realmGet$fromUser2);
            if (jTOrg3 != null) {
                momentCommentRealmProxy.realmSet$fromUser(jTOrg3);
            } else {
                // Unseen linked objects are copied with the caller's update flag, whereas the
                // update branch above forces true.
                momentCommentRealmProxy.realmSet$fromUser(ObjectCopier.copyOrUpdate(realm, (JTOrgColumnInfo) schema.getColumnInfo(JTOrg.class), realmGet$fromUser2, update, map, set));
            }
        }
        // toUser gets the same handling, and each outcome returns the proxy.
        realmGet$fromUser2 = commentEntity.realmGet$toUser();
        if (realmGet$fromUser2 == null) {
            momentCommentRealmProxy.realmSet$toUser(null);
            return momentCommentRealmProxy;
        }
        JTOrg jTOrg4 = (JTOrg) map.get(realmGet$fromUser2);
        if (jTOrg4 != null) {
            momentCommentRealmProxy.realmSet$toUser(jTOrg4);
            return momentCommentRealmProxy;
        }
        momentCommentRealmProxy.realmSet$toUser(ObjectCopier.copyOrUpdate(realm, (JTOrgColumnInfo) schema.getColumnInfo(JTOrg.class), realmGet$fromUser2, update, map, set));
        return momentCommentRealmProxy;
    }

    /**
     * Builds column keys by looking up each persisted name in the MomentComment object schema. The
     * 8 passed to the constructor matches the eight columns added here, and the backlink is
     * registered against Moment.commentList.
     */
    public static MomentCommentColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        MomentCommentColumnInfo columnInfo = new MomentCommentColumnInfo(8, true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.getObjectSchemaInfo("MomentComment");
        columnInfo.commentUuidKey = columnInfo.addColumnDetails("commentUuid", "commentUuid", objectSchemaInfo);
        columnInfo.momentIdKey = columnInfo.addColumnDetails("momentId", "momentId", objectSchemaInfo);
        columnInfo.commentIdKey = columnInfo.addColumnDetails("commentId", "commentId", objectSchemaInfo);
        columnInfo.commentInfoKey = columnInfo.addColumnDetails("commentInfo", "commentInfo", objectSchemaInfo);
        columnInfo.createTimeKey = columnInfo.addColumnDetails("createTime", "createTime", objectSchemaInfo);
        columnInfo.fromUserKey = columnInfo.addColumnDetails("fromUser", "fromUser", objectSchemaInfo);
        columnInfo.toUserKey = columnInfo.addColumnDetails("toUser", "toUser", objectSchemaInfo);
        columnInfo.userStatusKey = columnInfo.addColumnDetails("userStatus", "userStatus", objectSchemaInfo);
        columnInfo.addBacklinkDetails(osSchemaInfo, "roMoments", "Moment", "commentList");
        return columnInfo;
    }

    /**
     * Produces an unmanaged CommentEntity with the same field values, copying linked JTOrg objects
     * one level deeper through ObjectCopier. map holds one CacheEntry per source object, with the
     * copy and the shallowest depth at which it was filled. Example: a comment first copied at
     * depth 3 and later reached at depth 1 has minDepth 3, so 1 < 3 refills the same copy and
     * lowers minDepth to 1; a later visit at depth 2 returns it unchanged.
     */
    public static CommentEntity createDetachedCopy(CommentEntity commentEntity, int currentDepth, HashMap map) {
        if (currentDepth <= Integer.MAX_VALUE) {
            // A null input gives a null result, so absent links stay null in the copy.
            if (commentEntity == null) {
                return null;
            }
            // A missing entry means this source has not yet been copied in the current call tree.
            CacheEntry cacheEntry = (CacheEntry) map.get(commentEntity);
            CommentEntity commentEntity2;
            if (cacheEntry == null) {
                commentEntity2 = new CommentEntity();
                // Cached before the fields are filled, so a cycle back to this comment returns the
                // copy in progress.
                map.put(commentEntity, new CacheEntry(currentDepth, commentEntity2));
            } else {
                if (currentDepth >= cacheEntry.minDepth) {
                    return (CommentEntity) cacheEntry.object;
                }
                commentEntity2 = (CommentEntity) cacheEntry.object;
                cacheEntry.minDepth = currentDepth;
            }
            BaseRealm realmInstance = (BaseRealm) ((BaseRealm) ((RealmProxyInterface) commentEntity).realmGet$proxyState().realm);
            commentEntity2.realmSet$commentUuid(commentEntity.realmGet$commentUuid());
            commentEntity2.realmSet$momentId(commentEntity.realmGet$momentId());
            commentEntity2.realmSet$commentId(commentEntity.realmGet$commentId());
            commentEntity2.realmSet$commentInfo(commentEntity.realmGet$commentInfo());
            commentEntity2.realmSet$createTime(commentEntity.realmGet$createTime());
            JTOrg realmGet$fromUser = commentEntity.realmGet$fromUser();
            // Both links are copied at currentDepth + 1; with currentDepth 0, fromUser and toUser
            // are copied at depth 1.
            int nextDepth = currentDepth + 1;
            commentEntity2.realmSet$fromUser(ObjectCopier.createDetachedCopy(realmGet$fromUser, nextDepth, map));
            commentEntity2.realmSet$toUser(ObjectCopier.createDetachedCopy(commentEntity.realmGet$toUser(), nextDepth, map));
            commentEntity2.realmSet$userStatus(commentEntity.realmGet$userStatus());
            return commentEntity2;
        }
        return null;
    }

    /**
     * Writes the comment straight into the table through native calls, without building proxies,
     * and returns the new row's object key. map stores source objects against their Long keys, so
     * repeated or cyclic JTOrg links reuse a row already inserted in this call.
     */
    public static long insert(BaseRealm realmInstance, CommentEntity commentEntity, HashMap map) {
        HashMap map2 = map;
        if ((commentEntity instanceof RealmProxyInterface) && !RealmObject.isFrozen(commentEntity)) {
            RealmProxyInterface realmProxyInterface = (RealmProxyInterface) commentEntity;
            // A managed object in the same realm file already has a row, so its key is returned
            // and nothing is written.
            if (((BaseRealm) realmProxyInterface.realmGet$proxyState().realm) != null && ((BaseRealm) realmProxyInterface.realmGet$proxyState().realm).configuration.path.equals(realmInstance.configuration.path)) {
                return ((RealmRow) realmProxyInterface.realmGet$proxyState().row).getObjectKey();
            }
        }
        BaseRealm realmInstance2 = realmInstance;
        Table table = realmInstance2.schema.getTable(CommentEntity.class);
        long tablePtr = table.a;
        MomentCommentColumnInfo momentCommentColumnInfo = (MomentCommentColumnInfo) realmInstance2.schema.getColumnInfo(CommentEntity.class);
        long primaryKeyColumn = momentCommentColumnInfo.commentUuidKey;
        CommentEntity commentEntity2 = commentEntity;
        String realmGet$commentUuid = commentEntity2.realmGet$commentUuid();
        // Uses the same null-aware primary key search as copyOrUpdate.
        long nativeFindFirstNull = realmGet$commentUuid == null ? Table.nativeFindFirstNull(tablePtr, primaryKeyColumn) : Table.nativeFindFirstString(tablePtr, primaryKeyColumn, realmGet$commentUuid);
        // Unlike copyOrUpdate, a match here is not updated; the insert ends with the duplicate
        // primary key exception.
        if (nativeFindFirstNull != -1) {
            Table.throwDuplicatePrimaryKeyException(realmGet$commentUuid);
            throw null;
        }
        // createRowWithPrimaryKey returns the new object key, which this variable holds for every
        // write that follows.
        nativeFindFirstNull = OsObject.createRowWithPrimaryKey(table, primaryKeyColumn, realmGet$commentUuid);
        // Stored before links are inserted, so a link that leads back to this comment finds its
        // key.
        map2.put(commentEntity2, Long.valueOf(nativeFindFirstNull));
        realmGet$commentUuid = commentEntity2.realmGet$momentId();
        // Null strings are skipped, which leaves the new row's default in those columns.
        if (realmGet$commentUuid != null) {
            Table.nativeSetString(tablePtr, momentCommentColumnInfo.momentIdKey, nativeFindFirstNull, realmGet$commentUuid, false);
        }
        // Primitive columns are written unconditionally.
        Table.nativeSetLong(tablePtr, momentCommentColumnInfo.commentIdKey, nativeFindFirstNull, commentEntity2.realmGet$commentId(), false);
        realmGet$commentUuid = commentEntity2.realmGet$commentInfo();
        if (realmGet$commentUuid != null) {
            Table.nativeSetString(tablePtr, momentCommentColumnInfo.commentInfoKey, nativeFindFirstNull, realmGet$commentUuid, false);
        }
        Table.nativeSetLong(tablePtr, momentCommentColumnInfo.createTimeKey, nativeFindFirstNull, commentEntity2.realmGet$createTime(), false);
        JTOrg realmGet$fromUser = commentEntity2.realmGet$fromUser();
        if (realmGet$fromUser != null) {
            Long linkKey = (Long) map2.get(realmGet$fromUser);
            // A JTOrg not yet in map is inserted first, and its returned key becomes the link
            // target.
            if (linkKey == null) {
                linkKey = Long.valueOf(ObjectCopier.insert(realmInstance2, realmGet$fromUser, map2));
            }
            Table.nativeSetLink(tablePtr, momentCommentColumnInfo.fromUserKey, nativeFindFirstNull, linkKey.longValue(), false);
        }
        realmGet$fromUser = commentEntity2.realmGet$toUser();
        if (realmGet$fromUser != null) {
            Long linkKey2 = (Long) map2.get(realmGet$fromUser);
            if (linkKey2 == null) {
                linkKey2 = Long.valueOf(ObjectCopier.insert(realmInstance2, realmGet$fromUser, map2));
            }
            Table.nativeSetLink(tablePtr, momentCommentColumnInfo.toUserKey, nativeFindFirstNull, linkKey2.longValue(), false);
        }
        // userStatus is an int widened to long for storage; realmGet$userStatus narrows it back.
        Table.nativeSetLong(tablePtr, momentCommentColumnInfo.userStatusKey, nativeFindFirstNull, (long) commentEntity2.realmGet$userStatus(), false);
        return nativeFindFirstNull;
    }

    @Override
    public final ProxyState realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * During object construction the value is written through the row's table only when default
     * values are accepted, and it is dropped otherwise. After construction, the realm is validated
     * and the column is set on the row.
     */
    @Override
    public final void realmSet$commentId(long value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                RealmRow realmRow = (RealmRow) proxyState.row;
                realmRow.getTable().D(this.columnInfo.commentIdKey, realmRow.getObjectKey(), value);
                return;
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ((RealmRow) this.proxyState.row).setLong(this.columnInfo.commentIdKey, value);
    }

    /**
     * Follows the same construction rules as realmSet$commentId; a null value clears the column
     * instead of storing a string, both during construction and afterwards.
     */
    @Override
    public final void realmSet$commentInfo(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                proxyState = this.proxyState;
                RealmRow realmRow = (RealmRow) proxyState.row;
                if (str == null) {
                    realmRow.getTable().E(this.columnInfo.commentInfoKey, realmRow.getObjectKey());
                    return;
                } else {
                    realmRow.getTable().F(this.columnInfo.commentInfoKey, realmRow.getObjectKey(), str);
                    return;
                }
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (str == null) {
            ((RealmRow) this.proxyState.row).setNull(this.columnInfo.commentInfoKey);
        } else {
            ((RealmRow) this.proxyState.row).setString(this.columnInfo.commentInfoKey, str);
        }
    }

    /**
     * The primary key is fixed once the object exists, so any value outside construction is
     * rejected with an exception. During construction the call does nothing, since the key was set
     * when the row was created.
     */
    @Override
    public final void realmSet$commentUuid(String str) {
        if (!this.proxyState.underConstruction) {
            throw RealmExceptions.create((BaseRealm) this.proxyState.realm, "Primary key field 'commentUuid' cannot be changed after object was created.");
        }
    }

    /**
     * Follows realmSet$commentId's pattern for the createTime column.
     */
    @Override
    public final void realmSet$createTime(long value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                proxyState = this.proxyState;
                RealmRow realmRow = (RealmRow) proxyState.row;
                realmRow.getTable().D(this.columnInfo.createTimeKey, realmRow.getObjectKey(), value);
                return;
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ((RealmRow) this.proxyState.row).setLong(this.columnInfo.createTimeKey, value);
    }

    /**
     * Link setter. During construction, with defaults accepted and fromUser not excluded, an
     * unmanaged JTOrg is first copied into this realm so that it has a row key to link to. In
     * every path, a null argument clears the link.
     */
    @Override
    public final void realmSet$fromUser(JTOrg jTOrg) {
        ProxyState proxyState = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) proxyState.realm;
        BaseRealm realmInstance = (BaseRealm) baseRealm;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                // Fields listed in excludeFields are left untouched while the object is being
                // built.
                if (!((List) proxyState.excludeFields).contains("fromUser")) {
                    if (jTOrg != null && !RealmObject.isManaged(jTOrg)) {
                        // copyToRealm turns an unmanaged JTOrg into a managed one; a managed one
                        // is used as it is.
                        jTOrg = (JTOrg) realmInstance.copyToRealm(jTOrg);
                    }
                    proxyState = this.proxyState;
                    RealmRow realmRow = (RealmRow) proxyState.row;
                    if (jTOrg == null) {
                        realmRow.nullifyLink(this.columnInfo.fromUserKey);
                        return;
                    } else {
                        proxyState.setRelationship(jTOrg);
                        // The target's object key is read from its proxy row, so jTOrg must be a
                        // managed proxy at this point.
                        realmRow.getTable().C(this.columnInfo.fromUserKey, realmRow.getObjectKey(), ((RealmRow) ((RealmProxyInterface) jTOrg).realmGet$proxyState().row).getObjectKey());
                        return;
                    }
                }
                return;
            }
            return;
        }
        // Outside construction the unmanaged-copy step is skipped, so jTOrg is expected to be a
        // managed proxy whose row key is read directly.
        baseRealm.checkIfValid();
        proxyState = this.proxyState;
        if (jTOrg == null) {
            ((RealmRow) proxyState.row).nullifyLink(this.columnInfo.fromUserKey);
            return;
        }
        proxyState.setRelationship(jTOrg);
        ((RealmRow) this.proxyState.row).setLink(this.columnInfo.fromUserKey, ((RealmRow) ((RealmProxyInterface) jTOrg).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * Applies the same null and construction handling as realmSet$commentInfo to momentId.
     */
    @Override
    public final void realmSet$momentId(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                proxyState = this.proxyState;
                RealmRow realmRow = (RealmRow) proxyState.row;
                if (str == null) {
                    realmRow.getTable().E(this.columnInfo.momentIdKey, realmRow.getObjectKey());
                    return;
                } else {
                    realmRow.getTable().F(this.columnInfo.momentIdKey, realmRow.getObjectKey(), str);
                    return;
                }
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (str == null) {
            ((RealmRow) this.proxyState.row).setNull(this.columnInfo.momentIdKey);
        } else {
            ((RealmRow) this.proxyState.row).setString(this.columnInfo.momentIdKey, str);
        }
    }

    /**
     * Mirrors realmSet$fromUser for the toUser link and its excludeFields entry.
     */
    @Override
    public final void realmSet$toUser(JTOrg jTOrg) {
        ProxyState proxyState = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) proxyState.realm;
        BaseRealm realmInstance = (BaseRealm) baseRealm;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                if (!((List) proxyState.excludeFields).contains("toUser")) {
                    if (jTOrg != null && !RealmObject.isManaged(jTOrg)) {
                        jTOrg = (JTOrg) realmInstance.copyToRealm(jTOrg);
                    }
                    proxyState = this.proxyState;
                    RealmRow realmRow = (RealmRow) proxyState.row;
                    if (jTOrg == null) {
                        realmRow.nullifyLink(this.columnInfo.toUserKey);
                        return;
                    } else {
                        proxyState.setRelationship(jTOrg);
                        realmRow.getTable().C(this.columnInfo.toUserKey, realmRow.getObjectKey(), ((RealmRow) ((RealmProxyInterface) jTOrg).realmGet$proxyState().row).getObjectKey());
                        return;
                    }
                }
                return;
            }
            return;
        }
        baseRealm.checkIfValid();
        proxyState = this.proxyState;
        if (jTOrg == null) {
            ((RealmRow) proxyState.row).nullifyLink(this.columnInfo.toUserKey);
            return;
        }
        proxyState.setRelationship(jTOrg);
        ((RealmRow) this.proxyState.row).setLink(this.columnInfo.toUserKey, ((RealmRow) ((RealmProxyInterface) jTOrg).realmGet$proxyState().row).getObjectKey());
    }

    /**
     * userStatus is widened to long for storage in both the construction path and the normal path.
     */
    @Override
    public final void realmSet$userStatus(int value) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.underConstruction) {
            if (proxyState.acceptDefaultValue) {
                proxyState = this.proxyState;
                RealmRow realmRow = (RealmRow) proxyState.row;
                realmRow.getTable().D(this.columnInfo.userStatusKey, realmRow.getObjectKey(), (long) value);
                return;
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ((RealmRow) this.proxyState.row).setLong(this.columnInfo.userStatusKey, (long) value);
    }

    // Binds this proxy to the realm, row and column info held in the thread's object context.
    @Override
    public final void setupBeforeInit() {
        // Returns early once bound, so this method never rebinds a proxy to a different context
        // row.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever the caller set on this thread's context, which must be filled before
        // construction, as copyOrUpdate does.
        RealmObjectContext objectContext = (RealmObjectContext) BaseRealm.threadContext.get();
        this.columnInfo = (MomentCommentColumnInfo) objectContext.columnInfo;
        ProxyState proxyState = new ProxyState(this);
        this.proxyState = proxyState;
        proxyState.realm = objectContext.realm;
        proxyState.row = objectContext.row;
        proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
        proxyState.excludeFields = objectContext.excludeFields;
    }

    /**
     * Returns a backlink query of Moment objects whose commentList refers to this row, caching it
     * in commentList. checkIfAttached runs on every call, even when the cached results are
     * returned.
     */
    @Override
    public final RealmResults realmGet$commentList() {
        BaseRealm baseRealm = (BaseRealm) this.proxyState.realm;
        baseRealm.checkIfValid();
        ((RealmRow) this.proxyState.row).checkIfAttached();
        if (this.commentList == null) {
            this.commentList = RealmResults.createBacklinkResults(baseRealm, (RealmRow) this.proxyState.row, Moment.class, "commentList");
        }
        return this.commentList;
    }

    /**
     * Returns null for an empty link; otherwise it fetches the JTOrg at the stored link key
     * through the realm's get.
     */
    @Override
    public final JTOrg realmGet$fromUser() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((RealmRow) this.proxyState.row).isNullLink(this.columnInfo.fromUserKey)) {
            return null;
        }
        ProxyState proxyState = this.proxyState;
        return (JTOrg) ((BaseRealm) proxyState.realm).get(JTOrg.class, ((RealmRow) proxyState.row).getLink(this.columnInfo.fromUserKey), Collections.EMPTY_LIST);
    }

    /**
     * Works the same way as realmGet$fromUser, for the toUser column.
     */
    @Override
    public final JTOrg realmGet$toUser() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        if (((RealmRow) this.proxyState.row).isNullLink(this.columnInfo.toUserKey)) {
            return null;
        }
        ProxyState proxyState = this.proxyState;
        return (JTOrg) ((BaseRealm) proxyState.realm).get(JTOrg.class, ((RealmRow) proxyState.row).getLink(this.columnInfo.toUserKey), Collections.EMPTY_LIST);
    }

    /**
     * Scalar getters validate the realm first, then read the row by column key.
     */
    @Override
    public final long realmGet$commentId() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((RealmRow) this.proxyState.row).getLong(this.columnInfo.commentIdKey);
    }

    @Override
    public final String realmGet$commentInfo() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((RealmRow) this.proxyState.row).getString(this.columnInfo.commentInfoKey);
    }

    @Override
    public final String realmGet$commentUuid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((RealmRow) this.proxyState.row).getString(this.columnInfo.commentUuidKey);
    }

    @Override
    public final long realmGet$createTime() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((RealmRow) this.proxyState.row).getLong(this.columnInfo.createTimeKey);
    }

    @Override
    public final String realmGet$momentId() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((RealmRow) this.proxyState.row).getString(this.columnInfo.momentIdKey);
    }

    /**
     * Stored as a long; the cast keeps the low 32 bits, so values written through
     * realmSet$userStatus read back exactly.
     */
    @Override
    public final int realmGet$userStatus() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return (int) ((RealmRow) this.proxyState.row).getLong(this.columnInfo.userStatusKey);
    }
}
