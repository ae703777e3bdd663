/*
 * Builder for PayloadMessage that sets its bytes, payload or text fields. Each setter calls
 * copyOnWrite before changing the instance.
 */
package unnamed;

public final class MessageBuilder extends BaseMessageBuilder implements MessageType {
   @Override
   public final Object clone() {
      return this.cloneBuilder();
   }

   public final void setBytes(BytesParam value) {
      this.copyOnWrite();
      PayloadMessage.setBytes((PayloadMessage) this.instance, value);
   }

   public final void setPayload(PayloadBytes payload) {
      this.copyOnWrite();
      PayloadMessage.setPayload((PayloadMessage) this.instance, payload);
   }

   public final void setText(String text) {
      this.copyOnWrite();
      PayloadMessage.setText((PayloadMessage) this.instance, text);
   }

   @Override
   public final ProtoMessage getDefaultInstanceForType() {
      return this.defaultInstance;
   }

   public MessageBuilder(ProtoMessage message) {
      super(message);
   }
}
