/*
 * Singleton Firebase ObjectEncoder. Its static initialiser builds five field descriptors for pad,
 * numbered 1 to 5 with default integer encoding, and passes each through mmd.g and then mmd.k.
 * encode always ends in an exception: a null value reaches throw null, which raises
 * NullPointerException, and any other value gets a ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class CodecRegistrar implements ObjectEncoder {
   public static final CodecRegistrar INSTANCE = new CodecRegistrar();

   static {
      Class<pad> type1 = pad.class;
      k7d field1 = new k7d(1, IntEncoding.DEFAULT);
      mmd.k(mmd.g(type1, field1));
      Class<pad> type2 = pad.class;
      k7d field2 = new k7d(2, IntEncoding.DEFAULT);
      mmd.k(mmd.g(type2, field2));
      Class<pad> type3 = pad.class;
      k7d field3 = new k7d(3, IntEncoding.DEFAULT);
      mmd.k(mmd.g(type3, field3));
      Class<pad> type4 = pad.class;
      k7d field4 = new k7d(4, IntEncoding.DEFAULT);
      mmd.k(mmd.g(type4, field4));
      Class<pad> type5 = pad.class;
      k7d field5 = new k7d(5, IntEncoding.DEFAULT);
      mmd.k(mmd.g(type5, field5));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
