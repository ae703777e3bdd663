/*
 * Encoder singleton whose class load builds three unmodifiable single-entry maps from
 * ProtoMessage21 to field info, with tags 1, 2 and 3 in default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdTypeRegistrar2 implements ConfigurableListener {
    public static final SpdTypeRegistrar2 INSTANCE = new SpdTypeRegistrar2();

    static {
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(
                ProtoSizeUtil.singletonGndMap(ProtoMessage21.class, new FieldInfo(
                        3, IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object throws a NullPointerException after the context cast, and any other object
        // gets a ClassCastException, so no path returns normally.
        if (obj == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
