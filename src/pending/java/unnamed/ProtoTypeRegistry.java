/*
 * Keeps one shared instance and gives it an encode method that never returns normally. Java runs
 * static initialisers in textual order, so INSTANCE is built before the static block's eleven
 * map-building steps run, and both happen once, when the class is first initialised.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * A singleton whose static block builds maps of ProtoMessage21 to field numbers 1 to 11, all with
 * the default encoding.
 */
public final class ProtoTypeRegistry implements ConfigurableListener {
    /**
     * Created during class initialisation, ahead of the static block below, so the block's steps
     * have not run yet when the constructor runs.
     */
    public static final ProtoTypeRegistry INSTANCE = new ProtoTypeRegistry();

    static {
        // Each step repeats the same three moves (class, encoding, FieldInfo), and only the field
        // number changes, rising by one from 1 here to 11 in the last step.
        Class<ProtoMessage21> cls = ProtoMessage21.class;
        IntEncoding encoding = IntEncoding.DEFAULT;
        // Each copy is thrown away, so these lines only build objects and keep nothing.
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls, new FieldInfo(1, encoding)));
        Class<ProtoMessage21> cls1 = ProtoMessage21.class;
        IntEncoding encoding1 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls1, new FieldInfo(2, encoding1)));
        Class<ProtoMessage21> cls2 = ProtoMessage21.class;
        IntEncoding encoding2 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls2, new FieldInfo(3, encoding2)));
        Class<ProtoMessage21> cls3 = ProtoMessage21.class;
        IntEncoding encoding3 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls3, new FieldInfo(4, encoding3)));
        Class<ProtoMessage21> cls4 = ProtoMessage21.class;
        IntEncoding encoding4 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls4, new FieldInfo(5, encoding4)));
        Class<ProtoMessage21> cls5 = ProtoMessage21.class;
        IntEncoding encoding5 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls5, new FieldInfo(6, encoding5)));
        Class<ProtoMessage21> cls6 = ProtoMessage21.class;
        IntEncoding encoding6 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls6, new FieldInfo(7, encoding6)));
        Class<ProtoMessage21> cls7 = ProtoMessage21.class;
        IntEncoding encoding7 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls7, new FieldInfo(8, encoding7)));
        Class<ProtoMessage21> cls8 = ProtoMessage21.class;
        IntEncoding encoding8 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls8, new FieldInfo(9, encoding8)));
        Class<ProtoMessage21> cls9 = ProtoMessage21.class;
        IntEncoding encoding9 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls9, new FieldInfo(10, encoding9)));
        Class<ProtoMessage21> cls10 = ProtoMessage21.class;
        IntEncoding encoding10 = IntEncoding.DEFAULT;
        ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(cls10, new FieldInfo(11, encoding10)));
    }

    /**
     * Every call ends in a throw, so a caller cannot use this method to produce output.
     */
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            // obj2 is cast before the throw, so a null obj with an obj2 that is not an
            // ObjectEncoderContext raises ClassCastException here; with a matching or null obj2,
            // throw null raises NullPointerException.
            ObjectEncoderContext context = (ObjectEncoderContext) obj2;
            throw null;
        }
        // Reached for any non-null obj, whatever its type.
        throw new ClassCastException();
    }
}
