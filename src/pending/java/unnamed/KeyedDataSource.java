/*
 * A DataSource that also exposes a key, a version, an enabled flag and its current value.
 */
package unnamed;

public interface KeyedDataSource extends DataSource {
    String getKey();

    int getVersion();

    boolean isEnabled();

    SourceValue getValue();
}
