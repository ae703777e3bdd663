/*
 * Realm proxy for RecollectionGroup that reads and writes uri, latestDate, name, the items list
 * and the latestItem link directly on a native row, found through proxyState and the column keys
 * in columnInfo. A proxy is bound to a row by setting the thread-local BaseRealm.contexts entry,
 * constructing the proxy and clearing the entry, as copyOrUpdate does; injectDependencies fills
 * proxyState and columnInfo from that entry. The static helpers share one identity map per call
 * tree: copy builds detached copies, insert writes rows and returns their keys, and copyOrUpdate
 * returns managed proxies, reusing a row matched by uri when asked.
 */
package unnamed;

import io.realm.RealmFieldType;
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
import java.util.List;
import java.util.Set;
import io.realm.Realm;
import io.realm.BaseRealm;

public final class RecollectionGroupRealmProxy extends RecollectionGroup implements RealmProxyInterface {
    /**
     * Schema this class expects for the RecollectionGroup table, built once in the static block
     * below.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Wrapper around the native items list, created by the first realmGet$items call and returned
     * by every later one.
     */
    public RealmList itemsCache;
    /**
     * Column keys for this table, taken from the thread-local context by injectDependencies and
     * used by every getter and setter.
     */
    public RecollectionGroupColumnInfo columnInfo;
    /**
     * Realm, row, construction flags and excluded field names for this proxy; null until
     * injectDependencies runs.
     */
    public ProxyState proxyState;

