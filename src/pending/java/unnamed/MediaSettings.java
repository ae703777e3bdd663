/*
 * Protobuf-lite message holding width, height, quality, a timestamp, a repeated int list and
 * repeated extra messages, with presence tracked in bitField0_. dynamicMethod maps the runtime's
 * method ordinal to a result, in the same way as the other lite messages.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MediaSettings extends GeneratedMessageLite {
    private static final MediaSettings DEFAULT_INSTANCE = new MediaSettings();
    private int bitField0_;
    private int width_;
    private int height_;
    private int quality_;
    private long timestamp_;
    /**
     * Both repeated fields start as the shared EMPTY constants rather than per-instance lists.
     */
    private IntListField items_ = IntArrayListField.EMPTY;
    private ProtoList2 extras_ = ProtoArrayList.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(MediaSettings.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        int i = methodToInvoke.ordinal() + 1;
        // Ordinal 0 returns 1 as the initialized flag, 3 a new instance, 4 a builder and 5 the
        // shared default; any other unhandled ordinal throws NullPointerException.
        int o = i - 1;
        if (o != 0) {
            if (o == 2) {
                // Besides field names, the info array carries enum verifiers after several fields
                // and MediaExtra.class for the repeated message field, so the runtime can check
                // enum values and build extras.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", WidthEnumVerifier.INSTANCE, "", HeightEnumVerifier.INSTANCE, "", ItemEnumVerifier.INSTANCE, "", QualityEnumVerifier.INSTANCE, "", MediaExtra.class, ""});
            } else if (o == 3) {
                return new MediaSettings();
            } else {
                if (o == 4) {
                    return new ProtoMessageWrapper2(DEFAULT_INSTANCE);
                }
                if (o != 5) {
                    throw null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            return (byte) 1;
        }
    }
}
