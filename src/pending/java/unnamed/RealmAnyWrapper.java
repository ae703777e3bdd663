/*
 * Wraps a single AnyHolder that represents a Realm mixed value. The factories map a null argument
 * to a NullHolder, store both Integer and Long as INTEGER, and store strings as STRING. The native
 * counterpart is created only when its pointer is first requested. Equality, hashing and text all
 * come from the holder.
 */
package unnamed;

import io.realm.internal.core.NativeRealmAny;

public final class RealmAnyWrapper {
   public final AnyHolder value;

   public RealmAnyWrapper(AnyHolder value) {
      this.value = value;
   }

   public static RealmAnyWrapper ofInteger(Integer value) {
      return new RealmAnyWrapper(value == null ? new NullHolder() : new ValueHolder(value, RealmAnyType.INTEGER));
   }

   /**
    * Long values share the INTEGER type with Integer values. Only the boxed object kept in the
    * holder differs between the two.
    */
   public static RealmAnyWrapper ofLong(Long value) {
      return new RealmAnyWrapper(value == null ? new NullHolder() : new ValueHolder(value, RealmAnyType.INTEGER));
   }

   public static RealmAnyWrapper ofString(String value) {
      return new RealmAnyWrapper(value == null ? new NullHolder() : new StringHolder(value, RealmAnyType.STRING, 4));
   }

   public final long getNativePointer() {
      AnyHolder holder = this.value;
      NativeRealmAny nativeRealmAny;
      // the native value is created lazily under the holder's lock
      synchronized (holder) {
         // The check and the creation happen under the same monitor, so concurrent callers create
         // at most one native value per holder and all of them get its pointer.
         if (holder.nativeValue == null) {
            holder.nativeValue = holder.createNativeRealmAny();
         }
         nativeRealmAny = holder.nativeValue;
      }
      return nativeRealmAny.getNativePtr();
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof RealmAnyWrapper)) {
         return false;
      } else {
         RealmAnyWrapper wrapper = (RealmAnyWrapper)other;
         // Two wrappers are equal exactly when their holders are equal.
         return this.value.equals(wrapper.value);
      }
   }

   @Override
   public final int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public final String toString() {
      return this.value.toString();
   }
}
