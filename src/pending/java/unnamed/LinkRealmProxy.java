/*
 * Maps the ROLink model onto a Realm table of 15 string columns and serves as the managed proxy
 * for its rows. The static block declares the expected schema, createColumnInfo resolves each
 * property's column index from the live schema, and newProxyInstance binds a fresh proxy to a row
 * by filling the thread's ObjectContext, which injectObjectContext then copies into proxyState and
 * columnInfo. copyOrUpdate and updateEmbeddedObject stage all 15 values in an OsObjectBuilder,
 * while createDetachedCopy copies a managed row back into a plain ROLink. Every getter and setter
 * reaches the row through columnInfo's index fields, so adding a field means touching all of these
 * places.
 */
package unnamed;

import com.zenrimex.cyvabex.db.ROLink;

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

/**
 * Managed proxy for ROLink rows; every accessor reads or writes the bound row through the column
 * indexes held in columnInfo.
 */
public final class LinkRealmProxy extends ROLink
    implements ManagedRealmProxy {

    /**
     * Schema this class expects for "ROLink": 15 persisted properties, all of type STRING. It must
     * stay in step with createColumnInfo and the copy methods.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Per-proxy map from property to column index, copied from the ObjectContext in
     * injectObjectContext. Every realmGet$ and realmSet$ method reads its index from here, so
     * while it is null each accessor fails with NullPointerException.
     */
    public LinkColumnInfo columnInfo;
    /**
     * Holds the realm, row, acceptDefaultValue and excludeFields for this proxy. It stays null
     * until injectObjectContext runs, and that method treats a non-null value as proof that
     * injection already happened.
     */
    public ProxyStateHolder proxyState;

    static {
        // The 15 passed here must equal the number of addPersistedProperty calls below.
        final OsObjectSchemaBuilder builder =
            new OsObjectSchemaBuilder("", "ROLink", true, 15, 0);
        // Property order here fixes the order in the expected schema, but createColumnInfo finds
        // columns by name, so renaming a property means changing both its string here and the
        // matching addColumnDetails call. All 15 entries use STRING with the same two false flags.
        builder.addPersistedProperty("", "cover", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "title", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "titleClick", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "button", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "linkType", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "link", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "linkInfo", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "summary", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "tag", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "coverRatio", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "bizType", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "vipType", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "vipIconWidthPercent", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "vipIconBiasX", RealmFieldType.STRING, false, false);
        builder.addPersistedProperty("", "vipIconBiasY", RealmFieldType.STRING, false, false);
        // Runs once, when the class is initialized, so expectedObjectSchemaInfo is ready before
        // any other static method of this class can read it.
        expectedObjectSchemaInfo = builder.build();
    }

    /**
     * newProxyInstance publishes the realm, row and column info in the thread's ObjectContext
     * before this constructor runs and clears it afterwards, so a proxy is only bound while that
     * context is set.
     */
    public LinkRealmProxy() {
        // proxyState must already be set when this body runs, or this call throws
        // NullPointerException. In the shown code only injectObjectContext assigns it, reading the
        // same ObjectContext that newProxyInstance fills in just before calling this constructor.
        proxyState.setConstructionFinished();
    }

    /**
     * Returns a managed ROLink for object in realm. An unfrozen proxy that already belongs to a
     * Realm at the same path is returned unchanged. A proxy from another thread is rejected.
     * Anything else is written as a new row.
     */
    public static ROLink copyOrUpdate(Realm realm, LinkColumnInfo columnInfo, ROLink object, HashMap cache, Set flags) {
        // An object for which isFrozen is true fails this test even when it is a proxy, so it is
        // never returned unchanged and instead reaches the cache lookup and row creation below, as
        // an unmanaged object would.
        if (object instanceof ManagedRealmProxy && !RealmModelBase.isFrozen(object)) {
            ManagedRealmProxy proxy = (ManagedRealmProxy) object;
            // A proxy whose state has no realm also falls through and is copied like an unmanaged
            // object.
            if ((BaseRealm) proxy.getProxyState().realm != null) {
                // The thread check is made before the path check, so a proxy of the same file
                // opened on another thread is rejected rather than returned.
                BaseRealm otherRealm = (BaseRealm) proxy.getProxyState().realm;
                // Crossing threads is reported through ErrorUtils.illegalArgument, and null is
                // returned in place of a copy.
                if (otherRealm.threadId != realm.threadId) {
                    ErrorUtils.illegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }
                // Same file path means the object is already managed here, so no new row is
                // written.
                if (otherRealm.configuration.path.equals(realm.configuration.path)) {
                    // The existing proxy is returned as is, so flags and the cache play no part
                    // and the cache gains no entry for it.
                    return object;
                }
            }
        }
        // Reached by unmanaged objects, frozen objects, proxies with no realm, and proxies whose
        // Realm file lives at another path on the same thread; each of these is copied into a new
        // row unless the cache already holds it.
        ObjectContext objectContext = (ObjectContext) BaseRealm.objectContext.get();
        // The cache maps source objects to proxies already created during this copy, so a repeated
        // source yields one row rather than duplicates.
        ManagedRealmProxy cachedProxy = (ManagedRealmProxy) cache.get(object);
        // A hit returns the earlier proxy without reading the source again, so values changed in
        // the source since the first copy are not picked up.
        if (cachedProxy != null) {
            return (ROLink) cachedProxy;
        }
        ManagedRealmProxy cachedRealmObject = (ManagedRealmProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (ROLink) cachedRealmObject;
        }
        // The table is taken from the realm's schema, but the column indexes below come from the
        // columnInfo argument, so the caller must pass column info that was built for this same
        // ROLink table; createColumnInfo is the method in this class that builds one.
        Table table = realm.schema.getTable(ROLink.class);
        // Each field is staged under its column index in the builder. The row is only created by
        // builder.B(), after all 15 values are set.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are read through the source's getters; when the source is itself a proxy from
        // another Realm file, each read runs that proxy's checkIfValid and row lookup first.
        builder.k(columnInfo.coverIndex, object.realmGet$cover());
        builder.k(columnInfo.titleIndex, object.realmGet$title());
        builder.k(columnInfo.titleClickIndex, object.realmGet$titleClick());
        builder.k(columnInfo.buttonIndex, object.realmGet$button());
        builder.k(columnInfo.linkTypeIndex, object.realmGet$linkType());
        builder.k(columnInfo.linkIndex, object.realmGet$link());
        builder.k(columnInfo.linkInfoIndex, object.realmGet$linkInfo());
        builder.k(columnInfo.summaryIndex, object.realmGet$summary());
        builder.k(columnInfo.tagIndex, object.realmGet$tag());
        builder.k(columnInfo.coverRatioIndex, object.realmGet$coverRatio());
        builder.k(columnInfo.bizTypeIndex, object.realmGet$bizType());
        builder.k(columnInfo.vipTypeIndex, object.realmGet$vipType());
        builder.k(columnInfo.vipIconWidthPercentIndex, object.realmGet$vipIconWidthPercent());
        builder.k(columnInfo.vipIconBiasXIndex, object.realmGet$vipIconBiasX());
        builder.k(columnInfo.vipIconBiasYIndex, object.realmGet$vipIconBiasY());
        // The proxy returned is bound with column info fetched from realm.schema inside
        // newProxyInstance, not with the columnInfo argument used for staging above, and it is
        // bound with acceptDefaultValue false.
        LinkRealmProxy realmObject = newProxyInstance(realm, builder.B());
        // The cache entry is stored before returning, so later references to the same source reuse
        // this proxy.
        cache.put(object, realmObject);
        return realmObject;
    }

    /**
     * Resolves the column index of each of the 15 properties from the live "ROLink" schema. The
     * field names passed must match those registered in the static block.
     */
    public static LinkColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // The capacity of 15 matches the number of properties declared in the static block; the
        // calls below fill one index field per property.
        LinkColumnInfo columnInfo = new LinkColumnInfo(15, true);
        OsObjectSchemaInfo info = schemaInfo.a("ROLink");
        // Both name arguments are the same string for every field, and each returned index is
        // stored in the field that the matching accessors read, such as coverIndex for
        // realmGet$cover and realmSet$cover.
        columnInfo.coverIndex = columnInfo.addColumnDetails("cover", "cover", info);
        columnInfo.titleIndex = columnInfo.addColumnDetails("title", "title", info);
        columnInfo.titleClickIndex = columnInfo.addColumnDetails("titleClick", "titleClick", info);
        columnInfo.buttonIndex = columnInfo.addColumnDetails("button", "button", info);
        columnInfo.linkTypeIndex = columnInfo.addColumnDetails("linkType", "linkType", info);
        columnInfo.linkIndex = columnInfo.addColumnDetails("link", "link", info);
        columnInfo.linkInfoIndex = columnInfo.addColumnDetails("linkInfo", "linkInfo", info);
        columnInfo.summaryIndex = columnInfo.addColumnDetails("summary", "summary", info);
        columnInfo.tagIndex = columnInfo.addColumnDetails("tag", "tag", info);
        columnInfo.coverRatioIndex = columnInfo.addColumnDetails("coverRatio", "coverRatio", info);
        columnInfo.bizTypeIndex = columnInfo.addColumnDetails("bizType", "bizType", info);
        columnInfo.vipTypeIndex = columnInfo.addColumnDetails("vipType", "vipType", info);
        columnInfo.vipIconWidthPercentIndex = columnInfo.addColumnDetails("vipIconWidthPercent", "vipIconWidthPercent", info);
        columnInfo.vipIconBiasXIndex = columnInfo.addColumnDetails("vipIconBiasX", "vipIconBiasX", info);
        columnInfo.vipIconBiasYIndex = columnInfo.addColumnDetails("vipIconBiasY", "vipIconBiasY", info);
        return columnInfo;
    }

    /**
     * Copies a managed row into a plain, unmanaged ROLink. A null input returns null.
     */
    public static ROLink createDetachedCopy(ROLink realmObject, int maxDepth, HashMap cache) {
        // maxDepth <= Integer.MAX_VALUE holds for every int value, so in practice only a null
        // realmObject takes the null return at the end.
        if (maxDepth <= Integer.MAX_VALUE && realmObject != null) {
            // The cache is keyed by the managed source object, so the same row reached twice
            // during one detach produces one plain ROLink, refilled only when a later request
            // comes with a smaller maxDepth.
            DetachedCacheEntry cacheData = (DetachedCacheEntry) cache.get(realmObject);
            ROLink object;
            // Seen for the first time: the entry records the depth it was copied at.
            if (cacheData == null) {
                // The new plain object is cached before its fields are filled, so the entry exists
                // even while the 15 copies below are in progress.
                object = new ROLink();
                cache.put(realmObject, new DetachedCacheEntry(maxDepth, object));
            } else {
                int minDepth = cacheData.minDepth;
                RealmModelBase cachedObject = cacheData.object;
                // An earlier copy made at this depth or shallower is reused as it stands.
                // Otherwise the same instance is refilled and its recorded depth is lowered to
                // maxDepth.
                if (maxDepth >= minDepth) {
                    // For example, an entry recorded at depth 3 is returned as is for a request at
                    // depth 5, since 5 >= 3, but a request at depth 1 refills the same object and
                    // lowers the entry to 1.
                    return (ROLink) cachedObject;
                }
                object = (ROLink) cachedObject;
                // Recording the lower maxDepth means a later request with this depth or more
                // returns the object untouched.
                cacheData.minDepth = maxDepth;
            }
            // realmObject must be a managed proxy here; a plain ROLink passed in fails this cast
            // with ClassCastException.
            Realm realm = (Realm) (BaseRealm) ((ManagedRealmProxy) realmObject).getProxyState().realm;
            // Each getter first calls checkIfValid on the source Realm, so if that check throws,
            // the copy stops at the first field and the target keeps whatever values it already
            // had.
            object.realmSet$cover(realmObject.realmGet$cover());
            object.realmSet$title(realmObject.realmGet$title());
            object.realmSet$titleClick(realmObject.realmGet$titleClick());
            object.realmSet$button(realmObject.realmGet$button());
            object.realmSet$linkType(realmObject.realmGet$linkType());
            object.realmSet$link(realmObject.realmGet$link());
            object.realmSet$linkInfo(realmObject.realmGet$linkInfo());
            object.realmSet$summary(realmObject.realmGet$summary());
            object.realmSet$tag(realmObject.realmGet$tag());
            object.realmSet$coverRatio(realmObject.realmGet$coverRatio());
            object.realmSet$bizType(realmObject.realmGet$bizType());
            object.realmSet$vipType(realmObject.realmGet$vipType());
            object.realmSet$vipIconWidthPercent(realmObject.realmGet$vipIconWidthPercent());
            object.realmSet$vipIconBiasX(realmObject.realmGet$vipIconBiasX());
            object.realmSet$vipIconBiasY(realmObject.realmGet$vipIconBiasY());
            // The same instance that sits in the cache is returned, so callers holding an earlier
            // reference see the refilled values.
            return object;
        }
        return null;
    }

    /**
     * The ObjectContext must be set before the constructor runs and cleared after it, or the next
     * proxy on this thread could bind to this row.
     */
    public static LinkRealmProxy newProxyInstance(Realm realm, UncheckedRow row) {
        ObjectContext objectContext = (ObjectContext) BaseRealm.objectContext.get();
        // The false passed here becomes acceptDefaultValue in injectObjectContext, so any setter
        // called while this proxy is still under construction returns without writing. The empty
        // list becomes excludeFields.
        objectContext.set(realm, row, realm.schema.getColumnInfo(ROLink.class), false, Collections.EMPTY_LIST);
        LinkRealmProxy proxy = new LinkRealmProxy();
        objectContext.clear();
        return proxy;
    }

    /**
     * Overwrites all 15 columns of managedObject with the values from realmObject, in one builder
     * pass.
     */
    public static void updateEmbeddedObject(Realm realm, ROLink realmObject, ROLink managedObject, Set flags) {
        // Column indexes come from the realm's schema here, not from a parameter as in
        // copyOrUpdate, so this method cannot be handed mismatched column info.
        LinkColumnInfo columnInfo = (LinkColumnInfo) realm.schema.getColumnInfo(ROLink.class);
        Table table = realm.schema.getTable(ROLink.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // All 15 getters are read and staged, so no column is left out of the update.
        builder.k(columnInfo.coverIndex, realmObject.realmGet$cover());
        builder.k(columnInfo.titleIndex, realmObject.realmGet$title());
        builder.k(columnInfo.titleClickIndex, realmObject.realmGet$titleClick());
        builder.k(columnInfo.buttonIndex, realmObject.realmGet$button());
        builder.k(columnInfo.linkTypeIndex, realmObject.realmGet$linkType());
        builder.k(columnInfo.linkIndex, realmObject.realmGet$link());
        builder.k(columnInfo.linkInfoIndex, realmObject.realmGet$linkInfo());
        builder.k(columnInfo.summaryIndex, realmObject.realmGet$summary());
        builder.k(columnInfo.tagIndex, realmObject.realmGet$tag());
        builder.k(columnInfo.coverRatioIndex, realmObject.realmGet$coverRatio());
        builder.k(columnInfo.bizTypeIndex, realmObject.realmGet$bizType());
        builder.k(columnInfo.vipTypeIndex, realmObject.realmGet$vipType());
        builder.k(columnInfo.vipIconWidthPercentIndex, realmObject.realmGet$vipIconWidthPercent());
        builder.k(columnInfo.vipIconBiasXIndex, realmObject.realmGet$vipIconBiasX());
        builder.k(columnInfo.vipIconBiasYIndex, realmObject.realmGet$vipIconBiasY());
        // No row is created here and nothing is returned; managedObject must be a proxy, or the
        // cast throws ClassCastException.
        builder.C((ManagedRealmProxy) managedObject);
    }

    @Override
    public final ProxyStateHolder getProxyState() {
        // Null until injectObjectContext has run; copyOrUpdate reads the realm from here to decide
        // whether an object can be returned as is.
        return this.proxyState;
    }

    @Override
    public final void injectObjectContext() {
        // Runs at most once per proxy: once proxyState is set, later calls return early and never
        // rebind the proxy to a different row.
        if (this.proxyState != null) {
            return;
        }
        // The context holds whatever newProxyInstance last set for this thread, so this method
        // only yields a correct binding when called between that set and the following clear.
        final ObjectContext context = (ObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (LinkColumnInfo) context.columnInfo;
        // columnInfo and proxyState are both filled from this one context snapshot, which keeps a
        // proxy's indexes and its row taken from the same call to set.
        this.proxyState = new ProxyStateHolder(this);
        this.proxyState.realm = context.realm;
        this.proxyState.row = context.row;
        this.proxyState.acceptDefaultValue = context.acceptDefaultValue;
        this.proxyState.excludeFields = context.excludeFields;
    }

    @Override
    public final String realmGet$bizType() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // Each getter calls checkIfValid on the bound Realm before reading the string at its own
        // column index; the getters below differ only in that index, and none caches a value, so
        // every call reads the row afresh.
        return ((ObjectRow) proxyState.row).getString(columnInfo.bizTypeIndex);
    }

    @Override
    public final String realmGet$button() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.buttonIndex);
    }

    @Override
    public final String realmGet$cover() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        // A null result means the column holds null; the setters store a null value with setNull,
        // not as a string.
        return ((ObjectRow) proxyState.row).getString(columnInfo.coverIndex);
    }

    @Override
    public final String realmGet$coverRatio() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.coverRatioIndex);
    }

    @Override
    public final String realmGet$link() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.linkIndex);
    }

    @Override
    public final String realmGet$linkInfo() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.linkInfoIndex);
    }

    @Override
    public final String realmGet$linkType() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.linkTypeIndex);
    }

    @Override
    public final String realmGet$summary() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.summaryIndex);
    }

    @Override
    public final String realmGet$tag() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.tagIndex);
    }

    @Override
    public final String realmGet$title() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.titleIndex);
    }

    @Override
    public final String realmGet$titleClick() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.titleClickIndex);
    }

    @Override
    public final String realmGet$vipIconBiasX() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.vipIconBiasXIndex);
    }

    @Override
    public final String realmGet$vipIconBiasY() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.vipIconBiasYIndex);
    }

    @Override
    public final String realmGet$vipIconWidthPercent() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.vipIconWidthPercentIndex);
    }

    @Override
    public final String realmGet$vipType() {
        ((BaseRealm) proxyState.realm).checkIfValid();
        return ((ObjectRow) proxyState.row).getString(columnInfo.vipTypeIndex);
    }

    @Override
    public final void realmSet$bizType(String value) {
        // While the object is still under construction, a value is written only when
        // acceptDefaultValue is set. Otherwise it is dropped silently. Every setter below follows
        // this same pattern.
        if (proxyState.underConstruction) {
            // With acceptDefaultValue false, as newProxyInstance sets it, this returns at once:
            // for example realmSet$bizType("x") on a proxy that is still under construction leaves
            // its column unchanged.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // This construction branch skips checkIfValid; only the branch after construction
            // calls it before writing.
            final ObjectRow row = (ObjectRow) proxyState.row;
            // During construction, writes go through the table by object key: null goes through E
            // and a non-null string through F.
            if (value == null) {
                row.getTable().E(columnInfo.bizTypeIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.bizTypeIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        // After construction the bound Realm must pass checkIfValid before any write; a null value
        // clears the column through setNull and any other string is stored through setString.
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.bizTypeIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.bizTypeIndex, value);
        }
    }

    @Override
    public final void realmSet$button(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.buttonIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.buttonIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.buttonIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.buttonIndex, value);
        }
    }

    @Override
    public final void realmSet$cover(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.coverIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.coverIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.coverIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.coverIndex, value);
        }
    }

    @Override
    public final void realmSet$coverRatio(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.coverRatioIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.coverRatioIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.coverRatioIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.coverRatioIndex, value);
        }
    }

    @Override
    public final void realmSet$link(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.linkIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.linkIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.linkIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.linkIndex, value);
        }
    }

    @Override
    public final void realmSet$linkInfo(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.linkInfoIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.linkInfoIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.linkInfoIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.linkInfoIndex, value);
        }
    }

    @Override
    public final void realmSet$linkType(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.linkTypeIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.linkTypeIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.linkTypeIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.linkTypeIndex, value);
        }
    }

    @Override
    public final void realmSet$summary(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.summaryIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.summaryIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.summaryIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.summaryIndex, value);
        }
    }

    @Override
    public final void realmSet$tag(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.tagIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.tagIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.tagIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.tagIndex, value);
        }
    }

    @Override
    public final void realmSet$title(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.titleIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.titleIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.titleIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.titleIndex, value);
        }
    }

    @Override
    public final void realmSet$titleClick(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.titleClickIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.titleClickIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.titleClickIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.titleClickIndex, value);
        }
    }

    @Override
    public final void realmSet$vipIconBiasX(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.vipIconBiasXIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.vipIconBiasXIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.vipIconBiasXIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.vipIconBiasXIndex, value);
        }
    }

    @Override
    public final void realmSet$vipIconBiasY(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.vipIconBiasYIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.vipIconBiasYIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.vipIconBiasYIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.vipIconBiasYIndex, value);
        }
    }

    @Override
    public final void realmSet$vipIconWidthPercent(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.vipIconWidthPercentIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.vipIconWidthPercentIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.vipIconWidthPercentIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.vipIconWidthPercentIndex, value);
        }
    }

    @Override
    public final void realmSet$vipType(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final ObjectRow row = (ObjectRow) proxyState.row;
            if (value == null) {
                row.getTable().E(columnInfo.vipTypeIndex, row.getObjectKey());
            } else {
                row.getTable().F(columnInfo.vipTypeIndex, row.getObjectKey(), value);
            }
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        if (value == null) {
            ((ObjectRow) proxyState.row).setNull(columnInfo.vipTypeIndex);
        } else {
            ((ObjectRow) proxyState.row).setString(columnInfo.vipTypeIndex, value);
        }
    }

    /**
     * Two proxies are equal only if they share Realm path, frozen state, version, table name and
     * object key.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared exactly, so a plain ROLink or any other subclass never equals a
        // proxy, even with identical field values.
        if (o != null && LinkRealmProxy.class == o.getClass()) {
            final LinkRealmProxy other = (LinkRealmProxy) o;
            final BaseRealm realm = (BaseRealm) proxyState.realm;
            final BaseRealm otherRealm = (BaseRealm) other.proxyState.realm;
            final String path = realm.configuration.path;
            final String otherPath = otherRealm.configuration.path;
            // Two null paths count as equal, and a null path never equals a non-null one.
            if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
            // A frozen and a live proxy of the same row are unequal, even at the same version.
            if (realm.isFrozen() != otherRealm.isFrozen()) {
                return false;
            }
            // Copies of the same row at different versions of the Realm are not equal.
            if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
                return false;
            }

            // The n() values are compared before the object key, so rows with the same key whose
            // tables give different n() values do not match; nulls compare like the paths above.
            final String tableName = ((ObjectRow) proxyState.row).getTable().n();
            final String otherTableName = ((ObjectRow) other.proxyState.row).getTable().n();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

            // Only after path, frozen state, version and table all match does the object key
            // decide the result.
            if (((ObjectRow) proxyState.row).getObjectKey() != ((ObjectRow) other.proxyState.row).getObjectKey()) {
                return false;
            }

            return true;
        }
        return false;
    }

    /**
     * Uses only path, table name and key. Equal objects always share these, so the result stays
     * consistent with equals.
     */
    @Override
    public final int hashCode() {
        final BaseRealm realm = (BaseRealm) proxyState.realm;
        final String realmName = realm.configuration.path;
        final String tableName = ((ObjectRow) proxyState.row).getTable().n();
        final long rowIndex = ((ObjectRow) proxyState.row).getObjectKey();

        // Frozen state and version are left out, so two proxies that differ only there hash the
        // same while being unequal, which hashing allows.
        int result = 17;
        // A null path or table name adds 0, in line with equals treating two nulls as equal.
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves. For example, a key
        // of 0x1_00000002 gives 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
