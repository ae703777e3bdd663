/*
 * Abstract lite protobuf message base that gives each subclass a protected FieldStore slot,
 * fields.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public abstract class PartialProtoMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    protected FieldStore fields;
}
