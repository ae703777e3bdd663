/*
 * A singleton listener whose encode never returns normally. A null first argument hits throw null,
 * which raises NullPointerException; any other argument throws ClassCastException. The static
 * block builds three unmodifiable single-entry maps that tag FieldOptionAnnotation with field
 * numbers 1, 2 and 3 and default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ProtoSchemaRegistrarA implements ConfigurableListener {
    public static final ProtoSchemaRegistrarA INSTANCE = new ProtoSchemaRegistrarA();

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ConversionContext conversionContext = (ConversionContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // The built field maps are not kept.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
    }
}
