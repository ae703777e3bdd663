/*
 * Checked exception that can be created empty or wrapping a cause.
 */
package unnamed;

public final class ConfigurationException extends Exception {
    public ConfigurationException() {
    }

    public ConfigurationException(Throwable throwable) {
        super(throwable);
    }
}
