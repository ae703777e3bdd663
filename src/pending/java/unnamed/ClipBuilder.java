/*
 * Message builder for a clip: each setter calls copyOnWrite first, then writes the duration, title
 * or description onto the current instance through ProtoWriter's static setters.
 */
package unnamed;

public final class ClipBuilder extends GeneratedMessageBuilder {
    public final void setDurationMs(long value) {
        copyOnWrite();
        ProtoWriter.setDurationMs((ProtoWriter) instance, value);
    }

    public final void setTitle(String value) {
        copyOnWrite();
        ProtoWriter.setTitle((ProtoWriter) instance, value);
    }

    public final void setDescription(String value) {
        copyOnWrite();
        ProtoWriter.setDescription((ProtoWriter) instance, value);
    }

    public ClipBuilder(BuilderParent parent) {
        super(parent);
    }
}
