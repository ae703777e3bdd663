/*
 * Writes objects to an OutputStream in protobuf wire format. encodeObject dispatches on the
 * runtime type of a value: primitives and strings are written directly, collections and maps
 * repeat per element, and other objects go to a registered object encoder, a value encoder, or the
 * fallback. Nested messages go through encodeMessage. It runs the encoder once against a byte
 * counter to learn the length prefix and then runs it again against the real stream. The out field
 * is the shared state: encodeMessage swaps it temporarily, so all writes follow whichever stream
 * is current.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoder;

/*
 * Encodes type instances into {@link java.io.OutputStream OutputStreams} in protobuf wire format.
 */
public final class ProtobufWriter implements ObjectEncoderContext {

    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Tags 1 and 2 are the key and value fields of an encoded map entry; each Map.Entry is passed
     * to nullEncoder with the map's field.
     */
    public static final ProtoField keyField;
    public static final ProtoField valueField;
    public static final MapEntryEncoder nullEncoder;

    static {
        NumericMode intEncoding = NumericMode.DEFAULT;
        MetadataImpl keyMetadata = new MetadataImpl(1, intEncoding);
        HashMap keyProperties = new HashMap<>();
        keyProperties.put(Metadata.class, keyMetadata);
        keyField = new ProtoField("key", MapUtils.copyOf(keyProperties));
        MetadataImpl valueMetadata = new MetadataImpl(2, intEncoding);
        HashMap valueProperties = new HashMap<>();
        valueProperties.put(Metadata.class, valueMetadata);
        valueField = new ProtoField("value", MapUtils.copyOf(valueProperties));
        nullEncoder = MapEntryEncoder.INSTANCE;
    }

    /**
     * One writer is reused for every value-encoder call; encodeObject resets its field,
     * skipDefault and encoded flag before each use.
     */
    public final ProtoValueWriter valueWriter = new ProtoValueWriter(this, 1);
    public final HashMap valueEncoders;
    public final ConfigurableListener fallbackEncoder;
    public final HashMap objectEncoders;
    /**
     * Not final, because encodeMessage points it at a byte counter during the sizing pass and then
     * restores it.
     */
    public OutputStream out;

