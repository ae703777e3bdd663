/*
 * Declares a singleton encoder whose static block builds ProtoMessage21 properties for field
 * numbers 1 to 7, each with the default int encoding, and keeps none of the unmodifiable copies.
 * That work runs once, when the class is first initialized. encode never returns normally,
 * whatever it is passed.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class SpdEncoderConfig implements ConfigurableListener {
   public static final SpdEncoderConfig INSTANCE = new SpdEncoderConfig();

   static {
      // Each three-line group repeats the same pattern with the next field number, so another
      // field would follow as number 8.
      Class<ProtoMessage21> type = ProtoMessage21.class;
      Default mode = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type, new FieldInfo(1, mode)));
      Class<ProtoMessage21> type1 = ProtoMessage21.class;
      Default mode1 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type1, new FieldInfo(2, mode1)));
      Class<ProtoMessage21> type2 = ProtoMessage21.class;
      Default mode2 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type2, new FieldInfo(3, mode2)));
      Class<ProtoMessage21> type3 = ProtoMessage21.class;
      Default mode3 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type3, new FieldInfo(4, mode3)));
      Class<ProtoMessage21> type4 = ProtoMessage21.class;
      Default mode4 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type4, new FieldInfo(5, mode4)));
      Class<ProtoMessage21> type5 = ProtoMessage21.class;
      Default mode5 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type5, new FieldInfo(6, mode5)));
      Class<ProtoMessage21> type6 = ProtoMessage21.class;
      Default mode6 = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.propertyFor(type6, new FieldInfo(7, mode6)));
   }

   @Override
   public final void encode(Object value, Object context) {
      // The context cast runs before the throw, so a context of the wrong type throws
      // ClassCastException even for null input. A null value with a valid context throws
      // NullPointerException, and any non-null value throws ClassCastException.
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
