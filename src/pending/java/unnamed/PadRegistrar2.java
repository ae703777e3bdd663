package unnamed;

public final class PadRegistrar2 implements g48 {
  public static final PadRegistrar2 INSTANCE = new PadRegistrar2();

  // Descriptors for pad with the numbers 1 and 2.
  static {
    Class<pad> annotationType = pad.class;
    s9d encoding = s9d.DEFAULT;
    mmd.k(mmd.g(annotationType, new k7d(1, encoding)));
    Class<pad> secondAnnotationType = pad.class;
    s9d secondEncoding = s9d.DEFAULT;
    mmd.k(mmd.g(secondAnnotationType, new k7d(2, secondEncoding)));
  }

  @Override
  public void a(Object value, Object context) {
    if (value == null) {
      h48 encoderContext = (h48) context;
      throw null;
    }
    throw new ClassCastException();
  }
}
