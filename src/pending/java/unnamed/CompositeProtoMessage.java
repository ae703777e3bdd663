/*
 * Protobuf-lite message with an int field and three message-typed fields, registered as its
 * class's default instance when the class loads. dynamicMethod answers the runtime's numbered
 * requests with a byte 1, the encoded schema info, a new instance, a wrapper around the default,
 * or the shared default instance.
 */
package unnamed;

public final class CompositeProtoMessage extends GeneratedLiteMessage {
   private static final CompositeProtoMessage DEFAULT_INSTANCE = new CompositeProtoMessage();
   private int zzd;
   private FirstFieldType zze;
   private SecondFieldType zzf;
   private ThirdFieldType zzg;

   static {
      GeneratedLiteMessage.registerDefaultInstance(CompositeProtoMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int pos) {
      // Switches on pos minus one, so pos 1 gives the byte and pos 3 gives the schema info. Pos 2
      // and any pos outside 1 to 6 reach throw null and fail with NullPointerException.
      switch (pos - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", "", ""};
            return new EncodedMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new CompositeProtoMessage();
         case 4:
            return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            throw null;
      }
   }
}
