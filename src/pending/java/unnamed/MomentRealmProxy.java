/*
 * Maps one "Moment" table in a Realm database onto MomentItem by subclassing it and routing every
 * getter and setter to a row, using column keys held in columnInfo and the realm and row held in
 * proxyState. The static block describes the 19 properties of the table, and createColumnInfo
 * resolves a column key for each of them by name. Three static paths move whole object graphs:
 * insert writes an unmanaged MomentItem straight into the table by primary key, copyOrUpdate
 * returns a managed proxy and creates or rewrites its row, and createDetachedCopy turns a managed
 * object back into plain MomentItem instances. Each path takes a caller-supplied HashMap cache
 * that is keyed by source object, so that a linked ServerFriend, MomentLink or list item reached
 * twice in one pass is handled once. Accessor names differ from schema names, and each accessor is
 * paired with its column only through the countN key it uses; for example, getLocalId reads
 * momentId and getText reads uid.
 */
package unnamed;

import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.moment.db.MomentLink;

import io.realm.RealmFieldType;
import io.realm.com_zenrimex_cyvabex_friend_ServerFriendRealmProxy;
import io.realm.com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class MomentRealmProxy extends MomentItem
        implements ViewController {

    /**
     * Built once when the class loads and shared by every instance; it lists the properties in the
     * same order as the countN fields in createColumnInfo.
     */
    public static final OsObjectSchemaInfo objectSchemaInfo;
    /**
     * Set by injectObjectContext from the thread context; every accessor reads its column key from
     * here, so a proxy that was never injected cannot reach its row.
     */
    public CounterState2 columnInfo;
    /**
     * Holds the realm, the row, the valid flag and the excluded field names for this proxy; it
     * stays null until injectObjectContext runs, and later calls to injectObjectContext leave it
     * as it is.
     */
    public ProxyState proxyState;
    /**
     * The three list caches are filled lazily by getPhotoInfo, getMovieInfo and getTextInfo, and
     * are then returned as they are, so repeated calls on one proxy share a single CallLogList
     * over the same OsList.
     */
    public CallLogList fileListCache;
    public CallLogList likeListCache;
    public CallLogList commentListCache;

    static {
        // The count 19 passed here must match the number of addProperty and addLinkProperty calls
        // below, which add momentUuid through hasMoreComment; adding a property means raising this
        // count and the one in createColumnInfo.
        SchemaBuilder builder = new SchemaBuilder("", "Moment", false, 19, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        // momentUuid is the only property given true as its fourth argument, and it is the column
        // that insert and copyOrUpdate search by as the primary key (count1). The fifth flag is
        // true for each integer and boolean property and false for each string.
        builder.addProperty("", "momentUuid", stringType, true, false);
        builder.addProperty("", "momentId", stringType, false, false);
        builder.addProperty("", "uid", stringType, false, false);
        builder.addProperty("", "name", stringType, false, false);
        RealmFieldType objectType = RealmFieldType.OBJECT;
        // Link properties name their target table rather than a Java type: serverFriend and link
        // are single OBJECT links, while fileList, likeList and commentList are LIST links to
        // MomentFile, MomentLike and MomentComment.
        builder.addLinkProperty("serverFriend", objectType, "ServerFriend");
        RealmFieldType integerType = RealmFieldType.INTEGER;
        builder.addProperty("", "createTime", integerType, false, true);
        builder.addProperty("", "serverCreateTime", integerType, false, true);
        builder.addProperty("", "serverUpdateTime", integerType, false, true);
        builder.addProperty("", "id", integerType, false, true);
        builder.addProperty("", "description", stringType, false, false);
        builder.addProperty("", "type", stringType, false, false);
        builder.addProperty("", "status", integerType, false, true);
        builder.addProperty("", "userStatus", integerType, false, true);
        RealmFieldType listType = RealmFieldType.LIST;
        builder.addLinkProperty("fileList", listType, "MomentFile");
        builder.addLinkProperty("likeList", listType, "MomentLike");
        builder.addLinkProperty("commentList", listType, "MomentComment");
        builder.addLinkProperty("link", objectType, "MomentLink");
        RealmFieldType booleanType = RealmFieldType.BOOLEAN;
        builder.addProperty("", "isLiked", booleanType, false, true);
        builder.addProperty("", "hasMoreComment", booleanType, false, true);
        objectSchemaInfo = builder.build();
    }

    /**
     * Resolves one column key per property by name within the Moment schema and stores them in
     * count1 through count19, in schema order. Accessors depend on these exact pairings: for
     * example, count3 belongs to "uid" and is the column getText reads, so moving or renaming an
     * addColumn line silently repoints an accessor to a different column.
     */
    public static CounterState2 createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // The 19 here has to agree with the property count in the static block and with the number
        // of addColumn calls below.
        CounterState2 columnInfo = new CounterState2(19, true);
        OsObjectSchemaInfo schemaInfo = osSchemaInfo.a("Moment");
        columnInfo.count1 = columnInfo.addColumn("momentUuid", "momentUuid", schemaInfo);
        columnInfo.count2 = columnInfo.addColumn("momentId", "momentId", schemaInfo);
        columnInfo.count3 = columnInfo.addColumn("uid", "uid", schemaInfo);
        columnInfo.count4 = columnInfo.addColumn("name", "name", schemaInfo);
        columnInfo.count5 = columnInfo.addColumn("serverFriend", "serverFriend", schemaInfo);
        columnInfo.count6 = columnInfo.addColumn("createTime", "createTime", schemaInfo);
        columnInfo.count7 = columnInfo.addColumn("serverCreateTime", "serverCreateTime", schemaInfo);
        columnInfo.count8 = columnInfo.addColumn("serverUpdateTime", "serverUpdateTime", schemaInfo);
        columnInfo.count9 = columnInfo.addColumn("id", "id", schemaInfo);
        columnInfo.count10 = columnInfo.addColumn("description", "description", schemaInfo);
        columnInfo.count11 = columnInfo.addColumn("type", "type", schemaInfo);
        columnInfo.count12 = columnInfo.addColumn("status", "status", schemaInfo);
        columnInfo.count13 = columnInfo.addColumn("userStatus", "userStatus", schemaInfo);
        columnInfo.count14 = columnInfo.addColumn("fileList", "fileList", schemaInfo);
        columnInfo.count15 = columnInfo.addColumn("likeList", "likeList", schemaInfo);
        columnInfo.count16 = columnInfo.addColumn("commentList", "commentList", schemaInfo);
        columnInfo.count17 = columnInfo.addColumn("link", "link", schemaInfo);
        columnInfo.count18 = columnInfo.addColumn("isLiked", "isLiked", schemaInfo);
        columnInfo.count19 = columnInfo.addColumn("hasMoreComment", "hasMoreComment", schemaInfo);
        return columnInfo;
    }

    /**
     * Writes an unmanaged MomentItem and everything it links to into the Moment table, and returns
     * the key of its row. The row is found or created by the momentUuid primary key and recorded
     * in cache; string columns are written only when non-null; numeric and boolean columns are
     * written each time; each link or list element is resolved first from cache and otherwise
     * through the insert method of its own proxy, which shares the same cache.
     */
    public static long insert(Realm realm, MomentItem object, HashMap cache) {
        // A proxy that is not frozen and already lives in a realm with the same file path is
        // already stored, so its existing row key is returned and nothing is written; a frozen
        // object, or one from another file, falls through and is written as data.
        if (object instanceof ViewController && !RealmObjectUtil.isFrozen(object) && ((ViewController) object).getProxyState().realm != null && ((ViewController) object).getProxyState().realm.configuration.path.equals(realm.configuration.path)) {
            return ((ViewController) object).getProxyState().row.getObjectKey();
        }
        Table table = realm.schema.getTable(MomentItem.class);
        long tableNativePtr = table.a;
        CounterState2 columnInfo = (CounterState2) realm.schema.getColumnInfo(MomentItem.class);
        // count1 is the momentUuid column, and its value comes from getMomentId, not from
        // getLocalId.
        long primaryKeyColumnIndex = columnInfo.count1;
        String primaryKeyValue = object.getMomentId();
        // A null key is searched with nativeFindFirstNull and any other key with
        // nativeFindFirstString; a result of -1 means that no row holds the key yet.
        long rowIndex = primaryKeyValue == null ? Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex) : Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        } else {
            Table.G(primaryKeyValue);
            throw null;
        }
        // The key is recorded before any link is followed, so a nested call that shares this cache
        // and reaches this object again finds its key here instead of inserting it a second time.
        cache.put(object, rowIndex);
        // getLocalId feeds the momentId column; a null value skips the write, so the column of the
        // new row is left untouched.
        String realmGet$localId = object.getLocalId();
        if (realmGet$localId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.count2, rowIndex, realmGet$localId, false);
        }
        String realmGet$text = object.getText();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.count3, rowIndex, realmGet$text, false);
        }
        String realmGet$mediaPath = object.getMediaPath();
        if (realmGet$mediaPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.count4, rowIndex, realmGet$mediaPath, false);
        }
        ServerFriend realmGet$author = object.getAuthor();
        if (realmGet$author != null) {
            // Cache values are row keys boxed as Long. A miss means that this author has not been
            // stored during this pass, and its key is then taken from ServerFriendRealmProxy.s1,
            // which receives the same realm and cache.
            Long cacheFieldindex = (Long) cache.get(realmGet$author);
            if (cacheFieldindex == null) {
                cacheFieldindex = com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.s1(realm, realmGet$author, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.count5, rowIndex, cacheFieldindex, false);
        }
        // The long getters map onto differently named columns: getSendTime to createTime,
        // getModifyTime to serverCreateTime, getSyncTime to serverUpdateTime, and getExpireTime to
        // id.
        Table.nativeSetLong(tableNativePtr, columnInfo.count6, rowIndex, object.getSendTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.count7, rowIndex, object.getModifyTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.count8, rowIndex, object.getSyncTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.count9, rowIndex, object.getExpireTime(), false);
        String realmGet$summary = object.getSummary();
        if (realmGet$summary != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.count10, rowIndex, realmGet$summary, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.count11, rowIndex, realmGet$type, false);
        }
        // getSpanSize fills status and getPosition fills userStatus; both int values widen to long
        // for nativeSetLong, so a position of -1 is stored as -1L.
        Table.nativeSetLong(tableNativePtr, columnInfo.count12, rowIndex, object.getSpanSize(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.count13, rowIndex, object.getPosition(), false);
        // A null photo list leaves fileList untouched. Otherwise each element is looked up in
        // cache or stored through MomentFileRealmProxy.insert, and its key is passed, in iteration
        // order, to l on an OsList built over this row's count14 column.
        CallLogList realmGet$photoInfo = object.getPhotoInfo();
        if (realmGet$photoInfo != null) {
            OsList osList = new OsList(table.p(rowIndex), columnInfo.count14);
            Iterator<MomentFile> it = realmGet$photoInfo.iterator();
            while (it.hasNext()) {
                MomentFile momentFileItem = it.next();
                Long cacheItemIndex = (Long) cache.get(momentFileItem);
                if (cacheItemIndex == null) {
                    // Passing the same cache means that a MomentFile shared by two moments in one
                    // pass gets one row, which both lists then reference.
                    cacheItemIndex = MomentFileRealmProxy.insert(realm, momentFileItem, cache);
                }
                osList.l(cacheItemIndex);
            }
        }
        // getMovieInfo holds InviteInfo items and fills the likeList column, with each uncached
        // item stored through MomentLikeProxy.insert.
        CallLogList realmGet$movieInfo = object.getMovieInfo();
        if (realmGet$movieInfo != null) {
            OsList osList = new OsList(table.p(rowIndex), columnInfo.count15);
            Iterator<InviteInfo> it = realmGet$movieInfo.iterator();
            while (it.hasNext()) {
                InviteInfo momentLikeItem = it.next();
                Long cacheItemIndex = (Long) cache.get(momentLikeItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = MomentLikeProxy.insert(realm, momentLikeItem, cache);
                }
                osList.l(cacheItemIndex);
            }
        }
        // getTextInfo holds Comment items and fills the commentList column, with each uncached
        // item stored through MomentCommentRealmProxy.insert.
        CallLogList realmGet$textInfo = object.getTextInfo();
        if (realmGet$textInfo != null) {
            OsList osList = new OsList(table.p(rowIndex), columnInfo.count16);
            Iterator<Comment> it = realmGet$textInfo.iterator();
            while (it.hasNext()) {
                Comment momentCommentItem = it.next();
                Long cacheItemIndex = (Long) cache.get(momentCommentItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = MomentCommentRealmProxy.insert(realm, momentCommentItem, cache);
                }
                osList.l(cacheItemIndex);
            }
        }
        // getLink2 feeds the single "link" column (count17); an uncached MomentLink gets its key
        // from MomentLinkRealmProxy.q, which receives the shared cache.
        MomentLink realmGet$link2 = object.getLink2();
        if (realmGet$link2 != null) {
            Long cacheFieldindex = (Long) cache.get(realmGet$link2);
            if (cacheFieldindex == null) {
                cacheFieldindex = com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.q(realm, realmGet$link2, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.count17, rowIndex, cacheFieldindex, false);
        }
        // isPinned is stored as isLiked and isSelected as hasMoreComment.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.count18, rowIndex, object.isPinned(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.count19, rowIndex, object.isSelected(), false);
        return rowIndex;
    }

    /**
     * Builds unmanaged MomentItem copies of a managed object and of what it links to. The maxDepth
     * argument serves as the current depth: links and list items are copied at maxDepth + 1. The
     * cache maps each source to a BufferSlot2 that holds the depth at which it was copied and the
     * copy itself (owner). Example: an object copied first at depth 3 and reached again at depth 1
     * fails 1 >= 3, so its entry drops to 1 and its fields are refilled with children at depth 2;
     * reached again at depth 3 after that, 3 >= 1 holds and the existing copy is returned.
     */
    public static MomentItem createDetachedCopy(MomentItem realmObject, int maxDepth, HashMap cache) {
        // A null source yields null.
        if (maxDepth > Integer.MAX_VALUE || realmObject == null) {
            return null;
        }
        BufferSlot2<MomentItem> cached = (BufferSlot2) cache.get(realmObject);
        MomentItem unmanagedObject;
        if (cached == null) {
            unmanagedObject = new MomentItem();
            // The cache entry is made before any field is copied, so a link that leads back to
            // this object resolves to this same copy rather than starting another one.
            cache.put(realmObject, new BufferSlot2<>(maxDepth, unmanagedObject));
        } else if (maxDepth >= cached.index) {
            return cached.owner;
        } else {
            unmanagedObject = cached.owner;
            cached.index = maxDepth;
        }
        Realm realm = (Realm) ((ViewController) realmObject).getProxyState().realm;
        unmanagedObject.setMomentId(realmObject.getMomentId());
        unmanagedObject.setLocalId(realmObject.getLocalId());
        unmanagedObject.setText(realmObject.getText());
        unmanagedObject.setMediaPath(realmObject.getMediaPath());
        // The author is copied through ServerFriendRealmProxy.r1 with depth maxDepth + 1,
        // Integer.MAX_VALUE and the shared cache.
        unmanagedObject.setAuthor(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.r1(realmObject.getAuthor(), maxDepth + 1, Integer.MAX_VALUE, cache));
        unmanagedObject.setSendTime(realmObject.getSendTime());
        unmanagedObject.setModifyTime(realmObject.getModifyTime());
        unmanagedObject.setSyncTime(realmObject.getSyncTime());
        unmanagedObject.setExpireTime(realmObject.getExpireTime());
        unmanagedObject.setSummary(realmObject.getSummary());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.setSpanSize(realmObject.getSpanSize());
        unmanagedObject.setPosition(realmObject.getPosition());
        // At depth Integer.MAX_VALUE each of the three lists is set to null instead of being
        // copied, which also keeps maxDepth + 1 from being computed for the list items at that
        // depth.
        if (maxDepth == Integer.MAX_VALUE) {
            unmanagedObject.setPhotoInfo(null);
        } else {
            CallLogList managedlistRealmList = realmObject.getPhotoInfo();
            // The fresh list is attached before it is filled. Items are read by index up to the
            // size taken once before the loop, and the copies keep the order of the managed list.
            CallLogList unmanagedlistRealmList = new CallLogList();
            unmanagedObject.setPhotoInfo(unmanagedlistRealmList);
            int nextDepth = maxDepth + 1;
            int size = managedlistRealmList.size();
            for (int i = 0; i < size; i++) {
                // File items go through MomentFileRealmProxy.copy, while like and comment items
                // below go through createDetachedCopy of their own proxies; all receive nextDepth
                // and the same cache.
                MomentFile item = MomentFileRealmProxy.copy((MomentFile) managedlistRealmList.get(i), nextDepth, cache);
                unmanagedlistRealmList.add(item);
            }
        }
        if (maxDepth == Integer.MAX_VALUE) {
            unmanagedObject.setMovieInfo(null);
        } else {
            CallLogList managedlistRealmList = realmObject.getMovieInfo();
            CallLogList unmanagedlistRealmList = new CallLogList();
            unmanagedObject.setMovieInfo(unmanagedlistRealmList);
            int nextDepth = maxDepth + 1;
            int size = managedlistRealmList.size();
            for (int i = 0; i < size; i++) {
                InviteInfo item = MomentLikeProxy.createDetachedCopy((InviteInfo) managedlistRealmList.get(i), nextDepth, cache);
                unmanagedlistRealmList.add(item);
            }
        }
        if (maxDepth == Integer.MAX_VALUE) {
            unmanagedObject.setTextInfo(null);
        } else {
            CallLogList managedlistRealmList = realmObject.getTextInfo();
            CallLogList unmanagedlistRealmList = new CallLogList();
            unmanagedObject.setTextInfo(unmanagedlistRealmList);
            int nextDepth = maxDepth + 1;
            int size = managedlistRealmList.size();
            for (int i = 0; i < size; i++) {
                Comment item = MomentCommentRealmProxy.createDetachedCopy((Comment) managedlistRealmList.get(i), nextDepth, cache);
                unmanagedlistRealmList.add(item);
            }
        }
        // The link is copied through MomentLinkRealmProxy.m at maxDepth + 1 with the shared cache;
        // the two booleans are then plain values.
        unmanagedObject.setLink2(com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.m(realmObject.getLink2(), maxDepth + 1, cache));
        unmanagedObject.setPinned(realmObject.isPinned());
        unmanagedObject.setSelected(realmObject.isSelected());
        return unmanagedObject;
    }

    /**
     * Returns a managed MomentItem for newObject. A proxy that already lives in this realm file is
     * returned as it is, and one from another thread is refused. A cache hit returns the earlier
     * result. With update set, a row found by momentUuid is bound to a new proxy and every column
     * is rewritten through an OsObjectBuilder. In every other case a new row is built from the
     * scalar columns, and links and lists are then set through the setters of the new proxy.
     */
    public static MomentItem copyOrUpdate(Realm realm, CounterState2 columnInfo, MomentItem newObject, boolean update, HashMap cache, Set excludeFields) {
        RealmSchema realmSchema = realm.schema;
        if (newObject instanceof ViewController && !RealmObjectUtil.isFrozen(newObject)) {
            ViewController objectProxy = (ViewController) newObject;
            if (objectProxy.getProxyState().realm != null) {
                BaseRealm otherRealm = objectProxy.getProxyState().realm;
                // Realm instances are confined to their own thread, so an object from another
                // thread is reported through ErrorUtils.fail and null is returned.
                if (otherRealm.threadId != realm.threadId) {
                    ErrorUtils.fail("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // Same thread and same file path means that newObject is already managed here, and
                // no copy is made.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return newObject;
                }
            }
        }
        MomentRealmProxy realmObject = null;
        // bind places the realm, row, column info and excluded fields in this thread-local
        // context, where injectObjectContext of the next proxy picks them up; clear empties the
        // context again so that those values do not reach an unrelated proxy.
        RealmThreadContext threadContext = (RealmThreadContext) BaseRealm.threadContext.get();
        boolean objectProxyExists = false;
        ViewController objectProxy = (ViewController) cache.get(newObject);
        if (objectProxy != null) {
            return (MomentItem) objectProxy;
        }
        // A row is looked up only when update is set; without it, control goes straight to the
        // branch that creates a new row.
        if (update) {
            Table table = realmSchema.getTable(MomentItem.class);
            long pkColumnIndex = columnInfo.count1;
            String value = newObject.getMomentId();
            long rowIndex;
            // The null and non-null primary key searches match the ones in insert; -1 means that
            // the key is absent and the object is created as new.
            if (value == null) {
                rowIndex = Table.nativeFindFirstNull(table.a, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(table.a, pkColumnIndex, value);
            }
            if (rowIndex != -1) {
                // clear sits in finally so the thread context is emptied even if binding or
                // constructing the proxy throws.
                try {
                    UncheckedRow row = table.p(rowIndex);
                    threadContext.bind(realm, row, columnInfo, false, Collections.EMPTY_LIST);
                    realmObject = new MomentRealmProxy();
                    objectProxyExists = true;
                    // Caching before the links and lists are processed lets nested copyOrUpdate
                    // calls that reach newObject again get this proxy.
                    cache.put(newObject, realmObject);
                } finally {
                    threadContext.clear();
                }
            }
        }
        // Update branch: every column, including the primary key, is passed to one builder for the
        // existing row. A null author or link goes through g, and a non-null one through h with a
        // managed object taken from cache or from the proxy of its own type.
        if (objectProxyExists) {
            Table table = realmSchema.getTable(MomentItem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, excludeFields);
            builder.k(columnInfo.count1, newObject.getMomentId());
            builder.k(columnInfo.count2, newObject.getLocalId());
            builder.k(columnInfo.count3, newObject.getText());
            builder.k(columnInfo.count4, newObject.getMediaPath());
            ServerFriend cacheerverFriend = newObject.getAuthor();
            if (cacheerverFriend == null) {
                builder.g(columnInfo.count5);
            } else {
                // The cache maps source objects to their managed results, so a hit here is already
                // a ServerFriend in this realm.
                ServerFriend cacheServerFriend = (ServerFriend) cache.get(cacheerverFriend);
                if (cacheServerFriend != null) {
                    builder.h(columnInfo.count5, cacheServerFriend);
                } else {
                    // The author's own copyOrUpdate, p1, is called with update fixed to true on
                    // this branch, so an author that already exists is rewritten as well.
                    builder.h(columnInfo.count5, com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm, (ServerFriendColumnInfo) realmSchema.getColumnInfo(ServerFriend.class), cacheerverFriend, true, cache, excludeFields));
                }
            }
            builder.f(columnInfo.count6, newObject.getSendTime());
            builder.f(columnInfo.count7, newObject.getModifyTime());
            builder.f(columnInfo.count8, newObject.getSyncTime());
            builder.f(columnInfo.count9, newObject.getExpireTime());
            builder.k(columnInfo.count10, newObject.getSummary());
            builder.k(columnInfo.count11, newObject.realmGet$type());
            builder.d(columnInfo.count12, newObject.getSpanSize());
            builder.d(columnInfo.count13, newObject.getPosition());
            // Each list is rebuilt as a new CallLogList of managed items in source order; a null
            // source list is passed as an empty CallLogList rather than as null.
            CallLogList callLogList = newObject.getPhotoInfo();
            if (callLogList != null) {
                CallLogList callLogList1 = new CallLogList();
                for (int i = 0; i < callLogList.size(); i++) {
                    MomentFile item = (MomentFile) callLogList.get(i);
                    MomentFile cachephotoInfoItem = (MomentFile) cache.get(item);
                    if (cachephotoInfoItem != null) {
                        callLogList1.add(cachephotoInfoItem);
                    } else {
                        // Nested copies on this branch always pass true for update, which differs
                        // from the create branch below, where the caller's flag is passed on.
                        callLogList1.add(MomentFileRealmProxy.copyOrUpdate(realm, (MomentFileColumnInfo) realmSchema.getColumnInfo(MomentFile.class), item, true, cache, excludeFields));
                    }
                }
                builder.j(columnInfo.count14, callLogList1);
            } else {
                builder.j(columnInfo.count14, new CallLogList());
            }
            callLogList = newObject.getMovieInfo();
            if (callLogList != null) {
                CallLogList callLogList1 = new CallLogList();
                for (int i = 0; i < callLogList.size(); i++) {
                    InviteInfo item = (InviteInfo) callLogList.get(i);
                    InviteInfo cacheminfo = (InviteInfo) cache.get(item);
                    if (cacheminfo != null) {
                        callLogList1.add(cacheminfo);
                    } else {
                        callLogList1.add(MomentLikeProxy.copyOrUpdate(realm, (MomentLikeColumnInfo) realmSchema.getColumnInfo(InviteInfo.class), item, true, cache, excludeFields));
                    }
                }
                builder.j(columnInfo.count15, callLogList1);
            } else {
                builder.j(columnInfo.count15, new CallLogList());
            }
            callLogList = newObject.getTextInfo();
            if (callLogList != null) {
                CallLogList callLogList1 = new CallLogList();
                for (int i = 0; i < callLogList.size(); i++) {
                    Comment item = (Comment) callLogList.get(i);
                    Comment cachetextInfoItem = (Comment) cache.get(item);
                    if (cachetextInfoItem != null) {
                        callLogList1.add(cachetextInfoItem);
                    } else {
                        callLogList1.add(MomentCommentRealmProxy.copyOrUpdate(realm, (MomentCommentColumnInfo) realmSchema.getColumnInfo(Comment.class), item, true, cache, excludeFields));
                    }
                }
                builder.j(columnInfo.count16, callLogList1);
            } else {
                builder.j(columnInfo.count16, new CallLogList());
            }
            MomentLink cachelink2 = newObject.getLink2();
            if (cachelink2 == null) {
                builder.g(columnInfo.count17);
            } else {
                MomentLink cacheMomentLink = (MomentLink) cache.get(cachelink2);
                if (cacheMomentLink != null) {
                    builder.h(columnInfo.count17, cacheMomentLink);
                } else {
                    builder.h(columnInfo.count17, com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.j(realm, (MomentLinkColumnInfo) realmSchema.getColumnInfo(MomentLink.class), cachelink2, true, cache, excludeFields));
                }
            }
            builder.a(columnInfo.count18, newObject.isPinned());
            builder.a(columnInfo.count19, newObject.isSelected());
            // The builder is finished with E, and the proxy already bound to the found row is
            // returned; its object key is the one found by the primary key search.
            builder.E();
            return realmObject;
        } else {
            objectProxy = (ViewController) cache.get(newObject);
            if (objectProxy != null) {
                return (MomentItem) objectProxy;
            } else {
                // Create branch, reached when update is false or no row has the key. Only string,
                // number and boolean columns go into the builder; serverFriend, the three lists
                // and link are filled afterwards through setters of the proxy, which write into
                // the row the builder produced.
                Table table = realmSchema.getTable(MomentItem.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, excludeFields);
                builder.k(columnInfo.count1, newObject.getMomentId());
                builder.k(columnInfo.count2, newObject.getLocalId());
                builder.k(columnInfo.count3, newObject.getText());
                builder.k(columnInfo.count4, newObject.getMediaPath());
                builder.f(columnInfo.count6, newObject.getSendTime());
                builder.f(columnInfo.count7, newObject.getModifyTime());
                builder.f(columnInfo.count8, newObject.getSyncTime());
                builder.f(columnInfo.count9, newObject.getExpireTime());
                builder.k(columnInfo.count10, newObject.getSummary());
                builder.k(columnInfo.count11, newObject.realmGet$type());
                builder.d(columnInfo.count12, newObject.getSpanSize());
                builder.d(columnInfo.count13, newObject.getPosition());
                builder.a(columnInfo.count18, newObject.isPinned());
                builder.a(columnInfo.count19, newObject.isSelected());
                // B turns the builder into the row that the new proxy is then bound to.
                UncheckedRow row = builder.B();
                RealmThreadContext threadContext2 = (RealmThreadContext) BaseRealm.threadContext.get();
                threadContext2.bind(realm, row, realmSchema.getColumnInfo(MomentItem.class), false, Collections.EMPTY_LIST);
                MomentRealmProxy result = new MomentRealmProxy();
                threadContext2.clear();
                // Cached before the nested copies, so that a cycle back to newObject resolves to
                // this proxy.
                cache.put(newObject, result);
                ServerFriend cacheerverFriend = newObject.getAuthor();
                if (cacheerverFriend == null) {
                    // A null author on the source results in setAuthor(null) on the proxy, which
                    // clears the link.
                    result.setAuthor(null);
                } else {
                    ServerFriend cacheServerFriend = (ServerFriend) cache.get(cacheerverFriend);
                    if (cacheServerFriend != null) {
                        result.setAuthor(cacheServerFriend);
                    } else {
                        result.setAuthor(com_zenrimex_cyvabex_friend_ServerFriendRealmProxy.p1(realm, (ServerFriendColumnInfo) realmSchema.getColumnInfo(ServerFriend.class), cacheerverFriend, update, cache, excludeFields));
                    }
                }
                CallLogList callLogList = newObject.getPhotoInfo();
                if (callLogList != null) {
                    // result.getPhotoInfo returns the managed list of the new row, which is also
                    // kept in fileListCache. It is cleared and then refilled in source order with
                    // cached or newly copied managed items. A null source list leaves it as the
                    // new row has it.
                    CallLogList callLogList1 = result.getPhotoInfo();
                    callLogList1.clear();
                    for (int i = 0; i < callLogList.size(); i++) {
                        MomentFile item = (MomentFile) callLogList.get(i);
                        MomentFile cachephotoInfoItem = (MomentFile) cache.get(item);
                        if (cachephotoInfoItem != null) {
                            callLogList1.add(cachephotoInfoItem);
                        } else {
                            callLogList1.add(MomentFileRealmProxy.copyOrUpdate(realm, (MomentFileColumnInfo) realmSchema.getColumnInfo(MomentFile.class), item, update, cache, excludeFields));
                        }
                    }
                }
                callLogList = newObject.getMovieInfo();
                if (callLogList != null) {
                    CallLogList callLogList1 = result.getMovieInfo();
                    callLogList1.clear();
                    for (int i = 0; i < callLogList.size(); i++) {
                        InviteInfo item = (InviteInfo) callLogList.get(i);
                        InviteInfo cacheminfo = (InviteInfo) cache.get(item);
                        if (cacheminfo != null) {
                            callLogList1.add(cacheminfo);
                        } else {
                            // Nested calls here pass the caller's update flag, so with update set
                            // a like that already exists is rewritten rather than duplicated.
                            callLogList1.add(MomentLikeProxy.copyOrUpdate(realm, (MomentLikeColumnInfo) realmSchema.getColumnInfo(InviteInfo.class), item, update, cache, excludeFields));
                        }
                    }
                }
                callLogList = newObject.getTextInfo();
                if (callLogList != null) {
                    CallLogList callLogList1 = result.getTextInfo();
                    callLogList1.clear();
                    for (int i = 0; i < callLogList.size(); i++) {
                        Comment item = (Comment) callLogList.get(i);
                        Comment cachetextInfoItem = (Comment) cache.get(item);
                        if (cachetextInfoItem != null) {
                            callLogList1.add(cachetextInfoItem);
                        } else {
                            callLogList1.add(MomentCommentRealmProxy.copyOrUpdate(realm, (MomentCommentColumnInfo) realmSchema.getColumnInfo(Comment.class), item, update, cache, excludeFields));
                        }
                    }
                }
                MomentLink cachelink2 = newObject.getLink2();
                if (cachelink2 == null) {
                    // A null link2 on the source results in setLink2(null) on the proxy, which
                    // clears the link column.
                    result.setLink2(null);
                } else {
                    MomentLink cacheMomentLink = (MomentLink) cache.get(cachelink2);
                    if (cacheMomentLink != null) {
                        result.setLink2(cacheMomentLink);
                    } else {
                        result.setLink2(com_zenrimex_cyvabex_moment_db_MomentLinkRealmProxy.j(realm, (MomentLinkColumnInfo) realmSchema.getColumnInfo(MomentLink.class), cachelink2, update, cache, excludeFields));
                    }
                }
                return result;
            }
        }
    }

    public MomentRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Used by the static paths to compare the realm of an object with the target realm and to read
     * its row key.
     */
    @Override
    public final ProxyState getProxyState() {
        return proxyState;
    }

    /**
     * Copies the values that bind placed in the thread context into this proxy; it has to run
     * while that context is still bound, before clear. Once proxyState is set, later calls return
     * at once, so a bound proxy is never rebound.
     */
    @Override
    public final void injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        RealmThreadContext context = (RealmThreadContext) BaseRealm.threadContext.get();
        columnInfo = (CounterState2) context.columnInfo;
        ProxyState state = new ProxyState(this);
        proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        // The context's acceptDefaultValue is stored as valid, which the setters test in their
        // managed branch.
        state.valid = context.acceptDefaultValue;
        state.excludedFields = context.excludedFields;
    }

    /**
     * An object whose realm or row is no longer valid prints as "Invalid object". Labels use
     * schema names, while values come from the accessors paired with those columns. Links print
     * only their type name or "null", and lists print only their size; for a moment with two files
     * and no link, this gives "{fileList:RealmList<MomentFile>[2]}" and "{link:null}".
     */
    @Override
    public final String toString() {
        if (!RealmObjectUtil.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Moment = proxy[");
        stringBuilder.append("{momentUuid:");
        stringBuilder.append(getMomentId() != null ? getMomentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{momentId:");
        stringBuilder.append(getLocalId() != null ? getLocalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(getText() != null ? getText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getMediaPath() != null ? getMediaPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverFriend:");
        stringBuilder.append(getAuthor() != null ? "ServerFriend" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createTime:");
        stringBuilder.append(getSendTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverCreateTime:");
        stringBuilder.append(getModifyTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serverUpdateTime:");
        stringBuilder.append(getSyncTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getExpireTime());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getSummary() != null ? getSummary() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(getSpanSize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userStatus:");
        stringBuilder.append(getPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fileList:");
        stringBuilder.append("RealmList<MomentFile>[").append(getPhotoInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeList:");
        stringBuilder.append("RealmList<MomentLike>[").append(getMovieInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{commentList:");
        stringBuilder.append("RealmList<MomentComment>[").append(getTextInfo().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{link:");
        stringBuilder.append(getLink2() != null ? "MomentLink" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLiked:");
        stringBuilder.append(isPinned());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasMoreComment:");
        stringBuilder.append(isSelected());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Identity-based: combines the realm path, the table name and the row key, starting at 17 and
     * multiplying by 31 at each step, so two proxies for the same row in the same file hash alike
     * whatever their field values. Realm versions are left out, which keeps equal objects hashing
     * equal because equals only narrows further.
     */
    @Override
    public final int hashCode() {
        String realmName = proxyState.realm.configuration.path;
        String tableName = proxyState.row.getTable().n();
        long rowIndex = proxyState.row.getObjectKey();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit key is folded into an int by xoring its high half into its low half; a key of
        // 0x100000002 gives 1 ^ 2 = 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they have the same class, the same realm path, the same realm
     * version and shared version id, the same table name and the same row key. Field values are
     * never compared, so two distinct rows holding identical data are unequal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MomentRealmProxy aMoment = (MomentRealmProxy)o;

        String path = proxyState.realm.configuration.path;
        String otherPath = aMoment.proxyState.realm.configuration.path;
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        // Both Realms must be at the same version.
        if (proxyState.realm.getVersion() !=
                aMoment.proxyState.realm.getVersion())
            return false;

        // Both shared Realms must report the same version id.
        if (!proxyState.realm.sharedRealm.getVersionID().equals(aMoment.proxyState.realm.sharedRealm.getVersionID()))
            return false;
        // The table names are compared with a null guard, so two null names count as equal.
        String tableName = proxyState.row.getTable().n();
        String otherTableName = aMoment.proxyState.row.getTable().n();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.row.getObjectKey() != aMoment.proxyState.row.getObjectKey()) return false;

        return true;
    }

    /**
     * Reads the momentUuid primary key column (count1) after checking that the realm can be used
     * from here.
     */
    @Override
    public final String getMomentId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count1);
    }

    @Override
    public final void setMomentId(String value) {
        if (!proxyState.managed) {
            // The primary key cannot change once the object exists.
            throw StringUtils3.immutablePrimaryKeyError(proxyState.realm, "Primary key field 'momentUuid' cannot be changed after object was created.");
        }
    }

    /**
     * Reads the momentId column (count2), which is a plain string column; the primary key is
     * momentUuid.
     */
    @Override
    public final String getLocalId() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count2);
    }

    /**
     * Setters follow two branches. When proxyState.managed is set, the write goes through the
     * row's Table by object key, using E for null and F otherwise, and is skipped when valid is
     * false. Otherwise the realm is checked and the row is written directly, with setNull for
     * null. The other string setters below repeat this pattern on their own columns.
     */
    @Override
    public final void setLocalId(String value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().E(columnInfo.count2, proxyState.row.getObjectKey());
            } else {
                proxyState.row.getTable().F(columnInfo.count2, proxyState.row.getObjectKey(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.count2);
        } else {
            proxyState.row.setString(columnInfo.count2, value);
        }
    }

    /**
     * Reads the uid column (count3).
     */
    @Override
    public final String getText() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count3);
    }

    @Override
    public final void setText(String value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().E(columnInfo.count3, proxyState.row.getObjectKey());
            } else {
                proxyState.row.getTable().F(columnInfo.count3, proxyState.row.getObjectKey(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.count3);
        } else {
            proxyState.row.setString(columnInfo.count3, value);
        }
    }

    /**
     * Reads the name column (count4).
     */
    @Override
    public final String getMediaPath() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count4);
    }

    @Override
    public final void setMediaPath(String value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().E(columnInfo.count4, proxyState.row.getObjectKey());
            } else {
                proxyState.row.getTable().F(columnInfo.count4, proxyState.row.getObjectKey(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.count4);
        } else {
            proxyState.row.setString(columnInfo.count4, value);
        }
    }

    /**
     * A null link returns null. Otherwise the linked key is resolved through the realm on every
     * call; unlike the list getters, nothing is cached.
     */
    @Override
    public final ServerFriend getAuthor() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.count5)) {
            return null;
        }
        return (ServerFriend) proxyState.realm.get(ServerFriend.class, proxyState.row.getLink(columnInfo.count5), Collections.EMPTY_LIST);
    }

    /**
     * Sets the serverFriend link. On the managed branch, a field listed as excluded is skipped,
     * and an unmanaged ServerFriend is first stored with copyToRealm so that the link can point at
     * a real row; null clears the link. On the other branch, null clears the link and any other
     * value has to be a proxy, since its row key is read through ViewController.
     */
    @Override
    public final void setAuthor(ServerFriend value) {
        Realm realm = (Realm) proxyState.realm;
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (proxyState.excludedFields.contains("serverFriend")) {
                return;
            }
            if (value != null && !RealmObjectUtil.isManaged(value)) {
                value = (ServerFriend) realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.count5);
                return;
            }
            proxyState.addToRealmIfNeeded(value);
            // The link is written by key through the Table's C rather than through the row, after
            // addToRealmIfNeeded has been given the value.
            row.getTable().C(columnInfo.count5, row.getObjectKey(), ((ViewController) value).getProxyState().row.getObjectKey());
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.count5);
            return;
        }
        proxyState.addToRealmIfNeeded(value);
        proxyState.row.setLink(columnInfo.count5, ((ViewController) value).getProxyState().row.getObjectKey());
    }

    /**
     * Reads the createTime column (count6).
     */
    @Override
    public final long getSendTime() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.count6);
    }

    @Override
    public final void setSendTime(long value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count6, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count6, value);
    }

    /**
     * Reads the serverCreateTime column (count7).
     */
    @Override
    public final long getModifyTime() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.count7);
    }

    @Override
    public final void setModifyTime(long value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count7, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count7, value);
    }

    /**
     * Reads the serverUpdateTime column (count8).
     */
    @Override
    public final long getSyncTime() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.count8);
    }

    @Override
    public final void setSyncTime(long value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count8, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count8, value);
    }

    /**
     * Reads the integer id column (count9), which is distinct from the momentUuid primary key.
     */
    @Override
    public final long getExpireTime() {
        proxyState.realm.checkIfValid();
        return (long) proxyState.row.getLong(columnInfo.count9);
    }

    @Override
    public final void setExpireTime(long value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count9, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count9, value);
    }

    /**
     * Reads the description column (count10).
     */
    @Override
    public final String getSummary() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count10);
    }

    @Override
    public final void setSummary(String value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().E(columnInfo.count10, proxyState.row.getObjectKey());
            } else {
                proxyState.row.getTable().F(columnInfo.count10, proxyState.row.getObjectKey(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.count10);
        } else {
            proxyState.row.setString(columnInfo.count10, value);
        }
    }

    /**
     * Reads the type column (count11); this is the one accessor pair that keeps the
     * realmGet$/realmSet$ naming.
     */
    @Override
    public final String realmGet$type() {
        proxyState.realm.checkIfValid();
        return proxyState.row.getString(columnInfo.count11);
    }

    @Override
    public final void realmSet$type(String value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (value == null) {
                proxyState.row.getTable().E(columnInfo.count11, proxyState.row.getObjectKey());
            } else {
                proxyState.row.getTable().F(columnInfo.count11, proxyState.row.getObjectKey(), value);
            }
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.setNull(columnInfo.count11);
        } else {
            proxyState.row.setString(columnInfo.count11, value);
        }
    }

    /**
     * Reads status (count12) and narrows it to int, so a stored value outside the int range wraps;
     * 4294967297 comes back as 1.
     */
    @Override
    public final int getSpanSize() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.count12);
    }

    @Override
    public final void setSpanSize(int value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count12, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count12, value);
    }

    /**
     * Reads userStatus (count13), narrowed to int in the same way as getSpanSize.
     */
    @Override
    public final int getPosition() {
        proxyState.realm.checkIfValid();
        return (int) proxyState.row.getLong(columnInfo.count13);
    }

    @Override
    public final void setPosition(int value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().D(columnInfo.count13, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setLong(columnInfo.count13, value);
    }

    /**
     * Built on first call from the fileList OsList of the row and then kept for the life of this
     * proxy. Later calls return the same CallLogList, whose contents follow the row.
     */
    @Override
    public final CallLogList getPhotoInfo() {
        proxyState.realm.checkIfValid();
        if (fileListCache != null) {
            return fileListCache;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.count14);
        fileListCache = new CallLogList<MomentFile>(proxyState.realm, osList, MomentFile.class);
        return fileListCache;
    }

    /**
     * Replaces the contents of fileList. On the managed branch an excluded field is skipped, and
     * an unmanaged input list is rebuilt with each unmanaged item stored through copyToRealm,
     * while null and managed items are kept as they are. When the size of value equals
     * osList.c0(), each slot is rewritten in place with Z; otherwise the list goes through M and
     * each key is then passed to l in order. For example, three items against c0() of 3 make three
     * Z calls and no M call.
     */
    @Override
    public final void setPhotoInfo(CallLogList<MomentFile> value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (proxyState.excludedFields.contains("fileList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final CallLogList<MomentFile> original = value;
                value = new CallLogList<>();
                for (MomentFile item : original) {
                    if (item == null || RealmObjectUtil.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add((MomentFile) realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.count14);
        // A null value counts as size 0 and skips the in-place path, so it reaches M and then
        // returns without adding anything.
        int objects = (value == null) ? 0 : value.size();
        if (value != null && objects == osList.c0()) {
            int size = (int) objects;
            for (int i = 0; i < size; i++) {
                MomentFile linkedObject = value.get(i);
                // addToRealmIfNeeded runs before the row key of each element is read, and every
                // element has to be a ViewController proxy for the cast that follows.
                proxyState.addToRealmIfNeeded(linkedObject);
                osList.Z(i, ((ViewController) linkedObject).getProxyState().row.getObjectKey());
            }
            return;
        }

        osList.M();
        if (value == null) {
            return;
        }
        int size = (int) objects;
        for (int i = 0; i < size; i++) {
            MomentFile linkedObject = value.get(i);
            proxyState.addToRealmIfNeeded(linkedObject);
            osList.l(((ViewController) linkedObject).getProxyState().row.getObjectKey());
        }
    }

    /**
     * Lazily wraps the likeList column (count15), with InviteInfo as the element class, and keeps
     * the wrapper in likeListCache.
     */
    @Override
    public final CallLogList getMovieInfo() {
        proxyState.realm.checkIfValid();
        if (likeListCache != null) {
            return likeListCache;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.count15);
        likeListCache = new CallLogList<InviteInfo>(proxyState.realm, osList, InviteInfo.class);
        return likeListCache;
    }

    /**
     * Same two-path write as setPhotoInfo, applied to likeList; the exclusion name checked is
     * "likeList", and unmanaged InviteInfo items are stored through copyToRealm first.
     */
    @Override
    public final void setMovieInfo(CallLogList<InviteInfo> value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (proxyState.excludedFields.contains("likeList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final CallLogList<InviteInfo> original = value;
                value = new CallLogList<>();
                for (InviteInfo item : original) {
                    if (item == null || RealmObjectUtil.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add((InviteInfo) realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.count15);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && objects == osList.c0()) {
            int size = (int) objects;
            for (int i = 0; i < size; i++) {
                InviteInfo linkedObject = value.get(i);
                proxyState.addToRealmIfNeeded(linkedObject);
                osList.Z(i, ((ViewController) linkedObject).getProxyState().row.getObjectKey());
            }
            return;
        }

        osList.M();
        if (value == null) {
            return;
        }
        int size = (int) objects;
        for (int i = 0; i < size; i++) {
            InviteInfo linkedObject = value.get(i);
            proxyState.addToRealmIfNeeded(linkedObject);
            osList.l(((ViewController) linkedObject).getProxyState().row.getObjectKey());
        }
    }

    /**
     * Lazily wraps the commentList column (count16), with Comment as the element class, and keeps
     * the wrapper in commentListCache.
     */
    @Override
    public final CallLogList getTextInfo() {
        proxyState.realm.checkIfValid();
        if (commentListCache != null) {
            return commentListCache;
        }
        OsList osList = proxyState.row.getModelList(columnInfo.count16);
        commentListCache = new CallLogList<Comment>(proxyState.realm, osList, Comment.class);
        return commentListCache;
    }

    /**
     * Same two-path write as setPhotoInfo, applied to commentList; the exclusion name checked is
     * "commentList".
     */
    @Override
    public final void setTextInfo(CallLogList<Comment> value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (proxyState.excludedFields.contains("commentList")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                final CallLogList<Comment> original = value;
                value = new CallLogList<>();
                for (Comment item : original) {
                    if (item == null || RealmObjectUtil.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add((Comment) realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        OsList osList = proxyState.row.getModelList(columnInfo.count16);
        int objects = (value == null) ? 0 : value.size();
        if (value != null && objects == osList.c0()) {
            int size = (int) objects;
            for (int i = 0; i < size; i++) {
                Comment linkedObject = value.get(i);
                proxyState.addToRealmIfNeeded(linkedObject);
                osList.Z(i, ((ViewController) linkedObject).getProxyState().row.getObjectKey());
            }
            return;
        }

        osList.M();
        if (value == null) {
            return;
        }
        int size = (int) objects;
        for (int i = 0; i < size; i++) {
            Comment linkedObject = value.get(i);
            proxyState.addToRealmIfNeeded(linkedObject);
            osList.l(((ViewController) linkedObject).getProxyState().row.getObjectKey());
        }
    }

    /**
     * Resolves the single "link" column (count17) to a MomentLink through the realm, or returns
     * null when the link is empty.
     */
    @Override
    public final MomentLink getLink2() {
        proxyState.realm.checkIfValid();
        if (proxyState.row.isNullLink(columnInfo.count17)) {
            return null;
        }
        return (MomentLink) proxyState.realm.get(MomentLink.class, proxyState.row.getLink(columnInfo.count17), Collections.EMPTY_LIST);
    }

    /**
     * Mirrors setAuthor for the "link" column: it honours the exclusion named "link", stores an
     * unmanaged MomentLink with copyToRealm, and clears the link on null.
     */
    @Override
    public final void setLink2(MomentLink value) {
        Realm realm = (Realm) proxyState.realm;
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            if (proxyState.excludedFields.contains("link")) {
                return;
            }
            if (value != null && !RealmObjectUtil.isManaged(value)) {
                value = (MomentLink) realm.copyToRealm(value);
            }

            Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.count17);
                return;
            }
            proxyState.addToRealmIfNeeded(value);
            row.getTable().C(columnInfo.count17, row.getObjectKey(), ((ViewController) value).getProxyState().row.getObjectKey());
            return;
        }

        proxyState.realm.checkIfValid();
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.count17);
            return;
        }
        proxyState.addToRealmIfNeeded(value);
        proxyState.row.setLink(columnInfo.count17, ((ViewController) value).getProxyState().row.getObjectKey());
    }

    /**
     * Reads the isLiked column (count18).
     */
    @Override
    public final boolean isPinned() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.count18);
    }

    /**
     * The managed branch writes through the Table's z by object key; otherwise the row is written
     * directly after the realm check.
     */
    @Override
    public final void setPinned(boolean value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().z(columnInfo.count18, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.count18, value);
    }

    /**
     * Reads the hasMoreComment column (count19).
     */
    @Override
    public final boolean isSelected() {
        proxyState.realm.checkIfValid();
        return (boolean) proxyState.row.getBoolean(columnInfo.count19);
    }

    /**
     * Same two branches as setPinned, applied to hasMoreComment (count19).
     */
    @Override
    public final void setSelected(boolean value) {
        if (proxyState.managed) {
            if (!proxyState.valid) {
                return;
            }
            Row row = proxyState.row;
            row.getTable().z(columnInfo.count19, row.getObjectKey(), value);
            return;
        }

        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.count19, value);
    }

}
