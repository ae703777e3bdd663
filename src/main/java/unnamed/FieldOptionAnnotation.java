/*
 * Annotation holding a protobuf field number and its integer encoding, which is DEFAULT unless
 * set.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public @interface FieldOptionAnnotation {
    int fieldNumber();

    IntEncoding encoding() default IntEncoding.DEFAULT;
}
