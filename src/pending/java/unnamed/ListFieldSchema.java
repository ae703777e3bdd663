/*
 * Access to protobuf-style list fields by raw memory offset: each list is read from and written to
 * the message object through UnsafeMemory. A frozen list is copied into a mutable one when it must
 * change, and a list is frozen by clearing its isMutable flag.
 */
package unnamed;

import java.util.List;

public final class ListFieldSchema extends FieldSchema {
   @Override
   public final void makeImmutableListAt(long offset, Object message) {
      ((AbstractProtoList) (ProtoList) UnsafeMemory.memoryAccessor.getObject(offset, message)).isMutable = false;
   }

   @Override
   public final void mergeListsAt(long offset, Object message, Object other) {
      // When both lists have elements, the other list's elements are appended to this one. A
      // frozen list is first copied with capacity size + otherSize.
      ProtoList mine = (ProtoList) UnsafeMemory.memoryAccessor.getObject(offset, message);
      List others = (ProtoList) UnsafeMemory.memoryAccessor.getObject(offset, other);
      int size = mine.size();
      int otherSize = others.size();
      if (size > 0 && otherSize > 0) {
         if (!((AbstractProtoList) mine).isMutable) {
            mine = mine.mutableCopyWithCapacity(otherSize + size);
         }

         mine.addAll(others);
      }

      // If this list is empty, the field is set to the other message's list object itself. For
      // example, empty mine and other [a, b] leave both messages pointing at one list.
      UnsafeMemory.putObject(offset, message, size > 0 ? mine : others);
   }

   @Override
   public final List mutableListAt(long offset, Object message) {
      ProtoList list = (ProtoList) UnsafeMemory.memoryAccessor.getObject(offset, message);
      if (!((AbstractProtoList) list).isMutable) {
         int size = list.size();
         int capacity;
         // A frozen list is replaced with a mutable copy of capacity 10 when empty, otherwise
         // double its size; for example, size 3 gives capacity 6.
         if (size == 0) {
            capacity = 10;
         } else {
            capacity = size * 2;
         }

         list = list.mutableCopyWithCapacity(capacity);
         UnsafeMemory.putObject(offset, message, list);
      }

      return list;
   }
}
