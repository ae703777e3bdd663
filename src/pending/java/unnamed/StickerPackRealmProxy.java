/*
 * Maps a sticker pack model onto one database row: each realmGet$/realmSet$ accessor reads or
 * writes one column of the row held in proxyState, using the column keys held in columnInfo.
 * refresh binds a new instance by reading realm, row and the construction flags from the
 * thread-local context, which copyOrUpdate fills just before constructing a proxy and clears right
 * after, so that context must be set first. copyOrUpdate and insert turn an unmanaged pack into a
 * row and recurse into its items through the item proxy. They share one cache map so a shared item
 * is written only once. createDetachedCopy goes the other way, and the names map and items list
 * wrappers are built on first read and then kept on the instance.
 */
package unnamed;

import com.zenrimex.cyvabex.sticker.ROStickerPack;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

import io.realm.RealmFieldType;
import io.realm.internal.OsList;
import io.realm.internal.OsMap;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class StickerPackRealmProxy extends ROStickerPack
        implements RealmObjectProxy {

    /**
     * Schema this class expects for ROStickerPack, built once in the static block with six
     * properties: contentId, the names map, two URLs, sortOrder and the items link list.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys used by every accessor; assigned from the thread context in refresh.
     */
    public StickerPackColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the under-construction flags that every setter checks; it stays
     * null until refresh runs.
     */
    public ProxyState proxyState;
    /**
     * Cached wrapper over the names map column, created on the first read in realmGet$names and
     * reused afterwards.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public StringToStringMap names;
    /**
     * Cached wrapper over the items link list, created on the first read in realmGet$items and
     * reused afterwards.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public CallLogList items;

    static {
        // The count 6 passed here matches the six add calls below and the six columns registered
        // in createColumnInfo, so adding a field means changing all three places.
        ObjectSchemaBuilder builder = new ObjectSchemaBuilder("", "ROStickerPack", false, 6, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.addProperty("", "contentId", stringType, true, false);
        builder.addMapProperty(RealmFieldType.STRING_TO_STRING_MAP);
        builder.addProperty("", "coverUrl", stringType, false, false);
        builder.addProperty("", "coverThumbnailUrl", stringType, false, false);
        builder.addProperty("", "sortOrder", RealmFieldType.INTEGER, false, true);
        // items links to ROStickerPackItem rows, so that class must be part of the same schema.
        builder.addLinkProperty("items", RealmFieldType.LIST, "ROStickerPackItem");
        expectedObjectSchemaInfo = builder.build();
    }

    public StickerPackRealmProxy() {
        // Ends the construction phase, after which the setters take their normal path instead of
        // the default-value branch.
        proxyState.setConstructionFinished();
    }

    @Override
    @SuppressWarnings("cast")
    public final void refresh() {
        // Binding happens only once per instance; later calls return early so the row is never
        // swapped out.
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by context.set in copyOrUpdate right before a proxy is constructed
        // and is cleared afterwards, so refresh reads a valid row only inside that window.
        CachedRealmRow context = (CachedRealmRow) BaseRealm.threadContext.get();
        columnInfo = (StickerPackColumnInfo) context.columnInfo;
        ProxyState state = new ProxyState(this);
        proxyState = state;
        state.realm = context.realm;
        state.row = context.row;
        state.acceptDefaultValue = context.acceptDefaultValue;
        state.excludeFields = context.excludeFields;
    }

    @Override
    public final ProxyState getView() {
        return proxyState;
    }

    @Override
    public final String realmGet$contentId() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // checkIfValid runs before the row is touched, so a closed realm or a call from the wrong
        // thread fails before any column is read.
        return ((Row) proxyState.row).getString(columnInfo.contentIdIndex);
    }

    @Override
    public final void realmSet$contentId(String value) {
        // During construction the key was already supplied when the row was created, so the value
        // is ignored; any later call throws because the primary key cannot change.
        if (proxyState.underConstruction) {
            // default value of the primary key is always ignored
            return;
        }
        throw ProxyErrors.create((BaseRealm) proxyState.realm, "Primary key field 'contentId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public final StringToStringMap realmGet$names() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (this.names != null) {
            return this.names;
        }
        // The first read wraps the row's map column; every later read returns the same wrapper
        // from names.
        OsMap osMap = ((Row) proxyState.row).getValueMap(columnInfo.namesIndex, RealmFieldType.STRING_TO_STRING_MAP);
        this.names = new StringToStringMap((BaseRealm) proxyState.realm, osMap);
        return this.names;
    }

    @Override
    public final void realmSet$names(StringToStringMap names) {
        // Under construction a default is written only when acceptDefaultValue is set and "names"
        // is absent from excludeFields; otherwise the call is dropped.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (((List) proxyState.excludeFields).contains("names")) {
                return;
            }
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        OsMap osMap = ((Row) proxyState.row).getValueMap(columnInfo.namesIndex, RealmFieldType.STRING_TO_STRING_MAP);
        // A null map leaves the stored map untouched. A non-null map replaces it entirely, so a
        // stored {en:A, de:B} set to {fr:C} ends as {fr:C}.
        if (names != null) {
            // Map override deletes everything
            osMap.a();
            for (Map.Entry entry : (Set<Map.Entry>) names.delegate.entrySet()) {
                osMap.k((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    @Override
    public final String realmGet$coverUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((Row) proxyState.row).getString(columnInfo.coverUrlIndex);
    }

    @Override
    public final void realmSet$coverUrl(String value) {
        // Under construction the value is written through the table by object key, with separate
        // null and non-null calls. Unlike names and items, this path has no excludeFields check.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.coverUrlIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.coverUrlIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        // After construction a null clears the column through setNull rather than being passed to
        // setString.
        if (value == null) {
            ((Row) proxyState.row).setNull(columnInfo.coverUrlIndex);
            return;
        }
        ((Row) proxyState.row).setString(columnInfo.coverUrlIndex, value);
    }

    @Override
    public final String realmGet$coverThumbnailUrl() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((Row) proxyState.row).getString(columnInfo.coverThumbnailUrlIndex);
    }

    @Override
    public final void realmSet$coverThumbnailUrl(String value) {
        // Same two-phase handling as coverUrl, applied to the thumbnail column.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = (Row) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.coverThumbnailUrlIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.coverThumbnailUrlIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((Row) proxyState.row).setNull(columnInfo.coverThumbnailUrlIndex);
            return;
        }
        ((Row) proxyState.row).setString(columnInfo.coverThumbnailUrlIndex, value);
    }

    @Override
    public final long realmGet$sortOrder() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((Row) proxyState.row).getLong(columnInfo.sortOrderIndex);
    }

    @Override
    public final void realmSet$sortOrder(long value) {
        // sortOrder is a primitive long, so there is no null branch; it passes through the same
        // acceptDefaultValue gate as the string columns.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            Row row = (Row) proxyState.row;
            row.getTable().D(columnInfo.sortOrderIndex, row.getObjectKey(), value);
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ((Row) proxyState.row).setLong(columnInfo.sortOrderIndex, value);
    }

    @Override
    public final CallLogList realmGet$items() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // use the cached value if available
        if (items != null) {
            return items;
        } else {
            // The wrapper is created once over the row's link list, typed to ROStickerPackItem,
            // and then kept in items.
            OsList osList = ((Row) proxyState.row).getModelList(columnInfo.itemsIndex);
            items = new CallLogList((BaseRealm) proxyState.realm, osList, ROStickerPackItem.class);
            return items;
        }
    }

    @Override
    public final void realmSet$items(CallLogList items) {
        // Defaults written during construction pass the same acceptDefaultValue and excludeFields
        // gates as names.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (((List) proxyState.excludeFields).contains("items")) {
                return;
            }
            // An unmanaged list is rebuilt so that every element is managed. Null and already
            // managed items are kept as they are, and the rest are copied into this realm through
            // copyToRealm. A managed list is used unchanged.
            if (items != null && !items.isManaged()) {
                Realm realm = (Realm) proxyState.realm;
                CallLogList newList = new CallLogList();
                for (ROStickerPackItem item : (Iterable<ROStickerPackItem>) items) {
                    if (item == null || RealmObjectUtil.isManaged(item)) {
                        newList.add(item);
                    } else {
                        newList.add((ROStickerPackItem) realm.copyToRealm(item));
                    }
                }
                items = newList;
            }
        }

        ((BaseRealm) proxyState.realm).checkIfValid();
        OsList osList = ((Row) proxyState.row).getModelList(columnInfo.itemsIndex);
        long currentCount = osList.c0();
        // The stored size decides the branch. With 3 stored and 3 given, positions 0 to 2 are
        // overwritten one by one; with 3 stored and 5 given, the else branch runs and the list is
        // rebuilt from the 5.
        if (items != null && items.size() == currentCount) {
            // Lists of equal length are updated element by element.
            int objects = items.size();
            for (int i = 0; i < objects; i++) {
                ROStickerPackItem linkedObject = (ROStickerPackItem) items.get(i);
                // Each element is checked before its object key is read, and the cast to
                // RealmObjectProxy requires every element to be a managed proxy.
                proxyState.checkValidObject(linkedObject);
                osList.Z(i, ((Row) ((RealmObjectProxy) linkedObject).getView().row).getObjectKey());
            }
        } else {
            osList.M();
            // A null argument stops here, after the list call above and before any element is
            // read.
            if (items == null) {
                return;
            }
            int objects = items.size();
            for (int i = 0; i < objects; i++) {
                ROStickerPackItem linkedObject = (ROStickerPackItem) items.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.l(((Row) ((RealmObjectProxy) linkedObject).getView().row).getObjectKey());
            }
        }
    }

    /**
     * Returns a managed pack for object. A live proxy already in this realm's file is returned
     * unchanged, and one from another thread fails. cache maps source objects to their managed
     * copies across the whole graph, so each source is copied at most once and cycles end. With
     * update set, the primary key is looked up first: a match binds a proxy to the existing row
     * and rewrites its fields, while no match creates a new row.
     */
    public static ROStickerPack copyOrUpdate(Realm realm, StickerPackColumnInfo columnInfo, ROStickerPack object, boolean update, HashMap cache, Set flags) {
        ModelSchema schema = realm.schema;
        boolean isProxy = object instanceof RealmObjectProxy;
        StickerPackRealmProxy realmObject = null;
        // Frozen proxies skip this check and always go through the copy path.
        if (isProxy && !RealmObjectUtil.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if ((BaseRealm) proxy.getView().realm != null) {
                BaseRealm otherRealm = (BaseRealm) proxy.getView().realm;
                if (otherRealm.threadId != realm.threadId) {
                    Errors.fail("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // The same file path means the object already lives in this realm, so no copy is
                // made.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    return object;
                }
            }
        }
        ThreadLocal threadContext = BaseRealm.threadContext;
        CachedRealmRow context = (CachedRealmRow) threadContext.get();
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        // A hit means this object was already copied earlier in the same graph walk.
        if (cachedRealmObject != null) {
            return (ROStickerPack) cachedRealmObject;
        }
        boolean canUpdate;
        if (update) {
            Table table = schema.getTable(ROStickerPack.class);
            long primaryKeyColumnIndex = columnInfo.contentIdIndex;
            String primaryKeyValue = object.realmGet$contentId();
            long rowIndex;
            // A null key needs its own search because the string search takes a value; a result of
            // -1 means no row has this key.
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(table.a, primaryKeyColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(table.a, primaryKeyColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                realmObject = null;
                canUpdate = false;
            } else {
                try {
                    // The context is set only around the constructor call and cleared in finally,
                    // so even a failing constructor leaves the thread context empty. The proxy is
                    // cached before the items are walked.
                    context.set(realm, table.p(rowIndex), columnInfo, false, Collections.EMPTY_LIST);
                    realmObject = new StickerPackRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    context.clear();
                }
                // canUpdate ends up true only when update was requested and a row with this key
                // already exists.
                canUpdate = update;
            }
        } else {
            canUpdate = update;
        }
        // Update path: every field is handed to the builder by column key, each item is mapped to
        // a managed item (taken from the cache or copied with update true), and then builder.E()
        // is called; the proxy bound above is returned.
        if (canUpdate) {
            Table table = schema.getTable(ROStickerPack.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.k(columnInfo.contentIdIndex, object.realmGet$contentId());
            builder.r(columnInfo.namesIndex, object.realmGet$names());
            builder.k(columnInfo.coverUrlIndex, object.realmGet$coverUrl());
            builder.k(columnInfo.coverThumbnailUrlIndex, object.realmGet$coverThumbnailUrl());
            builder.f(columnInfo.sortOrderIndex, object.realmGet$sortOrder());
            CallLogList itemsList = object.realmGet$items();
            if (itemsList != null) {
                CallLogList managedItemsList = new CallLogList();
                for (int i = 0; i < itemsList.size(); i++) {
                    ROStickerPackItem itemsItem = (ROStickerPackItem) itemsList.get(i);
                    ROStickerPackItem cacheItems = (ROStickerPackItem) cache.get(itemsItem);
                    if (cacheItems != null) {
                        managedItemsList.add(cacheItems);
                    } else {
                        managedItemsList.add(StickerPackItemRealmProxy.copyOrUpdate(realm, (StickerPackItemColumnInfo) schema.getColumnInfo(ROStickerPackItem.class), itemsItem, true, cache, flags));
                    }
                }
                builder.j(columnInfo.itemsIndex, managedItemsList);
            } else {
                // A null source list is passed on as an empty list rather than as null.
                builder.j(columnInfo.itemsIndex, new CallLogList());
            }
            builder.E();
            return realmObject;
        }
        RealmObjectProxy cachedCopy = (RealmObjectProxy) cache.get(object);
        if (cachedCopy != null) {
            return (ROStickerPack) cachedCopy;
        }
        // Insert path: scalar columns go through the builder, and builder.B() returns the new row,
        // which is then bound to a fresh proxy.
        Table table = schema.getTable(ROStickerPack.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k(columnInfo.contentIdIndex, object.realmGet$contentId());
        builder.r(columnInfo.namesIndex, object.realmGet$names());
        builder.k(columnInfo.coverUrlIndex, object.realmGet$coverUrl());
        builder.k(columnInfo.coverThumbnailUrlIndex, object.realmGet$coverThumbnailUrl());
        builder.f(columnInfo.sortOrderIndex, object.realmGet$sortOrder());
        UncheckedRow row = builder.B();
        CachedRealmRow newContext = (CachedRealmRow) threadContext.get();
        // Binding uses the same set, construct, clear sequence as above. The copy is cached before
        // the items are copied, so recursion that reaches this pack again reuses it.
        newContext.set(realm, row, schema.getColumnInfo(ROStickerPack.class), false, Collections.EMPTY_LIST);
        StickerPackRealmProxy managedCopy = new StickerPackRealmProxy();
        newContext.clear();
        cache.put(object, managedCopy);
        CallLogList itemsList = object.realmGet$items();
        if (itemsList != null) {
            // Items are added through the managed copy's own list after the row exists. It is
            // cleared first, so only the source's items remain.
            CallLogList managedItemsList = managedCopy.realmGet$items();
            managedItemsList.clear();
            for (int i = 0; i < itemsList.size(); i++) {
                ROStickerPackItem itemsItem = (ROStickerPackItem) itemsList.get(i);
                ROStickerPackItem cacheItems = (ROStickerPackItem) cache.get(itemsItem);
                if (cacheItems != null) {
                    managedItemsList.add(cacheItems);
                } else {
                    // Unlike the update path, which always passes true, items here are copied with
                    // the caller's update flag.
                    managedItemsList.add(StickerPackItemRealmProxy.copyOrUpdate(realm, (StickerPackItemColumnInfo) schema.getColumnInfo(ROStickerPackItem.class), itemsItem, update, cache, flags));
                }
            }
        }
        return managedCopy;
    }

    /**
     * Looks up each column key by name in the ROStickerPack schema. The six names must match the
     * properties added in the static block, and the 6 matches that count.
     */
    public static StickerPackColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        StickerPackColumnInfo columnInfo = new StickerPackColumnInfo(6, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("ROStickerPack");
        columnInfo.contentIdIndex = columnInfo.addColumnDetails("contentId", "contentId", objectSchemaInfo);
        columnInfo.namesIndex = columnInfo.addColumnDetails("names", "names", objectSchemaInfo);
        columnInfo.coverUrlIndex = columnInfo.addColumnDetails("coverUrl", "coverUrl", objectSchemaInfo);
        columnInfo.coverThumbnailUrlIndex = columnInfo.addColumnDetails("coverThumbnailUrl", "coverThumbnailUrl", objectSchemaInfo);
        columnInfo.sortOrderIndex = columnInfo.addColumnDetails("sortOrder", "sortOrder", objectSchemaInfo);
        columnInfo.itemsIndex = columnInfo.addColumnDetails("items", "items", objectSchemaInfo);
        return columnInfo;
    }

    public static long insert(Realm realm, ROStickerPack object, HashMap cache) {
        ModelSchema schema = realm.schema;
        // Same shortcut as in copyOrUpdate: a live proxy from this file returns its own object key
        // and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObjectUtil.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if ((BaseRealm) proxy.getView().realm != null && ((BaseRealm) proxy.getView().realm).configuration.path.equals(realm.configuration.path)) {
                return ((Row) proxy.getView().row).getObjectKey();
            }
        }
        Table table = schema.getTable(ROStickerPack.class);
        long tableNativePtr = table.a;
        StickerPackColumnInfo columnInfo = (StickerPackColumnInfo) schema.getColumnInfo(ROStickerPack.class);
        long primaryKeyColumnIndex = columnInfo.contentIdIndex;
        String primaryKeyValue = object.realmGet$contentId();
        long rowIndex = primaryKeyValue == null
                ? Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex)
                : Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        // Any row that already holds this key stops the insert, so insert never overwrites an
        // existing pack.
        if (rowIndex != -1) {
            // an existing row with the same primary key is rejected
            Table.G(primaryKeyValue);
            throw null;
        }
        rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        // The new key is cached before links are written, so an item graph that leads back to this
        // pack finds the key instead of inserting the pack twice.
        cache.put(object, rowIndex);
        StringToStringMap namesMap = object.realmGet$names();
        if (namesMap != null) {
            OsMap namesOsMap = new OsMap(table.p(rowIndex), columnInfo.namesIndex);
            for (Map.Entry entry : (Set<Map.Entry>) namesMap.delegate.entrySet()) {
                namesOsMap.k((String) entry.getKey(), (String) entry.getValue());
            }
        }
        String realmGet$coverUrl = object.realmGet$coverUrl();
        // Null strings are skipped, leaving those columns as createRowWithPrimaryKey left them.
        if (realmGet$coverUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverUrlIndex, rowIndex, realmGet$coverUrl, false);
        }
        String realmGet$coverThumbnailUrl = object.realmGet$coverThumbnailUrl();
        if (realmGet$coverThumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverThumbnailUrlIndex, rowIndex, realmGet$coverThumbnailUrl, false);
        }
        // sortOrder is always written, since a long cannot be null.
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, object.realmGet$sortOrder(), false);
        CallLogList itemsList = object.realmGet$items();
        if (itemsList != null) {
            OsList itemsOsList = new OsList(table.p(rowIndex), columnInfo.itemsIndex);
            for (ROStickerPackItem itemsItem : (Iterable<ROStickerPackItem>) itemsList) {
                // An item is inserted only if it has no cached key yet, so items shared between
                // packs are linked by one key.
                Long cacheItemIndex = (Long) cache.get(itemsItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = StickerPackItemRealmProxy.insert(realm, itemsItem, cache);
                }
                itemsOsList.l(cacheItemIndex);
            }
        }
        return rowIndex;
    }

    /**
     * Builds an unmanaged copy that holds every value in memory. cache maps each managed object to
     * a CacheData recording the depth it was copied at; this pack always sits at depth 0, and its
     * items are copied at depth 1.
     */
    public static ROStickerPack createDetachedCopy(ROStickerPack realmObject, HashMap cache) {
        if (realmObject == null) {
            return null;
        }

        CacheData cachedObject = (CacheData) cache.get(realmObject);
        ROStickerPack unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ROStickerPack();
            cache.put(realmObject, new CacheData(0, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (cachedObject.minDepth <= 0) {
                return (ROStickerPack) cachedObject.object;
            }
            unmanagedObject = (ROStickerPack) cachedObject.object;
            cachedObject.minDepth = 0;
        }

        // Note: it also makes sure to read all values into memory from the source object when creating
        // a new instance to ensure the object can be used even when the source is no longer in the
        // Realm.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).getView().realm;
        unmanagedObject.realmSet$contentId(realmObject.realmGet$contentId());
        // A new map is set and then filled entry by entry, so the copy does not share the source's
        // map wrapper.
        unmanagedObject.realmSet$names(new StringToStringMap());
        for (Map.Entry entry : (Set<Map.Entry>) realmObject.realmGet$names().delegate.entrySet()) {
            unmanagedObject.realmGet$names().put((String) entry.getKey(), (String) entry.getValue());
        }
        unmanagedObject.realmSet$coverUrl(realmObject.realmGet$coverUrl());
        unmanagedObject.realmSet$coverThumbnailUrl(realmObject.realmGet$coverThumbnailUrl());
        unmanagedObject.realmSet$sortOrder(realmObject.realmGet$sortOrder());

        // Deep copy of items
        CallLogList managedItemsList = realmObject.realmGet$items();
        CallLogList unmanagedItemsList = new CallLogList();
        unmanagedObject.realmSet$items(unmanagedItemsList);
        int size = managedItemsList.size();
        for (int i = 0; i < size; i++) {
            // Each item is copied one level deeper, at depth 1, with the same cache, so an item
            // reached twice is copied once.
            ROStickerPackItem item = StickerPackItemRealmProxy.createDetachedCopy((ROStickerPackItem) managedItemsList.get(i), 1, cache);
            unmanagedItemsList.add(item);
        }

        return unmanagedObject;
    }

    @Override
    public final String toString() {
        // An invalid object prints a fixed text and no column is read.
        if (!RealmObjectUtil.isValid(this)) {
            return "Invalid object";
        }
        final StringBuilder stringBuilder = new StringBuilder("ROStickerPack = proxy[");
        stringBuilder.append("{contentId:");
        stringBuilder.append(realmGet$contentId() != null ? realmGet$contentId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{names:");
        // Map and list columns print only their sizes, for example
        // "{names:RealmDictionary<String>[2]}", never their contents.
        stringBuilder.append("RealmDictionary<String>");
        stringBuilder.append("[").append(realmGet$names().delegate.size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverUrl:");
        stringBuilder.append(realmGet$coverUrl() != null ? realmGet$coverUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverThumbnailUrl:");
        stringBuilder.append(realmGet$coverThumbnailUrl() != null ? realmGet$coverThumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortOrder:");
        stringBuilder.append(realmGet$sortOrder());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{items:");
        stringBuilder.append("RealmList<ROStickerPackItem>[").append(realmGet$items().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public final int hashCode() {
        // Combines the file path, table name and object key in the 17/31 scheme, so two proxies on
        // the same row hash alike, in step with equals.
        String realmName = ((BaseRealm) proxyState.realm).configuration.path;
        String tableName = ((Row) proxyState.row).getTable().n();
        long objKey = ((Row) proxyState.row).getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded by XORing its two halves; for example a key of 4294967297 gives
        // 4294967296, whose int cast is 0.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        StickerPackRealmProxy aROStickerPack = (StickerPackRealmProxy)o;

        BaseRealm realm = (BaseRealm) proxyState.realm;
        BaseRealm otherRealm = (BaseRealm) aROStickerPack.proxyState.realm;
        String path = realm.configuration.path;
        String otherPath = otherRealm.configuration.path;
        // Equality depends only on identity: same file path, thread and realm version, then the
        // same table and object key. Field values are never compared, so the same row seen at two
        // versions is not equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.getThreadId() != otherRealm.getThreadId()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = ((Row) proxyState.row).getTable().n();
        String otherTableName = ((Row) aROStickerPack.proxyState.row).getTable().n();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        return ((Row) proxyState.row).getObjectKey() == ((Row) aROStickerPack.proxyState.row).getObjectKey();
    }

}
