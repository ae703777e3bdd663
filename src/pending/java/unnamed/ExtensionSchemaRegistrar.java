/*
 * Singleton ConfigurableListener. When the class loads, it builds through ProtoSizeUtil an
 * unmodifiable single-entry map from ExtensionMessage to a FieldInfo for each of the numbers 1
 * through 5, all with the default extension policy.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ExtensionSchemaRegistrar implements ConfigurableListener {
   public static final ExtensionSchemaRegistrar INSTANCE = new ExtensionSchemaRegistrar();

   @Override
   public final void encode(Object value, Object target) {
      // A null value fails with NullPointerException after the target is cast to
      // ObjectEncoderContext; any non-null value fails with ClassCastException.
      if (value == null) {
         ObjectEncoderContext context = (ObjectEncoderContext)target;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }

   static {
      Class<ExtensionMessage> type = ExtensionMessage.class;
      ExtensionPolicy policy = ExtensionPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type, new FieldInfo(1, policy)));
      policy = ExtensionPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type, new FieldInfo(2, policy)));
      policy = ExtensionPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type, new FieldInfo(3, policy)));
      policy = ExtensionPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type, new FieldInfo(4, policy)));
      policy = ExtensionPolicy.DEFAULT;
      ProtoSizeUtil.unmodifiableCopy(ProtoSizeUtil.singletonFieldMap(type, new FieldInfo(5, policy)));
   }
}