    static {
        // Five persisted properties follow: three plain columns and two links to RecollectionItem,
        // one a list and one a single object. uri is the primary key, which setUri and insert rely
        // on.
        ObjectSchemaBuilder builder = new ObjectSchemaBuilder("", "RecollectionGroup", false, 5, 0);
        builder.addPersistedProperty("", "uri", RealmFieldType.STRING, true, false);
        builder.addPersistedProperty("", "latestDate", RealmFieldType.INTEGER, false, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false);
        builder.addPersistedLinkProperty("items", RealmFieldType.LIST, "RecollectionItem");
        builder.addPersistedLinkProperty("latestItem", RealmFieldType.OBJECT, "RecollectionItem");
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * Only marks construction finished; proxyState must already be set, which injectDependencies
     * does from the context copyOrUpdate sets before calling this constructor.
     */
    public RecollectionGroupRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Builds a detached RecollectionGroup with the source's values, items and latestItem copied by
     * RecollectionItemRealmProxy.copy at depth 1. map records each source with its copy and fill
     * depth, so a source met twice yields one copy. A null source returns null.
     */
    public static RecollectionGroup copy(RecollectionGroup recollectionGroup, HashMap map) {
        if (recollectionGroup == null) {
            return null;
        }
        CacheData cacheData = (CacheData) map.get(recollectionGroup);
        RecollectionGroup recollectionGroup2;
        if (cacheData == null) {
            recollectionGroup2 = new RecollectionGroup();
            map.put(recollectionGroup, new CacheData(0, recollectionGroup2));
        } else {
            // A copy filled at depth 0 is complete and returned as is; one filled deeper is reused
            // but refilled, its depth lowered to 0 so later visits stop here.
            if (cacheData.minDepth <= 0) {
                return (RecollectionGroup) cacheData.object;
            }
            recollectionGroup2 = (RecollectionGroup) cacheData.object;
            cacheData.minDepth = 0;
        }
        Realm realm = (Realm) ((RealmProxyInterface) recollectionGroup).getProxyState().realm;
        recollectionGroup2.setUri(recollectionGroup.getUri());
        recollectionGroup2.setLatestDate(recollectionGroup.getLatestDate());
        recollectionGroup2.setName(recollectionGroup.getName());
        RealmList realmGet$items2 = recollectionGroup.realmGet$items();
        // The copy gets a fresh unmanaged list, attached before filling, and elements are copied
        // in source order with the same map passed along.
        RealmList realmGet$items = new RealmList();
        recollectionGroup2.realmSet$items(realmGet$items);
        int size = realmGet$items2.size();
        for (int i2 = 0; i2 < size; i2++) {
            RecollectionItem recollectionItem = (RecollectionItem) realmGet$items2.get(i2);
            realmGet$items.add(RecollectionItemRealmProxy.copy(recollectionItem, 1, map));
        }
        recollectionGroup2.setLatestItem(RecollectionItemRealmProxy.copy(recollectionGroup.getLatestItem(), 1, map));
        return recollectionGroup2;
    }

    /**
     * Writes the group into its table without creating a proxy and returns the new row's object
     * key. hashMap maps each written source object to its key, so items already written in this
     * call tree are linked by key rather than inserted again.
     */
    public static long insert(Realm realm, RecollectionGroup recollectionGroup, HashMap hashMap) {
        long j;
        long uri;
        RealmSchema realmSchema = realm.schema;
        // A live proxy from a realm with the same file path is already stored, so its key is
        // returned and nothing is written; frozen objects and proxies from another file are
        // inserted as new rows.
        if (recollectionGroup instanceof RealmProxyInterface && !RealmObject.isFrozen(recollectionGroup)) {
            ProxyState otherProxyState = ((RealmProxyInterface) recollectionGroup).getProxyState();
            if (otherProxyState.realm != null && ((BaseRealm) otherProxyState.realm).configuration.path.equals(realm.configuration.path)) {
                return ((Row) otherProxyState.row).getObjectKey();
            }
        }
        Table table = realmSchema.getTable(RecollectionGroup.class);
        long j2 = table.a;
        RecollectionGroupColumnInfo recollectionGroupColumnInfo = (RecollectionGroupColumnInfo) realmSchema.getColumnInfo(RecollectionGroup.class);
        long j3 = recollectionGroupColumnInfo.uriIndex;
        String uri2 = recollectionGroup.getUri();
        // A null uri is searched as null, anything else by string match; -1 means no row holds it.
        if (uri2 == null) {
            uri = Table.nativeFindFirstNull(j2, j3);
        } else {
            uri = Table.nativeFindFirstString(j2, j3, uri2);
        }
        // A row with this uri already exists, so the call ends by throwing instead of writing a
        // second row with that key.
        if (uri != -1) {
            Table.G(uri2);
            throw null;
        }
        // The key is recorded before any links are written, so a nested insert that reaches this
        // group again finds it in hashMap.
        long createRowWithPrimaryKey = OsObject.createRowWithPrimaryKey(table, j3, uri2);
        hashMap.put(recollectionGroup, Long.valueOf(createRowWithPrimaryKey));
        long j4 = createRowWithPrimaryKey;
        long j5 = j2;
        // latestDate is always written; name only when non-null, so a null name leaves that column
        // as the new row holds it.
        Table.nativeSetLong(j5, recollectionGroupColumnInfo.latestDateIndex, createRowWithPrimaryKey, recollectionGroup.getLatestDate(), false);
        String name = recollectionGroup.getName();
        if (name != null) {
            Table.nativeSetString(j5, recollectionGroupColumnInfo.nameIndex, createRowWithPrimaryKey, name, false);
        }
        RealmList realmGet$items = recollectionGroup.realmGet$items();
        // Each item resolves to a key already in hashMap or to one from a recursive insert and is
        // appended in list order; a null list leaves the column untouched.
        if (realmGet$items != null) {
            OsList list = new OsList(table.p(createRowWithPrimaryKey), recollectionGroupColumnInfo.itemsIndex);
            Iterator it = realmGet$items.iterator();
            while (it.hasNext()) {
                RecollectionItem recollectionItem = (RecollectionItem) it.next();
                Long l = (Long) hashMap.get(recollectionItem);
                if (l == null) {
                    l = Long.valueOf(RecollectionItemRealmProxy.insert(realm, recollectionItem, hashMap));
                }
                list.l(l);
            }
        }
        RecollectionItem latestItem = recollectionGroup.getLatestItem();
        // Same resolution for the single link; a null latestItem leaves the link unset.
        if (latestItem != null) {
            Long l2 = (Long) hashMap.get(latestItem);
            if (l2 == null) {
                l2 = Long.valueOf(RecollectionItemRealmProxy.insert(realm, latestItem, hashMap));
            }
            j = j4;
            Table.nativeSetLink(j5, recollectionGroupColumnInfo.latestItemIndex, j, l2.longValue(), false);
        } else {
            j = j4;
        }
        return j;
    }

    /**
     * Returns a managed RecollectionGroup for the given object; z asks to reuse a row with a
     * matching uri, and hashMap maps sources to proxies made in this call tree. Example: an
     * unmanaged group with uri "a", z true and a stored row with uri "a" gets a proxy on that row
     * filled with the source values; with z false a new row is built.
     */
    public static RecollectionGroup copyOrUpdate(Realm realm, RecollectionGroupColumnInfo recollectionGroupColumnInfo, RecollectionGroup recollectionGroup, boolean z, HashMap hashMap, Set set) {
        // A managed, unfrozen object owned by a realm on another thread is logged and null
        // returned; one from a realm with the same path is returned unchanged. A proxy with no
        // realm, or from another file on this thread, is copied like an unmanaged object.
        RealmObjectProxyCheck:
        if (recollectionGroup instanceof RealmProxyInterface && !RealmObject.isFrozen(recollectionGroup)) {
            ProxyState otherProxyState = ((RealmProxyInterface) recollectionGroup).getProxyState();
            if (otherProxyState.realm == null) {
                break RealmObjectProxyCheck;
            }
            BaseRealm otherRealm = (BaseRealm) otherProxyState.realm;
            if (otherRealm.threadId != realm.threadId) {
                Logger4.log("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                return null;
            }
            if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                return recollectionGroup;
            }
        }
        // An object already handled in this call tree returns its recorded proxy, which also stops
        // cycles.
        ObjectContext objectContext = (ObjectContext) BaseRealm.contexts.get();
        Object obj = (RealmProxyInterface) hashMap.get(recollectionGroup);
        if (obj != null) {
            return (RecollectionGroup) obj;
        }
        RecollectionGroupRealmProxy realmObjectProxy;
        boolean z2 = false;
        // A uri match binds a new proxy to that row; the context is cleared in finally so a failed
        // construction does not leave it set for the next proxy on this thread.
        if (z) {
            Table table = realm.schema.getTable(RecollectionGroup.class);
            long j = table.a;
            long j2 = recollectionGroupColumnInfo.uriIndex;
            String uri = recollectionGroup.getUri();
            long nativeFindFirstNull = uri == null ? Table.nativeFindFirstNull(j, j2) : Table.nativeFindFirstString(j, j2, uri);
            if (nativeFindFirstNull != -1) {
                try {
                    objectContext.set(realm, table.p(nativeFindFirstNull), recollectionGroupColumnInfo, false, Collections.emptyList());
                    RecollectionGroupRealmProxy recollectionGroupRealmProxy = new RecollectionGroupRealmProxy();
                    hashMap.put(recollectionGroup, recollectionGroupRealmProxy);
                    realmObjectProxy = recollectionGroupRealmProxy;
                    z2 = true;
                } finally {
                    objectContext.clear();
                }
            } else {
                realmObjectProxy = null;
            }
        } else {
            realmObjectProxy = null;
        }
        // Update path: the builder gathers every column value from the source for the matched row.
        // Each item and latestItem resolve to a proxy already in hashMap or to a recursive
        // copyOrUpdate; a null items list is written as an empty list and a null latestItem goes
        // through g.
        if (z2) {
            Table table2 = realm.schema.getTable(RecollectionGroup.class);
            OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table2, set);
            osObjectBuilder.k(recollectionGroupColumnInfo.uriIndex, recollectionGroup.getUri());
            osObjectBuilder.f(recollectionGroupColumnInfo.latestDateIndex, Long.valueOf(recollectionGroup.getLatestDate()));
            osObjectBuilder.k(recollectionGroupColumnInfo.nameIndex, recollectionGroup.getName());
            RealmList realmGet$items = recollectionGroup.realmGet$items();
            if (realmGet$items != null) {
                RealmList realmList = new RealmList();
                for (int i = 0; i < realmGet$items.size(); i++) {
                    RecollectionItem recollectionItem = (RecollectionItem) realmGet$items.get(i);
                    RecollectionItem recollectionItem2 = (RecollectionItem) hashMap.get(recollectionItem);
                    if (recollectionItem2 != null) {
                        realmList.add(recollectionItem2);
                    } else {
                        realmList.add(RecollectionItemRealmProxy.copyOrUpdate(realm, (RecollectionItemColumnInfo) realm.schema.getColumnInfo(RecollectionItem.class), recollectionItem, hashMap, set));
                    }
                }
                osObjectBuilder.j(recollectionGroupColumnInfo.itemsIndex, realmList);
            } else {
                osObjectBuilder.j(recollectionGroupColumnInfo.itemsIndex, new RealmList());
            }
            RecollectionItem latestItem = recollectionGroup.getLatestItem();
            if (latestItem == null) {
                osObjectBuilder.g(recollectionGroupColumnInfo.latestItemIndex);
            } else {
                RecollectionItem recollectionItem3 = (RecollectionItem) hashMap.get(latestItem);
                long j3 = recollectionGroupColumnInfo.latestItemIndex;
                if (recollectionItem3 != null) {
                    osObjectBuilder.h(j3, recollectionItem3);
                } else {
                    osObjectBuilder.h(j3, RecollectionItemRealmProxy.copyOrUpdate(realm, (RecollectionItemColumnInfo) realm.schema.getColumnInfo(RecollectionItem.class), latestItem, hashMap, set));
                }
            }
            osObjectBuilder.E();
            return realmObjectProxy;
        }
        // Create path: a row is built from the three plain columns first, and links are filled
        // only after a proxy exists for it.
        RealmProxyInterface realmObjectProxy2 = (RealmProxyInterface) hashMap.get(recollectionGroup);
        if (realmObjectProxy2 != null) {
            return (RecollectionGroup) realmObjectProxy2;
        }
        Table table3 = realm.schema.getTable(RecollectionGroup.class);
        OsObjectBuilder osObjectBuilder2 = new OsObjectBuilder(table3, set);
        osObjectBuilder2.k(recollectionGroupColumnInfo.uriIndex, recollectionGroup.getUri());
        osObjectBuilder2.f(recollectionGroupColumnInfo.latestDateIndex, Long.valueOf(recollectionGroup.getLatestDate()));
        osObjectBuilder2.k(recollectionGroupColumnInfo.nameIndex, recollectionGroup.getName());
        UncheckedRow row = osObjectBuilder2.B();
        // The context is set around the constructor only, so injectDependencies binds the new
        // proxy to the row just built.
        ObjectContext objectContext2 = (ObjectContext) BaseRealm.contexts.get();
        objectContext2.set(realm, row, realm.schema.getColumnInfo(RecollectionGroup.class), false, Collections.emptyList());
        RecollectionGroupRealmProxy recollectionGroupRealmProxy2 = new RecollectionGroupRealmProxy();
        objectContext2.clear();
        // Recording the proxy before copying links lets any recursive call that reaches this
        // source reuse it instead of making another row.
        hashMap.put(recollectionGroup, recollectionGroupRealmProxy2);
        RealmList realmGet$items2 = recollectionGroup.realmGet$items();
        if (realmGet$items2 != null) {
            RealmList realmGet$items3 = recollectionGroupRealmProxy2.realmGet$items();
            // Items go through the proxy's own list, cleared first, and are added in source order.
            realmGet$items3.clear();
            for (int i2 = 0; i2 < realmGet$items2.size(); i2++) {
                RecollectionItem recollectionItem4 = (RecollectionItem) realmGet$items2.get(i2);
                RecollectionItem recollectionItem5 = (RecollectionItem) hashMap.get(recollectionItem4);
                if (recollectionItem5 != null) {
                    realmGet$items3.add(recollectionItem5);
                } else {
                    realmGet$items3.add(RecollectionItemRealmProxy.copyOrUpdate(realm, (RecollectionItemColumnInfo) realm.schema.getColumnInfo(RecollectionItem.class), recollectionItem4, hashMap, set));
                }
            }
        }
        RecollectionItem latestItem2 = recollectionGroup.getLatestItem();
        // latestItem is set through the proxy's setter as null, as a proxy already in hashMap, or
        // as a recursive copyOrUpdate result.
        if (latestItem2 == null) {
            recollectionGroupRealmProxy2.setLatestItem(null);
            return recollectionGroupRealmProxy2;
        }
        RecollectionItem recollectionItem6 = (RecollectionItem) hashMap.get(latestItem2);
        if (recollectionItem6 != null) {
            recollectionGroupRealmProxy2.setLatestItem(recollectionItem6);
            return recollectionGroupRealmProxy2;
        }
        recollectionGroupRealmProxy2.setLatestItem(RecollectionItemRealmProxy.copyOrUpdate(realm, (RecollectionItemColumnInfo) realm.schema.getColumnInfo(RecollectionItem.class), latestItem2, hashMap, set));
        return recollectionGroupRealmProxy2;
    }

