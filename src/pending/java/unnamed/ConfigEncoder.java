/*
 * Encoder that writes a PlayerConfig's format value into an EncoderOutput under the field key
 * "format". The key and its ProtoFieldInfo annotation map, holding an EncoderConfig2 built with 1
 * and the default int encoding, are built once in the static initializer and shared by the single
 * INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class ConfigEncoder implements ConfigurableListener {
    public static final ConfigEncoder INSTANCE = new ConfigEncoder();
    public static final FieldKey FORMAT_KEY;

    static {
        Class<ProtoFieldInfo> type = ProtoFieldInfo.class;
        EncodingMode encodingMode = IntEncoding.DEFAULT;
        HashMap map = MapUtils.hashMapOf(type, new EncoderConfig2(1, encodingMode));
        FORMAT_KEY = new FieldKey("format", AlertShower.freeze(map));
    }

    /**
     * The arguments must be a PlayerConfig and an EncoderOutput; any other type fails the casts
     * with ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        PlayerConfig playerConfig = (PlayerConfig) obj;
        ((EncoderOutput) obj2).add(FORMAT_KEY, playerConfig.format);
    }
}
