/*
 * Builder for a message's result field: the getter reads through to the wrapped instance, and
 * setResult calls copyOnWrite before writing.
 */
package unnamed;

public final class ResultAccessor extends LiteMessageBuilder {

    public final SettingsMessage8 getResult() {
        return ((ResultHolderMessage) this.instance).getResult();
    }

    public final void setResult(SettingsMessage8 value) {
        copyOnWrite();
        ((ResultHolderMessage) this.instance).setResult(value);
    }

    public ResultAccessor(LiteMessage message) {
        super(message);
    }
}
