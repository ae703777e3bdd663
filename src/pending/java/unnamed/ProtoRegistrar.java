package unnamed;

public final class ProtoRegistrar implements ConfigurableListener {

  public static final ProtoRegistrar INSTANCE = new ProtoRegistrar();

  static {
    // Builds the descriptors for field tags 1 to 5 once, when the class loads; the results are not
    // kept.
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(1, NumberEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(2, NumberEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(3, NumberEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(4, NumberEncoding.DEFAULT)));
    DescriptorUtils.build(DescriptorUtils.property(FieldTag.class, new FieldTagImpl(5, NumberEncoding.DEFAULT)));
  }

  @Override
  public final void configure(Object from, Object to) 
  {
    if (from == null) {
      EncoderContext context = (EncoderContext) to;
      throw null;
    }
    throw new ClassCastException();
  }
}
