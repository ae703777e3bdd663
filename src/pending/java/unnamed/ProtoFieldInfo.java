/*
 * Annotation carrying a field priority and an integer encoding, which defaults to DEFAULT.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public @interface ProtoFieldInfo {
    int priority();

    IntEncoding mode() default IntEncoding.DEFAULT;
}
