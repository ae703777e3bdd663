/*
 * A protobuf-lite message whose DEFAULT_INSTANCE is registered with GeneratedMessageLite when the
 * class loads. dynamicMethod is the single point the runtime calls for the initialization flag,
 * message info, new instances, builders and the default instance.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage extends GeneratedMessageLite {
   private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
   private int bitField0_;
   private int number_;
   private int type_;
   private int value_;
   private int count_;
   private pgf details_;
   private int mode_;

   static {
      GeneratedMessageLite.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
       // Adding one and then subtracting one leaves index equal to the ordinal. Ordinal 0 reports
       // the message as initialized, 2 builds the message info, and any ordinal the switch does
       // not list throws NullPointerException through throw null.
       int method = methodToInvoke.ordinal() + 1;
      int index = method - 1;
      switch(index) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objects = new Object[]{"", "", "", ej7.j, "", "", "", "", py6.i};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new SettingsMessage();
         case 4:
            return new k6d(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
