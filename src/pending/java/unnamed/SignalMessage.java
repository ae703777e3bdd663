/*
 * Protobuf-lite message class whose dynamicMethod answers the runtime by MethodToInvoke ordinal:
 * the default instance, a builder, a new instance, message info, or a byte 1 for ordinal 0. The
 * static block creates the single default instance and registers it so the runtime can find it by
 * class.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SignalMessage extends GeneratedMessageLite {
   private static final SignalMessage DEFAULT_INSTANCE;
   private int bitField;
   private Object value;
   private int valueCase;
   private int type = 0;
   private String id = "";
   private ProtoList2 items;

   static {
      SignalMessage instance = new SignalMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(SignalMessage.class, instance);
   }

   public SignalMessage() {
      // The repeated items field starts as the shared empty storage, not null.
      this.items = EmptyFieldStorage.EMPTY;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
       // Adding one and then subtracting it leaves the switch on the plain ordinal. Ordinals
       // without a case reach throw null, which throws NullPointerException.
       int method = methodToInvoke.ordinal() + 1;
      switch (method - 1) {
         case 5:
            return DEFAULT_INSTANCE;
         case 4:
            return new MessageBuilder4(DEFAULT_INSTANCE);
         case 3:
            return new SignalMessage();
         case 2:
            // Field layout passed to newMessageInfo, along with the PermissionHelper2.kindTwelve
            // value and three message classes.
            Object[] objects = new Object[]{"", "", "", "", PermissionHelper2.kindTwelve, "", "", ProtoMessage20.class, ProtoMessage19.class, ProtoMessage7.class};
            SignalMessage defaultInstance = DEFAULT_INSTANCE;
            return newMessageInfo(defaultInstance, "", objects);
         case 0:
            return (byte)1;
         default:
            throw null;
      }
   }
}
