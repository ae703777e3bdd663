/*
 * Base for serializable messages that compute a size from a SizeSchema.
 */
package unnamed;

public abstract class AbstractMeasurer implements SerializableMessage {

    protected int cachedSize;

    public abstract int measure(SizeSchema synState);
}
