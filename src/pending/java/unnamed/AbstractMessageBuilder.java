/*
 * Builds a message by editing a mutable instance created from a default prototype. buildPartial
 * freezes that instance through the schema registry and marks it built. The next edit must call
 * ensureMutable, which merges the frozen data into a fresh mutable instance, so an already
 * returned message is never changed. clone starts a new builder from the prototype and merges this
 * builder's frozen result into it.
 */
package unnamed;

public abstract class AbstractMessageBuilder implements Cloneable {

    public final LiteMessage defaultInstance;
    public LiteMessage instance;
    public boolean isBuilt;

    public AbstractMessageBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        // Starts from a fresh mutable instance produced by the prototype, never the prototype
        // itself.
        this.instance = (LiteMessage) defaultInstance.dynamicMethod(MessageMethod.NEW_MUTABLE_INSTANCE);
        this.isBuilt = false;
    }

    public static void mergeInto(LiteMessage destinationMessage, LiteMessage sourceMessage) {
        SchemaRegistry.INSTANCE.getClass();
        SchemaRegistry.INSTANCE.schemaFor(destinationMessage.getClass()).mergeFrom(destinationMessage, sourceMessage);
    }

    // Copies the built instance into a fresh mutable one before further changes.
    public final void ensureMutable() {
        // Copy-on-write: after a build, the instance is shared with the returned message, so edits
        // go to a new copy instead.
        if (this.isBuilt) {
            LiteMessage newInstance = (LiteMessage) this.instance.dynamicMethod(MessageMethod.NEW_MUTABLE_INSTANCE);
            mergeInto(newInstance, this.instance);
            this.instance = newInstance;
            this.isBuilt = false;
        }
    }

    public final LiteMessage build() {
        LiteMessage result = buildPartial();
        // buildPartial has already frozen the instance and set isBuilt before this check, so a
        // throw still leaves the builder in the built state.
        if (!result.isInitialized()) {
            throw new UninitializedException();
        }
        return result;
    }

    public final LiteMessage buildPartial() {
        // Repeated calls return the same frozen instance without freezing it again.
        if (this.isBuilt) {
            return this.instance;
        }
        LiteMessage result = this.instance;
        result.getClass();
        SchemaRegistry.INSTANCE.getClass();
        SchemaRegistry.INSTANCE.schemaFor(result.getClass()).makeImmutable(result);
        this.isBuilt = true;
        return this.instance;
    }

    @Override
    public final Object clone() {
        LiteMessage messageDefaultInstance = this.defaultInstance;
        messageDefaultInstance.getClass();
        AbstractMessageBuilder newBuilder = (AbstractMessageBuilder) messageDefaultInstance.dynamicMethod(MessageMethod.NEW_BUILDER);
        // This freezes this builder's instance as well, so its next edit goes through
        // ensureMutable and works on a copy.
        LiteMessage message = buildPartial();
        newBuilder.ensureMutable();
        mergeInto(newBuilder.instance, message);
        return newBuilder;
    }
}
