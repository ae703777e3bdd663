/*
 * Describes one extension field: the message type it extends, its default value, the default
 * message for message-typed fields, and its descriptor. The constructor rejects a null containing
 * type and, for message fields, a null message default. fromNumber and toNumber convert between
 * Integer numbers and enum values when the field is an enum, and pass other values through
 * unchanged.
 */
package unnamed;

public final class ProtoFieldInfo2 extends ExtensionBase {

    public final ProtoMessage containingTypeDefaultInstance;

    public final Object defaultValue;

    public final ProtoMessage messageDefaultInstance;

    public final ExtensionDescriptor descriptor;

    public ProtoFieldInfo2(ProtoMessage containingTypeDefaultInstance, Object defaultValue, ProtoMessage messageDefaultInstance, ExtensionDescriptor descriptor) {
        if (containingTypeDefaultInstance == null) {
            Errors.illegalArgument("Null containingTypeDefaultInstance");
            throw null;
        }
        if (descriptor.type == WireFieldType.MESSAGE && messageDefaultInstance == null) {
            Errors.illegalArgument("Null messageDefaultInstance");
            throw null;
        }
        this.containingTypeDefaultInstance = containingTypeDefaultInstance;
        this.defaultValue = defaultValue;
        this.messageDefaultInstance = messageDefaultInstance;
        this.descriptor = descriptor;
    }

    public final Object fromNumber(Object value) {
        ExtensionDescriptor fieldDescriptor = this.descriptor;
        if (fieldDescriptor.type.getJavaType() == WireJavaType.ENUM) {
            // An enum value arrives as an Integer and is mapped through the descriptor's enumMap;
            // values of other types must already be in their Java form.
            return fieldDescriptor.enumMap.findValueByNumber(((Integer) value).intValue());
        }
        return value;
    }

    public final Object toNumber(Object value) {
        if (this.descriptor.type.getJavaType() == WireJavaType.ENUM) {
            // Reverse of fromNumber: an enum value becomes its Integer number.
            return Integer.valueOf(((EnumLiteValue) value).getNumber());
        }
        return value;
    }
}
