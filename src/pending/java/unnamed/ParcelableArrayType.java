/*
 * Navigation argument type for arrays of one Parcelable subtype. It reads and writes those arrays
 * in a Bundle and rejects default values given as strings. The constructor checks the entry type
 * and resolves its array class, which later serves as the type name, the put check, and the basis
 * of equality.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelableArrayType extends ArgType {
    public final Class arrayClass;

    public ParcelableArrayType(Class entryType) {
        super(true);
        // Entry types that do not implement Parcelable are rejected before the array class is
        // built.
        if (!Parcelable.class.isAssignableFrom(entryType)) {
            GroupSyncTask.throwWithValues(entryType, " does not implement Parcelable.");
            throw null;
        }
        try {
            // Builds the JVM array name from the entry name. For example, entry a.b.Item gives
            // "[La.b.Item;".
            Class<?> cls = Class.forName("[L" + entryType.getName() + ";");
            this.arrayClass = cls;
        } catch (ClassNotFoundException e) {
            DispatchAdapter2.throwRuntime(e);
            throw null;
        }
    }

    @Override // unnamed.ArgType
    public final Object get(String key, Bundle bundle) {
        bundle.getClass();
        // Casts the stored value to Parcelable[]; an absent key yields null.
        return (Parcelable[]) bundle.get(key);
    }

    @Override // unnamed.ArgType
    public final String getTypeName() {
        return this.arrayClass.getName();
    }

    @Override // unnamed.ArgType
    public final Object parseValue(String value) {
        // Always throws: this type accepts no default value parsed from a string.
        throw new UnsupportedOperationException("Arrays don't support default values.");
    }

    @Override // unnamed.ArgType
    public final void put(Bundle bundle, String key, Object value) {
        Parcelable[] value2 = (Parcelable[]) value;
        key.getClass();
        // Throws ClassCastException unless the array's runtime class matches. A plain Parcelable[]
        // holding Item elements still fails for entry type Item.
        this.arrayClass.cast(value2);
        bundle.putParcelableArray(key, value2);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the exact class, so subclasses never compare equal.
        if (other != null && ParcelableArrayType.class.equals(other.getClass())) {
            return Intrinsics.areEqual(this.arrayClass, ((ParcelableArrayType) other).arrayClass);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.arrayClass.hashCode();
    }
}
