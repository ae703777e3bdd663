package unnamed;

/**
 * Listener whose accept never returns normally: it throws in both branches.
 */
public final class TinkConfigRegistrar implements ConfigurableListener {
   public static final TinkConfigRegistrar INSTANCE = new TinkConfigRegistrar();

   static {
      // The maps built here are discarded; only the static initialization runs.
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(1, EncodingMode.DEFAULT)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(2, EncodingMode.DEFAULT)));
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonMap(EncoderAnnotation.class, new EncoderConfig2(3, EncodingMode.DEFAULT)));
   }

   @Override
   public final void accept(Object value, Object context) {
      if (value == null) {
         EncoderContext encoderContext = (EncoderContext) context;
         // Throwing null raises a NullPointerException.
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
