/*
 * Protocol Buffers lite message with a nested params message (field 2) and an int version (field
 * 3). A static default instance is registered at class load. Parsing, builders and reflection-like
 * access all go through dynamicMethod, which returns a new instance, a builder, field metadata,
 * the default or a shared parser depending on the request.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class SettingsMessage3 extends GeneratedMessageLite {
   public static final int PARAMS_FIELD_NUMBER = 2;
   private static final SettingsMessage3 DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   public static final int VERSION_FIELD_NUMBER = 3;
   /**
    * Bit 1 marks that params was set.
    */
   private int bitField0_;
   private ParamsMessage params_;
   private int version_;

   static {
      SettingsMessage3 defaultInstance = new SettingsMessage3();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(SettingsMessage3.class, defaultInstance);
   }

   public static SettingsMessage3 parseFrom(ByteInput input, ExtensionRegistry registry) throws InvalidProtocolBufferException {
      return (SettingsMessage3) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   /**
    * Stores params and sets its presence bit. No null check is done here.
    */
   public static void setParams(SettingsMessage3 message, ParamsMessage params) {
      message.params_ = params;
      message.bitField0_ |= 1;
   }

   public static MessageBuilderImpl newBuilder() {
      return (MessageBuilderImpl) DEFAULT_INSTANCE.createBuilder();
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
      case NEW_MUTABLE_INSTANCE:
         return new SettingsMessage3();
      case NEW_BUILDER:
         return new MessageBuilderImpl(DEFAULT_INSTANCE);
      case BUILD_MESSAGE_INFO:
         // Field names are listed in the order the message info expects them.
         Object[] objects = new Object[]{"bitField0_", "params_", "version_"};
         SettingsMessage3 instance = DEFAULT_INSTANCE;
         return newMessageInfo(instance, "", objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Double-checked locking on the volatile PARSER, so at most one parser is created and
         // published to all threads.
         MessageParser parser = PARSER;
         if (parser == null) {
            synchronized (SettingsMessage3.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new MessageParserImpl();
                  PARSER = parser;
               }
            }
         }
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         // Always reports itself initialized, because no field is required.
         return (byte) 1;
      default:
         // throw null raises a NullPointerException for any unhandled request.
         throw null;
      }
   }

   public final ParamsMessage getParams() {
      ParamsMessage params = this.params_;
      // Never returns null: when params is unset, the shared default ParamsMessage is returned.
      return params == null ? ParamsMessage.getDefaultInstance() : params;
   }
}
