/*
 * Callback with one no-argument method, called when ad metadata changes.
 */
package unnamed;

public interface AdMetadataChangeListener {
    void onAdMetadataChanged();
}
