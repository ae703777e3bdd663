/*
 * Protobuf-lite message holding a name and a description, both starting as empty strings, plus a
 * flags field. A single default instance is made and registered when the class loads, and
 * dynamicMethod answers the runtime's requests for that instance, new instances, builders and
 * message info.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class VersionedMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
   private static final VersionedMessage DEFAULT_INSTANCE;
   private int flags;
   private byte memoizedIsInitialized;
   private String name;
   private String description;

   public VersionedMessage() {
      this.memoizedIsInitialized = 2;
      this.name = "";
      this.description = "";
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object other, Object arg1) {
      int method = methodToInvoke.ordinal() + 1;
      // Adding one and then subtracting it again means the switch runs on the enum ordinal itself.
      switch (method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            Object[] objects = new Object[]{"", "", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new VersionedMessage();
         case 4:
            return new ProtoBuilder(5, DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            // Any ordinal not listed, 1 among them, lands here: it stores 0 for a null argument
            // and 1 otherwise, and returns null.
            this.memoizedIsInitialized = (byte) (other == null ? 0 : 1);
            return null;
      }
   }

   public final String getName() {
      return this.name;
   }

   public final String getDescription() {
      return this.description;
   }

   public static VersionedMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      VersionedMessage instance = new VersionedMessage();
      DEFAULT_INSTANCE = instance;
      // Registration follows the assignment of DEFAULT_INSTANCE, so the dynamicMethod cases that
      // return or wrap it see a non-null value.
      registerDefaultInstance(VersionedMessage.class, instance);
   }
}
