package unnamed;

public final class ProtoTagRegistrar implements ConfigurableListener {

  public static final ProtoTagRegistrar INSTANCE = new ProtoTagRegistrar();

  static {
    // The resulting map is not kept, so this block only runs the calls for their effect at class
    // load.
    ProtoSizeUtil.unmodifiableCopy(
        ProtoSizeUtil.singletonFieldInfoMap(
            ProtoTag.class,
            new FieldInfo(1, Default.DEFAULT)));
  }

  @Override
  public final void configure(Object target, Object map) {
    if (target == null) {
      EncoderContext mutableMap = (EncoderContext) map;
      // A null target leads to a NullPointerException, any other target to ClassCastException;
      // configure never returns normally.
      throw null;
    }
    throw new ClassCastException();
  }
}
