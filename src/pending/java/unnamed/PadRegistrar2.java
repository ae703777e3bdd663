/*
 * Holds one shared encoder whose encode method always throws, a NullPointerException for null
 * input and a ClassCastException otherwise, while class loading builds two descriptors with
 * default integer encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class PadRegistrar2 implements ObjectEncoder {
  public static final PadRegistrar2 INSTANCE = new PadRegistrar2();

  // Descriptors for pad with the numbers 1 and 2.
  static {
    Class<pad> annotationType = pad.class;
    IntEncoding encoding = IntEncoding.DEFAULT;
    mmd.k(mmd.g(annotationType, new k7d(1, encoding)));
    Class<pad> secondAnnotationType = pad.class;
    IntEncoding secondEncoding = IntEncoding.DEFAULT;
    mmd.k(mmd.g(secondAnnotationType, new k7d(2, secondEncoding)));
  }

  @Override
  public void encode(Object value, Object context) {
    if (value == null) {
      ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
      // Throwing null raises a NullPointerException, unless casting context above already threw a
      // ClassCastException.
      throw null;
    }
    throw new ClassCastException();
  }
}
