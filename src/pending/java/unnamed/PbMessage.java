/*
 * Protobuf-lite message with a text string, a list field and a presence bit field. It registers
 * itself as its class's default instance when the class loads.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class PbMessage extends GeneratedMessageLite implements LiteProtoView {
   private static final PbMessage DEFAULT_INSTANCE;
   private ImmutableProtoList list;
   private int bitField0_;
   private String text;

   static {
      PbMessage defaultInstance = new PbMessage();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(PbMessage.class, defaultInstance);
   }

   public PbMessage() {
      this.text = "";
      this.list = ProtoLists.EMPTY;
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object other, Object arg1) {
      int method = methodToInvoke.ordinal() + 1;
      // The switch runs on the MethodToInvoke ordinal. 0 reports the message as initialized, 2
      // builds the schema, 3 a new instance, 4 a builder and 5 the shared default; any other
      // ordinal returns null.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            return new RawMessageSchema(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new PbMessage();
         case 4:
            return new PbMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }

      return null;
   }
}
