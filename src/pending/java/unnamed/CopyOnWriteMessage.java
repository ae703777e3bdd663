/*
 * Builder whose instance carries a separate data object. Building freezes that data and returns
 * the instance, and a later copyOnWrite gives the copied instance its own clone, so edits never
 * reach a message already built.
 */
package unnamed;

public final class CopyOnWriteMessage extends KeyWrapperBase {

    @Override
    public final KeyData buildPartial() {
        // the data is frozen before the message is built
        if (((MutableMessageImpl) this.instance).isMutable()) {
            ((MutableMessageImpl) this.instance).data.makeImmutable();
            return (MutableMessageImpl) super.buildPartial();
        }
        // An instance that is no longer mutable is returned as is, without calling the superclass
        // again.
        return (MutableMessageImpl) this.instance;
    }

    @Override
    public final Message3 buildMessage() {
        if (((MutableMessageImpl) this.instance).isMutable()) {
            ((MutableMessageImpl) this.instance).data.makeImmutable();
            return (MutableMessageImpl) super.buildPartial();
        }
        return (MutableMessageImpl) this.instance;
    }

    @Override
    public final void copyOnWrite() {
        super.copyOnWrite();
        // The shared default data is left uncloned; any other data is cloned so the copy does not
        // share it with the built message.
        if (((MutableMessageImpl) this.instance).data != DefaultInstance.instance) {
            MutableMessageImpl k = (MutableMessageImpl) this.instance;
            k.data = k.data.clone();
        }
    }

    public CopyOnWriteMessage(KeyData abstractMessageLite) {
        super(abstractMessageLite);
    }
}
