/*
 * Checked exception carrying a message and, when given, the throwable that caused it.
 */
package unnamed;

public final class ConfigException
        extends Exception {
    public ConfigException(String throwableRef) {
        super(throwableRef);
    }

    public ConfigException(String exception, Throwable throwableRef) {
        super(exception, throwableRef);
    }
}
