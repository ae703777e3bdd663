/*
 * Realm dictionary view whose values are managed model objects stored in a native OsMap. get
 * resolves a key to a native row key and asks the TaggedDispatcher to read the value. put hands
 * both key and value to the dispatcher to write. Iteration uses a RealmMapIterator of kind OBJECT.
 * containsValue admits only null or OptionalRow values, and containsValueInternal then matches
 * managed objects by table key and object key.
 */
package unnamed;

import io.realm.internal.OsMap;
import io.realm.BaseRealm;

public final class RealmMapValues extends RealmMapBase {
    public RealmMapValues(Class cls, BaseRealm baseRealm, OsMap osMap, TaggedDispatcher taggedDispatcher, MapValueKind mapValueKind) {
        super(cls, baseRealm, osMap, taggedDispatcher, mapValueKind);
    }

    @Override
    public final boolean containsValueInternal(Object obj) {
        OsMap osMap = (OsMap) this.map;
        if (obj == null) {
            // Null is looked up directly as a null value.
            return osMap.c(null);
        }
        if (obj instanceof RealmObjectProxy) {
            // A managed object is identified by its table key plus object key, not by Java
            // equality.
            ObjectRow objectRow = (ObjectRow) ((RealmObjectProxy) obj).getRealmViewModel$realm().row;
            long j = objectRow.getTable().tableKey;
            long objectKey = objectRow.getObjectKey();
            return osMap.d(objectKey, j);
        }
        CaseDispatcher.throwIllegalArgument("Only managed models can be contained in this dictionary.");
        return false;
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Null passes through; any value whose class is not OptionalRow or a subclass is rejected
        // with ClassCastException before the native lookup.
        if (obj == null || OptionalRow.class.isAssignableFrom(obj.getClass())) {
            return containsValueInternal(obj);
        }
        throw new ClassCastException("Only RealmModel values can be used with 'containsValue'.");
    }

    @Override
    public final RealmMapIterator iterator() {
        BaseRealm baseRealm = (BaseRealm) this.baseRealm;
        OsMap osMap = (OsMap) this.map;
        TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.dispatcher;
        return new RealmMapIterator(baseRealm, osMap, MapValueKind.OBJECT, taggedDispatcher);
    }

    @Override
    public final Object get(Object obj) {
        long j = ((OsMap) this.map).j(obj);
        // A row key of -1 marks a missing key, which comes back as null.
        if (j == -1) {
            return null;
        }
        TaggedDispatcher taggedDispatcher = (TaggedDispatcher) this.dispatcher;
        BaseRealm baseRealm = (BaseRealm) this.baseRealm;
        Object readValue = taggedDispatcher.readValue(baseRealm, j);
        return readValue;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return ((TaggedDispatcher) this.dispatcher).writeValue((BaseRealm) this.baseRealm, (OsMap) this.map, obj, obj2);
    }
}