    public ProtobufWriter(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders,
                          ConfigurableListener fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Throws WrappedException2 when the field carries no Metadata, so every tag write below
     * requires that property.
     */
    public static int getFieldNumber(ProtoField field) {
        Metadata annotation = (Metadata) field.getProperty(Metadata.class);
        if (annotation != null) {
            return annotation.tag();
        }

        throw new WrappedException2("Field has no @Protobuf config");
    }


    @Override
    public final ObjectEncoderContext add(ProtoField field, Object value) throws IOException {
        encodeObject(field, value, true);
        return this;
    }

    public final void encodeDouble(ProtoField field, double value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        // Key is tag << 3 with wire type 1 (64-bit); for tag 3 that is 25, or 0x19.
        writeVarint32(
                (getFieldNumber(field) << 3) | 1);
        out.write(
                ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(value).array());
    }

    /**
     * Order matters: Double and Float are checked before the general Number case, so they are not
     * narrowed to long. A null value writes nothing. Collection elements are written with
     * skipDefault false, so a zero or empty element still appears as a repeated entry.
     */
    public final void encodeObject(ProtoField field, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence string = (CharSequence) obj;
            if (skipDefault && string.length() == 0) {
                return;
            }
            writeVarint32(
                    (getFieldNumber(field) << 3) | 2);
            // The length prefix counts UTF-8 bytes, not chars; "é" is one char but two bytes.
            byte[] encodedString = string.toString().getBytes(UTF_8);
            writeVarint32(encodedString.length);
            out.write(encodedString);
            return;
        }
        if (obj instanceof Collection) {
            for (Object o : (Collection) obj) {
                encodeObject(field, o, false);
            }
            return;
        }
        if (obj instanceof Map) {
            for (Map.Entry entry : ((Map<?, ?>) obj).entrySet()) {
                encodeMessage(nullEncoder, field, entry, false);
            }
            return;
        }
        if (obj instanceof Double) {
            encodeDouble(field, (Double) obj, skipDefault);
            return;
        }
        if (obj instanceof Float) {
            float value = (Float) obj;
            if (skipDefault && value == 0) {
                return;
            }
            // Wire type 5 is a 4-byte little-endian fixed value.
            writeVarint32(
                    (getFieldNumber(field) << 3) | 5);
            out.write(
                    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(value).array());
            return;
        }
        // Integer, Long, Short and other Number subclasses all widen through longValue into
        // encodeLong.
        if (obj instanceof Number) {
            encodeLong(field, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            encodeInt(field, (Boolean) obj ? 1 : 0, skipDefault);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return;
            }
            writeVarint32(
                    (getFieldNumber(field) << 3) | 2);
            writeVarint32(bytes.length);
            out.write(bytes);
            return;
        }
        // Lookup uses the exact runtime class, so a subclass does not match an encoder registered
        // for its parent.
        final ConfigurableListener objectEncoder =
                (ConfigurableListener) objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeMessage(objectEncoder, field, obj, skipDefault);
            return;
        }
        final ValueEncoder valueEncoder = (TypedValueEncoder) valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            ProtoValueWriter valueWriter = this.valueWriter;
            valueWriter.encoded = false;
            valueWriter.field = field;
            valueWriter.skipDefault = skipDefault;
            valueEncoder.encode(obj, valueWriter);
            return;
        }
        // Coded numbers and enum ordinals always skip zero, whatever the caller passed; ordinal 0
        // writes nothing.
        if (obj instanceof Coded) {
            encodeInt(field, ((Coded) obj).getNumber(), true);
            return;
        }
        if (obj instanceof Enum) {
            encodeInt(field, ((Enum) obj).ordinal(), true);
            return;
        }
        encodeMessage(fallbackEncoder, field, obj, skipDefault);
    }

    @Override
    public final ObjectEncoderContext addBoolean(ProtoField field, boolean value) throws IOException {
        // Every add* shortcut skips default values, so false, 0 and 0.0 produce no bytes.
        encodeInt(field, value ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addInt(ProtoField field, int value) throws IOException {
        encodeInt(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addDouble(ProtoField field, double value) throws IOException {
        encodeDouble(field, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(ProtoField field, long value) throws IOException {
        encodeLong(field, value, true);
        return this;
    }


    public final void encodeInt(ProtoField field, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }

        Metadata annotation = (Metadata) field.getProperty(Metadata.class);
        if (annotation == null) {
            throw new WrappedException2("Field has no @Protobuf config");
        }

        NumericMode intEncoding = NumericMode.DEFAULT;
        // Ordinal 0 is a plain varint, 1 is zigzag, 2 is fixed32.
        switch (annotation.intEncoding().ordinal()) {
            case 0:
                writeVarint32(
                        annotation.tag() << 3);
                // A negative int goes through the unsigned shift in writeVarint32; -1 becomes FF
                // FF FF FF 0F, five bytes.
                writeVarint32(value);
                return;
            case 1:
                writeVarint32(
                        annotation.tag() << 3);
                // Zigzag maps signed to unsigned: -1 gives (-2)^(-1) = 1, 1 gives 2, -2 gives 3,
                // so small magnitudes stay short.
                writeVarint32((value + value) ^ (value >> 31));
                return;
            case 2:
                writeVarint32(
                        (annotation.tag() << 3) | 5);
                out.write(
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array());
                return;
        }
    }

    public final void encodeLong(ProtoField field, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }

        Metadata annotation = (Metadata) field.getProperty(Metadata.class);
        if (annotation == null) {
            throw new WrappedException2("Field has no @Protobuf config");
        }

        NumericMode intEncoding = NumericMode.DEFAULT;
        switch (annotation.intEncoding().ordinal()) {
            case 0:
                writeVarint32(
                        annotation.tag() << 3);
                writeVarint64(value);
                return;
            case 1:
                writeVarint32(
                        annotation.tag() << 3);
                // The 64-bit zigzag uses shift 63; -3 gives (-6)^(-1) = 5.
                writeVarint64((value + value) ^ (value >> 63));
                return;
            case 2:
                // Fixed64 uses wire type 1 and 8 little-endian bytes.
                writeVarint32(
                        (annotation.tag() << 3) | 1);
                out.write(
                        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                return;
        }
    }

    /**
     * The encoder runs twice, once to count bytes and once to write them, so it must produce the
     * same bytes both times. If the first pass fails, the counter is closed and any close failure
     * is attached to the original error through a reflective addSuppressed, whose own failure is
     * ignored. The original error is then rethrown. With skipDefault, an empty message omits the
     * tag as well.
     */
    public final void encodeMessage(ConfigurableListener objectEncoder, ProtoField field, Object obj,
                                    boolean skipDefault) throws IOException {
        // First pass only counts the encoded bytes to write the length prefix.
        ByteCounter out = new ByteCounter(1);
        out.count = 0L;
        long size;
        try {
            final OutputStream previous = this.out;
            this.out = out;
            try {
                objectEncoder.encode(obj, this);
            } finally {
                // Restoring in finally keeps later writes on the real stream even when the encoder
                // throws.
                this.out = previous;
            }

            size = out.count;
        } catch (Throwable th) {
            try {
                out.close();
            } catch (Throwable th2) {
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                } catch (Exception e) {
                }
            }
            throw th;
        }
        out.close();
        if (skipDefault && size == 0) {
            return;
        }

        writeVarint32(
                (getFieldNumber(field) << 3) | 2);
        // The size is a long from the counter, so it is written as a varint64.
        writeVarint64(size);
        objectEncoder.encode(obj, this);
    }

    /**
     * Emits 7 bits per byte, low bits first, with 0x80 marking more to come; 300 gives 0xAC then
     * 0x02. The unsigned shift lets negative values end after five bytes.
     */
    public final void writeVarint32(int value) throws IOException {
        while (true) {
            if ((value & 0x7f) == value) {
                out.write(value & 0x7f);
                return;
            } else {
                out.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }

    public final void writeVarint64(long value) throws IOException {
        while (true) {
            // The loop stops once no bits above the low 7 remain; a negative long takes ten bytes.
            if ((value & ~0x7FL) == 0) {
                out.write((int) value & 0x7F);
                return;
            } else {
                out.write(((int) value & 0x7F) | 0x80);
                value >>>= 7;
            }
        }
    }
}
