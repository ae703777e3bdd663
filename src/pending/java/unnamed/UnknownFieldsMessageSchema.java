/*
 * Handles only the unknown fields of lite protobuf messages, treating each stored entry as a
 * message-set item. The three fields are set at construction and shared by all methods.
 * newInstance builds from the default instance. mergeFrom, getSerializedSize, isSameAs and
 * hashCodeOf each work on the unknown-field set alone: merging it, summing its encoded size,
 * comparing it, and hashing it.
 */
package unnamed;

import java.util.Objects;

public final class UnknownFieldsMessageSchema implements ProtoSchema {
   public final UnknownFieldsAccess fieldInfo;
   public final ExtensionAccess extensionSchema;
   /**
    * Used by newInstance, which builds a partial message from this instance's NEW_BUILDER builder.
    */
   public final BaseProtoMessage defaultInstance;

   public UnknownFieldsMessageSchema(UnknownFieldsAccess fieldInfo, ExtensionAccess extensionSchema, BaseProtoMessage defaultInstance) {
      this.fieldInfo = fieldInfo;
      // Construction fails with NullPointerException when no extension schema is given.
      Objects.requireNonNull(extensionSchema);
      this.extensionSchema = extensionSchema;
      this.defaultInstance = defaultInstance;
   }

   @Override
   public final void makeImmutable(Object message) {
      this.fieldInfo.getClass();
      ((LiteProtoMessage) message).unknownFields.isMutable = false;
      this.extensionSchema.getClass();
      MessageCasts.check(message);
      throw null;
   }

   @Override
   public final boolean isInitialized(Object message) {
      this.extensionSchema.getClass();
      MessageCasts.check(message);
      throw null;
   }

   @Override
   public final Object newInstance() {
      LiteProtoMessage message = (LiteProtoMessage) this.defaultInstance;
      message.getClass();
      return ((LiteMessageBuilder) message.dynamicMethod(ProtoMethod.NEW_BUILDER)).buildPartial();
   }

   @Override
   public final void mergeFrom(LiteProtoMessage message, LiteProtoMessage other) {
      SchemaHelpers.mergeUnknownFields(this.fieldInfo, message, other);
   }

   @Override
   public final int getSerializedSize(BaseProtoMessage message) {
      this.fieldInfo.getClass();
      UnknownFields unknownFields = ((LiteProtoMessage) message).unknownFields;
      // A memoized size of -1 means the size has not been computed yet. Any other value is
      // returned directly, so later calls skip the loop.
      int size = unknownFields.memoizedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      // Each entry is sized as a message-set item
      for (int index = 0; index < unknownFields.count; ++index) {
         // Shifting out the low three bits drops the wire type and leaves the field number. For
         // example, tag 42 gives field 5.
         int fieldNumber = unknownFields.tags[index] >>> 3;
         ProtoBytes bytes = (ProtoBytes) unknownFields.values[index];
         // Each item costs a start-group tag and an end-group tag for field 1, a type-id tag for
         // field 2 with the field number as a varint, and the value as field 3.
         int groupTags = ProtoOutput.tagSize(1) * 2;
         int typeIdTag = ProtoOutput.tagSize(2);
         int header = ProtoOutput.uint32Size(fieldNumber) + typeIdTag + groupTags;
         size += ProtoOutput.bytesSize(3, bytes) + header;
      }

      unknownFields.memoizedSize = size;
      return size;
   }

   @Override
   public final void mergeFromReader(Object message, ProtoReader reader, ExtensionLookup extensions) {
      this.fieldInfo.getClass();
      LiteProtoMessage liteMessage = (LiteProtoMessage) message;
      // A message that still shares the DEFAULT unknown-field set gets a fresh set of its own, so
      // the shared DEFAULT is never changed.
      if (liteMessage.unknownFields == UnknownFields.DEFAULT) {
         liteMessage.unknownFields = UnknownFields.create();
      }

      this.extensionSchema.getClass();
      message.getClass();
      throw new ClassCastException();
   }

   @Override
   public final void writeTo(Object message, ProtoWriter writer) {
      this.extensionSchema.getClass();
      MessageCasts.check(message);
      throw null;
   }

   @Override
   public final boolean isSameAs(LiteProtoMessage message, LiteProtoMessage other) {
      this.fieldInfo.getClass();
      boolean same;
      // Two messages count as the same when their unknown-field sets are equal. No other fields
      // are compared.
      if (message.unknownFields.equals(other.unknownFields)) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public final int hashCodeOf(LiteProtoMessage message) {
      this.fieldInfo.getClass();
      // Hashes only the unknown fields, which matches the comparison in isSameAs.
      return message.unknownFields.hashCode();
   }
}
