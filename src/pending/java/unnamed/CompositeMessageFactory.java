/*
 * Delegates message schema creation to the first factory in its array that supports a type,
 * checking in array order.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {

    /**
     * Must be assigned before create or supports is called; an empty array makes supports false
     * for every type.
     */
    public MessageFactory[] factories;

    @Override
    public final MessageSchemaInfo create(Class type) {
        MessageFactory[] factories = this.factories;

        for(int index = 0; index < factories.length; ++index) {
            MessageFactory factory = factories[index];
            if (factory.supports(type)) {
                return factory.create(type);
            }
        }

        // Reached only when no factory supports the type; the null return follows only if
        // throwUnsupported returns.
        InvariantUtil.throwUnsupported("No factory is available for message type: " + type.getName());
        return null;
    }

    @Override
    public final boolean supports(Class type) {
        MessageFactory[] factories = this.factories;

        for(int index = 0; index < factories.length; ++index) {
            if (factories[index].supports(type)) {
                return true;
            }
        }

        return false;
    }
}
