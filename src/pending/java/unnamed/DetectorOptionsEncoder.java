/*
 * Encodes a DetectorOptions object field by field through Firebase's protobuf
 * ObjectEncoderContext. Four static FieldDescriptors pair each field name with a protobuf tag from
 * 1 to 4 and default integer encoding. encode writes the fields in tag order, and callers use the
 * shared INSTANCE.
 */
package unnamed;

import java.io.IOException;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

public final class DetectorOptionsEncoder implements ConfigurableListener {
    public static final DetectorOptionsEncoder INSTANCE;

    static {
        DetectorOptionsEncoder localDetectorOptionsEncoder = new DetectorOptionsEncoder();
        INSTANCE = localDetectorOptionsEncoder;
    }

    /**
     * These tags set the wire field numbers, so changing one changes the encoded output that
     * existing readers expect.
     */
    public static final FieldDescriptor errorCodeKey = FieldDescriptor.builder("errorCode").withProperty(AtProtobuf.builder().tag(1).intEncoding(IntEncoding.DEFAULT).build()).build();
    public static final FieldDescriptor isColdCallKey = FieldDescriptor.builder("isColdCall").withProperty(AtProtobuf.builder().tag(2).intEncoding(IntEncoding.DEFAULT).build()).build();
    public static final FieldDescriptor imageInfoKey = FieldDescriptor.builder("imageInfo").withProperty(AtProtobuf.builder().tag(3).intEncoding(IntEncoding.DEFAULT).build()).build();
    public static final FieldDescriptor detectorOptionsKey = FieldDescriptor.builder("detectorOptions").withProperty(AtProtobuf.builder().tag(4).intEncoding(IntEncoding.DEFAULT).build()).build();

    @Override
    public final void encode(Object paramObject1, Object paramObject2) throws IOException {
        // Both arguments are cast without checks, so a caller that passes other types gets
        // ClassCastException.
        DetectorOptions localDetectorOptions = (DetectorOptions) paramObject1;
        ObjectEncoderContext localObjectEncoderContext = (ObjectEncoderContext) paramObject2;
        localObjectEncoderContext.add(errorCodeKey, localDetectorOptions.errorCode);
        localObjectEncoderContext.add(isColdCallKey, localDetectorOptions.isColdCall);
        // Tag 3 gets null on every call; nothing is read from the options object for it.
        localObjectEncoderContext.add(imageInfoKey, null);
        localObjectEncoderContext.add(detectorOptionsKey, localDetectorOptions.detectorOptions);
    }
}
