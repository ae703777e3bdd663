/*
 * Schema for messages whose content is carried in their unknown-field set, sized in message-set
 * item form. Size, hashing, equality and merging read or combine only unknownFields. newInstance
 * builds a message from defaultInstance, freezing a still-mutable builder message first.
 * makeImmutable clears the unknown fields' mutable flag.
 */
package unnamed;

public final class MessageSetSchema implements Schema {

    public final SchemaInfo messageInfo;
    public final MessageInstance defaultInstance;

    public MessageSetSchema(SchemaInfo messageInfo, MessageInstance defaultInstance) {
        ExtensionHandler extensionHandler = LiteExtensions.SCHEMA;
        this.messageInfo = messageInfo;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final boolean isInitialized(Object message) {
        throw MediaUtils.requireSet(message);
    }

    @Override
    public final int getSerializedSize(MessageInstance message) {
        int size = 0;
        {
        UnknownFieldSetLite unknownFields = ((GeneratedMessageLite) message).unknownFields;
        // A memoizedSize of -1 means not yet computed. The total is stored below, so later calls
        // skip the loop; an empty set stores 0.
        int total = unknownFields.memoizedSize;
        if (total == -1) {
            total = 0;
            for (int i = 0; i < unknownFields.count; i++) {
                // The low three bits of a tag are the wire type; shifting them off leaves the
                // field number, which is written as the item's type id.
                int fieldNumber = unknownFields.tags[i] >>> 3;
                ByteString2 value = (ByteString2) unknownFields.objects[i];
                // 8, 16 and 24 are field numbers 1, 2 and 3 shifted left by three, so these calls
                // give the byte sizes of the item's three tags.
                int groupTagSize = WireFormats.varintSize(8);
                int typeIdTagSize = WireFormats.varintSize(16);
                // A field number above 127 needs two varint bytes. For example, 200 makes
                // typeIdSize 1 + 2 = 3.
                int typeIdSize = WireFormats.varintSize(fieldNumber) + typeIdTagSize;
                int messageTagSize = WireFormats.varintSize(24);
                int length = value.size();
                // groupTagSize is added twice: once for the item's opening tag and once for its
                // closing tag.
                total += groupTagSize + groupTagSize + typeIdSize
                        + ProtoSizeUtil.sizeUint2(length, length, messageTagSize);
            }
            unknownFields.memoizedSize = total;
        }
        size += total;
        }

        return size;
    }

    @Override
    public final int hashCode(GeneratedMessageLite message) {
        return message.unknownFields.hashCode();
    }

    @Override
    public final void mergeFromBytes(Object message, byte[] data, int position, int limit, ParseOptions options) {
        GeneratedMessageLite generatedMessage = (GeneratedMessageLite) message;
        // The shared empty default is swapped for a fresh instance first, so parsing never writes
        // into the object that every message starts with.
        if (generatedMessage.unknownFields == UnknownFieldSetLite.DEFAULT_INSTANCE) {
            generatedMessage.unknownFields = UnknownFieldSetLite.newInstance();
        }
        throw MediaUtils.requireSet(message);
    }

    @Override
    public final void writeTo(Object message, CodedWriter writer) {
        throw MediaUtils.requireSet(message);
    }

    @Override
    public final boolean equals(GeneratedMessageLite message, GeneratedMessageLite other) {
        if (!message.unknownFields.equals(other.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final GeneratedMessageLite newInstance() {
        if (defaultInstance instanceof GeneratedMessageLite) {
            return (GeneratedMessageLite) ((GeneratedMessageLite) defaultInstance).invokeMethod(4);
        } else {
            GeneratedMessageBuilder builder = (GeneratedMessageBuilder) ((GeneratedMessageLite) defaultInstance).invokeMethod(5);
            // A builder whose message is still mutable has it frozen through its schema and marked
            // immutable before the message is returned.
            if (builder.message.isMutable()) {
                GeneratedMessageLite message = builder.message;
                message.getClass();
                Protobuf.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
                message.markImmutable();
                return builder.message;
            } else {
                return builder.message;
            }
        }
    }

    @Override
    public final void makeImmutable(Object message) {
        this.messageInfo.getClass();
        UnknownFieldSetLite unknownFields = ((GeneratedMessageLite) message).unknownFields;
            if (unknownFields.mutable) {
                unknownFields.mutable = false;
            }

        ExtensionHandler extensionHandler = LiteExtensions.SCHEMA;
        throw MediaUtils.requireSet(message);
    }

    @Override
    public final void mergeFrom(Object message, Object other) {
        UnknownFieldsMerger.merge(message, other);
    }
}
