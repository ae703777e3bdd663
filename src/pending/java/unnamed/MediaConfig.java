/*
 * Protocol buffer lite message with two int fields, mode_ and level_. A default instance is
 * registered when the class loads, and dynamicMethod answers the runtime's requests for new
 * instances, builders, the default instance and a shared parser.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class MediaConfig extends GeneratedMessageLite {
   private static final MediaConfig DEFAULT_INSTANCE = new MediaConfig();
   private int mode_;
   private int level_;
   private static volatile Parser PARSER;

   public int getLevel() {
      return this.level_;
   }

   public int getMode() {
      return this.mode_;
   }

   public static MediaConfigBuilder newBuilder() {
      return (MediaConfigBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static MediaConfig parseFrom(ByteString3 data, ExtensionRegistry2 registry) throws InvalidProtocolBufferException2 {
      return (MediaConfig)LiteMessage.parsePartial(DEFAULT_INSTANCE, data, registry);
   }

   /**
    * Writes the field directly on the given message.
    */
   public static void setLevel(MediaConfig config, int level) {
      config.level_ = level;
   }

   @Override
   public Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      int method = methodToInvoke.ordinal() + 1;
      // The runtime's method ordinal is mapped through MediaConfigSwitchMap.methodOrdinals to one
      // of the case numbers below.
      switch (MediaConfigSwitchMap.methodOrdinals[method - 1]) {
         case 1:
            return new MediaConfig();
         case 2:
            return new MediaConfigBuilder(DEFAULT_INSTANCE);
         case 3:
            final Object[] objects = new Object[] {"", ""};
            return newMessageInfo(DEFAULT_INSTANCE, "", objects);
         case 4:
            return DEFAULT_INSTANCE;
         case 5:
            // Double-checked lazy creation: the volatile PARSER is read again under the class
            // lock, so only one parser is stored and other threads see it fully built.
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(MediaConfig.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LazyParser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case 6:
            // Byte 1 reports the message as initialized each time it is asked.
            return (byte)1;
         default:
            // throw null raises NullPointerException for an ordinal with no case.
            throw null;
      }
   }

   static {
      // Registering lets the runtime look up the default instance by class.
      GeneratedMessageLite.registerDefaultInstance(MediaConfig.class, DEFAULT_INSTANCE);
   }
}
