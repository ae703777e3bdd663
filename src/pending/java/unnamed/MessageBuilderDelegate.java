/*
 * Builder subclass that passes its parent to GeneratedMessageBuilder's constructor.
 */
package unnamed;

public final class MessageBuilderDelegate extends GeneratedMessageBuilder {

    public MessageBuilderDelegate(BuilderParent builderParent) {
        super(builderParent);
    }
}
