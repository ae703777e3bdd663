/*
 * Builds four unmodifiable annotation maps when the class loads and throws them away. Each map is
 * tagged with a ProtoFieldInfo option holding the values 1 to 4 with IntEncoding.DEFAULT. The
 * class exposes one shared instance whose encode method accepts nothing.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RaeExtensionRegistrar implements ConfigurableListener {

    /**
     * Field initializers and static blocks run in textual order, so INSTANCE exists before the
     * four maps are built.
     */
    public static final RaeExtensionRegistrar INSTANCE = new RaeExtensionRegistrar();

    static {
        // Results are discarded; these four calls run only for their effects at class load.
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(1, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(2, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(3, IntEncoding.DEFAULT)));
        AnnotationMaps.unmodifiable(AnnotationMaps.withOption(ProtoFieldInfo.class, new EncoderConfig2(4, IntEncoding.DEFAULT)));
    }

    public RaeExtensionRegistrar() {
    }

    /**
     * Always throws: NullPointerException for a null name, ClassCastException otherwise.
     */
    @Override
    public void encode(Object name, Object e) {
        if (name == null) {
            // The cast runs first, so when e is not an ObjectEncoderContext this path throws
            // ClassCastException rather than NullPointerException.
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) e;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
