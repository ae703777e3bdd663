/*
 * Builder whose setters first call copyOnWrite and then write one field of the wrapped
 * PayloadMessage. That way the instance being changed is never one that has already been handed
 * out.
 */
package unnamed;

public final class PayloadBuilder extends AddableBaseList {
    public void setPayload(PayloadData value) {
        copyOnWrite();
        PayloadMessage.setPayload((PayloadMessage) instance, value);
    }

    public void setDescription(String value) {
        copyOnWrite();
        PayloadMessage.setDescription((PayloadMessage) instance, value);
    }

    public void setLabel(ByteString3 value) {
        copyOnWrite();
        PayloadMessage.setLabel((PayloadMessage) instance, value);
    }

    public PayloadBuilder(MessageBase parent) {
        super(parent);
    }
}
