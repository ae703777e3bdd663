/*
 * Builder that edits the ConfigMessage held in the inherited instance field. Every mutator first
 * calls ensureMutable and only then forwards to the matching static ConfigMessage method, so that
 * call must stay ahead of each write. The constructor only passes the BuilderParent up to
 * AbstractBuilder.
 */
package unnamed;

public final class ConfigBuilder2 extends AbstractBuilder {
    public final void setCount(int paramInt) {
        ensureMutable();
        ConfigMessage.setCount((ConfigMessage) instance, paramInt);
    }

    public final void setKind(int paramInt) {
        ensureMutable();
        ConfigMessage.setKind((ConfigMessage) instance, paramInt);
    }

    public final void setTimestamp(long paramLong) {
        ensureMutable();
        ConfigMessage.setTimestamp((ConfigMessage) instance, paramLong);
    }

    public final void clearHeader() {
        ensureMutable();
        ConfigMessage.clearHeader((ConfigMessage) instance);
    }

    public final void setLabel(String paramString) {
        ensureMutable();
        ConfigMessage.setLabel((ConfigMessage) instance, paramString);
    }

    public final void clearLabel() {
        ensureMutable();
        ConfigMessage.clearLabel((ConfigMessage) instance);
    }

    public ConfigBuilder2(BuilderParent paramBuilderParent) {
        super(paramBuilderParent);
    }
}
