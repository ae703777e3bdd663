/*
 * Encodes a language-identification options object as a protobuf message through a Firebase
 * encoder context. Three field descriptors are built once in the static block, each with its name,
 * a field number and default integer encoding. The encode method writes all three through the
 * context in field-number order, and the shared instance keeps no per-call state.
 */
package unnamed;

import java.io.IOException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class LanguageIdOptionsEncoder implements ConfigurableListener
{
    /**
     * Stateless, so one shared instance can serve every encode call.
     */
    public static final LanguageIdOptionsEncoder INSTANCE = new LanguageIdOptionsEncoder();
    public static final EncodedField IDENTIFY_LANGUAGE_CONFIDENCE_THRESHOLD;
    public static final EncodedField IDENTIFY_ALL_LANGUAGES_CONFIDENCE_THRESHOLD;
    public static final EncodedField CONFIDENCE_THRESHOLD;
    
    static {
        // Each field is tagged with its field number, 1 to 3, which fixes its position in the
        // encoded output.
        IDENTIFY_LANGUAGE_CONFIDENCE_THRESHOLD = new EncodedField("identifyLanguageConfidenceThreshold", AlertShower.immutableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(1, IntEncoding.DEFAULT))));
        IDENTIFY_ALL_LANGUAGES_CONFIDENCE_THRESHOLD = new EncodedField("identifyAllLanguagesConfidenceThreshold", AlertShower.immutableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(2, IntEncoding.DEFAULT))));
        CONFIDENCE_THRESHOLD = new EncodedField("confidenceThreshold", AlertShower.immutableCopy(ProtoSizeUtil.singletonMap(FieldOptionAnnotation.class, new ConfigBinding(3, IntEncoding.DEFAULT))));
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Both casts throw ClassCastException if a caller passes another options type or context.
        final LanguageIdOptions options = (LanguageIdOptions)o;
        final ObjectEncoderContext context = (ObjectEncoderContext)o2;
        // The first two thresholds are always written as null; only the general confidence
        // threshold carries the options value.
        context.add(LanguageIdOptionsEncoder.IDENTIFY_LANGUAGE_CONFIDENCE_THRESHOLD, (Object)null);
        context.add(LanguageIdOptionsEncoder.IDENTIFY_ALL_LANGUAGES_CONFIDENCE_THRESHOLD, (Object)null);
        // A null options argument passes the cast but throws NullPointerException when this field
        // is read.
        context.add(LanguageIdOptionsEncoder.CONFIDENCE_THRESHOLD, (Object)options.confidenceThreshold);
    }
}
