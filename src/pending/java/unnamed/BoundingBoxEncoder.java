/*
 * Singleton encoder that writes one BaseMarker2 value into a Firebase ObjectEncoderContext as five
 * fields. The static block builds one FieldDescriptor per field, each carrying a ProtoFieldInfo
 * property with tags 1 to 5 and default integer encoding. encode adds the fields in tag order to
 * the context it is given.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BoundingBoxEncoder implements ConfigurableListener {
    /**
     * One shared instance; the class keeps no per-call state.
     */
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();
    public static final FieldDescriptor xMinDescriptor;
    public static final FieldDescriptor yMinDescriptor;
    public static final FieldDescriptor xMaxDescriptor;
    public static final FieldDescriptor yMaxDescriptor;
    public static final FieldDescriptor confidenceDescriptor;

    @Override // unnamed.ConfigurableListener
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts throw ClassCastException if the value is not a BaseMarker2 or the context is
        // not an ObjectEncoderContext.
        BaseMarker2 baseMarker2 = (BaseMarker2) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        // A null value throws NullPointerException here, before any field is added.
        baseMarker2.getClass();
        // Every bounding box field is written with a null value.
        encoderContext.add(xMinDescriptor, null);
        encoderContext.add(yMinDescriptor, null);
        encoderContext.add(xMaxDescriptor, null);
        encoderContext.add(yMaxDescriptor, null);
        encoderContext.add(confidenceDescriptor, null);
    }

    static {
        // Every descriptor stores a single property keyed by ProtoFieldInfo.class, built by
        // singletonPropertyMap and then copied.
        Class<ProtoFieldInfo> cls = ProtoFieldInfo.class;
        HashMap xMinProperties = ProtoSizeUtil.singletonPropertyMap(cls, new EncoderConfig2(1, IntEncoding.DEFAULT));
        xMinDescriptor = new FieldDescriptor("xMin", PropertyMaps.copyOf(xMinProperties));
        HashMap yMinProperties = ProtoSizeUtil.singletonPropertyMap(cls, new EncoderConfig2(2, IntEncoding.DEFAULT));
        yMinDescriptor = new FieldDescriptor("yMin", PropertyMaps.copyOf(yMinProperties));
        HashMap xMaxProperties = ProtoSizeUtil.singletonPropertyMap(cls, new EncoderConfig2(3, IntEncoding.DEFAULT));
        xMaxDescriptor = new FieldDescriptor("xMax", PropertyMaps.copyOf(xMaxProperties));
        HashMap yMaxProperties = ProtoSizeUtil.singletonPropertyMap(cls, new EncoderConfig2(4, IntEncoding.DEFAULT));
        yMaxDescriptor = new FieldDescriptor("yMax", PropertyMaps.copyOf(yMaxProperties));
        HashMap confidenceProperties = ProtoSizeUtil.singletonPropertyMap(cls, new EncoderConfig2(5, IntEncoding.DEFAULT));
        // The wire name is confidenceScore, not the field's name. Its tag is 5.
        confidenceDescriptor = new FieldDescriptor("confidenceScore", PropertyMaps.copyOf(confidenceProperties));
    }
}
