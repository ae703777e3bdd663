package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class DefaultMessageLite extends GeneratedMessageLite {
   static {
      DefaultMessageLite instance = new DefaultMessageLite();
      DEFAULT_INSTANCE = instance;
      registerDefaultInstance(DefaultMessageLite.class, instance);
   }


   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
       int method = methodToInvoke.ordinal() + 1;
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            DefaultMessageLite instance = DEFAULT_INSTANCE;
            return newMessageInfo(instance, "\u0004\u0000", null);
         case 3:
            return new DefaultMessageLite();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }

   private static final DefaultMessageLite DEFAULT_INSTANCE;
}
