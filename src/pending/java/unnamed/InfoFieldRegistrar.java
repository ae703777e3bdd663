/*
 * Supplies one shared ConfigurableListener for ProtoFieldInfo. Class loading builds four one-entry
 * config maps keyed by ProtoFieldInfo.class, with tags 1 to 4 and IntEncoding.DEFAULT, each passed
 * to unmodifiableCopy; encode throws on every call, so no caller gets a normal return.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Stateless encoder with a shared instance; like FieldRegistrar it never returns normally, here
 * for four ProtoFieldInfo field tags.
 */
final public class InfoFieldRegistrar implements ConfigurableListener {
   /**
    * Assigned before the static block runs, since static initializers run in textual order.
    */
   public static final InfoFieldRegistrar INSTANCE = new InfoFieldRegistrar();

   static {
      Class<ProtoFieldInfo> type = ProtoFieldInfo.class;
      EncodingMode mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new FieldConfig(1, mode)));
      Class<ProtoFieldInfo> type1 = ProtoFieldInfo.class;
      EncodingMode mode1 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type1, new FieldConfig(2, mode1)));
      Class<ProtoFieldInfo> type2 = ProtoFieldInfo.class;
      EncodingMode mode2 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type2, new FieldConfig(3, mode2)));
      Class<ProtoFieldInfo> type3 = ProtoFieldInfo.class;
      EncodingMode mode3 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type3, new FieldConfig(4, mode3)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // Throws NullPointerException for a null value and ClassCastException for anything else.
      if (value == null) {
         // A context that is not an ObjectEncoderContext throws ClassCastException here, ahead of
         // the null throw.
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         // Throwing null raises NullPointerException.
         throw null;
      }
      throw new ClassCastException();
   }
}
