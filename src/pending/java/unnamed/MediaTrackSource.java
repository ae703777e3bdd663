/*
 * Contract for a source that exposes a media format and raw bytes and accepts a sink.
 */
package unnamed;

public interface MediaTrackSource {
    androidx.media3.common.b getFormat();

    byte[] getData();

    void setSink(ServiceLocator serviceLocator);
}
