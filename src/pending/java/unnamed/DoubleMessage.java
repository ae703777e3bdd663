/*
 * A protobuf-lite message type whose framework operations all go through dynamicMethod, which, by
 * MethodToInvoke ordinal, returns initialization state, layout info, new instances, builders or
 * the shared default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DoubleMessage extends GeneratedMessageLite implements LiteMessageOrBuilder {
   private static final DoubleMessage DEFAULT_INSTANCE = new DoubleMessage();
   private int bitField;
   private OptionsMessage options;
   private DoubleMessage parent;
   private ExtensionDescriptor extensions;
   /**
    * Case 0 returns this value; case 1 and any ordinal past 5 overwrite it with 0 for a null arg
    * and 1 otherwise.
    */
   private byte memoizedIsInitialized = 2;
   private String name = "";
   private ImmutableProtoList repeatedValuesA = ProtoLists.emptyList;
   private ImmutableProtoList repeatedValuesB = repeatedValuesA;
   private ImmutableProtoList repeatedValuesC = repeatedValuesB;

   static {
      // Registering at class load lets the framework find the default instance by class.
      GeneratedMessageLite.registerDefaultInstance(DoubleMessage.class, DEFAULT_INSTANCE);
      OptionsMessage defaultOptions = OptionsMessage.getDefaultInstance();
      WireFieldType fieldType = WireFieldType.DOUBLE;
      if (defaultOptions == null) {
         CaseDispatcher.throwIllegalArgument("Null containingTypeDefaultInstance");
      }
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg, Object arg1) {
      // Adding and then subtracting one leaves the plain ordinal; for example, ordinal 2 returns
      // the layout built from the object table below.
      int method = methodToInvoke.ordinal() + 1;
      switch (method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 1:
         default:
            this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
         case 2:
            Object[] objects = new Object[]{"", "", ValueEntryMessage.class, "", ValueEntryMessage.class, "", DetailMessage.class, "", "", "", ""};
            return new MessageLayoutInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new DoubleMessage();
         case 4:
            return new MessageBuilder(12, DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
