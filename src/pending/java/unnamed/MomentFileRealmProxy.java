/*
 * Binds a MomentFile to one row of a Realm table: getters and setters read and write the row held
 * in proxyState, using column keys from columnInfo. The static block declares the schema this
 * class expects: ten stored fields plus a roMoments backlink from Moment.fileList.
 * createColumnInfo resolves those same names to column keys. copyOrUpdate and insert put a
 * MomentFile's values into a realm's table keyed by the id primary key, while copy goes the other
 * way into a new unmanaged MomentFile; each uses a caller-supplied cache so an already handled
 * source is reused. equals and hashCode identify a proxy by realm path, table name and object key.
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

public final class MomentFileRealmProxy extends MomentFile
        implements e89 {
    /**
     * Schema this class expects for the MomentFile table, built once in the static block; its
     * field names must stay in step with createColumnInfo and the builder calls in copyOrUpdate.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;
    /**
     * Column keys for this proxy's table, taken from the thread's object context in b(); every
     * getter and setter reaches the row through these keys.
     */
    public MomentFileColumnInfo columnInfo;
    /**
     * Holds the realm (f), the row (d) and the flags a and b that the setters branch on; filled
     * once by b() and returned by a().
     */
    public pg2 proxyState;
    /**
     * Backlink result cached by realmGet$fileList on its first call; null until then.
     */
    public p89 fileListBacklinks;


    static {
        // The 10 and 1 passed here match the ten d calls and the single a call below;
        // MomentFileColumnInfo is also created with 10, so the counts must change together.
        vf8 schemaBuilder = new vf8("", "MomentFile", false, 10, 1);
        RealmFieldType fieldType = RealmFieldType.INTEGER;
        schemaBuilder.d("", "id", fieldType, true, true);
        fieldType = RealmFieldType.STRING;
        schemaBuilder.d("", "url", fieldType, false, false);
        schemaBuilder.d("", "uri", fieldType, false, false);
        fieldType = RealmFieldType.INTEGER;
        schemaBuilder.d("", "width", fieldType, false, true);
        schemaBuilder.d("", "height", fieldType, false, true);
        schemaBuilder.d("", "mimeType", RealmFieldType.STRING, false, false);
        schemaBuilder.d("", "size", fieldType, false, true);
        schemaBuilder.d("", "duration", fieldType, false, true);
        schemaBuilder.d("", "md5", RealmFieldType.STRING, false, false);
        schemaBuilder.d("", "suffix", RealmFieldType.STRING, false, false);
        // Declares roMoments as a backlink from the fileList field of Moment rather than a stored
        // column; copyOrUpdate, insert and copy do not write it.
        schemaBuilder.a("roMoments", "Moment", "fileList");
        expectedObjectSchemaInfo = schemaBuilder.e();
    }

    /**
     * copyOrUpdate loads the thread-local object context with realm, row and column info before
     * each new proxy and calls a() on it afterwards; b() copies that context into proxyState.
     */
    public MomentFileRealmProxy() {
        this.proxyState.i();
    }

    /**
     * Returns a managed MomentFile for object: the object itself if it is already in this realm, a
     * cached result, the existing row with the same id when update is true, or a new row
     * otherwise. flags goes to OsObjectBuilder unchanged.
     */
    public static MomentFile copyOrUpdate(r69 realm, MomentFileColumnInfo columnInfo, MomentFile object, boolean update, HashMap cache, Set flags) {
        dr4 schema = realm.k;
        // Only unfrozen proxies are checked here; a frozen proxy or a plain object falls through
        // and is copied as data.
        if (object instanceof e89 && !b89.isFrozen(object)) {
            e89 proxy = (e89) object;
            if (((sc0) proxy.a().f) != null) {
                long otherThreadId = ((sc0) proxy.a().f).b;
                long threadId = realm.b;
                // Field b holds a thread id on both sides; a mismatch is reported through
                // CaseDispatcher.fail, and the method returns null if that call returns.
                if (otherThreadId != threadId) {
                    CaseDispatcher.fail("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                }

                // Same realm path (c.c) means the object already lives in this realm, so it is
                // returned without copying.
                if (((sc0) proxy.a().f).c.c.equals(realm.c.c)) {
                    return object;
                }
            }
        }

        ThreadLocal threadLocal = sc0.j;
        MomentFileRealmProxy realmObject;
        rc0 objectContext = (rc0) threadLocal.get();

        // A source already copied earlier in this call chain returns the same proxy, so repeated
        // references point at one row.
        e89 cachedProxy = (e89) cache.get(object);
        if (cachedProxy != null) {
            return (MomentFile) cachedProxy;
        } else {

            Table table;
            if (update) {
                table = schema.h(MomentFile.class);
                long pkColumnKey = columnInfo.idColKey;
                long id = object.getId();
                // Finds the row whose id column equals object.getId(); -1 means none, and clearing
                // update then sends the call to the insert branch. Example: id 42 absent gives -1,
                // so a new row with id 42 is built below.
                long objectKey = Table.nativeFindFirstInt(table.a, pkColumnKey, id);
                if (objectKey == -1L) {
                    update = false;
                    realmObject = null;
                } else {

                    try {
                        // The context must hold realm, row and column info while the proxy is
                        // constructed; the finally block calls a() even if construction throws.
                        objectContext.b(realm, table.p(objectKey), columnInfo, false, Collections.EMPTY_LIST);
                        realmObject = new MomentFileRealmProxy();
                        // Cached before the fields are written, so the returned proxy is the one
                        // bound to the found row.
                        cache.put(object, realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            } else {
                realmObject = null;
            }

            if (update) {
                table = schema.h(MomentFile.class);
                OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                // Writes all ten columns onto the existing row: f gets the long values, d the int
                // width and height, k the strings; E() then applies them and the proxy made above
                // is returned.
                builder.f(columnInfo.idColKey, object.getId());
                builder.k(columnInfo.urlColKey, object.getUrl());
                builder.k(columnInfo.uriColKey, object.getUri());
                builder.d(columnInfo.widthColKey, object.getWidth());
                builder.d(columnInfo.heightColKey, object.getHeight());
                builder.k(columnInfo.mimeTypeColKey, object.getMimeType());
                builder.f(columnInfo.sizeColKey, object.getSize());
                builder.f(columnInfo.durationColKey, object.realmGet$duration());
                builder.k(columnInfo.md5ColKey, object.realmGet$md5());
                builder.k(columnInfo.suffixColKey, object.realmGet$suffix());
                builder.E();
                return realmObject;
            } else {

                e89 cachedProxy1 = (e89) cache.get(object);
                if (cachedProxy1 != null) {
                    return (MomentFile) cachedProxy1;
                } else {
                    table = schema.h(MomentFile.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.f(columnInfo.idColKey, object.getId());
                    builder.k(columnInfo.urlColKey, object.getUrl());
                    builder.k(columnInfo.uriColKey, object.getUri());
                    builder.d(columnInfo.widthColKey, object.getWidth());
                    builder.d(columnInfo.heightColKey, object.getHeight());
                    builder.k(columnInfo.mimeTypeColKey, object.getMimeType());
                    builder.f(columnInfo.sizeColKey, object.getSize());
                    builder.f(columnInfo.durationColKey, object.realmGet$duration());
                    builder.k(columnInfo.md5ColKey, object.realmGet$md5());
                    builder.k(columnInfo.suffixColKey, object.realmGet$suffix());
                    // B() creates the row from the builder's values; unlike the update branch, the
                    // column info here comes from schema.d rather than the columnInfo argument.
                    UncheckedRow row = builder.B();
                    rc0 newObjectContext = (rc0) threadLocal.get();
                    newObjectContext.b(realm, row, schema.d(MomentFile.class), false, Collections.EMPTY_LIST);
                    realmObject = new MomentFileRealmProxy();
                    newObjectContext.a();
                    // Cached so later references to the same source reuse this row.
                    cache.put(object, realmObject);
                    return realmObject;
                }
            }
        }
    }

    /**
     * Resolves each of the ten column names in the realm's MomentFile schema to a column key, plus
     * the roMoments backlink from Moment.fileList; the names must match the static schema above.
     */
    public static MomentFileColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        MomentFileColumnInfo columnInfo = new MomentFileColumnInfo(10, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MomentFile");
        columnInfo.idColKey = columnInfo.b("id", "id", objectSchemaInfo);
        columnInfo.urlColKey = columnInfo.b("url", "url", objectSchemaInfo);
        columnInfo.uriColKey = columnInfo.b("uri", "uri", objectSchemaInfo);
        columnInfo.widthColKey = columnInfo.b("width", "width", objectSchemaInfo);
        columnInfo.heightColKey = columnInfo.b("height", "height", objectSchemaInfo);
        columnInfo.mimeTypeColKey = columnInfo.b("mimeType", "mimeType", objectSchemaInfo);
        columnInfo.sizeColKey = columnInfo.b("size", "size", objectSchemaInfo);
        columnInfo.durationColKey = columnInfo.b("duration", "duration", objectSchemaInfo);
        columnInfo.md5ColKey = columnInfo.b("md5", "md5", objectSchemaInfo);
        columnInfo.suffixColKey = columnInfo.b("suffix", "suffix", objectSchemaInfo);
        columnInfo.a(schemaInfo, "roMoments", "Moment", "fileList");
        return columnInfo;
    }


    /**
     * Builds an unmanaged MomentFile holding the current field values of a managed one; null input
     * returns null. cache maps each managed object to a d89 entry of (shallowest depth seen,
     * unmanaged copy), so a source met again at the same or a greater depth returns its existing
     * copy.
     */
    public static MomentFile copy(MomentFile realmObject, int currentDepth, HashMap cache) {
        if (currentDepth <= Integer.MAX_VALUE && realmObject != null) {
            d89 cachedObject = (d89) cache.get(realmObject);
            MomentFile unmanagedObject;
            if (cachedObject == null) {
                unmanagedObject = new MomentFile();
                cache.put(realmObject, new d89(currentDepth, unmanagedObject));

            } else {
                int minDepth = cachedObject.a;
                b89 cached = cachedObject.b;
                // Example: cached at depth 2, a call at depth 3 returns the cached copy as is,
                // while a call at depth 1 refills that same copy and records depth 1.
                if (currentDepth >= minDepth) {
                    return (MomentFile) cached;
                }
                unmanagedObject = (MomentFile) cached;
                cachedObject.a = currentDepth;

            }
            // The cast requires realmObject to be an e89 proxy whose realm is an r69.
            r69 objectRealm = (r69) (sc0) ((e89) realmObject).a().f;
            // Only the ten stored fields are copied; the fileList backlink is not.
            unmanagedObject.setId(realmObject.getId());
            unmanagedObject.setUrl(realmObject.getUrl());
            unmanagedObject.setUri(realmObject.getUri());
            unmanagedObject.setWidth(realmObject.getWidth());
            unmanagedObject.setHeight(realmObject.getHeight());
            unmanagedObject.setMimeType(realmObject.getMimeType());
            unmanagedObject.setSize(realmObject.getSize());
            unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
            unmanagedObject.realmSet$md5(realmObject.realmGet$md5());
            unmanagedObject.realmSet$suffix(realmObject.realmGet$suffix());
            return unmanagedObject;

        } else {
            return null;
        }
    }


    /**
     * Writes object as a new row in realm's MomentFile table directly through Table calls, without
     * making a proxy, and returns the new row's object key; cache maps object to that key.
     */
    public static long insert(r69 realm, MomentFile object, HashMap cache) {
        dr4 schema = realm.k;
        if (object instanceof e89 && !b89.isFrozen(object)) {
            e89 proxy = (e89) object;
            // An unfrozen proxy already in this realm (same path) is not copied again; its
            // existing object key is returned.
            if (((sc0) proxy.a().f) != null && (((sc0) proxy.a().f).c.c.equals(realm.c.c))) {
                return ((yk9) proxy.a().d).getObjectKey();
            }
        }

        Table table = schema.h(MomentFile.class);
        long tableNativePtr = table.a;
        MomentFileColumnInfo columnInfo = (MomentFileColumnInfo) schema.d(MomentFile.class);
        long pkColumnKey = columnInfo.idColKey;
        Long primaryKeyValue = object.getId();
        long objectKey;
        // An id already present stops the insert: Table.G receives the id, and if G returns, throw
        // null raises a NullPointerException, so no row is written.
        if (Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, object.getId()) != -1L) {
            Table.G(primaryKeyValue);
            throw null;

        } else {

            // The row is created with its id already set; the other columns are then filled by
            // key.
            objectKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, object.getId());
            cache.put(object, objectKey);
            // Null strings are skipped, leaving that column as the new row starts; numeric columns
            // are written every time.
            String value = object.getUrl();
            if (value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.urlColKey, objectKey, value, false);
            }

            value = object.getUri();
            if (value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.uriColKey, objectKey, value, false);
            }

            // Width and height come from int getters and are widened to long for nativeSetLong.
            Table.nativeSetLong(tableNativePtr, columnInfo.widthColKey, objectKey, object.getWidth(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.heightColKey, objectKey, object.getHeight(), false);
            value = object.getMimeType();
            if (value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.mimeTypeColKey, objectKey, value, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.sizeColKey, objectKey, object.getSize(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, objectKey, object.realmGet$duration(), false);
            value = object.realmGet$md5();
            if (value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.md5ColKey, objectKey, value, false);
            }

            value = object.realmGet$suffix();
            if (value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.suffixColKey, objectKey, value, false);
            }

            return objectKey;
        }
    }

    /**
     * While state.a is clear, any call throws the exception built by StringUtils3.createException;
     * once it is set, the value is ignored, as id is only written when the row is created.
     */
    @Override
    public final void setId(long value) {
        pg2 state = this.proxyState;
        if (!state.a) {
            sc0 realm = (sc0) state.f;
            throw StringUtils3.createException(realm, "Primary key field 'id' cannot be changed after object was created.");

        }
    }

    /**
     * With state.a set, the write is skipped unless state.b is also set, and then goes straight to
     * the Table by column and object key, E for null and F for a string. With state.a clear, realm
     * f() runs first and the row's own setNull or setString is used. Each setter below follows
     * these two branches.
     */
    @Override
    public final void setMimeType(String value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;

            if (value == null) {
                row.getTable().E(this.columnInfo.mimeTypeColKey, row.getObjectKey());

            } else {
                Table table = row.getTable();
                table.F(this.columnInfo.mimeTypeColKey, row.getObjectKey(), value);

            }
        } else {
            ((sc0) state.f).f();
            state = this.proxyState;
            if (value == null) {
                ((yk9) state.d).setNull(this.columnInfo.mimeTypeColKey);

            } else {
                ((yk9) state.d).setString(this.columnInfo.mimeTypeColKey, value);

            }
        }
    }

    /**
     * Same branches as setMimeType; the Table branch uses D, and a long column has no null case.
     */
    @Override
    public final void setSize(long value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            row.getTable().D(this.columnInfo.sizeColKey, row.getObjectKey(), value);

        } else {
            ((sc0) state.f).f();
            ((yk9) this.proxyState.d).setLong(this.columnInfo.sizeColKey, value);

        }
    }

    /**
     * Same as setMimeType for the uri column; null clears it.
     */
    @Override
    public final void setUri(String value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;

            if (value == null) {
                row.getTable().E(this.columnInfo.uriColKey, row.getObjectKey());

            } else {
                Table table = row.getTable();
                table.F(this.columnInfo.uriColKey, row.getObjectKey(), value);

            }
        } else {
            ((sc0) state.f).f();
            state = this.proxyState;
            if (value == null) {
                ((yk9) state.d).setNull(this.columnInfo.uriColKey);

            } else {
                ((yk9) state.d).setString(this.columnInfo.uriColKey, value);

            }
        }
    }

    /**
     * Same as setMimeType for the url column.
     */
    @Override
    public final void setUrl(String value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;

            if (value == null) {
                row.getTable().E(this.columnInfo.urlColKey, row.getObjectKey());

            } else {
                Table table = row.getTable();
                table.F(this.columnInfo.urlColKey, row.getObjectKey(), value);

            }
        } else {
            ((sc0) state.f).f();
            state = this.proxyState;
            if (value == null) {
                ((yk9) state.d).setNull(this.columnInfo.urlColKey);

            } else {
                ((yk9) state.d).setString(this.columnInfo.urlColKey, value);

            }
        }
    }


    /**
     * The int is widened to long in both branches; no range check is done here, so a negative
     * width is stored as given.
     */
    @Override
    public final void setWidth(int value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            row.getTable().D(this.columnInfo.widthColKey, row.getObjectKey(), value);

        } else {
            ((sc0) state.f).f();
            ((yk9) this.proxyState.d).setLong(this.columnInfo.widthColKey, value);

        }
    }


    /**
     * Returns the state b() set up, or null if b() has not run yet.
     */
    @Override
    public final pg2 a() {
        return this.proxyState;
    }

    /**
     * Does its work only once: a proxy that already has state keeps it. It copies realm, row,
     * column info and the d and e values from the thread's current object context, so that context
     * must be set before the call.
     */
    @Override
    public final void b() {
        if (this.proxyState != null)
            return;
        rc0 objectContext = (rc0) sc0.j.get();
        this.columnInfo = (MomentFileColumnInfo) objectContext.c;

        pg2 state = new pg2(this);
        this.proxyState = state;
        state.f = objectContext.a;
        state.d = objectContext.b;
        state.b = objectContext.d;
        state.g = objectContext.e;
    }


    /**
     * Equal only if both are exactly MomentFileRealmProxy, their realms share path, K() result and
     * version ID, and their rows share table name and object key; the same row seen at two realm
     * versions is unequal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        if (other != null) {
            Class otherClass = other.getClass();
            if (MomentFileRealmProxy.class == otherClass) {
                MomentFileRealmProxy otherProxy = (MomentFileRealmProxy) other;
                sc0 realm = (sc0) this.proxyState.f;
                sc0 otherRealm = (sc0) otherProxy.proxyState.f;
                String path = realm.c.c;
                String otherPath = otherRealm.c.c;
                // Null-safe comparison: two null paths count as equal.
                if (path == null ? otherPath == null : path.equals(otherPath)) {
                    if (realm.K() != otherRealm.K()) {
                        return false;
                    }

                    if (!realm.e.getVersionID().equals(otherRealm.e.getVersionID())) {
                        return false;
                    }

                    path = ((yk9) this.proxyState.d).getTable().n();
                    otherPath = ((yk9) otherProxy.proxyState.d).getTable().n();
                    if (path == null ? otherPath == null : path.equals(otherPath)) {
                        return ((yk9) this.proxyState.d).getObjectKey() == ((yk9) otherProxy.proxyState.d).getObjectKey();
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Every getter calls f() on the realm before reading. The long column is cast to int, keeping
     * only the low 32 bits: a stored 4294967301 (2^32 + 5) reads back as 5.
     */
    @Override
    public final int getHeight() {
        ((sc0) this.proxyState.f).f();
        return (int) ((yk9) this.proxyState.d).getLong(this.columnInfo.heightColKey);
    }

    @Override
    public final long getId() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getLong(this.columnInfo.idColKey);
    }

    @Override
    public final String getMimeType() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getString(this.columnInfo.mimeTypeColKey);
    }

    /**
     * Combines realm path, table name and object key in the seed-17, times-31 pattern (527 is 17 *
     * 31); a null name adds 0. It uses only values equals also compares, so equal proxies always
     * hash alike.
     */
    @Override
    public final int hashCode() {
        pg2 state = this.proxyState;
        String realmName = ((sc0) state.f).c.c;
        String tableName = ((yk9) state.d).getTable().n();
        long objectKey = ((yk9) this.proxyState.d).getObjectKey();
        int keyHash = 0;
        int result;
        if (realmName != null) {
            result = realmName.hashCode();

        } else {
            result = 0;

        }

        int tableHash;
        if (tableName != null) {
            tableHash = tableName.hashCode();

        } else {
            tableHash = 0;

        }

        result = (result + 527) * 31;

        // Folds the 64-bit key into an int. Example: key 5 with null path and table name gives (0
        // + 527) * 31 = 16337, then 16337 * 31 + 5 = 506452.
        keyHash = (int) (objectKey ^ objectKey >>> 32);
        return ((result + tableHash) * 31 + keyHash);
    }

    /**
     * Checks the realm with f() and that the row is still attached on every call, then builds the
     * MomentItem fileList backlink result once via p89.n and returns that same instance
     * afterwards.
     */
    @Override
    public final p89 realmGet$fileList() {

        sc0 realm = (sc0) this.proxyState.f;
        realm.f();
        yk9 row = (yk9) this.proxyState.d;
        row.checkIfAttached();
        p89 backlinks = this.fileListBacklinks;
        if (backlinks == null) {
            backlinks = p89.n(realm, (yk9) this.proxyState.d, MomentItem.class, "fileList");
            this.fileListBacklinks = backlinks;

        }


        return backlinks;
    }

    @Override
    public final long getSize() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getLong(this.columnInfo.sizeColKey);
    }

    @Override
    public final String getUri() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getString(this.columnInfo.uriColKey);
    }

    @Override
    public final String getUrl() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getString(this.columnInfo.urlColKey);
    }


    /**
     * Narrowed to int the same way as getHeight.
     */
    @Override
    public final int getWidth() {
        ((sc0) this.proxyState.f).f();
        return (int) ((yk9) this.proxyState.d).getLong(this.columnInfo.widthColKey);
    }

    @Override
    public final long realmGet$duration() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getLong(this.columnInfo.durationColKey);
    }

    @Override
    public final String realmGet$md5() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getString(this.columnInfo.md5ColKey);
    }

    @Override
    public final String realmGet$suffix() {
        ((sc0) this.proxyState.f).f();
        return ((yk9) this.proxyState.d).getString(this.columnInfo.suffixColKey);
    }

    /**
     * Long column written through D or setLong, following the branches of setMimeType.
     */
    @Override
    public final void realmSet$duration(long value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            row.getTable().D(this.columnInfo.durationColKey, row.getObjectKey(), value);

        } else {
            ((sc0) state.f).f();
            ((yk9) this.proxyState.d).setLong(this.columnInfo.durationColKey, value);

        }
    }

    /**
     * Same branches as setMimeType for md5; null clears the column.
     */
    @Override
    public final void realmSet$md5(String value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.md5ColKey, row.getObjectKey());

            } else {
                Table table = row.getTable();
                table.F(this.columnInfo.md5ColKey, row.getObjectKey(), value);

            }
        } else {
            ((sc0) state.f).f();
            state = this.proxyState;
            if (value == null) {
                ((yk9) state.d).setNull(this.columnInfo.md5ColKey);
            } else {
                ((yk9) state.d).setString(this.columnInfo.md5ColKey, value);

            }
        }
    }

    /**
     * Same branches as setMimeType for suffix; null clears the column.
     */
    @Override
    public final void realmSet$suffix(String value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            if (value == null) {
                row.getTable().E(this.columnInfo.suffixColKey, row.getObjectKey());

            } else {
                Table table = row.getTable();
                table.F(this.columnInfo.suffixColKey, row.getObjectKey(), value);

            }
        } else {
            ((sc0) state.f).f();
            state = this.proxyState;
            if (value == null) {
                ((yk9) state.d).setNull(this.columnInfo.suffixColKey);

            } else {
                ((yk9) state.d).setString(this.columnInfo.suffixColKey, value);

            }
        }
    }


    /**
     * Returns "Invalid object" when b89.isValid fails; otherwise lists every stored field as
     * {name:value}, comma-joined inside "MomentFile = proxy[...]", with null strings shown as
     * "null". Each string getter runs twice, once for the check and once for the value. Example
     * start: MomentFile = proxy[{id:7},{url:null},
     */
    @Override
    public final String toString() {
        if (!b89.isValid(this))
            return "Invalid object";

        StringBuilder builder = new StringBuilder("MomentFile = proxy[");
        builder.append("{");

        builder.append("id");
        builder.append(":");
        builder.append(this.getId());
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("url");
        builder.append(":");
        String value;
        if (this.getUrl() != null) {
            value = this.getUrl();

        } else {
            value = "null";

        }
        builder.append(value);
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("uri");
        builder.append(":");
        if (this.getUri() != null) {
            value = this.getUri();

        } else {
            value = "null";
        }

        builder.append(value);
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("width");
        builder.append(":");
        builder.append(this.getWidth());
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("height");
        builder.append(":");
        builder.append(this.getHeight());
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("mimeType");
        builder.append(":");
        if (this.getMimeType() != null) {
            value = this.getMimeType();

        } else {
            value = "null";

        }

        builder.append(value);
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("size");
        builder.append(":");
        builder.append(this.getSize());
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("duration");
        builder.append(":");
        builder.append(this.realmGet$duration());
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("md5");
        builder.append(":");
        if (this.realmGet$md5() != null) {
            value = this.realmGet$md5();

        } else {
            value = "null";

        }

        builder.append(value);
        builder.append("}");
        builder.append(",");

        builder.append("{");
        builder.append("suffix");
        builder.append(":");
        if (this.realmGet$suffix() != null) {
            value = this.realmGet$suffix();

        } else {
            value = "null";

        }

        // The suffix text and the closing "}]" go to StringUtils3.appendAndBuild together with the
        // builder, and its result is returned.
        return StringUtils3.appendAndBuild(value, "}]", builder);
    }

    /**
     * As in setWidth, the int is widened to long; with state.a set and state.b clear, the call
     * does nothing.
     */
    @Override
    public final void setHeight(int value) {
        pg2 state = this.proxyState;
        if (state.a) {
            if (!state.b) {
                return;
            }

            yk9 row = (yk9) state.d;
            row.getTable().D(this.columnInfo.heightColKey, row.getObjectKey(), value);

        } else {
            ((sc0) state.f).f();
            ((yk9) this.proxyState.d).setLong(this.columnInfo.heightColKey, value);

        }
    }
}
