/*
 * A shared encoder listener: loading the class creates INSTANCE and then runs the static block,
 * which builds six tag maps. encode does not complete normally for any input.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class JddExtensionRegistrar implements ConfigurableListener {
    public static final JddExtensionRegistrar INSTANCE = new JddExtensionRegistrar();

    static {
        // Each line tags FieldOptionAnnotation with a ConfigBinding, carrying 1 through 6 in turn
        // and default integer encoding, and wraps the map as unmodifiable.
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(4, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(5, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withTag(FieldOptionAnnotation.class, new ConfigBinding(6, IntEncoding.DEFAULT)));
    }

    public JddExtensionRegistrar() {
    }

    @Override
    public void encode(Object name, Object e) {
        // With a null name the second argument is cast first, so a non-context value throws
        // ClassCastException; otherwise throw null raises NullPointerException. Any non-null name
        // throws ClassCastException.
        if (name == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) e;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
