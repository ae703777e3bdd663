/*
 * Realm proxy for CallLogDetail objects kept in the twelve-column ROKidsSensitiveControl table.
 * Getters check the realm and read a column of the bound row by the keys in columnInfo, while
 * setters take one of two write paths chosen by the proxy state's unmanaged flag. Static helpers
 * move data in and out: copyOrUpdate and insert push all twelve fields through an OsObjectBuilder,
 * copy fills a detached CallLogDetail guarded by a depth map, and newInstance wraps a new row. A
 * proxy takes its realm, row and column info from the per-thread object context, which newInstance
 * binds and clears and injectContext reads. Equality compares realm path, schema and version IDs,
 * table and object key, and hashing uses the path, table and key.
 */
package unnamed;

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

public final class ROKidsSensitiveControlProxy extends CallLogDetail implements ViewController {
    /**
     * Column keys for this table, taken from the thread's object context by injectContext; every
     * accessor finds its column here.
     */
    public SensitiveControlColumnInfo columnInfo;
    /**
     * Holds the realm, row, valid and unmanaged flags and excluded fields that every accessor
     * reads.
     */
    public ProxyState proxyState;

    public ROKidsSensitiveControlProxy() {
        this.proxyState.initialize();
    }

    /**
     * Returns a managed CallLogDetail for the given object. A proxy from another thread is
     * rejected, and a source already in the cache returns its earlier copy. Otherwise all twelve
     * fields go into a new row, and its proxy is cached under the source so a source met twice in
     * one operation maps to one row.
     */
    public static CallLogDetail copyOrUpdate(Realm realm, SensitiveControlColumnInfo columnInfo, CallLogDetail callLogDetail, HashMap cache, Set flags) {
        // An object already managed by this Realm is returned as it is
        if ((callLogDetail instanceof ViewController) && !RealmObjectUtil.isFrozen(callLogDetail)) {
            ViewController objectProxy = (ViewController) callLogDetail;
            if (objectProxy.getProxyState().realm != null) {
                BaseRealm realm3 = (BaseRealm) objectProxy.getProxyState().realm;
                // Thread is checked before path, so a proxy from another thread fails even when it
                // points at the same file.
                if (realm3.threadId != realm.threadId) {
                    CaseDispatcher.throwIllegalArgument("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    return null;
                } else if (realm3.configuration.path.equals(realm.configuration.path)) {
                    return callLogDetail;
                }
            }
        }
        RealmThreadContext realmObjectContext = (RealmThreadContext) BaseRealm.objectContext.get();
        // The cache maps each source object to the proxy made for it, so repeated sources return
        // the same managed copy instead of adding rows.
        ViewController realmObjectProxy = (ViewController) cache.get(callLogDetail);
        if (realmObjectProxy != null) {
            return (CallLogDetail) realmObjectProxy;
        }
        ViewController realmObjectProxy2 = (ViewController) cache.get(callLogDetail);
        if (realmObjectProxy2 != null) {
            return (CallLogDetail) realmObjectProxy2;
        }
        // The builder collects values by column key and then creates the row; the flags set goes
        // straight to it.
        Table table = realm.schema.getTable(CallLogDetail.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Values are read from the source's getters in schema order; imdnId fills the id column.
        builder.addString(columnInfo.id, callLogDetail.getImdnId());
        builder.addString(columnInfo.senderUid, callLogDetail.getSenderUid());
        builder.addString(columnInfo.senderName, callLogDetail.getSenderName());
        builder.addString(columnInfo.receiverUid, callLogDetail.getReceiverUid());
        builder.addString(columnInfo.receiverName, callLogDetail.getReceiverName());
        builder.addString(columnInfo.type, callLogDetail.realmGet$type());
        builder.addString(columnInfo.encryptedUrl, callLogDetail.realmGet$encryptedUrl());
        builder.addString(columnInfo.fileUrl, callLogDetail.realmGet$fileUrl());
        builder.addString(columnInfo.movieTime, callLogDetail.realmGet$movieTime());
        builder.addInteger(columnInfo.duration, callLogDetail.realmGet$duration());
        builder.addString(columnInfo.allowed, callLogDetail.getAllowed());
        builder.addBoolean(columnInfo.isObfuscated, callLogDetail.isObfuscated());
        // createNewObject inserts the row, and newInstance binds it to a fresh proxy in this realm
        // before it is cached.
        ROKidsSensitiveControlProxy copy = newInstance(realm, builder.createNewObject());
        cache.put(callLogDetail, copy);
        return copy;
    }

    /**
     * Resolves the column key of each of the twelve properties from the realm's schema for
     * ROKidsSensitiveControl. The count of twelve given to the info object equals the addColumn
     * calls below. Each key lands in a field that the accessors read.
     */
    public static SensitiveControlColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        SensitiveControlColumnInfo info = new SensitiveControlColumnInfo(12, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ROKidsSensitiveControl");
        info.id = info.addColumn("", "", objectSchemaInfo);
        info.senderUid = info.addColumn("senderUid", "senderUid", objectSchemaInfo);
        info.senderName = info.addColumn("senderName", "senderName", objectSchemaInfo);
        info.receiverUid = info.addColumn("receiverUid", "receiverUid", objectSchemaInfo);
        info.receiverName = info.addColumn("receiverName", "receiverName", objectSchemaInfo);
        info.type = info.addColumn("type", "type", objectSchemaInfo);
        info.encryptedUrl = info.addColumn("encryptedUrl", "encryptedUrl", objectSchemaInfo);
        info.fileUrl = info.addColumn("fileUrl", "fileUrl", objectSchemaInfo);
        info.movieTime = info.addColumn("movieTime", "movieTime", objectSchemaInfo);
        info.duration = info.addColumn("duration", "duration", objectSchemaInfo);
        info.allowed = info.addColumn("allowed", "allowed", objectSchemaInfo);
        info.isObfuscated = info.addColumn("isObfuscated", "isObfuscated", objectSchemaInfo);
        return info;
    }

    /**
     * Produces a detached CallLogDetail holding the source's values; a null source gives null. The
     * map records, per source, the depth it was copied at and its copy. A first visit makes and
     * records a new object, a later visit at the same or greater depth returns the stored copy,
     * and a shallower visit lowers the stored depth and refills that same object. For example,
     * depths 2 then 3 return the first copy unchanged, while 2 then 1 rewrites it and stores 1.
     */
    public static CallLogDetail copy(CallLogDetail callLogDetail, int i, HashMap map) {
        CallLogDetail callLogDetail2;

        if (i > Integer.MAX_VALUE || callLogDetail == null) {
            return null;
        }
        BufferSlot2 data = (BufferSlot2) map.get(callLogDetail);
        if (data == null) {
            callLogDetail2 = new CallLogDetail();
            map.put(callLogDetail, new BufferSlot2(i, callLogDetail2));
        } else {
            int i2 = data.index;
            CallLogDetail callLogDetail3 = (CallLogDetail) data.owner;
            if (i >= i2) {
                return callLogDetail3;
            }
            callLogDetail2 = callLogDetail3;
            data.index = i;
        }
        // The cast needs the source to be a ViewController; any other source fails here with
        // ClassCastException before a field is copied.
        Realm realm3 = (Realm) ((BaseRealm) ((ViewController) callLogDetail).getProxyState().realm);
        // Fields go through the public getters and setters, one per column, so the copy ends with
        // the source's twelve values.
        callLogDetail2.setImdnId(callLogDetail.getImdnId());
        callLogDetail2.setSenderUid(callLogDetail.getSenderUid());
        callLogDetail2.setSenderName(callLogDetail.getSenderName());
        callLogDetail2.setReceiverUid(callLogDetail.getReceiverUid());
        callLogDetail2.setReceiverName(callLogDetail.getReceiverName());
        callLogDetail2.realmSet$type(callLogDetail.realmGet$type());
        callLogDetail2.realmSet$encryptedUrl(callLogDetail.realmGet$encryptedUrl());
        callLogDetail2.realmSet$fileUrl(callLogDetail.realmGet$fileUrl());
        callLogDetail2.realmSet$movieTime(callLogDetail.realmGet$movieTime());
        callLogDetail2.realmSet$duration(callLogDetail.realmGet$duration());
        callLogDetail2.setAllowed(callLogDetail.getAllowed());
        callLogDetail2.setObfuscated(callLogDetail.isObfuscated());
        return callLogDetail2;
    }

    /**
     * Wraps an existing row in a new proxy bound to the given realm, using the column info the
     * realm's schema holds for CallLogDetail.
     */
    public static ROKidsSensitiveControlProxy newInstance(Realm realm2, UncheckedRow uncheckedRow) {
        RealmThreadContext data = (RealmThreadContext) BaseRealm.objectContext.get();
        data.bind(realm2, uncheckedRow, realm2.schema.getColumnInfo(CallLogDetail.class), false, Collections.EMPTY_LIST);
        ROKidsSensitiveControlProxy sensitiveControl = new ROKidsSensitiveControlProxy();
        // Binding before construction and clearing after it scope these values to this one proxy:
        // injectContext reads this same thread-local context, and clearing keeps them from
        // reaching a later object.
        data.clear();
        return sensitiveControl;
    }

    /**
     * Writes the twelve values of callLogDetail into callLogDetail2 through
     * updateExistingEmbeddedObject instead of creating a row. Column keys come from the realm's
     * schema rather than a passed ColumnInfo.
     */
    public static void insert(Realm realm2, CallLogDetail callLogDetail, CallLogDetail callLogDetail2, Set flags) {
        SensitiveControlColumnInfo columnInfo = (SensitiveControlColumnInfo) realm2.schema.getColumnInfo(CallLogDetail.class);
        Table table = realm2.schema.getTable(CallLogDetail.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.id, callLogDetail.getImdnId());
        builder.addString(columnInfo.senderUid, callLogDetail.getSenderUid());
        builder.addString(columnInfo.senderName, callLogDetail.getSenderName());
        builder.addString(columnInfo.receiverUid, callLogDetail.getReceiverUid());
        builder.addString(columnInfo.receiverName, callLogDetail.getReceiverName());
        builder.addString(columnInfo.type, callLogDetail.realmGet$type());
        builder.addString(columnInfo.encryptedUrl, callLogDetail.realmGet$encryptedUrl());
        builder.addString(columnInfo.fileUrl, callLogDetail.realmGet$fileUrl());
        builder.addString(columnInfo.movieTime, callLogDetail.realmGet$movieTime());
        builder.addInteger(columnInfo.duration, callLogDetail.realmGet$duration());
        builder.addString(columnInfo.allowed, callLogDetail.getAllowed());
        builder.addBoolean(columnInfo.isObfuscated, callLogDetail.isObfuscated());
        // The target must be a ViewController, and the cast fails otherwise; its row receives the
        // builder's values.
        builder.updateExistingEmbeddedObject((ViewController) callLogDetail2);
    }

    /**
     * The imdnId property lives in the id column; checkIfValid runs before the row is touched, so
     * the realm can reject the read first.
     */
    @Override
    public final String getImdnId() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.id);
    }

