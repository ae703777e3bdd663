/*
 * Cursor over long values that gives the current value and a limit, with next() to advance.
 */
package unnamed;

public interface LongCursor {
    Config DEFAULT_CONFIG = new Config(24);

    long current();

    long limit();

    boolean next();
}
