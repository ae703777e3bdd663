/*
 * Shared singleton whose handle ignores its key and always returns null.
 */
package unnamed;

public final class NoOpHandler extends AbstractMapCache {
    public static final NoOpHandler INSTANCE = new NoOpHandler();

    @Override
    public final Object handle(CacheKey2 key) {
        return null;
    }
}