    /**
     * With the unmanaged flag set, the write goes through the row's table by column and object
     * key; otherwise the realm is checked and the row itself is written. Both paths treat null
     * with a separate call from a string.
     */
    @Override
    public final void setImdnId(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            // An invalid state drops the write with no exception, so the value is simply lost.
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.id, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.id, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.id);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.id, str);
            }
        }
    }

    /**
     * Reads senderUid from the bound row after the same realm check as the other getters.
     */
    @Override
    public final String getSenderUid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.senderUid);
    }

    /**
     * A null uid is written as null rather than skipped, and an unmanaged proxy in an invalid
     * state ignores the call.
     */
    @Override
    public final void setSenderUid(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.senderUid, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.senderUid, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.senderUid);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.senderUid, str);
            }
        }
    }

    /**
     * Returns whatever string the senderName column holds, null included.
     */
    @Override
    public final String getSenderName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.senderName);
    }

    /**
     * Passing null stores null in senderName, which copy and copyOrUpdate then carry into their
     * copies.
     */
    @Override
    public final void setSenderName(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.senderName, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.senderName, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.senderName);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.senderName, str);
            }
        }
    }

    /**
     * Reads the receiverUid column of whichever row proxyState currently holds.
     */
    @Override
    public final String getReceiverUid() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.receiverUid);
    }

    /**
     * On the managed path the row is written only after checkIfValid returns, so if the check
     * throws the row is left untouched.
     */
    @Override
    public final void setReceiverUid(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.receiverUid, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.receiverUid, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.receiverUid);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.receiverUid, str);
            }
        }
    }

    /**
     * Reads receiverName from the bound row; copy and copyOrUpdate get this value through here.
     */
    @Override
    public final String getReceiverName() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.receiverName);
    }

    /**
     * On the unmanaged path the table is reached through the row itself, keyed by that row's
     * object key.
     */
    @Override
    public final void setReceiverName(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.receiverName, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.receiverName, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.receiverName);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.receiverName, str);
            }
        }
    }

    /**
     * allowed is a string column and is returned as stored.
     */
    @Override
    public final String getAllowed() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.allowed);
    }

    /**
     * null clears allowed, and any other string is stored as given.
     */
    @Override
    public final void setAllowed(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.allowed, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.allowed, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.allowed);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.allowed, str);
            }
        }
    }

    /**
     * getBoolean returns a primitive, so this property can never report null.
     */
    @Override
    public final boolean isObfuscated() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getBoolean(this.columnInfo.isObfuscated);
    }

    /**
     * Unlike the string setters there is no null branch; the unmanaged path returns right after
     * its table write, so the managed path never runs for it.
     */
    @Override
    public final void setObfuscated(boolean z) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            row2.getTable().z(this.columnInfo.isObfuscated, row2.getObjectKey(), z);
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ProxyState proxyState2 = this.proxyState;
        ((ObjectRow) proxyState2.row).setBoolean(this.columnInfo.isObfuscated, z);
    }

    /**
     * The body runs only while proxyState is null, so the first call fixes the column info, realm,
     * row, valid flag and excluded fields from the thread's object context, and later calls change
     * nothing. Called with nothing bound, it copies whatever the context holds at that moment.
     */
    @Override
    public final void injectContext() {
        if (this.proxyState == null) {
            RealmThreadContext realmObjectContext = (RealmThreadContext) BaseRealm.objectContext.get();
            // The cast needs the bound column info to be a SensitiveControlColumnInfo, which
            // newInstance supplies from the schema.
            this.columnInfo = (SensitiveControlColumnInfo) realmObjectContext.columnInfo;
            ProxyState proxyState = new ProxyState(this);
            this.proxyState = proxyState;
            proxyState.realm = realmObjectContext.realm;
            ProxyState proxyState2 = this.proxyState;
            proxyState2.row = realmObjectContext.row;
            proxyState2.valid = realmObjectContext.valid;
            proxyState2.excludeFields = realmObjectContext.excludeFields;
        }
    }

    /**
     * Two proxies are equal only when they are the same class and share realm path, schema
     * version, shared realm version ID, the value each row's table returns from n(), and object
     * key. So the same row read from realms at different version IDs compares unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is compared instead of using instanceof, so an instance of any other class,
        // subclasses included, never equals a proxy.
        if (obj == null || ROKidsSensitiveControlProxy.class != obj.getClass()) {
            return false;
        }
        ROKidsSensitiveControlProxy callLogDetailRealmProxy = (ROKidsSensitiveControlProxy) obj;
        BaseRealm baseRealm = (BaseRealm) this.proxyState.realm;
        BaseRealm baseRealm2 = (BaseRealm) callLogDetailRealmProxy.proxyState.realm;
        String path = baseRealm.configuration.path;
        String path2 = baseRealm2.configuration.path;
        // Paths compare null-safely: two null paths match, while one null path does not.
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        } else if (path2 != null) {
            return false;
        }
        if (baseRealm.getSchemaVersion() != baseRealm2.getSchemaVersion()) {
            return false;
        }
        if (!baseRealm.sharedRealm.getVersionID().equals(baseRealm2.sharedRealm.getVersionID())) {
            return false;
        }
        String n = ((ObjectRow) this.proxyState.row).getTable().n();
        String n2 = ((ObjectRow) callLogDetailRealmProxy.proxyState.row).getTable().n();
        if (n != null) {
            if (!n.equals(n2)) {
                return false;
            }
        } else if (n2 != null) {
            return false;
        }
        // Object keys are longs and are compared by value.
        if (((ObjectRow) this.proxyState.row).getObjectKey() != ((ObjectRow) callLogDetailRealmProxy.proxyState.row).getObjectKey()) {
            return false;
        }
        return true;
    }

    /**
     * Hashes only path, table name and object key, all of which equals also compares, so equal
     * proxies always hash alike.
     */
    @Override
    public final int hashCode() {
        ProxyState proxyState = this.proxyState;
        String path = ((BaseRealm) proxyState.realm).configuration.path;
        String n = ((ObjectRow) proxyState.row).getTable().n();
        long objectKey = ((ObjectRow) this.proxyState.row).getObjectKey();
        // The key's high and low 32 bits are XORed into an int. For a null path, a null table name
        // and key 5: (0 + 527) * 31 = 16337, then 16337 * 31 + 0 = 506447, and adding 5 gives
        // 506452.
        return (((((path != null ? path.hashCode() : 0) + 527) * 31) + (n != null ? n.hashCode() : 0)) * 31) + ((int) (objectKey ^ (objectKey >>> 32)));
    }

    /**
     * copyOrUpdate, copy and equals reach the realm and row of other proxies through this.
     */
    @Override
    public final ProxyState getProxyState() {
        return this.proxyState;
    }

    /**
     * Reads encryptedUrl after the realm check; copy and copyOrUpdate copy this property through
     * the realmGet$ form.
     */
    @Override
    public final String realmGet$encryptedUrl() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.encryptedUrl);
    }

    /**
     * Follows the same two write paths as the named string setters, on the encryptedUrl column.
     */
    @Override
    public final void realmSet$encryptedUrl(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.encryptedUrl, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.encryptedUrl, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.encryptedUrl);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.encryptedUrl, str);
            }
        }
    }

    /**
     * Returns the fileUrl column of the bound row, null included.
     */
    @Override
    public final String realmGet$fileUrl() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.fileUrl);
    }

    /**
     * null clears fileUrl, and an unmanaged proxy in an invalid state ignores the write.
     */
    @Override
    public final void realmSet$fileUrl(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.fileUrl, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.fileUrl, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.fileUrl);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.fileUrl, str);
            }
        }
    }

    /**
     * movieTime is a string column, so it comes back as text rather than a number.
     */
    @Override
    public final String realmGet$movieTime() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.movieTime);
    }

    /**
     * Stores movieTime as given; null takes the separate null call on both paths.
     */
    @Override
    public final void realmSet$movieTime(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.movieTime, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.movieTime, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.movieTime);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.movieTime, str);
            }
        }
    }

    /**
     * Reads the type column, which copy and copyOrUpdate carry into their copies unchanged.
     */
    @Override
    public final String realmGet$type() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getString(this.columnInfo.type);
    }

    /**
     * Writes type through whichever path the unmanaged flag selects; a managed write needs
     * checkIfValid to pass first.
     */
    @Override
    public final void realmSet$type(String str) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            if (str == null) {
                row2.getTable().E(this.columnInfo.type, row2.getObjectKey());
            } else {
                row2.getTable().F(this.columnInfo.type, row2.getObjectKey(), str);
            }
        } else {
            ((BaseRealm) proxyState.realm).checkIfValid();
            ProxyState proxyState2 = this.proxyState;
            if (str == null) {
                ((ObjectRow) proxyState2.row).setNull(this.columnInfo.type);
            } else {
                ((ObjectRow) proxyState2.row).setString(this.columnInfo.type, str);
            }
        }
    }

    /**
     * getLong returns a primitive long, so a missing duration cannot come back as null.
     */
    @Override
    public final long realmGet$duration() {
        ((BaseRealm) this.proxyState.realm).checkIfValid();
        return ((ObjectRow) this.proxyState.row).getLong(this.columnInfo.duration);
    }

    /**
     * Long writes have no null branch; on the unmanaged path the method returns right after the
     * table write.
     */
    @Override
    public final void realmSet$duration(long j) {
        ProxyState proxyState = this.proxyState;
        if (proxyState.unmanaged) {
            if (!proxyState.valid) {
                return;
            }
            ObjectRow row2 = (ObjectRow) proxyState.row;
            row2.getTable().D(this.columnInfo.duration, row2.getObjectKey(), j);
            return;
        }
        ((BaseRealm) proxyState.realm).checkIfValid();
        ProxyState proxyState2 = this.proxyState;
        ((ObjectRow) proxyState2.row).setLong(this.columnInfo.duration, j);
    }

    /**
     * Describes the table's twelve properties in the same order as createColumnInfo; the static
     * block below fills it once when the class loads.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO;

    static {
        // The 12 equals the number of addProperty calls that follow.
        ObjectSchemaBuilder schemaBuilder = new ObjectSchemaBuilder("", "ROKidsSensitiveControl", true, 12, 0);
        RealmFieldType type = RealmFieldType.STRING;
        schemaBuilder.addProperty("",  "",  type, false, false);
        schemaBuilder.addProperty("",  "senderUid",  type, false, false);
        schemaBuilder.addProperty("",  "senderName",  type, false, false);
        schemaBuilder.addProperty("",  "receiverUid",  type, false, false);
        schemaBuilder.addProperty("",  "receiverName",  type, false, false);
        schemaBuilder.addProperty("",  "type",  type, false, false);
        schemaBuilder.addProperty("",  "encryptedUrl",  type, false, false);
        schemaBuilder.addProperty("",  "fileUrl",  type, false, false);
        schemaBuilder.addProperty("",  "movieTime",  type, false, false);
        schemaBuilder.addProperty("",  "duration",  RealmFieldType.INTEGER, false, true);
        schemaBuilder.addProperty("",  "allowed",  type, false, false);
        schemaBuilder.addProperty("",  "isObfuscated",  RealmFieldType.BOOLEAN, false, true);
        SCHEMA_INFO = schemaBuilder.build();
    }
}
