/*
 * Singleton ConfigurableListener. When the class loads, it builds through ProtoSizeUtil an
 * unmodifiable single-entry map from FieldOptionAnnotation to a ConfigBinding for each of the
 * numbers 1, 2 and 3, all with the default int encoding.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

public final class DefaultSchemaRegistrar implements ConfigurableListener {
   public static final DefaultSchemaRegistrar INSTANCE = new DefaultSchemaRegistrar();

   @Override
   public final void encode(Object value, Object target) {
      // A null value fails with NullPointerException after the target is cast; any non-null value
      // fails with ClassCastException.
      if (value == null) {
         ObjectEncoderContext context = (ObjectEncoderContext)target;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      Class<FieldOptionAnnotation> type = FieldOptionAnnotation.class;
      IntEncoding policy = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(1, policy)));
      policy = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(2, policy)));
      policy = IntEncoding.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonConfigMap(type, new ConfigBinding(3, policy)));
   }
}