    /**
     * Looks up each of the five properties in the RecollectionGroup schema and stores the returned
     * column key in its matching field.
     */
    public static RecollectionGroupColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        RecollectionGroupColumnInfo info = new RecollectionGroupColumnInfo(5, true);
        OsObjectSchemaInfo objectSchemaInfo = osSchemaInfo.a("RecollectionGroup");
        info.uriIndex = info.addColumnDetails("uri", "uri", objectSchemaInfo);
        info.latestDateIndex = info.addColumnDetails("latestDate", "latestDate", objectSchemaInfo);
        info.nameIndex = info.addColumnDetails("name", "name", objectSchemaInfo);
        info.itemsIndex = info.addColumnDetails("items", "items", objectSchemaInfo);
        info.latestItemIndex = info.addColumnDetails("latestItem", "latestItem", objectSchemaInfo);
        return info;
    }

    @Override
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    @Override
    public final void injectDependencies() {
        // Only the first call binds the proxy; later calls keep it. Realm, row, the default-value
        // flag and excluded fields come from the thread-local context the caller sets beforehand.
        if (this.proxyState == null) {
            ObjectContext objectContext = (ObjectContext) BaseRealm.contexts.get();
            this.columnInfo = (RecollectionGroupColumnInfo) objectContext.columnInfo;
            ProxyState proxyState2 = new ProxyState(this);
            this.proxyState = proxyState2;
            proxyState2.realm = objectContext.realm;
            this.proxyState.row = objectContext.row;
            this.proxyState.acceptDefaultValue = objectContext.acceptDefaultValue;
            this.proxyState.excludeFields = objectContext.excludeFields;
        }
    }

    @Override
    public final long getLatestDate() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        // Read only after the realm check above; every getter in this class follows that order.
        return ((Row) this.proxyState.row).getLong(this.columnInfo.latestDateIndex);
    }

    /**
     * Equal only when both proxies come from realms with the same path and version, their tables
     * give equal n() values, and their object keys match; a plain RecollectionGroup is never equal
     * because the classes differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (RecollectionGroupRealmProxy.class != obj.getClass()) {
            return false;
        }
        RecollectionGroupRealmProxy recollectionGroupRealmProxy = (RecollectionGroupRealmProxy) obj;
        BaseRealm baseRealm = (BaseRealm) this.proxyState.realm;
        BaseRealm baseRealm2 = (BaseRealm) recollectionGroupRealmProxy.proxyState.realm;
        String str = baseRealm.configuration.path;
        String str2 = baseRealm2.configuration.path;
        // Two null paths count as equal.
        if (str == null ? str2 != null : !str.equals(str2)) {
            return false;
        }
        // Both version checks must agree, so the same row seen from realms at different versions
        // compares unequal.
        if (baseRealm.getVersion() != baseRealm2.getVersion()) {
            return false;
        }
        if (!baseRealm.sharedRealm.getVersionID().equals(baseRealm2.sharedRealm.getVersionID())) {
            return false;
        }
        String n = ((Row) this.proxyState.row).getTable().n();
        String n2 = ((Row) recollectionGroupRealmProxy.proxyState.row).getTable().n();
        if (n == null ? n2 != null : !n.equals(n2)) {
            return false;
        }
        if (((Row) this.proxyState.row).getObjectKey() == ((Row) recollectionGroupRealmProxy.proxyState.row).getObjectKey()) {
            return true;
        }
        return false;
    }

    @Override
    public final RecollectionItem getLatestItem() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        // A null link yields null; otherwise the linked RecollectionItem is fetched from this
        // realm by its object key with no excluded fields.
        if (((Row) this.proxyState.row).isNullLink(this.columnInfo.latestItemIndex)) {
            return null;
        }
        ProxyState proxyState2 = this.proxyState;
        return (RecollectionItem) ((BaseRealm) proxyState2.realm).get(RecollectionItem.class, ((Row) proxyState2.row).getLink(this.columnInfo.latestItemIndex), (List<String>) Collections.<String>emptyList());
    }

    @Override
    public final String getName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.nameIndex);
    }

    @Override
    public final String getUri() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((Row) this.proxyState.row).getString(this.columnInfo.uriIndex);
    }

    /**
     * Combines the realm path, the table's n() value and the object key with a 31 multiplier, null
     * strings counting as 0; versions are left out, keeping it consistent with equals. Example:
     * null path, null n() and key 5 give (527*31)*31 + 5 = 506452.
     */
    @Override
    public final int hashCode() {
        int i;
        String path = ((BaseRealm) this.proxyState.realm).configuration.path;
        String n = ((Row) this.proxyState.row).getTable().n();
        long objectKey = ((Row) this.proxyState.row).getObjectKey();
        if (path != null) {
            i = path.hashCode();
        } else {
            i = 0;
        }
        int i3 = ((i + 527) * 31) + (n != null ? n.hashCode() : 0);
        return (i3 * 31) + ((int) ((objectKey >>> 32) ^ objectKey));
    }

    @Override
    public final void setLatestDate(long j) {
        // After construction the value is written once the realm is valid; during construction it
        // is written by object key only when default values are accepted, and otherwise ignored.
        if (!this.proxyState.underConstruction) {
            ((BaseRealm) this.proxyState.realm).checkIfValid();
            ((Row) this.proxyState.row).setLong(this.columnInfo.latestDateIndex, j);
        } else if (this.proxyState.acceptDefaultValue) {
            Row row = (Row) this.proxyState.row;
            row.getTable().D(this.columnInfo.latestDateIndex, row.getObjectKey(), j);
        }
    }

    @Override
    public final void setLatestItem(RecollectionItem recollectionItem) {
        ProxyState proxyState2 = this.proxyState;
        BaseRealm baseRealm = (BaseRealm) proxyState2.realm;
        Realm realm = (Realm) baseRealm;
        if (proxyState2.underConstruction) {
            // During construction the link is skipped unless default values are accepted and
            // latestItem is not excluded; an unmanaged item is first copied into this realm so its
            // key can be linked, and null clears the link.
            if (!proxyState2.acceptDefaultValue || ((List) proxyState2.excludeFields).contains("latestItem")) {
                return;
            }
            if (recollectionItem != null && !RealmObject.isManaged(recollectionItem)) {
                recollectionItem = (RecollectionItem) realm.copyToRealm(recollectionItem);
            }
            ProxyState proxyState3 = this.proxyState;
            Row row = (Row) proxyState3.row;
            if (recollectionItem == null) {
                row.nullifyLink(this.columnInfo.latestItemIndex);
                return;
            }
            proxyState3.checkValidObject(recollectionItem);
            row.getTable().C(this.columnInfo.latestItemIndex, row.getObjectKey(), ((Row) ((RealmProxyInterface) recollectionItem).getProxyState().row).getObjectKey());
            return;
        }
        // After construction nothing is copied: the realm is validated, null clears the link, and
        // any other item passes checkValidObject before its key is linked.
        baseRealm.checkIfValid();
        ProxyState proxyState3 = this.proxyState;
        if (recollectionItem == null) {
            ((Row) proxyState3.row).nullifyLink(this.columnInfo.latestItemIndex);
            return;
        }
        proxyState3.checkValidObject(recollectionItem);
        ((Row) this.proxyState.row).setLink(this.columnInfo.latestItemIndex, ((Row) ((RealmProxyInterface) recollectionItem).getProxyState().row).getObjectKey());
    }

    @Override
    public final void setName(String str) {
        // Same construction rules as setLatestDate; a null name writes an explicit null in both
        // branches.
        if (!this.proxyState.underConstruction) {
            ((BaseRealm) this.proxyState.realm).checkIfValid();
            if (str != null) {
                ((Row) this.proxyState.row).setString(this.columnInfo.nameIndex, str);
            } else {
                ((Row) this.proxyState.row).setNull(this.columnInfo.nameIndex);
            }
        } else if (this.proxyState.acceptDefaultValue) {
            Row row = (Row) this.proxyState.row;
            if (str != null) {
                row.getTable().F(this.columnInfo.nameIndex, row.getObjectKey(), str);
            } else {
                row.getTable().E(this.columnInfo.nameIndex, row.getObjectKey());
            }
        }
    }

    @Override
    public final void setUri(String str) {
        // uri is the primary key: after construction any call throws, and during construction it
        // does nothing, since the row already holds its key.
        if (!this.proxyState.underConstruction) {
            throw StringUtils3.createPrimaryKeyError((BaseRealm) this.proxyState.realm, "Primary key field 'uri' cannot be changed after object was created.");
        }
    }

    @Override
    public final RealmList realmGet$items() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        // Returning the cached list means every caller shares one RealmList over this row's list.
        RealmList realmList = this.itemsCache;
        if (realmList != null) {
            return realmList;
        }
        OsList modelList = ((Row) this.proxyState.row).getModelList(this.columnInfo.itemsIndex);
        RealmList realmList2 = new RealmList((BaseRealm) this.proxyState.realm, modelList, RecollectionItem.class);
        this.itemsCache = realmList2;
        return realmList2;
    }

    @Override
    public final void realmSet$items(RealmList realmList) {
        int i = 0;
        if (this.proxyState.underConstruction) {
            // During construction the list is skipped unless default values are accepted and items
            // is not excluded; an unmanaged list is rebuilt with unmanaged elements copied into
            // this realm and managed or null ones kept.
            if (!this.proxyState.acceptDefaultValue || ((List) this.proxyState.excludeFields).contains("items")) {
                return;
            }
            if (realmList != null && !realmList.isManaged()) {
                Realm realm = (Realm) this.proxyState.realm;
                RealmList realmList2 = new RealmList();
                Iterator it = realmList.iterator();
                while (it.hasNext()) {
                    RecollectionItem recollectionItem = (RecollectionItem) it.next();
                    if (recollectionItem != null && !RealmObject.isManaged(recollectionItem)) {
                        realmList2.add((RecollectionItem) realm.copyToRealm(recollectionItem));
                    } else {
                        realmList2.add(recollectionItem);
                    }
                }
                realmList = realmList2;
            }
        }
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        OsList modelList = ((Row) this.proxyState.row).getModelList(this.columnInfo.itemsIndex);
        // A list as long as modelList.c0() is written position by position with Z; any other
        // length, or a null list, goes through M and then each key is passed to l in order. Every
        // element passes checkValidObject before its key is read.
        if (realmList != null && realmList.size() == modelList.c0()) {
            int size = realmList.size();
            while (i < size) {
                RecollectionItem recollectionItem2 = (RecollectionItem) realmList.get(i);
                this.proxyState.checkValidObject(recollectionItem2);
                modelList.Z(i, ((Row) ((RealmProxyInterface) recollectionItem2).getProxyState().row).getObjectKey());
                i++;
            }
        } else {
            modelList.M();
            if (realmList != null) {
                int size2 = realmList.size();
                while (i < size2) {
                    RecollectionItem recollectionItem3 = (RecollectionItem) realmList.get(i);
                    this.proxyState.checkValidObject(recollectionItem3);
                    modelList.l(((Row) ((RealmProxyInterface) recollectionItem3).getProxyState().row).getObjectKey());
                    i++;
                }
            }
        }
    }
}
