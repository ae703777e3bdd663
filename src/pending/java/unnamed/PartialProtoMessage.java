package unnamed;

public abstract class PartialProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    protected FieldStore fields;
}
